/*
 * Binds one order's products to rows with picture, name, spec, unit price and quantity.
 * OrderListAdapter creates a new instance for each order row it binds and sets it on that row's
 * nested NoScrollListView, so a recycled order row gets a new instance on its next bind. Child
 * views are cached in a holder kept as the view's tag.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.MerchantOrdersProductListBean;

import app.core.util.ImageLoader;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    /**
     * Holds the product entries of a single order by reference.
     */
    private List<MerchantOrdersProductListBean> orders;
    private Context context;

    public ProductListAdapter(Context context, List<MerchantOrdersProductListBean> orders) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.merchantfragment_item_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.imgImageView);
            holder.name = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.spec = (TextView) convertView.findViewById(R.id.guigeTextView);
            holder.price = (TextView) convertView.findViewById(R.id.moneyTextView);
            holder.quantity = (TextView) convertView.findViewById(R.id.numTextView);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        MerchantOrdersProductListBean bean = orders.get(position);
        // The bean's image value goes through ImageLoader on every bind, replacing whatever
        // picture a recycled row last showed.
        ImageLoader.loadImage(context, bean.getImage(), holder.image);
        holder.name.setText(bean.getProduct_name());
        holder.spec.setText(bean.getSpec_name());
        // The sell price is shown as the bean gives it, with no currency sign added here.
        holder.price.setText(bean.getSell_price());
        // Quantity appears with an x prefix, so 2 becomes x2; the concatenation also makes the
        // argument a string.
        holder.quantity.setText("x"+bean.getProduct_num());
        return convertView;
    }

    private class ProductViewHolder {
        private ImageView image;
        private TextView name, spec, price, quantity;
    }
}
