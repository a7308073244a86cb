/*
 * Binds each activity-value task row: logo, title, description, reward, today's progress, and an
 * action button whose label depends on the task type. The displayMode given to the constructor
 * decides which of the progress and reward labels appear. Taps on the action button are reported
 * through the adapter's child-click listener.
 */
package com.cytetro.app.my.adapter;

import android.text.Html;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytetro.app.R;
import com.cytetro.app.entity.RFActiveEntity;

import app.core.util.ImageLoader;

import java.util.List;

/**
 * 我的活跃值
 */
public class RFActiveAdapter extends BaseQuickAdapter<RFActiveEntity, BaseViewHolder> {

    /**
     * Always overwritten by the constructor. 1 shows both labels, 2 hides the progress label, 3
     * hides both.
     */
    public int displayMode = 1;

    public RFActiveAdapter(@Nullable List<RFActiveEntity> data, int displayMode) {
        super(R.layout.rf_activity_active_item, data);
        addChildClickViewIds(R.id.tv_active_see);
        this.displayMode = displayMode;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RFActiveEntity item) {
        ImageView iv = holder.getView(R.id.iv_active_logo);
        ImageLoader.loadImage(getContext(), item.logo, iv);
        // 显示模式
        if (displayMode == 1) {
            // Each branch sets both views because rows are recycled. Any other displayMode leaves
            // their visibility unchanged.
            holder.setGone(R.id.tv_active_complete, false).setGone(R.id.tv_active_add, false);
        } else if (displayMode == 2) {
            holder.setGone(R.id.tv_active_complete, true).setGone(R.id.tv_active_add, false);
        } else if (displayMode == 3) {
            holder.setGone(R.id.tv_active_complete, true).setGone(R.id.tv_active_add, true);
        }
        // 设置
        String colorFormat = "今日达成<font color='#FF8004'>" + item.finish_num
                + "</font>/" + item.need_num;
        // With finish_num 2 and need_num 5 the progress reads 今日达成2/5, with the 2 in orange.
        holder
                .setText(R.id.tv_active_title, item.name)
                .setText(R.id.tv_active_tips, item.desc)
                .setText(R.id.tv_active_add, "+" + item.get_achieve + "活跃值")
                .setText(R.id.tv_active_complete, Html.fromHtml(colorFormat));
        // 类型
        switch (item.type) {
            // item.type must not be null, because a switch on a null String throws
            // NullPointerException. Any type not listed falls to 立即阅读.
            case "advert": // 广告栏
            case "hot_advert": // 广告
                holder.setText(R.id.tv_active_see, "立即观看");
                break;
            case "activeuser": // 邀请
                holder.setText(R.id.tv_active_see, "立即邀请");
                break;
            case "product": // 商品
                holder.setText(R.id.tv_active_see, "立即浏览");
                break;
            case "gift": // 兑换
                holder.setText(R.id.tv_active_see, "立即兑换");
                break;
            default:
                holder.setText(R.id.tv_active_see, "立即阅读");
                break;
        }
    }
}
