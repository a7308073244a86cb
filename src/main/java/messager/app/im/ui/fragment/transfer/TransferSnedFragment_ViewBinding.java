/*
 * Binds the six view fields of TransferSnedFragment to the views of its inflated layout and later
 * clears them. The constructor runs on the UI thread and keeps the fragment so that unbind can
 * reach it. unbind may be called just once.
 */
package messager.app.im.ui.fragment.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;

import messager.app.R;

public class TransferSnedFragment_ViewBinding implements Unbinder {
  public TransferSnedFragment target;

  @UiThread
  public TransferSnedFragment_ViewBinding(TransferSnedFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so the layout must contain all six ids.
    target.mTransferSnedTopbar = Utils.findRequiredViewAsType(source, R.id.transfer_sned_topbar, "field 'mTransferSnedTopbar'", TopBackBar.class);
    target.mTransferSnedIco = Utils.findRequiredViewAsType(source, R.id.transfer_sned_ico, "field 'mTransferSnedIco'", RoundImageView.class);
    target.mTransferSnedName = Utils.findRequiredViewAsType(source, R.id.transfer_sned_name, "field 'mTransferSnedName'", TextView.class);
    target.mTransferSnedBalance = Utils.findRequiredViewAsType(source, R.id.transfer_sned_balance, "field 'mTransferSnedBalance'", EditText.class);
    target.mTransferSnedBt = Utils.findRequiredViewAsType(source, R.id.transfer_sned_bt, "field 'mTransferSnedBt'", Button.class);
    target.mTransferSnedTips = Utils.findRequiredViewAsType(source, R.id.transfer_sned_tips, "field 'mTransferSnedTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferSnedFragment target = this.target;
    // target is cleared before the fields are nulled, so a second call throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransferSnedTopbar = null;
    target.mTransferSnedIco = null;
    target.mTransferSnedName = null;
    target.mTransferSnedBalance = null;
    target.mTransferSnedBt = null;
    target.mTransferSnedTips = null;
  }
}
