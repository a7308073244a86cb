/*
 * Supplies the pages of a full-screen browser over a list of paths and decides the page type for
 * each position by file extension. Paths ending in .mp4, in any letter case, get an inflated video
 * player whose play and stop events pause and resume the banner's auto-scroll. Every other path
 * becomes a zoomable PhotoView that finishes the hosting Activity on a single tap and reports its
 * path on a long press. Indicators come from the banner view itself.
 */
package banner;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import common.app.R;
import common.app.base.view.bannervew.ImageVideoBannerView;
import common.app.my.player.JCVideoPlayer;
import uk.co.senab.photoview.PhotoView;

import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片和视频浏览提供器
 */

public class PhotoBannerProvider implements BannerItemProvider {

    /**
     * Receives the path of the page that was long-pressed.
     */
    public interface OnPhotoLongClickListener {
        // 长按回调
        void onPhotoLongClick(String imagePath);
    }

    public Context context;
    public OnPhotoLongClickListener listener;

    public String[] extraUrls;
    public List<String> pathList;
    /**
     * Indexed by page position in createItemView; the constructor replaces this initial list with
     * the caller's.
     */
    public List<String> urls = new ArrayList<>();

    public ImageVideoBannerView bannerView;

    /**
     * PhotoBannerProvider的构造器
     *
     * @param context   上下文
     * @param bannerView   要处理的视图
     * @param urls      图片或视频路径
     * @param listener 回调
     */
    public PhotoBannerProvider(Context context,
                               ImageVideoBannerView bannerView,
                               List<String> urls,
                               OnPhotoLongClickListener listener) {
        new ArrayList<>();
        this.context = context;
        this.listener = listener;
        this.bannerView = bannerView;
        this.urls = urls;
        this.extraUrls = extraUrls;
        this.pathList = pathList;
    }

    /**
     * 获得某索引下广告栏中指示器栏下的项的视图
     */
    @Override
    public ImageView getImageView(int position) {
        return bannerView.createIndicator(position);
    }

    @Override
    public View createItemView(final int position) {
        // 通过索引加载图片或视频
        View view = null;
        // toLowerCase makes the check case-insensitive: "clip.MP4" becomes a video page, while
        // "clip.mov" or "clip.mp4?x=1" becomes an image page because it doesn't end in ".mp4".
        if (!urls.get(position).toLowerCase().endsWith(".mp4")) {
            // PhotoView 可以监听触碰事件
            PhotoView iv_img = new PhotoView(context);
            view = iv_img;
            ImageLoader.showImage(context, urls.get(position), iv_img);
            // 监听单击图片
            iv_img.setOnViewTapListener((view1, x, y) -> {
                // Only an Activity can be finished; with any other context a tap does nothing.
                if (context instanceof Activity) {
                    Activity act = (Activity) context;
                    act.finish();
                }
            });
            // 监听长按图片
            iv_img.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onPhotoLongClick(urls.get(position));
                }
                // Returning true consumes the long press even when no listener is set, so no
                // further long-click handling runs.
                return true;
            });
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.banner_video_image, null, false);
            final JCVideoPlayer player = view.findViewById(R.id.player_list_video);
            player.setUp(urls.get(position), urls.get(position), "", false);
            player.setPlayStatusListener(new JCVideoPlayer.PlayStatusListener() {
                @Override
                public void onPlay() {
                    // Pausing auto-scroll keeps this page in view while the video plays; stop()
                    // resumes scrolling.
                    bannerView.pauseAutoScroll();
                }

                @Override
                public void onPause() {

                }

                @Override
                public void stop() {
                    bannerView.resumeAutoScroll();
                }

                @Override
                public void setProgress(int progress) {

                }
            });
        }
        return view;
    }
}
