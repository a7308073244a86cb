/*
 * Binds AddGroupFragment's search box, two entry rows and content parent by ID with
 * findRequiredViewAsType, which fails on a missing view or a wrong type. unbind drops the target
 * and nulls all four fields; calling it again throws because the target is already null.
 */
package messager.app.im.ui.fragment.contact.item.addgroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class AddGroupFragment_ViewBinding implements Unbinder {
    public AddGroupFragment target;

    @UiThread
    public AddGroupFragment_ViewBinding(AddGroupFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", TextView.class);
        target.mAddGroupChat = Utils.findRequiredViewAsType(source, R.id.add_group_chat, "field 'mAddGroupChat'", TextView.class);
        target.mAddGroupGroup = Utils.findRequiredViewAsType(source, R.id.add_group_group, "field 'mAddGroupGroup'", TextView.class);
        target.mGroupAddParent = Utils.findRequiredViewAsType(source, R.id.group_add_parent, "field 'mGroupAddParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGroupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearch = null;
        target.mAddGroupChat = null;
        target.mAddGroupGroup = null;
        target.mGroupAddParent = null;
    }
}
