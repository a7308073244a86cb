/*
 * On every broadcast it receives, starts the chat service again through XsyChatService.launch. It
 * passes the login name and password from the "PARAM_LG_NAME" and "PARAM_LG_PWD" extras; missing
 * extras are passed as null.
 */
package messager.app.im.model.sevices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class XsyChatServiceRestarter extends BroadcastReceiver {

    public XsyChatServiceRestarter() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        XsyChatService.launch(context,
                intent.getStringExtra("PARAM_LG_NAME"),
                intent.getStringExtra("PARAM_LG_PWD"));
    }
}
