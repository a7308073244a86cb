/*
 * Shows the product lines of one order group in a list: image, name, spec and stock text,
 * quantity, and a price split into whole and fractional parts. getView reuses recycled rows
 * through the ViewHolder kept in the view tag. payMode chooses between the score price with a
 * score label and the sell price with the item's own currency symbol.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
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
import com.shop.app.mall.bean.ConfirmOrderBean_list_products_product_list;

import app.core.util.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderItemNewAtapter extends BaseAdapter {

    /**
     * Compared with "0" in getView: "0" selects the score price and any other value selects the
     * sell price; a null value would throw at that comparison.
     */
    public String             payMode;
    public Context                                   context;
    public List<ConfirmOrderBean_list_products_product_list> products = new ArrayList<>();

    public ConfirmOrderItemNewAtapter(Context context, List<ConfirmOrderBean_list_products_product_list> products,String mode) {
        // The list is stored by reference, replacing the initial empty list, and getCount and
        // getView read it directly.
        this.products = products;
        this.context = context;
        this.payMode = mode;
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
    public View getView(int position, View view, ViewGroup parent) {
        final ConfirmOrderItemNewAtapter.ViewHolder viewHolder;
        // Inflates only when no recycled view is offered; the new holder rides in the view tag so
        // reused rows skip the lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.confirmorder_item_item_new, parent, false);
            viewHolder = new ConfirmOrderItemNewAtapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ConfirmOrderItemNewAtapter.ViewHolder) view.getTag();
        }
        ConfirmOrderBean_list_products_product_list item = products.get(position);

        ImageLoader.loadImage(context, item.getImage(), viewHolder.img);
        viewHolder.title.setText(item.getProduct_name());
        StringBuilder shuxing = new StringBuilder(item.getSpec_name());
        // The tab separates spec from stock only when a spec is present. For example, spec "Red"
        // with stock "5" gives "Red\t", then the stock label, then "：5"; an empty spec gives just
        // the stock part.
        if(!TextUtils.isEmpty(shuxing)){
            shuxing.append("\t");
        }
        if(!TextUtils.isEmpty(item.getStock())){
            shuxing.append(context.getString(R.string.mall_kucun));
            shuxing.append("：");
            shuxing.append(item.getStock());
        }
        viewHolder.shuxing.setText(shuxing
                .toString());
        viewHolder.sum.setText("x" + item.getTotal_num());

        // Prices are rounded half up to two places, then cut at the decimal point into money and
        // xiaoshu: "12.5" becomes "12.50", shown as "12" and ".50". With scale 2 the plain string
        // always contains a point, so indexOf never returns -1 here.
        if(payMode.equals("0")) {
            BigDecimal xianjinBigDecimal = new BigDecimal(item.getTotal_score_price());
            String xianjinStr = xianjinBigDecimal.setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString();
            int indexxianjin = xianjinStr.indexOf(".");
            String xianjindata1 = xianjinStr.substring(0, indexxianjin);
            String xianjindata2 = xianjinStr.substring(indexxianjin, xianjinStr.length());
            viewHolder.money.setText(xianjindata1);
            viewHolder.xiaoshu.setText(xianjindata2);
            // Score mode labels the figure with the score string; the other branch uses the item's
            // own price symbol.
            viewHolder.biaozhi.setText(context.getString(R.string.mall_sorce));
        }else{
            BigDecimal xianjinBigDecimal = new BigDecimal(item.getSell_price());
            String xianjinStr = xianjinBigDecimal.setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString();
            int indexxianjin = xianjinStr.indexOf(".");
            String xianjindata1 = xianjinStr.substring(0, indexxianjin);
            String xianjindata2 = xianjinStr.substring(indexxianjin, xianjinStr.length());
            viewHolder.money.setText(xianjindata1);
            viewHolder.xiaoshu.setText(xianjindata2);
            viewHolder.biaozhi.setText(item.getSymbol_price());
        }
        return view;
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; its fields are filled by the
     * ButterKnife binding.
     */
    public class ViewHolder {
        @BindView(R.id.img)
        public ImageView img;
        @BindView(R.id.title)
        public TextView  title;
        @BindView(R.id.shuxing)
        public TextView  shuxing;
        @BindView(R.id.biaozhi)
        public TextView  biaozhi;
        @BindView(R.id.money)
        public TextView  money;
        @BindView(R.id.xiaoshu)
        public TextView  xiaoshu;
        @BindView(R.id.pricelin)
        public LinearLayout pricelin;
        @BindView(R.id.sum)
        public TextView  sum;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
