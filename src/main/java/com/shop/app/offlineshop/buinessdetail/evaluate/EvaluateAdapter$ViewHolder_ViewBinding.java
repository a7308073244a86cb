/*
 * Fills the eleven view fields of a review row holder by looking up each id in the row view, and
 * clears them all in unbind. The lookups throw if an id is missing or the view has another type.
 * Because unbind drops its target, a second call throws instead of clearing again.
 */
package com.shop.app.offlineshop.buinessdetail.evaluate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.my.view.CircularImage;
import common.app.my.view.Stars;
import common.app.ui.view.NoScrollGridView;

public class EvaluateAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EvaluateAdapter.ViewHolder target;

  @UiThread
  public EvaluateAdapter$ViewHolder_ViewBinding(EvaluateAdapter.ViewHolder target, View source) {
    this.target = target;

    // The avatar, name, time, stars and text fields are the parts of the row that are always
    // shown.
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", CircularImage.class);
    target.commandUsername = Utils.findRequiredViewAsType(source, R.id.command_username, "field 'commandUsername'", TextView.class);
    target.commandTime = Utils.findRequiredViewAsType(source, R.id.command_time, "field 'commandTime'", TextView.class);
    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    target.commandContent = Utils.findRequiredViewAsType(source, R.id.command_content, "field 'commandContent'", TextView.class);
    // The field name businessRespod is bound to the view with id business_respond, and the field
    // names quoted in the errors use that same spelling.
    target.businessRespod = Utils.findRequiredViewAsType(source, R.id.business_respond, "field 'businessRespod'", TextView.class);
    target.zhuipin = Utils.findRequiredViewAsType(source, R.id.zhuipin, "field 'zhuipin'", TextView.class);
    // This container holds the follow-up text and follow-up time, and the adapter shows or hides
    // it as a whole.
    target.businessRespodRel = Utils.findRequiredViewAsType(source, R.id.business_respond_rel, "field 'businessRespodRel'", RelativeLayout.class);
    target.commandZhuiImgs = Utils.findRequiredViewAsType(source, R.id.commandzhui_imgs, "field 'commandZhuiImgs'", NoScrollGridView.class);
    target.tv_zhuitime = Utils.findRequiredViewAsType(source, R.id.tv_zhuitime, "field 'tv_zhuitime'", TextView.class);
    // There are two image grids, one for the original photos and one for the follow-up photos, and
    // each gets its own adapter per row.
    target.commandImgs = Utils.findRequiredViewAsType(source, R.id.command_imgs, "field 'commandImgs'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above rejects any later call.
    this.target = null;

    target.userLogo = null;
    target.commandUsername = null;
    target.commandTime = null;
    target.stars1 = null;
    target.commandContent = null;
    target.businessRespod = null;
    target.zhuipin = null;
    target.businessRespodRel = null;
    target.commandZhuiImgs = null;
    target.tv_zhuitime = null;
    target.commandImgs = null;
  }
}
