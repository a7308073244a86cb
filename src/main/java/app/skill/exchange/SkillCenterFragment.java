/*
 * Shows a pull-to-refresh, paged list of skill entries with search. onCreateView inflates the
 * layout, then onActivityCreated binds the views, wires the listeners, starts the first refresh
 * and subscribes to the app event bus. Every load goes through loadSkills, which reads the shared
 * page and keyword fields, fills the skills list the adapter renders, and switches between the
 * list and the empty view. Searching happens on a separate screen started for result; its returned
 * keyword replaces the current one and paging restarts from page 1.
 */
package app.skill.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.app.my.skill.ExChangeSkillActivity;
import com.app.my.skill.bean.SkillCenterBean;
import com.app.my.skill.bean.SkillCenterDataBean;
import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.my.view.NoDataView;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import app.main.module.skill.adapter.SkillAdapter;
import feature.main.my.skill.api.SkillApi;

import app.core.EventBus;
import app.ui.area.IntBox;
import app.core.util.Logger;
import app.core.util.RxSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillCenterFragment extends Fragment {

    /**
     * Backing list handed to SkillAdapter; it is changed in place and the adapter notified, never
     * replaced, so the adapter keeps seeing the same instance.
     */
    public List<SkillCenterBean> skills = new ArrayList<>();
    /**
     * Page sent with the next request: starts at 1, goes back to 1 on refresh and search, and
     * rises by one on load-more.
     */
    public int page = 1;
    public String keyword;
    public SkillAdapter adapter;
    public View contentView;
    public InputMethodManager inputMethodManager;
    public NoDataView emptyView;
    public PullToRefreshLayout refreshLayout;
    public PullableListView listView;
    public ImageView backButton;
    public LinearLayout searchButton;
    public EditText searchText;
    public TextView exchangeButton;
    public SkillApi viewModel;
    public Toast toast;
    public View rootView;
    /**
     * Pixel change, a third of the display height, that a layout change must exceed to count as
     * the keyboard opening or closing.
     */
    public int keyboardThreshold = 0;
    public CompositeDisposable disposables;

    public SkillCenterFragment() {
        this.viewModel = SkillApi.getInstance();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // bindViews must run before setupViews, which uses the bound views, and both need rootView
        // from onCreateView.
        super.onActivityCreated(savedInstanceState);
        bindViews();
        setupViews();
        addSubscription(subscribeEvents());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String keywords = "";
        // Only RESULT_OK from the search screen (request 100) is handled. A missing keyword
        // extra clears the search.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            String extra = data.getStringExtra("keyword");
            if (extra != null) {
                keywords = extra;
            }
            this.searchText.setText(keywords);
            // The field is set before autoRefresh because the refresh listener reloads with the
            // keyword field, not with this local.
            this.keyword = keywords;
            this.page = 1;
            if (this.refreshLayout != null) {
                this.refreshLayout.autoRefresh();
            } else {
                loadSkills(true, keywords);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_skill_center, container, false);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.disposables != null) {
            // clear disposes the event subscription but keeps the container usable, so a recreated
            // view can add to it again.
            this.disposables.clear();
        }
    }

    public final void loadSkills(boolean isRefreshing, String searchKey) {
        Map param = new HashMap();
        param.put("page", String.valueOf(this.page));
        if (!TextUtils.isEmpty(searchKey)) {
            param.put("keywords", searchKey);
        }
        this.viewModel.fetchSkills(param, result -> {
            // The screen may have been left while the request was on its way.
            if (!isAdded()) {
                return;
            }
            // Both indicators are stopped on every reply, success or failure, whichever gesture
            // started the request.
            this.refreshLayout.refreshFinish(0);
            this.refreshLayout.loadMoreFinish(0);
            if (isRefreshing) {
                // The list is cleared before the result is checked, so a failed refresh leaves it
                // empty and the empty view shows.
                this.skills.clear();
            }
            if (result != null && result.isSuccess()) {
                SkillCenterDataBean data = result.getData();
                // An empty page on refresh only shows the empty view; on load-more the existing
                // items stay and a toast is shown.
                if (data == null || data.data.size() <= 0) {
                    if (!isRefreshing) {
                        showResourceToast(R.string.skill_exchange_has_no);
                    }
                } else {
                    // Example: load-more raises page from 2 to 3, the reply's current_page is 3,
                    // and page stays 3 for the next step.
                    this.page = data.current_page;
                    this.skills.addAll(data.data);
                }
            } else if (result == null || TextUtils.isEmpty(result.getInfo())) {
                showResourceToast(R.string.skill_center_get_error);
            } else {
                showResult(result.getInfo());
            }
            this.adapter.notifyDataSetChanged();
            if (this.skills.size() > 0) {
                this.emptyView.setVisibility(View.GONE);
                this.contentView.setVisibility(View.VISIBLE);
                return;
            }
            this.emptyView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.GONE);
        });
    }

    /**
     * Creates the CompositeDisposable lazily on the first add; a null subscription is ignored.
     */
    public final void addSubscription(Disposable subscription) {
        if (subscription == null) {
            return;
        }
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(subscription);
    }

    public final Disposable subscribeEvents() {
        // Receives every event-bus message; succeed filters them and failure logs errors with the
        // full stack trace.
        return EventBus.getInstance().observe().compose(RxSchedulers.applySchedulers()).subscribe(this::succeed, this::failure);
    }

    public void failure(Throwable error) {
        Logger.error("SkillCenterFragment", Log.getStackTraceString(error));
    }

    public void succeed(Object message) {
        // Only an IntBox holding 8 starts a reload, with the current keyword; every other message
        // is ignored.
        if ((message instanceof IntBox) && ((IntBox) message).value == 8) {
            if (this.refreshLayout != null) {
                this.refreshLayout.autoRefresh();
            } else {
                loadSkills(true, this.keyword);
            }
        }
    }

    public final void setupViews() {
        // Example: on a display 1920 pixels high the threshold is 640, so the bottom edge must
        // move by more than 640 pixels.
        this.keyboardThreshold = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 3;
        this.rootView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Both bottoms must be non-zero so the first layout pass, where oldBottom is 0, is not
            // taken for a keyboard change.
            if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > this.keyboardThreshold) {
                //展开键盘
            } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > this.keyboardThreshold) {
                // Example: with threshold 640, bottom growing from 1000 to 1800 is a rise of 800,
                // so the adapter is told the keyboard closed and the input method is asked to hide
                // it.
                this.adapter.onKeyboardHidden();
                if (this.inputMethodManager != null) {
                    this.inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // Assigned after the layout listener is registered, which is why the listener null-checks
        // it.
        this.inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
        this.emptyView.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onLeftClick() {
                Intent intent = new Intent(SkillCenterFragment.this.getActivity(), ExChangeSkillActivity.class);
                SkillCenterFragment.this.startActivity(intent);
            }

            @Override
            public void onRightClick() {
            }
        });
        this.backButton.setOnClickListener(v -> getActivity().finish());
        this.exchangeButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), ExChangeSkillActivity.class)));
        this.searchText.setOnClickListener(v -> openSearch());
        this.searchButton.setOnClickListener(v -> openSearch());
        this.refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadSkills(true, keyword);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page++;
                loadSkills(false, keyword);
            }
        });
        this.adapter = new SkillAdapter(getContext(), this.skills);
        this.listView.setAdapter(this.adapter);
        // The adapter is set before this first refresh because loadSkills notifies it from the
        // reply callback.
        this.refreshLayout.autoRefresh();
    }

    public final void openSearch() {
        Intent intent = ActivityRouter.getIntent(getActivity(), "com.shop.app.mall.Search");
        intent.putExtra("showPop", false);
        intent.putExtra("type", "skill");
        // The text is trimmed and sent under key only when something remains, so blank text opens
        // an empty search.
        String key = this.searchText.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra("key", key);
        }
        // Request code 100 is the one onActivityResult checks; the result brings the term back
        // under keyword.
        startActivityForResult(intent, 100);
    }

    public final void bindViews() {
        // Each cast must match the view's type in the layout, or a ClassCastException is thrown
        // when the fragment starts.
        this.refreshLayout = (PullToRefreshLayout) this.rootView.findViewById(R.id.refresh_view);
        this.listView = (PullableListView) this.rootView.findViewById(R.id.list_view);
        this.backButton = (ImageView) this.rootView.findViewById(R.id.back);
        this.searchButton = (LinearLayout) this.rootView.findViewById(R.id.search);
        this.searchText = (EditText) this.rootView.findViewById(R.id.seach_text);
        this.exchangeButton = (TextView) this.rootView.findViewById(R.id.exchange);
        this.emptyView = (NoDataView) this.rootView.findViewById(R.id.empty_view);
        this.contentView = this.rootView.findViewById(R.id.content_view);
    }

    /**
     * Resolves the string resource and shows it through the same reused Toast as server messages.
     */
    public final void showResourceToast(@StringRes int resourceId) {
        showResult(getString(resourceId));
    }

    /**
     * One Toast is reused, so a new message replaces the shown one instead of queuing. Empty text
     * shows nothing.
     */
    public final void showResult(String info) {
        if (!TextUtils.isEmpty(info)) {
            if (this.toast == null) {
                this.toast = Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT);
            } else {
                this.toast.setText(info);
            }

            this.toast.show();
        }
    }
}
