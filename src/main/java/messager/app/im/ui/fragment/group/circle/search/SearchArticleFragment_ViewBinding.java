/*
 * Butter Knife-style binder that finds the title bar and search field in the inflated view and
 * assigns them to the fragment's fields. unbind clears those fields along with its own reference,
 * so it can run only once.
 */
package messager.app.im.ui.fragment.group.circle.search;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class SearchArticleFragment_ViewBinding implements Unbinder {
  public SearchArticleFragment fragment;

  @UiThread
  public SearchArticleFragment_ViewBinding(SearchArticleFragment fragment, View source) {
    this.fragment = fragment;
      // Fails with an exception naming the field if the id is missing from the layout or is of
      // another type.
      fragment.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TopBackBar.class);
      fragment.mSearchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchArticleFragment fragment = this.fragment;
    // A second unbind finds the reference already cleared and throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
      fragment.mTitleBar = null;
      fragment.mSearchText = null;
  }
}
