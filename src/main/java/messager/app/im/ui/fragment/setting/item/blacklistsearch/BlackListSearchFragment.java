/*
 * Screen that filters blacklisted users as the user types. Views are bound in onCreateView, the
 * adapter and presenter are created in initViews, and listeners are attached in initEvents. Each
 * text change trims the query and hands it to the presenter. showBlackUsers is the BlackListView
 * callback that replaces the adapter's list. Tapping a result opens the detail page for that user,
 * built from the tapped row's account, nick name and avatar.
 */
package messager.app.im.ui.fragment.setting.item.blacklistsearch;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.im.event.Chat;
import common.app.im.model.entity.BlackUser;

import app.core.ui.base.BaseFragment;

import java.util.List;

import app.im.blacklist.BlackListPresenter;
import app.im.blacklist.BlackListView;
import app.im.blacklist.BlackListPresenterImpl;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.fragment.detial.single.DetailFragment;
import messager.app.im.ui.fragment.setting.item.blacklistsearch.adapter.BlackListSearchAdapter;

/**
 * des:黑名单搜索页面
 */

public class BlackListSearchFragment extends BaseFragment<BlackListPresenter> implements BlackListView {

    @BindView(R2.id.black_search_back)
    public ImageView mBlackSearchBack;
    @BindView(R2.id.black_search_button)
    public Button mBlackSearchButton;
    @BindView(R2.id.black_search_content)
    public EditText mSearchContent;
    @BindView(R2.id.black_search_searchText)
    public TextView mBlackSearchSearchText;
    @BindView(R2.id.black_online_search)
    public LinearLayout mBlackOnlineSearch;
    @BindView(R2.id.black_search_line)
    public View mBlackSearchLine;
    @BindView(R2.id.black_search_list)
    public ListView mBlackSearchList;
    @BindView(R2.id.black_search_empty)
    public TextView mBlackSearchEmpty;

    /**
     * Holds the rows currently shown; showBlackUsers and the blank-query branch both replace its
     * list, and item clicks read back from it by position.
     */
    public BlackListSearchAdapter searchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_black_list_search, container, false);
        // The Unbinder is kept in the base class's mUnbinder; the @BindView fields stay null until
        // this runs, so initViews and initEvents depend on it having run first.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        // Hidden, since the search runs from the text watcher below rather than from a button
        // press.
        mBlackSearchButton.setVisibility(View.GONE);
        // The adapter starts with no list, so getCount returns 0 until users arrive. The presenter
        // created next is not stored in a local; later calls go through the inherited mPresenter.
        searchAdapter = new BlackListSearchAdapter(mActivity);//创建适配器

        //创建presenter
        new BlackListPresenterImpl(this);

        //设置adapter
        mBlackSearchList.setAdapter(searchAdapter);
    }

    @Override
    public void initEvents() {
        // Finishes the whole host activity, not only this fragment.
        mBlackSearchBack.setOnClickListener(view -> getActivity().finish());

        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field itself and trims it, so a query of only spaces counts as empty.
                String text = mSearchContent.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    // Every change with non-blank text sends the trimmed query to the presenter's
                    // removeUser, so typing "abc" makes three calls with "a", "ab" and "abc".
                    mPresenter.removeUser(text);
                } else {
                    // A blank query clears the list, and the adapter then reports zero rows.
                    searchAdapter.setUsers(null);
                }
            }
        });

        mBlackSearchList.setOnItemClickListener((adapterView, view, i, l) -> {
            // The ListView only offers positions below getCount, so users is non-null when this
            // runs.
            BlackUser user = ((BlackUser) searchAdapter.getItem(i));
            final Chat chat = new Chat(0, user.getAccount(), user.getNickName(), user.avatar);
            // Opens DetailFragment with the chat as its argument through the base class helper.
            targetFragment4P(DetailFragment.class.getName(), chat);

        });
    }

    @Nullable
    public Activity getHostActivity() {
        // Returns null when the fragment is not attached to an activity.
        return super.getActivity();
    }

    @Override
    public void showBlackUsers(List<BlackUser> users) {
        // Replaces the adapter's list and refreshes the rows; a null list shows nothing.
        searchAdapter.setUsers(users);
    }
}
