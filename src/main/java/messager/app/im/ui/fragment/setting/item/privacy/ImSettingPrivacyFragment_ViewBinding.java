/*
 * Connects the two view fields of ImSettingPrivacyFragment to views in its inflated layout and
 * clears them again. The constructor fills the fields and unbind empties them, in that order and
 * once each.
 */
package messager.app.im.ui.fragment.setting.item.privacy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class ImSettingPrivacyFragment_ViewBinding implements Unbinder {
  public ImSettingPrivacyFragment target;

  @UiThread
  public ImSettingPrivacyFragment_ViewBinding(ImSettingPrivacyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it to the given class. The quoted
    // field name appears in the error raised when the view is missing.
    target.mImSettingPrivacyTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_privacy_topbar, "field 'mImSettingPrivacyTopbar'", TopBackBar.class);
    target.mImSettingPrivacyBlcaklist = Utils.findRequiredViewAsType(source, R.id.im_setting_privacy_blcaklist, "field 'mImSettingPrivacyBlcaklist'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImSettingPrivacyFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImSettingPrivacyTopbar = null;
    target.mImSettingPrivacyBlcaklist = null;
  }
}
