/*
 * Shows one group's members in a searchable list. Tapping a member opens a confirming dialog, and
 * confirming asks the presenter to act with that member's account and display name. The members
 * list is created here and handed to both the presenter and the adapter, so the load and search
 * callbacks only need to refresh the adapter. On success the fragment posts a counter event,
 * closes the screen, shows a toast and sends a group notice naming the new owner.
 */
package messager.app.im.ui.fragment.group.changeowner;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.im.model.entity.GroupMember;

import app.core.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.EventBus;
import app.model.error.Counter;
import app.im.data.ImDataRepository;
import im.group.member.GroupMemberPresenter;
import im.group.member.GroupMemberView;
import im.group.member.GroupMemberPresenterImpl;
import messager.app.group.delmember.DelMemberAdapter;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.dialog.group_owner.GroupOwnerFragment;

/**
 * 修改群主
 *
 */
public class ChangeGroupOwnerFragment extends BaseFragment<GroupMemberPresenter> implements GroupMemberView {

    @BindView(R2.id.del_left_tv)
    public TextView mDelLeftTv;
    @BindView(R2.id.del_middle_tv)
    public TextView mDelMiddleTv;
    @BindView(R2.id.del_tv)
    public TextView mDelTv;
    @BindView(R2.id.gdetial_del_search)
    public EditText mGdetialDelSearch;
    @BindView(R2.id.gdetial_del_list)
    public ListView mGdetialDelList;

    public GroupOwnerFragment ownerDialog;
    public String groupId;
    public List<GroupMember> members = new ArrayList<>();
    public DelMemberAdapter adapter;

    private List<GroupMember> data = new ArrayList<GroupMember>();

    @Override
    public void getBundleData(boolean isFirst) {
        // Passes true whatever isFirst is. groupId is set only when the base class left a String
        // in mParamData; otherwise it stays null.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            this.groupId = (String) mParamData;
        }
    }

    @Override
    public void initEvents() {
        mGdetialDelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke starts a new member search for the trimmed
                // text.
                String keyword = mGdetialDelSearch.getText().toString().trim();
                if (keyword == null) keyword = "";
                mPresenter.searchMembers(keyword, groupId);

            }
        });
    }

    @Override
    public void initViews() {
        setLeftDrawable(mDelLeftTv, R.drawable.top_left_drawable_selector);
        mDelLeftTv.setOnClickListener(v -> {
            // The back arrow reports RESULT_CANCELED to the hosting activity before closing it.
            mActivity.setResult(Activity.RESULT_CANCELED, null);
            mActivity.finish();
        });

        mDelMiddleTv.setText("群主转让");

        // The instance is not kept in a field here; it gets the same members list that the adapter
        // reads.
        new GroupMemberPresenterImpl(this, members);

        adapter = new DelMemberAdapter(mActivity, members);
        adapter.setClickListener((v, member) -> {
            ownerDialog = GroupOwnerFragment.newInstance(member.nickName);
            ownerDialog.show(getChildFragmentManager(), ownerDialog.getTag());
            // Runs only when the dialog is confirmed; the tapped member is captured from the
            // click.
            ownerDialog.setListener(() -> {

                // The display name falls back from nickName to userName to empty; e.g. nickName ""
                // and userName "li" gives "li".
                String name = TextUtils.isEmpty(member.nickName) ? (TextUtils.isEmpty(member.userName) ? "" : member.userName) : member.nickName;
                mPresenter.deleteGroupMember(groupId, member.account, name);
            });


        });
        mGdetialDelList.setAdapter(adapter);

        mPresenter.loadMembers(groupId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_group_owner, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onMemberDeleted(String member) {
        // Posts Counter code 13 on the app event bus before the screen is torn down.
        EventBus.getInstance().post(new Counter(13));

        mActivity.finish();
        Toast.makeText(mActivity, "群主转让成功", Toast.LENGTH_SHORT).show();
        // member is the name passed back by the presenter, so the notice reads that name followed
        // by a fixed suffix.
        String text = member + "成为新的群主";
        ImDataRepository.getInstance().sendGroupNameChange(1, groupId, text);
    }

    @Override
    public void onMembersLoaded() {

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onSearchResult() {
        adapter.notifyDataSetChanged();
    }
}
