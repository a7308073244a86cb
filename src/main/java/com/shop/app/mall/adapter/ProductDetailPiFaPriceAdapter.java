/*
 * Lists the rows of the wholesale price table in an AdapterView. Each PriceBean becomes one row,
 * and its fields are shown by a horizontal RecyclerView backed by a new
 * ProductDetailPiFaDetailAdapter. Row views are reused through a ViewHolder stored as the view's
 * tag, but the layout manager and the inner adapter are rebuilt on every getView call.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.mall.bean.WholesaleConfigBean;

import java.util.Collections;
import java.util.List;

/**
 * 批发价格表，每行是一个横向的单元格列表
 */
public class ProductDetailPiFaPriceAdapter extends BaseAdapter {

    public Context context;
    public List<WholesaleConfigBean.PriceBean> prices;

    public ProductDetailPiFaPriceAdapter(Context context) {
        this.context = context;
        // Starts empty so that getCount() returns 0 until setPrices is called.
        prices= Collections.emptyList();
    }

    public void setPrices(List<WholesaleConfigBean.PriceBean> prices) {
        this.prices = prices;
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder as a tag, so inflation and binding happen
        // only for new views.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.product_detail_pifa_price_list_layout, viewGroup, false);
        viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        }
        else
            viewHolder=(ViewHolder) view.getTag();

        WholesaleConfigBean.PriceBean bean= prices.get(i);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        // Cells of a row are laid out left to right in a single line.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        viewHolder.itemBody.setLayoutManager(linearLayoutManager);
        // The field count becomes spanCount, so a row's cells split the screen width evenly. For
        // example, 3 fields give three cells of a third each.
        ProductDetailPiFaDetailAdapter adapter=new ProductDetailPiFaDetailAdapter(context,bean.getFields().size());
        adapter.setPrices(bean.getFields());
        viewHolder.itemBody.setAdapter(adapter);
        return view;
    }

    public class ViewHolder  {
        @BindView(4092)
        public RecyclerView itemBody;

        public ViewHolder(View view) {
            // Binds item_body from the row view; this holder is plain and is not a RecyclerView
            // holder.
            ButterKnife.bind(this, view);
        }
    }
}
