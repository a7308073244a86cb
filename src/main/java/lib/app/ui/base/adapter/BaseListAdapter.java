package lib.app.ui.base.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a plain list of items; subclasses only bind rows in getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected List items = new ArrayList();

    public void setData(List items) {
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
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
        return position;
    }
}
