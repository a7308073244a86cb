/*
 * Adapts a list of RegionBean items into cells that each hold one TextView showing the item's
 * name. getView inflates a cell once, keeps its TextView in a ViewHolder stored as the view's tag,
 * and reuses that holder when a recycled view comes back. Each item's isSelect flag picks one of
 * two color and background pairs, so flag changes in the shared list show after
 * notifyDataSetChanged.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.RegionBean;

import java.util.List;

public class RegionAdapter2 extends BaseAdapter {

    private Context context;

    private List<RegionBean> items;

    public RegionAdapter2(Context context, List<RegionBean> items) {
        this.items = items;
        this.context = context;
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
        // The id is just the position, so it changes whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A null convertView means no recycled cell is available; otherwise the tag set below is
        // read back, so every cell inflated here must get its holder tag.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.regiongrid_item, parent, false);

             holder.textView = (TextView) convertView
                    .findViewById(R.id.daquTextView);

            // 将每一列item视图存放在convertView中
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(items.get(position).getName());

        // Both branches set color and background, because a recycled cell may still carry the
        // other state from a previous item.
        if(items.get(position).isSelect()){
            holder.textView.setTextColor(context.getResources().getColor(R.color.default_stress_color));
            holder.textView.setBackgroundResource(R.drawable.lin_f1f7ff_5_bg);
        }else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.default_text_nostress_color));
            holder.textView.setBackgroundResource(R.drawable.lin_f2f2f2_5_bg);
        }

        return convertView;
    }

    class ViewHolder{
        TextView textView;
    }
}
