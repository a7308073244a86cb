/*
 * Connects ImSettingCommonFragment's view fields to views in an inflated layout and disconnects
 * them again. The constructor looks up each field's view by resource id and checks it against the
 * field's type, so a layout missing one of them fails at bind time rather than at first use.
 * unbind clears the same fields and can succeed once per binding.
 */
package messager.app.im.ui.fragment.setting.item.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class ImSettingCommonFragment_ViewBinding implements Unbinder {
  public ImSettingCommonFragment target;

  @UiThread
  public ImSettingCommonFragment_ViewBinding(ImSettingCommonFragment target, View source) {
    this.target = target;

    target.mImSettingCommonTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_common_topbar, "field 'mImSettingCommonTopbar'", TopBackBar.class);
    target.mImSettingCommonLang = Utils.findRequiredViewAsType(source, R.id.im_setting_common_lang, "field 'mImSettingCommonLang'", TextView.class);
    target.mImSettingCommonFont = Utils.findRequiredViewAsType(source, R.id.im_setting_common_font, "field 'mImSettingCommonFont'", TextView.class);
    target.mImSettingCommonPicVideo = Utils.findRequiredViewAsType(source, R.id.im_setting_common_pic_video, "field 'mImSettingCommonPicVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImSettingCommonFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImSettingCommonTopbar = null;
    target.mImSettingCommonLang = null;
    target.mImSettingCommonFont = null;
    target.mImSettingCommonPicVideo = null;
  }
}
