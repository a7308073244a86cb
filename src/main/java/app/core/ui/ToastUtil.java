/*
 * Shows short or long toasts from a statically held application context, so init must run before
 * any show method or makeText receives null. The extra show, showText, showMessage, showToast and
 * showRes methods forward to the short-toast paths.
 */
package app.core.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 *
 */
public class ToastUtil {

    public static Context appContext;

    public static void init(Context context) {
        // Keeping the application context instead of the passed one means an activity passed in is
        // not held by this static field.
        appContext = context.getApplicationContext();
    }

    // Long toast
    public static void showLongToast(String error) {
        Toast.makeText(appContext, error, Toast.LENGTH_LONG).show();
    }

    // Short toast
    public static void showShortToast(String error) {
        Toast.makeText(appContext, error, Toast.LENGTH_SHORT).show();
    }

    // Short toast, from resource
    public static void showShortToastRes(int error) {
        Toast.makeText(appContext, appContext.getString(error), Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        showShortToast(text);
    }

    public static void showText(String text) {
        showShortToast(text);
    }

    public static void showMessage(String text) {
        showShortToast(text);
    }

    public static void showToast(int resId) {
        showShortToastRes(resId);
    }

    public static void showRes(int resId) {
        showShortToastRes(resId);
    }
}
