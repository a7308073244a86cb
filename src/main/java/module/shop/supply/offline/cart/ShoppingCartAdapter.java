/*
 * Inflates the cart row layout once per view, keeps its children in a ViewHolder, and sets the
 * title, price, quantity and check state of the entry at each position again on every bind. The
 * three click handlers change the entry object itself, pass it to the shared ZenmeLixCarImpl
 * through updOne, and then call changed. changed redraws the list and reports the position to
 * OnSelectChangedListener. items must not be null, because getCount reads its size directly.
 */
package module.shop.supply.offline.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.R;

import common.app.mall.db.ZenmeLixCarEntity;
import common.app.mall.db.ZenmeLixCarImpl;

import java.util.List;

/**
 * Rows of the offline (takeout) cart kept in the local DB: a check box, the price and the
 * quantity with -/+ buttons. Checking a row or changing its quantity saves the entry and tells
 * the host, which recomputes the totals.
 */
public class ShoppingCartAdapter extends BaseAdapter {

    public Context context;
    public List<ZenmeLixCarEntity> items;
    public OnSelectChangedListener listener;
    /**
     * One instance serves the updOne calls of every row.
     */
    public ZenmeLixCarImpl shopCar = new ZenmeLixCarImpl();

    public ShoppingCartAdapter(Context context, List<ZenmeLixCarEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itemlistview_item, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.xuanze);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.price = (TextView) convertView.findViewById(R.id.money);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.oldmoney);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.minus = (ImageView) convertView.findViewById(R.id.jian);
            holder.plus = (ImageView) convertView.findViewById(R.id.jia);
            // INVISIBLE keeps the space of the spec picker in the row; GONE removes the delete
            // button's space as well.
            convertView.findViewById(R.id.xuanzeguige).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.shoping_car_del).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ZenmeLixCarEntity item = items.get(position);

        // The title line shows the entry's bar code.
        holder.title.setText(item.getBar_code());
        String score = item.getProduct_score();
        // Points come first, then the money part only if it is positive. Score "10" with sell
        // price "5.5" gives the points label followed by "10 ¥5.5"; a score of "0" or unparsable
        // text gives just "¥5.5".
        if (score != null && parse(score) > 0) {
            holder.price.setText(context.getString(R.string.mall_sorce) + score
                    + (parse(item.getProduct_sellprice()) > 0 ? " ¥" + item.getProduct_sellprice() : ""));
        } else {
            holder.price.setText("¥" + item.getProduct_sellprice());
        }
        // The old price is cleared on every bind, so a recycled row shows none.
        holder.oldPrice.setText("");
        holder.number.setText(String.valueOf(item.getNum()));
        holder.checkBox.setChecked(item.getChoose());

        // Listeners are set again on every bind, so they act on this position's entry.
        holder.checkBox.setOnClickListener(v -> {
            item.setChoose(!item.getChoose());
            shopCar.updOne(item);
            changed(position);
        });
        holder.minus.setOnClickListener(v -> {
            // This button never takes the quantity below 1; at 1 a tap does nothing. The plus
            // button has no upper limit.
            if (item.getNum() > 1) {
                item.setNum(item.getNum() - 1);
                shopCar.updOne(item);
                // The number is set at once; notifyDataSetChanged inside changed then redraws all
                // rows from the entries.
                holder.number.setText(String.valueOf(item.getNum()));
                changed(position);
            }
        });
        holder.plus.setOnClickListener(v -> {
            item.setNum(item.getNum() + 1);
            shopCar.updOne(item);
            holder.number.setText(String.valueOf(item.getNum()));
            changed(position);
        });
        return convertView;
    }

    private void changed(int position) {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectChanged(position);
        }
    }

    /**
     * Null or unparsable text reads as 0: Float.parseFloat throws NullPointerException for null
     * and NumberFormatException for bad text, and both are runtime exceptions.
     */
    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static class ViewHolder {
        CheckBox checkBox;
        TextView title;
        TextView price;
        TextView oldPrice;
        TextView number;
        ImageView minus;
        ImageView plus;
    }

    /**
     * realPosition receives the adapter position that was passed to changed.
     */
    public interface OnSelectChangedListener {
        void onSelectChanged(int realPosition);
    }
}
