/*
 * Shows a contact list backed by one ArrayList of Friends that initViews creates and passes to a
 * FocusListPresenter, which is then started; each refresh call re-checks that list and notifies
 * whichever adapter is active. The adapter is chosen once per view: if ThreadLocalForward holds a
 * pending ForwardData, rows open the forward dialog, otherwise they open a conversation. Row 0 in
 * either mode posts a Search event carrying that row's on-screen offset. Dragging on the right
 * index scrolls to the first friend whose firstPinyin matches the touched letter.
 */
package messager.app.im.ui.fragment.contact.item.focus;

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

import common.app.im.event.Chat;
import common.app.im.model.entity.Friends;

import app.core.EventBus;
import app.core.ui.base.BaseFragment;
import app.core.util.DisplayUtil;

import java.util.ArrayList;

import messenger.im.chat.ui.session.forward.ForwardDialog;
import app.focus.FocusPresenter;
import app.focus.FocusView;
import app.focus.FocusListPresenter;
import app.focus.list.FocusListAdapter;
import app.friends.list.adapter.FriendsOnlyAdapter;

import messager.app.R;
import messager.app.im.event.Search;
import messager.app.im.pojo.ForwardData;
import messager.app.im.pojo.ThreadLocalForward;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RecyclerViewDivider;
import messager.app.im.ui.view.RightIndexView;

/**
 * 联系人好友列表界面
 */

public class FocusFragment extends BaseFragment<FocusPresenter> implements FocusView {
    /**
     * Passed to the presenter and to the active adapter; refresh, updateEmptyView and the index
     * scan all read this same list.
     */
    public ArrayList<Friends> friends;
    public FocusListAdapter friendsAdapter;
    public FriendsOnlyAdapter forwardAdapter;
    /**
     * Non-null selects forward mode for this view; it is read once from ThreadLocalForward in
     * initViews.
     */
    public ForwardData forwardData;
    @BindView(R.id.focus_new_re_list)
    public RecyclerView mFocusNewReList;
    @BindView(R.id.focus_new_tv_center_tip)
    public CenterTipView mFocusNewTvCenterTip;//中间显示的字母tips
    @BindView(R.id.focus_new_right_container)
    public RightIndexView mFocusNewRightContainer;//右侧字母排序view
    @BindView(R.id.focus_new_empty_img)
    public ImageView mFocusNewEmptyImg;
    @BindView(R.id.focus_new_empty_message)
    public TextView mFocusNewEmptyMessage;
    @BindView(R.id.focus_new_empty)
    public RelativeLayout mFocusNewEmpty;
    /**
     * Last computed screen offset of the tapped row, measured below the status bar.
     */
    public int offsetY;
    public LinearLayoutManager layoutManager;
    public Search searchEvent;

    /**
     * The list must exist before the presenter is built with it and before updateEmptyView reads
     * it; if start has not filled it yet, the empty layout shows and the index bar hides until
     * refresh runs.
     */
    @Override
    public void initViews() {
        friends = new ArrayList<>();
        new FocusListPresenter(this, friends);
        mPresenter.start();
        updateEmptyView();
        layoutManager = new LinearLayoutManager(mActivity);
        mFocusNewReList.setLayoutManager(layoutManager);
        mFocusNewReList.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL,
                0xe8e8e8, mActivity, R.dimen.dimen_12dp, R.dimen.dp_20));

        // Only one of the two adapters and listeners is created, so refresh must branch on
        // forwardData the same way to reach the adapter that exists.
        forwardData = ThreadLocalForward.getInstance().getMessage();
        if (forwardData != null) {
            forwardAdapter = new FriendsOnlyAdapter(friends, mActivity);
            mFocusNewReList.setAdapter(forwardAdapter);
            initForwardClickListener();
        } else {
            friendsAdapter = new FocusListAdapter(friends, mActivity);
            mFocusNewReList.setAdapter(friendsAdapter);
            initFriendsClickListener();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_focus, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void initEvents() {
        mFocusNewRightContainer.initIndex();
        // right sort
        mFocusNewRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void onRightTouchMove(int position, String currentTitle, boolean isDrawable) {
                mFocusNewRightContainer.showCenterTip(currentTitle, isDrawable, mFocusNewTvCenterTip);
                // Linear scan from the top; the break keeps the first friend with that initial,
                // e.g. initials A, B, B with B touched scroll to index 1. If none matches, the tip
                // still shows but nothing scrolls.
                for (int i = 0; i < friends.size(); i++) {
                    String firstPinyin = friends.get(i).firstPinyin;
                    if (firstPinyin.equals(currentTitle)) {
                        mFocusNewRightContainer
                                .scrollToPosition(i, mFocusNewReList, layoutManager);
                        break;
                    }
                }
            }
        });
    }


    public final void initFriendsClickListener() {
        // Here friends is the clicked entry, shadowing the list field; row 0 is the search entry
        // and returns before any friend data is used.
        friendsAdapter.setOnItemClickListener((position, friends, v) -> {
            if (position == 0) {
                sendSearchEvent(v);
                return;
            }
            if (forwardData != null) {
                ForwardDialog.showForwardToFriend(friends, forwardData, getChildFragmentManager());
            } else {
                // The conversation target is built from the clicked friend's account, nickname and
                // avatar.
                Chat chat = new Chat(0, friends.getAccount(), friends.getNickName(), friends.avatar);
                targetFragment4P(ConversionFragment.class.getName(), chat);
            }
        });
    }

    public final void initForwardClickListener() {
        forwardAdapter.setOnItemClickListener((position, friends, v) -> {
            if (position == 0) {
                // Puts the pending forward back into ThreadLocalForward before the search event is
                // posted, so the search flow can read it as initViews did.
                ThreadLocalForward.getInstance().setMessage(forwardData);
                sendSearchEvent(v);
                return;
            }
            ForwardDialog.showForwardToFriend(friends, forwardData, getChildFragmentManager());
        });
    }

    public final void updateEmptyView() {
        mFocusNewEmpty.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
        mFocusNewRightContainer.setVisibility(friends.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refresh() {
        updateEmptyView();
        // Overrides the bar state updateEmptyView just set: the bar shows only above 20 friends,
        // so with 15 friends it is made visible and then hidden; the second call wins.
        mFocusNewRightContainer.setVisibility(friends.size() > 20 ? View.VISIBLE : View.GONE);
        if (forwardData != null) {
            forwardAdapter.notifyDataSetChanged();
        } else {
            friendsAdapter.notifyDataSetChanged();
        }
    }

    public final void sendSearchEvent(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mFocusNewReList.getLayoutParams();
        // Row top measured from below the status bar: a row at screen y 300 with a 72 px status
        // bar gives offsetY 228.
        offsetY = location[1] - DisplayUtil.getStatusBarHeight();
        // FriendsFragment posts the same event with 1 as the first argument.
        searchEvent = new Search(2, offsetY);
        EventBus.getInstance().post(searchEvent);
    }

    @Override
    public void onDestroyView() {
        // The presenter's observer and loads end with the views they refresh.
        mPresenter.unsubscribe();
        super.onDestroyView();
    }
}
