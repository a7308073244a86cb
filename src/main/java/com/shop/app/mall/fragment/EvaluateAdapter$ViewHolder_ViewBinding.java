/*
 * Binds the eleven view fields of an EvaluateAdapter.ViewHolder to views found by id inside one
 * inflated row, and clears them again on unbind. The constructor fills every field at once. unbind
 * may run only once, because it drops the holder reference and a second call then throws.
 */
package com.shop.app.mall.fragment;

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
    /**
     * Holder being bound. It is null after unbind, which is how a repeated unbind is detected.
     */
    public EvaluateAdapter.ViewHolder holder;

    @UiThread
    public EvaluateAdapter$ViewHolder_ViewBinding(EvaluateAdapter.ViewHolder target, View source) {
        this.holder = target;
        // Each lookup is required: a missing id or a view of another class makes
        // findRequiredViewAsType throw, and the quoted field name appears in that exception's
        // message.
        target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", CircularImage.class);
        target.commandUsername = Utils.findRequiredViewAsType(source, R.id.command_username, "field 'commandUsername'", TextView.class);
        target.commandTime = Utils.findRequiredViewAsType(source, R.id.command_time, "field 'commandTime'", TextView.class);
        target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
        target.commandContent = Utils.findRequiredViewAsType(source, R.id.command_content, "field 'commandContent'", TextView.class);
        target.businessRespod = Utils.findRequiredViewAsType(source, R.id.business_respond, "field 'businessRespod'", TextView.class);
        target.zhuipin = Utils.findRequiredViewAsType(source, R.id.zhuipin, "field 'zhuipin'", TextView.class);
        target.businessRespodRel = Utils.findRequiredViewAsType(source, R.id.business_respond_rel, "field 'businessRespodRel'", RelativeLayout.class);
        target.commandZhuiImgs = Utils.findRequiredViewAsType(source, R.id.commandzhui_imgs, "field 'commandZhuiImgs'", NoScrollGridView.class);
        target.tv_zhuitime = Utils.findRequiredViewAsType(source, R.id.tv_zhuitime, "field 'tv_zhuitime'", TextView.class);
        target.commandImgs = Utils.findRequiredViewAsType(source, R.id.command_imgs, "field 'commandImgs'", NoScrollGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateAdapter.ViewHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared before the fields so the guard above rejects any later call.
        // Nulling the fields then releases the row's views from the holder.
        this.holder = null;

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
