/*
 * Binds ProductCategoryBean entries to single text rows showing each entry's cname. The list is
 * held by reference, so changes to it appear after notifyDataSetChanged. The productcategory_item
 * layout is inflated only when no recycled view is offered, and its text view is cached in a
 * holder kept as the view's tag.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.ProductCategoryBean;

import java.util.List;

public class ProductCategoryAdapter extends BaseAdapter {

    private List<ProductCategoryBean> categories;
    private Context context;

    public ProductCategoryAdapter(Context context, List<ProductCategoryBean> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids move when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductCategoryViewHolder holder;
        if (convertView == null) {
            holder = new ProductCategoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.productcategory_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.nameTextView);
            convertView.setTag(holder);
        } else {
            holder = (ProductCategoryViewHolder) convertView.getTag();
        }
        ProductCategoryBean category = categories.get(position);
        // Only the name is bound; any other field of the category is not shown in the row.
        holder.name.setText(category.getCname());
        return convertView;
    }

    private class ProductCategoryViewHolder {
        private TextView name;
    }
}
