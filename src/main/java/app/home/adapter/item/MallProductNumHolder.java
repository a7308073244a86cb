/*
 * Shows the total product count between two string resources and up to three preview images, and
 * opens the product list screen when the body is tapped. Images go to the big, center and small
 * slots in list order, and with no images all three slots are hidden.
 */
package app.home.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.model.HomeMallNum;
import com.shop.app.mall.CommodityList;

import common.app.base.view.RoundImageView;

import app.core.util.ImageLoader;
import app.home.adapter.holder.ItemViewHolder;

import java.util.List;

public class MallProductNumHolder extends ItemViewHolder<HomeMallNum> {

    public TextView allNumText;
    public RelativeLayout body;
    public RoundImageView smallImage;
    public RoundImageView centerImage;
    public RoundImageView bigImage;

    /**
     * Holds the data from the last non-null bind.
     */
    public HomeMallNum homeNum;

    public MallProductNumHolder(@NonNull View itemView) {
        super(itemView);
        smallImage = itemView.findViewById(R.id.small_img);
        centerImage = itemView.findViewById(R.id.center_img);
        bigImage = itemView.findViewById(R.id.big_img);
        body = itemView.findViewById(R.id.body);
        allNumText = itemView.findViewById(R.id.mall_all_num);
    }

    public static MallProductNumHolder create(Context context, @NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.mall_product_num_item, parent, false);
        return new MallProductNumHolder(rootView);
    }

    @Override
    public void bind(Context context, HomeMallNum data) {
        if (data == null) {
            return;
        }
        homeNum = data;
        // getProduct_count must not return null here; example: a total of 120 gives the first
        // string, then "120", then the second string.
        allNumText.setText(context.getString(R.string.shop_string_32) +
                homeNum.getProduct_count().getProduct_total() +
                context.getString(R.string.shop_string_33));

        List<String> pics = homeNum.getProduct_images();
        // With a null or empty list all three slots are hidden, and the switch below gets 0, which
        // matches no case.
        if (pics == null || pics.size() < 1) {
            smallImage.setVisibility(View.INVISIBLE);
            centerImage.setVisibility(View.INVISIBLE);
            bigImage.setVisibility(View.INVISIBLE);
        }

        // falls through: more images also fill the smaller slots
        switch (pics == null ? 0 : Math.min(pics.size(), 3)) {
            // pics[0] fills the big slot, [1] the center slot and [2] the small slot. A list of
            // more than three fills the three slots from its first three images. Slots not reached
            // keep their earlier visibility.
            case 3:
                // Example: with four images the switch enters at case 3 and falls through, loading
                // pics[2], pics[1] and pics[0]; the fourth is not used.
                smallImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, pics.get(2), smallImage);
            case 2:
                centerImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, pics.get(1), centerImage);
            case 1:
                bigImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, pics.get(0), bigImage);
                break;
        }
        // The tap opens the product list with no extras, and each bind sets a new listener.
        body.setOnClickListener(v -> context.startActivity(new Intent(context, CommodityList.class)));
    }
}
