package app.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Page cache of strings (mostly JSON of the last answer) by key, one file per key under the
 * app's cache dir, so screens can show the last data before the network answers.
 */
public class CacheManager {
    private static CacheManager instance;
    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "page_cache");
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) instance = new CacheManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    private File fileOf(String key) {
        return new File(dir, DensityUtil.md5(String.valueOf(key)));
    }

    public synchronized void put(String key, String value) {
        if (value == null) {
            fileOf(key).delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.error("CacheManager", "put " + key, e);
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** The stored text, or null when nothing is stored under key. */
    public synchronized String get(String key) {
        File f = fileOf(key);
        if (!f.exists()) return null;
        byte[] buf = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int n = 0;
            while (n < buf.length) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(buf, 0, n, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key) {
        return get(key);
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    public void putJSONArray(String key, org.json.JSONArray array) {
        put(key, array == null ? null : array.toString());
    }

    /** The stored array, or null when nothing (or no array) is stored under key. */
    public org.json.JSONArray getJSONArray(String key) {
        try {
            String s = get(key);
            return s == null ? null : new org.json.JSONArray(s);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
