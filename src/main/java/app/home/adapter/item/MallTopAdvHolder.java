/*
 * Shows up to four advert images, one for each position list in the data, and each image opens its
 * advert through the shared click handler when tapped. Each position uses only the first entry of
 * its list. A non-empty list makes its image and the advert body visible, and for all positions
 * except left-up also the button row. bind hides nothing, so when a list is null or empty its
 * views keep the visibility they had from the layout or an earlier bind.
 */
package app.home.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.shop.app.R;
import com.shop.app.mall.bean.BaseAdverEntity;

import common.app.base.fragment.mall.model.AdvertEntity;

import app.core.util.AdvertClickHandler;
import app.core.util.ImageLoader;
import app.home.adapter.holder.ItemViewHolder;

public class MallTopAdvHolder extends ItemViewHolder<BaseAdverEntity> {

    public ImageView leftUpImage;
    public ImageView leftDownImage;
    public ImageView rightUpImage;
    public ImageView rightDownImage;

    /**
     * Made visible when any of the four lists has an entry.
     */
    public LinearLayout advBody;

    /**
     * Made visible only by the left-down, right-up and right-down lists, not by left-up.
     */
    public LinearLayout advButtons;

    public MallTopAdvHolder(@NonNull View itemView) {
        super(itemView);
        leftUpImage = itemView.findViewById(R.id.advtop);
        leftDownImage = itemView.findViewById(R.id.chanpin);
        rightUpImage = itemView.findViewById(R.id.chanpin1);
        rightDownImage = itemView.findViewById(R.id.chanpin2);
        advBody = itemView.findViewById(R.id.adv_body);
        advButtons = itemView.findViewById(R.id.advbto);
    }

    public static MallTopAdvHolder create(Context context, @NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.mall_topadv_view_item, parent, false);
        return new MallTopAdvHolder(rootView);
    }

    @Override
    public void bind(Context context, BaseAdverEntity data) {
        if (data == null) {
            return;
        }

        // Example: data with only left-up filled shows the body and that image but leaves the
        // button row as it was.
        if (data.getMobile_index_left_up() != null && data.getMobile_index_left_up().size() > 0) {
            advBody.setVisibility(View.VISIBLE);
            leftUpImage.setVisibility(View.VISIBLE);
            loadAdvert(context, leftUpImage, data.getMobile_index_left_up().get(0));
        }
        if (data.getMobile_index_left_down() != null && data.getMobile_index_left_down().size() > 0) {
            advBody.setVisibility(View.VISIBLE);
            advButtons.setVisibility(View.VISIBLE);
            leftDownImage.setVisibility(View.VISIBLE);
            loadAdvert(context, leftDownImage, data.getMobile_index_left_down().get(0));
        }
        if (data.getMobile_index_right_up() != null && data.getMobile_index_right_up().size() > 0) {
            advBody.setVisibility(View.VISIBLE);
            advButtons.setVisibility(View.VISIBLE);
            rightUpImage.setVisibility(View.VISIBLE);
            loadAdvert(context, rightUpImage, data.getMobile_index_right_up().get(0));
        }
        if (data.getMobile_index_right_down() != null && data.getMobile_index_right_down().size() > 0) {
            advBody.setVisibility(View.VISIBLE);
            advButtons.setVisibility(View.VISIBLE);
            rightDownImage.setVisibility(View.VISIBLE);
            loadAdvert(context, rightDownImage, data.getMobile_index_right_down().get(0));
        }
    }

    /**
     * Loads the advert's image into the view and sets a click listener that passes the same advert
     * to the handler. A null advert returns without changing the image or the listener, even
     * though bind has already made the view visible.
     */
    public final void loadAdvert(Context context, ImageView imageView, AdvertEntity advert) {
        if (advert == null) {
            return;
        }
        ImageLoader.loadImage(context, advert.getImage(), imageView);
        // The listener captures this advert, so a later bind replaces it with the new advert.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvertClickHandler.handle(context, advert);
            }
        });
    }

}
