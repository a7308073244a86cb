/*
 * Screen for choosing members of a group and removing them. The group id arrives through the
 * fragment's parameter data. initViews builds a list adapter over allMembers and asks the
 * presenter to load the members; the presenter answers through the GroupManageView callbacks,
 * which only refresh the list. Typing in the search box asks the presenter for members matching
 * the trimmed text, and the adapter's listener toggles members in and out of selectedMembers. The
 * delete button sends the selection to the presenter. A reported success returns RESULT_OK to the
 * hosting activity and closes it, while the back button returns RESULT_CANCELED.
 */
package messager.app.im.ui.fragment.detial.group.del;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.im.model.entity.GroupMember;

import app.core.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import k.a.a.f.b.f.a.groupmember.DelMemberAdapter;
import k.a.a.f.b.f.a.groupmanage.GroupManageImpl;
import k.a.a.f.b.f.a.groupmanage.GroupManageView;
import k.a.a.f.b.f.a.groupmanage.GroupMemberPresenter;

import messager.app.R;
import messager.app.R2;

/**
 * 移除群组成员
 */

public class DelMemberFragment extends BaseFragment<GroupMemberPresenter> implements GroupManageView {

    @BindView(R2.id.gdetial_del_search)
    public EditText mGdetialDelSearch;
    @BindView(R2.id.gdetial_del_list)
    public ListView mGdetialDelList;
    @BindView(R2.id.del_left_tv)
    public TextView mDelLeftTv;
    @BindView(R2.id.del_middle_tv)
    public TextView mDelMiddleTv;
    @BindView(R2.id.del_tv)
    public TextView mDelTv;

    public DelMemberAdapter adapter;

    /**
     * Null until getBundleData finds a String in mParamData. It is passed unchecked to every
     * presenter call.
     */
    public String groupId;

    public String deleteLabel;

    /**
     * The same instance is handed to GroupManageImpl and to the adapter. The refresh callbacks
     * only notify the adapter and never give it a different list.
     */
    public List<GroupMember> allMembers = new ArrayList<>();

    //选中要移除的成员
    public List<GroupMember> selectedMembers = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View aView = inflater.inflate(R.layout.fragment_del_member, container, false);
        mUnbinder = ButterKnife.bind(this, aView);
        return aView;
    }

    @Override
    public void getBundleData(boolean aCreate) {
        super.getBundleData(true);
        // Any other type, including null, leaves groupId as it was.
        if (mParamData instanceof String) {
            groupId = (String) mParamData;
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
                // Every edit, including clearing the box, triggers a new fetch, and an empty key
                // is sent as is.
                String key = mGdetialDelSearch.getText().toString().trim();
                if (key == null) {
                    key = "";
                }
                mPresenter.fetchMembers(key, groupId);
            }
        });
    }

    @Override
    public void initViews() {
        setLeftDrawable(mDelLeftTv, R.drawable.top_left_drawable_selector);
        mDelLeftTv.setOnClickListener(v -> {
            mActivity.setResult(Activity.RESULT_CANCELED, null);
            mActivity.finish();
        });
        mDelMiddleTv.setText(R.string.del_member);
        deleteLabel = getString(R.string.delete);
        mDelTv.setText(deleteLabel);
        mDelTv.setOnClickListener(v -> {
            // Taps with nothing selected are ignored, so the presenter is never asked to delete an
            // empty list.
            if (selectedMembers != null && selectedMembers.size() > 0) {
                mPresenter.deleteMembers(groupId, selectedMembers);
            }
        });
        new GroupManageImpl(this, allMembers);
        adapter = new DelMemberAdapter(mActivity, allMembers);
        // The listener flips the checkbox itself and keeps selectedMembers in step with it. A
        // checked box becomes unchecked and its member is removed by equals; an unchecked box
        // becomes checked and its member is added.
        adapter.setListener((checkBox, entity) -> {
            if (checkBox.isChecked()) {
                checkBox.setChecked(!checkBox.isChecked());
                selectedMembers.remove(entity);
            } else {
                checkBox.setChecked(!checkBox.isChecked());
                selectedMembers.add(entity);
            }
            // Example: with two members selected the button reads deleteLabel followed by "(2)".
            // At zero it falls back to the bare label.
            int selectes = selectedMembers.size();
            if (selectes > 0) {
                mDelTv.setText(deleteLabel + "(" + selectes + ")");
            } else {
                mDelTv.setText(deleteLabel);
            }
        });
        mGdetialDelList.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so the load callback has a list to
        // refresh.
        mPresenter.loadMembers(groupId);
    }

    @Override
    public void onMembersLoaded() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMembersChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess() {
        mActivity.setResult(Activity.RESULT_OK, null);
        mActivity.finish();
    }

}
