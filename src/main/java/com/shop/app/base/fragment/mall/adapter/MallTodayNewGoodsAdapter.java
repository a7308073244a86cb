/*
 * Lists ProductEntity items as rows showing image, name, price and interest count, and opens a
 * product page on tap. setProducts swaps the backing list, and onCreateViewHolder inflates
 * mall_new_product_item and records the newest holder in latestHolder. onBindViewHolder fills a
 * holder from products at its position. The constructor's context is used both for image loading
 * and for starting pages on click.
 */
package com.shop.app.base.fragment.mall.adapter;

import app.core.util.ApiPrefs;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.mall.CommodityDetails;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.my.Web;

import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MallTodayNewGoodsAdapter extends RecyclerView.Adapter<MallTodayNewGoodsAdapter.ViewHolder> {

    public List<ProductEntity> products = new ArrayList<>();

    public Context context;

    /**
     * Refers only to the most recently created holder; every onCreateViewHolder call overwrites
     * it.
     */
    public ViewHolder latestHolder;


    public MallTodayNewGoodsAdapter(Context context) {
        this.context = context;
    }

    public static Context getContext(MallTodayNewGoodsAdapter adapter) {
        return adapter.context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ProductEntity product;

        @BindView(R.id.left_view)
        public View leftView;

        @BindView(R.id.product_logo)
        public ImageView productLogo;

        @BindView(R.id.product_name)
        public TextView productName;

        @BindView(R.id.product_price)
        public TextView productPrice;

        @BindView(R.id.item_body)
        public LinearLayout itemBody;

        @BindView(R.id.product_see)
        public TextView productSee;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces the list reference without notifying the RecyclerView. products must not be null,
     * because getItemCount reads its size.
     */
    public void setProducts(List<ProductEntity> products) {
        this.products = products;
    }

    @Override public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProductEntity product = products.get(position);
        holder.product = product;
        ImageLoader.load(context, product.getImage(), holder.productLogo);
        holder.productName.setText(product.getProduct_name());
        holder.productPrice.setText(product.getSymbol_price()+" "+product.getSell_price());
        // For sell type 2 the symbol-and-price text just set is overwritten with 积分价 plus the
        // score, so the sell price is not shown.
        if(product.getSell_type() == 2){
            holder.productPrice.setText("积分价 "+product.getScore());
        }
        holder.productSee.setText(product.getLook_num()+"人感兴趣");
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty active value other than "second" opens the shop's web detail page
                // for the product id. An empty, null or "second" value falls through to the
                // CommodityDetails screen, with the id passed as the productId extra.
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
        // Holders are recycled, so leftView is reset to GONE on every bind and shown only for the
        // first row.
        holder.leftView.setVisibility(View.GONE);
        if(position==0){
            holder.leftView.setVisibility(View.VISIBLE);
        }
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.mall_new_product_item, viewGroup, false);
        latestHolder = new ViewHolder(view);
        return latestHolder;
    }

    @Override public int getItemCount() {
        return products.size();
    }
}
