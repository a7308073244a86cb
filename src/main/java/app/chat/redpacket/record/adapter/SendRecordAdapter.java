/*
 * Feeds a list widget with sent red packet records. Each row shows the kind of packet, the
 * formatted amount, the date, and a claimed-out-of-total count that is prefixed when every share
 * has been taken. Row views are reused through a view holder kept in each row's tag. The list can
 * be replaced with setItems.
 */
package app.chat.redpacket.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import messager.app.R;
import messager.app.im.pojo.redpacket.RedPactetSList;

public class SendRecordAdapter extends BaseAdapter {

  public Context context;

  /**
   * Replaces the list reference only; the caller must notify the adapter to redraw.
   */
  public void setItems(List<RedPactetSList.RedPactetSRecorderItem> items) {
    this.items = items;
  }

  public LayoutInflater inflater;
  public List<RedPactetSList.RedPactetSRecorderItem> items;

  public SendRecordAdapter(Context context, List<RedPactetSList.RedPactetSRecorderItem> items) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.items = items;
  }

  @Override
  public int getCount() {
    // A null list yields zero rows.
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
    final SendViewHolder viewHolder;
    // Inflation and view lookups happen only for fresh rows; recycled rows reuse the holder from
    // their tag.
    if (convertView == null) {
      viewHolder = new SendViewHolder();
      rootView = inflater.inflate(R.layout.red_packet_year_send, null);
      viewHolder.typeView = (TextView) rootView.findViewById(R.id.year_send_item_type);
      viewHolder.balanceView = (TextView) rootView.findViewById(R.id.year_send_item_balance);
      viewHolder.timeView = (TextView) rootView.findViewById(R.id.year_send_item_time);
      viewHolder.countView = (TextView) rootView.findViewById(R.id.year_send_item_count);
      rootView.setTag(viewHolder);
    } else {
      rootView = convertView;
      viewHolder = (SendViewHolder) convertView.getTag();
    }

    RedPactetSList.RedPactetSRecorderItem item = (RedPactetSList.RedPactetSRecorderItem) getItem(position);
    viewHolder.balanceView.setText(String.format(context.getString(R.string.money_unit_format), item.mBalance));
    // Type 1 selects the avage_balance label and any other type selects normal_balance. Both pass
    // a resource id, which setText resolves to text.
    viewHolder.typeView.setText(1 == item.mType ? R.string.avage_balance : R.string.normal_balance);

    viewHolder.timeView.setText(item.mDate);
    // The count starts empty, so only fully claimed packets get the finished prefix.
    String countInfo = "";
    // With 5 of 5 claimed, the row shows the finished text, then "5/5" and the count unit. With 3
    // of 5, it shows just "3/5" and the unit.
    if (item.mAmountCount == item.mCountRec) {
      countInfo = context.getString(R.string.get_finished_red_packet);
    }
    countInfo += String.valueOf(item.mCountRec) + "/" + String.valueOf(item.mAmountCount)
        + context.getString(R.string.count_unit);
    viewHolder.countView.setText(countInfo);
    return rootView;
  }


  public static class SendViewHolder {

    public TextView typeView;
    public TextView balanceView;
    public TextView timeView;
    public TextView countView;
  }
}
