/*
 * Shows a money transfer row in the received or sent layout: the icon follows the MSG_TYPE
 * attribute, the TRANSFER_BANLANCE_TAG attribute fills the amount line and the body fills the
 * greeting. Tapping the row opens the transfer detail fragment through the host, passing the
 * CUSTOM_MSG_ID attribute read when the row was filled.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;

import messager.app.R;
import messager.app.im.ui.fragment.transfer.detial.TransferDetialFragment;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

/**
 *
 * Transfer amount: receive and sent message row
 */

public class ConRowTransfer extends BaseConRow {

    public TextView greetingView;
    public RelativeLayout parentLayout;
    public TextView balanceView;
    public ImageView iconView;
    public ConRowTransfer(Fragment activity, final XsyMessage message, int position, ConversationAdapter adapter) {
        super(activity, message, position, adapter);
    }

    @Override
    public void findViews() {
        parentLayout = (RelativeLayout)findViewById(R.id.transfer_parent);
        greetingView = (TextView) findViewById(R.id.transfer_greeting);
        balanceView = (TextView)findViewById(R.id.transfer_balance);
        iconView = (ImageView)findViewById(R.id.transfer_ico);
    }


    @Override
    public void inflateLayout() {
        inflater.inflate(MessageUtils.isReceived(message) ? R.layout.row_received_transfer : R.layout.row_sent_transfer, this);
    }

    public void fillContent(){
        MessageBody _body = message.getBody();
        // Captured as final at fill time for the click lambda; a message without the attribute
        // passes an empty id.
        final String mid = message.getAttributeOrDefault("CUSTOM_MSG_ID", "");
        String  type = message.getAttributeOrDefault("MSG_TYPE", "");
        // Only the three listed types set an icon; any other value, including the empty default,
        // leaves whatever image the layout declares.
        switch (type){
            // 转账提醒
            case "TRANSFER_BANLANCE":
                iconView.setImageResource(R.drawable.transfer_ico);
                break;
            // 转账 领取
            case "TRANSFER_MONEY_COLLECTION":
                iconView.setImageResource(R.drawable.transfer_ico_colloect);
                break;
            // 转账拒绝领取
            case "TRANSFER_MONEY_COLLECTION_REJECT":
                iconView.setImageResource(R.drawable.transfer_ico_reject);
                break;
        }

        String tag = message.getAttributeOrDefault("TRANSFER_BANLANCE_TAG","");
        // A message without the tag shows an empty amount line.
        balanceView.setText(tag);
        greetingView.setText(_body.getBodyOrEmpty());
        parentLayout.setOnClickListener(v->{
            // The detail fragment is named by its class name and receives only the message id.
            this.host.targetFragment4S(TransferDetialFragment.class.getName(),mid);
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
