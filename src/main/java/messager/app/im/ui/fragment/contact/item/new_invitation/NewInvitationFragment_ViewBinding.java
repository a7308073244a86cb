/*
 * Binds the layout's views to NewInvitationFragment's public fields by resource id and clears them
 * again. The constructor resolves all twelve fields at once. unbind nulls them, drops the target
 * reference, and can succeed only once per instance.
 */
package messager.app.im.ui.fragment.contact.item.new_invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;
import messager.app.im.ui.view.DrawableCenterTextView;

public class NewInvitationFragment_ViewBinding implements Unbinder {
  public NewInvitationFragment target;

  @UiThread
  public NewInvitationFragment_ViewBinding(NewInvitationFragment target, View source) {
    this.target = target;

    target.mContactInvitationTopbar = Utils.findRequiredViewAsType(source, R.id.contact_invitation_topbar, "field 'mContactInvitationTopbar'", TopBackBar.class);
    // The five option rows are plain View fields, so findRequiredView only checks that the id
    // exists. The other lookups also check the view's class, and any failed lookup throws at bind
    // time.
    target.mNewInvitationQr = Utils.findRequiredView(source, R.id.new_invitation_qr, "field 'mNewInvitationQr'");
    target.mNewInvitationScan = Utils.findRequiredView(source, R.id.new_invitation_scan, "field 'mNewInvitationScan'");
    target.mNewInvitationContatc = Utils.findRequiredView(source, R.id.new_invitation_contatc, "field 'mNewInvitationContatc'");
    target.mNewInvitationQq = Utils.findRequiredView(source, R.id.new_invitation_qq, "field 'mNewInvitationQq'");
    target.mNewInvitationWechat = Utils.findRequiredView(source, R.id.new_invitation_wechat, "field 'mNewInvitationWechat'");
    target.mContactInvitationParent = Utils.findRequiredViewAsType(source, R.id.contact_invitation_parent, "field 'mContactInvitationParent'", LinearLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", DrawableCenterTextView.class);
    target.mIcQq = Utils.findRequiredViewAsType(source, R.id.ic_qq, "field 'mIcQq'", ImageView.class);
    target.mIcQqTv = Utils.findRequiredViewAsType(source, R.id.ic_qq_tv, "field 'mIcQqTv'", TextView.class);
    target.mIcWechat = Utils.findRequiredViewAsType(source, R.id.ic_wechat, "field 'mIcWechat'", ImageView.class);
    target.mIcWechatTv = Utils.findRequiredViewAsType(source, R.id.ic_wechat_tv, "field 'mIcWechatTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewInvitationFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding on to the old view tree once unbound.
    target.mContactInvitationTopbar = null;
    target.mNewInvitationQr = null;
    target.mNewInvitationScan = null;
    target.mNewInvitationContatc = null;
    target.mNewInvitationQq = null;
    target.mNewInvitationWechat = null;
    target.mContactInvitationParent = null;
    target.mSearch = null;
    target.mIcQq = null;
    target.mIcQqTv = null;
    target.mIcWechat = null;
    target.mIcWechatTv = null;
  }
}
