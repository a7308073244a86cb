/*
 * Runs a single search screen whose mode comes from a Search passed as the fragment parameter:
 * contact, group, online or chat-message. The mode is held in searchType. initViews picks the
 * adapter and the visible widgets for that mode. The text watcher turns each edit into an adapter
 * filter plus a presenter query, and refreshFriendList and refreshGroupList redraw the list for
 * the current mode. The friends and groups lists are shared by the adapters and the presenter. A
 * list tap forwards a pending message, opens a detail screen or opens group browsing.
 */
package messager.app.im.ui.fragment.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.im.event.Chat;
import common.app.im.model.entity.Friends;
import common.app.im.model.entity.ImGroup;
import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import app.core.util.DisplayUtil;
import app.core.util.Logger;
import app.core.util.SpannableUtils;

import app.search.SearchPresenter;
import app.search.SearchPresenterImpl;
import app.search.SearchView;
import app.search.adapter.FriendsSearchAdapter;
import app.search.adapter.GroupSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import messenger.im.chat.ui.session.forward.ForwardDialog;

import messager.app.R;
import messager.app.im.event.Search;
import messager.app.im.pojo.ForwardData;
import messager.app.im.pojo.ThreadLocalForward;
import messager.app.im.ui.fragment.detial.group.GDetialFragment;
import messager.app.im.ui.fragment.detial.single.DetailFragment;
import messager.app.im.ui.fragment.group.circle.browse.GroupBrowserFragment;

public class SearchFragment extends BaseFragment<SearchPresenter> implements SearchView {


    @BindView(5154)
    public EditText mSearchContent;
    @BindView(5586)
    public Button mSearchButton;
    @BindView(5149)
    public View mSearchBack;
    @BindView(5163)
    public ListView mSearchList;
    @BindView(5156)
    public TextView mSearchEmpty;
    @BindView(5166)
    public TextView mSearchSearchText;
    @BindView(4881)
    public LinearLayout mOnlineSearch;
    @BindView(5162)
    public View mSearchLine;

    /**
     * The adapters are built on these lists, and the same instances go to SearchPresenterImpl in
     * initViews, so they should only be cleared or filled; replacing them would detach the
     * adapters from the presenter.
     */
    public List<Friends> friends = new ArrayList<>();
    public List<ImGroup> groups = new ArrayList<>();

    public FriendsSearchAdapter friendsAdapter;
    public GroupSearchAdapter groupAdapter;
    /**
     * This is read once at the end of initViews. When it is non-null, tapping a contact opens the
     * forward dialog instead of the friend's details.
     */
    public ForwardData forwardData;
    public Search search;
    /**
     * Contact search is the default; getBundleData replaces it with search.type only when the
     * parameter is a Search.
     */
    public String searchType = "PARAM_SEARCH_CONTACT";
    /**
     * The contact and group branches compare this with the new query length. This class never
     * assigns it, so with its initial 0 those checks reduce to "the query is empty".
     */
    public int lastSearchLength = 0;

    @Override
    public void refreshGroupList() {
        // Chat-message mode has nothing to refresh here, and online mode redraws through
        // friendsAdapter.
        switch (searchType) {
            case "PARAM_SEARCH_CHAT_MESSAGE":
                break;
            case "PARAM_SEARCH_CONTACT":
                friendsAdapter.notifyDataSetChanged();
                break;
            case "PARAM_SEARCH_GROUP":
                Logger.log("SearchPresenter", "============");
                groupAdapter.notifyDataSetChanged();
                break;
            case "PARAM_SEARCH_ONLINE":
                friendsAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void refreshFriendList() {
        // An empty adapter hides the list and shows the online-search row instead. Any other count
        // hides that row and redraws the list.
        int count = friendsAdapter.getCount();
        if (count == 0) {
            mSearchList.setVisibility(View.GONE);
            //显示线上搜索
            setOnlineSearchVisible(true);
        } else {
            //隐藏在线搜索
            setOnlineSearchVisible(false);
            mSearchList.setVisibility(View.VISIBLE);
            friendsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The online-search row and mSearchLine are always switched together, so one is never shown
     * without the other.
     */
    public final void setOnlineSearchVisible(boolean visible) {
        if (visible) {
            mOnlineSearch.setVisibility(View.VISIBLE);
            mSearchLine.setVisibility(View.VISIBLE);
        } else {
            mOnlineSearch.setVisibility(View.GONE);
            mSearchLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvents() {
        mSearchBack.setOnClickListener(v -> finishSearch());
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This re-enables the search-text row that a tap disables, so an edited query can
                // be sent online again.
                mSearchSearchText.setEnabled(true);
                String searchContent = mSearchContent.getText().toString().trim();
                switch (searchType) {
                    case "PARAM_SEARCH_CHAT_MESSAGE":
                        break;
                    case "PARAM_SEARCH_CONTACT":
                        // An empty trimmed query clears the contact results and returns before any
                        // filter or presenter call. For example, typing "a" and then deleting it
                        // lands here with length 0.
                        if (searchContent.length() <= 0 && lastSearchLength >= searchContent.length()) {
                            friends.clear();
                            friendsAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Characters 0 to 3 are exactly the three-character prefix, which is
                        // handed to createSpan with the row's text size and a colour resource. For
                        // input " ann " the trimmed text gives the prefix followed by "ann".
                        mSearchSearchText.setText(SpannableUtils.createSpan("搜索：" + searchContent, 0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                        friendsAdapter.setFilter(searchContent);
                        // The query method depends on search.mode. Any value other than 0 to 3 sends
                        // no query, although the adapter filter above is already set.
                        switch (search.mode) {
                            case 0:
                                mPresenter.searchFriends(searchContent);
                                break;
                            case 1:
                                mPresenter.searchFriendsByName(searchContent);
                                break;
                            case 2:
                                mPresenter.searchContacts(searchContent);
                                break;
                            case 3:
                                mPresenter.searchFriendsByPhone(searchContent);
                                break;
                        }
                        break;
                    case "PARAM_SEARCH_GROUP":
                        // This is the same empty-query rule as for contacts, but it clears the
                        // group results instead.
                        if (searchContent.length() <= 0 && lastSearchLength >= searchContent.length()) {
                            groups.clear();
                            groupAdapter.notifyDataSetChanged();
                            return;
                        }
                        mSearchSearchText.setText(SpannableUtils.createSpan("搜索：" + searchContent, 0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                        groupAdapter.setFilter(searchContent);
                        mPresenter.searchGroups(searchContent);
                        break;
                    case "PARAM_SEARCH_ONLINE":
                        // Online mode sends nothing while typing. It only shows the row carrying
                        // the query, and the query goes out when that row is tapped.
                        if (searchContent.length() > 0) {
                            setOnlineSearchVisible(true);
                            mSearchSearchText.setText(SpannableUtils.createSpan("搜索：" + searchContent, 0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));

                        } else {
                            setOnlineSearchVisible(false);
                            mSearchSearchText.setText("");
                        }
                        break;
                }

            }
        });

        mSearchSearchText.setOnClickListener(v -> {
            // The row stays disabled until the next text change or onResume, so repeated taps do
            // not resend the same online query.
            mSearchSearchText.setEnabled(false);
            String searchContent = mSearchContent.getText().toString().trim();
            mPresenter.searchFriendsOnline(searchContent);
        });
        mSearchList.setOnItemClickListener((parent, view, position, id) -> {
            // Taps on list rows do nothing in online mode.
            switch (searchType) {
                case "PARAM_SEARCH_ONLINE":
                    break;
                case "PARAM_SEARCH_CONTACT":
                    Friends friends = (Friends) friendsAdapter.getItem(position);
                    if (forwardData != null) {
                        ForwardDialog.showForwardToFriend(friends, forwardData, getChildFragmentManager());
                    } else {
                        openFriendDetail(friends);
                    }
                    break;
                case "PARAM_SEARCH_GROUP":
                    ImGroup imGroup = (ImGroup) groupAdapter.getItem(position);
                    // When mInGroup is 1, the tap opens GDetialFragment with a Chat built from the
                    // group's id and name. Any other value opens GroupBrowserFragment with only
                    // the id.
                    if (imGroup.mInGroup == 1) {
                        Chat chat = new Chat(1, imGroup.groupId, imGroup.groupName);
                        targetFragment4P(GDetialFragment.class.getName(), chat);
                    } else {
                        targetFragment4S(GroupBrowserFragment.class.getName(), imGroup.groupId);
                    }
                    break;
            }
        });
    }

    @Override
    public void initViews() {
        // The online-search row starts hidden in every mode; only the text watcher or
        // refreshFriendList shows it later.
        setOnlineSearchVisible(false);
        // setLeftDrawable receives the search icon and a size of 26 dp converted to pixels for
        // this activity.
        setLeftDrawable(mSearchContent, R.drawable.common_search, DisplayUtil.dp2px(mActivity, 26.0F));
        // searchType must already hold the bundle value at this point. Each mode creates only the
        // adapter it uses, so online mode has neither adapter. Chat-message mode uses
        // FriendsSearchAdapter with mSearchEmpty as the list's empty view.
        switch (searchType) {
            case "PARAM_SEARCH_CHAT_MESSAGE":
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.VISIBLE);
                mSearchEmpty.setVisibility(View.VISIBLE);
                mSearchList.setEmptyView(mSearchEmpty);
                friendsAdapter = new FriendsSearchAdapter(mActivity, friends);
                mSearchList.setAdapter(friendsAdapter);
                break;
            case "PARAM_SEARCH_ONLINE":
                mSearchList.setVisibility(View.GONE);
                mSearchButton.setVisibility(View.GONE);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            case "PARAM_SEARCH_CONTACT":
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);
                friendsAdapter = new FriendsSearchAdapter(mActivity, friends);
                mSearchList.setAdapter(friendsAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            case "PARAM_SEARCH_GROUP":
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);
                groupAdapter = new GroupSearchAdapter(mActivity, groups);
                mSearchList.setAdapter(groupAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;

        }
        // The presenter is given the same list objects the adapters hold, so both work on shared
        // contents. The new instance is not stored by this method.
        new SearchPresenterImpl(this, friends, groups);
        forwardData = ThreadLocalForward.getInstance().getClearMessage();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // The Unbinder is kept in mUnbinder so the bound view fields can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Nullable
    public Activity getHostActivity() {
        // This returns whatever Fragment.getActivity gives, which is null while the fragment is
        // detached.
        return super.getActivity();
    }

    @Override
    public void getBundleData(boolean paramBoolean) {
        // The argument is ignored and the base is always called with true. If mParamData is not a
        // Search, search stays null and searchType keeps its default.
        super.getBundleData(true);
        if (mParamData instanceof Search) {
            this.search = (Search) mParamData;
            searchType = search.type;
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves the same as tapping the back view.
        finishSearch();
    }

    public final void finishSearch() {
        // The result is set before finish so the calling activity receives RESULT_OK. The
        // transition is overridden right after finish so these animations replace the default
        // exit.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.search_exit, R.anim.search_enter);
    }

    /**
     * 好友详情
     *
     * @param myfriend
     */
    public void openFriendDetail(Friends myfriend) {
        // If the friend's account equals the signed-in account's innerAccount, the personal-info
        // activity opens by class name. Without a signed-in account, or on any mismatch, the
        // friend's DetailFragment opens.
        Account mInfo = AppState.getInstance().getAccount();
        if (mInfo != null && TextUtils.equals(myfriend.account, mInfo.innerAccount)) {
            ActivityRouter.startActivity(mActivity, "com.app.my.personal_info.PersonalInfoActivity");
        } else {
            targetFragment4P(DetailFragment.class.getName(), myfriend);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen re-enables the search-text row after a tap disabled it.
        mSearchSearchText.setEnabled(true);
    }

}
