/*
 * Connects a RechargeHistoryLilstAdapter.ViewHolder to the views of one inflated row and later
 * disconnects it. ButterKnife.bind in the holder's constructor finds this class by its name and
 * runs the constructor, which fills each annotated field. unbind reverses this and may run only
 * once per binding.
 */
package com.app.my.recharge_history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class RechargeHistoryLilstAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RechargeHistoryLilstAdapter.ViewHolder target;

  @UiThread
  public RechargeHistoryLilstAdapter$ViewHolder_ViewBinding(RechargeHistoryLilstAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given type.
    // Utils.findRequiredViewAsType throws if the view is missing and names the field in its
    // message, so a layout that lacks any of these ids fails at bind time.
    target.mStatusImg = Utils.findRequiredViewAsType(source, R.id.statusImg, "field 'mStatusImg'", ImageView.class);
    target.mMyuser = Utils.findRequiredViewAsType(source, R.id.myuser, "field 'mMyuser'", TextView.class);
    target.mWTime = Utils.findRequiredViewAsType(source, R.id.w_time, "field 'mWTime'", TextView.class);
    target.mCRemark = Utils.findRequiredViewAsType(source, R.id.c_remark, "field 'mCRemark'", TextView.class);
    target.mBank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'mBank'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mToBank = Utils.findRequiredViewAsType(source, R.id.to_bank, "field 'mToBank'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", TextView.class);
    target.mLlItme = Utils.findRequiredViewAsType(source, R.id.ll_itme, "field 'mLlItme'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeHistoryLilstAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusImg = null;
    target.mMyuser = null;
    target.mWTime = null;
    target.mCRemark = null;
    target.mBank = null;
    target.mNumber = null;
    target.mToBank = null;
    target.mRemark = null;
    target.mLlItme = null;
  }
}
