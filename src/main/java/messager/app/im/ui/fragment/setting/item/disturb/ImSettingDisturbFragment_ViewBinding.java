/*
 * Wires ImSettingDisturbFragment's seven view fields to an inflated layout and releases them. The
 * constructor resolves each id and checks the view's type, so a missing or mistyped view fails at
 * once while binding. unbind nulls the same seven fields.
 */
package messager.app.im.ui.fragment.setting.item.disturb;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.SlideSwitchButton;
import common.app.base.view.TopBackBar;

import messager.app.R;

public class ImSettingDisturbFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which marks the binding as spent.
   */
  public ImSettingDisturbFragment target;

  @UiThread
  public ImSettingDisturbFragment_ViewBinding(ImSettingDisturbFragment target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message if the lookup fails.
    target.mImSettingDisturbTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_topbar, "field 'mImSettingDisturbTopbar'", TopBackBar.class);
    target.mImSettingDisturbTips = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_tips, "field 'mImSettingDisturbTips'", TextView.class);
    target.mImSettingDisturbSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_slide, "field 'mImSettingDisturbSlide'", SlideSwitchButton.class);
    target.mImSettingDisturbTimeBegin = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_time_begin, "field 'mImSettingDisturbTimeBegin'", TextView.class);
    target.mImSettingDisturbTimeEnd = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_time_end, "field 'mImSettingDisturbTimeEnd'", TextView.class);
    target.mImSettingTimeBeginP = Utils.findRequiredViewAsType(source, R.id.im_setting_time_begin_p, "field 'mImSettingTimeBeginP'", RelativeLayout.class);
    target.mImSettingTimeEndP = Utils.findRequiredViewAsType(source, R.id.im_setting_time_end_p, "field 'mImSettingTimeEndP'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImSettingDisturbFragment target = this.target;
    // A second call throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree.
    target.mImSettingDisturbTopbar = null;
    target.mImSettingDisturbTips = null;
    target.mImSettingDisturbSlide = null;
    target.mImSettingDisturbTimeBegin = null;
    target.mImSettingDisturbTimeEnd = null;
    target.mImSettingTimeBeginP = null;
    target.mImSettingTimeEndP = null;
  }
}
