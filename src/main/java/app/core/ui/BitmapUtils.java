package app.core.ui;

import app.core.util.BitmapUtil;

/**
 * The same helpers as BitmapUtil, under the name the share code uses.
 */
public class BitmapUtils extends BitmapUtil {
}
