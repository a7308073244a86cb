/*
 * Finds the three views of CheckQuanMaActivity inside a given root view and writes them into its
 * public fields, then sets those fields back to null on unbind.
 */
package com.app.my.checkquanma;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class CheckQuanMaActivity_ViewBinding implements Unbinder {
  public CheckQuanMaActivity target;

  @UiThread
  public CheckQuanMaActivity_ViewBinding(CheckQuanMaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, naming the field in the message.
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'mInputEdit'", EditText.class);
    target.mSaoyisoBtn = Utils.findRequiredViewAsType(source, R.id.saoyiso_btn, "field 'mSaoyisoBtn'", ImageView.class);
    target.mCheckBtn = Utils.findRequiredViewAsType(source, R.id.check_btn, "field 'mCheckBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckQuanMaActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEdit = null;
    target.mSaoyisoBtn = null;
    target.mCheckBtn = null;
  }
}
