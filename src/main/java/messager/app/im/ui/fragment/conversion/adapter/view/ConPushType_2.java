/*
 * Renders a received notice row from a RobotNotice parsed out of the message body JSON. The row
 * shows a sender icon, a category title, a data line and an optional link label. fillContent
 * writes into the views that findViews looked up, so those lookups must run on the inflated
 * row_received_notice_type_2 layout first. Tapping the link label hands the notice's app link to
 * QrCodeHelper, the same handler that processes scanned codes.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import common.app.base.view.RoundImageView;

import app.media.ImageLoadUtils;

import app.im.conversion.adapter.ConversationAdapter;

import app.qrcode.QrCodeHelper;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.RobotNotice;

import org.tigase.messenger.chat.XsyMessage;

public class ConPushType_2 extends BaseConRow {

    public TextView titleText, dataText;
    public RoundImageView userHead;
    public LinearLayout titleParent;
    @BindView(R2.id.chat_see_content)
    public TextView mChatSeeContent;

    public ConPushType_2(Fragment activity, XsyMessage message, int position, ConversationAdapter conversationAdapter) {
        super(activity, message, position, conversationAdapter);
    }

    @Override
    public void findViews() {
        userHead = (RoundImageView) findRowView(R.id.con_userhead);
        titleText = (TextView) findRowView(R.id.notice_title_1);
        titleParent = (LinearLayout) findRowView(R.id.notice_title_parent);
        mChatSeeContent = (TextView) findRowView(R.id.chat_see_content);
        dataText = (TextView) findRowView(R.id.notice_type_2_data);

    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.row_received_notice_type_2, this);
    }

    /**
     * Returns the child view with this id, or null when the inflated layout lacks it. The casts in
     * findViews rely on the layout holding views of those exact types.
     */
    public final View findRowView(@IdRes int id) {
        return findViewById(id);
    }

    @Override
    public void fillContent() {
        String jsonString = message.getBody().getBodyOrEmpty();
        RobotNotice entity = gson.fromJson(jsonString, RobotNotice.class);
        ImageLoadUtils.loadHeadImage(context, entity.mIco, userHead);

        titleText.setText(entity.mUrlTitleType);
        mChatSeeContent.setText(entity.mUrlTitle);

        // The link label shows only when both the label text and the app link are non-empty.
        // TextUtils.isEmpty counts null as empty, so a notice missing either field hides the
        // label.
        if (TextUtils.isEmpty(entity.mUrlTitle) || TextUtils.isEmpty(entity.getAppLinkUrl())) {
            mChatSeeContent.setVisibility(View.GONE);
        } else {
            mChatSeeContent.setVisibility(View.VISIBLE);
        }
        dataText.setText(entity.mTitle);

        mChatSeeContent.setText(entity.mUrlTitle);
        // The listener is attached whether or not the label is hidden. A GONE view takes no taps,
        // so the listener only fires while the label is visible.
        mChatSeeContent.setOnClickListener(v -> QrCodeHelper.getInstance(activity).handleScanResult(entity.getAppLinkUrl()));

    }

    @Override
    public void onContentClick() {

    }

    @Override
    public void onSendDone() {

    }
}
