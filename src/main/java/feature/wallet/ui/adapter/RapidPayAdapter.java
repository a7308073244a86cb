/*
 * Binds rapid-pay records to list rows built in code. Each row has a weighted left column from
 * RecordAdapter.column holding name and time, and a black amount text on the right. A recycled
 * LinearLayout row is refilled rather than rebuilt.
 */
package feature.wallet.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.my.beans.RapidPayBean;

import app.core.util.DensityUtil;
import app.core.util.TimeText;
import app.wallet.ui.adapter.RecordAdapter;

import java.util.List;

/**
 * 快捷支付记录: payer and time on the left, amount on the right. Rows are built in code, so the
 * adapter needs no layout.
 */
public class RapidPayAdapter extends BaseAdapter {

    public Context context;
    /**
     * May be null, in which case getCount reports 0.
     */
    public List<RapidPayBean.ListBean.DataBean> records;

    public RapidPayAdapter(Context context, List<RapidPayBean.ListBean.DataBean> records) {
        this.context = context;
        this.records = records;
    }

    /** Shows records (the screen passes its own, refilled list) and redraws. */
    public void setData(List<RapidPayBean.ListBean.DataBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // Only a LinearLayout is reused, since getView reads the child structure it built below.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            int pad = DensityUtil.dip2px(context, 12);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            // Zero width with weight 1 gives the left column all space the amount does not take.
            // The column is later read as a LinearLayout whose first two children are TextViews.
            row.addView(RecordAdapter.column(context, Gravity.START), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView money = new TextView(context);
            money.setTextColor(Color.BLACK);
            // Added with the default wrap-content layout params, so the amount sits at the right
            // edge.
            row.addView(money);
        }
        // Every field is set on each call, because a recycled row still shows the previous record.
        RapidPayBean.ListBean.DataBean record = records.get(position);
        LinearLayout left = (LinearLayout) row.getChildAt(0);
        ((TextView) left.getChildAt(0)).setText(record.username);
        ((TextView) left.getChildAt(1)).setText(TimeText.ofSeconds(record.w_time));
        ((TextView) row.getChildAt(1)).setText(record.money);
        return row;
    }
}
