/*
 * Binds a list of adverts to a RoundImageCycleView carousel. The carousel calls back to load each
 * image and to report taps, which go to AdvertClickHandler. Images are stretched to fill their
 * view, and the loader rounds them only below API 21.
 */
package app.home.adapter.item;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.shop.app.R;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.view.bannervew.RoundImageCycleView;

import app.home.adapter.holder.ItemViewHolder;

import app.core.util.AdvertClickHandler;
import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.util.List;

public class RoundBannerViewHolder extends ItemViewHolder<List<AdvertEntity>> {
    public RoundImageCycleView banner;

    public RoundBannerViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.view_pager);
    }

    public static RoundBannerViewHolder create(Context context,
                                               @NonNull ViewGroup parent, int index) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.round_banner_view_item, parent, false);
        return new RoundBannerViewHolder(context, itemView);
    }

    @Override
    public void bind(final Context context, List<AdvertEntity> list) {
        // A null or empty list returns without touching the carousel or the context field, so the
        // holder keeps its previous adverts.
        if (list != null && list.size() >= 1) {
            this.context = context;
            //设置一个回调接口
            banner.setData(list, new RoundImageCycleView.BannerListener() {
                @Override
                public void onItemClick(AdvertEntity advert,
                                        int position, View imageView) {
                    Log.e("lcb", advert.toString());
                    AdvertClickHandler.handleAdvertClick(context, advert);
                }
                @Override
                public void loadImage(String url, ImageView imageView) {
                    // FIT_XY scales the image to the view's exact size and ignores its aspect
                    // ratio.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // From API 21 the image is loaded plain. Below that, the loader rounds its
                    // corners with a 10 dp radius, which dp2px converts to pixels for the screen
                    // density.
                    if (Build.VERSION.SDK_INT >= 21) {
                        ImageLoader.
                                loadImage(context, url, imageView);
                    } else {
                        ImageLoader.loadRoundedImage(context, url,
                                imageView, DensityUtil.dp2px(context, 10.0F));
                    }
                }

            });
        }
    }
}
