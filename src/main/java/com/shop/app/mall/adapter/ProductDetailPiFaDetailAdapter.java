/*
 * Renders one row of the wholesale price table as horizontal cells, one per PriceBean. The first
 * cell shows the bean's name in a dark color, and every later cell shows a price range or a single
 * value in a highlight color. The inner ViewHolder reads context and spanCount from the enclosing
 * adapter to size each cell, so the context must be an Activity.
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
import com.shop.app.mall.bean.WholesaleConfigBean;

import app.core.util.DensityUtil;

import java.util.Collections;
import java.util.List;

/**
 * 批发价格行的单元格列表，首格为名称
 */
public class ProductDetailPiFaDetailAdapter extends RecyclerView.Adapter<ProductDetailPiFaDetailAdapter.ViewHolder> {

    public Context context;
    /**
     * Number of columns the usable screen width is split into. Every new holder divides by this
     * value.
     */
    public int spanCount=1;
    public List<WholesaleConfigBean.PriceBean> prices;

    public ProductDetailPiFaDetailAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount=spanCount;
        // Starts empty so that getItemCount() returns 0 until setPrices is called.
        prices= Collections.emptyList();
    }

    /**
     * Only the list reference is replaced and no change notification is sent, so an attached
     * RecyclerView is not redrawn by this call alone.
     */
    public void setPrices(List<WholesaleConfigBean.PriceBean> prices) {
        this.prices = prices;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WholesaleConfigBean.PriceBean bean=prices.get(position);
        holder.position=position;

        // The first cell of a row acts as its label and shows the name, not a price.
        if (position==0){
            holder.productClassName.setText(bean.getName());
            holder.productClassName.setTextColor(0xff111111);
        }else {
            // A range is shown only when min is above zero and not above max. With min 10 and max
            // 20 the cell shows "10-20". With min 0, or with min 30 and max 20, the cell falls
            // back to the value.
            if (bean.getMin_price()<=0||bean.getMin_price()>bean.getMax_price()){
                holder.productClassName.setText(""+bean.getValue());
            }else {
                holder.productClassName.setText(bean.getMin_price()+"-"+bean.getMax_price());
            }
            holder.productClassName.setTextColor(0xff28caf3);
        }

    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_pifa_layout, parent, false);
        return new ProductDetailPiFaDetailAdapter.ViewHolder(view);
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
