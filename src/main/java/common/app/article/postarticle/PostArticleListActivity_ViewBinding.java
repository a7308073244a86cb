/*
 * Binds PostArticleListActivity's fields to views of its layout and routes taps on the back,
 * action and post-article views to onViewClicked. The constructor looks up each view by id and
 * fails if one is missing. It keeps the three clickable views so that unbind can remove their
 * listeners after nulling the activity's fields.
 */
package common.app.article.postarticle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import common.app.R;
import common.app.ui.view.PullToRefreshLayout;

public class PostArticleListActivity_ViewBinding implements Unbinder {
  private PostArticleListActivity target;

  /**
   * Clickable views are held here only so unbind can detach their listeners.
   */
  private View tvActionView;

  private View tvBackView;

  private View postArticleView;

  @UiThread
  public PostArticleListActivity_ViewBinding(final PostArticleListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_action is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    tvActionView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous tap's handling has been
    // released, so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.assetsList = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'assetsList'", ListView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", LinearLayout.class);
    target.pullView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullView'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_article, "method 'onViewClicked'");
    postArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostArticleListActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvAction = null;
    target.assetsList = null;
    target.nodata = null;
    target.pullView = null;

    // Listeners are removed from the views themselves because nulling the fields would not detach
    // them.
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    postArticleView.setOnClickListener(null);
    postArticleView = null;
  }
}
