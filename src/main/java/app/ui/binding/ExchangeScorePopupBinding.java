/*
 * Holds typed references to the two inputs, confirm button and four texts of a score exchange
 * popup. No inflate method is offered, so the root must already be inflated. bind finds seven
 * views by id in a fixed order and throws a NullPointerException naming the first id not found.
 * Otherwise it gives the root and all seven to the constructor, and getRoot returns the root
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
 * View binding for the score exchange popup (rf_popup_score_exchange).
 */
public final class ExchangeScorePopupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Field names do not follow the ids: amountInput comes from et_score_amount, confirmButton
     * from btn_score_confirm, and the texts from tv_score_ ids, so match fields to layout ids
     * through bind.
     */
    @NonNull
    public final EditText amountInput;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final TextView rateText;

    @NonNull
    public final TextView resultText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView warehouseAmountText;

    public ExchangeScorePopupBinding(@NonNull ConstraintLayout rootView, @NonNull EditText amountInput, @NonNull Button confirmButton, @NonNull EditText passwordInput, @NonNull TextView rateText, @NonNull TextView resultText, @NonNull TextView titleText, @NonNull TextView warehouseAmountText) {
        this.rootView = rootView;
        this.amountInput = amountInput;
        this.confirmButton = confirmButton;
        this.passwordInput = passwordInput;
        this.rateText = rateText;
        this.resultText = resultText;
        this.titleText = titleText;
        this.warehouseAmountText = warehouseAmountText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExchangeScorePopupBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing leaves the block and is reported.
        int id;
        missingId: {
            // Lookups run in the order amount, confirm, password, rate, result, title, warehouse
            // amount, which differs from the field order; when several views are missing, only the
            // earliest here is reported.
            id = R.id.et_score_amount;
            EditText amountInput = rootView.findViewById(id);
            if (amountInput == null) {
                break missingId;
            }

            id = R.id.btn_score_confirm;
            // The view under btn_score_confirm must be a Button or a subclass; any other type
            // throws ClassCastException at this assignment instead of the missing-view message.
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.et_score_password;
            EditText passwordInput = rootView.findViewById(id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.tv_score_rate;
            TextView rateText = rootView.findViewById(id);
            if (rateText == null) {
                break missingId;
            }

            id = R.id.tv_score_result;
            TextView resultText = rootView.findViewById(id);
            if (resultText == null) {
                break missingId;
            }

            id = R.id.tv_score_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_score_warehouse_amount;
            TextView warehouseAmountText = rootView.findViewById(id);
            if (warehouseAmountText == null) {
                break missingId;
            }

            // The popup layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new ExchangeScorePopupBinding((ConstraintLayout) rootView, amountInput, confirmButton, passwordInput, rateText, resultText, titleText, warehouseAmountText);
        }
        // For example, with only tv_score_result missing, four lookups succeed first, id is
        // R.id.tv_score_result, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
