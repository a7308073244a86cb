// Stand-in for the SVGAPlayer parser: the app only initialises the shared parser; no SVGA
// animations ship with it, so nothing is ever parsed.
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {

    public static final Companion Companion = new Companion();

    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public static final class Companion {
        private static final SVGAParser SHARED = new SVGAParser();

        public SVGAParser shareParser() {
            return SHARED;
        }
    }
}
