/*
 * Holds typed references to the views of a popup layout whose root is a ConstraintLayout. bind
 * looks up eight child views by resource ID under a given root and passes them, with the root, to
 * the constructor. getRoot hands that root back through the ViewBinding interface.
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
 * Every field is final and set once by the constructor. bind is the path that checks each view
 * exists before an instance is made.
 */
public final class PopupDialogBinding implements ViewBinding {

    /**
     * This is the view given to bind, cast to ConstraintLayout; a root of any other type makes
     * that cast throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final EditText etPopupAmount;

    @NonNull
    public final EditText etPopupPassword;

    @NonNull
    public final TextView tvPopupCurrentAmount;

    @NonNull
    public final TextView tvPopupKouchu;

    @NonNull
    public final TextView tvPopupKouchuTotal;

    @NonNull
    public final TextView tvPopupTitle;

    @NonNull
    public final TextView tvPopupWarehouseCurrentAmount;

    public PopupDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
            @NonNull EditText etPopupAmount, @NonNull EditText etPopupPassword,
            @NonNull TextView tvPopupCurrentAmount, @NonNull TextView tvPopupKouchu,
            @NonNull TextView tvPopupKouchuTotal, @NonNull TextView tvPopupTitle,
            @NonNull TextView tvPopupWarehouseCurrentAmount) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.etPopupAmount = etPopupAmount;
        this.etPopupPassword = etPopupPassword;
        this.tvPopupCurrentAmount = tvPopupCurrentAmount;
        this.tvPopupKouchu = tvPopupKouchu;
        this.tvPopupKouchuTotal = tvPopupKouchuTotal;
        this.tvPopupTitle = tvPopupTitle;
        this.tvPopupWarehouseCurrentAmount = tvPopupWarehouseCurrentAmount;
    }

    /**
     * Returns the same root object on every call, so callers attach or inspect the whole popup
     * through it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupDialogBinding bind(@NonNull View rootView) {
        // 依次查找每个子视图，缺失时抛出带资源名的异常
        int id;
        // The labeled block lets each failed lookup jump past the return while id still holds the
        // ID that failed, so the message below names that view. Lookups stop at the first missing
        // view, so only one is reported.
        missingId: {
            id = R.id.btn_confirm;
            // findViewById searches the root and its descendants. If a view with this ID exists
            // but has another type, the cast throws ClassCastException instead of reaching the
            // null check.
            Button btnConfirm = (Button) rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.et_popup_amount;
            EditText etPopupAmount = (EditText) rootView.findViewById(id);
            if (etPopupAmount == null) {
                break missingId;
            }

            id = R.id.et_popup_password;
            EditText etPopupPassword = (EditText) rootView.findViewById(id);
            if (etPopupPassword == null) {
                break missingId;
            }

            id = R.id.tv_popup_current_amount;
            TextView tvPopupCurrentAmount = (TextView) rootView.findViewById(id);
            if (tvPopupCurrentAmount == null) {
                break missingId;
            }

            id = R.id.tv_popup_kouchu;
            TextView tvPopupKouchu = (TextView) rootView.findViewById(id);
            if (tvPopupKouchu == null) {
                break missingId;
            }

            id = R.id.tv_popup_kouchu_total;
            TextView tvPopupKouchuTotal = (TextView) rootView.findViewById(id);
            if (tvPopupKouchuTotal == null) {
                break missingId;
            }

            id = R.id.tv_popup_title;
            TextView tvPopupTitle = (TextView) rootView.findViewById(id);
            if (tvPopupTitle == null) {
                break missingId;
            }

            id = R.id.tv_popup_warehouse_current_amount;
            TextView tvPopupWarehouseCurrentAmount = (TextView) rootView.findViewById(id);
            if (tvPopupWarehouseCurrentAmount == null) {
                break missingId;
            }

            return new PopupDialogBinding((ConstraintLayout) rootView, btnConfirm, etPopupAmount,
                    etPopupPassword, tvPopupCurrentAmount, tvPopupKouchu, tvPopupKouchuTotal,
                    tvPopupTitle, tvPopupWarehouseCurrentAmount);
        }
        // getResourceName gives the full "package:type/entry" name of the ID that failed, which
        // makes the message readable without a lookup table.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
