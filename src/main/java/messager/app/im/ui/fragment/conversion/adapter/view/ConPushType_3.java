/*
 * Renders a received goods-style notice from a RobotNotice parsed out of the message body. The
 * notice supplies the sender icon, a category title, a goods image with title and subtitle, and an
 * optional link label. findViews must run on the inflated row_received_notice_type_3 layout before
 * fillContent fills those views. A tap on the label sends the notice's app link to QrCodeHelper's
 * scan-result handling.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import common.app.base.view.RoundImageView;

import app.media.ImageLoadUtils;
import app.core.util.Logger;

import app.im.conversion.adapter.ConversationAdapter;

import app.qrcode.QrCodeHelper;

import messager.app.R;
import messager.app.im.pojo.RobotNotice;

import org.tigase.messenger.chat.XsyMessage;

public class ConPushType_3 extends BaseConRow {
    public TextView titleText, goodsTips, subTips;
    public RoundImageView userHead;
    public TextView goodsSeeContent;
    public RoundImageView goodsIcon;

    public ConPushType_3(Fragment activity, XsyMessage message, int position, ConversationAdapter conversationAdapter) {
        super(activity, message, position, conversationAdapter);
    }

    @Override
    public void findViews() {
        userHead = (RoundImageView) findRowView(R.id.con_userhead);
        titleText = (TextView) findRowView(R.id.notice_title_1);
        goodsIcon = (RoundImageView) findRowView(R.id.goods_ico);
        goodsTips = (TextView) findRowView(R.id.goods_tips);
        subTips = (TextView) findRowView(R.id.sub_tips);
        goodsSeeContent = (TextView) findRowView(R.id.goods_see_content);
    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.row_received_notice_type_3, this);
    }

    /**
     * Returns the child with this id, or null if the layout has none. findViews casts each result
     * to the type the layout is expected to hold.
     */
    public final View findRowView(@IdRes int id) {
        return findViewById(id);
    }

    @Override
    public void fillContent() {
        String jsonString = message.getBody().getBodyOrEmpty();
        RobotNotice entity = gson.fromJson(jsonString, RobotNotice.class);
        // Logs the whole parsed notice under this class's tag, so the JSON fields can be compared
        // with what is drawn.
        Logger.debug("ConPushType_3", entity.toString());
        ImageLoadUtils.loadHeadImage(context, entity.mIco, userHead);
        titleText.setText(entity.mUrlTitleType);

        // The goods image goes through the same head-image loader as the sender icon, but into its
        // own RoundImageView.
        ImageLoadUtils.loadHeadImage(context, entity.mImg, goodsIcon);
        goodsTips.setText(entity.mTitle);
        subTips.setText(entity.mSubTitle);


        // Example: mUrlTitle "View" with an empty app link gives GONE. With both set, the label is
        // VISIBLE and reads "View".
        if (TextUtils.isEmpty(entity.mUrlTitle) || TextUtils.isEmpty(entity.getAppLinkUrl())) {
            goodsSeeContent.setVisibility(View.GONE);
        } else {
            goodsSeeContent.setVisibility(View.VISIBLE);
        }
        goodsSeeContent.setText(entity.mUrlTitle);
        // A hidden (GONE) label takes no taps, so this listener only acts when both the label text
        // and the link exist.
        goodsSeeContent.setOnClickListener(v -> QrCodeHelper.getInstance(activity).handleScanResult(entity.getAppLinkUrl()));
    }

    @Override
    public void onContentClick() {
    }

    @Override
    public void onSendDone() {
    }
}
