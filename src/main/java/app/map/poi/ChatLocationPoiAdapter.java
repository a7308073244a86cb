/*
 * Backs a list of map points of interest, showing each one's name and address and marking a single
 * selected row. The marker is the distance view, shown only on the row whose position equals
 * selectedIndex. setSelectedIndex only stores the index. Rows already on screen change only when
 * the list binds them again.
 */
package app.map.poi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import common.app.R;

import java.util.List;

public class ChatLocationPoiAdapter extends BaseAdapter {
    public Context context;
    /**
     * Holds the container of the most recently inflated row only, overwritten each time a new row
     * view is created.
     */
    public LinearLayout linearLayout;

    public List<PoiInfo> pois;

    // 默认0 第一个
    public int selectedIndex = 0;

    public ChatLocationPoiAdapter(Context context, List<PoiInfo> pois) {
        this.context = context;
        this.pois = pois;
    }

    public void setSelectedIndex(int index) {

        this.selectedIndex = index;
    }


    @Override
    public int getCount() {
        // A null list is shown as zero rows instead of failing.
        return pois == null ? 0 : pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChatLocationPoiViewHolder holder;
        // Row views are recycled: a new view is inflated and given a holder only when none is
        // passed in, otherwise the holder cached in its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chatlocationpois_item, null);
            linearLayout = (LinearLayout)convertView.findViewById(R.id.locationpois_linearlayout);
            holder = new ChatLocationPoiViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChatLocationPoiAdapter.ChatLocationPoiViewHolder) convertView.getTag();
        }
        PoiInfo info = pois.get(position);
        holder.nameText.setText(info.name);
        holder.addressText.setText(info.address);

        // Hidden first because a recycled view may still show the marker from another row. For
        // example, if row 0 is selected and its view is reused for row 7, row 7 would otherwise
        // show the marker too.
        holder.distanceText.setVisibility(View.GONE);

        if (selectedIndex == position) {
            holder.distanceText.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the three text views of one row so each bind skips the view lookups.
     */
    public class ChatLocationPoiViewHolder {
        public TextView nameText;
        public TextView addressText;
        public TextView distanceText;

        public ChatLocationPoiViewHolder(View v) {
            nameText = (TextView) v.findViewById(R.id.locationpois_name);
            addressText = (TextView) v.findViewById(R.id.locationpois_address);
            distanceText = (TextView) v.findViewById(R.id.locationpois_dis);
        }
    }
}
