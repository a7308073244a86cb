/*
 * Shows a plain text message in a received or sent bubble. fillContent asks the emoji registry
 * whether the whole body maps to a single emoji image; if so the image replaces the text and the
 * bubble goes transparent, otherwise the text is formatted with inline emoji and the bubble takes
 * its side's colour. A long press on the emoji image opens the context menu activity for this
 * position.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;
import app.util.EmojiRegistry;
import app.util.EmojiTextFormatter;

import messager.app.R;
import messager.app.im.ui.dialog.conmenu.ContextMenu;
import messager.app.im.ui.view.bubble.BubbleLayout;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

/**
 *
 * Text message row
 */

public class ConRowText extends BaseConRow {

    public TextView contentView;
    public ImageView emojiView;

    public ConRowText(Fragment activity, final XsyMessage message, int position, ConversationAdapter adapter) {
        super(activity,message, position, adapter);
    }

    @Override
    public void onContentClick() {

    }

    @Override
    public void findViews() {
        contentView = (TextView) findViewById(R.id.con_chat_content);
        this.emojiView = (ImageView) this.findViewById(R.id.emoji_img);
        this.bubbleLayout = (BubbleLayout) this.findViewById(R.id.text_bubble);
    }


    @Override
    public void inflateLayout() {
        inflater.inflate(MessageUtils.isReceived(message) ? R.layout.row_received_message : R.layout.row_sent_message, this);
    }

    public void fillContent(){
        MessageBody _body = message.getBody();

        // A null or non-positive result means the body is not a standalone emoji, and the text
        // branch below handles it.
        Integer emojiResId = EmojiRegistry.getEmojiResource(3,_body.getBodyOrEmpty());
        // All three views must exist in the inflated layout; if any is missing the row is left
        // unfilled and no long-press handler is set.
        if(emojiView!=null && contentView!=null && bubbleLayout!=null){

            if(emojiResId != null && emojiResId > 0){
                this.emojiView.setImageResource(emojiResId);
                this.emojiView.setVisibility(View.VISIBLE);
                this.contentView.setVisibility(View.GONE);
                this.bubbleLayout.setBgColor(android.R.color.transparent);
            }else{

                this.emojiView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                if (MessageUtils.isReceived(message)) {
                    this.bubbleLayout.setBgColor(R.color.left_bubble);
                } else {
                    this.bubbleLayout.setBgColor(R.color.right_bubble);
                }
                contentView.setText(EmojiTextFormatter.format(1, context.getApplicationContext(),  contentView.getTextSize(),_body.getBodyOrEmpty()));
            }

            this.emojiView.setOnLongClickListener(v -> {
                // Started for a result with request code 3, so the host's result handling must
                // match that code; the arguments carry the row position, the TXT type ordinal and
                // the message direction.
                host.startActivityForResult(new Intent(activity, ContextMenu.class)
                        .putExtras(ContextMenu.createArgsWithEmoji(position, XsyMessage.Type.TXT.ordinal(), MessageUtils.isReceived(message), true)), 3);
                return true;
            });
        }
    }


    @Override
    public void onSendDone() {
        adapter.scheduleRefresh();
    }

}
