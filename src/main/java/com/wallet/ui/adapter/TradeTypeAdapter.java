package com.wallet.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pojo.WalletHistory;

import app.core.util.DensityUtil;

import java.util.List;

/**
 * Filter list of the wallet history: one row with the name of each trade type. Rows are built in
 * code, so the adapter needs no layout; the screen handles the taps.
 */
public class TradeTypeAdapter extends BaseAdapter {

    public Context context;
    public List<WalletHistory.TradeType> types;

    public TradeTypeAdapter(Context context, List<WalletHistory.TradeType> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(context);
            int pad = DensityUtil.dip2px(context, 14);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER);
        }
        row.setText(types.get(position).name);
        return row;
    }
}
