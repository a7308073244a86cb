/*
 * Binds each change-note string of the update dialog to the single text view of a recycled row.
 * Its rows come straight from the list handed in, with no copying or filtering. The row id is the
 * position. The list must not be null, since getCount reads its size directly.
 */
package app.update.dialog.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.app.R;

import java.util.List;

public class UpdateDialogListAdapter extends BaseAdapter {
     public List<String> list ;


    public UpdateDialogListAdapter(List<String> strings){
        list = strings;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UpdateListViewHolder holder;
        // A row is inflated and its text view cached in a holder only when no view is offered for
        // reuse; otherwise the holder is read back from the tag.
        if(convertView== null){
            holder = new UpdateListViewHolder();
            // Inflated with the parent's context, with attachToRoot false, because the list view
            // attaches the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_list_update, null, false);
            holder.contentText = (TextView) convertView.findViewById(R.id.dialog_content);
            convertView.setTag(holder);
        }else {
            holder=(UpdateListViewHolder)convertView.getTag();
        }
        holder.contentText.setText(list.get(position));
        return convertView;
    }

    /**
     * Static holder storing the one text view of a row.
     */
    public static class UpdateListViewHolder {
        public TextView contentText;
    }
}
