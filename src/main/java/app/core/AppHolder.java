/*
 * Keeps a static Application, returned as a Context, null until something assigns it.
 */
package app.core;

import android.app.Application;
import android.content.Context;

public class AppHolder {

    public AppHolder() {

    }

    public static Context getApplication() {
        return application;
    }

    public static Application application;

}
