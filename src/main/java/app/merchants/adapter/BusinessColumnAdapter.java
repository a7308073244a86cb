/*
 * Shows a fixed list of business entries as rows of icon, title and count, straight from each
 * BusinessColumnBeans item. Rows are read-only and have no click handling here, and recycled rows
 * reuse their cached views through the holder.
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

import java.util.List;

public class BusinessColumnAdapter extends BaseAdapter{
    private List<BusinessColumnBeans> items;
    private Context context;

    public BusinessColumnAdapter(Context context, List<BusinessColumnBeans> items){
        this.items = items;
        this.context = context;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it is only stable while the list is not reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        BusinessColumnHolder holder;
        if (convertView == null) {
            holder = new BusinessColumnHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.business_item, viewGroup, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.img);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.sumText = (TextView) convertView.findViewById(R.id.sum);
            convertView.setTag(holder);
        } else {
            holder = (BusinessColumnHolder) convertView.getTag();
        }
        // The list is read at bind time, so changes to it appear only after the caller triggers a
        // refresh.
        BusinessColumnBeans bean = items.get(i);
        holder.titleText.setText(bean.getTitle());
        // getImg is used as a drawable resource id, not as a URL or bitmap.
        holder.icon.setImageResource(bean.getImg());
        holder.sumText.setText(bean.getSum());
        return convertView;
    }

    static class BusinessColumnHolder{
        ImageView icon;
        TextView titleText;
        TextView sumText;
    }
}
