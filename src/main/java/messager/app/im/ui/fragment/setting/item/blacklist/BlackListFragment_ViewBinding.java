/*
 * Fills BlackListFragment's five @BindView fields from the inflated view, as ButterKnife.bind
 * would, and resets them to null in unbind.
 */
package messager.app.im.ui.fragment.setting.item.blacklist;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RightIndexView;

public class BlackListFragment_ViewBinding implements Unbinder {
    public BlackListFragment target;
    @UiThread
    public BlackListFragment_ViewBinding(BlackListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another type, so a layout lacking any of these five ids fails at bind time.
        target.mImBlackListTopbar = Utils.findRequiredViewAsType(source, R.id.im_black_list_topbar, "field 'mImBlackListTopbar'", TopBackBar.class);
        target.mImBlackListList = Utils.findRequiredViewAsType(source, R.id.im_black_list_list, "field 'mImBlackListList'", RecyclerView.class);
        target.mImBlackListCenterTip = Utils.findRequiredViewAsType(source, R.id.im_black_list_center_tip, "field 'mImBlackListCenterTip'", CenterTipView.class);
        target.mImBlackListContainer = Utils.findRequiredViewAsType(source, R.id.im_black_list_container, "field 'mImBlackListContainer'", RightIndexView.class);
        target.mImBlackListEmpty = Utils.findRequiredViewAsType(source, R.id.im_black_list_empty, "field 'mImBlackListEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackListFragment target = this.target;
        // unbind can succeed only once per binding; a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, marking the binding as cleared before the fields
        // are nulled.
        this.target = null;
        target.mImBlackListTopbar = null;
        target.mImBlackListList = null;
        target.mImBlackListCenterTip = null;
        target.mImBlackListContainer = null;
        target.mImBlackListEmpty = null;
    }
}
