/*
 * Fills ListView rows, one per ReceiptRecordBean, and reuses row views through a holder kept in
 * each view's tag. Each row shows the paid amount after a label and a colon, a fixed type label,
 * the remark after a label, and the pay time formatted by DensityUtil.formatTimestamp.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.bean.ReceiptRecordBean;

import app.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceiptRecordAdapter extends BaseAdapter {

    public Context context;
    /**
     * Empty until setRecords swaps in a list; the swap itself does not redraw.
     */
    public List<ReceiptRecordBean> records = new ArrayList<>();

    public ReceiptRecordAdapter(Context context){
        this.context = context;
    }

    public void setRecords(List<ReceiptRecordBean> records){
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_receipt_record, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ReceiptRecordBean bean = records.get(i);
        // The label and the amount are joined with a colon; for example, a label followed by ":"
        // and 25.5 gives label:25.5.
        viewHolder.shoukuan.setText(context.getString(R.string.mall_1272) + ":" + bean.getPrice_pay());
        viewHolder.type.setText(context.getString(R.string.mall_87));
        viewHolder.remark.setText(context.getString(R.string.mall_88) + bean.getRemark());
        // Concatenation turns the pay time into text, whatever its type, before it is formatted.
        viewHolder.payTime.setText(DensityUtil.formatTimestamp("" + bean.getPay_time()));

        return view;
    }

    public class ViewHolder {

        @BindView(R2.id.shoukuan)
        public TextView shoukuan;
        @BindView(R2.id.remark)
        public TextView remark;
        @BindView(R2.id.pay_time)
        public TextView payTime;
        @BindView(R2.id.type)
        public TextView type;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
