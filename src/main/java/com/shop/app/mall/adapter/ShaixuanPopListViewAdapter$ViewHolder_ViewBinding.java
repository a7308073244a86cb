/*
 * Fills a ShaixuanPopListViewAdapter$ViewHolder with the four views of a row: the title container,
 * the title text, the arrow image and the value grid, each found by id in the source view. A view
 * that is missing or of the wrong type makes the constructor throw with the field name in the
 * message. unbind clears the four fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.NoScrollGridView;

public class ShaixuanPopListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShaixuanPopListViewAdapter$ViewHolder target;

  @UiThread
  public ShaixuanPopListViewAdapter$ViewHolder_ViewBinding(ShaixuanPopListViewAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'title'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.title_arrow, "field 'arrow'", ImageView.class);
    target.contentGv = Utils.findRequiredViewAsType(source, R.id.gv_content, "field 'contentGv'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShaixuanPopListViewAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that the check above rejects any later call.
    this.target = null;

    target.title = null;
    target.titleText = null;
    target.arrow = null;
    target.contentGv = null;
  }
}
