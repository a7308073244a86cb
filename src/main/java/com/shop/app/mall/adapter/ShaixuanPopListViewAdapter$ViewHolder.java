/*
 * Holds the title row, title text, arrow image and value grid of one row, which
 * ShaixuanPopListViewAdapter$ViewHolder_ViewBinding fills in.
 */
package com.shop.app.mall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.shop.app.R2;

import common.app.ui.view.NoScrollGridView;

public class ShaixuanPopListViewAdapter$ViewHolder {

        /**
         * Each field stays null until a binding assigns it.
         */
        @BindView(R2.id.title_ll)
        public LinearLayout title;
        @BindView(R2.id.title_text)
        public TextView titleText;
        @BindView(R2.id.title_arrow)
        public ImageView arrow;

        @BindView(R2.id.gv_content)
        public NoScrollGridView contentGv;
    }
