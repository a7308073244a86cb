/*
 * Shows the recommended products list in one row, through a ShoppingGridViewAdapter set on the
 * row's list view. bind copies the incoming beans into the holder's own items list, which the
 * adapter wraps. It then creates the adapter on the first bind or notifies it on later ones.
 */
package app.home.adapter.item;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.shop.app.R;
import com.shop.app.mall.adapter.ShoppingGridViewAdapter;
import com.shop.app.mall.bean.MallDataListBean;

import common.app.ui.view.NoScrollListView;

import app.home.adapter.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

//为你推荐
public class LikeProductsViewHolder extends ItemViewHolder<List<MallDataListBean>> {

    public NoScrollListView listView;
    public ShoppingGridViewAdapter adapter;

    public List<MallDataListBean> items = new ArrayList<>();

    public LikeProductsViewHolder(@NonNull View itemView) {
        super(itemView);

        listView = itemView.findViewById(R.id.products_list);
    }

    public static LikeProductsViewHolder create(Context context, @NonNull ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.likeproducts_view_item, parent, false);
        return new LikeProductsViewHolder(v);
    }

    @Override
    public void bind(Context context, List<MallDataListBean> bean) {
        Log.d("LikeProductsViewHold", "bind()" + bean);
        if (bean == null) return;
        // Null or empty input returns early, so the rows from the previous bind stay on screen
        // rather than being cleared.
        if (bean.size() == 0) return;
        Log.d("LikeProductsViewHold", "to bind()" + bean.size());
        items.clear();
        // Copying rather than assigning keeps the list the adapter holds.
        items.addAll(bean);
        if (adapter == null) {
            adapter = new ShoppingGridViewAdapter(context, items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
