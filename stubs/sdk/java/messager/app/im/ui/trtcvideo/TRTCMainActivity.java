// Stand-in for the Tencent TRTC call screen: the TRTC SDK is not present, so the screen only shows
// that the call (voice or video, from the app's "romtype") cannot be started and finishes; inCall
// is true while it is open.
package messager.app.im.ui.trtcvideo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import app.core.AppState;

public class TRTCMainActivity extends Activity {

    public static boolean inCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inCall = true;
        // The app's voice calls: 4 from the chat panel, 5 for an incoming voice request.
        int type = getIntent().getIntExtra("romtype", 0);
        Toast.makeText(this, type == 4 || type == 5 ? "Voice call unavailable" : "Video call unavailable", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * A finishing call screen is no open call: it leaves the activity list at once, so the app
     * does not bring it back when the screen below resumes.
     */
    @Override
    public void finish() {
        inCall = false;
        AppState.synchronizedActivities.remove(this);
        super.finish();
    }
}
