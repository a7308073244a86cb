/*
 * Connects GroupOwnerFragment's three text view fields to views in an inflated layout, and
 * detaches them again on unbind.
 */
package messager.app.im.ui.dialog.group_owner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class GroupOwnerFragment_ViewBinding implements Unbinder {
    public GroupOwnerFragment target;

    @UiThread
    public GroupOwnerFragment_ViewBinding(GroupOwnerFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or is not a TextView, so a layout mismatch
        // surfaces at bind time.
        target.mGroupOwnerDialogTips = Utils.findRequiredViewAsType(source, R.id.group_owner_dialog_tips, "field 'mGroupOwnerDialogTips'", TextView.class);
        target.mGroupOwnerDialogOk = Utils.findRequiredViewAsType(source, R.id.group_owner_dialog_ok, "field 'mGroupOwnerDialogOk'", TextView.class);
        target.mGroupOwnerDialogCancel = Utils.findRequiredViewAsType(source, R.id.group_owner_dialog_cancel, "field 'mGroupOwnerDialogCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupOwnerFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after they are released.
        target.mGroupOwnerDialogTips = null;
        target.mGroupOwnerDialogOk = null;
        target.mGroupOwnerDialogCancel = null;
    }
}
