/*
 * Binds the six views of a product row onto an ActiveScoreRecyleViewAdapter.ViewHolder and clears
 * them again. ButterKnife.bind in the holder's constructor reaches this constructor, which finds
 * each view under the row root by id and casts it to the field's type. unbind releases the holder
 * and nulls every field; a second call throws.
 */
package com.shop.app.base.fragment.mall.adapter.crowd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class ActiveScoreRecyleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ActiveScoreRecyleViewAdapter.ViewHolder holder;

  @UiThread
  public ActiveScoreRecyleViewAdapter$ViewHolder_ViewBinding(ActiveScoreRecyleViewAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // A lookup throws with the quoted field name when the id is absent under source or the view is
    // of another type.
    holder.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    holder.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    holder.mActiveProgress = Utils.findRequiredViewAsType(source, R.id.active_progress, "field 'mActiveProgress'", ProgressBar.class);
    holder.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    holder.baifenbi = Utils.findRequiredViewAsType(source, R.id.baifenbi, "field 'baifenbi'", TextView.class);
    holder.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local and this.holder cleared before the fields, so any later
    // unbind sees null and fails.
    ActiveScoreRecyleViewAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mImg = null;
    holder.mName = null;
    holder.mActiveProgress = null;
    holder.mPrice = null;
    holder.baifenbi = null;
    holder.productLayout = null;
  }
}
