/*
 * Feeds a list view with brand rows built in code. getView reuses a recycled row or builds a new
 * one, then binds the logo URL and name of the brand at that position. setBrands swaps the backing
 * list, and every bind reads that list afresh.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.mall.bean.BrandBean;

import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Brands, one row each with logo and name. The host handles taps through the list view.
 */
public class BrandAdapter extends BaseAdapter {

    public Context context;
    /**
     * Starts empty and is never set to null, so getCount needs no null check.
     */
    public List<BrandBean> brands = new ArrayList<>();

    public BrandAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list; call notifyDataSetChanged afterwards.
     */
    public void setBrands(List<BrandBean> brands) {
        this.brands = brands == null ? new ArrayList<>() : brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a brand when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // Built in code, so no row layout is needed.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            // Density scales dp to pixels and the cast truncates: at density 2.75, pad is 27 px
            // and size is 132 px.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView logo = new ImageView(context);
            logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Children are added in a fixed order, logo at index 0 and name at index 1, and the
            // binding below relies on that order.
            row.addView(logo, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(pad, 0, 0, 0);
            // Zero width with weight 1 lets the name take all the space left after the logo.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        BrandBean bean = brands.get(position);
        ImageLoader.loadImage(context, bean.getPic(), (ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(bean.getName());
        return row;
    }
}
