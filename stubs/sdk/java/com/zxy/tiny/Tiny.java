// Stand-in for the Tiny image compressor (com.zxy.tiny): Tiny.getInstance().source(path).asFile()
// .withOptions(options).compress(callback) decodes the image with android.graphics, scales it down to
// fit the requested width/height (default: longest side 1920 px), writes a JPEG and reports its path.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;

import com.zxy.tiny.core.CompressEngine;

public class Tiny {

    private static final Tiny INSTANCE = new Tiny();

    private Application application;
    private boolean debug;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Tiny debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public CompressEngine source(String path) {
        return new CompressEngine(path);
    }

    /** Options of a compression to a file; 0 / null means "choose for me". */
    public static class FileCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        public int quality = 76;
        public int width;
        public int height;
        public String outfile;
    }
}
