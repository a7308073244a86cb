/*
 * Fills ProductEntity items into integral_list_item rows, showing image, name, price, view count,
 * sale count and a second, struck-through price in huaxian. The price layout depends on sell_type
 * and category_id. Tapping chanpin opens the product, and tapping productGoShop opens StoreDetails
 * for the product's user_id. setProducts supplies the list, and getView reuses rows through a
 * ViewHolder kept as the tag, setting the visibility of productLable, huaxian and productType on
 * each bind so a reused row does not keep its old state.
 */
package com.shop.app.mall.adapter;

import app.core.util.ApiPrefs;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.shop.app.mall.StoreDetails;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.my.Web;

import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends BaseAdapter {

    public List<ProductEntity> products = new ArrayList<>();
    public Context context;
    /**
     * Shared by all rows: the store click handler overwrites it on each tap before starting the
     * activity.
     */
    public Intent intent;

    public IntegralAdapter(Context context) {
        this.context = context;
    }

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
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.integral_list_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ProductEntity product = products.get(i);
        // symbol_price fills priceUnit first and prefixes other prices; the sell_type 2 branch
        // then replaces priceUnit's text.
        String symbol_price = product.getSymbol_price();
        viewHolder.priceUnit.setText(symbol_price);

        // category_id 0 shows the eve_product_type image in productLable and hides huaxian; any
        // other id keeps productLable's space but hides it (INVISIBLE) and shows huaxian.
        if (product.getCategory_id() == 0L) {
            viewHolder.productLable.setVisibility(View.VISIBLE);
            viewHolder.huaxian.setVisibility(View.GONE);
            ImageLoader.loadResourceImage(context, R.mipmap.eve_product_type, viewHolder.productLable);
        } else {
            viewHolder.productLable.setVisibility(View.INVISIBLE);
            viewHolder.huaxian.setVisibility(View.VISIBLE);
            viewHolder.productLook.setText(product.getLook_num() + context.getString(R.string.mall_95like));
        }
        // For sell_type 2 the price is the score, and if sell_price is above 0 the score plus
        // symbol_price and sell_price: score "100", symbol "¥" and sell_price "5" give "100 + ¥5".
        // priceUnit becomes the mall_sorce label and a colon.
        if (product.getSell_type() == 2) {
            viewHolder.productPrice.setText(product.getScore());
            viewHolder.priceUnit.setText(context.getString(R.string.mall_sorce) + ": ");
            // parseDouble throws on a null or non-numeric sell_price, so this branch needs a
            // numeric string.
            if (Double.parseDouble(product.getSell_price()) > 0) {
                viewHolder.productPrice.setText(product.getScore() + " + " + symbol_price + product.getSell_price());
            }
            viewHolder.huaxian.setText("");
        } else if (product.getSell_type() == 3) {
            viewHolder.huaxian.setText("");
            viewHolder.productPrice.setText(product.getSell_price());
        } else {
            // Other types show market_price struck through only when it parses above 0, so "0" or
            // "0.00" leaves huaxian empty; a non-numeric market_price throws here.
            if (Double.parseDouble(product.getMarket_price()) > 0) {
                viewHolder.huaxian.setText(symbol_price + product.getMarket_price());
            } else {
                viewHolder.huaxian.setText("");
            }
            viewHolder.productPrice.setText(product.getSell_price());
        }

        ImageLoader.loadImage(context, product.getImage_thumb(), viewHolder.productImg);
        // productType is shown only for sell_type 100, separate from the price branches above.
        if (product.getSell_type() == 100) {
            viewHolder.productType.setVisibility(View.VISIBLE);
        } else {
            viewHolder.productType.setVisibility(View.GONE);
        }
        viewHolder.productName.setText(product.getProduct_name());
        viewHolder.productLook.setText(product.getLook_num() + context.getString(R.string.mall_95like));
        // productFreight shows the mall_91 label, a colon and sell_num.
        viewHolder.productFreight.setText(context.getString(R.string.mall_91) + ":  " + product.getSell_num());
        viewHolder.huaxian.getPaint().setAntiAlias(true);//抗锯齿
        // The flag is ORed into the existing paint flags, so setting it again on a reused row
        // changes nothing.
        viewHolder.huaxian.getPaint().setFlags(viewHolder.huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中画线
        // Rebinding replaces this listener, so a tap follows the row's current product; an empty,
        // null or "second" active value goes to CommodityDetails, any other value to the wap
        // detail page.
        viewHolder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Sends the product's user_id as the shopId extra to StoreDetails.
        viewHolder.productGoShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, StoreDetails.class);
                intent.putExtra("shopId", product.getUser_id());
                context.startActivity(intent);
            }
        });
        return view;
    }

    public class ViewHolder {
        @BindView(R2.id.product_img)
        public ImageView productImg;
        @BindView(R2.id.product_name)
        public TextView productName;
        @BindView(R2.id.product_price)
        public TextView productPrice;
        @BindView(R2.id.huaxian)
        public TextView huaxian;
        @BindView(R2.id.product_freight)
        public TextView productFreight;
        @BindView(R2.id.product_look)
        public TextView productLook;
        @BindView(R2.id.product_go_shop)
        public TextView productGoShop;
        @BindView(R2.id.product_type)
        public TextView productType;
        @BindView(R2.id.chanpin)
        public LinearLayout chanpin;
        @BindView(R2.id.product_lable)
        public ImageView productLable;
        @BindView(R2.id.price_unit)
        public TextView priceUnit;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
