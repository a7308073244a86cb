/*
 * Reacts to an incoming-call broadcast by opening the video or voice call screen as the called
 * party. onReceive reads the caller id and call kind from the intent extras and builds a
 * two-element parameter list. It then asks the activity on top of the activity stack to check the
 * audio, camera and storage permissions. On grant it starts the matching call activity in a new
 * task; on denial it shows a short toast through showPermissionDenied.
 */
package messager.app.im.model.broadcast;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import common.app.base.base.BaseActivity;

import app.core.permission.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

import app.im.chat.ui.page.video.VideoCallActivity;
import app.im.chat.ui.page.voice.VoiceCallActivity;
import app.util.ActivityStack;

import messager.app.R;

public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");

        // Order matters: element 0 is the target id and element 1 is the string "true", marking
        // this side as the callee. The list is final so both anonymous callbacks can capture it.
        final ArrayList<String> params = new ArrayList<>();
        params.add(from);//目标id
        params.add(String.valueOf(true));//作为被叫的一方

        // Permission checks are made through an activity, not the receiver's context, so the
        // current top activity hosts the permission request.
        BaseActivity currentActivity=(BaseActivity) ActivityStack.getInstance().getTopActivity();
        // Any type other than "video", including a missing "type" extra (null), falls through to a
        // voice call.
        if ("video".equals(type)) {
            currentActivity.checkPermissions(
                    new String[]{Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {

                            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a
                            // receiver's context, not from an activity.
                            context.startActivity(VideoCallActivity.createIntent(context, params)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            showPermissionDenied(context);
                        }
                    });
        } else {
            currentActivity.checkPermissions(
                    new String[]{Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            context.startActivity(VoiceCallActivity.createIntent(context, params).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            showPermissionDenied(context);
                        }
                    });
        }
    }
    /**
     * Shared by both onDenied callbacks; the list of denied permissions is not used.
     */
    public final void showPermissionDenied(Context context) {
        Toast.makeText(context, R.string.permission_deny, Toast.LENGTH_SHORT).show();
    }
}
