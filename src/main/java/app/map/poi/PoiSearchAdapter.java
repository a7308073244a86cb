/*
 * Backs a list of point-of-interest search results, filling each recycled row with the point's
 * name and address. A null list shows as an empty list. Row ids are simply positions.
 */
package app.map.poi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import common.app.R;

import java.util.List;

public class PoiSearchAdapter extends BaseAdapter {
    public Context context;

    public List<PoiInfo> pois;

    public PoiSearchAdapter(Context context, List<PoiInfo> pois) {
        this.context = context;
        this.pois = pois;
    }

    @Override
    public int getCount() {
        return pois == null ? 0 : pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PoiSearchViewHolder holder;
        // A new row is inflated only when no view is offered for reuse; otherwise the holder kept
        // in the view's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.poisearch_item, null);
            holder = new PoiSearchViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PoiSearchAdapter.PoiSearchViewHolder) convertView.getTag();
        }
        PoiInfo info = pois.get(position);
        holder.nameText.setText(info.name);
        // Set unconditionally, so an empty address leaves a blank line rather than hiding it.
        holder.addressText.setText(info.address);
        return convertView;
    }

    /**
     * Caches the row's text views so rebinding does not search the view tree again.
     */
    public class PoiSearchViewHolder {
        public TextView nameText;
        public TextView addressText;
        public TextView distanceText;

        public PoiSearchViewHolder(View v) {
            nameText = (TextView) v.findViewById(R.id.poisearch_name);
            addressText = (TextView) v.findViewById(R.id.poisearch_address);
            distanceText = (TextView) v.findViewById(R.id.poisearch_distance);
        }
    }
}
