/*
 * Lists the reviews of one shop, with pull-to-refresh and load-more. onCreate only hands the
 * layout to initLayout. initView reads the shop id from the "shopId" extra, builds the presenter,
 * wires the list and requests the first page. initData hooks the title bar's back button. The
 * presenter reports back through showLoading, hideLoading and showCommands. refreshType records
 * which gesture started the current request, so showCommands can close the matching indicator and
 * decide whether to replace or append rows.
 */
package com.shop.app.offlineshop.buinessdetail.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.offlineshop.bean.OfflineShopCommandBean;

import common.app.mall.BaseActivity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import zenmelix.detail.image.ImageContract;
import zenmelix.detail.image.ImageLoadingView;
import zenmelix.detail.image.ImagePresenter;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseActivity implements ImageLoadingView{
	@BindView(R2.id.title_bar)
    public TitleBarView titleBar;
	@BindView(R2.id.refresh_view)
	public PullToRefreshLayout refreshView;
	public View noDataView;
	/**
	 * 0 means the first load, 1 a pull-to-refresh and 2 a load-more. It is set before each
	 * presenter call and read when the results arrive.
	 */
	public int refreshType;
	public ListView listView;
	public EvaluateAdapter adapter;
	public ImageContract presenter;

	public String shopId;
	/**
	 * Owned by the activity and handed to the adapter by reference, so clearing or appending here
	 * changes what the adapter shows.
	 */
	private List<OfflineShopCommandBean> commands = new ArrayList<>();



	@Override
	public void initData() {
		super.initData();

		// 基础标题设置
		titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
			@Override
			public void onBackClick() {
                finish();
			}

			@Override
			public void onRightClick() {

			}
		});
	}

	@Override
	public void initView() {
		super.initView();
		// Binding must happen before titleBar or refreshView is touched, in this method or in
		// initData.
		ButterKnife.bind(this);

		shopId = getIntent().getStringExtra("shopId");
		// A missing or empty shop id shows a message and closes the screen. The return skips the
		// rest of setup, so the presenter and list are never created.
		if(shopId == null || shopId.length() < 1){
			Toast.makeText(this, getString(R.string.mall_501), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		presenter = new ImagePresenter(this, this, shopId);
		noDataView = findViewById(R.id.nodata);
		listView = (ListView) findViewById(R.id.content_view);
		refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				refreshType = 1;
				// Refresh sets type 1 before calling the presenter, so the result replaces the
				// list.
				presenter.onImageChanged("all");
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Load-more sets type 2 first, so the page that comes back is added below the rows
				// already shown.
				refreshType = 2;
				presenter.showImageProgress();
			}
		});
		// The adapter is attached before the first request, so showCommands always finds it set.
		adapter = new EvaluateAdapter(this);
		listView.setAdapter(adapter);
		presenter.onImageChanged("all");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_evaluater_list);
	}

	@Override
	public void showLoading() {
		loadingDialog.showLoading();
	}

	@Override
	public void hideLoading() {
		loadingDialog.dismiss();
	}

	@Override
	public void showCommands(List<OfflineShopCommandBean> list) {
		// A load-more adds its page under the rows shown; the first load and a refresh replace them.
		if (refreshType == 1) {
			refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
		} else if (refreshType == 2) {
			refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
		}
		if (refreshType != 2) {
			commands.clear();
		}
		// A null list counts as empty. After a first load or a refresh, this leaves no rows and
		// shows the no-data view.
		if (list != null) {
			commands.addAll(list);
		}
		adapter.setCommands(commands);
		adapter.notifyDataSetChanged();
		// For example, 0 rows shows the no-data view, and 3 rows hides it.
		noDataView.setVisibility(commands.size() > 0 ? View.GONE : View.VISIBLE);
	}

}
