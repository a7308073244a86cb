/*
 * Shows a list of products as rows with image, name and price, and opens a product on tap.
 * setProducts replaces the backing list. The row click chooses between a native details screen and
 * a shop web page, based on the product's active field.
 */
package com.shop.app.base.fragment.mall;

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
import com.shop.app.R2;
import com.shop.app.mall.CommodityDetails;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.my.Web;

import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 *  新品上架
 */
public class NewGoodsAdapter extends RecyclerView.Adapter<NewGoodsAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setProducts is called.
     */
    private List<ProductEntity> products = new ArrayList<>();

    /**
     * Replaces the list reference without notifying; the caller must call a notify method for the
     * rows to update.
     */
    public void setProducts(List<ProductEntity> products) {
        this.products = products;
    }

    public NewGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductEntity product = products.get(position);
        holder.product = product;
        ImageLoader.loadImage(context, product.getImage(), holder.productImg);
        holder.productName.setText(product.getProduct_name());
        // Symbol and amount are joined by one space; for example, "$" and "12.00" give "$ 12.00".
        String price = product.getSymbol_price() + " " + product.getSell_price();
        holder.productPrice.setText(price);

        // A new listener is set on every bind, replacing the previous product's listener when a
        // holder is reused. It uses the captured product, not holder.product.
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty active value or "second" opens the native details screen with
                // productId. Any other value opens the shop's web product page: the shop base URL
                // plus the product path and id.
                if (TextUtils.isEmpty(product.getActive()) || "second".equals(product.getActive())) {
                    Intent intent = new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId", product.getProduct_id());
                    context.startActivity(intent);
                } else {
                    String url = ApiPrefs.getShopUrl() + "wap/#/product/detail/" + product.getProduct_id();
                    Web.openUrl(context, url, product.getProduct_name(), null);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recyclerview_dataitem, parent, false);
        return new ViewHolder(view);
    }



    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ProductEntity product;
        @BindView(R2.id.product_img)
        ImageView productImg;
        @BindView(R2.id.product_price)
        TextView productPrice;
        @BindView(R2.id.product_name)
        TextView productName;
        @BindView(R2.id.item_body)
        LinearLayout itemBody;

        ViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields from the row view.
            ButterKnife.bind(this, view);
        }
    }

}
