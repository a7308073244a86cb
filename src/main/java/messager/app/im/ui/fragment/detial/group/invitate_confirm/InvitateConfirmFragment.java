/*
 * Shows a group invitation: the group's logo, name and member count come from an ImGroup passed as
 * the launch parameter, and a join button asks the chat-group presenter to add the user to that
 * group. getBundleData must store the group before initViews reads it, and initViews constructs
 * ChatGroupImpl with this fragment as its view. The presenter's answer arrives in onGroupUpdated,
 * which either routes to the invalid-invitation screen or opens the group conversation, then
 * closes the hosting activity.
 */
package messager.app.im.ui.fragment.detial.group.invitate_confirm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;
import common.app.im.event.Chat;
import common.app.im.model.entity.ImGroup;

import app.core.ui.base.BaseFragment;
import app.media.ImageLoadUtils;

import k.a.a.f.b.f.a.chatgroup.ChatGroupPresenter;
import k.a.a.f.b.f.a.chatgroup.ChatGroupView;
import k.a.a.f.b.f.a.chatgroup.ChatGroupImpl;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment;

public class InvitateConfirmFragment extends BaseFragment<ChatGroupPresenter> implements ChatGroupView {

    @BindView(R2.id.group_invitate_confirm_topbar)
    public TopBackBar mGroupInvitateConfirmTopbar;
    @BindView(R2.id.group_invitate_confirm_ico)
    public RoundImageView mGroupInvitateConfirmIco;
    @BindView(R2.id.group_invitate_confirm_name)
    public TextView mGroupInvitateConfirmName;
    @BindView(R2.id.group_invitate_confirm_member_count)
    public TextView mGroupInvitateConfirmMemberCount;
    @BindView(R2.id.group_invitate_confirm_join)
    public Button mGroupInvitateConfirmJoin;

    /**
     * Set only by getBundleData; initViews and the join click use it without a null check.
     */
    public ImGroup group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitate_confirm, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        mGroupInvitateConfirmTopbar.setBackClickListener(view -> mActivity.finish());
        mGroupInvitateConfirmTopbar.setTitle(R.string.invitateconfirm, R.color.default_titlebar_title_color);
        String ico = group.getGroupLogo();
        ImageLoadUtils.loadHeadImage(mActivity, ico, mGroupInvitateConfirmIco);
        mGroupInvitateConfirmName.setText(group.getGroupName());
        int count = group.mMemberCount;
        mGroupInvitateConfirmMemberCount.setText(String.valueOf(count));

        // The created object is not kept in a field; its constructor is given this fragment as the
        // view.
        new ChatGroupImpl(this);
    }

    @Override
    public void initEvents() {
        mGroupInvitateConfirmJoin.setOnClickListener(view -> mPresenter.addMembers(group.getGroupId()));
    }

    @Override
    public void getBundleData(boolean hasParams) {
        // Passes true regardless of hasParams, so the parameter is always loaded; anything other
        // than an ImGroup leaves group null.
        super.getBundleData(true);
        if (mParamData instanceof ImGroup) {
            this.group = (ImGroup) mParamData;
        }
    }

    @Override
    public void onGroupUpdated(ImGroup group) {
        // The parameter shadows the group field, so the edits below change the presenter's object.
        // A null mInviteId fails this check and takes the conversation branch.
        if ("-1".equals(group.mInviteId)) {
            group.mErrorInfo = getString(R.string.need_qunzhu_invitation);
            startActivity(InvitateInvalidFragment.newIntent(mActivity, group));
        } else {
            group.mIsQr = true;
            // A null or empty invitePeople is replaced by an empty string.
            Chat chat = new Chat(
                    group.getGroupId(),
                    group.getGroupName(),
                    TextUtils.isEmpty(group.invitePeople) ? "" : group.invitePeople,
                    3,
                    group.mInviteId,
                    group.groupOwner
            );

            targetFragment4P(ConversionFragment.class.getName(), chat);
        }

        // Runs on both branches, so this screen closes whether the invitation was rejected or
        // accepted.
        mActivity.finish();
    }

}
