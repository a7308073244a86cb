/*
 * Attaches ImSettingNoticeFragment's eight view fields to an inflated layout and detaches them.
 * Each lookup resolves an id and verifies the view type at once, so a layout lacking any of them
 * fails while binding instead of at first use. unbind nulls the same eight fields and succeeds
 * only once.
 */
package messager.app.im.ui.fragment.setting.item.notice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.SlideSwitchButton;
import common.app.base.view.TopBackBar;

import messager.app.R;

public class ImSettingNoticeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind; its null state is what the double-unbind
   * check reads.
   */
  public ImSettingNoticeFragment target;

  @UiThread
  public ImSettingNoticeFragment_ViewBinding(ImSettingNoticeFragment target, View source) {
    this.target = target;

    target.mImSettingNoticeTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_topbar, "field 'mImSettingNoticeTopbar'", TopBackBar.class);
    target.mImSettingNoticeReceiveSilde = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_silde, "field 'mImSettingNoticeReceiveSilde'", SlideSwitchButton.class);
    target.mImSettingNoticeReceiveShowSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_show_slide, "field 'mImSettingNoticeReceiveShowSlide'", SlideSwitchButton.class);
    target.mImSettingNoticeReceiveVoiceSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_voice_slide, "field 'mImSettingNoticeReceiveVoiceSlide'", SlideSwitchButton.class);
    target.mImSettingNoticeReceiveVoiceType = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_voice_type, "field 'mImSettingNoticeReceiveVoiceType'", TextView.class);
    target.mImSettingNoticeReceiveShakeSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_shake_slide, "field 'mImSettingNoticeReceiveShakeSlide'", SlideSwitchButton.class);
    // mCommonItemItem is bound as a LinearLayout, so a different view type under that id fails the
    // type check here.
    target.mImSettingNoticeReceiveVoiceParent = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_voice_parent, "field 'mImSettingNoticeReceiveVoiceParent'", RelativeLayout.class);
    target.mCommonItemItem = Utils.findRequiredViewAsType(source, R.id.common_item_item, "field 'mCommonItemItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImSettingNoticeFragment target = this.target;
    // Throws on a second unbind rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so it must not touch them until it is bound
    // again.
    target.mImSettingNoticeTopbar = null;
    target.mImSettingNoticeReceiveSilde = null;
    target.mImSettingNoticeReceiveShowSlide = null;
    target.mImSettingNoticeReceiveVoiceSlide = null;
    target.mImSettingNoticeReceiveVoiceType = null;
    target.mImSettingNoticeReceiveShakeSlide = null;
    target.mImSettingNoticeReceiveVoiceParent = null;
    target.mCommonItemItem = null;
  }
}
