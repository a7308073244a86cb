/*
 * Checks the rename dialog's input and, if it passes, closes the dialog and posts the new name
 * with the spec id to EDIT_SPEC; SpecEditCallback applies the name once a reply arrives.
 */
package app.merchants.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.shop.app.merchants.R;

import app.merchant.dialog.SettingDialog;
import app.recharge.net.ApiClient;
import app.merchants.api.ApiUrls;

public class SpecEditConfirmListener implements View.OnClickListener {
    final SpecEditClickListener clickListener;
    final SettingDialog dialog;

    public SpecEditConfirmListener(SpecEditClickListener clickListener, SettingDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // Input must be non-empty and at most 25 chars as counted by String.length; otherwise the
        // dialog stays open and a toast is shown.
        if (!TextUtils.isEmpty(dialog.getInput()) && dialog.getInput().length() <= 25) {
            dialog.dismissDialog();

            // A fresh client replaces the adapter's api field on every confirm.
            clickListener.adapter.api = new ApiClient(clickListener.adapter.context);
            clickListener.adapter.api.addListener(new SpecEditCallback(this));
            String[] keys = new String[]{"spec_name", "spec_id"};
            String[] values = new String[]{dialog.getInput(), clickListener.spec.getId()};
            clickListener.adapter.api.postJson(ApiUrls.EDIT_SPEC, clickListener.adapter.api.buildArgs(keys, values), true, 1);
        } else {
            Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getResources().getString(R.string.register_content_err), Toast.LENGTH_SHORT).show();
        }
    }
}
