/*
 * Shows a list of Friends entries in a RecyclerView with an alphabet index bar and an empty state,
 * and doubles as a picker when a message is waiting to be forwarded. initViews creates the list,
 * hands it to a FansListPresenter, starts mPresenter and picks the adapter by whether
 * ThreadLocalForward holds forward data. refresh re-applies the empty-state and index visibility
 * and notifies that same adapter. Row 0 of either adapter posts a Search event carrying the row's
 * screen offset. Other rows open a forward dialog or a conversation.
 */
package messager.app.im.ui.fragment.contact.item.fans;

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

import messenger.im.chat.ui.session.forward.ForwardDialog;

import app.fans.FansPresenter;
import app.fans.FansView;
import app.fans.FansListPresenter;
import app.fans.list.FansListAdapter;
import app.friends.list.adapter.FriendsOnlyAdapter;

import java.util.ArrayList;

import messager.app.R;
import messager.app.R2;
import messager.app.im.event.Search;
import messager.app.im.pojo.ForwardData;
import messager.app.im.pojo.ThreadLocalForward;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RecyclerViewDivider;
import messager.app.im.ui.view.RightIndexView;

public class FansFragment extends BaseFragment<FansPresenter> implements FansView {

    @BindView(R2.id.fans_new_re_list)
    public RecyclerView mFansNewReList;
    @BindView(R2.id.fans_new_tv_center_tip)
    public CenterTipView mFansNewTvCenterTip;
    @BindView(R2.id.fans_new_right_container)
    public RightIndexView mFansNewRightContainer;
    @BindView(R2.id.fans_new_empty_img)
    public ImageView mFansNewEmptyImg;
    @BindView(R2.id.fans_new_empty_message)
    public TextView mFansNewEmptyMessage;
    @BindView(R2.id.fans_new_empty)
    public RelativeLayout mFansNewEmpty;
    //data
    public FansListAdapter friendAdapter;
    /**
     * One list is shared by the presenter and whichever adapter is set, so the index bar, the
     * adapters and the empty check all read the same entries.
     */
    public ArrayList<Friends> friends;
    public Search searchEvent;
    public int searchOffset;

    /**
     * Non-null when a forward was pending at initViews; it decides which adapter and click handler
     * are active.
     */
    public ForwardData forwardData;
    public FriendsOnlyAdapter forwardAdapter;

    /**
     * Kept so the index listener scrolls with the same manager the list uses.
     */
    public LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_fans, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initEvents() {
        mFansNewRightContainer.init();
        mFansNewRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void onRightTouchMove(int position, String word, boolean isTouched) {
                mFansNewRightContainer.showCenterTip(word, isTouched, mFansNewTvCenterTip);
                // jump to the first entry whose pinyin initial matches the touched letter
                for (int i = 0; i < friends.size(); i++) {
                    if (friends.get(i).firstPinyin.equals(word)) {
                        mFansNewRightContainer.scrollToPosition(i, mFansNewReList, layoutManager);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        friends = new ArrayList<>();
        new FansListPresenter(this, friends);
        mPresenter.start();
        updateEmptyState();
        layoutManager = new LinearLayoutManager(mActivity);
        mFansNewReList.setLayoutManager(layoutManager);
        RecyclerViewDivider divider = new RecyclerViewDivider(LinearLayoutManager.VERTICAL, 0xe8e8e8, mActivity, R.dimen.dimen_12dp, R.dimen.dp_20);
        mFansNewReList.addItemDecoration(divider);
        mFansNewReList.setAdapter(friendAdapter);
        forwardData = ThreadLocalForward.getInstance().getMessage();
        // A pending forward switches the list to FriendsOnlyAdapter with forward-only clicks;
        // otherwise FansListAdapter with chat clicks is used.
        if (forwardData != null) {
            forwardAdapter = new FriendsOnlyAdapter(friends, mActivity);
            mFansNewReList.setAdapter(forwardAdapter);
            bindForwardClicks();
        } else {
            friendAdapter = new FansListAdapter(friends, mActivity);
            mFansNewReList.setAdapter(friendAdapter);
            bindFriendClicks();
        }
    }

    public final void updateEmptyState() {
        boolean empty = friends.isEmpty();
        // The empty state and the index bar are opposites: an empty list shows the placeholder and
        // hides the index.
        mFansNewEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mFansNewRightContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public final void bindFriendClicks() {
        friendAdapter.setOnItemClickListener((position, userData, view) -> {
            // Position 0 is handled as the search row rather than a contact.
            if (position == 0) {
                postSearchEvent(view);
            } else {
                if (forwardData != null) {
                    ForwardDialog.showForwardToFriend(userData, forwardData, getChildFragmentManager());
                } else {
                    // Opens a conversation keyed by the entry's account, nickname and avatar, with
                    // 0 as the first argument.
                    Chat friendModel = new Chat(0,
                            userData.getAccount(), userData.getNickName(), userData.avatar);
                    targetFragment4P(ConversionFragment.class.getName(), friendModel);
                }
            }
        });
    }

    public final void bindForwardClicks() {
        forwardAdapter.setOnItemClickListener((position, userData, view) -> {
            if (position == 0) {
                // The pending forward data is put back into ThreadLocalForward before the search
                // event is posted.
                ThreadLocalForward.getInstance().setMessage(forwardData);
                postSearchEvent(view);
            } else {
                ForwardDialog.showForwardToFriend(userData, forwardData, getChildFragmentManager());
            }
        });
    }

    @Override
    public void refresh() {
        updateEmptyState();
        // This overrides the index visibility set just above. The index shows only with more than
        // 20 entries, so 25 shows it and 5 hides it, while the empty placeholder keeps the result
        // from updateEmptyState.
        mFansNewRightContainer.setVisibility(friends.size() > 20 ? View.VISIBLE : View.GONE);
        if (forwardData != null) {
            forwardAdapter.notifyDataSetChanged();
        } else {
            friendAdapter.notifyDataSetChanged();
        }
    }

    public final void postSearchEvent(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mFansNewReList.getLayoutParams();
        // The offset is the row's screen y minus the status bar height; for example, y=300 with a
        // 60px bar gives 240. It is posted as Search(3, offset) on the EventBus.
        searchOffset = location[1] - DisplayUtil.getStatusBarHeight();
        searchEvent = new Search(3, searchOffset);
        EventBus.getInstance().post(searchEvent);
    }

    @Override
    public void onDestroyView() {
        // The presenter's observer and loads end with the views they refresh.
        mPresenter.unsubscribe();
        super.onDestroyView();
    }
}
