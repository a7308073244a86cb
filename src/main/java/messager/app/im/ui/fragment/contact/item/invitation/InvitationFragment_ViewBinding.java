/*
 * Connects the invitation fragment's fields to views in its inflated layout for ButterKnife. The
 * constructor looks up each of the nine views by id in the source view and assigns it to the
 * matching field. findRequiredViewAsType throws if a view is missing or has the wrong type, using
 * the quoted field name in the message. unbind reverses this by clearing the target and setting
 * every bound field to null, and it may run only once.
 */
package messager.app.im.ui.fragment.contact.item.invitation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RightIndexView;

public class InvitationFragment_ViewBinding implements Unbinder {
  /**
   * The target is null once unbind has run, which is how a repeated unbind is detected.
   */
  private InvitationFragment target;

  @UiThread
  public InvitationFragment_ViewBinding(InvitationFragment target, View source) {
    this.target = target;

    target.mContactInvitationTopbar = Utils.findRequiredViewAsType(source, R.id.contact_invitation_topbar, "field 'mContactInvitationTopbar'", TopBackBar.class);
    target.mContactInvitationRv = Utils.findRequiredViewAsType(source, R.id.contact_invitation_rv, "field 'mContactInvitationRv'", RecyclerView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mTvSearch'", TextView.class);
    target.mInvitationParent = Utils.findRequiredViewAsType(source, R.id.invitation_parent, "field 'mInvitationParent'", LinearLayout.class);
    target.mInvitationContactRecyclerView = Utils.findRequiredViewAsType(source, R.id.invitation_contact_recyclerView, "field 'mInvitationContactRecyclerView'", RecyclerView.class);
    target.mTvFriendsHeader = Utils.findRequiredViewAsType(source, R.id.tv_friends_header, "field 'mTvFriendsHeader'", TextView.class);
    target.mLcoalContactTvCenterTip = Utils.findRequiredViewAsType(source, R.id.invitation_default_tab_text_color_center_tip, "field 'mLcoalContactTvCenterTip'", CenterTipView.class);
    target.mLcoalContactVgRightContainer = Utils.findRequiredViewAsType(source, R.id.invitation_contact_vg_right_container, "field 'mLcoalContactVgRightContainer'", RightIndexView.class);
    target.mInvitationRecy = Utils.findRequiredViewAsType(source, R.id.invitation_recy, "field 'mInvitationRecy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationFragment target = this.target;
    // A second unbind call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds the fragment even
    // though the views are nulled afterwards.
    this.target = null;

    target.mContactInvitationTopbar = null;
    target.mContactInvitationRv = null;
    target.mTvSearch = null;
    target.mInvitationParent = null;
    target.mInvitationContactRecyclerView = null;
    target.mTvFriendsHeader = null;
    target.mLcoalContactTvCenterTip = null;
    target.mLcoalContactVgRightContainer = null;
    target.mInvitationRecy = null;
  }
}
