/*
 * Fills one row per PayWal from the shared list. It builds a row of logo, name and memo the first
 * time and reuses a recycled LinearLayout afterwards, assuming such a view was built here with the
 * image first and the two texts after it. Each bind sets all three children, and no click handling
 * is attached to the row.
 */
package module.shop.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.app.pojo.RechargeWay;

import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.util.List;

/**
 * 支付方式 list of the recharge screen: logo, name and note of each way to pay. Rows are built in
 * code, so the adapter needs no layout; the screen handles the taps.
 */
public class PayWayAdapter extends BaseAdapter {

    public Context context;
    public List<RechargeWay.PayWal> payWays;

    public PayWayAdapter(Context context, List<RechargeWay.PayWal> payWays) {
        this.context = context;
        this.payWays = payWays;
    }

    @Override
    public int getCount() {
        return payWays == null ? 0 : payWays.size();
    }

    @Override
    public Object getItem(int position) {
        return payWays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            int pad = DensityUtil.dip2px(context, 14);
            // The logo is a fixed 28 dp square, converted to pixels for the current screen
            // density.
            int logoSize = DensityUtil.dip2px(context, 28);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(logoSize, logoSize));
            TextView name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setPadding(pad, 0, pad, 0);
            row.addView(name);
            TextView memo = new TextView(context);
            memo.setTextColor(Color.GRAY);
            row.addView(memo);
        }
        // memo may be null; it is then shown as empty, so a recycled row does not keep an earlier
        // memo.
        RechargeWay.PayWal way = payWays.get(position);
        // The load is repeated on every bind, with this row's ImageView as the target.
        ImageLoader.load(context, way.logo, (ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(way.name);
        ((TextView) row.getChildAt(2)).setText(way.memo == null ? "" : way.memo);
        return row;
    }
}
