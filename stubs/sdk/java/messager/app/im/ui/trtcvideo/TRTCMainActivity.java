// Stand-in for the Tencent TRTC video-call screen: the TRTC SDK is not present, so the screen
// only shows that the call cannot be started and finishes; inCall is true while it is open.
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
        Toast.makeText(this, "Video call unavailable", Toast.LENGTH_SHORT).show();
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
