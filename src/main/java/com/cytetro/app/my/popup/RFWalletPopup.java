/*
 * Shows a centered transfer-in popup with the wallet and warehouse balances and the maximum
 * transfer, previews a fee and the received amount as the user types, and on confirm passes the
 * typed amount, password and rules.set.id to WalletCallback before dismissing. Here rules.set.tax
 * acts as a percentage: the fee is the amount times tax over 100. rules must be non-null with
 * non-null wallet and set, otherwise onCreate toasts and dismisses, and setTitle only takes effect
 * if called before onCreate.
 */
package com.cytetro.app.my.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.cytetro.app.R;
import com.cytetro.app.entity.RFTransferRulesEntity;

import app.ui.binding.WalletPopupBinding;
import app.widget.text.watcher.SimpleTextWatcher;

import app.core.ui.ToastUtil;

import java.math.BigDecimal;

/**
 * 钱包转入
 */
@SuppressLint("ViewConstructor")
public class RFWalletPopup extends CenterPopupView {

    public interface WalletCallback {
        void onConfirm(String amount, String payPass, int drawalId);
    }

    public final WalletCallback listener;
    public final RFTransferRulesEntity rules;
    public String title = "";
    public WalletPopupBinding binding;
    /**
     * Replaced in onCreate from rules.set.tax and read on every later text change.
     */
    public BigDecimal tax = new BigDecimal(0);

    public RFWalletPopup(@NonNull Context context, RFTransferRulesEntity rules, WalletCallback listener) {
        super(context);
        this.listener = listener;
        this.rules = rules;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.rf_popup_wallet;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate() {
        super.onCreate();
        if(rules == null) {
            ToastUtil.showShortToast("转账规则不存在");
            smartDismiss();
            return;
        }
        binding = WalletPopupBinding.bind(getPopupImplView());
        binding.titleText.setText(title);
        RFTransferRulesEntity.WalletEntity wallet = rules.wallet;
        tax = new BigDecimal(rules.set.tax);
        binding.feeText.setText("0.00");
        binding.amountReceivedText.setText("0.00");
        binding.balanceText.setText("当前余额：" + wallet.fuxi);
        // Shown as text only; the typed amount is never compared against it here.
        String maxTransferNum = rules.set.max_transfer_num;
        binding.maxTransferText.setText("最大可转入：" + maxTransferNum);
        binding.warehouseBalanceText.setText("当前粮仓余额：" + wallet.warehouse);
        binding.amountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                BigDecimal amount = null;
                try {
                    amount = new BigDecimal(s.toString());
                } catch (NumberFormatException e) {
                    // empty, or not yet a number such as a lone "."
                }
                // Zeros are also shown when the integer part of tax is above 100, e.g. 101;
                // exactly 100 still computes a fee equal to the amount.
                if (amount == null || tax.intValue() > 100) {
                    binding.feeText.setText("0.00");
                    binding.amountReceivedText.setText("0.00");
                    return;
                }
                BigDecimal fee = amount.multiply(tax);
                // Only a positive product is divided, so a zero tax or zero amount keeps the raw
                // product; e.g. 200 at tax 5 gives 1000, then 10. Dividing by 100 always
                // terminates, so divide without a scale cannot throw.
                if (fee.compareTo(BigDecimal.ZERO) > 0) {
                    fee = fee.divide(new BigDecimal(100));
                }
                binding.feeText.setText(fee.toPlainString());
                // taxtype 0 shows the full amount as received; taxtype 1 subtracts the fee, e.g.
                // 200 - 10 gives 190; any other taxtype leaves the previous text.
                if (rules.set.taxtype == 0) {
                    binding.amountReceivedText.setText(amount.toPlainString());
                } else if (rules.set.taxtype == 1) {
                    binding.amountReceivedText.setText(amount.subtract(fee).toPlainString());
                }
            }
        });
        binding.confirmButton.setOnClickListener(v -> {
            // No listener means a tap does nothing; an empty amount or password toasts that
            // field's hint and leaves the popup open.
            if (listener == null) return;
            String amount = binding.amountInput.getText().toString();
            String payPass = binding.passwordInput.getText().toString();
            if (TextUtils.isEmpty(amount)) {
                ToastUtil.showShortToast(binding.amountInput.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(payPass)) {
                ToastUtil.showShortToast(binding.passwordInput.getHint().toString());
                return;
            }
            listener.onConfirm(amount, payPass, rules.set.id);
            smartDismiss();
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
