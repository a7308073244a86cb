/*
 * Feeds an AdapterView from a list of MallDataListBean rows, where each row shows up to two
 * products side by side. getView inflates or reuses a row, then fills the left card from
 * getYouLikeList and the right card from getYouLikeList1 with the same steps: image, name, prices,
 * look count, label, visibility and click handlers. Tapping a card opens either a native detail
 * screen or a web page, depending on the product's active value, and tapping the shop text opens
 * the store screen. The ViewHolder sizes its images from the display width, so the adapter's
 * context must be an Activity.
 */
package com.shop.app.mall.adapter;

import app.core.util.ApiPrefs;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.StoreDetails;
import com.shop.app.mall.bean.MallDataListBean;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.my.Web;

import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.util.List;

public class ShoppingGridViewAdapter extends BaseAdapter{

    /**
     * Used for inflating, strings, image loading and starting activities; the ViewHolder casts it
     * to Activity.
     */
    public Context context;
    /**
     * Kept by reference, not copied, so later changes to this list show after
     * notifyDataSetChanged. Each entry is one row carrying two product slots.
     */
    public List<MallDataListBean> items;

    public ShoppingGridViewAdapter(Context context,List<MallDataListBean> items){
        this.context=context;
        this.items=items;

    }

    @Override
    public int getCount() {
        // Counts rows, not products, since each row holds up to two.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever rows are inserted or removed before
        // it.
        return position;
    }

    /**
     * Shared by the shop click handlers of every card; each click overwrites it just before
     * starting the activity.
     */
    public Intent shopIntent;
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A recycled view already carries its holder as the tag, so inflation and view lookup
        // happen only for new rows.
        if(view==null){
            // Passing the parent with attachToRoot false applies the item layout's params without
            // adding the view to the parent here.
            view = LayoutInflater.from(context).inflate(R.layout.shoppinggridviewitem,viewGroup,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = ((ViewHolder)view.getTag());
        }
        MallDataListBean rowData = items.get(position);
        // 第一个商品
        ProductEntity product = rowData.getYouLikeList();
         // A null first product hides the card with INVISIBLE, which keeps its space in the row.
         if(null != product){
             // Visibility is set on every bind because a recycled row may have hidden this card
             // for an earlier position.
             holder.chanpin.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(context,product.getImage_thumb(),holder.productImg);
            holder.productName.setText(product.getProduct_name());
            // Sell type 100 replaces the plain name with the pifa string followed by the name. The
            // colored span always covers the first four characters, whatever the length of the
            // pifa string.
            if(product.getSell_type()==100){
                ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(0xff2484cf);
                SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(context.getString(R.string.pifa)+product.getProduct_name());
                spannableStringBuilder.setSpan(foregroundColorSpan,0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.productName.setText(spannableStringBuilder);
            }
            holder.huaxian.setText(product.getMarket_price());
            // Concatenating with an empty string turns the value into a String, so setText never
            // receives it as an int resource id.
            holder.productPrice.setText(product.getSell_price() + "");
            holder.productCollection.setText(product.getLook_num() + context.getString(R.string.mall_95like));
            // Each bind sets a new listener that replaces the one from any earlier position and
            // captures this product, so a tap acts on the product now shown.
            holder.chanpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty active value, or "second", opens the native detail screen
                    // with the product id. Any other value opens the shop web URL with the id
                    // appended; for example, id 42 gives getShopUrl() followed by
                    // wap/#/product/detail/42.
                    if(TextUtils.isEmpty(product.getActive())||"second".equals(product.getActive())){
                        Intent intent=new Intent(context, CommodityDetails.class);
                        intent.putExtra("productId",product.getProduct_id());
                        ShoppingGridViewAdapter.this.context.startActivity(intent);
                    }else {
                        Web.open(ShoppingGridViewAdapter.this.context, ApiPrefs.getShopUrl() + "wap/#/product/detail/" + product.getProduct_id(), product.getProduct_name(), null);
                    }
                }
            });
            holder.productShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The product's user id becomes the shop id extra, converted to a String.
                    shopIntent = new Intent(context, StoreDetails.class);
                    shopIntent.putExtra("shopId",product.getUser_id()+"");
                    context.startActivity(shopIntent);
                }
            });
            holder.priceUnit.setText(product.getSymbol_price());
            // Category 0 shows the label image; every other category makes it INVISIBLE, which
            // keeps its space.
            if (product.getCategory_id() == 0){
                holder.productLable.setVisibility(View.VISIBLE);
                ImageLoader.loadResourceImage(context,R.mipmap.eve_product_type,holder.productLable);
            }else{
                holder.productLable.setVisibility(View.INVISIBLE);
            }
            // Sell type 3 hides the struck-through market price and every other type shows it.
            // Both branches must run because recycled rows keep the last state.
            if (product.getSell_type() == 3){
                holder.huaxian.setVisibility(View.INVISIBLE);
            }else{
                holder.huaxian.setVisibility(View.VISIBLE);
            }
        }else {
             holder.chanpin.setVisibility(View.INVISIBLE);
        }

        // 第二个商品
        ProductEntity product1 = rowData.getYouLikeList1();
        // The second product follows the same steps as the first, writing to the fields with the 1
        // suffix, and a null product hides only this card.
        if(null != product1) {
             holder.chanpin1.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context,product1.getImage_thumb(),holder.productImg1);
            holder.productName1.setText(product1.getProduct_name());
            if(product1.getSell_type() == 100){
                ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(0xff2484cf);
                SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(context.getString(R.string.pifa)+ product1.getProduct_name());
                spannableStringBuilder.setSpan(foregroundColorSpan,0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.productName1.setText(spannableStringBuilder);
            }
            holder.huaxian1.setText(product1.getMarket_price());
            holder.productPrice1.setText(product1.getSell_price() + "");
            holder.productCollection1.setText(product1.getLook_num() + context.getString(R.string.mall_95like));
            holder.chanpin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(TextUtils.isEmpty(product1.getActive())||"second".equals(product1.getActive())){
                        Intent intent=new Intent(context, CommodityDetails.class);
                        intent.putExtra("productId",product1.getProduct_id());
                        context.startActivity(intent);
                    }else {
                        Web.open(context, ApiPrefs.getShopUrl() + "wap/#/product/detail/" + product1.getProduct_id(), product1.getProduct_name(), null);
                    }
                }
            });
            holder.productShop1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shopIntent = new Intent(context, StoreDetails.class);
                    shopIntent.putExtra("shopId",product1.getUser_id()+"");
                    context.startActivity(shopIntent);
                }
            });
            holder.priceUnit1.setText(product1.getSymbol_price());
            if (product1.getCategory_id() == 0){
                holder.productLable1.setVisibility(View.VISIBLE);
                ImageLoader.loadResourceImage(context,R.mipmap.eve_product_type,holder.productLable1);
            }else {
                holder.productLable1.setVisibility(View.INVISIBLE);
            }
            if (product1.getSell_type() == 3){
                holder.huaxian1.setVisibility(View.INVISIBLE);
            }else{
                holder.huaxian1.setVisibility(View.VISIBLE);
            }
        }else{
            holder.chanpin1.setVisibility(View.INVISIBLE);
        }
            // The same view object is returned, now filled, whether it was inflated or recycled.
            return view;
        }




    /**
     * Declared as an inner class so its constructor can read the adapter's context for the display
     * size.
     */
    public class ViewHolder{
        @BindView(R2.id.product_img)
        public ImageView productImg;
        @BindView(R2.id.product_name)
        public TextView productName;
        @BindView(R2.id.product_price)
        public TextView productPrice;
        @BindView(R2.id.huaxian)
        public TextView huaxian;
        @BindView(R2.id.product_collection)
        public TextView productCollection;
        @BindView(R2.id.product_shop)
        public TextView productShop;
        @BindView(R2.id.chanpin)
        public LinearLayout chanpin;
        @BindView(R2.id.product_lable)
        public ImageView productLable;
        @BindView(R2.id.price_unit)
        public TextView priceUnit;
        @BindView(R2.id.product_img1)
        public ImageView productImg1;
        @BindView(R2.id.product_name1)
        public TextView productName1;
        @BindView(R2.id.product_price1)
        public TextView productPrice1;
        @BindView(R2.id.huaxian1)
        public TextView huaxian1;
        @BindView(R2.id.product_collection1)
        public TextView productCollection1;
        @BindView(R2.id.product_shop1)
        public TextView productShop1;
        @BindView(R2.id.chanpin1)
        public LinearLayout chanpin1;
        @BindView(R2.id.product_lable1)
        public ImageView productLable1;
        @BindView(R2.id.price_unit1)
        public TextView priceUnit1;
        public ViewHolder(View view){

            // Must run first, because the steps below dereference the bound fields, which are null
            // until this call fills them.
            ButterKnife.bind(this, view);
            // strike through the market price
            huaxian.getPaint().setAntiAlias(true);
            // OR-ing the flag keeps the paint's existing flags and adds strike-through. This runs
            // once per holder, and recycled rows keep the same TextView.
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            huaxian1.getPaint().setAntiAlias(true);
            huaxian1.getPaint().setFlags(huaxian1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // square images, each half the screen width minus the gap
            int ww=(((Activity)context).getWindowManager().getDefaultDisplay().getWidth()-DensityUtil.dp2px(context, 5.0F))/2;
            // With a 1080 px wide display where 5 dp is 15 px, ww is (1080 - 15) / 2 = 532 after
            // integer division, and that becomes the image height while the width matches the
            // parent.
            RelativeLayout.LayoutParams ivImgLp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ww);
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same params object is applied to both images, so both get height ww.
            productImg.setLayoutParams(ivImgLp);
            productImg1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg1.setLayoutParams(ivImgLp);

        }

    }

}
