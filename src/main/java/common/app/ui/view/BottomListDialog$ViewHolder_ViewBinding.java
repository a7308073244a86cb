/*
 * Binds a BottomListDialog.ViewHolder's mImg and mTitle fields to the row views with ids img and
 * title, and clears both fields again in unbind().
 */
package common.app.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.R;

public class BottomListDialog$ViewHolder_ViewBinding implements Unbinder {
  public BottomListDialog.ViewHolder target;

  @UiThread
  public BottomListDialog$ViewHolder_ViewBinding(BottomListDialog.ViewHolder target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomListDialog.ViewHolder target = this.target;
    // A second unbind() throws here because the first call set target to null. In the constructor,
    // findRequiredViewAsType throws if a view is missing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTitle = null;
  }
}
