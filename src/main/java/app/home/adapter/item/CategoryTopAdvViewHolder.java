/*
 * Shows one category banner image in a list row. create inflates the row and the constructor finds
 * the container and image views; bind hides the container when the image address is null or empty,
 * otherwise shows it and loads the address through ImageLoader.
 */
package app.home.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.shop.app.R;

import common.app.base.view.RoundImageView;

import app.home.adapter.holder.ItemViewHolder;

import app.core.util.ImageLoader;

public class CategoryTopAdvViewHolder extends ItemViewHolder<String> {

    public RelativeLayout container;
    public RoundImageView image;

    public CategoryTopAdvViewHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.category_img);
        container = itemView.findViewById(R.id.category_lin);

    }

    public static CategoryTopAdvViewHolder create(Context context, @NonNull ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.mall_category_top_adv, parent, false);
        return new CategoryTopAdvViewHolder(v);
    }

    @Override
    public void bind(Context context, String image) {
        if (image == null || TextUtils.isEmpty(image)) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // this.image is the view field; the plain image here is the String parameter, which
        // shadows it.
        ImageLoader.loadImage(context, image, this.image);
    }
}
