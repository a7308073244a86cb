/*
 * Lists the user's friends in one of two modes, decided by whether ThreadLocalForward holds a
 * pending message. In forward mode, tapping a friend opens the forward dialog. Otherwise, the top
 * rows open search, group creation and invitations, and the other rows open a chat. refresh
 * redraws the active adapter from friendsList, the list also handed to the presenter, and decides
 * whether the letter index is shown. Touching a letter in the right-hand index scrolls the list to
 * the first friend under that letter.
 */
package messager.app.im.ui.fragment.new_chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.im.event.Chat;
import common.app.im.model.entity.Friends;

import app.core.ui.base.BaseFragment;
import app.model.error.Counter;
import app.core.util.Logger;
import app.core.util.DisplayUtil;

import java.util.ArrayList;

import app.friends.list.FriendsPresenter;
import app.friends.list.FriendsView;
import app.friends.list.FriendsListPresenter;
import app.friends.list.adapter.FriendsOnlyAdapter;
import app.friends.list.adapter.FriendsAdapter;
import messenger.im.chat.ui.session.forward.ForwardDialog;

import messager.app.R;
import messager.app.R2;
import messager.app.im.event.Search;
import messager.app.im.pojo.ForwardData;
import messager.app.im.pojo.ThreadLocalForward;
import messager.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import messager.app.im.ui.fragment.search.SearchFragment;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RecyclerViewDivider;
import messager.app.im.ui.view.RightIndexView;

public class MyContactFragment extends BaseFragment<FriendsPresenter> implements FriendsView {

    @BindView(R2.id.friends_new_re_list)
    RecyclerView mFriendsNewReList;
    @BindView(R2.id.friends_new_tv_center_tip)
    CenterTipView mFriendsNewTvCenterTip;
    @BindView(R2.id.friends_new_right_container)
    RightIndexView mFriendsNewRightContainer;
    @BindView(R2.id.friends_new_empty_img)
    ImageView mFriendsNewEmptyImg;
    @BindView(R2.id.friends_new_empty_message)
    TextView mFriendsNewEmptyMessage;
    @BindView(R2.id.friends_new_empty)
    RelativeLayout mFriendsNewEmpty;

    private LinearLayoutManager layoutManager;
    /**
     * Created in initViews and handed both to the presenter and to the adapter, so they work on
     * one list; the index lookup reads it too.
     */
    private ArrayList<Friends> friendsList;
    private FriendsAdapter friendsAdapter; //朋友联系人列表适配器
    private FriendsOnlyAdapter forwardAdapter;
    /**
     * Non-null means forward mode. Only the adapter matching this choice is created, and refresh
     * and the click handlers rely on that.
     */
    private ForwardData forwardData;

    private Search searchEvent;
    private int screenOffsetY;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycontact, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {

        friendsList = new ArrayList<>();
        // Read once here; the fragment's mode for its whole life follows from whether a forward
        // message is pending.
        forwardData = ThreadLocalForward.getInstance().getMessage();
        new FriendsListPresenter(this, friendsList);
        mPresenter.onCreate();

        // Runs before the adapter is set, using friendsList as it stands at that point.
        updateEmptyState();

        layoutManager = new LinearLayoutManager(mActivity);
        mFriendsNewReList.setLayoutManager(layoutManager);
        mFriendsNewReList.addItemDecoration(new RecyclerViewDivider(1, 0xe8e8e8, mActivity, R.dimen.dimen_12dp, R.dimen.dp_20));
        if (forwardData != null) {
            forwardAdapter = new FriendsOnlyAdapter(friendsList, mActivity);
            mFriendsNewReList.setAdapter(forwardAdapter);
            setupForwardClicks();
        } else {
            friendsAdapter = new FriendsAdapter(friendsList, mActivity);
            mFriendsNewReList.setAdapter(friendsAdapter);
            setupContactClicks();
        }
    }

    /**
     * 普通联系人列表交互点击
     */
    private void setupContactClicks() {

        friendsAdapter.setOnItemClickListener((pos, item, view) -> {

            // Rows 0 to 2 are fixed entries for search, creating a group and new invitations; only
            // later rows are treated as friends.
            if (pos == 0) {
                openSearch(view);
                return;
            }
            if (pos == 1) {
                CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_CREATE", "");
                targetFragment4P(CreateGroupFragment.class.getName(), groupType);
                return;
            }
            if (pos == 2) {
                targetFragment(NewInvitationFragment.class.getName());
                return;
            }
            // When the adapter has friends, its last row is not a friend and is ignored; for
            // example, with 8 rows, a tap on position 7 does nothing.
            if (friendsAdapter.hasFriends() && pos == friendsAdapter.getItemCount() - 1) {
                return;
            }
            // A Chat of type 0 built from the friend's account, nickname and avatar opens the
            // conversation.
            Chat c = new Chat(0, item.getAccount(), item.getNickName(), item.avatar);
            Logger.log("NewFriendsFragment", c.toString());
            targetFragment4P(ConversionFragment.class.getName(), c);
        });
    }

    /**
     * 转发联系人列表交互点击
     */
    private void setupForwardClicks() {
        forwardAdapter.setOnItemClickListener((pos, item, view) -> {
            if (pos == 0) {
                // The forward message is put back into ThreadLocalForward before searching, so the
                // search page can still find it.
                ThreadLocalForward.getInstance().setMessage(forwardData);
                openSearch(view);
                return;
            }
            // 转发消息
            ForwardDialog.showForwardToFriend(item, forwardData, getChildFragmentManager());
        });
    }

    protected void openSearch(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ViewGroup.LayoutParams params = mFriendsNewReList.getLayoutParams();

        // Offset of the tapped row below the status bar, carried in the Search event; for example,
        // a row at screen y 300 with a 72 px status bar gives 228.
        screenOffsetY = location[1] - DisplayUtil.getStatusBarHeight();
        searchEvent = new Search(1, screenOffsetY);
        searchEvent.type = "PARAM_SEARCH_CONTACT";
        targetFragment4PForResult(SearchFragment.class.getName(), searchEvent);
        mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
    }


    @Override
    public void succeed(Object obj) {
        // Only a Counter with count 8 matters here, and it finishes the activity only in forward
        // mode.
        if (obj instanceof Counter && 8 == ((Counter) obj).count) {
            //转发场景
            if (forwardData != null) {
                mActivity.finish();
            }
        }
    }

    @Override
    public void refresh() {
        updateEmptyState();

        // The index shows only with more than 10 friends, overriding updateEmptyState; for
        // example, 5 friends makes it VISIBLE and then GONE, while 11 leaves it visible.
        mFriendsNewRightContainer.setVisibility(friendsList.size() > 10 ? View.VISIBLE : View.GONE);
        if (forwardData != null) {
            forwardAdapter.notifyDataSetChanged();
        } else {
            friendsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initEvents() {
        mFriendsNewRightContainer.initIndex();
        mFriendsNewRightContainer.setOnRightTouchMoveListener((y, letter, touchRelease) ->
        {
            mFriendsNewRightContainer.showCenterTip(letter, touchRelease, mFriendsNewTvCenterTip);

            // 找到与所选字母对应的第一个联系人并滚动到该位置
            for (int position = 0; position < friendsList.size(); position++) {

                // Scans from the top, so the first friend with that initial wins; with no match
                // the list does not move, and the comparison is exact, so case must match the
                // index letters.
                if (friendsList.get(position).firstPinyin.equals(letter)) {

                    mFriendsNewRightContainer.scrollToPosition(position, mFriendsNewReList, layoutManager);
                    return;
                }
            }
        });

    }

    private void updateEmptyState() {

        boolean empty = friendsList.isEmpty();
        // Hides the index when there are no friends; refresh may hide it again afterwards.
        mFriendsNewRightContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
