/*
 * Binds views for CustomerService. The constructor looks up the title bar and the server list in
 * the source view and stores them in the target's fields, and unbind sets them back to null.
 */
package com.app.my;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.ui.view.TitleBarView;

public class CustomerService_ViewBinding implements Unbinder {
  public CustomerService target;

  @UiThread
  public CustomerService_ViewBinding(CustomerService target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.server_list = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.server_list, "field 'server_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerService target = this.target;
    // A second unbind finds target null and throws, so each binder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.server_list = null;
  }
}
