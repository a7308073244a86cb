/*
 * Shows offline shop products in an AdapterView, one row per bean, and opens a product detail web
 * page when a row's container is tapped. The caller hands in the list through setProducts, and the
 * adapter reads it only when rows are drawn, so the caller must notify the view after changing it.
 * Rows are recycled: getView inflates a row and builds a ViewHolder only when it gets no row to
 * reuse, keeps the holder as the view's tag, and otherwise reads the holder back from that tag.
 * The holder sizes the product image to a square of half the screen width.
 */
package com.shop.app.offlineshop.buinessdetail;

import android.app.Activity;
import android.content.Context;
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
import com.shop.app.offlineshop.bean.OfflineProductBean;

import common.app.mall.PaymentOptions;
import common.app.my.Web;

import app.network.manager.HttpManager;
import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ZenmeLixProductAdapter extends BaseAdapter {

    /**
     * Replaced by reference in setProducts, so later edits to the caller's list show up on the
     * next redraw. It must not be null, because getCount calls size on it.
     */
    public List<OfflineProductBean> products = new ArrayList<>();
    public Context context;

    public ZenmeLixProductAdapter(Context context){
        this.context = context;
    }

    public void setProducts(List<OfflineProductBean> products){
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when the list is reordered or changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_offline_shop_product, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final OfflineProductBean product = products.get(position);
        // Concatenating with an empty string turns the price into text before it is set.
        viewHolder.productPrice.setText(product.getSell_price() + "");
        ImageLoader.loadImage(context, product.getImage_thumb(), viewHolder.productImg);
        viewHolder.productName.setText(product.getProduct_name());
        // The view count is followed by a localized suffix, for example 12 plus the suffix string.
        viewHolder.productCollection.setText(product.getLook_num() + context.getString(R.string.mall_95like));

        // The listener is set again on every bind, so a recycled row opens the product now at this
        // position rather than the one it showed before.
        viewHolder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> paramsMap = new TreeMap<>();
                paramsMap.put("from", PaymentOptions.offlinePage);
                // The detail URL is the root URL plus the product id, for example id 42 gives
                // rootUrl + "/wap/#/offline/productdetail/42".
                String url = HttpManager.rootUrl + "/wap/#/offline/productdetail/"+product.getProduct_id();
                Web.open(context, url, context.getString(R.string.mall_506), paramsMap);
            }
        });

        return convertView;
    }

    /**
     * A non-static inner class, so that it can read the adapter's context when it sizes the image.
     */
    public class ViewHolder{
        @BindView(R2.id.product_img)
        public ImageView productImg;
        @BindView(R2.id.product_name)
        public TextView productName;
        @BindView(R2.id.product_price)
        public TextView productPrice;
        @BindView(R2.id.product_collection)
        public TextView productCollection;
        @BindView(R2.id.chanpin)
        public LinearLayout chanpin;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);

            // The context must be an Activity, or this cast throws ClassCastException. The width
            // is the screen width minus 5dp. For example, with a 1080 px screen and 5dp at 15 px,
            // this gives 1065.
            int fullWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dpToPx(context, 5.0F);
            // Integer division drops the remainder: 1065 / 2 gives a 532 px square.
            int mWidth = fullWidth / 2;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( mWidth,mWidth);
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            productImg.setLayoutParams(params);

        }
    }
}
