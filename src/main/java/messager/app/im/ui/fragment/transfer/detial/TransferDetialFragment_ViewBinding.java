/*
 * Binds the seven view fields of TransferDetialFragment to the views of its inflated layout and
 * clears them on unbind. The constructor runs on the UI thread, keeps the fragment as target and
 * fills each field in turn. unbind reads target, clears it and then nulls every field, so it works
 * once per binding.
 */
package messager.app.im.ui.fragment.transfer.detial;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;

import messager.app.R;

public class TransferDetialFragment_ViewBinding implements Unbinder {
  public TransferDetialFragment target;

  @UiThread
  public TransferDetialFragment_ViewBinding(TransferDetialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it. A missing id or a wrong view type
    // raises an error that quotes the field name, so the layout must hold all seven ids.
    target.mTransferDetialTopbar = Utils.findRequiredViewAsType(source, R.id.transfer_detial_topbar, "field 'mTransferDetialTopbar'", TopBackBar.class);
    target.mTransferDetialIco = Utils.findRequiredViewAsType(source, R.id.transfer_detial_ico, "field 'mTransferDetialIco'", RoundImageView.class);
    target.mTransferDetialName = Utils.findRequiredViewAsType(source, R.id.transfer_detial_name, "field 'mTransferDetialName'", TextView.class);
    target.mTransferDetialBalance = Utils.findRequiredViewAsType(source, R.id.transfer_detial_balance, "field 'mTransferDetialBalance'", TextView.class);
    target.mTransferDetialTips = Utils.findRequiredViewAsType(source, R.id.transfer_detial_tips, "field 'mTransferDetialTips'", TextView.class);
    target.mTransferDetialTime = Utils.findRequiredViewAsType(source, R.id.transfer_detial_time, "field 'mTransferDetialTime'", TextView.class);
    target.mTransferReceive = Utils.findRequiredViewAsType(source, R.id.transfer_receive, "field 'mTransferReceive'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferDetialFragment target = this.target;
    // A second unbind throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransferDetialTopbar = null;
    target.mTransferDetialIco = null;
    target.mTransferDetialName = null;
    target.mTransferDetialBalance = null;
    target.mTransferDetialTips = null;
    target.mTransferDetialTime = null;
    target.mTransferReceive = null;
  }
}
