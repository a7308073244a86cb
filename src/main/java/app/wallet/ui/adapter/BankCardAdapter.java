/*
 * Binds the bank cards to rows that ViewHolder builds in code. getView reuses a recycled row
 * through its tag and rebinds every text, visibility and click listener on each call, so a
 * recycled row never keeps the state of the card it showed before. setEditable rebinds the whole
 * list so the action views appear or hide.
 */
package app.wallet.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.app.pojo.BankCard;

import app.core.util.DensityUtil;
import app.core.util.ImageLoader;
import base.common.ui.listener.CommodityActionListener;

import java.util.List;

/**
 * The user's bank cards: logo, bank name with the last four digits, and a default mark. In
 * editable mode each row also offers "设为默认" and "删除", reported through onSetDefault and
 * onDelete with the row position. Rows are built in code, so the adapter needs no layout.
 */
public class BankCardAdapter extends BaseAdapter {

    public Context context;
    public List<BankCard.Card> cards;
    public boolean editable;
    /**
     * Read only when an action view is tapped, not when the row is bound, so a listener set after
     * the list is shown still takes effect; while it is null, taps do nothing.
     */
    public CommodityActionListener actionListener;

    public BankCardAdapter(Context context, List<BankCard.Card> cards) {
        this.context = context;
        this.cards = cards;
    }

    public void setActionListener(CommodityActionListener listener) {
        this.actionListener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Visibility of the default and delete views is applied only in getView, so the visible
        // rows must be rebound for the new mode to show.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row stores its holder as the view tag and a recycled row gets it back from there,
        // so no view lookups are repeated.
        if (convertView == null) {
            holder = new ViewHolder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankCard.Card card = cards.get(position);
        ImageLoader.load(context, card.getImage(), holder.logo);
        String number = card.getBankcard() == null ? "" : card.getBankcard();
        // Only the last four characters are shown: "6222001234" gives "1234", a number of four or
        // fewer characters is shown whole, and a null or empty number leaves the parentheses out.
        String tail = number.length() > 4 ? number.substring(number.length() - 4) : number;
        String name = card.getBankname() != null ? card.getBankname() : card.getName();
        holder.nameView.setText(name + (tail.isEmpty() ? "" : "(" + tail + ")"));
        boolean isDefault = "1".equals(card.getIs_default());
        holder.defaultView.setText(isDefault ? "默认" : "设为默认");
        holder.defaultView.setTextColor(isDefault ? Color.rgb(0x00, 0x99, 0x44) : Color.GRAY);
        // A default card always shows its green mark; a non-default card shows the grey "设为默认"
        // only in editable mode.
        holder.defaultView.setVisibility(isDefault || editable ? View.VISIBLE : View.GONE);
        // Replaced on every bind, so the lambda always carries this row's current position; the
        // default card and all rows outside editable mode get no click handler.
        holder.defaultView.setOnClickListener(isDefault || !editable ? null : v -> {
            if (actionListener != null) {
                actionListener.onSetDefault(position);
            }
        });
        holder.deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.deleteView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onDelete(position);
            }
        });
        // The action views are not focusable, so taps on the rest of the row still reach the
        // ListView's item click listener.
        holder.defaultView.setFocusable(false);
        holder.deleteView.setFocusable(false);
        return convertView;
    }

    public static class ViewHolder {
        public final LinearLayout root;
        public final ImageView logo;
        public final TextView nameView;
        public final TextView defaultView;
        public final TextView deleteView;

        public ViewHolder(Context context) {
            int pad = DensityUtil.dip2px(context, 12);
            int logoSize = DensityUtil.dip2px(context, 36);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            logo = new ImageView(context);
            root.addView(logo, new LinearLayout.LayoutParams(logoSize, logoSize));
            nameView = new TextView(context);
            nameView.setPadding(pad, 0, pad, 0);
            // Width 0 with weight 1 lets the name take the space left by the logo and the action
            // views, which pushes those views to the right end of the row.
            root.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            defaultView = new TextView(context);
            defaultView.setPadding(pad, 0, pad, 0);
            root.addView(defaultView);
            deleteView = new TextView(context);
            deleteView.setText("删除");
            root.addView(deleteView);
        }
    }
}
