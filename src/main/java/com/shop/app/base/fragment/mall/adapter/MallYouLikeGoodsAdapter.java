/*
 * Lists ProductEntity items as cards with an image, name, interest count, a price split into
 * integer and fractional text, and a market price drawn with strike-through. onCreateViewHolder
 * inflates mall_youlike_product_item and, on its first call, computes a half-screen image width
 * that every later holder reuses. onBindViewHolder fills the card and installs a click handler
 * that opens a web or native detail page. latestHolder points at the most recently created holder.
 */
package com.shop.app.base.fragment.mall.adapter;

import app.core.util.ApiPrefs;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public class MallYouLikeGoodsAdapter extends RecyclerView.Adapter<MallYouLikeGoodsAdapter.ViewHolder> {

    public List<ProductEntity> products = new ArrayList<>();

    public Context context;

    public ViewHolder latestHolder;

    /**
     * Zero means not yet computed. The first onCreateViewHolder fills it and later calls reuse it,
     * so it is not recomputed if the display width changes.
     */
    public int itemWidth = 0;


    public MallYouLikeGoodsAdapter(Context context) {
        this.context = context;
    }

    public static Context getContext(MallYouLikeGoodsAdapter adapter) {
        return adapter.context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ProductEntity product;

        @BindView(R.id.product_logo)
        public RoundImageView productLogo;

        @BindView(R.id.product_name)
        public TextView productName;

        @BindView(R.id.product_see)
        public TextView lookNum;

        @BindView(R.id.price_unit)
        public TextView priceUnit;

        @BindView(R.id.product_price)
        public TextView productPrice;

        @BindView(R.id.xiaoshu)
        public TextView xiaoshu;

        @BindView(R.id.huaxian)
        public TextView huaxian;

        @BindView(R.id.item_body)
        public LinearLayout itemBody;

        public ViewHolder(View view, int width) {
            super(view);
            ButterKnife.bind(this, view);
            // The strike-through flag is ORed into the paint's existing flags, which keeps them.
            // The image width is applied only when huaxian was found, inside the same check.
            if(huaxian != null){
                huaxian.getPaint().setAntiAlias(true);
                huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | TextPaint.STRIKE_THRU_TEXT_FLAG);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) productLogo.getLayoutParams();
                params.width = width;
                productLogo.setLayoutParams(params);
            }
        }
    }

    public void setProducts(List<ProductEntity> products) {
        this.products = products;
    }

    @Override public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProductEntity product = products.get(position);
        holder.product = product;
        ImageLoader.load(context, product.getImage(), holder.productLogo);
        holder.productName.setText(product.getProduct_name());
        holder.lookNum.setText(product.getLook_num()+"人感兴趣");
        // setScale(2, 4) uses BigDecimal's ROUND_HALF_UP, so the string always has a dot and two
        // decimals. For example, a price of 9.5 becomes "9.50" and is split at index 1 into "9"
        // for productPrice and ".50" for xiaoshu.
        String strPrice = new BigDecimal(product.getSell_price()).setScale(2, 4).toString();
        int index = strPrice.indexOf(".");
        String price1 = strPrice.substring(0,index);
        String price2 = strPrice.substring(index,strPrice.length());
        holder.productPrice.setText(price1);
        holder.xiaoshu.setText(price2);//小数
        holder.priceUnit.setText(product.getSymbol_price());
        // huaxian shows the currency symbol directly followed by the market price, joined with no
        // separator.
        holder.huaxian.setText(product.getSymbol_price()+product.getMarket_price());
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty active value other than "second" opens the web detail page;
                // otherwise CommodityDetails starts with the product id under productId.
                if(!TextUtils.isEmpty(product.getActive()) && !"second".equals(product.getActive())){
                    String uri = ApiPrefs.getShopUrl() + "wap/#/product/detail/"+product.getProduct_id();
                    Web.open(context, uri, product.getProduct_name(), null);
                    return;
                }
                Intent it = new Intent(context, CommodityDetails.class);
                it.putExtra("productId", product.getProduct_id());
                context.startActivity(it);
            }
        });
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.mall_youlike_product_item, viewGroup, false);
        if(itemWidth == 0){
            // Two columns sharing the screen width minus 37dp of margins
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth()- DensityUtil.dp2px(context,37);
            // Integer division rounds down. For example, a 1080-pixel display where 37dp converts
            // to 111 pixels gives 969, so itemWidth is 484.
            itemWidth = width/2;
        }
        latestHolder = new ViewHolder(view, itemWidth);
        return latestHolder;
    }

    @Override public int getItemCount() {
        return products.size();
    }
}
