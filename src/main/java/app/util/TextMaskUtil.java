package app.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

import app.core.AppState;

/**
 * Masks blocked words in outgoing chat text. init() loads the words, one per line, from the
 * asset "sensitive_words.txt" when the app ships one; without it nothing is masked.
 */
public class TextMaskUtil {
    private static final Set<String> words = new LinkedHashSet<>();

    public static void init() {
        words.clear();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                AppState.getContext().getAssets().open("sensitive_words.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().length() > 0) words.add(line.trim());
            }
        } catch (Exception ignored) {
            // no word list shipped
        }
    }

    public static boolean needsMasking(String text) {
        if (text == null) return false;
        for (String w : words) {
            if (text.contains(w)) return true;
        }
        return false;
    }

    /** Each blocked word is replaced by the mask repeated once per character. */
    public static String maskText(String text, String mask) {
        if (text == null) return null;
        for (String w : words) {
            StringBuilder m = new StringBuilder();
            for (int i = 0; i < w.length(); i++) m.append(mask);
            text = text.replace(w, m.toString());
        }
        return text;
    }
}
