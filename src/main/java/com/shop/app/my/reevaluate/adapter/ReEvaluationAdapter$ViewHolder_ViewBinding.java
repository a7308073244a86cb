/*
 * Binds the four required child views of a re-evaluation row into a
 * ReEvaluationAdapter.ViewHolder, and clears them again on unbind. The constructor looks up each
 * view by id in the source view and casts it to the expected widget type, so a missing id or a
 * wrong type fails when the row is bound rather than later. Unbind may run once per binding.
 */
package com.shop.app.my.reevaluate.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.NoScrollGridView;

public class ReEvaluationAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ReEvaluationAdapter.ViewHolder target;

  @UiThread
  public ReEvaluationAdapter$ViewHolder_ViewBinding(ReEvaluationAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mProductImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'mProductImg'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mImgGv = Utils.findRequiredViewAsType(source, R.id.img_gv, "field 'mImgGv'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReEvaluationAdapter.ViewHolder target = this.target;
    // Setting target to null first makes a repeated unbind detectable, because the second call
    // then sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductImg = null;
    target.mProductName = null;
    target.mContent = null;
    target.mImgGv = null;
  }
}
