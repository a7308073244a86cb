/*
 * Binds a list of POPBean entries to rows of one item layout for display in a ListView. The owner
 * passes the list with setItems and then calls notifyDataSetChanged. getView reuses recycled rows
 * through a holder kept in the row's tag, and colours each row by its chose flag. Setting that
 * flag on the beans and notifying the adapter is how a selection highlight appears.
 */
package app.mall.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.mall.bean.POPBean;

import java.util.ArrayList;
import java.util.List;

public class PopAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 until setItems runs. setItems stores the caller's list
     * reference, so later edits to that list show here after the next notify.
     */
    private List<POPBean> items = new ArrayList<>();

    public PopAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<POPBean> items) {
        this.items = items;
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
        // The id is just the position and carries nothing from the bean itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its views; a recycled convertView already
        // carries its holder in the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shoplistpop_item, parent, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.dianpu);
            holder.nameView = (TextView) convertView.findViewById(R.id.shoplistpop_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A chose value of 0 gets the top-background and text colours; any other value, such as
        // the 1 a click sets, gets the default background and button colours.
        if (items.get(position).getChose() == 0) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.default_top_background_color));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.default_text_color));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.default_background_color));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.default_button_color));
        }
        holder.nameView.setText(items.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        LinearLayout container;
        TextView nameView;
    }
}
