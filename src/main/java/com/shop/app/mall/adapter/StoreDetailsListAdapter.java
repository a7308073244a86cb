/*
 * Lists a store's product categories; each row shows the category name, a link to the full product
 * list for that category and an embedded grid of its products. Each bind builds a fresh
 * StoreDetailsAdapter over the category's products, so the inner grid matches the bound category
 * even when the row view is recycled.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.CommodityList;

import common.app.mall.bean.SupplyProductBean;
import common.app.ui.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailsListAdapter extends BaseAdapter{

    private List<SupplyProductBean> products = new ArrayList<>();

    /**
     * uid is forwarded unchanged as the "uid" extra when a row's more link is tapped.
     */
    public StoreDetailsListAdapter(Context context, List<SupplyProductBean> products, String uid) {
        this.products = products;
        this.uid = uid;
        this.context = context;
    }

    private Context context;
    private String uid;
    @Override
    public int getCount() {
        return null==products?0:products.size();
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
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supplyproduct,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        final SupplyProductBean product = products.get(position);

        holder.classTitle.setText(product.getName());

        // The listener is replaced on every bind, so a recycled row opens the list for the
        // category it now shows; the category id is sent as a string under scateId.
        holder.newsGoodsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //商家商品列表
                Intent intent = new Intent(context, CommodityList.class);
                intent.putExtra("fromActivity","business_class");
                intent.putExtra("uid",uid);
                intent.putExtra("scateId",""+product.getId());
                context.startActivity(intent);

            }
        });

        // A new inner adapter is made on every bind instead of being reused, which ties the grid
        // to this category's product_arr.
        StoreDetailsAdapter adapter = new StoreDetailsAdapter(context,product.getProduct_arr());
        holder.gridview.setAdapter(adapter);
        return convertView;
    }

    class ViewHolder{
        @BindView(R2.id.class_title)
        TextView classTitle;
        @BindView(R2.id.news_goods_more)
        TextView newsGoodsMore;
        @BindView(R2.id.gridview)
        NoScrollGridView gridview;


        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
