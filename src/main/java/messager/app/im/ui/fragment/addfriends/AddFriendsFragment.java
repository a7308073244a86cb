/*
 * One list instance, friends, is shared by the adapter and the presenter. The presenter delivers
 * data through showFriends, which refills that same list in place and refreshes the adapter.
 * initViews must create the adapter before the presenter starts, because showFriends notifies it.
 * initEvents wires the row callbacks to the details page and to acceptFriend. onDestroyView hands
 * the presenter a snapshot of the shown requests.
 */
package messager.app.im.ui.fragment.addfriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.core.ui.base.BaseFragment;
import app.newfriends.mvp.NewFriendsPresenter;
import app.newfriends.mvp.NewFriendsPresenterImpl;
import app.newfriends.mvp.NewFriendsView;
import common.app.base.view.TopBackBar;
import common.app.im.event.Chat;
import common.app.im.model.entity.AddNewFriends;
import messager.app.R;
import messager.app.im.ui.fragment.addfriends.adapter.AddFriendsAdapter;
import messager.app.im.ui.fragment.detial.single.DetailFragment;

/**
 * New friend requests: each row opens the person's details, or accepts the request.
 * Layout fragment_add_friends: add_friends_topbar (TopBackBar), add_friends_list (ListView).
 */
public class AddFriendsFragment extends BaseFragment<NewFriendsPresenter> implements NewFriendsView {

    public TopBackBar mTopBar;
    public ListView mList;
    /**
     * Never replaced, only cleared and refilled, so the adapter and presenter keep seeing the same
     * object.
     */
    public ArrayList<AddNewFriends> friends = new ArrayList<>();
    public AddFriendsAdapter adapter;

    /**
     * Launches this fragment through the base class's empty container intent, with no arguments.
     */
    public static Intent getIntent(Context context) {
        return getEmptyIntent(context, AddFriendsFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_friends, container, false);
        mTopBar = view.findViewById(R.id.add_friends_topbar);
        mList = view.findViewById(R.id.add_friends_list);
        return view;
    }

    @Override
    public void initViews() {
        mTopBar.setTitleWithBack(R.string.im_add_friends_title, R.color.default_text_color, v -> mActivity.finish());
        adapter = new AddFriendsAdapter(mActivity, friends);
        mList.setAdapter(adapter);
        // Both the presenter and the adapter receive the same friends list.
        new NewFriendsPresenterImpl(this, friends);
        mPresenter.start();
    }

    @Override
    public void initEvents() {
        adapter.setOperateListener(new AddFriendsAdapter.OperateListener() {
            @Override
            public void onLookClick(AddNewFriends contact) {
                // Opens the details page with the row's account, nickname and avatar.
                targetFragment4P(DetailFragment.class.getName(),
                        new Chat(0, contact.getAccount(), contact.getNickName(), contact.getAvatar()));
            }

            @Override
            public void onAddClick(AddNewFriends contact) {
                mPresenter.acceptFriend(contact);
            }
        });
    }

    @Override
    public void showFriends(List<AddNewFriends> newFriends) {
        // A null result empties the page instead of keeping the old rows.
        friends.clear();
        if (newFriends != null) {
            friends.addAll(newFriends);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Leaving the page counts as having seen every request.
        if (mPresenter != null) {
            // A copy, so later changes to friends do not alter what is marked as read. The null
            // check covers a view torn down before a presenter exists.
            mPresenter.markAsRead(new ArrayList<>(friends));
        }
        super.onDestroyView();
    }
}
