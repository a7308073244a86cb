/*
 * Stores an ErrorUrlDialog's web view and close icon, found by id under a source view, on the
 * dialog's fields. Unbind releases the dialog and nulls both fields, so a second call throws.
 */
package common.app.im.ui.dialog.error;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.R;

public class ErrorUrlDialog_ViewBinding implements Unbinder {
  public ErrorUrlDialog target;

  @UiThread
  public ErrorUrlDialog_ViewBinding(ErrorUrlDialog target, View source) {
    this.target = target;

    // The WebView comes from the id active_img, and a missing or non-WebView match throws.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.active_img, "field 'mWebView'", WebView.class);
    target.closeDialog = Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorUrlDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.closeDialog = null;
  }
}
