/*
 * Shows a paged list of rapid-pay records under a header that sums up the amount paid. initView
 * wires the views, sends the first request and installs pull handlers that reset or advance the
 * shared page counter before calling requestRecords. initData binds the view model and registers
 * observeRapidPay, whose observer receives every response. The observer reads page to decide
 * whether to replace or append to records, which is the same list the adapter holds.
 */
package com.app.my.quickpayrecord;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.app.my.beans.RapidPayBean;
import com.cytetro.app.R;

import statusbar.StatusBarUtils;
import app.core.ui.ToastUtil;
import feature.wallet.ui.adapter.RapidPayAdapter;
import app.pay.rapid.RapidPayViewModel;

import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class QuikPayRecordActivity  extends BaseActivity<RapidPayViewModel> {

    public TitleBarView titleBar;
    public PullToRefreshLayout refreshLayout;
    public RapidPayAdapter adapter;
    public ListView listView;
    public TextView rapidDetailView;
    public LinearLayout noDataView;
    /**
     * 1-based page number: reset to 1 on pull-down, incremented on load-more, and read by the
     * observer to choose between replacing and appending rows.
     */
    public int page = 1;
    public RapidPayBean rapidPayBean;
    /**
     * Collects rows across pages; the adapter gets this same list in initView and again through
     * setData.
     */
    public List<RapidPayBean.ListBean.DataBean> records = new ArrayList<>();

    /**
     * Looks up the labelRes of this app's own package and reads it as a string resource; returns
     * null when the package lookup throws NameNotFoundException.
     */
    public final String loadAppLabel(Context context) {
        try {
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_rapidpay;
    }

    @Override
    public void initData() {
        super.initData();
        bindViewModel(createViewModel());
        observeRapidPay();
    }

    public final void requestRecords() {
        // The page goes out as a decimal string, e.g. page 3 is sent as "3".
        getViewModel().loadRapidPay(page+"",true);
    }

    public void observeRapidPay(){
        getViewModel().observeData(getViewModel().rapidPayInfo, new Observer<RapidPayBean>() {
            @Override
            public void onChanged(@Nullable RapidPayBean rapidPayBean) {
                if (rapidPayBean!=null){
                    QuikPayRecordActivity.this.rapidPayBean = rapidPayBean;
                    // Page 1 means a first load or refresh, so old rows are dropped first; later
                    // pages append, e.g. 20 rows from page 1 plus 20 from page 2 gives 40.
                    if (page==1){
                        records.clear();
                    }
                    records.addAll(QuikPayRecordActivity.this.rapidPayBean.getList().getData());
                    // The header summary and the empty placeholder are shown one at a time,
                    // depending on whether any row has been collected.
                    rapidDetailView.setVisibility(records.size() < 1 ? View.GONE : View.VISIBLE);
                    noDataView.setVisibility(records.size() < 1 ? View.VISIBLE : View.GONE);
                    adapter.setData(records);
                    // Font tags colour the app label and the pay sum, and the br tag splits the
                    // sentence over two lines.
                    String content = getString(R.string.yourfirend) + "<font color=\"#5D9CEC\">" + loadAppLabel(QuikPayRecordActivity.this) + "</font><br>"
                            + getString(R.string.topaywithyou) + "<font color=\"#5D9CEC\">" + QuikPayRecordActivity.this.rapidPayBean.getPay_sum() + "</font>" +
                            getString(R.string.app_string_64);
                    rapidDetailView.setText(Html.fromHtml(content));
                    // Both finish calls run on every response because the observer cannot tell
                    // whether a refresh or a load-more started it.
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(0);
                    }
                    if (refreshLayout != null) {
                        // The toast appears only for a load-more (page above 1) whose newest batch
                        // is empty.
                        if (page > 1 && QuikPayRecordActivity.this.rapidPayBean.getList().getData().size() < 1) {
                            ToastUtil.showShortToast(getString(R.string.wallet_change_result));
                        }
                        refreshLayout.loadmoreFinish(0);
                    }
                }

            }
        });
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        View headView = LayoutInflater.from(this).inflate(R.layout.rapidpay_text,null,false);
        refreshLayout = this.findViewById(R.id.refresh_view);
        listView = this.findViewById(R.id.list_view);
        listView.addHeaderView(headView);
        noDataView = this.findViewById(R.id.nodata);
        rapidDetailView = headView.findViewById(R.id.rapid_detil);
        titleBar = findViewById(com.iBookStar.R.id.title_bar);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // The first request goes out with page 1, before any pull gesture.
        requestRecords();
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                requestRecords();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page++;
                requestRecords();
            }
        });
        adapter = new RapidPayAdapter(this, records);
        listView.setAdapter(adapter);
    }
}
