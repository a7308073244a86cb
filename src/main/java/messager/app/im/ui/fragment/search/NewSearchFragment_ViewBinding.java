/*
 * Binds NewSearchFragment's eight view fields to views in the inflated search layout by id, and
 * nulls them all on unbind. The fragment's view references are therefore valid only between bind
 * and unbind.
 */
package messager.app.im.ui.fragment.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class NewSearchFragment_ViewBinding implements Unbinder {
  public NewSearchFragment target;

  @UiThread
  public NewSearchFragment_ViewBinding(NewSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or holds the wrong view type, and the message names
    // the field that failed.
    target.mSearchBack = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'mSearchBack'", TextView.class);
    target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.xsearch_button, "field 'mSearchButton'", Button.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", EditText.class);
    target.mSearchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'mSearchEmpty'", TextView.class);
    target.mSearchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchList'", ListView.class);
    target.mSearchSearchText = Utils.findRequiredViewAsType(source, R.id.search_searchText, "field 'mSearchSearchText'", TextView.class);
    target.mOnlineSearch = Utils.findRequiredViewAsType(source, R.id.online_search, "field 'mOnlineSearch'", LinearLayout.class);
    // mSearchLine is typed as a plain View, so no type check applies to it.
    target.mSearchLine = Utils.findRequiredView(source, R.id.search_line, "field 'mSearchLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchFragment target = this.target;
    // target serves as the bound flag: it is nulled first, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any access to a bound view from the fragment hits null, so code that runs
    // after unbind must not use them.
    target.mSearchBack = null;
    target.mSearchButton = null;
    target.mSearchContent = null;
    target.mSearchEmpty = null;
    target.mSearchList = null;
    target.mSearchSearchText = null;
    target.mOnlineSearch = null;
    target.mSearchLine = null;
  }
}
