/*
 * Shows an invitation screen whose rows open the user's QR code, a QR scanner, the local contact
 * list, or a QQ or WeChat share dialog. initViews builds the share presenter, sets up the search
 * bar and creates the QQ and WeChat SDK handles. initEvents wires the option rows. A ShareNotice
 * arriving in succeed is turned into a share call on the presenter using those handles. Tapping
 * search slides the whole content up by a measured offset, and a result with request code 1 slides
 * it back.
 */
package messager.app.im.ui.fragment.contact.item.new_invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import common.app.ActivityRouter;
import common.app.base.view.TopBackBar;
import common.app.im.ui.fragment.qrcode.QRCodeFragment;

import app.core.ui.base.BaseDialogFragment;
import app.core.ui.base.BaseFragment;
import app.core.util.DisplayUtil;
import app.core.util.Logger;

import chat.im.manager.event.ShareNotice;
import app.contact.share.SearchAnimationListener;
import app.contact.share.ShareActions;
import app.contact.share.ShareHost;
import app.contact.share.SharePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.dialog.share.ShareDialogFragment;
import messager.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
import messager.app.im.ui.view.DrawableCenterTextView;

public class NewInvitationFragment extends BaseFragment<ShareActions> implements ShareHost {
    @BindView(R2.id.contact_invitation_topbar)
    public TopBackBar mContactInvitationTopbar;
    @BindView(R2.id.new_invitation_qr)
    public View mNewInvitationQr;
    @BindView(R2.id.new_invitation_scan)
    public View mNewInvitationScan;
    @BindView(R2.id.new_invitation_contatc)
    public View mNewInvitationContatc;
    @BindView(R2.id.new_invitation_qq)
    public View mNewInvitationQq;
    @BindView(R2.id.new_invitation_wechat)
    public View mNewInvitationWechat;
    @BindView(R2.id.contact_invitation_parent)
    public LinearLayout mContactInvitationParent;
    @BindView(R2.id.search)
    public DrawableCenterTextView mSearch;
    @BindView(R2.id.ic_qq)
    public ImageView mIcQq;
    @BindView(R2.id.ic_qq_tv)
    public TextView mIcQqTv;
    @BindView(R2.id.ic_wechat)
    public ImageView mIcWechat;
    @BindView(R2.id.ic_wechat_tv)
    public TextView mIcWechatTv;
    /**
     * Pixels the content was moved up for search. A value of 0 means it was not moved, which
     * onActivityResult checks before animating back.
     */
    public int translationOffset;
    /**
     * SDK handles are built in initSdks and passed to the presenter's share calls in succeed.
     */
    public IWXAPI wxApi;
    public Tencent tencent;
    @Override
    public void initViews() {
        // The presenter is not kept here; later calls go through mPresenter, which must be set by
        // then.
        new SharePresenter(this);
        mContactInvitationTopbar.setOnBackClickListener(view -> mActivity.finish());
        mContactInvitationTopbar.setTitle(R.string.new_invation_title, R.color.default_titlebar_title_color);
        setLeftDrawable(mSearch, R.drawable.common_search, getDimension(R.dimen.search_drawable_size));
        mSearch.setText(R.string.search);
        mSearch.setOnClickListener(view -> {
            Logger.debug(NewInvitationFragment.class.getSimpleName(), "=========1========");
            int[] location = new int[2];
            mSearch.getLocationOnScreen(location);
            ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) mSearch.getLayoutParams());
            // The offset lifts the search bar to just below the status bar, keeping its own top
            // margin. For example, y 400, status bar 60 and margin 20 give 320, and the content
            // moves from 0 to -320.
            translationOffset = location[1] - DisplayUtil.getStatusBarHeight() - marginLayoutParams.topMargin;
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -translationOffset);
            translateAnimation.setDuration(100);
            // fillAfter keeps the content at its moved position after the 100 ms run; without it
            // the layout would snap back.
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new SearchAnimationListener(this));
            Logger.debug(NewInvitationFragment.class.getSimpleName(), "=========2========");
            mContactInvitationParent.startAnimation(translateAnimation);
        });
        initSdks();
    }
    /**
     * Runs from initViews, so both handles exist before any share notice reaches succeed; the same
     * WeChat id is used to create and to register the API.
     */
    public final void initSdks() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
        wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initEvents() {
        // "My QR" starts an activity named by a string. Scan and contacts switch to fragments by
        // class name through targetFragment.
        mNewInvitationQr.setOnClickListener(view -> ActivityRouter.startActivity(mActivity,"com.app.my.MyQR"));
        mNewInvitationScan.setOnClickListener(view -> targetFragment(QRCodeFragment.class.getName()));
        mNewInvitationContatc.setOnClickListener(view -> targetFragment(LocalContactFragment.class.getName()));
        mNewInvitationQq.setOnClickListener(view -> {
            List<String> strings = Arrays.asList(getResources().getStringArray(R.array.qq_tips));
            // The dialog gets 1 for QQ (0 for WeChat below), and its tips array is copied into a
            // new ArrayList.
            BaseDialogFragment fragment = ShareDialogFragment.newInstance(1, new ArrayList<>(strings));
            fragment.show(getChildFragmentManager(),fragment.getClass().getSimpleName());
        });
        mNewInvitationWechat.setOnClickListener(view -> {
            List<String> strings = Arrays.asList(getResources().getStringArray(R.array.weixin_tips));
            BaseDialogFragment fragment = ShareDialogFragment.newInstance(0, new ArrayList<>(strings));
            fragment.show(getChildFragmentManager(),fragment.getClass().getSimpleName());
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_invitation, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Only ShareNotice objects are handled. Type 0 picks WeChat and any other type picks QQ.
     * Position 0 passes 0 to WeChat or 2 to QQ; any other position passes 1 to either.
     */
    @Override
    public void succeed(Object object) {
        if(object instanceof ShareNotice) {
            ShareNotice notice = (ShareNotice) object;
            if(notice.position == 0) {
                if(notice.type == 0) {
                    mPresenter.shareWechat(wxApi,0);
                } else {
                    mPresenter.shareQq(tencent, 2);
                }
            } else {
                if(notice.type == 0) {
                    mPresenter.shareWechat(wxApi,1);
                } else {
                    mPresenter.shareQq(tencent, 1);
                }
            }
        }
    }
    @Override
    public void onActivityResult(int request, int result, Intent data) {
        // Undo the upward translation applied when search was opened
        if(request == 1) {
            if(translationOffset != 0) {
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -translationOffset, 0);
                translateAnimation.setDuration(100);
                translateAnimation.setFillAfter(true);
                mContactInvitationParent.startAnimation(translateAnimation);
                // Reset so that a later result with request 1 does not move the content down a
                // second time.
                translationOffset = 0;
            }
        }
        super.onActivityResult(request, result, data);
    }

}
