/*
 * Shows a centered transfer-out popup: it lists the two wallet balances, previews a deduction and
 * a total as the amount is typed, and passes the typed amount, password and rules.set.id to
 * OutputCallback on confirm. The deduction is the amount times rules.set.tax, and set.taxtype
 * decides whether it is added to the total. A null rules toasts and dismisses before binding, so
 * rules with non-null wallet and set is required, and setTitle has to come before the popup is
 * created.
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

import app.ui.binding.PopupDialogBinding;
import app.widget.text.watcher.SimpleTextWatcher;

import app.core.ui.ToastUtil;

import java.math.BigDecimal;

/**
 * 钱包转出
 */
public class RFWalletOutputPopup extends CenterPopupView {
    public interface OutputCallback {
        void onConfirm(String amount, String payPass, int drawalId);
    }

    public final OutputCallback listener;
    public final RFTransferRulesEntity rules;
    public String title = "";
    public PopupDialogBinding binding;
    /**
     * Set from rules.set.tax in onCreate; the watcher multiplies the amount by it directly, with
     * no division.
     */
    public BigDecimal tax = new BigDecimal(0);

    public RFWalletOutputPopup(@NonNull Context context, RFTransferRulesEntity rules, OutputCallback listener) {
        super(context);
        this.listener = listener;
        this.rules = rules;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.rf_popup_wallet_output;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate() {
        super.onCreate();
        if (rules == null) {
            ToastUtil.showShortToast("转账规则不存在");
            smartDismiss();
            return;
        }
        binding = PopupDialogBinding.bind(getPopupImplView());
        binding.tvPopupTitle.setText(title);
        RFTransferRulesEntity.WalletEntity wallet = rules.wallet;
        tax = new BigDecimal(rules.set.tax);
        binding.tvPopupKouchu.setText("0.00");
        binding.tvPopupKouchuTotal.setText("0.00");
        binding.tvPopupCurrentAmount.setText("当前硒贝余额：" + wallet.fuxi);
        binding.tvPopupWarehouseCurrentAmount.setText("当前粮仓余额：" + wallet.warehouse);
        binding.etPopupAmount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                BigDecimal amount = null;
                try {
                    amount = new BigDecimal(s.toString());
                } catch (NumberFormatException e) {
                    // empty, or not yet a number such as a lone "."
                }
                // A tax whose integer part is exactly 100 shows zeros too, e.g. 100.5 truncates to
                // 100 and takes this branch.
                if (amount == null || tax.intValue() == 100) {
                    binding.tvPopupKouchu.setText("0.00");
                    binding.tvPopupKouchuTotal.setText("0.00");
                    return;
                }
                // The deduction is not rounded, e.g. 10 at tax 0.05 shows "0.50".
                BigDecimal kouchu = amount.multiply(tax);
                binding.tvPopupKouchu.setText(kouchu.toPlainString());
                // taxtype 0 adds the deduction, e.g. 10 + 0.50 gives "10.50"; taxtype 1 shows the
                // amount alone; any other taxtype leaves the total text as it was.
                if (rules.set.taxtype == 0) {
                    binding.tvPopupKouchuTotal.setText(amount.add(kouchu).toPlainString());
                } else if (rules.set.taxtype == 1) {
                    binding.tvPopupKouchuTotal.setText(amount.toPlainString());
                }
            }
        });
        binding.btnConfirm.setOnClickListener(v -> {
            // A null listener makes the button do nothing; an empty field toasts its hint and
            // keeps the popup open.
            if (listener == null) return;
            String amount = binding.etPopupAmount.getText().toString();
            String payPass = binding.etPopupPassword.getText().toString();
            if (TextUtils.isEmpty(amount)) {
                ToastUtil.showShortToast(binding.etPopupAmount.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(payPass)) {
                ToastUtil.showShortToast(binding.etPopupPassword.getHint().toString());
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
