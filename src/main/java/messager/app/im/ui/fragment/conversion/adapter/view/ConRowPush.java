/*
 * Renders a push notice carried as JSON in the message body: fillContent parses it into a
 * Share2Con kept in share, then shows its icon, digest, title and formatted time. The see-all
 * label, title, image and content area, plus the row's own content click, all route to openLink,
 * which hands the notice link to the QR code helper's scan-result handler. openLink reads the
 * share field set by fillContent, so clicks before a successful parse do nothing.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import app.media.ImageLoadUtils;
import app.qrcode.QrCodeHelper;
import app.util.TimeUtils;

import common.app.im.pojo.Share2Con;

import app.im.conversion.adapter.ConversationAdapter;

import messager.app.R;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

/**
 *
 * Push notice message row
 */

public class ConRowPush extends BaseConRow {

    public TextView titleView;
    public LinearLayout contentLayout;
    public TextView timeView;
    public TextView seeAllView;
    public ImageView pushImage;
    public TextView digestView;

    public Share2Con share;
    public Gson plainGson = new Gson();

    public ConRowPush(Fragment activity, final XsyMessage message, int position, ConversationAdapter adapter) {
        super(activity,message, position, adapter);
    }

    @Override
    public void onContentClick() {
        openLink();
    }

    @Override
    public void findViews() {
        titleView = (TextView) findViewById(R.id.new_push_title);
        contentLayout = (LinearLayout) findViewById(R.id.new_push_content);
        timeView = (TextView) findViewById(R.id.new_push_time);
        pushImage = (ImageView)findViewById(R.id.new_push_img);
        digestView = (TextView) findViewById(R.id.new_push_des);
        seeAllView = (TextView) findViewById(R.id.new_push_see_all);
    }


    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.push_notice_new, this);
    }

    public void fillContent(){
        MessageBody _body = message.getBody();
        // Gson yields null when the text holds no JSON value, so an empty body leaves share null
        // and the views keep their layout defaults.
        share = plainGson.fromJson(_body.getBodyOrEmpty(), Share2Con.class);
        if (share == null) {
            return;
        }
        ImageLoadUtils.loadHeadImage(activity,share.mIocLink,pushImage);
        digestView.setText(share.mDigst);
        titleView.setText(share.mTitle);
        timeView.setText(TimeUtils.formatTimestamp(share.mTime));
        // Four separate targets get the same listener, so a tap anywhere on the card opens the
        // link.
        seeAllView.setOnClickListener(v->openLink());
        titleView.setOnClickListener(v->openLink());
        pushImage.setOnClickListener(v->openLink());
        contentLayout.setOnClickListener(v->openLink());
    }


    @Override
    public void onSendDone() {
        adapter.scheduleRefresh();
    }

    public final void openLink(){
        // Guards both an unparsed notice and a notice without a link; either case makes the click
        // a no-op.
        if(share != null && !TextUtils.isEmpty(share.mLink)) {
            QrCodeHelper.getInstance(context).handleScanResult(share.mLink);
        }
    }

}
