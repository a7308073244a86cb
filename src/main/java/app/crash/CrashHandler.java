/*
 * Keeps the app running after uncaught exceptions and passes each one to a listener. install()
 * posts a task that runs the main looper inside an endless retry loop. A throw from main-thread
 * message handling lands in its catch, goes to the listener, and the loop restarts. Other threads
 * go through a replacement default handler. uninstall() restores the saved handler and posts an
 * ExitException, which ends that nested loop. The installed flag and the synchronized methods turn
 * repeated calls into no-ops.
 */
package app.crash;

import android.os.Handler;
import android.os.Looper;

import common.app.crash.ExitException;

public class CrashHandler {
    public static OnCrashListener listener;
    public static Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Guards install and uninstall so that each one acts only when the state actually changes.
     */
    public static boolean installed = false;

    public static OnCrashListener getListener() {
        return listener;
    }

    synchronized public static void install(OnCrashListener l) {
        if (installed) {
            return;
        }
        installed = true;

        listener = l;
        final Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each pass restarts message processing on the main thread after a throw has been
                // caught and reported.
                while (true) {
                    try {
                        Looper.loop();//主线程的异常会从这里抛出
                    } catch (Throwable e) {
                        // This is the sentinel posted by uninstall. Returning from run lets the
                        // looper that dispatched this task carry on handling messages normally.
                        if (e instanceof ExitException) {
                            return;
                        }

                        if (getListener() != null) {
                            getListener().onCrash(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });

        // Saved so that uninstall can put it back. The replacement handler below does not call it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //收集子线程的异常
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (getListener() != null) {
                    getListener().onCrash(t, e);
                }
            }
        });
    }

    synchronized public static void uninstall() {
        if (!installed) {
            return;
        }

        installed = false;
        listener = null;
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                throw new ExitException("Exit");
            }
        });
    }

    public interface OnCrashListener {
        void onCrash(Thread t, Throwable e);
    }
}
