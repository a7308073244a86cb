/*
 * Binds AddFragment's three view fields from the inflated layout and clears them again. The
 * constructor looks up each view by ID with findRequiredViewAsType, which fails if a view is
 * missing or has the wrong type. unbind nulls the fields and the stored target, so a second unbind
 * throws.
 */
package messager.app.im.ui.fragment.contact.item.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class AddFragment_ViewBinding implements Unbinder {
    public AddFragment target;

    @UiThread
    public AddFragment_ViewBinding(AddFragment target, View source) {
        this.target = target;

        target.mContactAddTopBar = Utils.findRequiredViewAsType(source, R.id.contact_add_top_bar, "field 'mContactAddTopBar'", TopBackBar.class);
        target.mContactAddTab = Utils.findRequiredViewAsType(source, R.id.contact_add_tab, "field 'mContactAddTab'", TabLayout.class);
        target.mContactAddVp = Utils.findRequiredViewAsType(source, R.id.contact_add_vp, "field 'mContactAddVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call hit the already-cleared
        // check.
        this.target = null;

        target.mContactAddTopBar = null;
        target.mContactAddTab = null;
        target.mContactAddVp = null;
    }
}
