/*
 * Binds a list of adverts to an ImageCycleView carousel. The carousel calls back through a
 * listener both to load each image with ImageLoader and to report taps, which go to
 * AdvertClickHandler.
 */
package app.home.adapter.item;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.shop.app.R;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.view.bannervew.ImageCycleView;

import app.home.adapter.holder.ItemViewHolder;

import app.core.util.AdvertClickHandler;
import app.core.util.ImageLoader;

import java.util.List;

public class BannerViewHolder extends ItemViewHolder<List<AdvertEntity>> {
    public ImageCycleView banner;

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.view_pager);
        // The indicator alignment is set once here, since every later bind reuses the same view.
        banner.alignIndicatorsRight();
    }

    public static BannerViewHolder create(Context context,
                                          @NonNull ViewGroup parent, int index) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.banner_view_item, parent, false);
        return new BannerViewHolder(itemView);
    }

    @Override
    public void bind(final Context context, List<AdvertEntity> list) {
        // A null or empty list skips setAdverts, so a recycled holder keeps showing its earlier
        // adverts.
        if (list != null && list.size() >= 1) {
            //设置一个回调接口
            banner.setAdverts(list,
                    new ImageCycleView.AdvertClickListener() {
                @Override
                public void onAdvertClick(AdvertEntity advert,
                                        int position, View imageView) {
                    Log.e("lcb", advert.toString());
                    AdvertClickHandler.handleAdvertClick(context, advert);
                }
                @Override
                public void onImageLoad(String url, ImageView imageView) {
                    ImageLoader.loadImage(context, url, imageView);
                }

            });
        }
    }
}
