// Stand-in for the video-call screen of the call SDK (not present): the screen says that the call
// cannot be started and finishes. createIntent carries the caller's parameters (target id, and
// "true" when this side is the one being called).
package app.im.chat.ui.page.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

public class VideoCallActivity extends Activity {

    public static final String PARAMS = "PARAMS";

    public static Intent createIntent(Context context, ArrayList<String> params) {
        return new Intent(context, VideoCallActivity.class).putStringArrayListExtra(PARAMS, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "Video call unavailable", Toast.LENGTH_SHORT).show();
        finish();
    }
}
