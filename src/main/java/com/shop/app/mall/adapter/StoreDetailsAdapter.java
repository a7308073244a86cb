/*
 * Backs a grid of product cells on a store page: each cell shows a product's thumbnail, name,
 * price and look count, and a tap opens either the in-app detail screen or a mall web page.
 * getView reuses rows through a ViewHolder kept in the view's tag, and the holder sizes the image
 * as a square from the screen width. The context must be an Activity, because the holder casts it
 * to read the display width.
 */
package com.shop.app.mall.adapter;

import app.core.util.ApiPrefs;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.shop.app.mall.CommodityDetails;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.my.Web;

import app.core.util.DisplayUtil;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailsAdapter extends BaseAdapter{

    private List<ProductEntity> products = new ArrayList<>();

    /**
     * The list is kept by reference, so a caller that changes it must call notifyDataSetChanged to
     * refresh the grid.
     */
    public StoreDetailsAdapter(Context context, List<ProductEntity> products) {
        this.products = products;
        this.context = context;
    }

    private Context context;
    @Override
    public int getCount() {
        return null==products?0:products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row; the new holder is stored as the tag
        // so that recycled rows reuse it without looking up the views again.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.storedetailsitem,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.productName.setText(products.get(position).getProduct_name());
        // The price text is the currency symbol joined directly to the sell price, e.g. symbol "¥"
        // and price "12.50" give "¥12.50".
        holder.productPrice.setText(products.get(position).getSymbol_price()+""+products.get(position).getSell_price());

        final ProductEntity product = products.get(position);

        // A new listener is set on every bind so that a recycled row never keeps the previous
        // product captured in its click handler.
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty active value or "second" opens the native detail screen with the
                // product id; any other value opens the mall's web product page, titled with the
                // product name.
                if(TextUtils.isEmpty(product.getActive()) || "second".equals(product.getActive())) {
                    Intent intent = new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId", product.getProduct_id());
                    context.startActivity(intent);
                }else {
                    Web.open(context,ApiPrefs.getMallUrl() + "wap/#/product/detail/"+product.getProduct_id(),product.getProduct_name(),null);
                }
            }
        });
        ImageLoader.loadImage(context, products.get(position).getImage_thumb(), holder.productImg);
        holder.productCollection.setText(products.get(position).getLook_num()+context.getString(R.string.mall_95like));
        return convertView;
    }

    class ViewHolder{
        @BindView(R2.id.chanpin)
        LinearLayout chanpin;
        @BindView(R2.id.product_img)
        ImageView productImg;
        @BindView(R2.id.product_name)
        TextView productName;
        @BindView(R2.id.product_price)
        TextView productPrice;
        @BindView(R2.id.product_collection)
        TextView productCollection;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
            // The image side is half of the screen width minus 36dp, e.g. a 1080px screen at 3x
            // density (36dp = 108px) gives (1080-108)/2 = 486px, and the height equals the width.
            int widthPixels = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
            int with = (widthPixels- DisplayUtil.dp2px(context,36))/2;

            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(with, with);
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(param);
        }

    }
}
