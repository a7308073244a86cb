/*
 * ButterKnife binding for SRedEnvelopesFragment: the constructor looks up each of the 18 annotated
 * views in the inflated layout by resource id and casts it to the field's type. unbind later
 * clears them all, so one binding instance can be released only once.
 */
package messager.app.im.ui.fragment.red_envelopes.send;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;
import messager.app.im.ui.view.keyboard.VirtualKeyboardView;

public class SRedEnvelopesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  public SRedEnvelopesFragment target;

  @UiThread
  public SRedEnvelopesFragment_ViewBinding(SRedEnvelopesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has a
    // different type, so the layout must contain every bound id. The quoted field name appears
    // only in that error message.
    target.mReadEnvelopBar = Utils.findRequiredViewAsType(source, R.id.read_envelop_bar, "field 'mReadEnvelopBar'", TopBackBar.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mIvRandomIcon = Utils.findRequiredViewAsType(source, R.id.read_envelop_iv_random_icon, "field 'mIvRandomIcon'", ImageView.class);
    target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_money_unit, "field 'mTvMoneyUnit'", TextView.class);
    target.mEtMoneyAmount = Utils.findRequiredViewAsType(source, R.id.read_envelop_et_money_amount, "field 'mEtMoneyAmount'", EditText.class);
    target.mMoneyAmountLayout = Utils.findRequiredViewAsType(source, R.id.money_amount_layout, "field 'mMoneyAmountLayout'", RelativeLayout.class);
    target.mTvTypeInfo = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_type_info, "field 'mTvTypeInfo'", TextView.class);
    target.mTvChangeType = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_change_type, "field 'mTvChangeType'", TextView.class);
    target.mTvMoneyCount = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_money_count, "field 'mTvMoneyCount'", TextView.class);
    target.mTvCountUnit = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_count_unit, "field 'mTvCountUnit'", TextView.class);
    target.mEtMoneyCount = Utils.findRequiredViewAsType(source, R.id.et_money_count, "field 'mEtMoneyCount'", EditText.class);
    target.mTvGroupCount = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_group_count, "field 'mTvGroupCount'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.red_envelopes_message, "field 'mMessage'", TextView.class);
    target.mEdGreeting = Utils.findRequiredViewAsType(source, R.id.read_envelop_ed_greeting, "field 'mEdGreeting'", EditText.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.red_envelopes_tv_money, "field 'mTvMoney'", TextView.class);
    target.mBtnGroupPutMoney = Utils.findRequiredViewAsType(source, R.id.btn_group_put_money, "field 'mBtnGroupPutMoney'", Button.class);
    target.mFee = Utils.findRequiredViewAsType(source, R.id.red_envelopes_fee, "field 'mFee'", TextView.class);
    target.mRedEnvelopesKeyboard = Utils.findRequiredViewAsType(source, R.id.red_envelopes_keyboard, "field 'mRedEnvelopesKeyboard'", VirtualKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local variable before clearing the field, so the views can still be
    // nulled after the binding is marked released.
    SRedEnvelopesFragment target = this.target;
    // A second call to unbind throws instead of doing nothing, so the owner must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the fragment no longer holds the destroyed view tree. After
    // this, the fragment's listeners and methods must not touch these fields.
    target.mReadEnvelopBar = null;
    target.mTvTotalMoney = null;
    target.mIvRandomIcon = null;
    target.mTvMoneyUnit = null;
    target.mEtMoneyAmount = null;
    target.mMoneyAmountLayout = null;
    target.mTvTypeInfo = null;
    target.mTvChangeType = null;
    target.mTvMoneyCount = null;
    target.mTvCountUnit = null;
    target.mEtMoneyCount = null;
    target.mTvGroupCount = null;
    target.mMessage = null;
    target.mEdGreeting = null;
    target.mTvMoney = null;
    target.mBtnGroupPutMoney = null;
    target.mFee = null;
    target.mRedEnvelopesKeyboard = null;
  }
}
