/*
 * Keeps one process-wide LRU map from string keys to bitmaps, created lazily by getInstance. Its
 * capacity and each entry's weight are both counted in bytes, so large bitmaps push older entries
 * out sooner.
 */
package app.core.util;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapCache {

    public static BitmapCache instance;

    public LruCache<String, Bitmap> cache = null;

    public BitmapCache() {

        // Example: a 256 MB heap limit gives 268435456 / 8 = 33554432, so about 32 MB of pixel
        // data can stay cached.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight(); // 单位byte
            }
        };
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot each create a
     * separate cache.
     */
    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap put(String key, Bitmap bitmap) {
        return cache.put(key, bitmap);
    }

}
