/*
 * Connects a MallCategoryAdapter.ViewHolder to the views inside its item layout and later drops
 * those links. The constructor looks up four required views by resource id and stores them in the
 * holder's fields. unbind clears them and the stored holder, and may run only once per binding.
 */
package com.shop.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class MallCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MallCategoryAdapter.ViewHolder target;

  @UiThread
  public MallCategoryAdapter$ViewHolder_ViewBinding(MallCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, and the quoted field name goes into
    // that error.
    target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.productChoose = Utils.findRequiredView(source, R.id.product_choose, "field 'productChoose'");
    target.itemBody = Utils.findRequiredView(source, R.id.item_body, "field 'itemBody'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftView = null;
    target.categoryName = null;
    target.productChoose = null;
    target.itemBody = null;
  }
}
