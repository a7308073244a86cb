/*
 * Binds the chat settings screen's six views into the fragment's public fields by id and clears
 * them on unbind, in the manner of ButterKnife's generated bindings. Every lookup is required, so
 * a layout missing an id or holding the wrong view type fails at bind time with an exception
 * naming the field.
 */
package messager.app.im.ui.fragment.setting.item.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.SlideSwitchButton;
import common.app.base.view.TopBackBar;

import messager.app.R;

public class ImSettingChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as released.
   */
  public ImSettingChatFragment target;

  @UiThread
  public ImSettingChatFragment_ViewBinding(ImSettingChatFragment target, View source) {
    this.target = target;

    target.mImSettingChatTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_topbar, "field 'mImSettingChatTopbar'", TopBackBar.class);
    target.mImSettingChatVoiceSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_voice_slide, "field 'mImSettingChatVoiceSlide'", SlideSwitchButton.class);
    target.mImSettingChatEnterSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_enter_slide, "field 'mImSettingChatEnterSlide'", SlideSwitchButton.class);
    target.mImSettingChatBg = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_bg, "field 'mImSettingChatBg'", TextView.class);
    target.mImSettingChatBak = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_bak, "field 'mImSettingChatBak'", TextView.class);
    // The fragment's initEvents attaches the clear-messages click listener to this row, so it must
    // be bound before then.
    target.mImSettingChatClearMsg = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_clear_msg, "field 'mImSettingChatClearMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImSettingChatFragment target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so the fragment must not touch its views
    // after unbind.
    target.mImSettingChatTopbar = null;
    target.mImSettingChatVoiceSlide = null;
    target.mImSettingChatEnterSlide = null;
    target.mImSettingChatBg = null;
    target.mImSettingChatBak = null;
    target.mImSettingChatClearMsg = null;
  }
}
