/*
 * Runs off the UI thread to store a presence value of 0 in the default shared preferences and
 * broadcast a presence-changed intent carrying that value, then reports the outcome to the
 * callback on the UI thread. A task that is cancelled reports error code 218 to the callback
 * instead.
 */
package app.logout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import app.debug.log.DebugLog;

import xmpp.client.LoginCallback;

public class UserLogOutTask extends AsyncTask<Void, Integer, Boolean> {

    public Context context;
    public LoginCallback callback;

    public UserLogOutTask(Context context, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
        DebugLog.debug("logUserLogOutTask","UserLogOutTask created");
    }

    @Override
    public Boolean doInBackground(Void... params) {

        // Presence 0 is stored and broadcast, and the task reports success whether or not a
        // context was set.
        doPresenceChange(0L);

        return true;
    }

    public final void doPresenceChange(long presence) {

        DebugLog.info("logUserLogOutTask","doPresenceChange()" + presence);

        Context ctx = context;
        // With a null context nothing is stored or broadcast, and no error is raised.
        if (ctx != null) {
            {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
                editor.putLong("presence", presence);
                // commit() writes synchronously, which is fine on this background thread, and it
                // finishes before the broadcast, so receivers reading the "presence" preference
                // see the new value.
                editor.commit();

                Intent intent = new Intent("org.tigase.messenger.phone.pro.PRESENCE_CHANGED");
                intent.putExtra("presence", presence);
                context.sendBroadcast(intent);
            }

        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        // AsyncTask calls this on the main thread with the value returned by doInBackground.
        if (result) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onError(3, "login faile");
            }

        }
    }

    @Override
    public void onCancelled() {
        if (callback != null) {
            callback.onError(218, "cancel login");
        }
    }
}
