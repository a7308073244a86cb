/*
 * Shows paged announcements with pull-to-refresh: a pull down resets pageNumber to 1 and a pull up
 * increments it, then loadNotices asks the mall repository for that page. Results arrive on the
 * main thread, and updateNoticeList replaces the list for page 1 or appends for later pages,
 * editing the same list the adapter draws. A failed load steps pageNumber back so the next pull up
 * asks for the same page again. Tapping an item opens the notice detail screen with its title and
 * id.
 */
package com.shop.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.adapter.GongGaoListAdapter;
import com.shop.app.my.noticeweb.NoticeDetailWeb;

import common.app.base.fragment.mall.model.NoticeBean;
import common.app.mall.BaseActivity;
import common.app.my.view.NoDataView;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;
import common.app.ui.view.TitleBarView;

import app.mall.remote.MallRepository;
import app.order.api.OrderService;
import app.core.AppState;

import app.net.api.ResponseBody2;
import app.dialog3.ProgressDialog2;

import app.core.base.net.rx.observer.ApiObserver;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GongGaoListActivity extends BaseActivity {

    public Unbinder unbinder;
    /**
     * Page number starting at 1 and sent as "page"; pulls change it before a load and failures
     * step it back.
     */
    public int pageNumber = 1;
    public ProgressDialog2 loadingDialog12;

    public GongGaoListAdapter noticeAdapter;
    /**
     * Backing list handed to the adapter, so it is edited in place and never reassigned.
     */
    public List<NoticeBean.DataBean> noticeList= new ArrayList<>();

    @BindView(R2.id.list_notice_linear)
    public LinearLayout mDataView;
    @BindView(R2.id.view_no_data)
    public NoDataView mNoDataView;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout mRefreshView;
    @BindView(R2.id.list_notice)
    public PullableListView mListView;
    @BindView(R2.id.titlebar)
    public TitleBarView mTitleBar;

    private OrderService orderService = OrderService.getInstance();

    private Object account = AppState.getInstance().getAccount();

    /**
     * Holds the request subscriptions so onDestroy can drop them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public MallRepository noticeModel = new MallRepository();

    private Gson gson = new Gson();


    @Override
    public void initView() {
        super.initView();
        // Binding fills the @BindView fields that initData uses, so initView must run first.
        unbinder = ButterKnife.bind(this);
        loadingDialog12 = new ProgressDialog2(this, getResources().getString(R.string.hold_on));
        noticeAdapter = new GongGaoListAdapter(this, noticeList);
    }

    @Override
    public void initData() {
        super.initData();
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout refreshView) {
                pageNumber = 1;
                loadNotices();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout refreshView) {
                pageNumber++;
                loadNotices();
            }
        });
        mListView.setAdapter(noticeAdapter);
        // position indexes noticeList directly because the adapter wraps that same list; null
        // entries are skipped.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            NoticeBean.DataBean currentNotice = noticeList.get(position);
            if (currentNotice == null) {
                return;
            }
            Intent intent = new Intent(GongGaoListActivity.this,
                    NoticeDetailWeb.class);
            intent.putExtra("title", currentNotice.getTitle());
            intent.putExtra("id", currentNotice.getId());
            startActivity(intent);
        });

        // The first load asks for page 1.
        loadNotices();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_gonggao_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing disposes pending requests so no callback reaches the views after they are
        // unbound.
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 通知列表加载
     */
    public final void loadNotices() {
        Map<String, Object> params = new TreeMap<>();
        params.put("page", "" + pageNumber);
        loadingDialog12.showProgress();
        noticeModel.getNoticeList(params)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                })
                .subscribe(new ApiObserver<ResponseBody2<NoticeBean>>(this, disposables) {
                    @Override
                    public void onSuccess(ResponseBody2<NoticeBean> responseBody2) {
                        loadingDialog12.dismissProgress();
                        // Ends the pull (down or up) that asked for this load; with no pull under way these do nothing.
                        int result = responseBody2.isSuccess() ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL;
                        mRefreshView.refreshFinish(result);
                        mRefreshView.loadmoreFinish(result);
                        if (responseBody2.isSuccess()) {
                            NoticeBean noticeBean = responseBody2.getData();
                            if (noticeBean != null) {
                                updateNoticeList(noticeBean.getData());
                            }
                        } else if (pageNumber > 1) {
                            pageNumber--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog12.dismissProgress();
                        mRefreshView.refreshFinish(PullToRefreshLayout.FAIL);
                        mRefreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                });
    }

    /**
     * 更新公告列表
     * @param notices 通知列表.
     */
    public final void updateNoticeList(List<NoticeBean.DataBean> notices) {
        // Page 1 clears before adding; an empty later page shows the mall_167 toast and returns
        // with the list and views untouched.
        if (pageNumber == 1) {
            noticeList.clear();
        } else {
            if (notices == null || notices.size() == 0) {
                showToast(getString(R.string.mall_167));
                return;
            }
        }

        if (notices != null && notices.size() > 0) {
            noticeList.addAll(notices);
        }

        // The data or no-data view is chosen by the whole list, not by this page alone.
        if (noticeList != null && noticeList.size() > 0) {
            mDataView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        } else {
            mDataView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }

        noticeAdapter.notifyDataSetChanged();
    }
}
