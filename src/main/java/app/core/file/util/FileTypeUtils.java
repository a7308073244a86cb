package app.core.file.util;

import java.util.Locale;

/**
 * File kinds by name extension.
 */
public class FileTypeUtils {

    /** Whether the path ends in "." plus one of the extensions (case ignored). */
    public static boolean matchesExtension(String path, String[] extensions) {
        if (path == null) return false;
        String lower = path.toLowerCase(Locale.ROOT);
        for (String ext : extensions) {
            if (lower.endsWith("." + ext.toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }
}
