/*
 * Builds the pages and indicators of an image/video banner from a list of adverts, one page per
 * position. For each position createItemView checks the advert's video string. An advert without
 * one becomes a full-size ImageView that loads the advert image and, on tap, opens the photo
 * viewer with the path list and the tapped page's on-screen bounds. An advert with one becomes an
 * inflated player whose play and stop events pause and resume the banner's auto-scroll and are
 * passed on to the optional BannerListener. Every created player is kept so that a page change can
 * release them all.
 */
package banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.app.R;
import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.view.bannervew.ImageVideoBannerView;
import common.app.my.Photo;
import common.app.my.beans.LocationBean;
import common.app.my.player.JCVideoPlayer;

import app.core.util.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页广告栏数据提供器
 */

public class AdvertBannerProvider implements BannerItemProvider {

    public Context context;
    public ImageVideoBannerView bannerView;
    /**
     * Indexed by page position in createItemView; the constructor replaces this initial empty list
     * with the caller's list.
     */
    public List<AdvertEntity> advertList = new ArrayList<>();
    /**
     * Full-size image or video paths handed to the viewer, which is also given the banner position
     * as its start index, so their order should match advertList.
     */
    public List<String> photoUrls;
    /**
     * Only its length is read here: it sets how many location entries openPhotoViewer builds.
     */
    public String[] imageUrls;
    /**
     * Holds only the player of the most recently created video page. releaseVideo() acts on
     * that one; the page-change listener releases every player in videoPlayers.
     */
    public JCVideoPlayer videoPlayer;
    /**
     * Each player made by createItemView is added here and none is removed; the page-change
     * listener releases every one of them.
     */
    private final List<JCVideoPlayer> videoPlayers = new ArrayList<>();

    /**
     * Reused across calls to openPhotoViewer: cleared and refilled each time before it is sent as
     * a Serializable extra.
     */
    public List<LocationBean> locationList = new ArrayList<LocationBean>();
    public AdvertBannerProvider.BannerListener listener;

    /**
     * @param context      上下文
     * @param bannerView   广告栏视图
     * @param advertList   广告列表
     * @param imageUrls    图片或视频的缩略图列表
     * @param adverturlist 图片或视频的路径列表
     */
    public AdvertBannerProvider(Context context,
                                ImageVideoBannerView bannerView,
                                List<AdvertEntity> advertList,
                                String[] imageUrls,
                                List<String> adverturlist) {
        this.context = context;
        this.bannerView = bannerView;
        this.advertList = advertList;
        this.imageUrls = imageUrls;
        this.photoUrls = adverturlist;
    }

    /**
     * 获得某索引下广告栏中指示器栏下的项的视图
     */
    @Override
    public ImageView getImageView(int position) {
        return bannerView.createIndicator(position);
    }

    /**
     * 创建对图片或视频的显示
     */
    @Override
    public View createItemView(final int position) {
        View view = null;
        // 无视频则显示图片
        if (TextUtils.isEmpty(advertList.get(position).getVideo())) {
            ImageView iv_img = new ImageView(context);
            view = iv_img;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            // FIT_XY stretches the image to the page bounds without keeping its aspect ratio.
            iv_img.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_img.setLayoutParams(layoutParams);
            // The lambda captures the final position, so each page opens the viewer at its own
            // index.
            iv_img.setOnClickListener((view1) -> openPhotoViewer(position, view1));
            ImageLoader.loadImage(context, advertList.get(position).getImage(), iv_img);
        } else {
            // 有视频则播放
            view = LayoutInflater.from(context).inflate(R.layout.banner_video_image, null, false);
            videoPlayer = view.findViewById(R.id.player_list_video);
            videoPlayers.add(videoPlayer);
            videoPlayer.setUp(advertList.get(position).getVideo(), advertList.get(position).getVideo(), "", false);
            // 回调
            videoPlayer.setPlayStatusListener(new JCVideoPlayer.PlayStatusListener() {
                @Override
                public void onPlay() {
                    if (listener != null) {
                        listener.onPlay();
                    }
                    // Pausing auto-scroll keeps the banner on the video while it plays; stop()
                    // below resumes scrolling.
                    bannerView.pauseAutoScroll();
                }

                @Override
                public void onPause() {

                }

                @Override
                public void stop() {
                    if (listener != null) {
                        listener.stop();
                    }
                    bannerView.resumeAutoScroll();
                }

                @Override
                public void setProgress(int progress) {
                    if (listener != null) {
                        listener.setProgress(progress);
                    }
                }
            });
            // 指示器栏下项变化的监听器
            bannerView.setOnChange(position1 -> {
                for (JCVideoPlayer player : videoPlayers) {
                    player.release();
                }
                // 从视频切换到图片或另一视频都要更新视频的状态
                if (listener != null) {
                    listener.stop();
                }
            });
        }
        return view;
    }

    /**
     * 点击图片打开图片浏览器
     *
     * @param position 点击图片索引
     * @param view     点击图片视图
     */
    public final void openPhotoViewer(int position, View view) {
        // Cleared first so that entries from an earlier tap don't pile up.
        locationList.clear();
        // Builds one entry per image URL, but every entry holds the bounds of the tapped view; for
        // example, with three URLs the list gets three identical copies of the tapped page's
        // screen position and size.
        for (int i = 0; i < imageUrls.length; i++) {
            LocationBean locationBean = new LocationBean();
            int[] location = new int[2];
            // getLocationOnScreen writes the x coordinate into index 0 and the y coordinate into
            // index 1, in screen pixels.
            view.getLocationOnScreen(location);
            locationBean.setLocationX(location[0]);
            locationBean.setLocationY(location[1]);
            locationBean.setWidth(view.getWidth());
            locationBean.setHeight(view.getHeight());
            locationList.add(locationBean);
        }

        Intent intent = new Intent(context, Photo.class);

        // The cast requires the list given to the constructor to be an ArrayList; any other List
        // type throws ClassCastException here.
        intent.putExtra("images", (ArrayList<String>) photoUrls);
        intent.putExtra("position", position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("locationlist", (Serializable) locationList);
        intent.putExtras(bundle);

        // No FLAG_ACTIVITY_NEW_TASK is set, so context needs to be an Activity for the launch to
        // succeed.
        context.startActivity(intent);
    }

    /**
     * 设置回调
     */
    public void setListener(BannerListener listener) {
        // Can be set before or after pages are built, because the player callbacks read this field
        // when each event fires and skip it while it is null.
        this.listener = listener;
    }

    /**
     * 释放视频资源
     */
    public void releaseVideo() {
        // Releases only the player held in videoPlayer; other stored players stay as they are
        // until a page change.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * 为外部提供的回调
     */
    public interface BannerListener {
        /**
         * 开始播放
         */
        void onPlay();

        /**
         * 停止播放
         */
        void stop();

        /**
         * 设置播放进度
         */
        void setProgress(int progress);
    }
}
