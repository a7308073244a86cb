/*
 * Binds the five views of an article list row onto an ArticleListAdapter.ViewHolder and clears
 * them again. ButterKnife.bind in the holder's constructor reaches this constructor, which looks
 * up each view under the row root by id and casts it to its field's type. unbind drops the holder
 * reference and nulls every field, and may run only once.
 */
package com.shop.app.base.fragment.mall.adapter.article;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.base.view.RoundImageView;

public class ArticleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ArticleListAdapter.ViewHolder holder;

  @UiThread
  public ArticleListAdapter$ViewHolder_ViewBinding(ArticleListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws, naming the field such as "field 'mImage'", when the id is missing under
    // source or its view has another type.
    holder.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundImageView.class);
    holder.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    holder.mPublishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mPublishTime'", TextView.class);
    holder.mReadCount = Utils.findRequiredViewAsType(source, R.id.read_count, "field 'mReadCount'", TextView.class);
    holder.rtlayout_article = Utils.findRequiredViewAsType(source, R.id.rtlayout_article, "field 'rtlayout_article'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mImage = null;
    holder.mTitle = null;
    holder.mPublishTime = null;
    holder.mReadCount = null;
    holder.rtlayout_article = null;
  }
}
