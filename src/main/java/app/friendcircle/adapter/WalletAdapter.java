/*
 * getView reuses any LinearLayout it is handed and otherwise builds a centred cell with two
 * TextViews; either way it then writes the item's balance and title into them.
 */
package app.friendcircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.my.Wallet;

import app.core.util.DensityUtil;

import java.util.List;

/**
 * Grid of the user's wallets: each cell shows the balance above the wallet title. Cells are built
 * in code, so the adapter needs no layout.
 */
public class WalletAdapter extends BaseAdapter {

    public Context context;
    public List<Wallet.WalletItem> items;

    public WalletAdapter(Context context, List<Wallet.WalletItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives no cells instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        TextView balanceView;
        TextView titleView;
        // A recycled cell is recognised by its type, and its two TextViews are read back by child
        // index, so the build order below, balance first, must match.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
            balanceView = (TextView) cell.getChildAt(0);
            titleView = (TextView) cell.getChildAt(1);
        } else {
            // 10dp padding on every side keeps neighbouring grid cells apart.
            int pad = DensityUtil.dip2px(context, 10);
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(pad, pad, pad, pad);
            balanceView = new TextView(context);
            balanceView.setTextColor(Color.BLACK);
            balanceView.setGravity(Gravity.CENTER);
            cell.addView(balanceView);
            titleView = new TextView(context);
            titleView.setTextColor(Color.GRAY);
            titleView.setGravity(Gravity.CENTER);
            cell.addView(titleView);
        }
        Wallet.WalletItem item = items.get(position);
        balanceView.setText(item.balance);
        titleView.setText(item.title);
        return cell;
    }
}
