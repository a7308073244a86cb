/*
 * Process-wide crash hook: init saves the previous default uncaught-exception handler and installs
 * this singleton in its place. A crash is reported to ErrorReporter with its text and stack trace,
 * and after a three-second pause the saved handler runs. init must come first, because reporting
 * reads its context.
 */
package app.main;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.cytetro.app.R;

import app.core.ErrorReporter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的UncaughtException处理类
    public static CrashHandler instance;
    public Context context;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, and in that case the saved
        // handler runs at once.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Any exception from the pause or from the saved handler is logged here rather
                // than rethrown.
                Thread.sleep(3000);
                defaultHandler.uncaughtException(thread, ex);
            } catch (Exception e) {
                Log.e("CrashHandler", "error : ", e);
            }
        }

    }

    public final boolean handleException(final Throwable ex) {

        if (ex == null) {

            return false;
        }

        // Starts a separate thread that runs its own Looper message loop before the report is
        // sent.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();// 处理消息队列
            }
        }.start();

        this.reportError(ex);
        return true;
    }


    public final void reportError(Throwable ex) {
        if (ex != null) {
            ErrorReporter.reportError(context, ex.toString()
                    + context.getString(R.string.app_string_40)
                    + Log.getStackTraceString(ex));
        }
    }
}
