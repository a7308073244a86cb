/*
 * Supplies the cells of the advert grid. Each entry of a shared advert list becomes one cell
 * showing its image, name and optional subtitle, and tapping the cell opens the advert's link in a
 * web page. getView reuses a recycled cell and its tagged holder when one is passed in. The list
 * is held by reference, so the owner changes its contents and then calls notifyDataSetChanged.
 */
package com.shop.app.offlineshop.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.my.Web;

import app.core.util.ImageLoader;

import java.util.List;

public class BusinessADAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: BusinessActivity clears and refills this same list, so
     * getCount always reflects its current contents.
     */
    private List<AdvertEntity> advertList ;
    private Context context;
    public BusinessADAdapter(Context context, List<AdvertEntity> advertList){
        this.advertList = advertList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return advertList.size();
    }

    @Override
    public Object getItem(int position) {
        return advertList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled cell, so one is inflated and its holder
        // stored as the tag; later calls with that cell skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_business_admenu, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.loadImage(context,advertList.get(position).getImage(),holder.menuLogo);
        holder.menuName.setText(advertList.get(position).getName());
        // Visibility is set in both branches because a recycled cell may still carry the state
        // left by the advert it showed before.
        if (TextUtils.isEmpty(advertList.get(position).getSubtitle())){
            holder.menuContent.setVisibility(View.GONE);
        }else {
            holder.menuContent.setVisibility(View.VISIBLE);
        }

        holder.menuContent.setText(advertList.get(position).getSubtitle());

        // Captured as final so the click listener opens the advert this cell was bound to in this
        // call, even after the cell is recycled and rebound.
        final AdvertEntity advert = advertList.get(position);
        holder.menuBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Web.open(context, ImageLoader.prependBaseUrl(advert.getUrl()), advert.getName(), null);
            }
        });
        return convertView;
    }


    class ViewHolder {
        @BindView(R2.id.menu_logo)
        ImageView menuLogo;
        @BindView(R2.id.menu_name)
        TextView menuName;
        @BindView(R2.id.menu_content)
        TextView menuContent;
        @BindView(R2.id.menu_body)
        LinearLayout menuBody;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
