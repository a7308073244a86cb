/*
 * Shows a message's long-press menu as an activity and returns the chosen action to the caller as
 * a result code, with the message position in the MSG_POSITION extra. Callers build the launch
 * extras with createArgs or createArgsWithEmoji. onCreate reads them through readIntent, picks a
 * layout by the message type's ordinal, and shows the revoke entry only for messages that were not
 * received. Each action method sets its own result code (copy 1, delete 2, forward 3, download 5,
 * toCloud 6, revoke 8) and finishes. dispatchTouchEvent closes the menu when a finger is released
 * outside the content view.
 */
package messager.app.im.ui.dialog.conmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import common.app.base.base.BaseActivity;

import messager.app.R;

import org.tigase.messenger.chat.XsyMessage;

public class ContextMenu extends BaseActivity {

    /**
     * These extra keys are shared by the createArgs builders, readIntent and the result Intent, so
     * both sides must use the same strings.
     */
    public static String positionKey = "PARAM_POSTION";
    public static String typeKey = "PARAM_TYPE";
    public static String msgPositionKey = "MSG_POSITION";
    public static String receiveKey = "PARAM_ISRECEIVE";
    public static String emojiKey = "PARAM_ISIMOJI";


    /**
     * The defaults -1 and 5 match the fallbacks readIntent uses when an extra is absent.
     */
    public int position = -1;
    /**
     * This holds an XsyMessage.Type ordinal, which onCreate compares against TXT, LOCATION, IMAGE
     * and VOICE.
     */
    public int type = 5;
    public View contentView;
    public TextView revokeMenu;
    public boolean isEmoji = false;
    public boolean isReceived = false;

    /**
     * isSelf is stored under receiveKey and read back as isReceived, so passing true hides the
     * revoke entry.
     */
    public static Bundle createArgs(int position, int type, boolean isSelf) {
        Bundle args = new Bundle();
        args.putInt(positionKey, position);
        args.putInt(typeKey, type);
        args.putBoolean(receiveKey, isSelf);
        return args;
    }

    /**
     * This works like createArgs but adds the emoji flag, and when the flag is true the text
     * layout hides its copy entry.
     */
    public static Bundle createArgsWithEmoji(int position, int type, boolean isSelf, boolean isEmoji) {
        Bundle args = new Bundle();
        args.putInt(positionKey, position);
        args.putInt(typeKey, type);
        args.putBoolean(receiveKey, isSelf);
        args.putBoolean(emojiKey, isEmoji);
        return args;
    }

    /**
     * Result code 1 means copy; the receiver tells actions apart only by these codes, so they must
     * stay in step with it.
     */
    public void copy(View view) {
        setResult(1, new Intent().putExtra(msgPositionKey, position));
        finish();
    }

    public void forward(View view) {
        setResult(3, new Intent().putExtra(msgPositionKey, position));
        finish();
    }

    public void toCloud(View view) {
        setResult(6, new Intent().putExtra(msgPositionKey, position));
        finish();
    }


    public void revoke(View view) {
        setResult(8, new Intent().putExtra(msgPositionKey, position));
        finish();
    }

    public void delete(View view) {
        setResult(2, new Intent().putExtra(msgPositionKey, position));
        finish();
    }

    public void download(View view) {
        setResult(5, new Intent().putExtra(msgPositionKey, position));
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This must run before the type checks below, because they read the fields it sets.
        readIntent();
        if (type == XsyMessage.Type.TXT.ordinal()) {
            setContentView(R.layout.context_menu_for_text);
            revokeMenu = (TextView) findViewById(R.id.text_menu_revoke);
            if (isEmoji) {
                findViewById(R.id.copy_text).setVisibility(View.GONE);
            }
        } else if (type == XsyMessage.Type.LOCATION.ordinal()) {
            setContentView(R.layout.context_menu_for_location);
            revokeMenu = (TextView) findViewById(R.id.location_menu_revoke);
        } else if (type == XsyMessage.Type.IMAGE.ordinal()) {
            setContentView(R.layout.context_menu_for_image);
            revokeMenu = (TextView) findViewById(R.id.img_menu_revoke);
        } else if (type == XsyMessage.Type.VOICE.ordinal()) {
            setContentView(R.layout.context_menu_for_voice);
            revokeMenu = (TextView) findViewById(R.id.voice_menu_revoke);
        }
        // Only one's own messages offer revoke; ConversionFragment allows it within two minutes.
        revokeMenu.setVisibility(isReceived ? View.GONE : View.VISIBLE);
        // contentView is taken from the R.id.content view of whichever layout was set above, and
        // dispatchTouchEvent measures against it.
        super.onCreate(savedInstanceState);
        contentView = findViewById(R.id.content);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // Example: with the content at x=100 and width 300, releases with 100 < touchX < 400
            // count as inside. The bottom bound is extended by 50 pixels, so a release up to 50
            // pixels below the view also keeps the menu open.
            float x = contentView.getX();
            float y = contentView.getY();
            float touchX = event.getX();
            float touchY = event.getY();
            // a release outside the menu closes it
            if (touchX > x && touchX < x + contentView.getWidth() && touchY > y && touchY < y + contentView.getHeight() + 50) {
                return super.dispatchTouchEvent(event);
            } else {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView() {

    }


    @Override
    public void initData() {

    }

    public final void readIntent() {
        Intent intent = getIntent();
        // Missing extras fall back to position -1, type 5, and false for both flags; createArgs
        // never sets emojiKey, so isEmoji stays false on that path.
        position = intent.getIntExtra(positionKey, -1);
        type = intent.getIntExtra(typeKey, 5);
        isReceived = intent.getBooleanExtra(receiveKey, false);
        isEmoji = intent.getBooleanExtra(emojiKey, false);

    }
}
