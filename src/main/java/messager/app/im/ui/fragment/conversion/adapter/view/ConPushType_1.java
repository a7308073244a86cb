/*
 * Shows a notice push whose JSON body is parsed into a RobotNotice: avatar, title, the first ext
 * entry as key and value, and a subtitle. A "see content" link appears only when both the URL
 * title and the app link are non-empty. Tapping it passes the app link and a title to
 * QrCodeHelper's handleScanResultWithTitle. Clicks on the bubble and send callbacks do nothing for
 * this row.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import common.app.base.view.RoundImageView;

import app.media.ImageLoadUtils;
import app.qrcode.QrCodeHelper;

import app.im.conversion.adapter.ConversationAdapter;

import java.util.List;

import messager.app.R;
import messager.app.im.pojo.RobotNotice;

import org.tigase.messenger.chat.XsyMessage;

public class ConPushType_1 extends BaseConRow {

    public RoundImageView ivAvatar;
    public TextView tvTitle;
    public LinearLayout titleLayout;
    public TextView tvSubTitle;
    public TextView tvExtValue;
    public TextView tvExtKey;
    public TextView tvSeeContent;

    public ConPushType_1(Fragment fragment, XsyMessage msg, int position, ConversationAdapter adapter) {
        super(fragment, msg, position, adapter);
    }

    @Override
    public void findViews() {
        // Same id as the base ivUserHead, so both fields point at one view.
        ivAvatar = (RoundImageView) findView(R.id.con_userhead);
        tvTitle = (TextView) findView(R.id.notice_title_1);
        titleLayout = (LinearLayout) findView(R.id.notice_title_parent);

        tvSubTitle = (TextView) findView(R.id.notice_sub_title_1);
        tvExtValue = (TextView) findView(R.id.change_balance);
        tvExtKey = (TextView) findView(R.id.change_remarket);
        tvSeeContent = (TextView) findView(R.id.wallet_see_content);

    }

    @Override
    public void onContentClick() {

    }

    public final View findView(@IdRes int viewId) {
        return findViewById(viewId);
    }


    @Override
    public void inflateLayout() {
        // The inflated layout must provide every id looked up in findViews and in BaseConRow.
        inflater.inflate(R.layout.row_received_notice_type_1, this);

    }

    @Override
    public void fillContent() {
        final String body = message.getBody().getBody();
        RobotNotice pushContents = gson.fromJson(body, RobotNotice.class);
        ImageLoadUtils.loadHeadImage(context, pushContents.mIco, ivAvatar);

        tvTitle.setText(pushContents.mUrlTitleType);

        List<RobotNotice.Ext> extList = pushContents.mExt;
        // Only the first ext entry is shown. With a null or empty list, the value and subtitle
        // views keep whatever text they already had.
        if (extList != null && extList.size() > 0) {
            RobotNotice.Ext ext = pushContents.mExt.get(0);
            tvExtValue.setText(ext.mValue);
            tvSubTitle.setText(ext.mKey);
        }
        tvExtKey.setText(pushContents.mSubTitle);

        if (!TextUtils.isEmpty(pushContents.mUrlTitle) && !TextUtils.isEmpty(pushContents.getAppLinkUrl())) {
            tvSeeContent.setVisibility(VISIBLE);
        } else {
            tvSeeContent.setVisibility(GONE);
        }
        // The text is set even when the link is hidden, so it is ready if a later bind shows it.
        tvSeeContent.setText(pushContents.mUrlTitle);
        tvSeeContent.setOnClickListener(view -> {
            // The title defaults to the title type and is replaced by the first ext key when that
            // key is non-empty. For example, type "X" with key "Y" opens with "Y". Each
            // fillContent replaces this listener with one that uses the newly parsed notice.
            String title = pushContents.mUrlTitleType;
            List<RobotNotice.Ext> extL = pushContents.mExt;
            if (extL != null && extL.size() > 0) {
                RobotNotice.Ext ext = pushContents.mExt.get(0);
                if (!TextUtils.isEmpty(ext.mKey)) {
                    title = ext.mKey;
                }
            }
            QrCodeHelper.getInstance(activity).handleScanResultWithTitle(pushContents.getAppLinkUrl(), title);
        });
    }


    @Override
    public void onSendDone() {

    }
}
