/*
 * Gives to another user in four steps: search for the receiver, type an amount, get an SMS code,
 * then confirm. A search goes to the view model, and showReceiver stores the account it finds.
 * Each edit of the amount recomputes the fee, the total and the score from the rates in info.
 * Sending the code starts a 60 s countdown on the button. Confirm checks the receiver, the amount
 * and the code, then calls giveaway. initData subscribes to four results before loading the
 * transfer info.
 */
package com.cytetro.app.my.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.cytetro.app.entity.RFTransferInfoEntity;

import common.app.im.pojo.UserInfo;
import common.app.mvvm.base.BaseActivity;

import app.core.ui.ToastUtil;
import app.core.util.ImageLoader;
import app.ui.binding.TransferBinding;
import app.widget.text.watcher.SimpleTextWatcher;
import module.feature.main.my.viewmodel.TransferViewModel;

import java.math.BigDecimal;

/**
 * 转赠: gives 硒贝 to another user found by account, confirmed with an SMS code. The fee (tax, a
 * direct multiplier) and the total deducted are shown while the amount is typed.
 */
public class RFTransferActivity extends BaseActivity<TransferViewModel> {

    public TransferBinding binding;
    /**
     * Null until the first transferInfo arrives; until then showAmounts shows zeros.
     */
    public RFTransferInfoEntity info;
    /** Account of the user found by the last search; the gift goes to this user. */
    public String receiverAccount;
    /**
     * Kept so that onDestroy can stop a countdown that is still running.
     */
    public CountDownTimer codeTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        binding = TransferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);
        initTopBar(binding.topview, binding.titleBar);
        // The receiver card stays hidden until a search finds a user.
        binding.userInfoView.setVisibility(View.GONE);

        // 搜索用户
        binding.search.setOnClickListener(v -> {
            String account = binding.etInputAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                // With an empty account, the field's hint is shown as the toast, or an empty
                // string when it has no hint.
                ToastUtil.showShortToast(binding.etInputAccount.getHint() == null ? "" : binding.etInputAccount.getHint().toString());
                return;
            }
            // Cleared before each search. A search that finds nobody reaches showReceiver with
            // null, which does not reset the account, so an earlier receiver cannot be confirmed
            // by mistake.
            receiverAccount = null;
            getViewModel().searchUser(account);
        });

        // 扣除与可得
        binding.etInputAmount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showAmounts(s.toString());
            }
        });

        // 获取验证码
        binding.tvGetVerCode.setOnClickListener(v -> {
            // Disabled at once to stop repeated sends. It is enabled again when codeSent is false
            // or when the countdown ends.
            binding.tvGetVerCode.setEnabled(false);
            getViewModel().sendCode();
        });

        // 确认转赠
        binding.btnConfirm.setOnClickListener(v -> {
            String amount = binding.etInputAmount.getText().toString().trim();
            String code = binding.etVerificationCode.getText().toString().trim();
            // The checks run in order (receiver, amount, code), and only the first missing one is
            // reported. The amount is not checked to be a number here.
            if (TextUtils.isEmpty(receiverAccount)) {
                ToastUtil.showShortToast("请先搜索接收用户");
                return;
            }
            if (TextUtils.isEmpty(amount)) {
                ToastUtil.showShortToast("请输入转赠数量");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShortToast("请输入验证码");
                return;
            }
            getViewModel().giveaway(receiverAccount, amount, code);
        });
    }

    @Override
    public void initData() {
        super.initData();
        getViewModel().observe(vm.transferInfo, data -> {
            info = data;
            binding.tvMoney.setText(data.warehouse);
            binding.tvKezhuanzengAmount.setText(data.can_transfer_num);
            // Recomputes the amount already typed now that the rates have arrived.
            showAmounts(binding.etInputAmount.getText().toString());
        });
        getViewModel().observe(vm.receiver, this::showReceiver);
        getViewModel().observe(vm.codeSent, sent -> {
            if (sent) {
                startCodeCountDown();
            } else {
                binding.tvGetVerCode.setEnabled(true);
            }
        });
        getViewModel().observe(vm.giveawayResult, ok -> {
            if (ok) {
                ToastUtil.showShortToast("转赠成功");
                // Clearing the amount fires the watcher, so showAmounts resets all three figures
                // to 0.00. The receiver stays selected.
                binding.etInputAmount.setText("");
                binding.etVerificationCode.setText("");
            }
        });
        getViewModel().loadTransferInfo();
    }

    public final void showReceiver(UserInfo user) {
        if (user == null) {
            binding.userInfoView.setVisibility(View.GONE);
            return;
        }
        // The account used by confirm is taken from the found user's username.
        receiverAccount = user.getUsername();
        binding.userInfoView.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(this, user.getLogo(), binding.imageView);
        binding.userName.setText(user.getNickname());
        binding.userPhone.setText(user.getMobile());
        binding.wechatInfo.setText(user.wx);
        binding.tvLevel.setText(user.getRank_name());
    }

    /** Fee = amount x tax; total deducted = amount + fee; 可得积分 = amount x fuxi_price. */
    public final void showAmounts(String text) {
        // When there is no amount or no rate data yet, all three figures show 0.00.
        if (info == null || TextUtils.isEmpty(text)) {
            binding.tvKouchuAmount.setText("0.00");
            binding.tvKouchuAllAmount.setText("0.00");
            binding.tvKedeScoreAmount.setText("0.00");
            return;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            // Text that cannot be parsed, such as ".", leaves the previous figures as they are.
            return;
        }
        // Example: amount 100 and tax "0.05" give fee 5.00 and total 105.00. With an empty tax the
        // fee is 0 and the total equals the amount.
        BigDecimal fee = TextUtils.isEmpty(info.tax) ? BigDecimal.ZERO : amount.multiply(new BigDecimal(info.tax));
        binding.tvKouchuAmount.setText(fee.toPlainString());
        binding.tvKouchuAllAmount.setText(amount.add(fee).toPlainString());
        // With no fuxi_price, the score figure keeps its previous text.
        if (!TextUtils.isEmpty(info.fuxi_price)) {
            binding.tvKedeScoreAmount.setText(amount.multiply(new BigDecimal(info.fuxi_price)).toPlainString());
        }
    }

    public final void startCodeCountDown() {
        codeTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds, e.g. 59 999 ms becomes "59s".
                binding.tvGetVerCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Puts back the button label and enables it for a new code.
                binding.tvGetVerCode.setText("获取验证码");
                binding.tvGetVerCode.setEnabled(true);
            }
        };
        codeTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelled so the timer never updates views after the screen is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}
