/*
 * Links GroupQRFragment's five view fields to the views of an inflated layout and releases them
 * again. The constructor looks up each view by id in source and checks its class, throwing an
 * exception that names the field when a view is missing or has the wrong type. unbind drops the
 * target first, so a second call throws. It then nulls every field so the fragment no longer holds
 * the views.
 */
package messager.app.im.ui.fragment.detial.group.qr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;

import messager.app.R;

public class GroupQRFragment_ViewBinding implements Unbinder {
  public GroupQRFragment target;

  @UiThread
  public GroupQRFragment_ViewBinding(GroupQRFragment target, View source) {
    this.target = target;

    target.mGroupQr = Utils.findRequiredViewAsType(source, R.id.group_qr, "field 'mGroupQr'", TopBackBar.class);
    target.mGroupQrIco = Utils.findRequiredViewAsType(source, R.id.group_qr_ico, "field 'mGroupQrIco'", RoundImageView.class);
    target.mGroupQrName = Utils.findRequiredViewAsType(source, R.id.group_qr_name, "field 'mGroupQrName'", TextView.class);
    target.mGroupQrContent = Utils.findRequiredViewAsType(source, R.id.group_qr_content, "field 'mGroupQrContent'", ImageView.class);
    target.mGroupQrTips = Utils.findRequiredViewAsType(source, R.id.group_qr_tips, "field 'mGroupQrTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupQRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupQr = null;
    target.mGroupQrIco = null;
    target.mGroupQrName = null;
    target.mGroupQrContent = null;
    target.mGroupQrTips = null;
  }
}
