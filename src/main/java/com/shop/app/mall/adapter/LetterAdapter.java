/*
 * Shows a list of strings, one per row, in the city_list_item layout. Each row's holder is kept in
 * the view tag, so a recycled row skips the view lookup and only its text changes. The list is
 * kept by reference and starts empty, so the adapter reports zero rows until setLetters is called.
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

public class LetterAdapter extends BaseAdapter {
    public Context context;
    public List<String> letters = new ArrayList<>();

    public LetterAdapter(Context context) {
        this.context = context;
    }

    public void setLetters(List<String> letters) {
        // Only swaps the reference. An attached list redraws after notifyDataSetChanged, and a
        // null list makes getCount throw.
        this.letters = letters;
    }

    @Override
    public int getCount() {
        return letters.size();
    }

    @Override
    public Object getItem(int position) {
        return letters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row gets its text overwritten here, so no text from the earlier position
        // remains.
        holder.name.setText(letters.get(position));
        return convertView;
    }

    public class ViewHolder {

        @BindView(R2.id.name)
        public TextView name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
