/*
 * Shows the transfer records as two-column rows. getView builds a row once from two columns made
 * by column and, when a row is recycled, only rewrites its four texts. The texts are found by
 * child index, so getView depends on the order in which the row adds its columns and each column
 * adds its two lines.
 */
package app.wallet.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pojo.TransferFeeBean;

import app.core.util.DensityUtil;
import app.core.util.TimeText;

import java.util.List;

/**
 * 转账记录: the other side and remark on the left, amount and time on the right. Rows are built in
 * code, so the adapter needs no layout.
 */
public class RecordAdapter extends BaseAdapter {

    public Context context;
    public List<TransferFeeBean.Recode> records;

    public RecordAdapter(Context context, List<TransferFeeBean.Recode> records) {
        this.context = context;
        this.records = records;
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
        // Any LinearLayout handed back by the list is taken to be a row built here; otherwise a
        // new row is built.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            int pad = DensityUtil.dip2px(context, 12);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            // The left column gets weight 1 and fills the width left over by the right column,
            // which keeps amount and time at the right edge.
            row.addView(column(context, Gravity.START), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(column(context, Gravity.END));
        }
        TransferFeeBean.Recode record = records.get(position);
        LinearLayout left = (LinearLayout) row.getChildAt(0);
        LinearLayout right = (LinearLayout) row.getChildAt(1);
        ((TextView) left.getChildAt(0)).setText(record.username);
        ((TextView) left.getChildAt(1)).setText(record.remark);
        ((TextView) right.getChildAt(0)).setText(record.number);
        ((TextView) right.getChildAt(1)).setText(TimeText.ofSeconds(record.w_time));
        return row;
    }

    /** A column of two lines, the top one black and the bottom one grey. */
    public static LinearLayout column(Context context, int gravity) {
        // Child 0 is the black top line and child 1 the grey bottom line; getView writes to them
        // by these indexes.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(gravity);
        TextView top = new TextView(context);
        top.setTextColor(Color.BLACK);
        column.addView(top);
        TextView bottom = new TextView(context);
        bottom.setTextColor(Color.GRAY);
        column.addView(bottom);
        return column;
    }
}
