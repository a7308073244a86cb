/*
 * Holds typed references to the two inputs, confirm button and six texts of a wallet transfer
 * popup. Only bind is offered, so the root must already be inflated. bind finds the nine views by
 * id in a fixed order and throws a NullPointerException naming the first id not found. Otherwise
 * it passes the root and all nine to the constructor, and getRoot returns the root
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;

/**
 * View binding for the wallet transfer popup (rf_popup_wallet).
 */
public final class WalletPopupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Field names differ from the ids: amountInput is et_wallet_amount, passwordInput is
     * et_wallet_password, confirmButton is btn_wallet_confirm, and each text field comes from the
     * matching tv_wallet_ id.
     */
    @NonNull
    public final EditText amountInput;

    @NonNull
    public final TextView amountReceivedText;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView feeText;

    @NonNull
    public final TextView maxTransferText;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView warehouseBalanceText;

    /**
     * Stores the views as given with no null checks; only bind guarantees that all ten are
     * present.
     */
    public WalletPopupBinding(@NonNull ConstraintLayout rootView, @NonNull EditText amountInput, @NonNull TextView amountReceivedText, @NonNull TextView balanceText, @NonNull Button confirmButton, @NonNull TextView feeText, @NonNull TextView maxTransferText, @NonNull EditText passwordInput, @NonNull TextView titleText, @NonNull TextView warehouseBalanceText) {
        this.rootView = rootView;
        this.amountInput = amountInput;
        this.amountReceivedText = amountReceivedText;
        this.balanceText = balanceText;
        this.confirmButton = confirmButton;
        this.feeText = feeText;
        this.maxTransferText = maxTransferText;
        this.passwordInput = passwordInput;
        this.titleText = titleText;
        this.warehouseBalanceText = warehouseBalanceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletPopupBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing leaves the block and is reported.
        int id;
        missingId: {
            // Lookups run as amount, amount received, balance, confirm button, fee, max transfer,
            // password, title, warehouse balance; with several views missing, the earliest in this
            // order is the one named.
            id = R.id.et_wallet_amount;
            EditText amountInput = rootView.findViewById(id);
            if (amountInput == null) {
                break missingId;
            }

            id = R.id.tv_wallet_amount_received;
            TextView amountReceivedText = rootView.findViewById(id);
            if (amountReceivedText == null) {
                break missingId;
            }

            id = R.id.tv_wallet_balance;
            TextView balanceText = rootView.findViewById(id);
            if (balanceText == null) {
                break missingId;
            }

            // The view under btn_wallet_confirm must be a Button or a subclass; another type
            // throws ClassCastException here rather than the missing-view message.
            id = R.id.btn_wallet_confirm;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.tv_wallet_fee;
            TextView feeText = rootView.findViewById(id);
            if (feeText == null) {
                break missingId;
            }

            id = R.id.tv_wallet_max_transfer;
            TextView maxTransferText = rootView.findViewById(id);
            if (maxTransferText == null) {
                break missingId;
            }

            // The password input is checked after the confirm button and fee texts, so a layout
            // lacking both btn_wallet_confirm and et_wallet_password reports only
            // btn_wallet_confirm.
            id = R.id.et_wallet_password;
            EditText passwordInput = rootView.findViewById(id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.tv_wallet_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_wallet_warehouse_balance;
            TextView warehouseBalanceText = rootView.findViewById(id);
            if (warehouseBalanceText == null) {
                break missingId;
            }

            // The popup layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new WalletPopupBinding((ConstraintLayout) rootView, amountInput, amountReceivedText, balanceText, confirmButton, feeText, maxTransferText, passwordInput, titleText, warehouseBalanceText);
        }
        // For example, with only tv_wallet_title missing, seven lookups succeed, id is
        // R.id.tv_wallet_title, and the message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
