/*
 * Renders the header row of the wholesale price table: one cell per ShowfieldBean, showing its
 * title on a light grey background. It inflates the same cell layout as
 * ProductDetailPiFaDetailAdapter and sizes cells the same way, so header and value cells line up
 * when both use the same spanCount.
 */
package com.shop.app.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.mall.bean.ProductDetailBean;

import app.core.util.DensityUtil;

import java.util.Collections;
import java.util.List;

/**
 * 批发价格表的表头
 */
public class ProductDetailPiFaTitleAdapter extends RecyclerView.Adapter<ProductDetailPiFaTitleAdapter.ViewHolder> {

    public Context context;
    /**
     * Number of columns the usable screen width is split into. Every new holder divides by it.
     */
    public int spanCount=1;
    public List<ProductDetailBean.ShowfieldBean> titles;

    public ProductDetailPiFaTitleAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount=spanCount;
        // Starts empty so that getItemCount() returns 0 until setTitles is called; setTitles sends
        // no change notification.
        titles= Collections.emptyList();
    }

    public void setTitles(List<ProductDetailBean.ShowfieldBean> titles) {
        this.titles = titles;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductDetailBean.ShowfieldBean bean=titles.get(position);
        holder.position=position;

        // Every header cell gets the same background, which sets it apart from the value cells
        // below.
        holder.productClassName.setBackgroundColor(0xfff3f3f3);
        holder.productClassName.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_pifa_layout, parent, false);
        return new ProductDetailPiFaTitleAdapter.ViewHolder(view);
    }

    /**
     * Inner, not static, because it reads the adapter's context and spanCount when sizing the
     * cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public int position;
        @BindView(4511)
        public TextView productClassName;
        @BindView(4092)
        public LinearLayout itemBody;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 屏幕宽度减去边距后按列数平分
            int width=(((Activity)context).getWindowManager().getDefaultDisplay().getWidth() -DensityUtil.dp2px(context,20))/spanCount;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                    DensityUtil.dp2px(context,30));
            itemBody.setLayoutParams(params);
        }
    }
}
