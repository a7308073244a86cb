/*
 * Shows a centered popup that explains how daily activity points are earned, filling three
 * HTML-styled lines from the public point fields and closing on the close button. The fields are
 * read once in onCreate, so callers set them before the popup is first shown.
 */
package com.cytetro.app.my.popup;

import android.content.Context;
import android.text.Html;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.cytetro.app.R;

import app.ui.binding.ActivePopupBinding;

public class RFActivePopup extends CenterPopupView {

    public String dailyPoints = "0";

    public String maxPoints = "";

    public RFActivePopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivePopupBinding binding = ActivePopupBinding.bind(getPopupImplView());
        // The point values go inside the green font tag, e.g. dailyPoints "5" colors "5点"; the
        // empty default of maxPoints leaves only "点" in green.
        String day = String.format("每天可获得<font color='#009944'>%s点</font>活跃值", dailyPoints);
        String max = String.format("最多可得<font color='#009944'>%s点</font>活跃值", maxPoints);
        binding.titleText.setText(Html.fromHtml("<font color='#009944'>完成每日任务</font>得活跃值"));
        binding.dailyText.setText(Html.fromHtml(day));
        binding.maxText.setText(Html.fromHtml(max));
        binding.closeButton.setOnClickListener(view -> smartDismiss());
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.rf_popup_active;
    }

}
