/*
 * Lists product specifications, one SpecificationsEditBean per row. Each row shows the product
 * name, a NoScrollGridView of that product's fields and a scan button. Every row's grid gets a new
 * SpecificationsEditAdapter2 over bean.getField(), with the single editable flag given at
 * construction. Scan taps are handed to the CommodityActionListener with the row position.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.SpecificationsEditBean;

import common.app.ui.view.NoScrollGridView;

import base.common.ui.listener.CommodityActionListener;

import java.util.List;

public class SpecificationsEditAdapter extends BaseAdapter{
    private List<SpecificationsEditBean> items;
    /**
     * The flag is fixed for the adapter's lifetime and passed to every row's grid adapter.
     */
    private boolean editable;
    private Context context;
    private CommodityActionListener listener;

    public void setListener(CommodityActionListener listener) {
        this.listener = listener;
    }

    public SpecificationsEditAdapter(Context context, List<SpecificationsEditBean> items,boolean editable){
        this.items = items;
        this.editable = editable;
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
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        SpecificationsEditHolder holder;
        if (convertView == null) {
            holder = new SpecificationsEditHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.specificationsedit_item, viewGroup, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridview);
            holder.scanText = (TextView) convertView.findViewById(R.id.saomaTextView);
            convertView.setTag(holder);
        } else {
            holder = (SpecificationsEditHolder) convertView.getTag();
        }
        SpecificationsEditBean bean = items.get(position);
        // The grid adapter is rebuilt on every bind, so any state it keeps is lost when the row is
        // recycled or refreshed.
        holder.gridView.setAdapter(new SpecificationsEditAdapter2(context,bean.getField(),editable));
        holder.titleText.setText(bean.getProduct_name());
        holder.scanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must be called before the scan button is tapped, because this call
                // has no null check. The position is captured at bind time.
                listener.onScan(position);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so lookups happen only once per inflated row.
     */
    class SpecificationsEditHolder{
        TextView titleText;
        NoScrollGridView gridView;
        TextView scanText;
    }
}
