/*
 * Shows the products of one shop as a grid of square thumbnails with a price overlay. getView
 * reuses the holder kept in the view tag, loads the thumbnail, sets the price text and attaches a
 * click listener. Depending on the product's active value, the listener opens either the native
 * detail screen or a web page. The holder's constructor sizes the image from the screen width,
 * which requires the adapter's context to be an Activity.
 */
package com.shop.app.mall.adapter;

import app.core.util.ApiPrefs;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import java.util.List;

public class ShopListProductAdapter extends BaseAdapter {

    public List<ProductEntity> products;
    public Context context;

    public ShopListProductAdapter(Context context, List<ProductEntity> products) {
        this.products = products;
        this.context = context;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shoplist_product, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ImageLoader.loadImage(context, products.get(i).getImage_thumb(), holder.productImg);
        final ProductEntity product = products.get(i);
        holder.productImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ordinary and "second" products open natively, other promotions open the web page
                if (TextUtils.isEmpty(product.getActive())||"second".equals(product.getActive())) {
                    Intent intent = new Intent(getContext(ShopListProductAdapter.this), CommodityDetails.class);
                    intent.putExtra("productId", product.getProduct_id());
                    getContext(ShopListProductAdapter.this).startActivity(intent);
                } else {
                    // The web address is the shop base URL followed by wap/#/product/detail/ and
                    // the product id, with the product name as the page title.
                    Web.openUrl(getContext(ShopListProductAdapter.this), ApiPrefs.getShopUrl() + "wap/#/product/detail/" + product.getProduct_id(), product.getProduct_name(), null);
                }
            }
        });
        // Symbol and price are joined with no space, so "¥" and "19.90" show as "¥19.90".
        holder.productPrice.setText(product.getSymbol_price() + product.getSell_price());
        return view;
    }

    public static Context getContext(ShopListProductAdapter context) {
        return context.context;
    }


    public class ViewHolder {
        @BindView(R2.id.product_img)
        public ImageView productImg;
        @BindView(R2.id.product_price)
        public TextView productPrice;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // mutate gives this view its own copy of the background drawable, so setting alpha to
            // 229 out of 255 does not also change other views that share it.
            productPrice.getBackground().mutate().setAlpha(229);
            // square thumbnails, three per row
            int windowsH = ((Activity) getContext(ShopListProductAdapter.this)).getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dp2px(getContext(ShopListProductAdapter.this), 26.0F);
            // Example: a 1080 px wide screen at density 3 loses 78 px for the 26 dp, leaving 1002,
            // so each image is 334 by 334 px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowsH / 3, windowsH / 3);
            productImg.setLayoutParams(layoutParams);
        }
    }
}
