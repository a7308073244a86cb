/*
 * Fills a list of menu rows from IndustryBean items. Each row shows the item's logo and category
 * name. Tapping a row opens the ZenmeLixList2 screen with the item's industry id and category id
 * passed as string extras. getView reuses a recycled row when one is passed in, getting its
 * ViewHolder back from the row's tag, and inflates and binds a new row only when none is given.
 */
package com.shop.app.offlineshop.business;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.offlineshop.bean.IndustryBean;
import com.shop.app.offlineshop.businesslist.ZenmeLixList2;

import lib.app.ui.base.adapter.BaseListAdapter;
import app.core.util.ImageLoader;

/**
 * 菜单适配器
 */

public class BusinessMenu2Adapter extends BaseListAdapter {

    /**
     * Used to inflate rows, load logos and start the next screen.
     */
    public Context context;

    public BusinessMenu2Adapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. The holder is stored as the row's
        // tag so that later calls with this row skip inflation and view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.mall_menu_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //加载数据
        final IndustryBean industry =(IndustryBean) items.get(position);

        ImageLoader.loadImage(context, industry.getLogo(), viewHolder.menuLogo);
        viewHolder.menuName.setText(industry.getCategory_name());

        // The listener is replaced on every call, so a recycled row opens the item it now shows,
        // not the one it showed before.
        viewHolder.menuBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, ZenmeLixList2.class);
                // Appending "" turns each id into a String, so the receiving screen must read
                // these extras as strings. For example, an id of 7 is sent as "7".
                intent.putExtra("mIndustryId",industry.getIndustry_id()+"");
                intent.putExtra("mCategoryId",industry.getCategory_id()+"");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public static class ViewHolder {

        @BindView(R2.id.menu_logo)
        public ImageView menuLogo;
        @BindView(R2.id.menu_name)
        public TextView menuName;
        @BindView(R2.id.menu_body)
        public LinearLayout menuBody;

        /**
         * ButterKnife.bind fills the three fields from the R2 ids that their annotations name.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by all rows, and each click replaces it with a new Intent just before starting it.
     */
    public Intent intent;
}
