/*
 * Binds the invalid-invitation fragment's four view fields to the invalid_* ids of its layout and
 * releases them on unbind. Each lookup throws if the view is missing or of the wrong type.
 */
package messager.app.im.ui.fragment.detial.group.invitate_invalid;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;

import messager.app.R;

public class InvitateInvalidFragment_ViewBinding implements Unbinder {
  public InvitateInvalidFragment target;

  @UiThread
  public InvitateInvalidFragment_ViewBinding(InvitateInvalidFragment target, View source) {
    this.target = target;

    // The field names carry Confirm but point at this layout's invalid_* ids.
    target.mGroupInvitateConfirmTopbar = Utils.findRequiredViewAsType(source, R.id.group_invitate_invalid_topbar, "field 'mGroupInvitateConfirmTopbar'", TopBackBar.class);
    target.mGroupInvitateConfirmIco = Utils.findRequiredViewAsType(source, R.id.group_invitate_invalid_ico, "field 'mGroupInvitateConfirmIco'", RoundImageView.class);
    target.mGroupInvitateConfirmName = Utils.findRequiredViewAsType(source, R.id.group_invitate_invalid_name, "field 'mGroupInvitateConfirmName'", TextView.class);
    target.mGroupInvitateInvalidTips = Utils.findRequiredViewAsType(source, R.id.group_invitate_invalid_tips, "field 'mGroupInvitateInvalidTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind throw IllegalStateException
    // instead of running twice; afterwards the fragment holds no view references.
    InvitateInvalidFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupInvitateConfirmTopbar = null;
    target.mGroupInvitateConfirmIco = null;
    target.mGroupInvitateConfirmName = null;
    target.mGroupInvitateInvalidTips = null;
  }
}
