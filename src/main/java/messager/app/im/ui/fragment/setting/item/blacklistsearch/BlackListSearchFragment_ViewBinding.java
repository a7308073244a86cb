/*
 * Binds and releases the search screen's views in the manner of ButterKnife's generated bindings:
 * the constructor looks up each view in the inflated layout by id and writes it into the
 * fragment's public fields, and unbind clears them again. Every lookup is required, so a missing
 * id or a wrong view type fails at bind time with an exception naming the field. Ids come from R
 * here, while the fragment's annotations use R2.
 */
package messager.app.im.ui.fragment.setting.item.blacklistsearch;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class BlackListSearchFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks a binding that was already
     * released.
     */
    public BlackListSearchFragment target;

    @UiThread
    public BlackListSearchFragment_ViewBinding(BlackListSearchFragment target, View source) {
        this.target = target;

        target.mBlackSearchBack = Utils.findRequiredViewAsType(source, R.id.black_search_back, "field 'mBlackSearchBack'", ImageView.class);
        target.mBlackSearchButton = Utils.findRequiredViewAsType(source, R.id.black_search_button, "field 'mBlackSearchButton'", Button.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.black_search_content, "field 'mSearchContent'", EditText.class);
        target.mBlackSearchSearchText = Utils.findRequiredViewAsType(source, R.id.black_search_searchText, "field 'mBlackSearchSearchText'", TextView.class);
        target.mBlackOnlineSearch = Utils.findRequiredViewAsType(source, R.id.black_online_search, "field 'mBlackOnlineSearch'", LinearLayout.class);
        // Untyped lookup, since this field is a plain View and needs no cast check.
        target.mBlackSearchLine = Utils.findRequiredView(source, R.id.black_search_line, "field 'mBlackSearchLine'");
        target.mBlackSearchList = Utils.findRequiredViewAsType(source, R.id.black_search_list, "field 'mBlackSearchList'", ListView.class);
        target.mBlackSearchEmpty = Utils.findRequiredViewAsType(source, R.id.black_search_empty, "field 'mBlackSearchEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackListSearchFragment target = this.target;
        // A second unbind is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding holds no reference to the fragment
        // afterwards.
        this.target = null;

        // After these lines the fragment's view fields are null, so the fragment must not touch
        // these views once unbind has run.
        target.mBlackSearchBack = null;
        target.mBlackSearchButton = null;
        target.mSearchContent = null;
        target.mBlackSearchSearchText = null;
        target.mBlackOnlineSearch = null;
        target.mBlackSearchLine = null;
        target.mBlackSearchList = null;
        target.mBlackSearchEmpty = null;
    }
}
