// Stand-in for the Tiny image compressor: compresses one image file to a JPEG file on a
// background thread and reports the result on the main thread.
package com.zxy.tiny.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileCompressEngine {

    private static final int DEFAULT_MAX_SIDE = 1920;

    private final String path;
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    public FileCompressEngine(String path) {
        this.path = path;
    }

    public FileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        if (options != null) this.options = options;
        return this;
    }

    public void compress(final FileCallback callback) {
        new Thread(() -> {
            String out = null;
            Throwable error = null;
            try {
                out = compressNow();
            } catch (Throwable t) {
                error = t;
            }
            final boolean ok = error == null;
            final String outfile = out;
            final Throwable failure = error;
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.callback(ok, outfile, failure));
            }
        }, "tiny-compress").start();
    }

    private String compressNow() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + path);

        int maxW = options.width > 0 ? options.width : DEFAULT_MAX_SIDE;
        int maxH = options.height > 0 ? options.height : DEFAULT_MAX_SIDE;
        float scale = Math.min(1f, Math.min(maxW / (float) bounds.outWidth, maxH / (float) bounds.outHeight));

        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = options.config != null ? options.config : Bitmap.Config.ARGB_8888;
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= bounds.outWidth * scale && bounds.outHeight / (sample * 2) >= bounds.outHeight * scale) {
            sample *= 2;
        }
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) throw new IOException("cannot decode " + path);

        int w = Math.max(1, Math.round(bounds.outWidth * scale));
        int h = Math.max(1, Math.round(bounds.outHeight * scale));
        if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }

        File outFile = options.outfile != null ? new File(options.outfile) : newOutputFile();
        File parent = outFile.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        int quality = options.quality > 0 && options.quality <= 100 ? options.quality : 76;
        try (OutputStream os = new FileOutputStream(outFile)) {
            // Encodes with Bitmap.compress at one quality, unlike Tiny, which encodes through its
            // bundled libjpeg-turbo and can also lower the quality to reach a target file size.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) throw new IOException("cannot write " + outFile);
        } finally {
            bitmap.recycle();
        }
        return outFile.getAbsolutePath();
    }

    private File newOutputFile() {
        Context context = Tiny.getInstance().getApplication();
        File dir = context != null ? new File(context.getCacheDir(), "tiny") : new File(System.getProperty("java.io.tmpdir"), "tiny");
        return new File(dir, "tiny-" + System.currentTimeMillis() + "-" + System.nanoTime() % 100000 + ".jpg");
    }
}
