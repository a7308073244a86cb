/*
 * Screen that asks for a group name, creates the group through CreateGroupPresenter, and then
 * either forwards pending content into the new group or opens its conversation. initViews attaches
 * the presenter, sets a back-only title bar and reads any pending ForwardData. The create button
 * sends the trimmed name with three empty strings. The presenter answers through onGroupCreated,
 * which picks a branch by whether forwardData was found. Both branches finish the host activity.
 */
package messager.app.im.ui.fragment.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.TopBackBar;
import common.app.im.event.Chat;
import common.app.im.model.entity.ImGroup;

import app.core.EventBus;
import app.model.error.Counter;
import app.core.ui.base.BaseFragment;

import im.group.create.CreateGroupPresenter;
import im.group.create.CreateGroupPresenterImpl;
import im.group.create.CreateGroupView;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.ForwardData;
import messager.app.im.pojo.ThreadLocalForward;
import messager.app.im.ui.fragment.conversion.ConversionFragment;

/**
 * 创建群组
 */

public class GroupNameFragment extends BaseFragment<CreateGroupPresenter> implements CreateGroupView {

    /**
     * Pending content to forward, read once in initViews; null means the new group is opened
     * instead of receiving forwarded content.
     */
    public ForwardData forwardData;

    @BindView(R2.id.group_name_top_bar)
    public TopBackBar mGroupNameTopBar;

    @BindView(R2.id.group_name_ed_name)
    public EditText mGroupNameEdName;

    @BindView(R2.id.group_name_bt_create)
    public Button mGroupNameBtCreate;

    @Override
    public void getBundleData(boolean savedInstanceState) {
        super.getBundleData(true);
        if (mParamData instanceof String) {
            String groupId = (String) mParamData;
        }
    }

    @Override
    public void initEvents() {
        // The name is trimmed but not validated here, so a blank entry reaches createGroup as an
        // empty string.
        mGroupNameBtCreate.setOnClickListener(v -> {
            String name = mGroupNameEdName.getText().toString().trim();
            mPresenter.createGroup(name, "", "", "");
        });
    }

    @Override
    public void initViews() {
        // The new presenter is not stored in a local or field here; the click handler and
        // forwardToGroup reach it through mPresenter.
        new CreateGroupPresenterImpl(this);
        mGroupNameTopBar.setTitleWithBack(R.string.set_group_name, R.color.default_text_color, v -> mActivity.finish());
        forwardData = ThreadLocalForward.getInstance().getMessage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_name, container, false);
        // ButterKnife fills the three @BindView fields from this root view, so the views are only
        // usable after onCreateView has run; the returned unbinder is kept in mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onGroupCreated(ImGroup group) {
        // Forward branch: the content goes to the new group, a Counter event is posted, a success
        // toast is shown and the activity closes without opening the chat.
        if (forwardData != null) {
            forwardToGroup(group);
            EventBus.getInstance().post(new Counter(8));
            showMsg(R.string.forward_success);
            mActivity.finish();
            return;
        }
        // Otherwise the new group's id, name and invitees are wrapped in a Chat, the conversation
        // screen is opened, and this activity closes.
        Chat chat = new Chat(group.groupId, group.groupName, group.invitePeople, 0);
        targetFragment4P(ConversionFragment.class.getName(), chat);
        mActivity.finish();

    }

    /**
     * Sends forwardData by its type: 4097 through sendText, 4098 through sendForward, and 4099
     * through sendShare with the share payload; any other type sends nothing. forwardData must be
     * non-null, which onGroupCreated checks before calling this.
     */
    public final void forwardToGroup(ImGroup friend) {
        switch (forwardData.getType()) {
            case 4097:
                mPresenter.sendText(friend.groupId, forwardData.getData());
                break;
            case 4098:
                mPresenter.sendForward(friend.groupId, forwardData.getData());
                break;
            case 4099:
                mPresenter.sendShare(friend.groupId, forwardData.getShareData());
                break;
        }
    }
}
