/*
 * Feeds a list widget with plain text rows, one per string in the supplied list. Row views are
 * reused through a view holder stored in each row's tag.
 */
package app.chat.picture2.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import messager.app.R;

public class ChatActionAdapter extends BaseAdapter {

  public List<String> items;
  public LayoutInflater inflater;

  public ChatActionAdapter(Context context, List<String> data) {
    // The caller's list is kept by reference, so later changes to it appear once the adapter is
    // refreshed.
    items = data;
    inflater = LayoutInflater.from(context);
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
    // The position doubles as the id, so ids follow row order rather than content.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rootView;
    final ChatActionViewHolder viewHolder;
    // A row is inflated only when no recycled view is offered. The holder caches the text view so
    // rebinding a recycled row skips the lookup.
    if (convertView == null) {
      viewHolder = new ChatActionViewHolder();
      rootView = inflater.inflate(R.layout.chat_list_messge_action, null);
      viewHolder.contentView = (TextView) rootView.findViewById(R.id.tv_chat_message_item_content);
      rootView.setTag(viewHolder);
    } else {
      rootView = convertView;
      viewHolder = (ChatActionViewHolder) convertView.getTag();
    }

    String item = (String) getItem(position);
    // Every bind overwrites the text, so a recycled row never shows its previous string.
    viewHolder.contentView.setText(item);

    return rootView;
  }

  public class ChatActionViewHolder {

    public TextView contentView;
  }
}
