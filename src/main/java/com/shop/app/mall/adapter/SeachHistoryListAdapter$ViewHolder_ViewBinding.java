/*
 * Wires a SeachHistoryListAdapter.ViewHolder by finding its single text view by id and assigning
 * it, throwing with the field name if the view is absent. unbind clears the field and the target,
 * and a second unbind throws IllegalStateException.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class SeachHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SeachHistoryListAdapter.ViewHolder target;

  @UiThread
  public SeachHistoryListAdapter$ViewHolder_ViewBinding(SeachHistoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.seachText = Utils.findRequiredViewAsType(source, R.id.seach_text, "field 'seachText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachHistoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seachText = null;
  }
}
