/*
 * Builds the default circular avatar bitmap and supplies helpers that pick a decode sample size
 * and crop bitmaps to a centred square or circle. init2 does its work only while avatar is null.
 * It stores the context, sets the inherited density and avatarSize, and initialises the parent
 * cache. It then decodes the drawable in two passes, bounds first and then sampled pixels, and
 * circle-crops it. The result is added to the recycled set, which the memory cache's sizeOf weighs
 * as zero bytes.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import org.tigase.messenger.R;

import tigase.jaxmpp.core.client.BareJID;

public class AvatarBitmaps extends BitmapCache {

	/**
	 * Reads outWidth/outHeight from options. When either side exceeds the request, it divides the
	 * shorter side by its requested size and rounds up to a power of two; e.g. 400x300 with 50x50
	 * gives round(300/50)=6, then 8. The result is never below 1.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		int height = options.outHeight;
		int width = options.outWidth;

		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}

		// round up to the next power of two
		int multi = 1;
		while (inSampleSize > multi) {
			multi *= 2;
		}
		return multi;
	}

	/**
	 * Set by init2; shared by every caller because it is static.
	 */
	public static Context context;
	/**
	 * Starts at 50 and is replaced in init2 by a pixel size.
	 */
	public static int avatarSize = 50;

	/**
	 * memoryCache is created by BitmapCache.init, so this needs init or init2 to have run first.
	 */
	public static void removeFromCache(BareJID jid) {
		memoryCache.remove(jid.toString());
	}

	/**
	 * Keeps a centred square whose side is the shorter dimension; e.g. 100x60 gives
	 * startW=(100-60)/2=20 and a 60x60 square. A null bitmap is returned as is.
	 */
	public static Bitmap cropToSquare(Bitmap bitmap) {
		if (bitmap == null) {
			return bitmap;
		}

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int startW = 0;
		int startH = 0;
		int w = width;
		int h = height;

		if (height > width) {
			startW = 0;
			startH = (height - width) / 2;
			w = width;
			h = height - (height - width);
		} else {
			startW = (width - height) / 2;
			startH = 0;
			w = height;
			h = height;
		}
		if (startW < 0)
			startW = 0;
		if (startH < 0)
			startH = 0;

		return Bitmap.createBitmap(bitmap, startW, startH, w, h);
	}

	/**
	 * Crops to a square, then paints an opaque circle inscribed in it. The square is drawn over
	 * that with SRC_IN, so only pixels inside the circle survive and the corners stay transparent.
	 * Null input returns null.
	 */
	public static Bitmap circleCrop(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}

		Bitmap _bitmap = cropToSquare(bitmap);

		Bitmap output = Bitmap.createBitmap(_bitmap.getWidth(), _bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, _bitmap.getWidth(), _bitmap.getHeight());

		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent before the circle is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawCircle(_bitmap.getWidth() / 2, _bitmap.getHeight() / 2, _bitmap.getWidth() / 2, paint);
		// Under SRC_IN only the circle's alpha matters, so the paint colour above has no effect on
		// the output.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(_bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Doubles as the once-only guard for init2.
	 */
	public static Bitmap avatar = null;

	public static void init2(final Context context) {
		if (avatar == null) {
			AvatarBitmaps.context = context;
            density = AvatarBitmaps.context.getResources().getDisplayMetrics().density;
			int szInDp = 50;
			// Uses the larger of 50dp in pixels and the avatar dimension resource.
			avatarSize = Math.max(Math.round(density * szInDp), AvatarBitmaps.context.getResources().getDimensionPixelSize(R.dimen.chat_item_layout_item_avatar_size));

			BitmapCache.init(context);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first decode only fills outWidth/outHeight for calculateSampleSize; no pixels
			// are decoded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(AvatarBitmaps.context.getResources(), R.drawable.user_avatar, options);
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inSampleSize = calculateSampleSize(options, avatarSize, avatarSize);
			options.inJustDecodeBounds = false;
			final Bitmap tmp = BitmapFactory.decodeResource(AvatarBitmaps.context.getResources(), R.drawable.user_avatar, options);

			BitmapCache.addRecycled(avatar = circleCrop(tmp));

		}
	}
}
