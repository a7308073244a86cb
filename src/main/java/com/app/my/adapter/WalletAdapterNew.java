/*
 * List adapter that shows one row per wallet with its name, balance and logo. getView reuses
 * recycled rows through a ViewHolder kept as the row's tag, then writes the current wallet's
 * values into it; the holder also keeps the wallet's field value, readable from the row's tag.
 */
package com.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pojo.WalletInfo;
import com.cytetro.app.R;

import app.core.util.ImageLoader;

import java.util.List;

public class WalletAdapterNew extends BaseAdapter {
    public Context context;
    public List<WalletInfo.Wallet> wallets;

    public WalletAdapterNew(Context context, List<WalletInfo.Wallet> wallets) {
        this.context = context;
        this.wallets = wallets;
    }

    @Override
    public int getCount() {
        return wallets.size();
    }

    @Override
    public Object getItem(int position) {
        return wallets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when wallets are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView inflates a new row; recycled rows keep their holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wallet_item_new, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Overwritten on each bind, so after recycling the holder reflects the wallet now shown,
        // not the previous one.
        holder.field = wallets.get(position).getField();
        holder.key.setText(wallets.get(position).getName());

        // The balance is shown as the string received, with no parsing or formatting.
        String amount = wallets.get(position).getBalance();
        holder.value.setText(amount);
        ImageLoader.loadImage(context, wallets.get(position).getLogo(), holder.ivShop);
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.tv_shopping_voucher_title)
        public TextView key;
        @BindView(R.id.tv_shopping_voucher)
        public TextView value;
        @BindView(R.id.iv_shop)
        public ImageView ivShop;
        public String field;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
