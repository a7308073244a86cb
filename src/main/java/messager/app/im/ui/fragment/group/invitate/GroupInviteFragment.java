/*
 * Shows a received group invitation and lets the user confirm it. getBundleData takes the invite
 * message and its GROUP_INVITE_ID attribute from the fragment's parameter data. initViews then
 * creates the presenter, asks it to load the invite and sets up the grid adapter. The presenter
 * answers through showInviteInfo, which shows the inviter and passes the invited users to the
 * adapter. Tapping confirm sends the invite id and the joined user ids to the presenter.
 * onMembersAdded then marks the message as confirmed, saves it and notifies observers of that
 * message.
 */
package messager.app.im.ui.fragment.group.invitate;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;
import common.app.ui.view.NoScrollGridView;

import app.core.ui.base.BaseFragment;
import app.media.ImageLoadUtils;

import app.group.invite.GroupInvitePresenter;
import app.group.invite.GroupInvitePresenterContract;
import app.group.invite.GroupInviteView;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.GroupInvitateInfo;
import messager.app.im.ui.fragment.group.invitate.adapter.GroupInvitateAdapter;

import org.tigase.messenger.chat.XsyMessage;

import xmpp.client.XmppClient;

public class GroupInviteFragment extends BaseFragment<GroupInvitePresenterContract> implements GroupInviteView {

    @BindView(R2.id.group_invitate_title)
    public TopBackBar mGroupInvitateTitle;

    @BindView(R2.id.group_invitate_ico)
    public RoundImageView mGroupInvitateIco;

    @BindView(R2.id.group_invitate_name)
    public TextView mGroupInvitateName;

    @BindView(R2.id.group_invitate_content)
    public TextView mGroupInvitateContent;

    @BindView(R2.id.group_invitate_gv)
    public NoScrollGridView mGroupInvitateGv;

    @BindView(R2.id.group_invitate_confirm)
    public Button mGroupInvitateConfirm;

    /**
     * The invite chat message from the parameter data. It stays null if that data is not an
     * XsyMessage, and it is changed and saved again once members are added.
     */
    public XsyMessage message;

    /**
     * Read from the message's GROUP_INVITE_ID attribute, or an empty string when that attribute is
     * absent.
     */
    public String groupInviteId;

    public GroupInvitateAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_group_invite, container, false);
        // Keeps the Unbinder so the bound views can be released later.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initEvents() {
        mGroupInvitateConfirm.setOnClickListener((view) -> {
            // Sends the ids as one string. For example, users a and b give "a,b", and an empty
            // grid gives an empty string.
            mPresenter.addGroupMembers(groupInviteId, adapter.joinUserIds());
        });
    }

    @Override
    public void initViews() {
        new GroupInvitePresenter(this);
        // The load uses groupInviteId, which is only set in getBundleData.
        mPresenter.loadInviteInfo(groupInviteId);
        adapter = new GroupInvitateAdapter(mActivity);
        mGroupInvitateGv.setAdapter(adapter);

        mGroupInvitateTitle.setLeftClickListener(v -> mActivity.finish());
        mGroupInvitateTitle.setMiddleTitle(R.string.group_invite_title, R.color.default_titlebar_title_color);
    }

    @Override
    public void getBundleData(boolean isNewCreate) {
        super.getBundleData(true);
        if (mParamData instanceof XsyMessage) {
            message = (XsyMessage) mParamData;
            groupInviteId = message.getAttributeOrDefault("GROUP_INVITE_ID", "");
        }
    }

    @Override
    public void showInviteInfo(GroupInvitateInfo bean) {
        ImageLoadUtils.loadHeadImage(mActivity, bean.mUserAvatar, mGroupInvitateIco);
        mGroupInvitateName.setText(bean.mUserNick);
        // The content line is hidden whenever invite info arrives, so only the avatar, name and
        // member grid are shown.
        mGroupInvitateContent.setVisibility(View.GONE);
        adapter.setItems(bean.mInvitateItemInfos);
    }

    @Override
    public void onMembersAdded() {
        Log.d("log", "auditSuccess()" + message.toString());
        // Setting MSG_TYPE marks this message as a confirmed invite. The message is updated
        // through the chat manager before any observer is notified.
        message.putAttribute("MSG_TYPE", "GROUP_INVITE_CONFIRM");
        XmppClient.getInstance().getChatManager().updateMessage(message);
        // The URI ends with message.getMsgId(), so only observers of this message's URI, or of a parent
        // with descendants, are told.
        Uri uri = Uri.parse("content://notify.provider.example/msg/id/" + message.getMsgId());
        notifyUriChanged(uri);
    }

    public final void notifyUriChanged(Uri uri) {
        // A null observer leaves no observer out as the origin of the change, so every observer
        // registered for the URI is told.
        mActivity.getContentResolver().notifyChange(uri, null);
    }
}
