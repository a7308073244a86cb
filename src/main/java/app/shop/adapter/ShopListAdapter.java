/*
 * Shows a list of IndustryBean categories in rows built from the shoplistpop_item layout, reusing
 * rows through a tagged holder. Each row shows the category name. Its check image is visible
 * unless getChose() is 0. The text colour is never set here, so it stays as the layout defines it.
 * setItems replaces the list reference without notifying observers, so a refresh also needs
 * notifyDataSetChanged.
 */
package app.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.offlineshop.bean.IndustryBean;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Empty by default, so the list shows no rows before setItems.
     */
    public List<IndustryBean> items=new ArrayList<>();
    public ShopListAdapter(Context context) {
        this.context = context;
    }
    /**
     * Stores the given list itself, not a copy. A null list makes getCount throw.
     */
    public void setItems(List<IndustryBean> items) {
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change when rows move.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShopViewHolder holder;
        View view;
        // Child views are looked up only for newly inflated rows and are then cached in the tag.
        if (convertView == null) {
            holder = new ShopViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.shoplistpop_item, parent, false);
            holder.shopLayout = (LinearLayout) view.findViewById(R.id.dianpu);
            holder.nameView = (TextView) view.findViewById(R.id.shoplistpop_item_name);
            holder.chooseImage = (ImageView) view.findViewById(R.id.choose_img);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ShopViewHolder) view.getTag();
        }
        // Visibility is set in both cases because a recycled row may keep the previous row's
        // state. INVISIBLE keeps the image's space.
        if (items.get(position).getChose()==0){
            holder.chooseImage.setVisibility(View.INVISIBLE);
        }else {
            holder.chooseImage.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(items.get(position).getCategory_name());
        return view;
    }

    public class ShopViewHolder {
        public LinearLayout shopLayout;
        public TextView nameView;
        public ImageView chooseImage;
    }
}
