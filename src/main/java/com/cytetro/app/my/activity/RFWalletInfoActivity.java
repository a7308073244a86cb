/*
 * Shows the user's wallet balances, opens a detail screen for each balance, and opens one of three
 * transfer popups. initView wires the click listeners, initData subscribes to walletInfoLiveData
 * and transferRulesLiveData, and both onResume and pull-to-refresh call the view model's refresh.
 * A transfer button stores a code in popupType and passes it to setPopupType. When
 * transferRulesLiveData later emits, showTransferPopup reads popupType to pick the popup, and each
 * popup's confirm callback hands the password, remark and amount to the view model's transfer.
 */
package com.cytetro.app.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.my.Recharge;
import com.app.my.wallet.walletdetail.WalletDetailActivity;
import com.cytetro.app.R;
import com.cytetro.app.entity.RFTransferRulesEntity;
import com.cytetro.app.entity.RFWalletInfoEntity;
import com.cytetro.app.my.popup.RFWalletExchangeScorePopup;
import com.cytetro.app.my.popup.RFWalletOutputPopup;
import com.cytetro.app.my.popup.RFWalletPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import common.app.mvvm.base.BaseActivity;

import statusbar.StatusBarUtils;
import com.lxj.xpopup.XPopup;
import module.feature.shared.wallet.viewmodel.WalletInfoViewModel;
import app.ui.binding.WalletInfoBinding;

/**
 * 我的钱包
 */
public class RFWalletInfoActivity extends BaseActivity<WalletInfoViewModel> implements OnRefreshListener {

    /**
     * Assigned in onCreate before super.onCreate; initView, initData and showTransferPopup all
     * dereference it.
     */
    public WalletInfoBinding binding;
    /**
     * Picks the popup in showTransferPopup: 1 is 余额转粮仓, 2 is 粮仓转余额, 3 is 积分转换. It starts at 0,
     * which matches no branch, so rule data that arrives before any transfer tap opens nothing.
     * The value is kept after a popup closes.
     */
    public int popupType = 0;

    @SuppressLint("RestrictedApi")
    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);
        // On API 22 (LOLLIPOP_MR1) the default status bar stays. On every other level the bar is
        // transparent and the top view is padded down by the bar height, so its content is not
        // drawn under the bar.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 设置状态栏透明
            StatusBarUtils.setTransparent(this);
            // 设置头部布局高度
            binding.topview.setPadding(
                    0, StatusBarUtils.getStatusBarHeight(this), 0, 0
            );
        }

        //刷新
        binding.refreshView.setOnRefreshListener(this);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setPrimaryColors(getResources().getColor(R.color.transparent), getResources().getColor(R.color.white));
        binding.refreshView.setRefreshHeader(header);

        //硒贝今日
        binding.tvWalletTodayGet.setOnClickListener(v -> {
            // Each detail launch sends wallet_type, wallet_title and an empty type. Only this one
            // adds trade_type "ru" and today "1", two extras that the other four entries do not
            // send.
            Intent intent = new Intent(RFWalletInfoActivity.this, WalletDetailActivity.class);
            intent.putExtra("wallet_type", "fuxi");
            intent.putExtra("wallet_title", "硒贝今日");
            intent.putExtra("type", "");
            intent.putExtra("trade_type", "ru");
            intent.putExtra("today", "1");
            startActivity(intent);
        });

        //硒贝
        binding.tvWalletAmount.setOnClickListener(v -> {
            Intent intent = new Intent(RFWalletInfoActivity.this, WalletDetailActivity.class);
            intent.putExtra("wallet_type", "fuxi");
            intent.putExtra("wallet_title", "硒贝");
            intent.putExtra("type", "");
            startActivity(intent);
        });

        //粮仓
        binding.tvWalletWarehouseAmount.setOnClickListener(v -> {
            Intent intent = new Intent(RFWalletInfoActivity.this, WalletDetailActivity.class);
            intent.putExtra("wallet_type", "warehouse");
            intent.putExtra("wallet_title", "粮仓");
            intent.putExtra("type", "");
            startActivity(intent);
        });

        //现金
        binding.xianjinNum.setOnClickListener(v -> {
            Intent intent = new Intent(RFWalletInfoActivity.this, WalletDetailActivity.class);
            intent.putExtra("wallet_type", "cash");
            intent.putExtra("wallet_title", "现金");
            intent.putExtra("type", "");
            startActivity(intent);
        });

        //积分
        binding.tvWalletScoreAmount.setOnClickListener(v -> {
            Intent intent = new Intent(RFWalletInfoActivity.this, WalletDetailActivity.class);
            intent.putExtra("wallet_type", "money");
            intent.putExtra("wallet_title", "积分");
            intent.putExtra("type", "");
            startActivity(intent);
        });

        // 充值
        binding.chongzhi.setOnClickListener(v -> startActivity(new Intent(RFWalletInfoActivity.this, Recharge.class)));

        // 余额转粮仓
        binding.tvWalletWarehouseInto.setOnClickListener(v -> {
            // Only records the choice. The popup opens later in showTransferPopup when
            // transferRulesLiveData emits, and the branch is chosen from this field.
            popupType = 1;
            getViewModel().setPopupType(popupType);
        });
        // 粮仓转余额
        binding.tvWalletWarehouseOut.setOnClickListener(v -> {
            popupType = 2;
            getViewModel().setPopupType(popupType);
        });
        // 积分转换
        binding.tvWalletScoreExchange.setOnClickListener(v -> {
            popupType = 3;
            getViewModel().setPopupType(popupType);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initView and initData use binding, so it is inflated and set as the content view before
        // super.onCreate, in case the base class calls them from there.
        binding = WalletInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull and onResume make the same refresh call. The header is closed in the wallet-info
        // observer, not here.
        getViewModel().refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first show after onCreate, so balances
        // reload after coming back from the detail or recharge screens.
        getViewModel().refresh();
    }

    @Override
    public void initData() {
        // Registers two observers: wallet info fills the balance views, and transfer rules go to
        // showTransferPopup.
        super.initData();
        // 钱包信息
        getViewModel().observe(viewModel.walletInfoLiveData,
                (RFWalletInfoEntity result) -> {
                    // Each wallet-info emission ends the refresh animation after a 500 ms delay,
                    // whether the load came from a pull or from onResume.
                    binding.refreshView.finishRefresh(500);
                    // 硒贝
                    binding.tvWalletAmount.setText(result.fuxi_remain);
                    binding.tvWalletTodayGetAmount.setText(result.today_get_num);
                    binding.tvWalletTodayTaskAmount.setText(result.today_task);
                    binding.tvWalletTodayContributionAmount.setText(result.yestoday_gong);
                    binding.tvWalletTaskReturnAmount.setText(result.wait_send);
                    binding.tvWalletTransferAmount.setText(result.can_transfer);
                    // 粮仓
                    binding.tvWalletWarehouseAmount.setText(result.warehouse_remain);
                    // 积分
                    binding.tvWalletScoreAmount.setText(result.money_remain);
                    // 现金
                    binding.xianjinNum.setText(result.cash_remain);
                    // 兑换比例
                    String exchange = "1硒贝=" + result.fuxi_price + "积分";
                    // For a fuxi_price of 2.5 the label reads 1硒贝=2.5积分.
                    binding.tvWalletScoreBili.setText(exchange);
                }
        );
        // 转账规则
        getViewModel().observe(viewModel.transferRulesLiveData, this::showTransferPopup);
    }

    public final void showTransferPopup(RFTransferRulesEntity rules){
        // Any popupType outside 1 to 3 shows nothing. All three popups get the same transfer
        // callback with the same three arguments; they differ only in the popupType passed earlier
        // to setPopupType.
        if (popupType == 1) {
            // 余额转粮仓
            RFWalletPopup popup = new RFWalletPopup(
                    this,
                    rules,
                    (payPwd, remark, amount) -> getViewModel().transfer(payPwd, remark, amount)
            );
            popup.setTitle("余额转粮仓");
            XPopup.Builder builder = new XPopup.Builder(this);
            // Types 1 and 2 close only on back, not on an outside tap; type 3 below allows both.
            builder.dismissOnTouchOutside(Boolean.FALSE);
            builder.dismissOnBackPressed(Boolean.TRUE);
            builder.asCustom(popup);
            popup.show();
        } else if (popupType == 2) {
            // 粮仓转余额
            RFWalletOutputPopup popup = new RFWalletOutputPopup(
                    this,
                    rules,
                    (payPwd, remark, amount) -> getViewModel().transfer(payPwd, remark, amount)
            );
            popup.setTitle("粮仓转余额");
            XPopup.Builder builder = new XPopup.Builder(this);
            builder.dismissOnTouchOutside(Boolean.FALSE);
            builder.dismissOnBackPressed(Boolean.TRUE);
            builder.asCustom(popup);
            popup.show();
        } else if (popupType == 3) {
            // 积分转换
            RFWalletExchangeScorePopup popup = new RFWalletExchangeScorePopup(
                    this,
                    rules,
                    (payPwd, remark, amount) -> getViewModel().transfer(payPwd, remark, amount)
            );
            popup.setTitle("积分转换");
            XPopup.Builder builder = new XPopup.Builder(this);
            builder.dismissOnTouchOutside(Boolean.TRUE);
            builder.dismissOnBackPressed(Boolean.TRUE);
            builder.asCustom(popup);
            popup.show();
        }
    }
}
