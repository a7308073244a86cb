/*
 * Runs off the UI thread, saving the account, announcing the change within the app, and then
 * polling the chat service. It binds the service at most once. Once the service exists, it loads
 * accounts and connects at most once, then checks the account's connection every 200 ms until it
 * connects, reports an error, times out or is cancelled. Progress and results return through
 * AsyncTask's UI-thread callbacks.
 */
package lib.xmpp.client.logout;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import org.tigase.messenger.phone.pro.service.XMPPService;

import app.debug.log.DebugLog;
import tigase.jaxmpp.android.Jaxmpp;
import xmpp.client.LoginCallback;
import xmpp.client.ServerConfig;
import xmpp.client.XmppClient;

/**
 * Signs the chat account in: saves it for the chat service (which keeps it connected from then
 * on), asks the service to connect it, and waits up to 30 s for the connection. The result
 * reaches the callback on the UI thread: onSuccess, or onError 3 when the server refused the
 * account or password or it did not connect in time (the service keeps retrying), 218 when cancelled.
 */
public class UserLoginTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * The polling deadline: 30000 ms, about 150 polls at 200 ms each.
     */
    public static final long TIMEOUT_MS = 30000;

    public final Context context;
    public final String jid;
    public final String password;
    public final String host;
    public final String resource;
    public final String nickname;
    public final boolean active;
    public final LoginCallback callback;

    public UserLoginTask(Context context, String jid, String password, String host, String resource,
                         String nickname, boolean active, LoginCallback callback) {
        this.context = context;
        this.jid = jid;
        this.password = password;
        this.host = host;
        this.resource = resource;
        this.nickname = nickname;
        this.active = active;
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        ServerConfig config = XmppClient.getInstance().getServerConfig();
        // The port is null when the client has no server config.
        XMPPService.saveAccount(context, jid, password, host, config == null ? null : config.getPort(), resource);
        // setPackage keeps the broadcast inside this app.
        context.sendBroadcast(new Intent(XMPPService.ACCOUNT_MODIFIED).setPackage(context.getPackageName()));
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // These flags make connecting and service binding happen only once per task, however many
        // times the loop runs.
        boolean asked = false;
        boolean binding = false;
        // The loop also ends on cancellation. In that case it falls through to the log line and
        // returns false, and AsyncTask then calls onCancelled instead of onPostExecute.
        while (System.currentTimeMillis() < end && !isCancelled()) {
            XMPPService service = XmppClient.getInstance().getConnection().getService();
            if (service == null) {
                if (!binding) {
                    XmppClient.getInstance().bindService(context);
                    binding = true;
                }
            } else {
                if (!asked) {
                    // Loading accounts first makes the service see the one just saved, before
                    // connectAll.
                    service.loadAccounts();
                    service.connectAll();
                    asked = true;
                    // Reported once, as onStatus(100, "connecting") on the UI thread.
                    publishProgress(100);
                }
                Jaxmpp jaxmpp = service.getJaxmpp(jid);
                if (jaxmpp != null && jaxmpp.isConnected()) {
                    return true;
                }
                // An error stored on the session ends the wait at once with failure, instead of
                // running out the timeout.
                if (jaxmpp != null && jaxmpp.getSessionObject().getProperty(XMPPService.ERROR_KEY) != null) {
                    return false;
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt during the sleep counts as a failed login.
                return false;
            }
        }
        // Reached on timeout, and also when the loop stopped because of cancellation.
        DebugLog.warn("logUserLoginTask", "login of " + jid + " did not finish in time");
        return false;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (callback != null && values.length > 0) {
            callback.onStatus(values[0], "connecting");
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (callback == null) {
            return;
        }
        // A null result counts as failure.
        if (result != null && result) {
            callback.onSuccess();
        } else {
            // A refused login, a timeout and an interrupt all share code 3.
            callback.onError(3, "login faile");
        }
    }

    @Override
    public void onCancelled() {
        if (callback != null) {
            // Code 218 is reported only on cancellation, since onPostExecute does not run then.
            callback.onError(218, "cancel login");
        }
    }
}
