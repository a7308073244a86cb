/*
 * Connects the six views of the invite layout to the fragment's fields and later clears them. The
 * constructor looks up each view by id in the inflated root and checks its type. unbind drops the
 * target first and then nulls every field, so it can run only once per binding.
 */
package messager.app.im.ui.fragment.group.invitate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;
import common.app.ui.view.NoScrollGridView;

import messager.app.R;

public class GroupInviteFragment_ViewBinding implements Unbinder {
    public GroupInviteFragment target;

    @UiThread
    public GroupInviteFragment_ViewBinding(GroupInviteFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view has a different type.
        target.mGroupInvitateTitle = Utils.findRequiredViewAsType(source, R.id.group_invitate_title, "field 'mGroupInvitateTitle'", TopBackBar.class);
        target.mGroupInvitateIco = Utils.findRequiredViewAsType(source, R.id.group_invitate_ico, "field 'mGroupInvitateIco'", RoundImageView.class);
        target.mGroupInvitateName = Utils.findRequiredViewAsType(source, R.id.group_invitate_name, "field 'mGroupInvitateName'", TextView.class);
        target.mGroupInvitateContent = Utils.findRequiredViewAsType(source, R.id.group_invitate_content, "field 'mGroupInvitateContent'", TextView.class);
        target.mGroupInvitateGv = Utils.findRequiredViewAsType(source, R.id.group_invitate_gv, "field 'mGroupInvitateGv'", NoScrollGridView.class);
        target.mGroupInvitateConfirm = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm, "field 'mGroupInvitateConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupInviteFragment target = this.target;
        // A second unbind call ends here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment no longer holds views from the released layout.
        target.mGroupInvitateTitle = null;
        target.mGroupInvitateIco = null;
        target.mGroupInvitateName = null;
        target.mGroupInvitateContent = null;
        target.mGroupInvitateGv = null;
        target.mGroupInvitateConfirm = null;
    }
}
