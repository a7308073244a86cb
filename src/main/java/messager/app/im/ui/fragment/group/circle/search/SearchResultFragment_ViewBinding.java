/*
 * Butter Knife-style binder that finds the title bar, list view and refresh layout in the inflated
 * view and stores them on the fragment's fields, failing with an exception if any required id is
 * missing or of the wrong type. unbind nulls those fields and its own fragment reference, and a
 * second unbind throws.
 */
package messager.app.im.ui.fragment.group.circle.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import messager.app.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  public SearchResultFragment fragment;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TopBackBar.class);
    fragment.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullableListView.class);
    fragment.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment fragment = this.fragment;
    // The fragment reference is cleared on the first unbind, so a repeated call lands here and
    // throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mTitleBar = null;
    fragment.mListView = null;
    fragment.mRefreshView = null;
  }
}
