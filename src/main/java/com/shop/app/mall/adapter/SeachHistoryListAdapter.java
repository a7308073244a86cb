/*
 * Shows history strings in a ListView, one text row per entry, in list order. Rows are inflated
 * once and then reused, with the holder stored in the view's tag so recycled rows skip the view
 * lookup.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;

import java.util.ArrayList;
import java.util.List;

public class SeachHistoryListAdapter extends BaseAdapter {

    public Context context;
    /**
     * Empty by default, so getCount is 0 before setHistory is called; setHistory stores the
     * caller's list itself, and changes to it show only after a redraw.
     */
    public List<String> history = new ArrayList<>();

    public SeachHistoryListAdapter(Context context){
        this.context = context;
    }

    public void setHistory(List<String> history){
        this.history = history;
    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_seach_history, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.seachText.setText(history.get(position));
        return view;
    }

    public class ViewHolder {
        @BindView(R2.id.seach_text)
        public TextView seachText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
