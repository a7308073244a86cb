/*
 * Shows a video call record as a text bubble in the received or sent layout; fillContent copies
 * the body text into the bubble, and content clicks do nothing.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;

import messager.app.R;
import messager.app.im.ui.view.bubble.BubbleLayout;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

/**
 *
 * Video call message row
 */

public class ConRowVedioCall extends BaseConRow {

    public TextView contentView;


    public ConRowVedioCall(Fragment activity, final XsyMessage message, int position, ConversationAdapter adapter) {
        super(activity, message, position, adapter);
    }

    @Override
    public void onContentClick() {

    }

    @Override
    public void findViews() {
        this.bubbleLayout = (BubbleLayout)findViewById(R.id.vedio_call_bubble);
        contentView = (TextView)findViewById(R.id.tv_chatcontent);
    }


    @Override
    public void inflateLayout() {
        inflater.inflate(MessageUtils.isReceived(message) ? R.layout.row_received_video_call : R.layout.row_sent_video_call, this);
    }

    public void fillContent(){
        MessageBody _body = message.getBody();
        // Only the text is set here; the bubble found in findViews gets no colour or listener from
        // this row.
        contentView.setText(_body.getBodyOrEmpty());

    }


    @Override
    public void onSendDone() {
        adapter.scheduleRefresh();
    }

}
