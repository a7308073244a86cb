/*
 * Feeds a list view with city names. getView inflates city_list_item only when no row is recycled,
 * then sets the name TextView from the city at that position.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.app.R;

import common.app.mall.db.City;

import java.util.ArrayList;
import java.util.List;

/**
 * City names, one per row of city_list_item.
 */
public class CityListAdapter extends BaseAdapter {
    public Context context;
    public List<City> cities = new ArrayList<>();

    public CityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself; call notifyDataSetChanged() afterwards.
     */
    public void setCities(List<City> cities) {
        // Null becomes an empty list, so getCount never faces a null list.
        this.cities = cities == null ? new ArrayList<>() : cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row layout params from the list
            // while leaving the attaching to the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.city_list_item, parent, false);
        }
        // The TextView is looked up again on every bind, since no holder caches it.
        TextView name = convertView.findViewById(R.id.name);
        name.setText(cities.get(position).getName());
        return convertView;
    }
}
