/*
 * Explains why a group invitation cannot be used: the group's logo, name and an error message are
 * read from an ImGroup passed as the launch parameter. The confirmation fragment fills mErrorInfo
 * and starts this screen through newIntent. The back button only finishes the activity, and
 * initEvents registers nothing else.
 */
package messager.app.im.ui.fragment.detial.group.invitate_invalid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;
import common.app.im.model.entity.ImGroup;

import app.core.ui.base.BaseFragment;
import app.media.ImageLoadUtils;

import messager.app.R;
import messager.app.R2;

public class InvitateInvalidFragment extends BaseFragment {

    @BindView(R2.id.group_invitate_invalid_topbar)
    public TopBackBar mGroupInvitateConfirmTopbar;
    @BindView(R2.id.group_invitate_invalid_ico)
    public RoundImageView mGroupInvitateConfirmIco;
    @BindView(R2.id.group_invitate_invalid_name)
    public TextView mGroupInvitateConfirmName;
    @BindView(R2.id.group_invitate_invalid_tips)
    public TextView mGroupInvitateInvalidTips;


    public static Intent newIntent(Context context, ImGroup group) {
        // Hands the group to BaseFragment.getParIntent together with this fragment's class name;
        // getBundleData expects to find it again as an ImGroup.
        return BaseFragment.getParIntent(context, group, InvitateInvalidFragment.class.getName());
    }

    public ImGroup group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitate_invalid, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        mGroupInvitateConfirmTopbar.setBackClickListener(view -> mActivity.finish());
        mGroupInvitateConfirmTopbar.setTitle(R.string.group_invitate_title, R.color.default_titlebar_title_color);
        String ico = group.getGroupLogo();
        ImageLoadUtils.loadHeadImage(mActivity, ico, mGroupInvitateConfirmIco);
        mGroupInvitateConfirmName.setText(group.getGroupName());
        // Shows whatever message the caller stored in mErrorInfo; the confirmation fragment fills
        // it just before starting this screen.
        mGroupInvitateInvalidTips.setText(group.mErrorInfo);
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void getBundleData(boolean hasParams) {
        // Forces parameter loading; a parameter that is not an ImGroup leaves group null, and
        // initViews reads group without a null check.
        super.getBundleData(true);
        if (mParamData instanceof ImGroup) {
            this.group = (ImGroup) mParamData;
        }
    }

}
