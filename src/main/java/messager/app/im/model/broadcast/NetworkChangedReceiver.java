/*
 * Forwards network-change broadcasts onto the app's EventBus, wrapping the intent action and the
 * network info parcel in a ResultCode so subscribers can react without registering their own
 * receiver.
 */
package messager.app.im.model.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import app.core.EventBus;
import app.model.error.ResultCode;

public class NetworkChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Null when the broadcast carries no such extra; it is posted unchanged.
        Parcelable networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        EventBus.getInstance().post(new ResultCode(networkInfo, action));
    }
}
