/*
 * Shows a group's QR code screen with the group's avatar, its name and a picture fetched through
 * the picture presenter, plus a bottom sheet for saving or sharing that picture. The group comes
 * from the fragment's parameter data in getBundleData, and initViews needs it there: without it,
 * initViews closes the activity. initEvents builds the sheet, and each choice calls the presenter
 * with the group id. The presenter answers through displayBitmap with the image and through
 * startShare with a file path, which is turned into a share intent.
 */
package messager.app.im.ui.fragment.detial.group.qr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;
import common.app.im.model.entity.ImGroup;

import com.cocosw.bottomsheet.BottomSheet;

import app.core.ui.base.BaseFragment;
import app.media.ImageLoadUtils;

import app.chat.picture.PicturePresenter;
import app.chat.picture.PictureView;
import app.chat.picture.PicturePresenterImpl;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.fragment.conversion.forward.ForwardFragment;

/**
 * 群二维码
 */
public class GroupQRFragment extends BaseFragment<PicturePresenter> implements PictureView {

    @BindView(R2.id.group_qr)
    public TopBackBar mGroupQr;
    @BindView(R2.id.group_qr_ico)
    public RoundImageView mGroupQrIco;
    @BindView(R2.id.group_qr_name)
    public TextView mGroupQrName;
    @BindView(R2.id.group_qr_content)
    public ImageView mGroupQrContent;
    @BindView(R2.id.group_qr_tips)
    public TextView mGroupQrTips;
    public ImGroup group;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View inflate = inflater.inflate(R.layout.fragment_group_qr, container, false);
        mUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void getBundleData(boolean isActivity) {
        // The isActivity argument is not passed on; the parent is called with true in every case
        // before mParamData is read.
        super.getBundleData(true);
        final Object paramData = this.mParamData;
        // A parameter that is not an ImGroup, including null, leaves group untouched, so it stays
        // null and initViews then closes the activity.
        if (paramData instanceof ImGroup) {
            group = (ImGroup) paramData;
        }
    }

    /**
     * Configured once in initEvents; every tap on the top bar's share icon builds and shows a new
     * dialog from it.
     */
    public BottomSheet.Builder shareDialog;

    @Override
    public void initEvents() {
        shareDialog = new BottomSheet.Builder(mActivity, com.cocosw.bottomsheet.R.style.BottomSheet_Dialog);
        shareDialog.sheet(ITEM_SAVE_PHOTO, getString(R.string.code_save_local));
        shareDialog.sheet(ITEM_SHARE_PHOTO, getString(R.string.code_share));
        shareDialog.sheet(ITEM_CANCEL, getString(R.string.cancel));
        // The which value is the id given to sheet() above, so 1 saves, 2 shares and 3 dismisses;
        // any other id does nothing.
        shareDialog.listener((dialog, which) -> {
            switch (which) {
                case ITEM_SAVE_PHOTO:
                    mPresenter.savePicture(group.getGroupId());
                    break;
                case ITEM_SHARE_PHOTO:
                    mPresenter.sharePicture(group.getGroupId());
                    break;
                case ITEM_CANCEL:
                    dialog.dismiss();
                    break;
            }
        });

    }

    static final int ITEM_SAVE_PHOTO = 1;
    static final int ITEM_SHARE_PHOTO = 2;
    static final int ITEM_CANCEL = 3;

    @Override
    public void initViews() {
        if (group == null) {
            mActivity.finish();
            return;
        }
        ImageLoadUtils.loadHeadImage(mActivity, group.groupLogo, mGroupQrIco);
        mGroupQrName.setText(group.getGroupName());
        mGroupQr.setLeftClickListener(v -> mActivity.finish());
        mGroupQr.setTitle(R.string.group_invitate_title, R.color.default_text_color);
        mGroupQr.setRightIcon(R.drawable.im_share_ico, R.color.default_text_color, view ->
                shareDialog.build().show());
        // mPresenter is used on the next line and nothing in this class assigns it, so this
        // presenter, built with this view, must be what ends up in mPresenter.
        new PicturePresenterImpl(this);
        mPresenter.showPicture(group.getGroupId());
    }


    @Override
    public void displayBitmap(Bitmap bitmap) {
        mGroupQrContent.setImageBitmap(bitmap);
    }

    @Override
    public void startShare(String shareFile) {
        // shareFile is the path the presenter hands back after sharePicture; ForwardFragment wraps
        // it in the intent started here.
        Intent intent = ForwardFragment.createShareIntent(mActivity, shareFile);
        mActivity.startActivity(intent);
    }

}
