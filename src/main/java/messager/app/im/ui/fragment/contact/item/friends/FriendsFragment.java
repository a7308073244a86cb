/*
 * Shows the friend list, backed by two ArrayLists, friends and addNewFriends, that are passed to a
 * FriendsListPresenter; onCreate starts the presenter and onDestroy ends it with the view. As in
 * the focus list, a ForwardData waiting in ThreadLocalForward switches rows to the forward dialog.
 * Otherwise the first three rows are search, add friend and group chat, and later rows open a
 * conversation. refresh re-evaluates the empty state and the index bar and notifies the active
 * adapter. succeed lets one result code close the activity while forwarding.
 */
package messager.app.im.ui.fragment.contact.item.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.im.event.Chat;
import common.app.im.model.entity.AddNewFriends;
import common.app.im.model.entity.Friends;

import app.core.EventBus;
import app.core.ui.base.BaseFragment;
import app.model.error.Counter;
import app.core.util.Logger;
import app.core.util.DisplayUtil;

import java.util.ArrayList;

import messenger.im.chat.ui.session.forward.ForwardDialog;
import app.friends.list.FriendsPresenter;
import app.friends.list.FriendsView;
import app.friends.list.FriendsListPresenter;
import app.friends.list.adapter.FriendsAdapter;
import app.friends.list.adapter.FriendsOnlyAdapter;

import messager.app.R;
import messager.app.im.event.Search;
import messager.app.im.pojo.ForwardData;
import messager.app.im.pojo.ThreadLocalForward;
import messager.app.im.ui.fragment.addfriends.AddFriendsFragment;
import messager.app.im.ui.fragment.chat.GroupChatFragment;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RecyclerViewDivider;
import messager.app.im.ui.view.RightIndexView;

/**
 * 联系人好友列表界面
 */

public class FriendsFragment extends BaseFragment<FriendsPresenter> implements FriendsView {
    /**
     * Both lists go to the presenter and, in contact mode, to FriendsAdapter; only friends feeds
     * the forward adapter, the empty check and the index scan.
     */
    public ArrayList<Friends> friends;
    public ArrayList<AddNewFriends> addNewFriends;
    public FriendsAdapter contactAdapter;
    public FriendsOnlyAdapter forwardAdapter;
    public ForwardData forwardData;
    @BindView(R.id.friends_new_re_list)
    public RecyclerView mFriendsNewReList;
    @BindView(R.id.friends_new_tv_center_tip)
    public CenterTipView mFriendsNewTvCenterTip;//中间显示的字母tips
    @BindView(R.id.friends_new_right_container)
    public RightIndexView mFriendsNewRightContainer;//右侧字母排序view
    @BindView(R.id.friends_new_empty_img)
    public ImageView mFriendsNewEmptyImg;
    @BindView(R.id.friends_new_empty_message)
    public TextView mFriendsNewEmptyMessage;
    @BindView(R.id.friends_new_empty)
    public RelativeLayout mFriendsNewEmpty;

    public int offsetY;
    public LinearLayoutManager layoutManager;
    public Search searchEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_friends, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void initViews() {
        friends = new ArrayList<>();
        addNewFriends = new ArrayList<>();
        // Read before the presenter is built, so forwardData already holds its final value while
        // onCreate runs.
        forwardData = ThreadLocalForward.getInstance().getMessage();
        new FriendsListPresenter(this, friends, addNewFriends);
        mPresenter.onCreate();
        // friends is still empty unless onCreate filled it synchronously, so the empty layout
        // normally shows until refresh.
        updateEmptyView();
        layoutManager = new LinearLayoutManager(mActivity);
        mFriendsNewReList.setLayoutManager(layoutManager);
        mFriendsNewReList.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL,
                0xe8e8e8, mActivity, R.dimen.dimen_12dp, R.dimen.dp_20));
        // Exactly one adapter is created; refresh relies on the same null test of forwardData to
        // notify it.
        if (forwardData != null) {
            forwardAdapter = new FriendsOnlyAdapter(friends, mActivity);
            mFriendsNewReList.setAdapter(forwardAdapter);
            initForwardClickListener();
        } else {
            contactAdapter = new FriendsAdapter(friends, addNewFriends, mActivity);
            mFriendsNewReList.setAdapter(contactAdapter);
            initNewFriendsClickListener();
        }
    }

    @Override
    public void initEvents() {
        mFriendsNewRightContainer.initIndex();
        // right sort
        mFriendsNewRightContainer.setOnRightTouchMoveListener((position, currentTitle, isDrawable) -> {
            mFriendsNewRightContainer.showCenterTip(currentTitle, isDrawable, mFriendsNewTvCenterTip);
            for (int i = 0; i < friends.size(); i++) {
                String firstPinyin = friends.get(i).firstPinyin;
                if (firstPinyin.equals(currentTitle)) {
                    mFriendsNewRightContainer.scrollToPosition(i, mFriendsNewReList, layoutManager);
                    break;
                }
            }
        });
    }

    public final void initNewFriendsClickListener() {
        // Positions 0 to 2 are fixed entries before any friend rows; friends here is the clicked
        // entry, not the list field.
        contactAdapter.setOnItemClickListener((position, friends, v) -> {
            if (position == 0) {
                sendSearchEvent(v);
            } else if (position == 1) {
                targetFragment(AddFriendsFragment.class.getName());
            } else if (position == 2) {
                // Group chat opens through ActivityRouter in a separate activity, whereas add
                // friend is shown with targetFragment.
                ActivityRouter.startEmptyContentActivity(getContext(), GroupChatFragment.class.getName());
            } else {
                // When the adapter reports friends, its last position does not open a
                // conversation: with getItemCount 10, a tap on position 9 does nothing.
                if (contactAdapter.hasFriends() && position == contactAdapter.getItemCount() - 1) {
                    return;
                }
                Chat chat = new Chat(0, friends.getAccount(), friends.getNickName(), friends.avatar);
                Logger.log("NewFriendsFragment", chat.toString());
                targetFragment4P(ConversionFragment.class.getName(), chat);
            }
        });
    }

    public final void initForwardClickListener() {
        forwardAdapter.setOnItemClickListener((position, friends, v) -> {
            if (position == 0) {
                // Stores forwardData again so the search flow finds the pending forward.
                ThreadLocalForward.getInstance().setMessage(forwardData);
                sendSearchEvent(v);
                return;
            }
            ForwardDialog.showForwardToFriend(friends, forwardData, getChildFragmentManager());
        });
    }

    /**
     * Toggles the index bar, and the empty message while there are no friends.
     */
    public final void updateEmptyView() {
        mFriendsNewEmpty.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
        mFriendsNewRightContainer.setVisibility(friends.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refresh() {
        updateEmptyView();
        // Overrides updateEmptyView's bar state: the bar needs at least two friends, so with one
        // friend it is shown and then hidden in the same call.
        mFriendsNewRightContainer.setVisibility(friends.size() > 1 ? View.VISIBLE : View.GONE);
        if (forwardData != null) {
            forwardAdapter.notifyDataSetChanged();
        } else {
            contactAdapter.notifyDataSetChanged();
        }
    }

    public final void sendSearchEvent(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mFriendsNewReList.getLayoutParams();
        offsetY = location[1] - DisplayUtil.getStatusBarHeight();
        // offsetY excludes the status bar, e.g. a row at y 300 minus a 72 px bar gives 228;
        // FocusFragment posts 2 where this list posts 1.
        searchEvent = new Search(1, offsetY);
        EventBus.getInstance().post(searchEvent);
    }

    @Override
    public void onDestroyView() {
        // The presenter's observer and loads end with the views they refresh.
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    /**
     * Only a Counter whose count is 8 has an effect, and only in forward mode, where it finishes
     * the hosting activity; other objects and counts are ignored.
     */
    public void succeed(Object codeData) {
        if (codeData instanceof Counter) {
            Counter errorCode = (Counter) codeData;
            switch (errorCode.count) {
                case 8:
                    if (forwardData != null) {
                        mActivity.finish();
                    }
                    break;
            }
        }
    }
}
