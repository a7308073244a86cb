/*
 * Shows products in an AdapterView, with each item laid out as a square image above a name, a
 * price, a sales count and a struck-through market price. getView reuses row views through a
 * tag-stored ViewHolder, formats the price to two decimals split into whole and fractional parts,
 * and attaches a click handler. The handler opens either a web product page or the
 * CommodityDetails screen, depending on the product's active value.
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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.mall.CommodityDetails;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.base.view.RoundImageView;
import common.app.my.Web;

import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailsAdapter extends BaseAdapter {
    public Context context;
    /**
     * May be set to null through setProducts; getCount() then reports 0, so the other methods are
     * not asked for items.
     */
    public List<ProductEntity> products=new ArrayList<>();

    public ProductDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * No change notification is sent; the caller must refresh the AdapterView after swapping the
     * list.
     */
    public void setProducts(List<ProductEntity> products) {
        this.products = products;

    }
    @Override
    public int getCount() {
        return products==null?0:products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
       ViewHolder vh;
        // Inflation and binding run only for new views; recycled views carry their ViewHolder as a
        // tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_productdetails, viewGroup, false);
           vh=new ViewHolder(view);
            view.setTag(vh);
        }
        else
            vh = (ViewHolder)view.getTag();
        ProductEntity product = products.get(position);
        /**产品图片*/
        ImageLoader.loadImage(context,product.getImage_thumb(),vh.productImg);
        /**产品名称*/
        vh.productName.setText(product.getProduct_name());
        // Products with sell type 100 get the pifa string prefixed to their name, replacing the
        // plain name set just above.
        if (product.getSell_type()==100){
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff2484cf);
            SpannableStringBuilder builder=new SpannableStringBuilder(context.getString(R.string.pifa)+ product.getProduct_name());
            // Only the first four characters, the prefix, are colored; the rest of the name keeps
            // the view's own color.
            builder.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.productName.setText(builder);
        }
        /**产品价格*/
        String price=product.getSell_price()==null?"0.00":product.getSell_price();
        // Text that is not a number makes the BigDecimal constructor throw NumberFormatException.
        // Rounding is half up to two places, so "12.345" becomes 12.35.
        BigDecimal bigDecimal= new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
        String prices=bigDecimal.toString();
        // A scale of 2 always gives a dot in toString(). For example, "12.35" splits into "12",
        // shown after the currency symbol, and ".35", shown in the decimal view.
        int dotIndex=prices.indexOf(".");
        String integerPart=prices.substring(0,dotIndex);
        String decimalPart=prices.substring(dotIndex,prices.length());
        vh.productPrice.setText(product.getSymbol_price()+integerPart);
        vh.tv_xiaoshu.setText(decimalPart);

        /*销量*/
        vh.productCollection.setText(context.getString(R.string.mall_85)+ product.getSell_num()+context.getString(R.string.mall_86));
       // The market price always gets a "¥" prefix, while the sell price uses the product's own
       // symbol.
       vh.tv_huaxian.setText("¥"+product.getMarket_price());
        // A new listener is attached on every bind. It captures this position's product, so a
        // recycled view opens the product now shown in it.
        vh.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A non-empty active value other than "second" opens the shop's web product page in
               // Web. Empty, null or "second" opens the native CommodityDetails screen.
               if (!TextUtils.isEmpty(product.getActive())&&!"second".equals(product.getActive())){
                Web.start(context,ApiPrefs.getShopUrl() + "wap/#/product/detail/"+product.getProduct_id(),product.getProduct_name(),null);
                }else{
                    Intent intent = new Intent(context, CommodityDetails.class);
                    // CommodityDetails receives the id under the "productId" key.
                    intent.putExtra("productId", product.getProduct_id());
                    context.startActivity(intent);}
            }
        });
        return view;
    }

    /**
     * Inner, not static, because the constructor reads the adapter's context to size the image.
     */
    public class ViewHolder {
        @BindView(4524)
        public RoundImageView productImg;
        @BindView(4535)
        public TextView productName;
        @BindView(4539)
        public TextView productPrice;
        @BindView(4514)
        public TextView productCollection;
        @BindView(3691)
        public LinearLayout chanpin;
        @BindView(5085)
        public TextView tv_xiaoshu;
        @BindView(4042)
        public TextView tv_huaxian;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            WindowManager windowManager = ((Activity)context).getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // Example: on a 1080 px display where 35 dp converts to 105 px, each image is (1080 -
            // 105) / 2 = 487 px square. The context must be an Activity, or the cast above throws.
            int availableWidth = display.getWidth() - DensityUtil.dp2px(context, 35);
            int width = availableWidth / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(params);
            tv_huaxian.getPaint().setAntiAlias(true);//抗锯齿
            // The strike-through flag is ORed into the existing paint flags so that anti-aliasing
            // set just above is kept.
            tv_huaxian.getPaint().setFlags(tv_huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
