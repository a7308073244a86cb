/*
 * Binding that fills the five views of one customer service row into MyServiceAdapter's ViewHolder
 * and clears them again on unbind. The holder's constructor triggers it through ButterKnife.bind
 * for each newly inflated row.
 */
package com.app.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class MyServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyServiceAdapter.ViewHolder target;

  @UiThread
  public MyServiceAdapter$ViewHolder_ViewBinding(MyServiceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a row layout lacking one of these ids, or holding it as a
    // different view type, makes the constructor throw.
    target.customerLogo = Utils.findRequiredViewAsType(source, R.id.customer_logo, "field 'customerLogo'", ImageView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.customerContent = Utils.findRequiredViewAsType(source, R.id.customer_content, "field 'customerContent'", TextView.class);
    target.customerCallPhoneSys = Utils.findRequiredViewAsType(source, R.id.customer_call_phone_sys, "field 'customerCallPhoneSys'", TextView.class);
    target.customerCallPhone = Utils.findRequiredViewAsType(source, R.id.customer_call_phone, "field 'customerCallPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind; the target is cleared before its fields so a second call
    // fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerLogo = null;
    target.customerName = null;
    target.customerContent = null;
    target.customerCallPhoneSys = null;
    target.customerCallPhone = null;
  }
}
