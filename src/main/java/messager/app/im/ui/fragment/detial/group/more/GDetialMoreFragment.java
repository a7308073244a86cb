/*
 * Lists the members of one group in a grid with a search box and turns taps into navigation: to a
 * member's profile, the user's own settings, an invite picker or a remove-members screen. The
 * ImGroup arrives through getBundleData; initViews then builds the adapter and
 * GroupMemberPresenterImpl over the same members list and requests the full list. Typing
 * re-queries the presenter, which reports back through refreshMembers, and a RESULT_OK from a
 * child screen reloads the list. Which grid cells act as actions depends on whether the current
 * account owns the group, re-checked on every tap.
 */
package messager.app.im.ui.fragment.detial.group.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.base.view.TopBackBar;
import common.app.im.event.Chat;
import common.app.im.model.entity.GroupMember;
import common.app.im.model.entity.ImGroup;
import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import app.core.util.Logger;
import app.model.error.Counter;

import java.util.ArrayList;
import java.util.List;

import k.a.a.f.b.f.a.groupmember.GroupMemberGridAdapter;
import app.group.members.GroupMemberPresenter;
import app.group.members.GroupMemberView;
import app.group.members.GroupMemberPresenterImpl;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.fragment.detial.group.del.DelMemberFragment;
import messager.app.im.ui.fragment.detial.single.DetailFragment;
import messager.app.im.ui.fragment.group.select_meb.CreateGroupFragment;

public class GDetialMoreFragment extends BaseFragment<GroupMemberPresenter> implements GroupMemberView {
    @BindView(R2.id.gdetial_member)
    public TopBackBar mGdetialMember;
    @BindView(R2.id.gdetial_more_x)
    public GridView mGdetialMoreX;
    @BindView(R2.id.gdetial_search)
    public EditText mGdetialSearch;

    /**
     * Shared by reference with the adapter and the presenter; refreshMembers only notifies the
     * adapter, so the grid shows whatever this list holds.
     */
    public List<GroupMember> members = new ArrayList<>();
    public GroupMemberGridAdapter adapter;
    /**
     * Copied from group.groupId in getBundleData and used for every presenter query and child
     * screen.
     */
    public String groupId;
    public ImGroup group;
    public Account currentAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gdetial_more, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void succeed(Object object) {
        // Only a Counter with count 9 closes the screen; any other object passed here is ignored.
        if (object instanceof Counter) {
            Counter cmd = (Counter) object;
            if (9 == cmd.count) {
                mActivity.finish();
            }
        }
    }

    @Override
    public void initViews() {
        // Without a group there is nothing to show, so the activity is closed before the adapter
        // or presenter is created.
        if (group == null) {
            if (mActivity != null) {
                mActivity.finish();
            }
            return;
        }
        mGdetialMember.setBackClickListener(v -> mActivity.finish());
        mGdetialMember.setTitle(R.string.gdetial_more_titel, R.color.default_titlebar_title_color);

        currentAccount = AppState.getInstance().getAccount();

        adapter = new GroupMemberGridAdapter(mActivity, members, group.groupOwner);
        mGdetialMoreX.setAdapter(adapter);

        new GroupMemberPresenterImpl(this, members);

        // 请求群员
        mPresenter.searchMembers(groupId);
    }

    @Override
    public void initEvents() {
        mGdetialSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = mGdetialSearch.getText().toString().trim();
                // A blank or all-space query falls back to the unfiltered list instead of
                // filtering by an empty key.
                if (TextUtils.isEmpty(key)) {
                    mPresenter.searchMembers(groupId);
                } else {
                    mPresenter.searchMembersWithFilter(key, groupId);
                }
            }
        });

        mGdetialMoreX.setOnItemClickListener((parent, view, position, id) -> {
            // The last cells are handled as actions rather than members, so positions are checked
            // from the end: for an owner with count 10, position 9 opens removal, 8 opens the
            // invite picker and 0 to 7 are members.
            int count = adapter.getCount();
            boolean isOwner = updateOwnerState();
            if (isOwner) {
                Logger.debug("GDetialMoreFragment", "count:" + count + "\tposition:" + position);
                if (position == count - 1) {
                    // Started for a result so that onActivityResult can reload the members after
                    // removal.
                    targetFragment4SForResult(DelMemberFragment.class.getName(), groupId);
                } else if (position == count - 2) {
                    // The owner's invite always passes 1 as the third argument, unlike the member
                    // branch below.
                    CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_INVITE", groupId, 1);
                    targetFragment4P(CreateGroupFragment.class.getName(), groupType);
                    mActivity.overridePendingTransition(R.anim.up_down_enter, R.anim.up_down_exit);

                } else {
                    GroupMember member = (GroupMember) adapter.getItem(position);
                    String account = member.account;
                    // Tapping one's own entry opens the settings activity by class name instead of
                    // a profile.
                    if (account != null && account.equals(currentAccount.innerAccount)) {
                        ActivityRouter.startActivity(mActivity, "com.app.my.setting.MySettingActivity");
                    } else {
                        Chat chat = new Chat(0, member.getAccount(), member.getNickName());
                        targetFragment4P(DetailFragment.class.getName(), chat);
                    }
                }

            } else {
                // A non-owner has a single action cell, the last one, for inviting.
                if (position == count - 1) {
                    // Invites are refused with a message unless the group reports allowInvites()
                    // == 1.
                    if (group != null && group.allowInvites() != 1) {
                        showMsg(getString(R.string.only_qunzhu_invitation));
                        return;
                    }

                    // Third argument: 1 with no group, 0 when inviteNeedConfirm() is 1, otherwise
                    // 1.
                    CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_INVITE", groupId, group == null ? 1 : (group.inviteNeedConfirm() == 1 ? 0 : 1));
                    targetFragment4P(CreateGroupFragment.class.getName(), groupType);
                } else {
                    GroupMember member = (GroupMember) adapter.getItem(position);
                    Logger.debug("GDetialMoreFragment", member.account + "\t" + currentAccount.innerAccount);
                    String account = member.account;
                    if (account != null && account.equals(currentAccount.innerAccount)) {
                        ActivityRouter.startActivity(mActivity, "com.app.my.setting.MySettingActivity");
                    } else {
                        Chat chat = new Chat(0, member.getAccount(), member.getNickName());
                        targetFragment4P(DetailFragment.class.getName(), chat);
                    }
                }
            }
        });
    }

    @Override
    public void getBundleData(boolean hasParams) {
        super.getBundleData(true);
        if (mParamData instanceof ImGroup) {
            this.group = (ImGroup) mParamData;
            groupId = group.groupId;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any child screen returning RESULT_OK triggers a full
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.searchMembers(groupId);
        }
    }

    public boolean isOwner = false;

    /**
     * Compares the logged-in account with group.groupOwner and pushes the result to the adapter's
     * delete flag; with no group it returns the previous value, initially false. Running on each
     * tap picks up an ownership change without reopening the screen.
     */
    public final boolean updateOwnerState() {
        if (group != null) {
            isOwner = (AppState.getInstance().getAccount().innerAccount.equals(group.groupOwner));
            adapter.setShow_del(isOwner);
        }
        return isOwner;
    }

    @Override
    public void refreshMembers() {
        adapter.notifyDataSetChanged();
    }

}
