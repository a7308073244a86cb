/*
 * Holds process-wide static caches: an in-memory LRU of bitmaps keyed by string, two named disk
 * caches, and a set of bitmaps that the memory cache sizes as zero. init builds all of them on its
 * first call only, guarded by memoryCache being null, and sizes the memory cache to one eighth of
 * the app's memory class.
 */
package app.imagecache;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.collection.LruCache;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapCache {

	public static float density = 1;

	public static class BitmapDiskCache extends DiskLruCache<Bitmap> {

	}


	public static LruCache<String,Bitmap> memoryCache;
	public static ConcurrentHashMap<String,BitmapDiskCache> diskCaches = new ConcurrentHashMap();

	public static Set<Bitmap> recycledBitmaps = new HashSet<Bitmap>();

	public static Set getRecycledBitmaps() {
		return recycledBitmaps;
	}

	public static void addRecycled(Bitmap bmp) {
		recycledBitmaps.add(bmp);
	}

	public static void init(Context context) {
		if (BitmapCache.memoryCache == null) {
			final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
			// getMemoryClass is in megabytes; e.g. 64 gives 1024*1024*64/8 = 8 MiB.
			final int cacheSize = 1024 * 1024 * memClass / 8;
			// Newer API levels use getByteCount; older ones compute rowBytes*height, the same
			// size.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				memoryCache = new LruCache<String,Bitmap>(cacheSize) {
					@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
					@Override
					public int sizeOf(final String key, final Bitmap bitmap) {
						// Bitmaps in the recycled set weigh 0, so they never push other entries
						// out.
						return getRecycledBitmaps().contains(bitmap) ? 0 : bitmap.getByteCount();
					}
				};
			} else {
				memoryCache = new LruCache<String,Bitmap>(cacheSize) {
					@Override
					public int sizeOf(final String key, final Bitmap bitmap) {
						return getRecycledBitmaps().contains(bitmap) ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
					}
				};
			}

			BitmapDiskCache maps = new BitmapDiskCache();
			// Each disk cache is a subdirectory named by its key and given a 10 MiB limit.
			maps.open(context, "maps", 10 * 1024 * 1024);
			diskCaches.put("maps", maps);

			BitmapDiskCache iminis = new BitmapDiskCache();
			iminis.open(context, "images-mini", 10 * 1024 * 1024);
			diskCaches.put("images-mini", iminis);

		}
	}
}
