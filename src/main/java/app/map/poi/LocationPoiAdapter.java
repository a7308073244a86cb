/*
 * Backs a list of map points of interest, showing each point's name and address in a recycled row.
 * The address line is hidden for points whose address is empty. Unlike the chat variant, no row is
 * marked as selected.
 */
package app.map.poi;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import common.app.R;

import java.util.List;

public class LocationPoiAdapter extends BaseAdapter {
    public Context context;
    /**
     * Points at the container of the most recently inflated row only.
     */
    public LinearLayout linearLayout;

    public List<PoiInfo> pois;

    public LocationPoiAdapter(Context context, List<PoiInfo> pois) {
        this.context = context;
        this.pois = pois;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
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

        LocationPoiViewHolder holder;
        // A row view is inflated and given a holder only when none is available for reuse;
        // otherwise the holder stored in its tag is used.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.locationpois_item, null);
            linearLayout = (LinearLayout)convertView.findViewById(R.id.locationpois_linearlayout);
            holder = new LocationPoiViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocationPoiAdapter.LocationPoiViewHolder) convertView.getTag();
        }
        PoiInfo info = pois.get(position);
        holder.nameText.setText(info.name);
        holder.addressText.setText(info.address);

        // Both branches are needed because views are recycled. A view that hid the address for one
        // point must show it again when bound to a point that has one.
        if(TextUtils.isEmpty(info.address)){
            holder.addressText.setVisibility(View.GONE);
        }else{
            holder.addressText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the text views of one row so binding avoids repeated lookups.
     */
    public class LocationPoiViewHolder {
        public TextView nameText;
        public TextView addressText;
        public TextView distanceText;

        public LocationPoiViewHolder(View v) {
            nameText = (TextView) v.findViewById(R.id.locationpois_name);
            addressText = (TextView) v.findViewById(R.id.locationpois_address);
            distanceText = (TextView) v.findViewById(R.id.locationpois_dis);
        }
    }
}
