/*
 * Lists mall floors, one MallBean per row. Each row shows the category name, a floor number taken
 * from its position, a product total, and a nested grid of that floor's products. getView creates
 * a new LoucengAdapters for each bind and sets it on the nested grid, so a recycled row never
 * shows the previous floor's products. The "more" link opens CommodityList filtered by the floor's
 * category id.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.base.fragment.mall.model.MallBean;
import com.shop.app.mall.CommodityList;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.ui.view.NoScrollGridView;

import java.util.List;

public class MallFragmentAdapter extends BaseAdapter {

    public Context context;

    /**
     * The list is stored by reference and is not copied. A null list makes getCount throw.
     */
    public MallFragmentAdapter(Context context, List<MallBean> mallBeans) {
        this.context = context;
        this.mallBeans = mallBeans;
    }

    public List<MallBean> mallBeans;


    @Override
    public int getCount() {
        return mallBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mallBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_louceng, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MallBean mallBean = mallBeans.get(position);
        holder.mallitemTypeName.setText(mallBean.getCategory_name());
        // Becomes the nested grid's data. The products are not copied, so the nested adapter reads
        // this same list.
        List<ProductEntity> productentier = mallBean.getSub_products();
        //  子模型

        LoucengAdapters loucengAdapter = new LoucengAdapters(context);
        // A new child adapter is created on every getView, including for recycled rows, and
        // replaces the grid's earlier adapter.
        loucengAdapter.setProducts(productentier);
        holder.productLouceng.setAdapter(loucengAdapter);
        // position + 1 is added as numbers before "F" is appended, so position 0 shows "1F" and
        // position 2 shows "3F".
        holder.loucengNum.setText(position + 1 + "F");
        // The product total sits between the mall_75 and mall_76 strings.
        holder.loucengSum.setText(context.getString(R.string.mall_75) + mallBean.getSub_products_total() + context.getString(R.string.mall_76));
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on each tap into the shared listIntent field.
                listIntent = new Intent(context, CommodityList.class);
                listIntent.putExtra("fromActivity", "class");
                // The category id is sent as a String extra, so a receiver reading it as a number
                // would not find it.
                listIntent.putExtra("cid", mallBean.getCategory_id()+"");
                context.startActivity(listIntent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        @BindView(R2.id.louceng_title)
        public LinearLayout loucengTitle;
        @BindView(R2.id.more)
        public TextView more;
        @BindView(R2.id.louceng_sum)
        public TextView loucengSum;
        @BindView(R2.id.louceng_num)
        public TextView loucengNum;
        @BindView(R2.id.mallitem_type_name)
        public TextView mallitemTypeName;
        @BindView(R2.id.product_louceng)
        public NoScrollGridView productLouceng;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public Intent listIntent;
}
