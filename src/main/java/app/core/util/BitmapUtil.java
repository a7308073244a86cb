/*
 * Shrinks a bitmap by downscaling it and round-tripping it through JPEG bytes. The remaining
 * methods are PNG and byte conversions and aliases that delegate to them.
 */
package app.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shrinking bitmaps before upload or sharing, and bitmap/byte conversions.
 */
public class BitmapUtil {
    private static final int MAX_SIDE = 1280;

    /** Scales the bitmap so its longer side is at most 1280 px and re-encodes it as JPEG 80. */
    public static Bitmap compress(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The scale is capped at 1, so small images are never enlarged. For example, 2560x1920
        // gives 0.5 and becomes 1280x960, while 800x600 keeps scale 1.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(w, h));
        Bitmap scaled = scale < 1f ? scaleBitmap(bitmap, Math.round(w * scale), Math.round(h * scale)) : bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // The JPEG bytes are decoded back, so the returned bitmap always carries JPEG quality
        // loss. When no scaling happens, the input bitmap is only re-encoded and is left
        // unchanged.
        return convert(out.toByteArray());
    }

    public static Bitmap compressBitmap(Bitmap bitmap) {
        return compress(bitmap);
    }

    public static Bitmap convert(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** PNG bytes of the bitmap. */
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return toByteArray(bitmap);
    }
}
