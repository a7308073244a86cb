package module.main.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pojo.Bank;

import app.core.util.DensityUtil;
import base.app.ui.listener.OnItemActionListener;

import java.util.List;

/**
 * The banks (and account types) a card can be bound to. The row of the bank whose id is selectedId
 * is marked with "✓"; a tap reports the row position through onItemClick. Rows are built in code,
 * so the adapter needs no layout.
 */
public class BankListAdapter extends BaseAdapter {

    public Context context;
    public List<Bank> banks;
    public String selectedId;
    public OnItemActionListener onItemActionListener;

    public BankListAdapter(Context context, List<Bank> banks, String selectedId) {
        this.context = context;
        this.banks = banks;
        this.selectedId = selectedId;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.onItemActionListener = listener;
    }

    @Override
    public int getCount() {
        return banks == null ? 0 : banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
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
            row.setGravity(Gravity.CENTER_VERTICAL);
        }
        Bank bank = banks.get(position);
        boolean selected = selectedId != null && selectedId.equals(bank.getId());
        row.setText(selected ? bank.getName() + "  ✓" : bank.getName());
        row.setTextColor(selected ? Color.rgb(0x00, 0x99, 0x44) : Color.DKGRAY);
        row.setOnClickListener(v -> {
            if (onItemActionListener != null) {
                onItemActionListener.onItemClick(position);
            }
        });
        return row;
    }
}
