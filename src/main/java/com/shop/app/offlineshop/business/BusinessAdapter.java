/*
 * Supplies the rows of the shop list. Each shop shows its logo, name, sales count, address,
 * industry, star rating and a distance, and tapping the row opens the shop detail screen with the
 * shop's user id. The user's coordinates are read once, as JSON from LocationPrefs, when the
 * adapter is built. The owner passes the list with setShops and then calls notifyDataSetChanged,
 * and rows reuse recycled views through a tagged holder.
 */
package com.shop.app.offlineshop.business;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.offlineshop.bean.OfflineShopBean;
import com.shop.app.offlineshop.buinessdetail.ZenmeLixDetails;

import common.app.my.view.Stars;

import app.core.util.ImageLoader;
import app.core.util.LocationPrefs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BusinessAdapter extends BaseAdapter {
    private List<OfflineShopBean> shops = new ArrayList<>();
    private Context context;
    /**
     * Parsed once in the constructor, so a location stored later does not reach this adapter until
     * a new one is created.
     */
    private LatLng location;
    private Gson gson = new Gson();

    public BusinessAdapter(Context context) {
        this.context = context;
        location = gson.fromJson(LocationPrefs.getLatLng(context),LatLng.class);
    }

    public void setShops(List<OfflineShopBean> shops) {
        // Keeps the caller's list itself. BusinessActivity passes its own shopList each time, so
        // the list's contents belong to the activity.
        this.shops = shops;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        final OfflineShopBean shop;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_business, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        shop = shops.get(position);
        ImageLoader.loadImage(context, shop.getLogo(), holder.businessImg);
        holder.businessName.setText(shop.getName());
        holder.salesVolume.setText(shop.getSell_num()+"人消费");
        holder.businessContent.setText(shop.getAddress());
        // The label is first filled from the shop's stored distance. It is replaced below when
        // that distance is not positive and the shop has coordinates.
        holder.businessDistance.setText("");
        holder.businessDistance.setText("距本地"+shop.getDistance()+"KM");
        //经纬度计算距离
        if (shop.getDistance()>0) {

        }else {
            // A shop counts as having coordinates when either value is positive. DistanceUtil
            // gives metres; dividing by 1000 and rounding half up to two places turns 1234.5 m
            // into 1.2345 and then 1.23 km. The result is stored on the shop, so the next bind of
            // this row takes the first branch and shows the stored value.
            if (shop.getLatitude() > 0 || shop.getLongitude() > 0) {
                LatLng shopLocation = new LatLng(shop.getLatitude(), shop.getLongitude());
                double distance = DistanceUtil.getDistance(location, shopLocation);
                BigDecimal bigDistance = new BigDecimal(distance);
                BigDecimal bigDistanceKm = bigDistance.divide(new BigDecimal(1000));
                double distanceKm = bigDistanceKm.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                shops.get(position).setDistance(distanceKm);
                holder.businessDistance.setText(shops.get(position).getDistance() + "KM");
            }
        }
        holder.buinessType.setText(shop.getIndustry_name());
        holder.stars1.setStarMark(shop.getEva());
        // The listener captures the shop from this bind, so a recycled row opens the shop it
        // currently shows.
        holder.guideLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shopDetailIntent = new Intent(context, ZenmeLixDetails.class);
                shopDetailIntent.putExtra("shopId",""+shop.getUser_id());
                context.startActivity(shopDetailIntent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R2.id.business_img)
        ImageView businessImg;
        @BindView(R2.id.business_name)
        TextView businessName;
        @BindView(R2.id.business_distance)
        TextView businessDistance;
        @BindView(R2.id.stars1)
        Stars stars1;
        @BindView(R2.id.business_content)
        TextView businessContent;
        @BindView(R2.id.sales_volume)
        TextView salesVolume;
        @BindView(R2.id.buiness_type)
        TextView buinessType;
        @BindView(R2.id.guide_lin)
        LinearLayout guideLin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The stars are made read-only once per inflated row, right after binding, so touching
            // a row cannot change the displayed rating.
            stars1.setReadOnly(true);
        }
    }
}
