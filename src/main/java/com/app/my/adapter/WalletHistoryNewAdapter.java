/*
 * List adapter for wallet history entries, one row per entry with amount, type, remark, time and
 * remaining balance. getView recycles rows through a ViewHolder kept as the row's tag and formats
 * each entry: the timestamp in seconds becomes a date-time string, and the amount is colored and
 * signed by whether it parses as positive.
 */
package com.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pojo.WalletHistory;
import com.cytetro.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WalletHistoryNewAdapter extends BaseAdapter {

    public List<WalletHistory.History> histories;
    public Context context;
    /**
     * One formatter is shared by every row; it uses the device's default locale and time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public WalletHistoryNewAdapter(Context context, List<WalletHistory.History> histories) {
        this.histories = histories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.wallet_history_new_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String inOut = histories.get(position).number;
        // Appending "" turns a null type name into the text "null" instead of passing null to
        // setText.
        String type = histories.get(position).typname + "";
        // w_time is in seconds; multiplying by 1000L gives milliseconds for Date, computed in
        // long. Example: 60 becomes 60000 ms, one minute past the epoch.
        Date date = new Date(histories.get(position).w_time * 1000L);
        String time = dateFormat.format(date);
        String remark = histories.get(position).remark;
        // The amount string must parse as a float: a non-numeric value throws
        // NumberFormatException and null throws NullPointerException. Positive amounts turn red
        // and get a "+" unless one is present, so "5.00" becomes "+5.00" and "+5" stays; zero and
        // negatives, such as "0" or "-3", turn green and keep their text.
        if (Float.valueOf(inOut) > 0) {
            holder.inout.setTextColor(context.getResources().getColor(R.color.red));
            if (!inOut.startsWith("+")) {
                inOut = "+" + inOut;
            }
            holder.inout.setText(inOut);
        } else {
            holder.inout.setTextColor(context.getResources().getColor(R.color.green));
            holder.inout.setText(inOut);
        }
        holder.type.setText(type);
        holder.remark.setText(remark + "");
        holder.time.setText(time);
        // The remaining balance is shown as received, without formatting.
        holder.yue.setText(histories.get(position).remain);
        return view;
    }

    public class ViewHolder {
        @BindView(R.id.remark)
        public TextView remark;
        @BindView(R.id.inout)
        public TextView inout;
        @BindView(R.id.yue)
        public TextView yue;
        @BindView(com.od.R.id.time)
        public TextView time;
        @BindView(R.id.type)
        public TextView type;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
