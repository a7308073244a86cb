/*
 * A conversation row that inflates row_error and binds its text and bubble views. It fills nothing
 * from the message, so it shows whatever that layout contains. Clicks and send completion do
 * nothing.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.im.conversion.adapter.ConversationAdapter;

import messager.app.R;

import org.tigase.messenger.chat.XsyMessage;

public class ConRowError extends BaseConRow {

    public TextView chatContent;//消息文字文本内容

    public ConRowError(Fragment activity, XsyMessage message, int position, ConversationAdapter conversationAdapter) {
        super(activity, message, position, conversationAdapter);
    }

    @Override
    public void findViews() {

        chatContent = findViewById(R.id.con_chat_content);
        // bubbleLayout is declared outside this class. It is set here so any code using it gets
        // this layout's bubble.
        bubbleLayout = findViewById(R.id.text_bubble);

    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.row_error, this);
    }

    @Override
    public void fillContent() {
    }

    @Override
    public void onContentClick() {

    }

    @Override
    public void onSendDone() {

    }
}
