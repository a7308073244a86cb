/*
 * Binds each community entry to one row of the list layout: its image goes into the logo view, its
 * title into the title view, and its w_time into the time view as a formatted date. Implementing
 * LoadMoreModule gives the adapter the paging module that the list screen drives.
 */
package com.cytetro.app.community.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.cytetro.app.R;
import com.cytetro.app.entity.RFCommunityEntity;

import app.core.util.DateUtils;
import app.core.util.ImageLoader;

import java.util.List;

/**
 * @desc: 社区列表
 */
public class CommunityAdapter extends BaseQuickAdapter<RFCommunityEntity, BaseViewHolder> implements LoadMoreModule {


    public CommunityAdapter(@Nullable List<RFCommunityEntity> data) {
        super(R.layout.rf_fragment_community_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RFCommunityEntity item) {
        ImageView imageView = helper.getView(R.id.iv_item_logo);
        ImageLoader.loadImage(getContext(), item.image, imageView);
        // The long literal 1000L makes the product long arithmetic, so a large w_time cannot
        // overflow int; for example w_time 1700000000 becomes 1700000000000 before DateUtils
        // formats it.
        helper.setText(R.id.tv_item_title, item.title)
                .setText(R.id.tv_item_times, DateUtils.formatDate( item.w_time * 1000L));
    }
}
