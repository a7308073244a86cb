/*
 * Lists blacklisted users in a RecyclerView with a letter index down the right edge. initViews
 * creates one ArrayList, blackUsers, and hands that same instance to both the presenter and the
 * adapter. The presenter fills it, and refreshList then re-renders it. Tapping the first row opens
 * a search fragment; tapping any other row opens that user's detail page. Dragging on the index
 * scrolls the list to the first user whose firstPinYin matches the letter.
 */
package messager.app.im.ui.fragment.setting.item.blacklist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.TopBackBar;
import common.app.im.event.Chat;
import common.app.im.model.entity.BlackUser;

import app.core.ui.base.BaseFragment;
import app.core.util.DisplayUtil;

import java.util.ArrayList;

import app.blacklist.presenter.BlackListPresenter;
import app.blacklist.presenter.BlackListView;
import app.blacklist.presenter.BlackListPresenterImpl;
import app.blacklist.adapter.BlackListAdapter;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.fragment.detial.single.DetailFragment;
import messager.app.im.ui.fragment.setting.item.blacklistsearch.BlackListSearchFragment;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RecyclerViewDivider;
import messager.app.im.ui.view.RightIndexView;

public class BlackListFragment extends BaseFragment<BlackListPresenter> implements BlackListView {


    @BindView(R2.id.im_black_list_topbar)
    public TopBackBar mImBlackListTopbar;
    @BindView(R2.id.im_black_list_list)
    public RecyclerView mImBlackListList;
    @BindView(R2.id.im_black_list_center_tip)
    public CenterTipView mImBlackListCenterTip;
    @BindView(R2.id.im_black_list_container)
    public RightIndexView mImBlackListContainer;
    @BindView(R2.id.im_black_list_empty)
    public RelativeLayout mImBlackListEmpty;

    public BlackListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ArrayList<BlackUser> blackUsers ;
    public int scrollOffset;

    @Override
    public void initViews() {

        mImBlackListTopbar.setBackClick(v -> mActivity.finish());
        mImBlackListTopbar.setTitle(R.string.balck_list, R.color.default_titlebar_title_color);


        blackUsers = new ArrayList<>();
        // The constructor's result is not stored, yet the next line calls mPresenter, so this
        // constructor must assign mPresenter through the view passed to it.
        new BlackListPresenterImpl(this, blackUsers);

        mPresenter.start();
        adapter = new BlackListAdapter(blackUsers, mActivity);
        // Runs after start so the empty panel reflects whatever start has already put into
        // blackUsers.
        updateEmptyState();
        layoutManager = new LinearLayoutManager(mActivity);
        mImBlackListList.setLayoutManager(layoutManager);
        mImBlackListList.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL, Color.LTGRAY, mActivity));

        mImBlackListList.setAdapter(adapter);
        // Must come after the adapter is created, because setupListeners registers its click
        // listener on the adapter.
        setupListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_black_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void refreshList() {
        // Nothing is copied here: adapter and presenter share blackUsers, so the adapter just
        // redraws the current list.
        updateEmptyState();
        adapter.notifyDataSetChanged();
    }

    public final void setupListeners() {
        adapter.setOnItemClickListener((pos, friendData, view) -> {

            // Row 0 is the search entry, and friendData is not read in this branch.
            if(pos==0){//搜索
                int scrollOffset[] = new int[2];
                View containerView = view;
                containerView.getLocationOnScreen(scrollOffset);
                ViewGroup.LayoutParams lp = mImBlackListList.getLayoutParams();
                int paddingTopHeight = scrollOffset[1];
                // Stores the tapped row's on-screen y minus the status bar height; for example, a
                // row at y = 300 with a 72 px status bar gives 228. The local array above shadows
                // this field, so the assignment uses this.
                this.scrollOffset =  paddingTopHeight - DisplayUtil.getStatusBarHeight();
                targetFragment(BlackListSearchFragment.class.getName());

            }else{
                String account = friendData.getAccount();
                String nickName = friendData.getNickName();
                String avatar = friendData.avatar;
                // Only account, nickname and avatar are copied from the row into the Chat handed
                // to DetailFragment.
                Chat chat = new Chat(0, account, nickName, avatar);

                targetFragment4P(DetailFragment.class.getName(), chat);
            }

        });
        // Clearing first keeps repeated calls from duplicating entries. The list becomes two
        // string resources, 'A' through 'Z' (codes 65 to 90), then "#": 29 entries in all.
        indexLetters.clear();
        indexLetters.add(getString(R.string.contact_up));
        indexLetters.add(getString(R.string.contact_star));
        for (int i = 0; i < 26; i++) {
            char value = (char) (65 + i);
            indexLetters.add(String.valueOf(value));
        }
        indexLetters.add("#");
        mImBlackListContainer.setData(indexLetters);
        mImBlackListContainer.setOnRightTouchMoveListener((index, letter, isShow) -> {
            // isShow controls only the centred tip; the scroll search below runs either way.
            if (isShow) {
                //显示CenterTipView
                mImBlackListCenterTip.setVisibility(View.VISIBLE);
                mImBlackListCenterTip.setText(letter);
            } else {
                mImBlackListCenterTip.setVisibility(View.INVISIBLE);
            }
            // Linear search in list order; only the first match scrolls, and a letter with no
            // match leaves the list where it is.
            for (int i = 0; i < blackUsers.size(); i++) {
                BlackUser friend = blackUsers.get(i);
                if (friend.firstPinYin.equals(letter)) {
                    mImBlackListList.stopScroll();
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    // At or above the first visible row, scrollToPosition brings the target to the
                    // top.
                    if (i <= firstPosition) {
                        mImBlackListList.scrollToPosition(i);
                    } else if (i <= lastPosition) {
                        // For a row already on screen, its child index is its offset from the
                        // first visible row; scrolling by its top aligns it with the list's top.
                        // For example, with rows 10 to 18 visible and a target of 13, child 3 at
                        // top = 240 gives scrollBy(0, 240).
                        int top = mImBlackListList.getChildAt(i - firstPosition).getTop();
                        mImBlackListList.scrollBy(0, top);
                    } else {
                        // Below the viewport, scrollToPosition scrolls only until the target
                        // becomes visible.
                        mImBlackListList.scrollToPosition(i);
                    }
                    break;
                }
            }
        });
    }

    /**
     * Holds the labels shown in the right index, in top-to-bottom order; setupListeners rebuilds
     * it.
     */
    public ArrayList<String> indexLetters = new ArrayList<>();


    /**
     * Exactly one of the empty panel and the list container is visible at a time, chosen by
     * whether blackUsers is empty.
     */
    public final void updateEmptyState() {
        boolean isEmpty = blackUsers.isEmpty();
        mImBlackListEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mImBlackListContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }


}
