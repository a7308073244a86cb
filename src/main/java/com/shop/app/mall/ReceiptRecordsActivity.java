/*
 * Shows a paged list of receipt records from MallRepository.getQuickOrderList. initData loads the
 * first page. Pull-to-refresh resets page to 1 and reloads, while load-more requests the current
 * value of page. A successful response is converted from BaseEntity data into
 * BaseReceiptRecordBean through a JSON round trip and appended to records, the list given to the
 * adapter in initView, and then page advances. Each request's observer is handed disposables,
 * which onDestroy clears.
 */
package com.shop.app.mall;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.adapter.ReceiptRecordAdapter;
import com.shop.app.mall.bean.BaseReceiptRecordBean;
import com.shop.app.mall.bean.ReceiptRecordBean;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.BaseActivity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;
import common.app.ui.view.TitleBarView;

import app.mall.remote.MallRepository;

import app.core.ui.ToastUtil;

import app.core.base.net.rx.observer.ApiObserver;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ReceiptRecordsActivity extends BaseActivity {

    @BindView(R2.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R2.id.list_view)
    public PullableListView listView;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout refreshView;

    /**
     * The next page to request. It starts at 1 and moves forward only after a successful response,
     * so a failed load asks for the same page again.
     */
    public int page = 1;

    public MallRepository api = new MallRepository();
    public Gson gson = new Gson();
    /**
     * Holds every loaded page in order. It is emptied only when a page-1 response succeeds.
     */
    public List<ReceiptRecordBean> records = new ArrayList<>();
    public ReceiptRecordAdapter adapter;
    /**
     * Looked up by id rather than bound, and shown in place of the list whenever records is empty.
     */
    public View noDataView;

    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initData() {
        super.initData();
        requestRecords();
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        noDataView = findViewById(R.id.nodata);
        titleBar.setRightText(getString(R.string.mall_187));
        adapter = new ReceiptRecordAdapter(this);
        adapter.setRecords(records);
        listView.setAdapter(adapter);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // No change to page is needed, because it already points one past the last page
                // loaded.
                requestRecords();
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting before the request makes the response handler treat it as a refresh:
                // it finishes the refresh indicator and replaces the old records.
                page = 1;
                requestRecords();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_receiptrecord);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
    }

    public final void requestRecords() {
        // A TreeMap keeps the parameters in key order: fdate, ldate, page, pay.
        Map<String, Object> params = new TreeMap<>();
        params.put("pay", "2");
        params.put("fdate", "");
        params.put("ldate", "");
        params.put("page", page);
        loadingDialog.show();
        // Results are delivered on the main thread, because the handlers below touch views and the
        // adapter.
        api.getQuickOrderList(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(ReceiptRecordsActivity.this, disposables) {
                    @Override
                    public void onResult(BaseEntity baseEntity) {
                        loadingDialog.dismiss();
                        // page has not yet been advanced, so a value of 1 marks the first load or
                        // a refresh, and any other value marks a load-more.
                        if (page == 1) {
                            refreshView.refreshFinish(0);
                        } else {
                            refreshView.loadMoreFinish(0);
                        }
                        // Any status other than 1 only shows the server's info text. records, page
                        // and the visible views stay as they were.
                        if (baseEntity.getStatus() == 1) {
                            if (page == 1) {
                                records.clear();
                            }
                            Object object = baseEntity.getData();
                            // The data arrives untyped, so it is serialised back to JSON and
                            // parsed into the typed bean.
                            String result = gson.toJson(object);
                            BaseReceiptRecordBean base = gson.fromJson(result, BaseReceiptRecordBean.class);
                            // Past page 1, a missing or empty list ends the load with a toast and
                            // leaves page unchanged. For example, after pages 1 and 2 page is 3;
                            // an empty page 3 keeps page at 3, so the next load-more asks for page
                            // 3 again. On page 1 an empty result falls through instead and shows
                            // the no-data view.
                            if ((base == null || base.getList() == null || base.getList().getData() == null
                                    || base.getList().getData().size() < 1) && page > 1) {
                                ToastUtil.showShortToast(getString(R.string.mall_188));
                                return;
                            }
                            if (base != null && base.getList() != null && base.getList().getData() != null) {
                                records.addAll(base.getList().getData());
                            }
                            if (records.size() > 0) {
                                refreshView.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                            } else {
                                refreshView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            // The only place page advances, after the records and views have been
                            // updated.
                            page++;
                        } else {
                            ToastUtil.showShortToast(baseEntity.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                        // The same finish calls as on success, but passing 1 where success passes
                        // 0. page is left as it was.
                        if (page == 1) {
                            refreshView.refreshFinish(1);
                        } else {
                            refreshView.loadMoreFinish(1);
                        }
                    }
                });
    }

}
