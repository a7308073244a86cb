/*
 * Shows three advert images in one row: left top, right top and right bottom. Each is loaded
 * through ImageLoader and opens its advert through AdvertClickHandler when tapped. bind passes
 * each slot's AdvertEntity from the TopAdvsBean to bindAdvert.
 */
package app.home.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.adapter.bean.TopAdvsBean;

import common.app.base.fragment.mall.model.AdvertEntity;

import app.home.adapter.holder.ItemViewHolder;

import app.core.util.AdvertClickHandler;
import app.core.util.ImageLoader;

public class TopAdvsViewHolder extends ItemViewHolder<TopAdvsBean> {

    public ImageView leftTopImage;
    public ImageView rightTopImage;
    public ImageView rightDownImage;

    public TopAdvsViewHolder(@NonNull View itemView) {
        super(itemView);

        leftTopImage = itemView.findViewById(R.id.gridviewdata);
        rightTopImage = itemView.findViewById(R.id.chanpin);
        rightDownImage = itemView.findViewById(R.id.chanpin1);

    }

    public static TopAdvsViewHolder create(Context context, @NonNull ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.fd_topadv_view_item, parent, false);
        return new TopAdvsViewHolder(v);
    }

    public final void bindAdvert(Context context, ImageView advert, AdvertEntity entity) {
        // A missing advert clears the image and its click handler, so a recycled row never shows
        // or opens an advert from an earlier bind.
        if (entity == null) {
            advert.setImageDrawable(null);
            advert.setOnClickListener(null);
            return;
        }
        ImageLoader.loadImage(context, entity.getImage(), advert);
        // The listener captures context and entity, so a later bind with a new entity must replace
        // it, which setOnClickListener does.
        advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertClickHandler.handleClick(context, entity);
            }
        });
    }

    @Override
    public void bind(Context context, TopAdvsBean bean) {
        // A null bean returns before touching any slot, leaving all three as they were.
        if (bean == null) return;
        bindAdvert(context,leftTopImage,bean.leftTop);
        bindAdvert(context,rightTopImage,bean.rightTop);
        bindAdvert(context,rightDownImage,bean.rightDown);

    }
}
