/*
 * Lists specification groups, each with a title, a grid of child options and an icon that toggles
 * the group's open flag. Each bind builds a fresh SpecificationsTopAdapter over the group's
 * children, passing the inverse of the open flag. Tapping an option flips its select flag in
 * place, refreshes that grid and reports the option's index to the listener. Tapping the icon
 * flips the open flag and refreshes the whole list, which rebuilds the grid adapter.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.SpecificationsBean;

import base.common.ui.listener.CommodityActionListener;

import java.util.List;

public class SpecificationsAdapter extends BaseAdapter{
    private List<SpecificationsBean> items;
    private Context context;
    /**
     * setListener must be called before any option is tapped, because the grid click calls it with
     * no null check.
     */
    private CommodityActionListener listener;

    public void setListener(CommodityActionListener listener) {
        this.listener = listener;
    }

    public SpecificationsAdapter(Context context, List<SpecificationsBean> items){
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
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        SpecificationsHolder holder;
        if (convertView == null) {
            holder = new SpecificationsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.specifications_item, viewGroup, false);
            holder.gridView = (GridView) convertView.findViewById(R.id.content_view);
            holder.openImage = (ImageView) convertView.findViewById(R.id.open);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleTextView);
            convertView.setTag(holder);
        } else {
            holder = (SpecificationsHolder) convertView.getTag();
        }
        final SpecificationsBean bean = items.get(position);
        holder.titleText.setText(bean.getName());
        // A new child adapter is built on every bind. The grid click listener closes over this
        // instance, so it refreshes the grid that is actually attached.
        final SpecificationsTopAdapter adapter;
        // The third argument is always the opposite of isOpen(). An open group passes false and a
        // closed one passes true.
        if(bean.isOpen()){
            adapter = new SpecificationsTopAdapter(context,bean.getChild(),false);
        }else {
            adapter = new SpecificationsTopAdapter(context,bean.getChild(),true);
        }
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The child bean is changed in place, so the selection survives rebinds and stays
                // visible to any other holder of the same list.
                bean.getChild().get(i).setSelect(!bean.getChild().get(i).isSelect());
                adapter.notifyDataSetChanged();
                // The index passed is the option's index within its group, not the group position,
                // so groups with the same index are indistinguishable to the listener.
                listener.onSelectChanged(i);
            }
        });
        holder.openImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A full refresh is needed because the grid adapter's mode is fixed when it is
               // built, so only a rebind picks up the new open state.
               bean.setOpen(!bean.isOpen());
               notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class SpecificationsHolder{
        GridView gridView;
        ImageView openImage;
        TextView titleText;
    }
}
