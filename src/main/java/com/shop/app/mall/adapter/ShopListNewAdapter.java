/*
 * Shows a list of shops. Each row has a logo, a name, a line with sales and product counts, a
 * go-shop link and a nested grid of the shop's products. getView recycles rows through the holder
 * in the view tag, reloads every field from the bean at that position, and gives the products to a
 * fresh ShopListProductAdapter. Tapping the link opens StoreDetails with the shop's user id. The
 * adapter's context is used both to inflate rows and to start activities.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.shop.app.mall.StoreDetails;
import com.shop.app.mall.bean.BusinessBean;

import common.app.ui.view.NoScrollGridView;

import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopListNewAdapter extends BaseAdapter {
    /**
     * Starts empty, so the adapter reports no rows until setItems supplies data.
     */
    public List<BusinessBean.ListBean.DataBean> items = new ArrayList<BusinessBean.ListBean.DataBean>();
    public Context context;

    public ShopListNewAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<BusinessBean.ListBean.DataBean> items) {
        // Only swaps the reference; nothing here asks the list view to redraw.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching to it, so the row takes the parent's
            // layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.shoplist_item_new, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BusinessBean.ListBean.DataBean business = items.get(position);
        ImageLoader.loadImage(context, business.getLogo(), holder.businessLogo);
        holder.businessName.setText(business.getName());
        StringBuilder numberLabel = new StringBuilder();
        // Joins three resource strings around the two counts. For example, sell_num 12 and
        // product_num 5 give mall_91, "12", a space, mall_92, "5", mall_93.
        numberLabel.append(context.getString(R.string.mall_91)).append(business.getSell_num()).append(" ").append(context.getString(R.string.mall_92)).append(business.getProduct_num()).append(context.getString(R.string.mall_93));
        holder.businessContent.setText(numberLabel.toString());
        // Replaced on every bind, so a recycled row always opens the shop it currently shows.
        holder.goShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(ShopListNewAdapter.this), StoreDetails.class);
                // The user id is sent as a string extra named shopId.
                intent.putExtra("shopId", "" + business.getUser_id());
                getContext(ShopListNewAdapter.this).startActivity(intent);
            }
        });
        // A null or empty product list hides the grid. The else branch sets the grid visible
        // again, because a recycled row may have been hidden.
        if (business.getProducts() == null || business.getProducts().size() < 1) {
            holder.shopProductList.setVisibility(View.GONE);
        } else {
            ShopListProductAdapter productAdapter = new ShopListProductAdapter(context, business.getProducts());
            holder.shopProductList.setAdapter(productAdapter);
            holder.shopProductList.setVisibility(View.VISIBLE);
        }
        return convertView;

    }

    public static Context getContext(ShopListNewAdapter context) {
        return context.context;
    }


    public class ViewHolder {
        @BindView(R.id.business_logo)
        public ImageView businessLogo;
        @BindView(R.id.business_name)
        public TextView businessName;
        @BindView(R.id.business_content)
        public TextView businessContent;
        @BindView(R.id.go_shop)
        public TextView goShop;
        @BindView(R.id.dianpu)
        public LinearLayout dianpu;
        @BindView(R.id.shop_product_list)
        public NoScrollGridView shopProductList;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
