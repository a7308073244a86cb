/*
 * Fills the view fields of a ConfirmOrderNewAdapter.ViewHolder for one seller row, and empties
 * them again on unbind. The fields cover the nested product list, the delivery and pick-up views,
 * the note field and the total. Every lookup is required, so a missing id or a wrong widget type
 * in the row layout throws during binding.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.NoScrollListView;

public class ConfirmOrderNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  public ConfirmOrderNewAdapter.ViewHolder target;

  @UiThread
  public ConfirmOrderNewAdapter$ViewHolder_ViewBinding(ConfirmOrderNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.shangjia = Utils.findRequiredViewAsType(source, R.id.shangjia, "field 'shangjia'", TextView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", TextView.class);
    target.dianpu = Utils.findRequiredViewAsType(source, R.id.dianpu, "field 'dianpu'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", NoScrollListView.class);
    target.peisongfangshi = Utils.findRequiredViewAsType(source, R.id.peisongfangshi, "field 'peisongfangshi'", TextView.class);
    target.yunfei = Utils.findRequiredViewAsType(source, R.id.yunfei, "field 'yunfei'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.dizhiTextView = Utils.findRequiredViewAsType(source, R.id.dizhiTextView, "field 'dizhiTextView'", TextView.class);
    target.huanyizhanTextView = Utils.findRequiredViewAsType(source, R.id.huanyizhanTextView, "field 'huanyizhanTextView'", TextView.class);
    target.zitiLinearLayout = Utils.findRequiredViewAsType(source, R.id.zitiLinearLayout, "field 'zitiLinearLayout'", LinearLayout.class);
    // xianView is looked up without a type check because the holder declares it as a plain View.
    target.xianView = Utils.findRequiredView(source, R.id.xianView, "field 'xianView'");
    target.liuyan = Utils.findRequiredViewAsType(source, R.id.liuyan, "field 'liuyan'", EditText.class);
    // The resource id total_num differs from the field name totalNum; the quoted name only appears
    // in the error text if the lookup fails.
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", TextView.class);
    target.hejijine = Utils.findRequiredViewAsType(source, R.id.hejijine, "field 'hejijine'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.biaozhi = Utils.findRequiredViewAsType(source, R.id.biaozhi, "field 'biaozhi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderNewAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, so each binding can be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shangjia = null;
    target.chat = null;
    target.dianpu = null;
    target.listview = null;
    target.peisongfangshi = null;
    target.yunfei = null;
    target.nameTextView = null;
    target.dizhiTextView = null;
    target.huanyizhanTextView = null;
    target.zitiLinearLayout = null;
    target.xianView = null;
    target.liuyan = null;
    target.totalNum = null;
    target.hejijine = null;
    target.xiaoshu = null;
    target.biaozhi = null;
  }
}
