/*
 * Attaches the fourteen views of EnterInvoiceActivity to its fields by id and releases them on
 * unbind. The constructor resolves each field with findRequiredViewAsType, so a layout missing any
 * of these ids, or holding a view of another class, fails at bind time with a message naming the
 * field. unbind nulls target first and then every field, so the activity keeps no view references
 * and a second call throws IllegalStateException.
 */
package com.shop.app.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;
import com.shop.app.ui.view.ButtonStyle;

import common.app.ui.view.TitleBarView;

public class EnterInvoiceActivity_ViewBinding implements Unbinder {
  public EnterInvoiceActivity target;

  @UiThread
  public EnterInvoiceActivity_ViewBinding(EnterInvoiceActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
    target.radio_gr = Utils.findRequiredViewAsType(source, R.id.radio_gr, "field 'radio_gr'", RadioButton.class);
    target.radio_dw = Utils.findRequiredViewAsType(source, R.id.radio_dw, "field 'radio_dw'", RadioButton.class);
    // radio_group is bound apart from its two buttons; the activity listens on the group for
    // changes and reads or sets the buttons directly.
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", ButtonStyle.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ButtonStyle.class);
    target.edit_dh = Utils.findRequiredViewAsType(source, R.id.edit_dh, "field 'edit_dh'", EditText.class);
    target.edit_dz = Utils.findRequiredViewAsType(source, R.id.edit_dz, "field 'edit_dz'", EditText.class);
    target.edit_zh = Utils.findRequiredViewAsType(source, R.id.edit_zh, "field 'edit_zh'", EditText.class);
    target.edit_kh = Utils.findRequiredViewAsType(source, R.id.edit_kh, "field 'edit_kh'", EditText.class);
    target.edit_sh = Utils.findRequiredViewAsType(source, R.id.edit_sh, "field 'edit_sh'", EditText.class);
    target.edit_tt = Utils.findRequiredViewAsType(source, R.id.edit_tt, "field 'edit_tt'", EditText.class);
    // lin_sh and lin_dw are the two rows the activity shows or hides for type 2.
    target.lin_sh = Utils.findRequiredViewAsType(source, R.id.lin_sh, "field 'lin_sh'", LinearLayout.class);
    target.lin_dw = Utils.findRequiredViewAsType(source, R.id.lin_dw, "field 'lin_dw'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.radio_gr = null;
    target.radio_dw = null;
    target.radio_group = null;
    target.enter = null;
    target.cancel = null;
    target.edit_dh = null;
    target.edit_dz = null;
    target.edit_zh = null;
    target.edit_kh = null;
    target.edit_sh = null;
    target.edit_tt = null;
    target.lin_sh = null;
    target.lin_dw = null;
  }
}
