/*
 * Shows a list of video rows, each with a cover image, a name and a play button.
 * onCreateViewHolder inflates fd_videos_item and the ViewHolder binds its views through
 * ButterKnife; onBindViewHolder then fills each row from the list entry at its position. The list
 * reference passed in is stored directly, so the item count follows that same list object.
 */
package com.shop.app.base.fragment.mall.adapter.videos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;

import common.app.base.view.RoundImageView;

import app.core.ui.ToastUtil;
import app.core.util.ImageLoader;

import java.util.List;

public class VideosRecyleViewAdapter extends RecyclerView.Adapter<VideosRecyleViewAdapter.ViewHolder>{
    public Context context;
    public List<HotActiveVideoBean.VideosBean.ListBeanXX> videos;
    public LayoutInflater inflater;

    public VideosRecyleViewAdapter(Context context, List<HotActiveVideoBean.VideosBean.ListBeanXX> videos) {
        this.context = context;
        this.videos = videos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HotActiveVideoBean.VideosBean.ListBeanXX videoList = videos.get(position);
        ImageLoader.load(context,videoList.getVideo_image(),holder.mVideoImg);
        holder.mVideoName.setText(videoList.getNickname());
        // The play button starts nothing; every click only shows the shop_string_25 message as a
        // toast.
        holder.mPlayBtn.setOnClickListener(v -> {
            ToastUtil.show(context.getString(R.string.shop_string_25));
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        View view = inflater.inflate(R.layout.fd_videos_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The fields are injected by ButterKnife.bind in the constructor, so they are set as soon as
     * the holder exists.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.video_img)
        public RoundImageView mVideoImg;
        @BindView(R2.id.play_btn)
        public RelativeLayout mPlayBtn;
        @BindView(R2.id.video_name)
        public TextView mVideoName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
