/*
 * Connects the fragment's eleven annotated view fields to views found in the inflated layout, and
 * later clears them. The constructor must run before the fragment touches any of those fields, and
 * unbind must run at most once. Each lookup is required, so a missing view or one of the wrong
 * type fails binding with an exception instead of leaving a null field.
 */
package messager.app.im.ui.fragment.red_envelopes.send;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;
import messager.app.im.ui.view.keyboard.VirtualKeyboardView;

public class SingleRedEnvelopesFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, and set to null there to mark the bindings as cleared.
     */
    public SingleRedEnvelopesFragment target;

    @UiThread
    public SingleRedEnvelopesFragment_ViewBinding(SingleRedEnvelopesFragment target, View source) {
        this.target = target;

        // Every lookup passes the field's name so that a failure message says which field could
        // not be bound.
        target.mSingleReadEnvelopBar = Utils.findRequiredViewAsType(source, 
        R.id.single_read_envelop_bar, "field 'mSingleReadEnvelopBar'", TopBackBar.class);
        target.mSingleReadEnvelopTvTotalMoney = Utils.findRequiredViewAsType(source, 
        R.id.single_read_envelop_tv_total_money, "field 'mSingleReadEnvelopTvTotalMoney'", TextView.class);
        target.mSingleReadEnvelopTvMoneyUnit = Utils.findRequiredViewAsType(source, 
        R.id.single_read_envelop_tv_money_unit, "field 'mSingleReadEnvelopTvMoneyUnit'", TextView.class);
        target.mSingleReadEnvelopEtMoneyAmount = Utils.findRequiredViewAsType(source, 
        R.id.single_read_envelop_et_money_amount, "field 'mSingleReadEnvelopEtMoneyAmount'", EditText.class);
        target.mSingleMoneyAmountLayout = Utils.findRequiredViewAsType(source, 
        R.id.single_money_amount_layout, "field 'mSingleMoneyAmountLayout'", RelativeLayout.class);
        target.mSingleRedEnvelopesMessage = Utils.findRequiredViewAsType(source, 
        R.id.single_red_envelopes_message, "field 'mSingleRedEnvelopesMessage'", TextView.class);
        target.mSingleReadEnvelopEdGreeting = Utils.findRequiredViewAsType(source, 
        R.id.single_read_envelop_ed_greeting, "field 'mSingleReadEnvelopEdGreeting'", EditText.class);
        target.mSingleRedEnvelopesTvMoney = Utils.findRequiredViewAsType(source, 
        R.id.single_red_envelopes_tv_money, "field 'mSingleRedEnvelopesTvMoney'", TextView.class);
        target.mSingleBtnGroupPutMoney = Utils.findRequiredViewAsType(source, 
        R.id.single_btn_group_put_money, "field 'mSingleBtnGroupPutMoney'", Button.class);
        target.mSingleRedEnvelopesFee = Utils.findRequiredViewAsType(source, 
        R.id.single_red_envelopes_fee, "field 'mSingleRedEnvelopesFee'", TextView.class);
        // The custom numeric keyboard is looked up as VirtualKeyboardView, which the fragment
        // relies on for its grid and back control.
        target.mSingleRedEnvelopesKeyboard = Utils.findRequiredViewAsType(source, 
        R.id.single_red_envelopes_keyboard, "field 'mSingleRedEnvelopesKeyboard'", VirtualKeyboardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleRedEnvelopesFragment target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view reference set in the constructor so the fragment holds no views after
        // unbinding.
        target.mSingleReadEnvelopBar = null;
        target.mSingleReadEnvelopTvTotalMoney = null;
        target.mSingleReadEnvelopTvMoneyUnit = null;
        target.mSingleReadEnvelopEtMoneyAmount = null;
        target.mSingleMoneyAmountLayout = null;
        target.mSingleRedEnvelopesMessage = null;
        target.mSingleReadEnvelopEdGreeting = null;
        target.mSingleRedEnvelopesTvMoney = null;
        target.mSingleBtnGroupPutMoney = null;
        target.mSingleRedEnvelopesFee = null;
        target.mSingleRedEnvelopesKeyboard = null;
    }
}
