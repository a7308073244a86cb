/*
 * Feeds a list of strings to an AdapterView, showing each as one text row of dialog_messge_action
 * and reusing rows through a ViewHolder stored in the view tag.
 */
package app.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import messager.app.R;

public class MessageActionAdapter extends BaseAdapter {
    public List<String> items;
    public Context context;
    public LayoutInflater inflater;

    public MessageActionAdapter(Context context, List<String> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position rather than the item when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated only when no recycled view is offered. Its holder is kept in the
        // tag so later reuse skips findViewById.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.dialog_messge_action, null, false);
            vh.text = (TextView) convertView.findViewById(R.id.tv_message_item_content);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // String.valueOf turns a null item into the text "null" rather than failing.
        vh.text.setText(String.valueOf(getItem(position)));
        return convertView;
    }

    public class ViewHolder {
        public TextView text;
    }
}
