/*
 * Shows and edits the details of one group chat: its name, avatar, member grid, invite mode, mute,
 * shield and do-not-disturb switches, and the dismiss, leave or join button. A Chat or ImGroup
 * arrives through getBundleData. initViews builds the presenter and grid adapter and requests
 * data. The GroupDetailView callbacks (showGroup, showUserRole, onManagerAdded and the rest) then
 * write results back into fields and views. The fields group, memberState, isOwner and inviteState
 * are shared by the click handlers, so what a tap does depends on which callbacks have already
 * run. Changing the avatar goes through picking or taking a photo, cropping, then onCropResult and
 * updateGroupLogo.
 */
package messager.app.im.ui.fragment.detial.group;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.base.view.RoundImageView;
import common.app.base.view.SlideSwitchButton;
import common.app.base.view.TopBackBar;
import common.app.base.view.XGridView;
import common.app.im.event.Chat;
import common.app.im.model.entity.GroupMember;
import common.app.im.model.entity.ImGroup;
import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import app.core.permission.callback.PermissionCallback;
import app.media.MediaPicker;
import app.dialog3.BottomOperationDialog;
import app.core.util.Logger;
import app.core.util.ApiPrefs;
import app.core.util.ImageCropUtil;
import app.core.util.FileUtils;
import app.media.ImageLoadUtils;
import app.core.ui.ToastUtil;
import app.model.error.Counter;
import app.im.data.ImDataRepository;
import im.group.detail.GroupDetailPresenter;
import im.group.detail.GroupDetailPresenterImpl;
import im.group.detail.GroupDetailView;
import messenger.im.chat.ui.session.dialog.BottomMenuDialog;
import messenger.im.chat.ui.session.delete.DeleteMessageDialog;
import k.a.a.f.b.f.a.groupmember.GroupMemberGridAdapter;
import xmpp.client.XmppClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.ChkUserInGroupBean;
import messager.app.im.ui.dialog.edit.EditDialogFragment;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.fragment.detial.group.del.DelMemberFragment;
import messager.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment;
import messager.app.im.ui.fragment.detial.group.more.GDetialMoreFragment;
import messager.app.im.ui.fragment.detial.group.qr.GroupQRFragment;
import messager.app.im.ui.fragment.detial.single.DetailFragment;
import messager.app.im.ui.fragment.group.changeowner.ChangeGroupOwnerFragment;
import messager.app.im.ui.fragment.group.circle.GroupCircleFragment;
import messager.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import messager.app.im.ui.fragment.pic.vp.PicFragment;

/**
 * 群聊详细信息
 */
public class GDetialFragment extends BaseFragment<GroupDetailPresenter> implements GroupDetailView {

    @BindView(R2.id.gdetial_topbar)
    public TopBackBar mGdetialTopbar;
    @BindView(R2.id.gdetial_ico)
    public TextView mGdetialIco;
    @BindView(R2.id.ll_shequnquan)
    public LinearLayout ll_shequnquan;
    @BindView(R2.id.gdetial_invite_qr)
    public TextView mGdetialInviteQr;
    @BindView(R2.id.group_ico_p)
    public RelativeLayout mGroupIcoP;
    @BindView(R2.id.group_ico)
    public RoundImageView mGroupIco;
    @BindView(R2.id.gdetial_name_tips)
    public TextView mGdetialNameTips;
    @BindView(R2.id.ll_group_name)
    public LinearLayout mLlGroupName;
    @BindView(R2.id.gdetial_invite_tips)
    public TextView mGdetialInviteTips;
    @BindView(R2.id.gdetial_invite)
    public TextView mGdetialInvite;
    @BindView(R2.id.gdetial_invite_line)
    public View mGdetialInviteLine;
    @BindView(R2.id.gdetial_shield_slide)
    public SlideSwitchButton mGdetialShieldSlide;
    @BindView(R2.id.gdetial_disturbing_slide)
    public SlideSwitchButton mDetialDisturbingSlide;
    @BindView(R2.id.gdetial_disturbing)
    public TextView mGdetialDisturbing;
    @BindView(R2.id.gdetial_disturbing_line)
    public View mGdetialDisturbingLine;
    @BindView(R2.id.gdetial_clear)
    public TextView mGdetialClear;
    @BindView(R2.id.group_dismiss)
    public Button mGroupDismiss;
    @BindView(R2.id.gdetial_shield)
    public TextView mGdetialShield;
    @BindView(R2.id.gdetial_name)
    public TextView mGdetialName;
    @BindView(R2.id.gdetial_parent)
    public ScrollView mGdetialParent;

    @BindView(R2.id.group_person)
    public XGridView mGroupPerson;
    @BindView(R2.id.group_info)
    public TextView mGroupInfo;

    public EditDialogFragment nicknameDialog;
    public EditDialogFragment groupNameDialog;
    public DeleteMessageDialog clearDialog; //清理消息
    public BottomOperationDialog popupWindow;//修改图标

    /**
     * One list instance is shared with the presenter and the grid adapter. showGroup clears and
     * refills it rather than replacing it, so the adapter keeps seeing the current data.
     */
    public List<GroupMember> members = new ArrayList<>();

    public String[] inviteOptions;
    public BottomMenuDialog inviteDialog;
    /**
     * Taken from the Chat's bare id in initViews, and replaced by group.groupId when an ImGroup
     * was passed. Every presenter call made by id uses it.
     */
    public String groupId;
    public Chat chat;
    public ImGroup group;
    public GroupMemberGridAdapter groupMemberAdapter;
    public Account currentAccount;
    /**
     * Set only by showUserRole. It is read by the dismiss button and by updateGroupView, which
     * treat 1 as a member, 2 as not joined and 3 as unable to join. It stays 0 until the role
     * arrives.
     */
    public int memberState = 0;
    /**
     * Cached result of isGroupOwner, returned unchanged while group is null.
     */
    public boolean isOwner = false; // 是否为群主

    @BindView(5076)
    public RelativeLayout rl_jinyan;
    @BindView(R2.id.slide_jinyan)
    public SlideSwitchButton slide_jinyan;
    @BindView(R2.id.vue_jinyan)
    public View vue_jinyan;

    @BindView(R2.id.manager_more)
    public TextView mManagerMore;

    @BindView(R2.id.ll_self_nickname)
    public LinearLayout mLlSelfNickname;
    @BindView(4651)
    public View mLlSelfNickname_line;
    @BindView(R2.id.gdetial_selfnickname_tips)
    public TextView mGdetialSelfnicknameTips;

    @BindView(R2.id.authsee_layout)
    public RelativeLayout mAuthSeeLayout;
    @BindView(R2.id.authsee_line)
    public View mAuthSeeLine;
    @BindView(R2.id.authsee_set)
    public TextView mAuthSeeSet;
    @BindView(R2.id.authsee_slide)
    public SlideSwitchButton mAuthSeeSlide;

    /**
     * Refreshes the grid at once, then scrolls back to the top 500 ms later, after the refresh has
     * had time to lay out. The inner null check covers views that are unbound during that delay.
     */
    public void scrollToTop() {
        groupMemberAdapter.notifyDataSetChanged();
        if (mGdetialParent != null) {
            mGdetialParent.postDelayed(() -> {
                if (mGdetialParent != null) {
                    mGdetialParent.scrollTo(0, 0);
                }
            }, 500);
        }
    }

    @Override
    public void setCircleOn(boolean isOn) {
        mAuthSeeSlide.setDefaultState(isOn);
    }


    /**
     * Replaces the first member whose account matches gm.account at the same index, so the grid
     * order does not change. With no match the list stays as it was, but the grid is still
     * refreshed.
     */
    @Override
    public void showGroupMember(GroupMember gm) {
        Logger.debug("GDetialFragment", "=====" + gm);
        if (members != null && groupMemberAdapter != null) {
            for (int i = 0; i < members.size(); i++) {
                GroupMember member = members.get(i);
                if (TextUtils.equals(member.account, gm.account)) {
                    Logger.debug("GDetialFragment", "=====" + gm);
                    members.remove(i);
                    members.add(i, gm);
                    break;
                }
            }

            groupMemberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After showing the new nickname, drops the cached member entry for the current user in this
     * group and asks the presenter to reload that user, so later reads do not return the old
     * nickname.
     */
    @Override
    public void showGroupNickname(String nickname) {
        mGdetialSelfnicknameTips.setText(nickname);
        ImDataRepository.getInstance().invalidateGroupMember(currentAccount.innerAccount, groupId);
        mPresenter.refreshUserInfo(groupId, currentAccount.innerAccount);
    }

    /**
     * 事件绑定
     */
    @Override
    public void initEvents() {
        mGdetialIco.setOnClickListener(v -> {
            if (isGroupOwner()) { // 是群主
                popupWindow.show();
            }
        });

        ll_shequnquan.setOnClickListener(v -> {
            if (group == null) return;
            targetFragment4S(GroupCircleFragment.class.getName(), group.groupId);
        });

        mGdetialInviteQr.setOnClickListener(v -> {
            if (group == null) return;
            targetFragment4P(GroupQRFragment.class.getName(), group);
        });

        mGroupIco.setOnClickListener(v -> {
            if (group == null) return;
            String bareId = group.groupId;
            String avatarOrigin = group.getMAvatarOrigin();
            targetFragment4SList(PicFragment.class.getName(), PicFragment.buildExtraArgs(bareId, avatarOrigin));
        });

        // The switch's starting state comes from group.isBother == 1, set in initViews and
        // showGroup. Toggling it sends the matching request for the whole group.
        mDetialDisturbingSlide.setSlideListener((isOpen, view) -> {
            if (group == null) return;
            if (isOpen) { //设置消息免打扰
                mPresenter.setDoNotDisturb(group);
            } else { // 取消消息免打扰
                mPresenter.cancelDoNotDisturb(group);
            }
        });

        slide_jinyan.setSlideListener((isOpen, view) -> {
            if (group == null) return;
            if (isOpen) { //开启禁言
                mPresenter.setMemberAdmin(group.groupId, 1);
            } else { // 关闭禁言
                mPresenter.setMemberAdmin(group.groupId, 0);
            }
        });

        // Switch on sends 0 and switch off sends 1. showGroup sets the switch on when
        // getAuth_see() is 0, so both directions use the same mapping.
        mAuthSeeSlide.setSlideListener((isOpen, view) -> {
            if (group == null) return;
            if (isOpen) {
                mPresenter.setCircleEnabled(group, 0);
            } else {
                mPresenter.setCircleEnabled(group, 1);
            }
        });

        // Owners cannot shield their own group. The switch is forced back off, an error is shown,
        // and no request is sent.
        mGdetialShieldSlide.setSlideListener((isOpen, view) -> {
            if (group == null) return;
            if (isOpen) { // 屏蔽消息
                if (isGroupOwner()) {
                    showMsg(R.string.group_admin_err);
                    mGdetialShieldSlide.setDefaultState(false);
                } else {
                    mPresenter.shieldGroup(group);
                }
            } else { // 取消屏蔽消息
                mPresenter.unshieldGroup(group);
            }
        });

        // Chooses by role. An owner dismisses the group, memberState 1 leaves it, and any other
        // state asks to join, passing the current inviteState.
        mGroupDismiss.setOnClickListener(v -> {
            if (group == null) return;
            if (isGroupOwner()) { // 是群主 解散群
                mPresenter.destroyGroup(groupId);
            } else if (memberState == 1) { // 退群
                mPresenter.exitGroup(groupId);
            } else { // 加群
                mPresenter.addGroupMembers(groupId, inviteState);
            }
        });

        // The invite option row and its tips label open the same dialog, and only for the owner.
        mGdetialInvite.setOnClickListener(v -> {
            if (isGroupOwner()) { //群主才有权限
                inviteDialog.show();
            }
        });

        mGdetialInviteTips.setOnClickListener(v -> {
            if (isGroupOwner()) { //群主才有权限
                inviteDialog.show();
            }
        });

        //修改群名称
        mLlGroupName.setOnClickListener(v -> {
            if (isGroupOwner()) { //群主才有权限修改群名字
                groupNameDialog = EditDialogFragment.newInstance(
                        getString(R.string.input_group_name),
                        getString(R.string.input_group_name_hint)
                );
                // The empty check runs on the trimmed input, which is also the stored name.
                // group.groupName is changed locally before the update request is sent.
                groupNameDialog.setListener((dialog, name) -> {
                    if (name == null || TextUtils.isEmpty(name.trim())) {
                        showMsg(R.string.group_name_not_empty);
                    } else {
                        group.groupName = name.trim();
                        String message = currentAccount.nickName + getString(R.string.change_group_name) + name.trim();
                        mPresenter.updateGroupInfo(1, message, group);
                    }
                });
                groupNameDialog.show(getChildFragmentManager(), groupNameDialog.getClass().getSimpleName());
            }
        });

        // clearDialog is assigned further down in this method. That works because the lambda reads
        // the field only when the view is clicked.
        mGdetialClear.setOnClickListener(v -> {
            clearDialog.show();
        });


        mGroupInfo.setOnClickListener(v -> {
            if (group == null) return;
            targetFragment4P(GDetialMoreFragment.class.getName(), group);
        });

        // 清空聊天记录
        clearDialog = new DeleteMessageDialog(mActivity, R.style.ButtomDialogStyle, v -> {
            showMsg(R.string.delete_message_ok);
            XmppClient.getInstance().getChatManager().clearMessages(chat.getFullId(),true);

            Uri newDeleteUri = Uri.withAppendedPath(
                    Uri.parse("content://notify.provider.example/cleanmsg/id"), chat.getBareId());
            mActivity.getContentResolver().notifyChange(newDeleteUri, null);
            if (chat.isGroup()) { //如果是群聊清除
                ApiPrefs.setImGroupClean(chat.getBareId(), "" + System.currentTimeMillis());
            }
            if (mActivity != null) {
                mActivity.finish();
            }
        });

        //群成员
        mGroupPerson.setOnItemClickListener((parent, view, position, id) -> {
            // The trailing grid cells are action buttons. For an owner with getCount() 7, position
            // 6 opens member deletion, position 5 opens the invite picker, and positions 0 to 4
            // are members. For everyone else only the last cell is an action.
            int itemSize = groupMemberAdapter.getCount();
            if (isGroupOwner()) {
                if (position == itemSize - 1) {
                    targetFragment4SForResult(DelMemberFragment.class.getName(), groupId);
                } else if (position == itemSize - 2) {  // 是群主 倒数第二个item为加号键

                    // Owner invites always pass 1 as the confirmation flag, whatever the group's
                    // settings.
                    CreateGroupFragment.GroupType type = new CreateGroupFragment.GroupType(
                            "GROUP_INVITE",
                            groupId,
                            1
                    );
                    targetFragment4P(CreateGroupFragment.class.getName(), type);
                    mActivity.overridePendingTransition(R.anim.up_down_enter, R.anim.up_down_exit);
                } else {
                    GroupMember item = (GroupMember) groupMemberAdapter.getItem(position);
                    if (item.account != null && item.account.equals(currentAccount.innerAccount)) {
                        ActivityRouter.startActivity(mActivity, "com.app.my.personal_info.PersonalInfoActivity");
                    } else {
                        // For any other member, a new Chat of type 0 opens that member's detail
                        // page; the local variable shadows the chat field. Tapping your own cell
                        // opens the personal info screen instead.
                        Chat chat = new Chat(0, item.getAccount(), item.getNickName());
                        targetFragment4P(DetailFragment.class.getName(), chat);
                    }
                }


            } else {

                if (position == itemSize - 1) { //非群主
                    // A known group whose allowInvites() is not 1 blocks the invite with a
                    // message. A null group falls through and may still invite.
                    if (group != null && group.allowInvites() != 1) {
                        showMsg("仅群主可以邀请");
                        return;
                    }
                    // The flag is 1 when the group is null or inviteNeedConfirm() is not 1, and 0
                    // only when inviteNeedConfirm() returns 1. For example, inviteNeedConfirm()
                    // returning 0 gives flag 1.
                    boolean groupNeedConfirm = false;
                    if (group == null) {
                        groupNeedConfirm = true;
                    } else if (group.inviteNeedConfirm() != 1) {
                        groupNeedConfirm = true;
                    }

                    CreateGroupFragment.GroupType type = new CreateGroupFragment.GroupType(
                            "GROUP_INVITE",
                            groupId,
                            groupNeedConfirm ? 1 : 0);
                    targetFragment4P(CreateGroupFragment.class.getName(), type);
                } else {
                    GroupMember item = (GroupMember) groupMemberAdapter.getItem(position);
                    Logger.debug("GDetialFragment", item.account + "\t" + currentAccount.innerAccount);
                    if (item.account != null && item.account.equals(currentAccount.innerAccount)) {
                        // Non-owners who tap their own cell go to the settings screen, whereas
                        // owners go to personal info.
                        ActivityRouter.startActivity(mActivity, "com.app.my.setting.MySettingActivity");
                    } else {
                        Chat chat = new Chat(0, item.getAccount(), item.getNickName());
                        targetFragment4P(DetailFragment.class.getName(), chat);
                    }
                }
            }
        });

    }

    /**
     * Order matters here. currentAccount and groupId must be set before the presenter calls. The
     * adapter must exist before isGroupOwner runs with a non-null group, because that method calls
     * setShow_del on it.
     */
    @Override
    public void initViews() {
        mGdetialTopbar.setLeftClickListener(v -> {
            mActivity.finish();
        });
        mGdetialTopbar.setTitle(R.string.shequnxinxi, R.color.default_text_color);
        currentAccount = AppState.getInstance().getAccount();

        if (chat != null) {
            groupId = chat.getBareId();
        }

        mManagerMore.setOnClickListener(v -> {
            if (group == null) return;
            targetFragment4S(ChangeGroupOwnerFragment.class.getName(), group.groupId);
        });


        // Creates the presenter, which receives the same members list the adapter will show. The
        // instance is not kept here, and mPresenter is used from the following lines.
        new GroupDetailPresenterImpl(this, members);


        // With an ImGroup passed in, the screen draws from it immediately and the adapter is told
        // the owner. With only a Chat, the adapter starts without an owner and the group is
        // fetched, arriving later through showGroup.
        if (group != null) {
            groupId = group.groupId;
            mPresenter.lodGroupRole(groupId);
            groupMemberAdapter = new GroupMemberGridAdapter(mActivity, members, group.groupOwner);
            isOwner = isGroupOwner();
            mDetialDisturbingSlide.setDefaultState(group.isBother == 1);
            updateGroupView(group);
        } else {
            mPresenter.lodGroupRole(groupId);
            Logger.info("logN", "测试222");
            groupMemberAdapter = new GroupMemberGridAdapter(mActivity, members);
            // 获取最新的群聊信息
            mPresenter.loadGroupInfo(groupId);
        }

        inviteOptions = getResources().getStringArray(R.array.group_chat_invite);
        mGroupPerson.setNumColumns(5);
        mGroupPerson.setAdapter(groupMemberAdapter);
        // The membership check result comes back through showUserCheck.
        mPresenter.checkUserInGroup(groupId); //判断是不是群成员

        // 群聊邀请
        inviteDialog = new BottomMenuDialog(mActivity, inviteOptions, R.style.ButtomDialogStyle, new BottomMenuDialog.ButtonClickListener() {
            @Override
            public void onMiddleClick(View view) {
                if (inviteState != 1) {
                    mPresenter.addManager(groupId);
                } else {
                    showMsg(R.string.current_staus_yes);
                }

            }

            @Override
            public void onBottomClick(View view) {
                if (inviteState != 2) {
                    mPresenter.cancelManager(groupId);
                } else {
                    showMsg(R.string.current_staus_yes);
                }
            }

            @Override
            public void onTopClick(View view) {
                if (inviteState != 0) {
                    mPresenter.setGroupMode(groupId);
                } else {
                    showMsg(R.string.current_staus_yes);
                }
            }
        });

        // 修改群头像
        popupWindow = new BottomOperationDialog(mActivity, mActivity.getWindow(), getString(R.string.code_from_local), getString(R.string.code_camera));
        // The gallery option asks for storage permission. Only on grant does it close the sheet
        // and open the image picker with request code 4097, which onActivityResult handles.
        popupWindow.setOperation1ClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.requestRuntimePermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        popupWindow.dismiss();
                        Intent pickIntent = new Intent(Intent.ACTION_PICK);
                        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  // 选择图片
                        startActivityForResult(pickIntent, 4097);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        showPermissionDenied();
                    }
                });
            }
        });
        // The camera option closes the sheet before asking for permissions. On grant, MediaPicker
        // returns the target file, kept in cameraFile, and the result comes back with code 4098.
        popupWindow.setOperation2ClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mActivity.requestRuntimePermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        cameraFile = MediaPicker.fromFragment(GDetialFragment.this).takePhoto(4098);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        showPermissionDenied();
                    }
                });
            }
        });

        // 群聊昵称
        mLlSelfNickname.setOnClickListener(v -> {
            if (group == null) return;
            nicknameDialog = EditDialogFragment.newInstance(
                    getString(R.string.my_nickname_ingroup),
                    getString(R.string.gdetial_search)
            );
            nicknameDialog.setListener((dialog, nickname) -> {
                mPresenter.updateGroupNickname(group.groupId, nickname);
            });
            nicknameDialog.show(getChildFragmentManager(), nicknameDialog.getClass().getSimpleName());
        });
    }
    /**
     * The photo file from the last camera request. onActivityResult reads it for code 4098 and
     * skips cropping if it is null or was not created.
     */
    public File cameraFile;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4098) {   // 拍摄图片
                if (cameraFile != null && cameraFile.exists()) {
                    Uri inputUri = getImageUri(getActivity(), cameraFile);
                    cropImage(inputUri, 700, 700, 3, true);
                }
            } else if (requestCode == 4097) {   // 相册选取
                if (data != null) {
                    Uri inputUri = data.getData();
                    cropImage(inputUri, 700, 700, 3, false);
                }
            } else if (requestCode == 3) {     // 裁剪后返回
                onCropResult(data);
            } else   { //其他页面跳回来后，刷新
                Logger.debug("GDetialFragment", "====onActivityResult ===getGroupInfo=============");
                mPresenter.loadGroupInfo(groupId); //请求后台
            }
        }
    }

    /**
     * Set by cropImage. onCropResult needs it to have been set in this same instance before the
     * crop result arrives.
     */
    public Uri cropUri;

    public final void cropImage(Uri uri, int size, int outputSize, int shape, boolean aspectRatio) {
        cropUri = ImageCropUtil.crop(mActivity, uri, size, outputSize, shape, aspectRatio);
    }
    /**
     * From API 24 on, returns a content URI from the FileProvider authority, since plain file URIs
     * cannot be handed to other apps there. Earlier versions use the file URI directly.
     */
    public Uri getImageUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) { //大于等于7.0使用此方法
            return FileProvider.getUriForFile(context, "fileprovider.messenger.example", file);
        } else {
            return Uri.fromFile(file);
        }
    }
    public String logoPath; // 裁剪后得图片地址

    /**
     * 裁剪结果
     *
     * @param data
     */
    public void onCropResult(Intent data) {
        logoPath = cropUri.getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            logoPath = FileUtils.getFileFromUri(mActivity, cropUri).toString();//获取File类文件
        }

        updateGroupLogo();
    }


    /**
     * Recomputes ownership by comparing the logged-in account with group.groupOwner, and shows the
     * adapter's delete mark only to owners. When group is null it returns the last cached value,
     * which is false before any group is known.
     */
    public final boolean isGroupOwner() {
        if (group != null) {
            isOwner = AppState.getInstance().getAccount().innerAccount.equals(group.groupOwner);
            groupMemberAdapter.setShow_del(isOwner);
            return isOwner;
        }
        return isOwner;
    }

    public final void showPermissionDenied() {
        showMsg(R.string.permission_deny);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gdetial, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Resets the scroll position before the base resume runs.
     */
    @Override
    public void onResume() {
        if (mGdetialParent != null) {
            mGdetialParent.scrollTo(0, 0);
        }
        super.onResume();
    }

    /**
     * 更新群头像
     */
    public final void updateGroupLogo() {
        ImGroup imGroup = group;
        String oldLogo = imGroup.groupLogo;
        imGroup.groupLogo = logoPath;
        mPresenter.updateGroupLogo(imGroup, oldLogo);

    }

    @Override
    public void getBundleData(boolean isNewIntent) {
        super.getBundleData(true);
        if (mParamData instanceof Chat) { //群聊天信息
            chat = (Chat) mParamData;
            Logger.debug("GDetialFragment", chat.toString());
        }
        if (mParamData instanceof ImGroup) {
            group = (ImGroup) mParamData;
        }

    }

    @Override
    public void succeed(Object successData) {
        if (successData instanceof Counter) {
            Counter counter = (Counter) successData;
            int count = counter.count;
            if (9 == count) {
                mActivity.finish();
            } else if (12 == count || 13 == count) {
                Logger.debug("GDetialFragment", "=== succeed==getOnlineGroupInfo===========");
                mPresenter.loadGroupInfo(groupId); //重新请求一遍
            }
        }
    }

    /**
     * Invite mode 0, 1 or 2. It is set from group.auth in updateGroupView and by the three
     * callbacks below, and read by the invite dialog and the join button.
     */
    public int inviteState = 0;
    @Override
    public void onGroupModeChanged() {
        inviteState = 0;
        mGdetialInviteTips.setText(getString(R.string.group_invite_only));
    }


    @Override
    public void onManagerAdded() {
        inviteState = 1;
        mGdetialInviteTips.setText(getString(R.string.group_invite_group));
    }

    @Override
    public void onManagerRemoved() {
        inviteState = 2;
        mGdetialInviteTips.setText(getString(R.string.group_invite_open));
    }

    @Override
    public void onMembersAdded(ImGroup group) {
        if (group.auth == 0) {
            group.mErrorInfo = getString(R.string.need_qunzhu_invitation);
            startActivity(InvitateInvalidFragment.newIntent(mActivity, group));
        } else if (group.auth == 1) {
            ToastUtil.showShortToast(getString(R.string.shenqing_push_success));
        } else { //可以直接加入群聊
            group.mIsQr = true;
            XmppClient.getInstance().getGroupManager().joinGroup(group.groupId);
            Chat chat = new Chat(
                    group.getGroupId(),
                    group.getGroupName(),
                    TextUtils.isEmpty(group.invitePeople) ? "" : group.invitePeople,
                    3,
                    group.mInviteId,
                    group.groupOwner
            );
            targetFragment4P(ConversionFragment.class.getName(), chat);
            mActivity.finish();
        }
    }

    //成员状态
    @Override
    public void showUserRole(int state) {
        // Only stores the role. Views that depend on it change the next time updateGroupView runs.
        memberState = state;
    }

    //禁言状态
    @Override
    public void showUserCheck(ChkUserInGroupBean chkUserInGroupBean) {
        // The mute switch is synced only when role is 0; no_words 1 turns it on, anything else
        // turns it off.
        if (chkUserInGroupBean.role == 0) {
            slide_jinyan.setDefaultState(chkUserInGroupBean.no_words == 1);
        }
    }

    @Override
    public void showGroup(ImGroup group) {
        this.group = group;
        mGdetialNameTips.setText(group.groupName);
        mGdetialTopbar.setTitleText(group.groupName, R.color.default_text_color);
        members.clear();
        members.addAll(this.group.mUserList);
        mDetialDisturbingSlide.setDefaultState(this.group.isBother == 1);
        if (isGroupOwner()) {
            // The auth-see row is hidden for everyone. For owners the switch state is still set
            // from getAuth_see(), so it stays consistent.
            mAuthSeeLayout.setVisibility(View.GONE);
            mAuthSeeLine.setVisibility(View.GONE);
            mAuthSeeSlide.setDefaultState(this.group.getAuth_see() == 0);
        } else {
            mAuthSeeLayout.setVisibility(View.GONE);
            mAuthSeeLine.setVisibility(View.GONE);
        }
        updateGroupView(group);
        boolean useMoreIntent = false;
        if (members.size() > 41) { //超过41个成员时显示更多
            useMoreIntent = true;
        }
        mGroupInfo.setVisibility(useMoreIntent ? View.VISIBLE : View.GONE);//更多
        ImageLoadUtils.loadHeadImage(mActivity, group.groupLogo, mGroupIco);
        //显示自己在群里的昵称
        if (group != null && group.mUserList != null && group.mUserList.size() > 0) { //群成员信息
            for (int i = 0; i < this.group.mUserList.size(); i++) {
                GroupMember gm = this.group.mUserList.get(i);
                if (gm != null && gm.account != null
                        && gm.account.equals(currentAccount.innerAccount)) {
                    mGdetialSelfnicknameTips.setText(gm.getNickName());
                    break;
                }
            }
        }

        scrollToTop();
    }

    /**
     * For owners, shows the invite, clear, nickname and mute rows and the dismiss label. Auth 1, 2
     * and 0 set inviteState and the tips text; other auth values, or a null group, keep the
     * previous inviteState. For others, the invite and mute rows are hidden and memberState
     * decides the rest. State 0 changes only the shared views, state 3 also disables the button
     * and swaps its background, and only state 1 shows the nickname row.
     */
    public final void updateGroupView(ImGroup group) {
        if (isGroupOwner()) {
            mGdetialInviteTips.setVisibility(View.VISIBLE);
            mGdetialInvite.setVisibility(View.VISIBLE);
            mGdetialInviteLine.setVisibility(View.GONE);
            mGdetialNameTips.setVisibility(View.VISIBLE);

            mGdetialClear.setVisibility(View.VISIBLE);
            ll_shequnquan.setVisibility(View.GONE);
            mLlSelfNickname.setVisibility(View.VISIBLE);
            mLlSelfNickname_line.setVisibility(View.VISIBLE);
            mManagerMore.setVisibility(View.GONE);
            mGroupDismiss.setText(R.string.group_dismiss);
            if (group != null) Logger.debug("GDetialFragment", group.toString());
            if (group != null && group.auth == 1) {
                inviteState = 1;
                mGdetialInviteTips.setText(getString(R.string.group_invite_group));

            } else if (group != null && group.auth == 2) {
                inviteState = 2;
                mGdetialInviteTips.setText(getString(R.string.group_invite_open));

            } else if (group != null && group.auth == 0) {
                inviteState = 0;
                mGdetialInviteTips.setText(getString(R.string.group_invite_only));
            }

            vue_jinyan.setVisibility(View.VISIBLE);
            rl_jinyan.setVisibility(View.VISIBLE);
        } else { //不是群主
            mGdetialInviteTips.setVisibility(View.GONE);
            mGdetialInvite.setVisibility(View.GONE);
            mGdetialInviteLine.setVisibility(View.GONE);
            mManagerMore.setVisibility(View.GONE);
            mGdetialNameTips.setVisibility(View.VISIBLE);
            if (memberState == 1) { //群成员
                mGdetialClear.setVisibility(View.VISIBLE);
                ll_shequnquan.setVisibility(View.GONE);
                mLlSelfNickname.setVisibility(View.VISIBLE);
                mLlSelfNickname_line.setVisibility(View.VISIBLE);
                mGroupDismiss.setText(R.string.group_leave);
            } else if (memberState == 2) { //未加入的人
                mGdetialClear.setVisibility(View.GONE);
                ll_shequnquan.setVisibility(View.GONE);
                mGroupDismiss.setText(R.string.art_enter_group);
            } else if (memberState == 3) { //不可加入
                mGroupDismiss.setText(R.string.art_enter_group);
                mGroupDismiss.setClickable(false);
                mGroupDismiss.setBackgroundResource(R.drawable.exit_button_noable_click);
                mGdetialClear.setVisibility(View.GONE);
                ll_shequnquan.setVisibility(View.GONE);
            }
            vue_jinyan.setVisibility(View.GONE);
            rl_jinyan.setVisibility(View.GONE);
        }

    }

}
