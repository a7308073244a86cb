/*
 * Opens the rename dialog for one spec when its edit button is pressed, and hands the dialog to a
 * SpecEditConfirmListener that sends the request.
 */
package app.merchants.adapter;

import android.view.View;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.CommoditySpecificationBean;

import app.merchant.dialog.SettingDialog;

public class SpecEditClickListener implements View.OnClickListener {
    /**
     * Package-private so SpecEditConfirmListener and SpecEditCallback can reach the adapter's
     * context, api and this spec.
     */
    final SpecificationAdapter adapter;
    final CommoditySpecificationBean spec;

    public SpecEditClickListener(SpecificationAdapter adapter, CommoditySpecificationBean spec) {
        this.adapter = adapter;
        this.spec = spec;
    }

    @Override
    public void onClick(View view) {
        final SettingDialog dialog = new SettingDialog(adapter.context, adapter.context.getString(R.string.app_string_236));
        dialog.setPositiveListnner(new SpecEditConfirmListener(this, dialog));
        dialog.showDialog();
    }
}
