/*
 * Shows a shared card (title, digest, icon) read from the MESSAGE_SHARE_DATA attribute as JSON
 * into share. Cards whose data_table is live_video_rooms get a visible type label and open the
 * live player activity, with the icon link as background and data_id as room id; any other card
 * opens its link through the QR code helper. The content click and the icon button use the same
 * branch, so both must change together.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import common.app.ActivityRouter;
import common.app.im.pojo.Share2Con;

import app.media.ImageLoadUtils;
import app.qrcode.QrCodeHelper;

import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;

import messager.app.R;
import messager.app.im.ui.view.bubble.BubbleLayout;

import org.tigase.messenger.chat.XsyMessage;

/**
 *
 * 分享信息 sent receive message row
 *
 *
 */

public class ConRowTextShare extends BaseConRow {

    public TextView contentView;
    public ImageButton shareButton;
    public Share2Con share;
    public TextView digestView;
    public TextView typeView;
    public Gson plainGson = new Gson();

    public ConRowTextShare(Fragment activity, final XsyMessage message, int position, ConversationAdapter adapter) {
        super(activity,message, position, adapter);
    }

    @Override
    public void onContentClick() {
        // Relies on fillContent having set share; the parse there never leaves it null.
        String data_table=share.data_table;
        if(data_table!=null&&data_table.equals("live_video_rooms")){
            Intent intent=  ActivityRouter.getIntent(context,"com.live.app.ui.activity.txlive.liveplayer.LivePlayerActivity");
            intent.putExtra("bgurl",share.mIocLink);
            intent.putExtra("roomId",share.data_id);
            context.startActivity(intent);
        }else {
            openLink();
        }
    }

    @Override
    public void findViews() {
        contentView = (TextView) findViewById(R.id.share_chat_content);
        digestView = (TextView)findViewById(R.id.share_digst);
        typeView=(TextView)findViewById(R.id.tvType);
        shareButton =(ImageButton)findViewById(R.id.share_ico);
        this.bubbleLayout = (BubbleLayout)findViewById(R.id.share_bubble);
    }


    @Override
    public void inflateLayout() {
        inflater.inflate(MessageUtils.isReceived(message) ? R.layout.row_received_share : R.layout.row_sent_share, this);
    }

    public void fillContent(){
        String content = message.getAttributeOrDefault("MESSAGE_SHARE_DATA","");
        // An empty attribute is replaced by "{}" so Gson returns an object with unset fields
        // instead of null, which lets the following lines read share without a check.
        share = plainGson.fromJson(TextUtils.isEmpty(content) ? "{}" : content,Share2Con.class);
        digestView.setText(share.mDigst);
        ImageLoadUtils.loadHeadImage(activity,share.mIocLink,shareButton);
        contentView.setText(share.mTitle);
        String data_table=share.data_table;
        if(data_table!=null&&data_table.equals("live_video_rooms")){
            typeView.setText("直播分享");
            typeView.setVisibility(View.VISIBLE);
        }else{
            // Both branches set text and visibility, so the label's state depends only on this
            // message.
            typeView.setText("");
            typeView.setVisibility(View.GONE);
        }
        shareButton.setOnClickListener(v->{
            // The table is read again at click time from the current share.
            String data_table2=share.data_table;
            if(data_table2!=null&&data_table2.equals("live_video_rooms")){
                Intent intent=  ActivityRouter.getIntent(context,"com.live.app.ui.activity.txlive.liveplayer.LivePlayerActivity");
                intent.putExtra("bgurl",share.mIocLink);
                intent.putExtra("roomId",share.data_id);
                context.startActivity(intent);
            }else {
                openLink();
            }
        });
    }

    @Override
    public void onSendDone() {
        adapter.scheduleRefresh();
    }

    public final void openLink(){
        // An empty or missing link makes the click do nothing; otherwise the link is passed to the
        // QR helper's scan-result handler.
        if(!TextUtils.isEmpty(share.mLink)) {
            QrCodeHelper.getInstance(context).handleScanResult(share.mLink);
        }
    }
}
