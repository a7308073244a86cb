/*
 * Binds each team statistic as a title and value pair in the rf_activity_my_team_item layout.
 */
package com.cytetro.app.my.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytetro.app.R;
import com.cytetro.app.entity.RFMyTeamEntity;

import java.util.List;

public class RFMyTeamAdapter extends BaseQuickAdapter<RFMyTeamEntity.GroupInfoEntity, BaseViewHolder> {

    public RFMyTeamAdapter(@Nullable List<RFMyTeamEntity.GroupInfoEntity> data) {
        super(R.layout.rf_activity_my_team_item, data);
    }

    /**
     * Appending "" makes the value a String, so the CharSequence setText is used instead of an
     * overload that could read a number as a resource id.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, RFMyTeamEntity.GroupInfoEntity item) {
        // 设置
        holder
                .setText(R.id.tv_title, item.name)
                .setText(R.id.tv_value, item.value + "")
        ;
    }
}
