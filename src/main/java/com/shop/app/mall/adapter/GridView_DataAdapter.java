/*
 * Shows ProductEntity items in a grid, each cell with image, name and price, and opens a product
 * page when the cell's chanpin area is tapped. setProducts swaps the backing list, getView reuses
 * cells through a ViewHolder kept as the view's tag, and the click handler picks between the
 * CommodityDetails screen and a web page from the product's active value.
 */
package com.shop.app.mall.adapter;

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
import com.shop.app.mall.CommodityDetails;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.my.Web;

import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridView_DataAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setProducts is called; a null list passed to
     * setProducts makes getCount throw.
     */
    public List<ProductEntity> products=new ArrayList<>();
    public Context context;

    public GridView_DataAdapter(Context context) {
        this.context = context;
    }
    /**
     * Only swaps the reference; nothing here calls notifyDataSetChanged.
     */
    public void setProducts(List<ProductEntity> products) {
        this.products = products;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.gridview_dataitem,viewGroup,false);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) view.getTag();
        }
        ProductEntity product=products.get(i);
        ImageLoader.loadImage(context,product.getImage(),viewHolder.productImg);
        viewHolder.productName.setText(product.getProduct_name());
        // The price text is the yuan sign, a space, sell_price and then the mall_64 string, so
        // sell_price "9.90" gives "¥ 9.90" followed by that string.
        viewHolder.productPrice.setText("¥ "+product.getSell_price()+context.getString(R.string.mall_64));
        // A new listener is set on every bind and replaces the one left from the cell's previous
        // item, so a tap always uses the product now shown.
        viewHolder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty active value, or "second", opens CommodityDetails with the
                // product id; any other value opens the shop's wap detail page for that id through
                // Web.
                if (TextUtils.isEmpty(product.getActive()) || "second".equals(product.getActive())) {
                    Intent intent = new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId", product.getProduct_id());
                    context.startActivity(intent);
                } else {
                    String url = ApiPrefs.getShopUrl() + "wap/#/product/detail/" + product.getProduct_id();
                    Web.openPage(context, url, product.getProduct_name(), null);
                }

            }
        });
        return view;
    }

    /**
     * An inner non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        @BindView(R2.id.product_img)
        public ImageView productImg;
        @BindView(R2.id.product_name)
        public TextView productName;
        @BindView(R2.id.product_price)
        public TextView productPrice;
        @BindView(R2.id.chanpin)
        public LinearLayout chanpin;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
