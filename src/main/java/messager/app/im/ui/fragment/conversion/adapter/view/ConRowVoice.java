/*
 * Shows a voice message whose bubble width grows with its length, plus an unread marker for
 * received clips not yet listened to. A content click plays the local audio file through
 * MediaManager. playVoice points voiceIcon at the content image and starts the animation for the
 * message's direction; for received clips it also marks the message listened and saves it. The
 * playback callbacks stop the animation, restore the static icon and play a short completion
 * sound. voiceIcon stays null until the first play, so fillContent resets the icon only after
 * that.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.IOException;

import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;
import app.audio.media.MediaManager;

import messager.app.R;
import messager.app.im.ui.view.bubble.BubbleLayout;

import xmpp.client.XmppClient;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

/**
 *
 * Voice message row
 *
 *
 */

public class ConRowVoice extends BaseConRow {

    public ImageView contentView;
    public TextView lengthView;
    public MessageBody voiceBody;
    public ImageView unreadIcon;

    public ImageView voiceIcon;
    public AnimationDrawable animation;


    public ConRowVoice(Fragment activity, final XsyMessage message, int position, ConversationAdapter adapter) {
        super(activity,message, position, adapter);
    }

    /**
     * Received clips use the right-facing static frame and sent clips the plain one; fillContent
     * repeats this choice inline.
     */
    public final void setVoiceIcon(XsyMessage message) {
        if (MessageUtils.isReceived(message)) {
            voiceIcon.setImageResource(R.drawable.recoder_right_voice3);
        } else {
            voiceIcon.setImageResource(R.drawable.recoder_voice3);
        }
    }

    @Override
    public void onContentClick() {
        playVoice(message,voiceBody);
    }

    @Override
    public void findViews() {
        contentView = (ImageView) findViewById(R.id.voice_content);
        unreadIcon = (ImageView) findViewById(R.id.voice_unread_voice);
        lengthView = (TextView)findViewById(R.id.voice_length);
        this.bubbleLayout = (BubbleLayout)findViewById(R.id.voice_bubble);
    }


    @Override
    public void inflateLayout() {
        inflater.inflate(MessageUtils.isReceived(message) ? R.layout.row_received_voice : R.layout.row_sent_voice, this);
    }

    public void fillContent(){

        voiceBody = message.getBody();
        // Failed messages keep the layout's own width.
        if (message.getStatus() != XsyMessage.Status.FAIL) {
            ViewGroup.LayoutParams layoutParams = bubbleLayout.getLayoutParams();
            // Bubble width grows with the voice length, capped at base width plus image width
            int lengthWidth = (int) (adapter.getBubbleBaseWidth() + adapter.getImageWidth() / 60.0F * voiceBody.getLength());
            int maxWidth = adapter.getBubbleBaseWidth() + adapter.getImageWidth();
            // Example: with base 100 and image width 120, a length of 30 gives 100 + 120 / 60 × 30
            // = 160; any length over 60 is capped at 220.
            layoutParams.width = lengthWidth > maxWidth ? maxWidth : lengthWidth;
        }
        lengthView.setText(voiceBody.getLength() + "\'s");
        // The marker is only hidden here, never shown, so an unheard clip keeps the layout's
        // default visibility.
        if (message.isListened() && MessageUtils.isReceived(message)) {
            unreadIcon.setVisibility(View.INVISIBLE);
        }

        this.bubbleLayout.setOnLongClickListener(v -> false);

        if (voiceIcon == null) {
            return;
        }
        if (MessageUtils.isReceived(message)) {
            voiceIcon.setImageResource(R.drawable.recoder_right_voice3);
        } else {
            voiceIcon.setImageResource(R.drawable.recoder_voice3);
        }



    }


    @Override
    public void onSendDone() {
        adapter.scheduleRefresh();
    }


    public final void startVoiceAnimation(XsyMessage message) {
        if (MessageUtils.isReceived(message)) {
            this.voiceIcon.setImageResource(R.drawable.recoder_voice_right_anim);
            // Marking happens when the animation starts, and playVoice starts it before checking
            // the path, so a received clip counts as listened even when it has no local file to
            // play.
            message.setListened(true);
            XmppClient.getInstance().getChatManager().updateMessage(message);
            this.unreadIcon.setVisibility(View.INVISIBLE);
        } else {
            this.voiceIcon.setImageResource(R.drawable.recoder_voice_left_anim);
        }

    }

    public final void playVoice(XsyMessage message, final MessageBody voiceBody) {
        // The content image doubles as the animated icon; this assignment is what makes voiceIcon
        // non-null.
        this.voiceIcon = this.contentView;
        this.startVoiceAnimation(message);
        if (TextUtils.isEmpty(voiceBody.getLocalUrlOrEmpty())) {
            return;
        }
        // On API 23 and above, with an Activity context and no audio permission, a request with
        // code 200 is made; the request does not wait for an answer, and play is called right
        // after.
        if (Build.VERSION.SDK_INT >= 23
                && this.context instanceof Activity
                && ContextCompat.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO") !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)this.context, new String[]{"android.permission.RECORD_AUDIO",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
        }
        // The first callback receives the player: it stops playback, restores the static icon,
        // stops the animation and plays the bundled play_completed.mp3 asset, stopping again when
        // that ends. The second restores the icon and stops the animation only if one was started.
        // The third restarts the animation and takes the AnimationDrawable from voiceIcon's
        // current drawable.
        MediaManager.play(voiceBody.getLocalUrlOrEmpty(), mediaPlayer -> {
            MediaManager.stop();
            setVoiceIcon(message);
            if (animation != null) {
                animation.stop();
            }
            try {
                MediaManager.playAsset(context.getAssets().openFd("play_completed.mp3"), mp -> {
                    MediaManager.stop();
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, () -> {
            if (animation != null) {
                setVoiceIcon(message);
                animation.stop();
            }
        }, () -> {
            startVoiceAnimation(message);
            if (voiceIcon != null) {
                animation = (AnimationDrawable)voiceIcon.getDrawable();
                if (animation != null) {
                    animation.start();
                }
            }
        });
    }

}
