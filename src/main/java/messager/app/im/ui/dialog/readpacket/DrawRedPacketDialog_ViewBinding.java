/*
 * Connects DrawRedPacketDialog's eleven view fields to views in an inflated layout, and clears
 * them on unbind. The constructor assigns the fields directly on the target and unbind nulls the
 * same set, so both lists must change together when a view field is added or removed.
 */
package messager.app.im.ui.dialog.readpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.RoundImageView;

import messager.app.R;

public class DrawRedPacketDialog_ViewBinding implements Unbinder {
    public DrawRedPacketDialog target;

    @UiThread
    public DrawRedPacketDialog_ViewBinding(DrawRedPacketDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the stated class; the quoted
        // field name goes into that error message.
        target.mOpenRedPacketClosed = Utils.findRequiredViewAsType(source, R.id.open_red_packet_closed, "field 'mOpenRedPacketClosed'", ImageView.class);
        // Looked up as RoundImageView to match the field's declared type.
        target.mOpenRedPacketIco = Utils.findRequiredViewAsType(source, R.id.open_red_packet_ico, "field 'mOpenRedPacketIco'", RoundImageView.class);
        target.mOpenRedPacketName = Utils.findRequiredViewAsType(source, R.id.open_red_packet_name, "field 'mOpenRedPacketName'", TextView.class);
        target.mOpenRedPacketType = Utils.findRequiredViewAsType(source, R.id.open_red_packet_type, "field 'mOpenRedPacketType'", TextView.class);
        target.mOpenRedPacketGreet = Utils.findRequiredViewAsType(source, R.id.open_red_packet_greet, "field 'mOpenRedPacketGreet'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mOpenRedPacketSee = Utils.findRequiredViewAsType(source, R.id.open_red_packet_see, "field 'mOpenRedPacketSee'", TextView.class);
        target.mLinearLayoutReturns = Utils.findRequiredViewAsType(source, R.id.ll_returns, "field 'mLinearLayoutReturns'", LinearLayout.class);
        target.mTvReturns = Utils.findRequiredViewAsType(source, R.id.tv_returns, "field 'mTvReturns'", TextView.class);
        // The field name is written as it stands so the error message matches the field.
        target.tv_returns_moneny = Utils.findRequiredViewAsType(source, R.id.tv_returns_moneny, "field 'tv_returns_moneny'", TextView.class);
        target.mTvPaddingPass = Utils.findRequiredViewAsType(source, R.id.tv_padding_pass, "field 'mTvPaddingPass'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawRedPacketDialog target = this.target;
        // Guards against a second unbind, since target is null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing every view reference keeps the fragment from holding its layout after
        // teardown.
        target.mOpenRedPacketClosed = null;
        target.mOpenRedPacketIco = null;
        target.mOpenRedPacketName = null;
        target.mOpenRedPacketType = null;
        target.mOpenRedPacketGreet = null;
        target.mIvAvatar = null;
        target.mOpenRedPacketSee = null;
        target.mLinearLayoutReturns = null;
        target.mTvReturns = null;
        target.tv_returns_moneny = null;
        target.mTvPaddingPass = null;
    }
}
