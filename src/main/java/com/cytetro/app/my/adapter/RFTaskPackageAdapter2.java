/*
 * Binds a task package the user already holds: name, level icon, amounts returned and still
 * pending, exchange time, days completed and days left. convert builds the display strings,
 * formats pay_time as a date, picks the icon from type_gift through setLevelIcon, and fills the
 * views. LoadMoreModule lets further pages be appended.
 */
package com.cytetro.app.my.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.cytetro.app.R;
import com.cytetro.app.entity.RFTaskPackageEntity;

import app.core.util.DateUtils;

import java.util.List;

public class RFTaskPackageAdapter2 extends BaseQuickAdapter<RFTaskPackageEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Unlike RFTaskPackageAdapter, no child-click id is registered, so btn_package_complete here
     * only shows the days-used text.
     */
    public RFTaskPackageAdapter2(@Nullable List<RFTaskPackageEntity> data) {
        super(R.layout.rf_fragment_task_hall_item2, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RFTaskPackageEntity item) {
        // 已还
        String returnedTip = "已返还：<font color='#009944'>" + item.send_num + "硒贝</font>";
        // 待还
        String pendingTip = "待返还：<font color='#009944'>" + item.wait_num + "硒贝</font>";
        // 天数
        String timeUseTip = "<font color='#009944'>已完成 </font><small><font color='#333333'>(</font>" + item.time_use + "<font color='#333333'>天)</font></small>";
        // 兑换时间
        String exchangeTimeFormat = "兑换时间：" + DateUtils.formatDate(Long.parseLong(item.pay_time + "000"));
        // 剩余时间
        String remainingTimeFormat = "(剩余时长：" + item.time_yu + "天)";
        // 设置
        ImageView ivLevelIcon = holder.getView(R.id.iv_package_logo);
        setLevelIcon(item.type_gift, ivLevelIcon);
        // pay_time is read as seconds and becomes milliseconds when "000" is appended; non-numeric
        // text makes Long.parseLong throw. btn_package_complete shows 已完成 with time_use in smaller
        // text, and time_yu 12 gives (剩余时长：12天).
        holder
                .setText(R.id.tv_package_name, item.product_name)
                .setText(R.id.tv_package_returned, Html.fromHtml(returnedTip))
                .setText(R.id.tv_package_return_pending, Html.fromHtml(pendingTip))
                .setText(R.id.iv_package_exchange_time, exchangeTimeFormat)
                .setText(R.id.btn_package_complete, Html.fromHtml(timeUseTip))
                .setText(R.id.tv_package_remaining_time, remainingTimeFormat);
    }

    /**
     * 设置礼包等级图标
     */
    public final void setLevelIcon(int level, ImageView iv) {
        // Uses the same mapping as RFTaskPackageAdapter.setLevelIcon: 20 to 70 in steps of ten
        // give icons 2 to 7, so 60 gives level 6. Any other value uses the level 1 icon.
        Drawable drawable;
        switch (level) {
            case 20:
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.rf_icon_task_level_2);
                break;
            case 30:
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.rf_icon_task_level_3);
                break;
            case 40:
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.rf_icon_task_level_4);
                break;
            case 50:
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.rf_icon_task_level_5);
                break;
            case 60:
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.rf_icon_task_level_6);
                break;
            case 70:
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.rf_icon_task_level_7);
                break;
            default:
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.rf_icon_task_level_1);
                break;
        }
        iv.setImageDrawable(drawable);
    }
}
