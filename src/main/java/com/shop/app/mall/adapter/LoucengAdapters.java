/*
 * Fills the product grid inside one mall floor, reusing each row's ViewHolder through the view
 * tag. getView writes the price text by sell_type, rewrites the name with a colored prefix for
 * type 100, and sets a click listener. The listener opens a web product page or the native details
 * screen, depending on the product's active value. Each holder sizes its image as a square half
 * the screen wide, and it needs an Activity context to read the screen width.
 */
package com.shop.app.mall.adapter;

import app.core.util.ApiPrefs;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.CommodityDetails;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.my.Web;

import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LoucengAdapters extends BaseAdapter {
    public Context context;

    public LoucengAdapters(Context context) {
        this.context = context;
    }

    /**
     * Starts empty, so the grid shows no cells until setProducts gives it a list. The list is held
     * by reference, and a null list makes getCount throw.
     */
    public List<ProductEntity> products = new ArrayList<>();

    public void setProducts(List<ProductEntity> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_louceng_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductEntity product = products.get(position);
        // Score pricing, with the score label prepended. With score "500" and sell price "9.90",
        // the text is that label followed by "500 + ¥ 9.90".
        if (product.getSell_type() == 2) {
            holder.productPrice.setText(context.getString(R.string.mall_sorce) + product.getScore());
            // A null or non-numeric sell price makes parseDouble throw out of getView.
            if (Double.parseDouble(product.getSell_price()) > 0) {
                holder.productPrice.setText(context.getString(R.string.mall_sorce) + product.getScore() + " + ¥ " + product.getSell_price());
            }
            holder.huaxian.setText("");
        } else if (product.getSell_type() == 3) {
            holder.huaxian.setText("");
            holder.productPrice.setText(product.getSymbol_price() + product.getSell_price());
        } else {
            holder.huaxian.setText(product.getSymbol_price() + product.getMarket_price());
            holder.productPrice.setText(product.getSymbol_price() + product.getSell_price());
        }
        ImageLoader.loadImage(context, product.getImage_thumb(), holder.productImg);
        holder.productName.setText(product.getProduct_name());
        // This plain name stays unless the type 100 branch below replaces it.
        holder.productName.setText(product.getProduct_name());

        // Type 100 was priced by the general branch above. Only its name gets the colored pifa
        // prefix.
        if (product.getSell_type() == 100) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff2484cf);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getString(R.string.pifa) + product.getProduct_name());
            // Covers characters 0 to 3 of the combined text. setSpan throws if that text is
            // shorter than four characters.
            spannableStringBuilder.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.productName.setText(spannableStringBuilder);
        }
        // Tapping the card opens the web product page when active is non-empty and not "second".
        // Otherwise it opens CommodityDetails with productId.
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(product.getActive()) && !"second".equals(product.getActive())) {
                    String url = ApiPrefs.getShopUrl() + "wap/#/product/detail/" + product.getProduct_id();
                    Web.openUrl(LoucengAdapters.this.context, url, product.getProduct_name(), null);
                } else {
                    Intent intent = new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId", product.getProduct_id());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Inner class, so it can read the adapter's context when sizing the image.
     */
    public class ViewHolder {
        @BindView(R2.id.product_img)
        public ImageView productImg;
        @BindView(R2.id.product_name)
        public TextView productName;
        @BindView(R2.id.product_price)
        public TextView productPrice;
        @BindView(R2.id.huaxian)
        public TextView huaxian;
        @BindView(R2.id.chanpin)
        public LinearLayout chanpin;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            //设置价格中间的横线
            huaxian.getPaint().setAntiAlias(true);
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            //获取屏幕宽度，图片自适应
            int padding = DensityUtil.dip2px(context, 5);
            // Throws ClassCastException unless the context is an Activity.
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            // With a 1080px screen and a 5dp padding of 15px, each image is (1080 - 15) / 2 =
            // 532px square.
            int showWidth = (width - padding) / 2;
            // LinearLayout params are used here, so the image's parent in item_louceng_list must
            // be a LinearLayout.
            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(showWidth, showWidth);
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(Params);

        }
    }

}
