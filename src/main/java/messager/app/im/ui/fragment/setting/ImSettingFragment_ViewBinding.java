/*
 * Does for ImSettingFragment by hand what ButterKnife.bind does: looks up each view by id and
 * assigns it to the matching public field, then clears them all in unbind.
 */
package messager.app.im.ui.fragment.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class ImSettingFragment_ViewBinding implements Unbinder {
    public ImSettingFragment target;
    @UiThread
    public ImSettingFragment_ViewBinding(ImSettingFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the inflated layout or the view
        // is not of the given class. The quoted field name is used only in that error message.
        target.mImSeetingTopbar = Utils.findRequiredViewAsType(source, R.id.im_seeting_topbar, "field 'mImSeetingTopbar'", TopBackBar.class);
        target.mImSeetingMsgNotice = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_notice, "field 'mImSeetingMsgNotice'", TextView.class);
        target.mImSeetingMsgNotDisturb = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_not_disturb, "field 'mImSeetingMsgNotDisturb'", TextView.class);
        target.mImSeetingMsgChat = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_chat, "field 'mImSeetingMsgChat'", TextView.class);
        target.mImSeetingMsgPrivacy = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_privacy, "field 'mImSeetingMsgPrivacy'", TextView.class);
        target.mImSeetingMsgCommon = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_common, "field 'mImSeetingMsgCommon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImSettingFragment target = this.target;
        // A second unbind call fails here because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the instance counts as unbound even though the
        // field resets follow.
        this.target = null;
        target.mImSeetingTopbar = null;
        target.mImSeetingMsgNotice = null;
        target.mImSeetingMsgNotDisturb = null;
        target.mImSeetingMsgChat = null;
        target.mImSeetingMsgPrivacy = null;
        target.mImSeetingMsgCommon = null;
    }
}
