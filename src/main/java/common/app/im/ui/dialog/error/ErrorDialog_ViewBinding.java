/*
 * Attaches three TextView fields of an ErrorDialog (title, message and the cancel text) to views
 * found by id under a source view, and clears them on unbind. Unbind may run only once after
 * construction.
 */
package common.app.im.ui.dialog.error;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.R;

public class ErrorDialog_ViewBinding implements Unbinder {
  public ErrorDialog target;

  @UiThread
  public ErrorDialog_ViewBinding(ErrorDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not a TextView, so the
    // layout must hold all three.
    target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'mErrorTitle'", TextView.class);
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", TextView.class);
    target.mResentCancel = Utils.findRequiredViewAsType(source, R.id.resent_cancel, "field 'mResentCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorDialog target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTitle = null;
    target.mErrorMessage = null;
    target.mResentCancel = null;
  }
}
