/*
 * Binds a list of saved stores to list rows with a five-star rating and routes taps on each row.
 * getView inflates a row once, keeps its views in a StoreViewHolder set as the row's tag, and at
 * that moment also stores each star's layout drawable in that star's own tag. Each bind loads the
 * logo and name, resets all five stars to their stored drawables and fills them from the left up
 * to the eva level. The remove button reports the row position to the CommodityActionListener, and
 * a tap on the row opens the store as an offline web page when mode is 1 or as the native
 * StoreDetails screen otherwise.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.mall.StoreDetails;
import com.shop.app.my.beans.Collection2Bean_data;

import common.app.mall.PaymentOptions;
import common.app.my.Web;

import app.network.manager.HttpManager;
import app.core.util.ImageLoader;
import base.common.ui.listener.CommodityActionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreAdapter extends BaseAdapter {
    public Context context;
    /**
     * Kept by reference, not copied; it must be non-null because getCount reads its size.
     */
    public List<Collection2Bean_data> items;
    /**
     * Must be set before any remove button is tapped, because the click handler calls it without a
     * null check.
     */
    public CommodityActionListener listener;
    /**
     * A value of 1 opens the store's offline web page with a "from" parameter; any other value
     * opens StoreDetails with the user id as shopId.
     */
    public int mode;
    public StoreAdapter(Context context, List<Collection2Bean_data> items) {
        this.items = items;
        this.context = context;
    }

    public void setListener(CommodityActionListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when rows are added or removed.
        return i;
    }

    /**
     * Holds the row's views; the five star views are separate fields that the bind code walks as
     * one array in the order star1 to star5.
     */
    public class StoreViewHolder {
        public ImageView logo;
        public TextView name;
        public ImageView star1;
        public ImageView star2;
        public ImageView star3;
        public ImageView star4;
        public ImageView star5;
        public ImageView removeButton;
        public LinearLayout container;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreViewHolder holder;
        if (convertView == null) {
            holder = new StoreViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collectionfragment2_item, parent, false);
            holder.logo = convertView.findViewById(R.id.img);
            holder.name = convertView.findViewById(R.id.title);
            holder.star1 = convertView.findViewById(R.id.img1);
            holder.star2 = convertView.findViewById(R.id.img2);
            holder.star3 = convertView.findViewById(R.id.img3);
            holder.star4 = convertView.findViewById(R.id.img4);
            holder.star5 = convertView.findViewById(R.id.img5);
            // Each star's tag holds its layout drawable, and the reset on every bind reads it
            // back; the row's own tag holds the holder, so the two do not clash.
            for (ImageView star : new ImageView[]{holder.star1, holder.star2, holder.star3, holder.star4, holder.star5}) {
                star.setTag(star.getDrawable());
            }
            holder.removeButton = convertView.findViewById(R.id.remone);
            holder.container = convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder) convertView.getTag();
        }
        Collection2Bean_data item = items.get(position);
        String logo = item.getLogo();
        ImageLoader.loadImage(context, logo, holder.logo);
        holder.name.setText(item.getName());
        // A null or non-integer eva makes parseInt throw NumberFormatException; integers outside 1
        // to 5 match no case below.
        int evaLevel = Integer.parseInt(item.getEva());
        // Fills stars from the left up to the level; for example, eva 3 sets star1 to star3 to
        // pingfen. All stars first go back to their layout image, so stars past the level, and
        // all stars for levels outside 1 to 5, show that image.
        for (ImageView star : new ImageView[]{holder.star1, holder.star2, holder.star3, holder.star4, holder.star5}) {
            // Without this reset a recycled row keeps the stars of the store it showed before, so
            // a level-2 store bound after a level-5 one would show five filled stars.
            star.setImageDrawable((Drawable) star.getTag());
        }
        switch (evaLevel) {
            case 5:
                holder.star1.setImageResource(R.mipmap.pingfen);
                holder.star2.setImageResource(R.mipmap.pingfen);
                holder.star3.setImageResource(R.mipmap.pingfen);
                holder.star4.setImageResource(R.mipmap.pingfen);
                holder.star5.setImageResource(R.mipmap.pingfen);
                break;
            case 4:
                holder.star1.setImageResource(R.mipmap.pingfen);
                holder.star2.setImageResource(R.mipmap.pingfen);
                holder.star3.setImageResource(R.mipmap.pingfen);
                holder.star4.setImageResource(R.mipmap.pingfen);
                break;
            case 3:
                holder.star1.setImageResource(R.mipmap.pingfen);
                holder.star2.setImageResource(R.mipmap.pingfen);
                holder.star3.setImageResource(R.mipmap.pingfen);
                break;
            case 2:
                holder.star1.setImageResource(R.mipmap.pingfen);
                holder.star2.setImageResource(R.mipmap.pingfen);
                break;
            case 1:
                holder.star1.setImageResource(R.mipmap.pingfen);
                break;
        }
            // Position is captured at bind time and the handler is replaced on every bind, so a
            // recycled button reports its current row.
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFavorite(position);
                }
            });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches use the store's user id as its identifier, in the URL path or as
                // the shopId extra.
                if(mode == 1){
                    Map<String,Object> params = new HashMap<>();
                    params.put("from", PaymentOptions.offlinePage);
                    Web.openUrl(context,HttpManager.rootUrl + "/wap/#/offline/supplydetail/"+item.getUser_id(),item.getName(),params);
                }else{
                    Intent intent=new Intent(context,StoreDetails.class);
                    intent.putExtra("shopId",item.getUser_id());
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }
}
