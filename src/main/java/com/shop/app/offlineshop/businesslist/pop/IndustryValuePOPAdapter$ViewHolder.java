/*
 * Holds one popup row's check image, name label and body layout; its _ViewBinding class fills
 * these public fields from the row's inflated views.
 */
package com.shop.app.offlineshop.businesslist.pop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.shop.app.R2;

public class IndustryValuePOPAdapter$ViewHolder {
        @BindView(R2.id.choose_img)
        public ImageView chooseImg;
        @BindView(R2.id.shoplistpop_item_name)
        public TextView shoplistpopItemName;
        @BindView(R2.id.menu_body)
        public LinearLayout menuBody;

    }
