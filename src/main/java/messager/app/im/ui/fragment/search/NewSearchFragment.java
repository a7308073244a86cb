/*
 * Runs a search screen whose behaviour is picked by searchType: contact search, group search,
 * online contact search or chat-message search, with contacts as the default. getBundleData reads
 * the type and mode from a Search parameter. initViews builds the matching adapter over friendList
 * or groupList and gives the same lists to a SearchPresenterImpl. initEvents turns text edits and
 * taps into presenter queries. The presenter answers through refreshFriendList and
 * refreshGroupList, which only toggle visibility and notify the adapters. Item taps open a
 * profile, a group page or a forward dialog.
 */
package messager.app.im.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import messenger.im.chat.ui.session.forward.ForwardDialog;
import app.search.SearchPresenter;
import app.search.SearchPresenterImpl;
import app.search.SearchView;
import app.search.adapter.FriendsSearchAdapter;
import app.search.adapter.GroupSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import messager.app.R;
import messager.app.R2;
import messager.app.im.event.Search;
import messager.app.im.pojo.ForwardData;
import messager.app.im.pojo.ThreadLocalForward;
import messager.app.im.ui.fragment.detial.group.GDetialFragment;
import messager.app.im.ui.fragment.detial.single.DetailFragment;
import messager.app.im.ui.fragment.group.circle.browse.GroupBrowserFragment;

public class NewSearchFragment extends BaseFragment<SearchPresenter> implements SearchView {

    @BindView(R2.id.search_back)
    public TextView mSearchBack;

    @BindView(R2.id.xsearch_button)
    public Button mSearchButton;

    @BindView(R2.id.search_content)
    public EditText mSearchContent;

    @BindView(R2.id.search_empty)
    public TextView mSearchEmpty;

    @BindView(R2.id.search_list)
    public ListView mSearchList;

    @BindView(R2.id.search_searchText)
    public TextView mSearchSearchText;
    @BindView(R2.id.online_search)
    public LinearLayout mOnlineSearch;
    @BindView(R2.id.search_line)
    public View mSearchLine;

    /**
     * Built in initViews only for the contact and chat-message types; it wraps friendList, so
     * changes to that list show after notifyDataSetChanged.
     */
    public FriendsSearchAdapter friendAdapter;
    /**
     * Built in initViews only for the group type, over groupList.
     */
    public GroupSearchAdapter groupAdapter;
    public List<Friends> friendList = new ArrayList<>();
    public List<ImGroup> groupList = new ArrayList<>();
    /**
     * One of the PARAM_SEARCH_* keys that each switch here branches on; it stays on contacts
     * unless getBundleData receives a Search.
     */
    public String searchType = "PARAM_SEARCH_CONTACT";
    public int lastQueryLength = 0;
    /**
     * Carries the type and, for contact search, the mode that picks which presenter query runs.
     */
    public Search searchParam;
    /**
     * When non-null, tapping a friend opens the forward dialog for this data instead of the
     * profile.
     */
    public ForwardData forwardData;

    @Override
    public void refreshGroupList() {
        // For groups this also swaps the list for the empty label when there are no results: a
        // size of 0 shows mSearchEmpty and hides mSearchList.
        switch (searchType) {
            case "PARAM_SEARCH_CONTACT":
                friendAdapter.notifyDataSetChanged();
                break;
            case "PARAM_SEARCH_GROUP":
                Logger.log("SearchPresenter", "============");
                if (groupList == null || groupList.size() < 1) {
                    mSearchEmpty.setVisibility(View.VISIBLE);
                    mSearchList.setVisibility(View.GONE);
                } else {
                    mSearchEmpty.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.VISIBLE);
                }
                groupAdapter.notifyDataSetChanged();
                break;
            case "PARAM_SEARCH_ONLINE":
                friendAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void refreshFriendList() {
        // With no friend matches (count 0), the list is hidden and the online-search row is
        // offered instead.
        if (friendAdapter.getCount() == 0) {
            mSearchList.setVisibility(View.GONE);
            showOnlineSearch(true);
        } else {
            showOnlineSearch(false);
            mSearchList.setVisibility(View.VISIBLE);
            friendAdapter.notifyDataSetChanged();
        }

    }

    public final void finishSearch() {
        // Reports RESULT_OK to the caller and closes the host activity, then sets the exit
        // animation for that closing.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.search_exit, R.anim.search_enter);
    }

    @Override
    public void getBundleData(boolean isBackStack) {
        super.getBundleData(true);
        // Any other parameter leaves searchType at its contact default and searchParam null.
        if (mParamData instanceof Search) {
            searchParam = (Search) mParamData;
            searchType = searchParam.type;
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
            public void afterTextChanged(Editable editable) {
                // Each edit re-enables the online-search row, which a tap on it disables.
                mSearchSearchText.setEnabled(true);
                // The text is trimmed, so spaces alone count as an empty query.
                String s = mSearchContent.getText().toString().trim();
                switch (searchType) {
                    case "PARAM_SEARCH_CONTACT":
                        // An empty query clears the shown friends instead of querying. Otherwise
                        // the label is rebuilt and the adapter filter is set before the presenter
                        // query runs.
                        if (s.length() <= 0 && (lastQueryLength >= s.length())) {
                            friendList.clear();
                            friendAdapter.notifyDataSetChanged();
                        } else {
                            // The span covers characters 0 to 3, the three-character prefix, so
                            // only that prefix takes the title colour.
                            mSearchSearchText.setText(SpannableUtils.createSpan("搜索：" + s, 0, 3,
                                    (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                            friendAdapter.setFilter(s);
                            // mode picks the query: 0 friends, 1 by name, 2 contacts, 3 by phone;
                            // any other value runs no query.
                            switch (searchParam.mode) {
                                case 0:
                                    mPresenter.searchFriends(s);
                                    break;
                                case 1:
                                    mPresenter.searchFriendsByName(s);
                                    break;
                                case 2:
                                    mPresenter.searchContacts(s);
                                    break;
                                case 3:
                                    mPresenter.searchFriendsByPhone(s);
                                    break;
                            }
                        }
                        break;
                    case "PARAM_SEARCH_GROUP":
                        if (s.length() <= 0 && (lastQueryLength >= s.length())) {
                            groupList.clear();
                            groupAdapter.notifyDataSetChanged();
                        } else {
                            mSearchSearchText.setText(SpannableUtils.createSpan("搜索：" + s, 0, 3,
                                    (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                            groupAdapter.setFilter(s);
                            // groupList is emptied before the online group query, so earlier
                            // results are not mixed with the new ones.
                            groupList.clear();
                            mPresenter.searchGroupsOnline(s);
                        }
                        break;
                    case "PARAM_SEARCH_ONLINE":
                        //通讯录在线搜索
                        if (s.length() > 0) {
                            showOnlineSearch(true);
                            mSearchSearchText.setText(SpannableUtils.createSpan("搜索：" + s, 0, 3,
                                    (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                        } else {
                            showOnlineSearch(false);
                            mSearchSearchText.setText("");
                        }
                        break;
                }
            }
        });

        mSearchSearchText.setOnClickListener(v -> {
            // The row stays disabled until the next text change or onResume, so repeated taps do
            // not start duplicate online searches.
            mSearchSearchText.setEnabled(false);
            String s = mSearchContent.getText().toString().trim();
            mPresenter.searchFriendsOnline(s);
        });

        mSearchList.setOnItemClickListener((parent, view, position, id) -> {
            switch (searchType) {
                case "PARAM_SEARCH_CONTACT":
                    // The tapped position maps straight into the adapter, which wraps friendList.
                    Friends f = (Friends) friendAdapter.getItem(position);
                    if (forwardData != null) {
                        ForwardDialog.showForwardToFriend(f, forwardData, getChildFragmentManager());
                    } else {
                        openFriendProfile(f);
                    }
                    break;
                case "PARAM_SEARCH_GROUP":
                    ImGroup g = (ImGroup) groupAdapter.getItem(position);
                    // An mInGroup of 1 opens the group detail with a Chat of type 1 built from the
                    // id and name. Any other value opens the group browser with the id as a
                    // string.
                    if (g.mInGroup == 1) {
                        Chat cg = new Chat(1, g.id + "", g.groupName);
                        targetFragment4P(GDetialFragment.class.getName(), cg);
                    } else {
                        targetFragment4S(GroupBrowserFragment.class.getName(), g.id + "");
                    }
                    break;
            }
        });
    }

    @Override
    public void initViews() {
        //隐藏线上搜索的布局
        showOnlineSearch(false);
        setLeftDrawable(mSearchContent, R.drawable.common_search, DisplayUtil.dpToPx(mActivity, 26.0F));
        // Chat-message mode shows the button and uses mSearchEmpty as the list's empty view.
        // Contact and group modes hide both. Online mode also hides the list and builds no
        // adapter.
        switch (searchType) {
            case "PARAM_SEARCH_CHAT_MESSAGE":
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.VISIBLE);
                mSearchEmpty.setVisibility(View.VISIBLE);
                mSearchList.setEmptyView(mSearchEmpty);
                friendAdapter = new FriendsSearchAdapter(mActivity, friendList);
                mSearchList.setAdapter(friendAdapter);
                break;
            case "PARAM_SEARCH_CONTACT":
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);
                friendAdapter = new FriendsSearchAdapter(mActivity, friendList);
                mSearchList.setAdapter(friendAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            case "PARAM_SEARCH_GROUP":
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);
                groupAdapter = new GroupSearchAdapter(mActivity, groupList);
                mSearchList.setAdapter(groupAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            case "PARAM_SEARCH_ONLINE"://通讯录在线搜索
                mSearchList.setVisibility(View.GONE);
                mSearchButton.setVisibility(View.GONE);
                mSearchEmpty.setVisibility(View.GONE);
                break;
        }
        // The presenter is given the same list objects the adapters were built on.
        new SearchPresenterImpl(this, friendList, groupList);

        forwardData = ThreadLocalForward.getInstance().getClearMessage();
    }

    /**
     * Shows or hides the online-search row together with its divider line.
     */
    public final void showOnlineSearch(boolean isOnline) {
        //在线搜索
        if (isOnline) {
            mOnlineSearch.setVisibility(View.VISIBLE);
            mSearchLine.setVisibility(View.VISIBLE);
        } else {
            mOnlineSearch.setVisibility(View.GONE);
            mSearchLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen the same way as the back label does, with RESULT_OK.
        finishSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the online-search row on return to this screen, undoing the disable done on
        // tap.
        mSearchSearchText.setEnabled(true);
    }


    public void openFriendProfile(Friends friend) {
        Account account = AppState.getInstance().getAccount();
        // Tapping the signed-in account's own entry opens the personal-info activity by class
        // name. With no account, or for any other friend, the friend detail page opens.
        if (account != null && TextUtils.equals(friend.account, account.innerAccount)) {//找到自己了
            ActivityRouter.startActivity(mActivity, "com.app.my.personal_info.PersonalInfoActivity");
        } else {
            targetFragment4P(DetailFragment.class.getName(), friend);
        }
    }

    /**
     * Builds the launch intent that carries the Search parameter and this fragment's class name.
     */
    public static Intent newIntent(Context c, Search om) {
        return BaseFragment.getParIntent(c, om, NewSearchFragment.class.getName());
    }
}
