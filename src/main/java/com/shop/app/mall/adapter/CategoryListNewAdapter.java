/*
 * Feeds a list view with sub-category rows built in code. getView reuses or builds a row, binds
 * the picture and name, and attaches a click listener that starts CommodityList for that row's
 * category id. setCategories replaces the backing list, and each bind reads it by position.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.mall.CommodityList;
import com.shop.app.mall.bean.NewCategoryBean;

import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-categories of one category, one row each with its picture and name. A tap opens the goods
 * of that sub-category (CommodityList, fromActivity "class").
 */
public class CategoryListNewAdapter extends BaseAdapter {

    public Context context;
    /**
     * Starts empty and never becomes null, since setCategories maps null to a new empty list.
     */
    public List<NewCategoryBean> categories = new ArrayList<>();

    public CategoryListNewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list; call notifyDataSetChanged afterwards.
     */
    public void setCategories(List<NewCategoryBean> categories) {
        this.categories = categories == null ? new ArrayList<>() : categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // Built in code, so no row layout is needed.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            // Pixel sizes come from dp with truncation: at density 3, pad is 30 px and the image
            // side is 144 px.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView image = new ImageView(context);
            // CENTER_CROP fills the square and trims the picture's overflow, unlike the FIT_CENTER
            // used for brand logos.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(pad, 0, 0, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // The lambda captures this bean, so each tap uses the category bound at this moment.
        final NewCategoryBean bean = categories.get(position);
        ImageLoader.loadImage(context, bean.getPic(), (ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(bean.getCategory_name());
        // The listener is set again on every bind and replaces the one from the row's previous
        // position, so a recycled row never opens an earlier category.
        row.setOnClickListener(v -> {
            Intent intent = new Intent(context, CommodityList.class);
            intent.putExtra("fromActivity", "class");
            // Concatenating with an empty string means the cid extra is always put as a String,
            // whatever type getCategory_id returns.
            intent.putExtra("cid", "" + bean.getCategory_id());
            context.startActivity(intent);
        });
        return row;
    }
}
