/*
 * Shows a red packet row, choosing the received or sent layout by message direction and rendering
 * the body text, with emoji formatting, as the greeting. Tapping the packet area looks up the
 * CUSTOM_MSG_ID attribute and asks the adapter's presenter to show that packet for this message;
 * the generic content click does nothing.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;
import app.util.EmojiTextFormatter;

import messager.app.R;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

/**
 *
 * Red packet: receive and sent message row
 */

public class ConRowReadPacket extends BaseConRow {

    public TextView greetingView;
    public RelativeLayout parentLayout;

    public ConRowReadPacket(Fragment activity, final XsyMessage message, int position, ConversationAdapter adapter) {
        super(activity, message, position, adapter);
    }

    @Override
    public void findViews() {
        greetingView = (TextView) findViewById(R.id.red_packet_greeting);
        parentLayout = (RelativeLayout)findViewById(R.id.red_packet_parent);
    }


    @Override
    public void inflateLayout() {
        inflater.inflate(MessageUtils.isReceived(message) ? R.layout.row_received_red_packet : R.layout.row_sent_red_packet, this);
    }

    public void fillContent(){
        MessageBody _body = message.getBody();
        greetingView.setText(EmojiTextFormatter.format(1,context.getApplicationContext(),greetingView.getTextSize(),_body.getBodyOrEmpty()));
        parentLayout.setOnClickListener(v->{
            // The id is read at tap time, not fill time; a message without it gets the empty
            // default, and the tap is ignored rather than calling the presenter with an empty id.
            String mid = message.getAttributeOrDefault("CUSTOM_MSG_ID", "");
            if(TextUtils.isEmpty(mid))
                return;
            adapter.getPresenter().showMessageSent(message,mid);
        });
    }

    @Override
    public void onContentClick() {
    }

    @Override
    public void onSendDone() {
        adapter.scheduleRefresh();
    }

}
