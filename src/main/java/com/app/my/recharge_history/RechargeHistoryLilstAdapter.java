/*
 * Supplies recharge-history rows to a ListView. getView inflates a row only when no recycled view
 * is offered and stores a ButterKnife-bound ViewHolder in that view's tag. It then fills the
 * holder from the bean at the given position. The adapter keeps a reference to the beans list, so
 * callers change rows by changing that list and notifying the adapter.
 */
package com.app.my.recharge_history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.app.R;

import common.app.pojo.MoneyRechargeHistoryBean;

import app.core.util.DateUtils;
import app.core.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class RechargeHistoryLilstAdapter extends BaseAdapter {
    public Context context;
    public List<MoneyRechargeHistoryBean> beans;
    /**
     * A bean's status is used directly as the index here, so it must be 0, 1 or 2; any other value
     * throws ArrayIndexOutOfBoundsException in getView.
     */
    public int[] statusIcons = {R.mipmap.shenhe, R.mipmap.shenhetongguo, R.mipmap.shenheweitongguo};

    public RechargeHistoryLilstAdapter(Context context, List<MoneyRechargeHistoryBean> beans) {
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.beans = beans;

        this.context = context;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeHistoryLilstAdapter.ViewHolder viewHolder;
        // A recycled row already holds its ViewHolder in its tag, so inflation and view lookup
        // happen once per row view rather than on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recharge_history_item, parent, false);
            viewHolder = new RechargeHistoryLilstAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RechargeHistoryLilstAdapter.ViewHolder) convertView.getTag();
        }

        MoneyRechargeHistoryBean bean = beans.get(position);
        // A null bean leaves the row's views untouched, so a recycled row keeps showing the
        // previous item's text.
        if (bean != null) {

            viewHolder.mMyuser.setText(String.format(context.getString(R.string.username_noinfo), bean.username));
            // w_time is taken as seconds and scaled to milliseconds. The 1000L literal makes the
            // product a long, so 3,000,000 s becomes 3,000,000,000 ms, which is past the int
            // range.
            viewHolder.mWTime.setText(DateUtils.formatMonthDayTime(bean.w_time * 1000L));
            ImageLoader.loadResourceImage(context, statusIcons[bean.status], viewHolder.mStatusImg);
            viewHolder.mBank.setText(bean.payment);
            viewHolder.mNumber.setText(bean.money);
            viewHolder.mToBank.setText(bean.type);
        }
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.statusImg)
        public ImageView mStatusImg;
        @BindView(R.id.myuser)
        public TextView mMyuser;
        @BindView(R.id.w_time)
        public TextView mWTime;
        @BindView(R.id.c_remark)
        public TextView mCRemark;
        @BindView(R.id.bank)
        public TextView mBank;
        @BindView(R.id.number)
        public TextView mNumber;
        @BindView(R.id.to_bank)
        public TextView mToBank;
        @BindView(R.id.remark)
        public TextView mRemark;
        @BindView(R.id.ll_itme)
        public LinearLayout mLlItme;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
