/*
 * Two window helpers: one reads the full physical display height in pixels, and the other sets the
 * menu-key window flag through reflection, trying two ways in turn.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import app.core.util.Logger;

import java.lang.reflect.Method;

public class DisplayUtils {

	//获取设备的全部高度
	public static int getRealScreenHeight(Activity activity) {

		Display display = activity.getWindowManager().getDefaultDisplay();

		DisplayMetrics dm = new DisplayMetrics();
		// From API 17 getRealMetrics is called directly; on older levels it is tried by
		// reflection, and any failure resets the metrics to defaults instead of throwing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealMetrics(dm);
		} else {
			try {
				Class<?> c = Class.forName("android.view.Display");
				Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
				method.invoke(display, dm);
			} catch(Exception e) {
				dm.setToDefaults();
			}
		}

		return dm.heightPixels;

	}



	public static void enableMenuKeyFlag(Activity activity) {
		try {
			// Runtime hack for flag bit, to avoid compile error.
			int flag_needs_menu_key;
			// Reading the constant by name keeps this compiling against SDKs that lack it; success
			// returns at once, so the second way runs only after a failure here.
			flag_needs_menu_key = WindowManager.LayoutParams.class.getField(
					"FLAG_NEEDS_MENU_KEY").getInt(null);
			activity.getWindow().addFlags(flag_needs_menu_key);
			return;
		}catch(NoSuchFieldException ex){
			Logger.error("logN", "NoSuchFieldException : " + ex.getLocalizedMessage().toString());
		}catch(IllegalAccessException ex){
			Logger.error("logN", "IllegalAccessException : " + ex.getLocalizedMessage().toString());
		}catch (Exception ex) {
			Logger.error("logN","Exception : "+ex.getLocalizedMessage().toString());
		}

		try{
			int flag_needs_menu_key;
			flag_needs_menu_key=WindowManager.LayoutParams.class.getField(
					"NEEDS_MENU_SET_TRUE").getInt(null);
			Method m;
			// As a fallback, NEEDS_MENU_SET_TRUE is passed to the hidden Window.setNeedsMenuKey;
			// any error is only logged.
			m=Window.class.getDeclaredMethod("setNeedsMenuKey",int.class);
			m.setAccessible(true);
			m.invoke(activity.getWindow(),flag_needs_menu_key);
		}catch(Exception ex){
			Logger.error("logN","Exception : "+ex.getLocalizedMessage().toString());
		}
	}
}
