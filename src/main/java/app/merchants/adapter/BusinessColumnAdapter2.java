/*
 * Supplies rows from a caller-given list of BusinessColumnBeans, each showing an icon, a title and
 * a number. getView inflates operationreport_item only when no recycled view is offered, caches
 * its three child views in a holder stored as the view's tag, and on every call rebinds those
 * views from the bean at the requested position.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.BusinessColumnBeans;

import java.util.ArrayList;
import java.util.List;

public class BusinessColumnAdapter2 extends BaseAdapter {

    /**
     * The constructor replaces this empty default with the caller's own list, held by reference,
     * so later changes to it appear after notifyDataSetChanged; a null list makes getCount throw.
     */
    private List<BusinessColumnBeans> columns = new ArrayList<>();
    private Context context;

    public BusinessColumnAdapter2(Context context, List<BusinessColumnBeans> columns) {
        this.columns = columns;
        this.context = context;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessColumnViewHolder holder;
        if (convertView == null) {
            holder = new BusinessColumnViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.operationreport_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (BusinessColumnViewHolder) convertView.getTag();
        }
        BusinessColumnBeans beans = columns.get(position);
        holder.title.setText(beans.getTitle());
        // Concatenating with an empty string makes setText receive text, whatever type getSum
        // returns.
        holder.count.setText(beans.getSum() + "");
        // getImg must give a drawable resource id, since it goes straight to setImageResource.
        holder.icon.setImageResource(beans.getImg());
        return convertView;
    }

    private class BusinessColumnViewHolder {
        private TextView title;
        private TextView count;
        private ImageView icon;
    }
}
