/*
 * Fills a grid of product cards from a list of ProductEntity, reusing each row's ViewHolder
 * through the view tag. getView picks the price text by sell_type: score pricing for type 2, plain
 * price for type 3, and price with a struck-through market price otherwise. It then shows or hides
 * the label image and the struck price by category, and rewrites the name with a colored prefix
 * for type 100. Tapping a card opens either a web product page or the native details screen,
 * depending on the product's active value. Tapping the shop text opens the store screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.StoreDetails;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.my.Web;

import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapters extends BaseAdapter {

    public Context context;
    /**
     * Held by reference. getCount, getItem and getView all read it directly, so a null list makes
     * them throw.
     */
    public List<ProductEntity> products = new ArrayList<>();

    public IntegralAdapters(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the reference. Following BaseAdapter's contract, an attached grid redraws with
     * the new data only after notifyDataSetChanged or a fresh setAdapter.
     */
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
        // The id is just the position, so it is not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and a holder
        // is bound once and stored in the tag. Recycled rows reuse that tag and skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductEntity product = products.get(position);
        // This is the default unit text. The score branch below replaces it with the score label.
        holder.priceUnit.setText(product.getSymbol_price());
        // Score pricing. With score "500" and sell price "9.90", the price text becomes "500 + ¥
        // 9.90". A sell price of "0" leaves it at "500".
        if (product.getSell_type() == 2) {
            holder.productPrice.setText(product.getScore());
            holder.priceUnit.setText(context.getString(R.string.mall_sorce) + ": ");
            // parseDouble throws on a null or non-numeric sell price, and the exception leaves
            // getView.
            if (Double.parseDouble(product.getSell_price()) > 0) {
                holder.productPrice.setText(product.getScore() + " + ¥ " + product.getSell_price());
            }
            holder.huaxian.setText("");
        } else if (product.getSell_type() == 3) {
            holder.productPrice.setText(product.getSell_price());
            holder.huaxian.setText("");
        } else {
            // The struck price is shown only when the market price is above zero. For example,
            // symbol "¥" with market price "99" gives "¥99".
            if (Double.parseDouble(product.getMarket_price()) > 0) {
                holder.huaxian.setText(product.getSymbol_price() + product.getMarket_price());
            } else {
                holder.huaxian.setText("");
            }
            holder.productPrice.setText(product.getSell_price());
        }
        // This runs after the pricing branches and overrides the struck price's visibility.
        // Category 0 shows the label image and hides the struck price, whatever text was set
        // above.
        if (product.getCategory_id() == 0) {
            holder.productLable.setVisibility(View.VISIBLE);
            holder.huaxian.setVisibility(View.GONE);
            ImageLoader.loadResourceImage(context, R.mipmap.eve_product_type, holder.productLable);
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            holder.productLable.setVisibility(View.INVISIBLE);
            holder.huaxian.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadImage(context, product.getImage_thumb(), holder.productImg);
        holder.productName.setText(product.getProduct_name());
        // The product_name set here stays the name text unless sell_type is 100.
        holder.productName.setText(product.getProduct_name());
        holder.productFreight.setText(context.getString(R.string.mall_91) + ":  " + product.getSell_num());

        // Type 100 matches none of the pricing branches, so it was priced by the general branch
        // above. Here only the name changes, to the pifa string followed by the product name.
        if (product.getSell_type() == 100) {
            // An opaque ARGB color value.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff2484cf);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getString(R.string.pifa) + product.getProduct_name());
            // Colors the first four characters of the combined text. setSpan throws if the
            // combined text is shorter than four characters.
            spannableStringBuilder.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.productName.setText(spannableStringBuilder);
        }

        holder.productCollection.setText(product.getLook_num() + context.getString(R.string.mall_95like));

        // A non-empty active value other than "second" sends the user to the shop's web product
        // page. An empty value or "second" opens CommodityDetails with the product id.
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(product.getActive()) && !"second".equals(product.getActive())) {
                    // For product id 42, this is the shop base URL followed by
                    // "wap/#/product/detail/42".
                    String url = ApiPrefs.getShopUrl() + "wap/#/product/detail/" + product.getProduct_id();
                    Web.openUrl(IntegralAdapters.this.context, url, product.getProduct_name(), null);
                } else {
                    Intent intent = new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId", product.getProduct_id());
                    context.startActivity(intent);
                }
            }
        });

        holder.productShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on each tap into the shared shopIntent field, replacing whatever intent
                // was stored there before.
                shopIntent = new Intent(context, StoreDetails.class);
                shopIntent.putExtra("shopId", product.getUser_id());
                context.startActivity(shopIntent);
            }
        });
        return convertView;
    }

    /**
     * Non-static inner class, so the constructor can read the adapter's context.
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
        @BindView(R2.id.product_collection)
        public TextView productCollection;
        @BindView(R2.id.product_shop)
        public TextView productShop;
        @BindView(R2.id.chanpin)
        public LinearLayout chanpin;
        @BindView(R2.id.product_freight)
        public TextView productFreight;
        @BindView(R2.id.product_lable)
        public ImageView productLable;
        @BindView(R2.id.price_unit)
        public TextView priceUnit;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            //设置价格中间的横线
            huaxian.getPaint().setAntiAlias(true);
            // ORs in the strike-through flag and keeps the paint's other flags.
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            //获取屏幕宽度，图片自适应
            int padding = DensityUtil.dip2px(context, 5);
            // The cast requires the adapter's context to be an Activity, otherwise building a
            // holder throws ClassCastException.
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            // The width is split into two columns. For a 1080px screen at density 3, 5dp is 15px,
            // so each image is (1080 - 15) / 2 = 532px square.
            int showWidth = (width - padding) / 2;
            // The LayoutParams type has to match the class of the image's parent in
            // integral_grid_item.
            RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(showWidth, showWidth);
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(Params);

        }
    }

    /**
     * Written by the shop click listener and read back in the same call.
     */
    public Intent shopIntent;
}
