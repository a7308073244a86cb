/*
 * Shows one wallet's balance and its paged transaction history, and opens recharge, withdrawal,
 * transfer-out and deposit-address screens for that wallet. initView reads the wallet type and
 * filters from the intent, binds the views and wires pull-to-refresh. It finishes at once when
 * wallet_type is empty. initData builds request parameters from walletType, tradeType, page and
 * today and fills the list in a callback. page and tradeType are shared state: refresh, load-more
 * and the three filter tabs change them before calling initData again, and the callback reads page
 * to decide whether to replace or append rows. Withdrawal actions first pass through
 * checkApproveStatus, which skips the network call once approveStatus holds 1.
 */
package com.app.my.wallet.walletdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.my.Recharge;
import com.app.my.Wallet;
import com.app.my.Withdrawals;
import com.app.my.adapter.WalletHistoryNewAdapter;
import com.app.my.beans.WalletCoinInfoBean;
import com.app.pojo.WalletHistory;
import com.google.gson.Gson;
import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.base.model.http.bean.Result;
import common.app.im.pojo.UserInfo;
import common.app.lg4e.entity.Account;
import common.app.mvvm.base.BaseActivity;
import common.app.pojo.ResultList;
import common.app.ui.view.CountView;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.PullToRefreshLayout;

import app.wallet.api.WalletManager;

import app.common.lib.http.api.repository.AccountApi;
import app.core.base.net.rx.observer.ApiObserver;
import statusbar.StatusBarUtils;
import app.dialog3.ProgressDialog2;
import app.core.popup.AlertDialogHelper;
import app.core.ui.ToastUtil;
import app.core.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WalletDetailActivity extends BaseActivity {

    @BindView(R.id.top_view)
    public RelativeLayout topView;
    //余额
    @BindView(R.id.yue)
    public CountView yue;
    @BindView(R.id.yue_title)
    public TextView yueTitle;
    @BindView(R.id.wallet_lin)
    public RelativeLayout walletLin;
    @BindView(R.id.wallet_coin_lin)
    public LinearLayout walletCoinLin;
    @BindView(R.id.ll_shopping_voucher)
    public LinearLayout llShoppingVoucher;
    @BindView(R.id.tv_shopping_voucher)
    public TextView tvShoppingVoucher;
    @BindView(R.id.ll_dm)
    public LinearLayout llDm;
    @BindView(R.id.tv_dm)
    public TextView tvDm;

    //显示类型，1 为币种
    public int type = 0;

    //实名认证状态 -1 未提交，0 审核中，1 通过，2 驳回
    public int approveStatus = -1;
    //钱包类型
    public String walletType = null;
    //钱包标题
    public String walletTitle = null;
    //数据显示类型
    public String tradeType = null;
    //today 筛选参数
    public String today = null;
    //列表显示页数
    public int page = 1;

    /**
     * Reused for every screen launch in onViewClicked; the lambdas in the tixian and duihuan cases
     * also assign it.
     */
    public Intent intent;
    /**
     * Shared WalletManager instance; queryUserInfo and getWalletHistory deliver their results
     * through callbacks.
     */
    public WalletManager presenter = WalletManager.getInstance();

    /**
     * Backing list of historyAdapter. initData clears it on page 1 and appends later pages, so it
     * is mutated in place and never replaced.
     */
    public List<WalletHistory.History> historyList = new ArrayList<>();

    public WalletHistoryNewAdapter historyAdapter;

    //加载中
    public ProgressDialog2 loadingDialog;

    public AccountApi model = new AccountApi();

    /**
     * Collects the ApiObserver subscription made in loadCoinInfo so onDestroy can cancel it.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Stays null until loadCoinInfo succeeds, which is requested only when type is 1. zhuanru taps
     * do nothing while it is null.
     */
    public WalletCoinInfoBean coinInfo;

    @BindView(R.id.bottom_lin)
    public LinearLayout bottomLin;
    @BindView(R.id.wallet_change_in)
    public TextView walletChangeIn;
    @BindView(R.id.wallet_change_out)
    public TextView walletChangeOut;
    @BindView(R.id.zhuanru)
    public LinearLayout zhuanru;
    @BindView(R.id.zhuanchu)
    public LinearLayout zhuanchu;

    @BindView(com.iBookStar.R.id.iv_back)
    public ImageView ivBack;
    @BindView(com.iBookStar.R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.iBookStar.R.id.title_bar)
    public RelativeLayout titleBar;
    @BindView(R.id.refresh_views)
    public PullToRefreshLayout refreshViews;
    @BindView(R.id.wallet_history_list)
    public NoScrollListView walletHistoryList;
    @BindView(R.id.btChongZhi)
    public TextView btChongZhi;
    @BindView(R.id.tixian)
    public TextView tixian;
    @BindView(R.id.goumai)
    public LinearLayout goumai;
    @BindView(R.id.duihuan)
    public LinearLayout duihuan;
    public View nodataView;
    @BindView(R.id.wallet_history_all)
    public TextView walletHistoryAll;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_wallet_detail;
    }

    /**
     * ButterKnife.bind must run before any bound field is touched, including titleBar and tvTitle
     * just below.
     */
    @Override
    public void initView(@Nullable View savedInstanceState) {
        super.initView(savedInstanceState);
        ButterKnife.bind(this);
        nodataView = findViewById(R.id.nodata);

        // On every API level except 22 the status bar is made transparent. The title bar is then
        // padded by its height so its content sits below the status bar.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(this);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            //这里titleBar是要顶部延伸的view
            titleBar.setPadding(0, statusBarHeight, 0, 0);
        }

        walletType = getIntent().getStringExtra("wallet_type");
        // Without a wallet type there is nothing to load, so the screen closes before any listener
        // or adapter is set up.
        if (TextUtils.isEmpty(walletType)) {
            finish();
            return;
        }
        tradeType = getIntent().getStringExtra("trade_type");
        today = getIntent().getStringExtra("today");
        walletTitle = getIntent().getStringExtra("wallet_title");
        // When no title extra is passed, the title keeps whatever text the layout gives it.
        if(walletTitle != null){
            tvTitle.setText(walletTitle + getString(R.string.wallet_change_title));
        }
        // Defaults to 0 when absent. Only 0 and 1 change what initData shows.
        type = getIntent().getIntExtra("type", 0);
        loadingDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));

        historyAdapter = new WalletHistoryNewAdapter(this, historyList);
        walletHistoryList.setAdapter(historyAdapter);

        // Refresh restarts at page 1. Load-more asks for the next page, and initData's callback
        // rolls page back if that request fails.
        refreshViews.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page++;
                initData();
            }
        });
    }

    /**
     * 交易切换页底部样式
     * */
    public final void selectTab(TextView view){
        // All three tabs are reset to grey on white, then only the passed view is highlighted. The
        // caller should pass one of those three tabs.
        walletHistoryAll.setTextColor(0xff8E8F92);
        walletChangeIn.setTextColor(0xff8E8F92);
        walletChangeOut.setTextColor(0xff8E8F92);
        walletHistoryAll.setBackgroundResource(com.kc.openset.R.color.white);
        walletChangeIn.setBackgroundResource(com.kc.openset.R.color.white);
        walletChangeOut.setBackgroundResource(com.kc.openset.R.color.white);
        view.setBackgroundResource(R.drawable.lin_3f8ef7_16_bg);
        view.setTextColor(getResources().getColor(com.kc.openset.R.color.white));
    }

    /**
     * When approveStatus is already 1, the callback runs at once with no request. Otherwise a
     * progress dialog is shown and user info is fetched. The callback runs only on a successful
     * result; on failure the dialog is dismissed and the tap has no further effect. Example: the
     * first tixian tap with status -1 queries the server, gets 1, stores it, and opens
     * Withdrawals. A second tap then skips the query.
     */
    public final void checkApproveStatus(Wallet.ApproveCallback approveCallback) {
        if (approveStatus == 1) {
            if (approveCallback != null) {
                approveCallback.onResult(approveStatus);
            }
            return;
        }
        io.reactivex.functions.Consumer<Result> resultCallback = (userInfoResult) -> {
            loadingDialog.dismissProgress();
            if ((userInfoResult != null) && (userInfoResult.isSuccess())) {
                UserInfo userInfo = (UserInfo) userInfoResult.getData();
                approveStatus = userInfo.getApprove_user();
                Account account = AppState.getInstance().getAccount();
                // The real name goes on the account when it has none, as BindBank does: a new bank card's holder.
                if (account != null && TextUtils.isEmpty(account.getName())) account.setName(userInfo.getTruename());
                if (approveCallback != null) {
                    approveCallback.onResult(approveStatus);
                }
            }
        };
        loadingDialog.showProgress();
        presenter.queryUserInfo(null, null, resultCallback);
    }

    /**
     * Returns an empty map when either array is null, the lengths differ, or they are empty. A
     * null or empty value is sent as "" so every key is present. Example: a null tradeType becomes
     * "numtype" -> "".
     */
    public Map buildParams(String[] keys, String[] values) {
        Map params = new HashMap();
        if (keys == null || values == null || keys.length != values.length || keys.length <= 0) {
            return params;
        }
        for (int i = 0, len = keys.length; i < len; i++) {
            if (!TextUtils.isEmpty(values[i])) {
                params.put(keys[i], values[i]);
            } else {
                params.put(keys[i], "");
            }
        }
        return params;
    }

    public final void loadCoinInfo() {
        // Only the coin symbol is sent; it is walletType, so it is never empty here.
        Map<String, Object> map = new TreeMap<>();
        map.put("coin_symbol", walletType);
        model.getCoinInfo(map)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(this, disposables) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // Only a status of 1 updates coinInfo. The untyped data is written back to
                        // JSON and parsed as WalletCoinInfoBean to turn it into the bean.
                        if (entity.getStatus() == 1) {
                            coinInfo = new Gson().fromJson(new Gson().toJson(entity.getData()), WalletCoinInfoBean.class);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing cancels a pending coin-info request, so its onSuccess cannot run after the
        // activity is gone.
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * One handler serves every listed view and branches on the id of the tapped view.
     */
    @OnClick({com.iBookStar.R.id.iv_back, R.id.zhuanchu, R.id.zhuanru, R.id.goumai,
            R.id.tixian, R.id.duihuan, R.id.btChongZhi,
            R.id.wallet_history_all, R.id.wallet_change_in, R.id.wallet_change_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.iBookStar.R.id.iv_back:
                finish();
                break;
            case R.id.zhuanchu:
                intent = new Intent(this, WalletOutActivity.class);
                intent.putExtra("wallet_type", walletType);
                intent.putExtra("wallet_title", walletTitle);
                startActivity(intent);
                break;
            case R.id.zhuanru:
                // The deposit-address dialog opens only after coin info has loaded with a
                // non-empty address.
                if (coinInfo != null && !TextUtils.isEmpty(coinInfo.getAddress())) {
                    new WalletQrDialog(this, coinInfo.getAddress()).show();
                }
                break;
            case R.id.btChongZhi: //充值
                intent = new Intent(this, Recharge.class);
                intent.putExtra("wallet_type", walletType);
                intent.putExtra("wallet_title",walletTitle);
                startActivity(intent);
                break;
            // Same launch as btChongZhi, plus the display type so Recharge can tell the two entry
            // points apart.
            case R.id.goumai:
                intent = new Intent(this, Recharge.class);
                intent.putExtra("wallet_type", walletType);
                intent.putExtra("wallet_title",walletTitle);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
            // Withdrawal opens only for approved users; any other status shows the dialog
            // explaining what is needed.
            case R.id.tixian:
                checkApproveStatus(approveStatus -> {
                    WalletDetailActivity.this.approveStatus = approveStatus;
                    if (approveStatus == 1) {
                        intent = new Intent(this, Withdrawals.class);
                        intent.putExtra("wallet_type", walletType);
                        intent.putExtra("wallet_title", walletTitle);
                        startActivity(intent);
                    } else {
                        showApproveDialog(approveStatus);
                    }
                });
                break;
            // Same gate as tixian, and type is passed on as well.
            case R.id.duihuan:
                checkApproveStatus(approveStatus -> {
                    WalletDetailActivity.this.approveStatus = approveStatus;
                    if (approveStatus == 1) {
                        intent = new Intent(this, Withdrawals.class);
                        intent.putExtra("wallet_type", walletType);
                        intent.putExtra("wallet_title", walletTitle);
                        intent.putExtra("type",type);
                        startActivity(intent);
                    } else {
                        showApproveDialog(approveStatus);
                    }
                });
                break;
            // Tapping the tab that is already selected returns without reloading. tradeType null
            // means all trades, so this tab is skipped only when tradeType is already null.
            case R.id.wallet_history_all:
                if(tradeType == null){
                    return;
                }
                selectTab(walletHistoryAll);
                // A filter change always restarts from page 1 so the callback replaces the list
                // instead of appending.
                page = 1;
                tradeType = null;
                initData();
                break;
            case R.id.wallet_change_in:
                if("ru".equals(tradeType)){
                    return ;
                }
                selectTab(walletChangeIn);
                page = 1;
                tradeType = "ru";
                initData();
                break;
            case R.id.wallet_change_out:
                if("out".equals(tradeType)){
                    return ;
                }
                selectTab(walletChangeOut);
                page = 1;
                tradeType = "out";
                initData();
                break;
        }
    }

    /**
     * Status 0 only informs the user. Statuses -1 and 2 also relabel the yes button, and pressing
     * it opens the authentication screen.
     */
    public final void showApproveDialog(int authState) {
        AlertDialogHelper dialog;
        String denyMsg = null;
        String denySure = null;
        switch (authState) {
            case 0://审核中
                denyMsg = getString(R.string.user_approve_suggest_ing_all);
                break;
            case -1://未认证或未提交
                denyMsg = getString(R.string.user_approve_suggest_no_all);
                denySure = getString(R.string.user_approve_suggest_yes);
                break;
            case 2://被驳回
                denyMsg = getString(R.string.user_approve_suggest_obj_all);
                denySure = getString(R.string.user_approve_suggest_yes);
                break;
        }
        final int status = authState;
        // dialog1 is the final copy the anonymous listener needs in order to dismiss the dialog.
        final AlertDialogHelper dialog1 = dialog = new AlertDialogHelper(this, denyMsg);
        if (!TextUtils.isEmpty(denySure)) {
            dialog.setYesText(denySure);
        }
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                if (status == -1 || status == 2) {
                    //前往认证
                    ActivityRouter.startActivity(WalletDetailActivity.this, "com.app.my.authentication.AuthenticationMVVM");
                }
                dialog1.dismiss();
            }

            @Override
            public void onNo() {
                dialog1.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The request always sends five keys; "leixing" is always "". Example: walletType "X", all
     * trades, page 2, no today gives wallet_type=X, leixing="", numtype="", page="2", today="".
     */
    @Override
    public void initData() {
        super.initData();
        Map params = buildParams(new String[]{
                        "wallet_type",
                        "leixing",
                        "numtype",
                        "page",
                        "today",
                },
                new String[]{
                        walletType,
                        "",
                        tradeType,
                        String.valueOf(page),
                        today,
                });
        presenter.getWalletHistory(params, result -> {
            loadingDialog.dismissProgress();
            // Returns before touching any view when refreshViews is null.
            if (refreshViews == null) {
                return;
            }
            // Page 1 empties the list and ends the refresh animation; any other page ends the
            // load-more animation. Both happen before the result is checked.
            if (page == 1) {
                historyList.clear();
                refreshViews.refreshFinish(0);
            } else {
                refreshViews.loadMoreFinish(0);
            }
            if (result == null) {
                // A failed page is rolled back so the next load-more asks for it again. Example:
                // page 3 fails, page returns to 2, and the next load-more requests 3.
                if (page > 1) page--;
                return;
            }
            if (!result.isSuccess()) {
                if (page > 1) page--;
                ToastUtil.showShortToast(result.getInfo());
                return;
            }
            WalletHistory data = result.getData();

            if(data == null){
                return ;
            }
            Map trade_type = data.trade_type;

            ResultList<WalletHistory.History> his = data.list;
            // The three totals are refreshed on every page, not just the first.
            yue.setText(data.getTotal_remain());
            tvShoppingVoucher.setText(data.getTotal_in());
            tvDm.setText(data.getTotal_out());
            // page is synced to the page number the server reports.
            page = his.getCurrent_page();
            // A "0" flag hides the action. The text button becomes INVISIBLE and keeps its space,
            // while the matching row becomes GONE.
            if ("0".equals(data.getRecharge_open())) {
                btChongZhi.setVisibility(View.INVISIBLE);
                goumai.setVisibility(View.GONE);
            } else {
                btChongZhi.setVisibility(View.VISIBLE);
                goumai.setVisibility(View.VISIBLE);
            }
            if ("0".equals(data.getTakecash_open())) {
                tixian.setVisibility(View.INVISIBLE);
                duihuan.setVisibility(View.GONE);
            } else {
                tixian.setVisibility(View.VISIBLE);
                duihuan.setVisibility(View.VISIBLE);
            }
            // Type 0 shows walletLin unless both recharge and withdrawal are off. Type 1 shows
            // walletCoinLin. Neither branch hides the other block.
            if (type == 0) {
                walletLin.setVisibility(View.VISIBLE);
                if ("0".equals(data.getRecharge_open()) && "0".equals(data.getTakecash_open())) {
                    walletLin.setVisibility(View.GONE);
                }
            } else if (type == 1) {
                walletCoinLin.setVisibility(View.VISIBLE);
            }

            // 根据trade_type把type换成类型名称
            List<WalletHistory.History> histories = his.getData();
            if (histories != null) {
                for(WalletHistory.History index : histories){
                    // trade_type maps each row's type code to a display name. A code with no
                    // entry, or a missing map, leaves typname as it was.
                    Object typeName = trade_type == null ? null : trade_type.get(index.type);
                    if (typeName != null) index.typname = typeName.toString();
                }
            }

            if (histories != null && histories.size() > 0) {
                historyList.addAll(histories);
            }
            // The empty view depends on the whole accumulated list, so a later empty page does not
            // bring it back.
            if (historyList == null || historyList.size() < 1) {
                nodataView.setVisibility(View.VISIBLE);
            } else {
                nodataView.setVisibility(View.GONE);
            }
            historyAdapter.notifyDataSetChanged();
        });
        // Coin info is requested on every initData call for type 1, so refreshes and tab changes
        // reload the deposit address too.
        if (type == 1) {
            loadCoinInfo();
        }
    }
}
