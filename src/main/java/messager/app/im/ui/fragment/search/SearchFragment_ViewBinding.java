/*
 * Links the eight view fields of SearchFragment to views in the inflated layout, and releases them
 * again. The constructor fills each field once by resource id, and unbind nulls the same fields
 * and the target, so a binding can be released only once.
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

public class SearchFragment_ViewBinding implements Unbinder {
    public SearchFragment target;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if source has no view with that id.
        // The typed lookups also check the view's class.
        target.mSearchBack = Utils.findRequiredView(source, R.id.search_back, "field 'mSearchBack'");
        target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.xsearch_button, "field 'mSearchButton'", Button.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", EditText.class);
        target.mSearchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'mSearchEmpty'", TextView.class);
        target.mSearchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchList'", ListView.class);
        target.mSearchSearchText = Utils.findRequiredViewAsType(source, R.id.search_searchText, "field 'mSearchSearchText'", TextView.class);
        target.mOnlineSearch = Utils.findRequiredViewAsType(source, R.id.online_search, "field 'mOnlineSearch'", LinearLayout.class);
        target.mSearchLine = Utils.findRequiredView(source, R.id.search_line, "field 'mSearchLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to the view tree.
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
