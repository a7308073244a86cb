/*
 * Feeds a list widget with received red packet records. Each row shows the sender name, a
 * formatted amount and the date. Rows of type 2 get an icon after the name, sized to the name's
 * text. Row views are reused through a view holder kept in each row's tag. The list can be swapped
 * with setItems.
 */
package app.chat.redpacket.record.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import messager.app.R;
import messager.app.im.pojo.redpacket.RedPactetRList;

public class ReceiveRecordAdapter extends BaseAdapter {

  public LayoutInflater inflater;
  public List<RedPactetRList.RedPactetRRecorderItem> items;

  /**
   * Only replaces the reference; the caller must notify the adapter for the list to redraw.
   */
  public void setItems(List<RedPactetRList.RedPactetRRecorderItem> items) {
    this.items = items;
  }
  public Context context;

  public ReceiveRecordAdapter(Context context, List<RedPactetRList.RedPactetRRecorderItem> items) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.items = items;
  }

  /**
   * setCompoundDrawables draws nothing for a drawable without bounds, so a square of the given
   * size in pixels is set first. The icon goes in the right-hand slot.
   */
  public final void applyIcon(TextView nameView, int size) {
    Drawable drawable = ContextCompat.getDrawable(context,R.drawable.year_receive_nomal);
    drawable.setBounds(0, 0, size, size);
    nameView.setCompoundDrawables(null, null, drawable, null);
  }

  @Override
  public int getCount() {
    // A null list shows as zero rows instead of failing.
    return items == null ? 0 : items.size();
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
  public View getView(int position, View convertView, ViewGroup parent) {
    View rootView;
    final ReceiveViewHolder viewHolder;
    // A new row is inflated only when no recycled view is offered. The holder caches the three
    // text views for later binds.
    if (convertView == null) {
      viewHolder = new ReceiveViewHolder();
      rootView = inflater.inflate(R.layout.red_packet_year_receive, null);
      viewHolder.nameView = (TextView) rootView.findViewById(R.id.year_receive_itme_name);
      viewHolder.balanceView = (TextView) rootView.findViewById(R.id.year_receive_itme_balance);
      viewHolder.timeView = (TextView) rootView.findViewById(R.id.year_receive_itme_time);
      rootView.setTag(viewHolder);
    } else {
      rootView = convertView;
      viewHolder = (ReceiveViewHolder) convertView.getTag();
    }

    RedPactetRList.RedPactetRRecorderItem item = (RedPactetRList.RedPactetRRecorderItem) getItem(position);
    // Type 2 rows get the icon at the name's text size; for example, 42 px text gives a 42 by 42
    // icon. Other rows clear it explicitly, because a recycled view may still carry the icon from
    // an earlier type 2 row.
    if (2 == item.mType) {
      applyIcon(viewHolder.nameView, (int) viewHolder.nameView.getTextSize());
    } else {
      viewHolder.nameView.setCompoundDrawables(null,null,null,null);
    }
    viewHolder.nameView.setText(item.mNmae);
    // The amount is placed into the money_unit_format string resource.
    viewHolder.balanceView.setText(String.format(context.getString(R.string.money_unit_format), item.mBalance));
    viewHolder.timeView.setText(item.mDate);
    return rootView;
  }

  public static class ReceiveViewHolder {

    public TextView nameView;
    public TextView balanceView;
    public TextView timeView;
  }
}
