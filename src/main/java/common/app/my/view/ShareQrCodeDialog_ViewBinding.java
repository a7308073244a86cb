/*
 * A ButterKnife binding: the constructor finds three views in source and assigns them to the
 * dialog's fields, and unbind nulls those fields and drops the target.
 */
package common.app.my.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.R;

public class ShareQrCodeDialog_ViewBinding implements Unbinder {
  public ShareQrCodeDialog target;

  @UiThread
  public ShareQrCodeDialog_ViewBinding(ShareQrCodeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that message.
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.qrcodeDialog = Utils.findRequiredViewAsType(source, R.id.qrcode_dialog, "field 'qrcodeDialog'", LinearLayout.class);
    target.dialogClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'dialogClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareQrCodeDialog target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcode = null;
    target.qrcodeDialog = null;
    target.dialogClose = null;
  }
}
