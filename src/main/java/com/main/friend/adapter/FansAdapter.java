package com.main.friend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.app.my.beans.MyFansBean;

import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.util.List;

/**
 * Friend pick list: avatar, nickname (the uid when there is none) and a check mark that follows
 * the bean's select flag; the screen toggles the flag on a tap. Rows are built in code, so the
 * adapter needs no layout.
 */
public class FansAdapter extends BaseAdapter {

    public Context context;
    public List<MyFansBean> fans;

    public FansAdapter(Context context, List<MyFansBean> fans) {
        this.context = context;
        this.fans = fans;
    }

    @Override
    public int getCount() {
        return fans == null ? 0 : fans.size();
    }

    @Override
    public Object getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            int pad = DensityUtil.dip2px(context, 12);
            int logoSize = DensityUtil.dip2px(context, 40);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(logoSize, logoSize));
            TextView name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setPadding(pad, 0, pad, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            CheckBox check = new CheckBox(context);
            // The row click toggles the selection, so the box itself must not take the tap.
            check.setClickable(false);
            check.setFocusable(false);
            row.addView(check);
        }
        MyFansBean fan = fans.get(position);
        ImageLoader.load(context, fan.logo, (ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(TextUtils.isEmpty(fan.nickname) ? fan.getUid() : fan.nickname);
        ((CheckBox) row.getChildAt(2)).setChecked(fan.isSelect());
        return row;
    }
}
