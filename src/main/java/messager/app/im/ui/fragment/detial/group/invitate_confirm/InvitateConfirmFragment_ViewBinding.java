/*
 * Connects the invitation confirmation fragment's five view fields to views in its inflated
 * layout, and clears them again. The constructor looks up each id in the source view;
 * ButterKnife's findRequiredViewAsType throws if a view is absent or of another type, so a layout
 * missing any of these ids fails at bind time rather than on first use.
 */
package messager.app.im.ui.fragment.detial.group.invitate_confirm;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;

import messager.app.R;

public class InvitateConfirmFragment_ViewBinding implements Unbinder {
  public InvitateConfirmFragment target;

  @UiThread
  public InvitateConfirmFragment_ViewBinding(InvitateConfirmFragment target, View source) {
    this.target = target;

    target.mGroupInvitateConfirmTopbar = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_topbar, "field 'mGroupInvitateConfirmTopbar'", TopBackBar.class);
    target.mGroupInvitateConfirmIco = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_ico, "field 'mGroupInvitateConfirmIco'", RoundImageView.class);
    target.mGroupInvitateConfirmName = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_name, "field 'mGroupInvitateConfirmName'", TextView.class);
    target.mGroupInvitateConfirmMemberCount = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_member_count, "field 'mGroupInvitateConfirmMemberCount'", TextView.class);
    target.mGroupInvitateConfirmJoin = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_join, "field 'mGroupInvitateConfirmJoin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once: target is cleared first, so a second call throws, and the fragment's view
    // fields are nulled so it keeps no references to detached views.
    InvitateConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupInvitateConfirmTopbar = null;
    target.mGroupInvitateConfirmIco = null;
    target.mGroupInvitateConfirmName = null;
    target.mGroupInvitateConfirmMemberCount = null;
    target.mGroupInvitateConfirmJoin = null;
  }
}
