/*
 * Binds the four views of one search-result row into a BlackListSearchAdapter.ViewHolder and nulls
 * them again on unbind. Each lookup is required, so a row layout missing one of these ids fails
 * with an exception naming the field.
 */
package messager.app.im.ui.fragment.setting.item.blacklistsearch.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.RoundImageView;

import messager.app.R;

public class BlackListSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    public BlackListSearchAdapter.ViewHolder target;

    @UiThread
    public BlackListSearchAdapter$ViewHolder_ViewBinding(BlackListSearchAdapter.ViewHolder target, View source) {
        this.target = target;

        // Lookups search only the row view passed as source, so each recycled row keeps its own
        // holder fields.
        target.mRivSearchListItemIco = Utils.findRequiredViewAsType(source, R.id.riv_search_list_item_ico, "field 'mRivSearchListItemIco'", RoundImageView.class);
        target.mTvSearchListItemName = Utils.findRequiredViewAsType(source, R.id.tv_search_list_item_name, "field 'mTvSearchListItemName'", TextView.class);
        target.mTvSearchItemContent = Utils.findRequiredViewAsType(source, R.id.tv_search_item_content, "field 'mTvSearchItemContent'", TextView.class);
        target.mRlSearchlistParent = Utils.findRequiredViewAsType(source, R.id.rl_searchlist_parent, "field 'mRlSearchlistParent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackListSearchAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released first, and then each holder field is set to null.
        this.target = null;

        target.mRivSearchListItemIco = null;
        target.mTvSearchListItemName = null;
        target.mTvSearchItemContent = null;
        target.mRlSearchlistParent = null;
    }
}
