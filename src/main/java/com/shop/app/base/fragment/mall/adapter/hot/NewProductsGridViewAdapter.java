/*
 * Fills a grid with hot products from a replaceable list. getView inflates
 * new_products_gridview_item only for new cells and reuses the ViewHolder stored in the tag. Each
 * cell shows image, sell price and product name, the name going into mOtherBuyCount. An image
 * click opens either the native CommodityDetails screen or a web detail page, chosen by the
 * product's active value.
 */
package com.shop.app.base.fragment.mall.adapter.hot;

import app.core.util.ApiPrefs;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.shop.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.shop.app.mall.CommodityDetails;

import app.core.util.ImageLoader;

import common.app.my.Web;

import java.util.ArrayList;
import java.util.List;

public class NewProductsGridViewAdapter extends BaseAdapter {
    public Context context;
    /**
     * Starts empty, so getCount returns 0 before setProducts; a null list passed later makes
     * getCount throw.
     */
    public List<HotActiveVideoBean.HotsBean.ListBean> products = new ArrayList<>();

    public NewProductsGridViewAdapter(Context context) {
        this.context = context;
    }

    public void setProducts(List<HotActiveVideoBean.HotsBean.ListBean> products) {
        // Stores the given list without refreshing; the grid shows it only after the caller
        // notifies the adapter.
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_products_gridview_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        HotActiveVideoBean.HotsBean.ListBean product = products.get(position);

        ImageLoader.loadImage(context, product.getImage(), holder.mImg);
        holder.mPrice.setText(product.getSell_price());

        holder.mOtherBuyCount.setText(product.getProduct_name());

        holder.mImg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                // A null or empty active value, or "second", opens CommodityDetails with the
                // product id; any other value opens the web page titled with the product name.
                if(TextUtils.isEmpty(product.getActive()) || "second".equals(product.getActive())){
                    Intent intent= new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId",product.getProduct_id());
                    context.startActivity(intent);
                }else{
                    // The detail path is appended to getShopUrl() with no separator added.
                    Web.start(context,
                            ApiPrefs.getShopUrl() + "wap/#/product/detail/" + product.getProduct_id(),//URL
                            product.getProduct_name(),
                            null);
                }


            }
        });

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R2.id.img)
        public ImageView mImg;
        @BindView(R2.id.price)
        public TextView mPrice;
        @BindView(R2.id.other_buy_count)
        public TextView mOtherBuyCount;

        @BindView(R2.id.product_layout)
        public LinearLayout mProductLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
