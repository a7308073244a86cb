/*
 * Shows a centered popup for converting an amount at the rate rules.fuxi_price, previewing the
 * converted value as the user types and handing the typed amount, password and rules.set.id to
 * ExchangeCallback on confirm. onCreate reads rules, wallet and set once, so rules must carry
 * non-null wallet and set, and setTitle must be called before the popup is first created. A null
 * rules shows a toast and dismisses without binding views, leaving binding null.
 */
package com.cytetro.app.my.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.cytetro.app.R;
import com.cytetro.app.entity.RFTransferRulesEntity;

import app.ui.binding.ExchangeScorePopupBinding;
import app.widget.text.watcher.SimpleTextWatcher;

import app.core.ui.ToastUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RFWalletExchangeScorePopup extends CenterPopupView {

    /**
     * Receives the raw typed amount, not the previewed result, plus the payment password; id is
     * rules.set.id.
     */
    public interface ExchangeCallback {
        void onConfirm(String amount, String password, int id);
    }

    public final ExchangeCallback listener;
    public final RFTransferRulesEntity rules;
    public String title = "";
    public ExchangeScorePopupBinding binding;
    /**
     * Replaced in onCreate by a BigDecimal built from rules.fuxi_price; the text watcher
     * multiplies each typed amount by it.
     */
    public BigDecimal rate = new BigDecimal(0);

    public RFWalletExchangeScorePopup(@NonNull Context context, RFTransferRulesEntity rules, ExchangeCallback listener) {
        super(context);
        this.listener = listener;
        this.rules = rules;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.rf_popup_score_exchange;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (rules == null) {
            ToastUtil.showShortToast("转账规则不存在");
            smartDismiss();
            return;
        }
        binding = ExchangeScorePopupBinding.bind(getPopupImplView());
        binding.titleText.setText(title);
        RFTransferRulesEntity.WalletEntity wallet = rules.wallet;
        binding.resultText.setText("0.00");
        binding.warehouseAmountText.setText(wallet.warehouse);
        rate = new BigDecimal(rules.fuxi_price);
        new BigDecimal(1).divide(rate, 2, RoundingMode.HALF_UP).toPlainString();
        // Displays the raw fuxi_price and set.today_max values rather than the BigDecimal rate.
        String rateTab = String.format("当前转换比例 1硒贝=%s积分\n今日剩余可转换粮仓数量：%s", rules.fuxi_price, rules.set.today_max);
        binding.rateText.setText(rateTab);
        binding.amountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty input resets the preview directly, since new BigDecimal("") would throw.
                if (TextUtils.isEmpty(s)) {
                    binding.resultText.setText("0.00");
                } else {
                    // The result is not rounded; its scale is the sum of both scales, e.g. input
                    // 10 at rate 0.5 shows "5.0". Text BigDecimal cannot parse, such as a lone
                    // ".", shows "0.00".
                    try {
                        BigDecimal amount = new BigDecimal(s.toString()).multiply(rate);
                        binding.resultText.setText(amount.toPlainString());
                    } catch (NumberFormatException e) {
                        binding.resultText.setText("0.00");
                    }
                }
            }
        });
        binding.confirmButton.setOnClickListener(v -> {
            // Without a listener the button does nothing and the popup stays open.
            if (listener == null) return;
            String amount = binding.amountInput.getText().toString();
            String payPass = binding.passwordInput.getText().toString();
            // Each empty field toasts that field's hint and keeps the popup open; the amount is
            // not checked against the rate or the remaining daily quota here.
            if (TextUtils.isEmpty(amount)) {
                ToastUtil.showShortToast(binding.amountInput.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(payPass)) {
                ToastUtil.showShortToast(binding.passwordInput.getHint().toString());
                return;
            }
            listener.onConfirm(amount, payPass, rules.set.id);
            // Dismisses once the callback returns, whatever the callback did.
            smartDismiss();
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
