/*
 * Shows message search results in a list and pages through them. initViews creates one `messages`
 * list and hands the same instance to a new SearchPresenter and to the SearchResultAdapter.
 * refreshResults then only has to tell the adapter to redraw. The cancel button runs a fresh
 * search through mPresenter. The page buttons ask for newer or older results, each anchored on
 * getMsgTime() of a message already in the list. `pagedUp` remembers that the last paging step
 * went upward, which unlocks the next page-down.
 */
package messager.app.im.ui.fragment.con_search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import messager.app.im.ui.fragment.search.contract.SearchPageView;
import messager.app.im.ui.fragment.search.contract.SearchPresenter;
import messager.app.im.ui.fragment.search.contract.SearchView;
import messager.app.im.ui.fragment.search.adapter.SearchResultAdapter;

import messager.app.R;
import messager.app.R2;

import org.tigase.messenger.chat.XsyMessage;

public class ConversionSearchFragment extends BaseFragment<SearchView> implements SearchPageView {

    @BindView(R2.id.con_search_txt)
    public EditText mConSearchTxt;
    @BindView(R2.id.con_search_clear)
    public ImageButton mConSearchClear;
    @BindView(R2.id.con_search_cancel)
    public TextView mConSearchCancel;
    @BindView(R2.id.con_search_list)
    public ListView mConSearchList;
    @BindView(R2.id.con_search_back)
    public ImageButton mConSearchBack;
    @BindView(R2.id.page_up)
    public TextView mPageUp;
    @BindView(R2.id.page_down)
    public TextView mPageDown;
    public String keyword;
    public List<XsyMessage> messages;
    public SearchResultAdapter adapter;
    public boolean pagedUp = false;

    @Override
    public void getBundleData(boolean isFirst) {
        // Passes true to the base class whatever isFirst is. `keyword` is set only when mParamData
        // holds a String afterwards; otherwise it keeps its previous value, null at first.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            keyword = (String) mParamData;
        }
    }

    @Override
    public void initViews() {
        // The adapter and the presenter are given this exact list, so a change made through one of
        // them shows up in the other.
        messages = new ArrayList<>();
        new SearchPresenter(this, messages);
        adapter = new SearchResultAdapter(messages, mActivity, mPresenter);
        mConSearchList.setAdapter(adapter);
    }

    @Override
    public void initEvents() {
        mConSearchBack.setOnClickListener(v -> mActivity.finish());
        // Runs a new search with the stored keyword and the trimmed text from the search box.
        mConSearchCancel.setOnClickListener(v -> mPresenter.searchLatest(keyword, mConSearchTxt.getText().toString().trim()));
        // Needs at least two results. The anchor is getMsgTime() of the second-to-last entry; with 10
        // results that is index 8.
        mPageUp.setOnClickListener(v -> {
            int size = messages.size();
            if (size > 1) {
                // Setting this lets the next page-down run even when the list holds fewer than 50
                // entries.
                pagedUp = true;
                XsyMessage message = messages.get(size - 2);
                mPresenter.searchNewer(keyword, mConSearchTxt.getText().toString().trim(), message.getMsgTime());
            }
        });
        mPageDown.setOnClickListener(v -> {
            int size = messages.size();
            // Page-down runs only when the list holds exactly 50 entries, or right after a page-up
            // with at least one entry. For example, 30 results with no page-up before it do
            // nothing.
            if (size == 50 || (pagedUp && size > 0)) {
                pagedUp = false;
                // The anchor is the second entry, or the only entry when the list has one. With 50
                // results that is index 1.
                XsyMessage message = size > 1 ? messages.get(1) : messages.get(0);
                mPresenter.searchOlder(keyword, mConSearchTxt.getText().toString().trim(), message.getMsgTime());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversion_search, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshResults() {
        adapter.notifyDataSetChanged();
    }
}
