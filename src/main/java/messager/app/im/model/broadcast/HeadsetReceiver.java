/*
 * Switches the audio route when a wired headset is plugged in or pulled out, passing true or false
 * to MediaManager.refreshAudioRoute according to the ACTION_HEADSET_PLUG "state" extra.
 */
package messager.app.im.model.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.audio.media.MediaManager;

public class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_HEADSET_PLUG:
                // Defaulting to 0 treats an intent without the extra as unplugged; any value other
                // than 0 or 1 leaves the route untouched.
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    MediaManager.refreshAudioRoute(true);
                } else if (state == 0){
                    MediaManager.refreshAudioRoute(false);
                }
                break;
        }
    }
}
