/*
 * Lets the user pick friends from a letter-indexed contact list or from a search panel, then
 * either invites them into an existing group or hands them on to naming a new group. initViews
 * builds the presenter and four adapters over the friends, searchResults and selectedFriends
 * lists. The presenter fills those lists and reports back through onDataLoaded, onSearchResult,
 * showNames, showSelected and onGroupInvited. initEvents attaches listeners to adapters that
 * initViews creates, so initViews must run first. Every change to the selection is followed by
 * notify calls and a refresh of the count text, rather than by handing new data to the adapters.
 */
package messager.app.im.ui.fragment.group.select_meb;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.TopBackBar;
import common.app.im.event.Chat;
import common.app.im.model.entity.Friends;
import common.app.im.model.entity.ImGroup;

import app.core.ui.base.BaseFragment;
import app.core.mvp.base.BasePresenter;
import app.core.util.Logger;
import app.core.util.SpannableUtils;
import app.model.error.Counter;

import java.util.ArrayList;
import java.util.List;

import app.friends.invite.FriendsInviteView;
import app.friends.invite.FriendsInvitePresenter;
import app.friends.invite.FriendsInvitePresenterContract;
import im.group.create.select.GroupContactAdapter;
import im.group.create.select.SearchFriendsAdapter;
import im.group.create.select.SelectedAvatarAdapter;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.fragment.contact.item.invitation.InvitationFragment;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.fragment.group.GroupNameFragment;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RecyclerViewDivider;
import messager.app.im.ui.view.RightIndexView;

/**
 * description： 创建群
 */
public class CreateGroupFragment extends BaseFragment<FriendsInvitePresenterContract> implements FriendsInviteView {


    /**
     * Sticky section label over the top of the list; onScrolled sets its text and slides it up as
     * the next section header reaches it.
     */
    @BindView(R2.id.tv_friends_header)
    public TextView mTvFriendsHeader;
    @BindView(R2.id.tv_center_tip)
    public CenterTipView mTvCenterTip;
    /**
     * Side index of A to Z plus "#"; dragging on it scrolls the list to the first friend under
     * that letter.
     */
    @BindView(R2.id.vg_right_container)
    public RightIndexView mVgRightContainer;

    @BindView(R2.id.recyclerView)
    public RecyclerView mRecyclerView;


    @BindView(R2.id.create_group_topbar)
    public TopBackBar mCreateGroupTopbar;
    /**
     * Holds the normal contact list; updateViewMode, applySearchPanelVisible and setLoading switch
     * it against the search panel and the loading views.
     */
    @BindView(R2.id.create_group_normal)
    public RelativeLayout mCreateGroupNormal;
    @BindView(R2.id.create_group_search_list)
    public ListView mCreateGroupSearchList;

    @BindView(R2.id.create_group_search)
    public EditText mCreateGroupSearch;
    @BindView(R2.id.create_group_empty)
    public ImageView mCreateGroupEmpty;
    @BindView(R2.id.create_group_empty_msg)
    public TextView mCreateGroupEmptyMsg;

    @BindView(R2.id.create_group_loading_anim)
    public ImageView mCreateGroupLoadingAnim;
    @BindView(R2.id.create_group_loading_msg)
    public TextView mCreateGroupLoadingMsg;
    @BindView(R2.id.create_group_loading)
    public LinearLayout mCreateGroupLoading;

    /**
     * Shows the selected count and also acts as the submit button.
     */
    @BindView(R2.id.recyclerView_ico_count)
    public TextView mRecyclerViewIcoCount;
    @BindView(R2.id.recyclerView_ico)
    public RecyclerView mRecyclerViewIco;
    @BindView(R2.id.recyclerView_ico_parent)
    public RelativeLayout mRecyclerViewIcoParent;
    @BindView(R2.id.create_group_search_ok)
    public TextView mCreateGroupSearchOk;
    @BindView(R2.id.create_group_search_rv)
    public RecyclerView mCreateGroupSearchRv;
    @BindView(R2.id.create_group_search_parent)
    public RelativeLayout mCreateGroupSearchParent;

    /**
     * Set by getBundleData; stays null when no GroupType was passed, which isInviteMode treats as
     * creating a new group.
     */
    public GroupType groupType;
    public LinearLayoutManager listLayoutManager;
    /**
     * Filled by initEvents with 27 entries, A to Z then "#".
     */
    public ArrayList<String> indexLetters = new ArrayList<>();

    public SelectedAvatarAdapter icoAdapter;
    public SelectedAvatarAdapter searchSelectedAdapter;
    public GroupContactAdapter friendsAdapter;
    public SearchFriendsAdapter searchAdapter;
    public LinearLayoutManager icoLayoutManager, searchLayoutManager;
    /**
     * The current selection, kept in the order of picking and passed to all four adapters.
     */
    public List<Friends> selectedFriends = new ArrayList<>();
    private List<String> friendNames = new ArrayList<>();

    /**
     * updateViewMode treats VIEW_MODE_NORMALE as the normal list and any other value as the search
     * panel.
     */
    public int viewMode = VIEW_MODE_NORMALE;
    private static final int VIEW_MODE_NORMALE = 0x101;
    private static final int VIEW_MODE_SEARCH = 0x100;


    /**
     * Parcelable request telling the fragment whether to create or invite, which group, and a flag
     * that is passed on with invites.
     */
    public static class GroupType implements Parcelable {
        public GroupType(Parcel in) {
            // Reads type, groupId, flag in the same order writeToParcel writes them; a change to
            // one side needs the same change to the other.
            type = in.readString();
            groupId = in.readString();
            flag = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(groupId);
            dest.writeInt(flag);
        }


        /**
         * Used by the Android Parcelable machinery to rebuild GroupType instances and arrays.
         */
        public static final Creator<GroupType> CREATOR = new Creator<GroupType>() {
            @Override
            public GroupType createFromParcel(Parcel in) {
                return new GroupType(in);
            }

            @Override
            public GroupType[] newArray(int size) {
                return new GroupType[size];
            }
        };

        public String type, groupId;
        public int flag;

        /**
         * Leaves flag at 0.
         */
        public GroupType(String type, String groupId) {
            this.type = type;
            this.groupId = groupId;
        }

        public GroupType(String type, String groupId, int flag) {
            this.type = type;
            this.groupId = groupId;
            this.flag = flag;
        }

        @Override
        public String toString() {
            // Leaves flag out of the text.
            return "GroupType{" +
                    "mType='" + type + '\'' +
                    ", mGIdl='" + groupId + '\'' +
                    '}';
        }
    }

    public List<Friends> friends = new ArrayList<>();//总的好友
    /**
     * Filled by the presenter for the current query and cleared after each pick from the results.
     */
    public List<Friends> searchResults = new ArrayList<>();//搜索好友结果

    /**
     * selectedFriends 的引用
     */
    public static List getSelectedFriends(CreateGroupFragment instance) {
        return instance.selectedFriends;
    }

    public static void refreshViewMode(CreateGroupFragment instance) {
        instance.updateViewMode();
    }

    /**
     * @param visible true 显示 怎相反
     */
    public static void setSearchPanelVisible(CreateGroupFragment instance, boolean visible) {
        instance.applySearchPanelVisible(visible);
    }

    /**
     * friends 的引用
     */
    public static List getFriends(CreateGroupFragment instance) {
        return instance.friends;
    }

    /**
     * listLayoutManager 的引用
     */
    public static LinearLayoutManager getListLayoutManager(CreateGroupFragment instance) {
        return instance.listLayoutManager;
    }

    /**
     * {@code mPresenter} 的引用
     */
    public static BasePresenter getFragmentPresenter(CreateGroupFragment instance) {
        return instance.mPresenter;
    }

    /**
     * 设置模式
     */
    public static int setViewMode(CreateGroupFragment instance, int mode) {
        // Returns the mode just stored, as the value of the assignment.
        return instance.viewMode = mode;
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * 读取传入的群类型
     */
    @Override
    public void getBundleData(boolean removed) {
        // Passes true to the base whatever removed is; mParamData is read only after that call.
        super.getBundleData(true);
        Object param = this.mParamData;
        // Any other parameter type leaves groupType unchanged.
        if (mParamData instanceof GroupType) {
            groupType = (GroupType) param;
        }
    }

    @Override
    public void initEvents() {
        // Both the search panel's OK label and the count label submit the same selection.
        mCreateGroupSearchOk.setOnClickListener(v -> submitSelection());
        mRecyclerViewIcoCount.setOnClickListener(v -> submitSelection());

        // Tapping an avatar in the strip deselects that friend and refreshes the strip, the list
        // and the count.
        icoAdapter.setOnItemClickListener((view, positon, friend) -> {
            selectedFriends.remove(friend);
            updateSelectedViews();
        });
        // Refreshes only the search panel's count text and its avatar row.
        searchSelectedAdapter.setOnItemClickListener((view, positon, friend) -> {
            selectedFriends.remove(friend);
            mCreateGroupSearchOk.setText(String.format(getString(R.string.select_ok), String.valueOf(selectedFriends.size())));
            searchSelectedAdapter.notifyDataSetChanged();
        });

        // The empty-list picture opens InvitationFragment.
        mCreateGroupEmpty.setOnClickListener(v -> targetFragment(InvitationFragment.class.getName()));

        // Focus is cleared before the focus listener is attached, so this call cannot switch to
        // search mode.
        mCreateGroupSearch.clearFocus();
        bindSearchListeners();
        mCreateGroupSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus acts: it switches to the search panel and empties the
                // selection, so picks made in the list are dropped when search starts.
                if (hasFocus) {
                    setViewMode(CreateGroupFragment.this, VIEW_MODE_SEARCH);
                    CreateGroupFragment.getSelectedFriends(CreateGroupFragment.this).clear();
                    CreateGroupFragment.refreshViewMode(CreateGroupFragment.this);
                    setSearchPanelVisible(CreateGroupFragment.this, true);
                }
            }
        });

        // Tapping a contact toggles it in or out of the selection.
        friendsAdapter.setOnItemClickListener((position, friend) -> {
            if (selectedFriends.contains(friend)) {
                selectedFriends.remove(friend);
                updateSelectedViews();
            } else {
                selectedFriends.add(friend);
                updateSelectedViews();
            }
        });

        //RecyclerView滚动事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The row just under the top edge holds the section letter in its content
                // description, which becomes the sticky header's text.
                View stickyInfoView = recyclerView.findChildViewUnder(0, 1);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    mTvFriendsHeader.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }
                // Looks at the row just under the header. Example: header height 40 and a section
                // header row with top 25 gives dealtY -15, so the sticky header moves up 15 px as
                // if pushed out; once that row's top is 0 or less, or a contact row is under it,
                // the offset returns to 0.
                View transInfoView = recyclerView.findChildViewUnder(0, mTvFriendsHeader.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    // The tag must be an Integer, or the cast throws.
                    int tag = (int) transInfoView.getTag();
                    int dealtY = transInfoView.getTop() - mTvFriendsHeader.getMeasuredHeight();
                    // 1: 分组头部, 2: 普通联系人
                    if (tag == 1) {
                        if (transInfoView.getTop() > 0) {
                            mTvFriendsHeader.setTranslationY(dealtY);
                        } else {
                            mTvFriendsHeader.setTranslationY(0);
                        }
                    } else if (tag == 2) {
                        mTvFriendsHeader.setTranslationY(0);
                    }
                }
            }
        });
        //初始化

        if (friends != null && friends.size() > 0) {
            // Shows the first friend's pinyin only when the list already has entries.
            String firstLetter = friends.get(0).getPinyin();
            mTvFriendsHeader.setText(firstLetter);
        }
        //初始化右侧字母视图
        for (int i = 0; i < 26; i++) {
            // 'A' plus 0 to 25 gives the letters A to Z.
            indexLetters.add(String.valueOf((char) (i + 'A')));
        }
        indexLetters.add("#");
        mVgRightContainer.setData(indexLetters);
        mVgRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void onRightTouchMove(int y, String moveTitle, boolean isMoveStart) {
                // A move start shows the letter in the centre tip, any other event hides it; the
                // scroll below runs in both cases.
                if (isMoveStart) {
                    mTvCenterTip.setVisibility(View.VISIBLE);
                    Logger.log("CreateGroupFragment", moveTitle);
                    mTvCenterTip.setText(moveTitle);
                } else {
                    mTvCenterTip.setVisibility(View.INVISIBLE);
                }
                // Scans for the first friend whose first pinyin equals the letter, so jumps fall
                // in the right place only when friends is sorted by letter; a letter with no
                // friend does nothing.
                for (int i = 0; i < friends.size(); i++) {
                    if (friends.get(i).getFirstPinyin().equals(moveTitle)) {
                        mRecyclerView.stopScroll();
                        // Example: target 3 with first visible 5 is before the screen, so
                        // scrollToPosition; target 7 with visible range 5 to 12 uses child index 2
                        // and scrolls by its top; target 20 is after the screen, so
                        // scrollToPosition again.
                        int firstVisibilePosition = getListLayoutManager(CreateGroupFragment.this).findFirstVisibleItemPosition();
                        int lastVisibilePosition = getListLayoutManager(CreateGroupFragment.this).findLastVisibleItemPosition();
                        if (i <= firstVisibilePosition) {
                            mRecyclerView.scrollToPosition(i);
                        } else if (i <= lastVisibilePosition) {
                            // Scrolling by the child's top moves that row up to the top edge.
                            int top = mRecyclerView.getChildAt(i - firstVisibilePosition).getTop();
                            mRecyclerView.scrollBy(0, top);
                        } else {
                            mRecyclerView.scrollToPosition(i);
                        }
                        break;
                    }
                }
            }
        });
    }


    public final void updateSelectedViews() {
        // The avatar strip is hidden when nothing is selected.
        mRecyclerViewIcoParent.setVisibility(selectedFriends.size() > 0 ? View.VISIBLE : View.GONE);
        icoAdapter.notifyDataSetChanged();
        // The main list is refreshed too so its selection marks follow the change.
        friendsAdapter.notifyDataSetChanged();
        mRecyclerViewIcoCount.setText(String.format(getString(R.string.select_ok), String.valueOf(selectedFriends.size())));
    }


    @Override
    public void initViews() {
        // Must run before any setLoading(false), because that call stops the animation started
        // here.
        setLoading(true);
        mCreateGroupSearch.setHint(SpannableUtils.createSizeSpan(getActivity(), R.string.search, R.dimen.hintsize));
        searchAdapter = new SearchFriendsAdapter(searchResults, selectedFriends);
        mCreateGroupSearchList.setAdapter(searchAdapter);

        TopBackBar bar = this.mCreateGroupTopbar;
        bar.setOnLeftClickListener(v -> onBackPressed());
        bar.setTitle(R.string.create_group, R.color.default_titlebar_title_color);

        //初始化隐藏view
        setViewsVisible(false, mTvFriendsHeader, mTvCenterTip, mVgRightContainer);

        // 创建 presenter
        new FriendsInvitePresenter(this, friends, searchResults);

        // friendsAdapter must exist before the presenter calls showNames or onDataLoaded, since
        // both use it.
        friendsAdapter = new GroupContactAdapter(friends, mActivity, selectedFriends);
        listLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(listLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(1, 0xe8e8e8, mActivity));
        mRecyclerView.setAdapter(friendsAdapter);

        // Invite mode first loads names for the group, and showNames then asks for the friend
        // data; create mode starts the presenter directly.
        if (isInviteMode()) {
            mPresenter.loadNames(groupType.groupId);
        } else {
            mPresenter.start();
        }

        icoAdapter = new SelectedAvatarAdapter(mActivity, selectedFriends);
        icoLayoutManager = new LinearLayoutManager(mActivity);
        icoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewIco.setLayoutManager(icoLayoutManager);
        mRecyclerViewIco.setAdapter(icoAdapter);

        // A second avatar row for the search panel, over the same selection.
        searchSelectedAdapter = new SelectedAvatarAdapter(mActivity, selectedFriends);
        searchLayoutManager = new LinearLayoutManager(mActivity);

        searchLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCreateGroupSearchRv.setLayoutManager(searchLayoutManager);
        mCreateGroupSearchRv.setAdapter(searchSelectedAdapter);
    }

    /**
     * 判断是否是邀请模式
     */
    public final boolean isInviteMode() {
        // Null-safe on groupType, but a GroupType whose type is null throws here.
        return groupType != null && groupType.type.equals("GROUP_INVITE");
    }

    /**
     * 提交加群
     */
    public final void submitSelection() {
        // With nothing selected only a tip is shown; invites pass groupType.flag, and creation
        // passes the selection to showFriends.
        if (selectedFriends.size() > 0) {
            if (isInviteMode()) {
                mPresenter.inviteFriends(groupType.groupId, selectedFriends, groupType.flag);
            } else {
                mPresenter.showFriends(selectedFriends);
            }
            Logger.log("CreateGroupFragment", selectedFriends.toString());
        } else {
            showMsg(R.string.create_group_tips);
        }
    }

    //搜索选中联系人监听
    public final void bindSearchListeners() {
        // A tapped result is toggled in the selection, then the query and result list are cleared
        // for the next search.
        mCreateGroupSearchList.setOnItemClickListener((parent, view, position, id) -> {
            Logger.log("CreateGroupFragment", "=========================111111==================");
            Friends friends = (Friends) parent.getAdapter().getItem(position);//获得选中的某个好友

            if (selectedFriends.contains(friends)) {
                selectedFriends.remove(friends);
            } else {
                selectedFriends.add(friends);
            }

            // Emptying the box fires afterTextChanged, which sends nothing for blank text.
            mCreateGroupSearch.setText("");
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();

            mCreateGroupSearchOk.setText(String.format(getString(R.string.select_ok), String.valueOf(selectedFriends.size())));
            searchSelectedAdapter.notifyDataSetChanged();
        });


        mCreateGroupSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is trimmed and only non-blank text is sent, so clearing the box leaves
                // the old results in searchResults.
                String searchText = mCreateGroupSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchText)) {
                    ((FriendsInvitePresenterContract) getFragmentPresenter(CreateGroupFragment.this)).searchFriends(searchText);
                }
            }
        });
    }

    @Override
    public void onSearchResult() {
        // searchResults has already been refilled, so only the list needs redrawing.
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNames(List<String> names) {
        // Owner accounts are given to the adapter before getData asks for the friends, which then
        // arrive through onDataLoaded.
        friendsAdapter.setOwnerAccounts(names);
        mPresenter.getData();
    }


    @Override
    @Deprecated
    public void onGroupInvited(ImGroup group) {
        Logger.log(ConversionFragment.class.getSimpleName(), group.invitePeople);
        // An empty or null invitePeople is passed on as an empty string.
        Chat chat = new Chat(
                group.getGroupId(),
                group.getGroupName(),
                TextUtils.isEmpty(group.invitePeople) ? "" : group.invitePeople,
                1,
                group.mInviteId,
                group.groupOwner);
        // Opens the conversation, then closes the host activity with the down/up transition.
        targetFragment4P(ConversionFragment.class.getName(), chat);
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.down_up_exit, R.anim.down_up_enter);
    }


    @Override
    public void showSelected(String selectedNames) {
        // Passes the selected names on to GroupNameFragment.
        targetFragment4S(GroupNameFragment.class.getName(), selectedNames);
    }

    @Override
    public void onDataLoaded() {
        // Ends the loading state started in initViews.
        setLoading(false);
        friendsAdapter.notifyDataSetChanged();

        // With no friends the search box and index are hidden too, and the empty picture and
        // message shown instead.
        if (friends.size() > 0) {
            setViewsVisible(true, mTvFriendsHeader, mVgRightContainer, mCreateGroupSearch);
            setViewsVisible(false, mCreateGroupEmpty, mCreateGroupEmptyMsg);
        } else {
            setViewsVisible(false, mTvFriendsHeader, mVgRightContainer, mCreateGroupSearch);
            setViewsVisible(true, mCreateGroupEmpty, mCreateGroupEmptyMsg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_group, container, false);
        // mUnbinder is kept so the bindings can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same down/up transition used when closing after an invite.
        mActivity.overridePendingTransition(R.anim.down_up_exit, R.anim.down_up_enter);
    }

    public final void updateViewMode() {
        if (VIEW_MODE_NORMALE == viewMode) {
            mCreateGroupNormal.setVisibility(View.VISIBLE);
            mCreateGroupSearchParent.setVisibility(View.GONE);
            // Clearing focus here lets the next focus gain fire the listener and enter search mode
            // again.
            mCreateGroupSearch.clearFocus();
        } else {
            mCreateGroupNormal.setVisibility(View.GONE);
            mCreateGroupSearchParent.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void hideProgress() {
        // Turns the top bar's right button back on.
        mCreateGroupTopbar.getRighter().setEnabled(true);
    }

    @Override
    public void succeed(Object bean) {
        // Only a Counter whose count is 9 or 8 closes the activity; other counts and other objects
        // are ignored.
        if (bean instanceof Counter) {
            int count = ((Counter) bean).count;
            if (9 == count
                    || 8 == count) {
                mActivity.finish();
            }
        }
    }

    public AnimationDrawable loadingAnimation;

    /**
     * Calling this with false before any call with true throws, because loadingAnimation is still
     * null; the cast needs the waitting drawable to be an AnimationDrawable.
     */
    public final void setLoading(boolean visible) {
        if (visible) {
            mCreateGroupNormal.setVisibility(View.GONE);
            mCreateGroupLoadingAnim.setVisibility(View.VISIBLE);
            mCreateGroupLoadingMsg.setVisibility(View.VISIBLE);
            mCreateGroupLoading.setVisibility(View.VISIBLE);

            mCreateGroupLoadingAnim.setImageResource(R.drawable.waitting);
            loadingAnimation = (AnimationDrawable) mCreateGroupLoadingAnim.getDrawable();
            loadingAnimation.start();
        } else {
            loadingAnimation.stop();
            mCreateGroupNormal.setVisibility(View.VISIBLE);
            mCreateGroupLoadingAnim.setVisibility(View.GONE);
            mCreateGroupLoadingMsg.setVisibility(View.GONE);
            mCreateGroupLoading.setVisibility(View.GONE);
        }
    }

    public final void setViewsVisible(boolean visible, View... views) {
        int i = 0;
        for (; i < views.length; i++) {
            // Hidden views use GONE, so they take no layout space.
            if (visible) views[i].setVisibility(View.VISIBLE);
            else views[i].setVisibility(View.GONE);
        }
    }

    /**
     * Switches the same two panels as updateViewMode, but leaves viewMode and focus untouched.
     */
    public final void applySearchPanelVisible(boolean isVisible) {
        if (isVisible) {
            mCreateGroupNormal.setVisibility(View.GONE);
            mCreateGroupSearchParent.setVisibility(View.VISIBLE);
        } else {
            mCreateGroupNormal.setVisibility(View.VISIBLE);
            mCreateGroupSearchParent.setVisibility(View.GONE);
        }
    }
}
