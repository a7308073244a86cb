/*
 * Binds a task package offered for exchange: name, level icon, exchange price, reward, period, and
 * how many are in progress out of the maximum. Each value is wrapped in colored HTML. convert
 * builds the four strings, sets the icon from type_gift through setLevelIcon, and fills the views.
 * Taps on btn_package_complete reach the adapter's child-click listener, and LoadMoreModule lets
 * pages be appended.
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

import java.util.List;

public class RFTaskPackageAdapter extends BaseQuickAdapter<RFTaskPackageEntity, BaseViewHolder> implements LoadMoreModule {

    public RFTaskPackageAdapter(@Nullable List<RFTaskPackageEntity> data) {
        super(R.layout.rf_fragment_task_hall_item, data);
        addChildClickViewIds(R.id.btn_package_complete);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RFTaskPackageEntity item) {
        // 兑换所需
        String exchangeTip = "兑换所需：<font color='#009944'>" + item.sell_price + "硒贝</font>";
        // 奖励
        String earnTip = "奖    励：<font color='#009944'>" + item.earn_num + "硒贝</font>";
        // 任务周期
        String periodTip = "任务周期：<font color='#009944'>" + item.fan_num + "天</font>";
        // 进行中数量
        String finishTip = "进行中:<font color='#FF8004'>" + item.buy_num + "</font>/" + item.max_num + "个";
        // 设置
        ImageView ivLevelIcon = holder.getView(R.id.iv_package_logo);
        setLevelIcon(item.type_gift, ivLevelIcon);
        // In this row tv_package_returned shows the exchange cost, tv_package_return_pending the
        // reward, iv_package_exchange_time the period, and tv_package_remaining_time the
        // in-progress count. For example, buy_num 3 and max_num 10 give 进行中:3/10个.
        holder
                .setText(R.id.tv_package_name, item.product_name)
                .setText(R.id.tv_package_returned, Html.fromHtml(exchangeTip))
                .setText(R.id.tv_package_return_pending, Html.fromHtml(earnTip))
                .setText(R.id.iv_package_exchange_time, Html.fromHtml(periodTip))
                .setText(R.id.tv_package_remaining_time, Html.fromHtml(finishTip));
    }

    /**
     * 设置礼包等级图标
     */
    public final void setLevelIcon(int level, ImageView iv) {
        // Only the exact values 20 to 70, in steps of ten, pick icons 2 to 7, so 40 gives
        // rf_icon_task_level_4. Any other value, such as 10, 25 or 0, falls back to the level 1
        // icon.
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
