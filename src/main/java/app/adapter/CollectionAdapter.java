/*
 * Binds a list of saved product records to list rows and routes taps on each row. getView inflates
 * a row once, keeps its child views in a CollectionViewHolder stored as the row's tag, and on
 * later calls rebinds a recycled row from that holder. Each row shows the image, title, a price or
 * score text, supplier name and formatted time. The delete button reports the row to the
 * DeleteListener, and the image and buy button both open the product by the same three-way rule:
 * an offline web page when sellMode is 1, a shop web page for a non-empty active value other than
 * "second", and the native CommodityDetails screen otherwise.
 */
package app.adapter;

import app.core.util.ApiPrefs;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.my.beans.Collection1Bean_data;

import common.app.mall.PaymentOptions;
import common.app.my.Web;

import app.network.manager.HttpManager;
import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionAdapter  extends BaseAdapter {
    public Context context;
    /**
     * Kept by reference, not copied, so the caller's list must be non-null and edits to it appear
     * after the adapter is told the data changed.
     */
    public List<Collection1Bean_data> items;
    /**
     * Must be set before any delete button is tapped, because the click handler calls it without a
     * null check.
     */
    public DeleteListener listener;
    /**
     * A value of 1 sends both product taps to the offline web page; any other value uses the
     * active-based routing.
     */
    public int sellMode;
    public CollectionAdapter(Context context,List<Collection1Bean_data> items) {
        this.items = items;
        this.context = context;
    }
    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public void setSellMode(int sellMode) {
        this.sellMode = sellMode;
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
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    public class CollectionViewHolder {
        public ImageView image;
        public TextView title;
        public TextView price;
        public Button deleteButton;
        public Button buyButton;
        public TextView supplyName;
        public TextView time;
    }

    public interface DeleteListener {
        /**
         * Receives the adapter position and the product id of the row whose delete button was
         * tapped.
         */
        void delete(int pos,String id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionViewHolder holder;
        // 如果不存在，则使用View 的 LayoutInflater 来填充布局
        if (convertView == null) {
            holder = new CollectionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collectionfragment1_item, parent, false);
            holder.image = convertView.findViewById(R.id.img);
            holder.title = convertView.findViewById(R.id.title);
            holder.price = convertView.findViewById(R.id.money);
            holder.deleteButton = convertView.findViewById(R.id.delete);
            holder.buyButton = convertView.findViewById(R.id.goumai);
            holder.supplyName = convertView.findViewById(R.id.name);
            holder.time = convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (CollectionViewHolder) convertView.getTag();
        }
        Collection1Bean_data item = items.get(position);
        String image = item.getImage();
        ImageLoader.loadImage(context, image, holder.image);
        holder.title.setText(item.getProduct_name());// 显示商品标题
        // Sell type 2 shows the score and adds the price only when it is above zero: score 100
        // with price "0" shows the mall_sorce text then 100, and with price "9.9" adds "¥9.9"
        // after it. Other types show "¥9.9". A null or non-numeric price makes parseDouble throw.
        if (item.getSell_type() == 2) {
            // 显示商品积分
            holder.price.setText(context.getString(R.string.mall_sorce)+ item.getScore());
            if(Double.parseDouble(item.getSell_price())>0){
            // 显示商品价格
            holder.price.setText(context.getString(R.string.mall_sorce) + item.getScore() +"¥"+ item.getSell_price());
            }
        } else {
            // 显示商品价格
        holder.price.setText("¥" + item.getSell_price());
        }
        holder.supplyName.setText(item.getSupply_name());// 商户名称
        holder.time.setText(DensityUtil.formatTime(item.getW_time()));
        // A new handler is set on each bind so a recycled button reports this row's position and
        // product id, not the ones it showed earlier.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(position,item.getProduct_id());
            }
        });
        // 查看商品详情的逻辑...
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sellMode == 1){
                    Map<String,Object> params = new HashMap<>();
                    params.put("from",PaymentOptions.offlinePage);
                    Web.openUrl(context,HttpManager.rootUrl + "/wap/#/offline/productdetail/"+item.getProduct_id(),item.getProduct_name(),params);
                    return;
                }

                // A null or empty active, or "second", opens the native screen; any other value
                // opens the shop page. The shop URL is joined to "wap/" with no slash added, while
                // the offline path adds "/wap".
                if (!TextUtils.isEmpty(item.getActive()) &&  !"second".equals(item.getActive())) {
                    String url = ApiPrefs.getShopUrl() + "wap/#/product/detail/"+item.getProduct_id();
                    Web.openUrl(context, url,item.getProduct_name(),null);
                } else {
                    Intent intent=new Intent(context,CommodityDetails.class);
                    intent.putExtra("productId",item.getProduct_id());
                    context.startActivity(intent);
                }
            }
        });
        // Routes exactly like the image tap, so a change to one handler must be made in the other.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sellMode == 1){
                    Map<String,Object> params = new HashMap<>();
                    params.put("from",PaymentOptions.offlinePage);
                    Web.openUrl(context,HttpManager.rootUrl + "/wap/#/offline/productdetail/"+item.getProduct_id(),item.getProduct_name(),params);
                    return;
                }
                if (!TextUtils.isEmpty(item.getActive()) &&  !"second".equals(item.getActive())) {
                    String url = ApiPrefs.getShopUrl() + "wap/#/product/detail/"+item.getProduct_id();
                    Web.openUrl(context, url,item.getProduct_name(),null);
                } else {
                    Intent intent=new Intent(context,CommodityDetails.class);
                    intent.putExtra("productId",item.getProduct_id());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
