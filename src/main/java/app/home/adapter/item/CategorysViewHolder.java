/*
 * Shows a list of MallBean entries inside one row, using a list view filled by a
 * MallFragmentAdapter. The holder owns an items list that the adapter wraps. bind refills that
 * same list, then either creates the adapter on first use or tells it the data changed.
 */
package app.home.adapter.item;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.model.MallBean;
import com.shop.app.mall.adapter.MallFragmentAdapter;

import common.app.ui.view.NoScrollListView;

import app.home.adapter.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategorysViewHolder extends ItemViewHolder<List<MallBean>> {

    public NoScrollListView listView;
    public MallFragmentAdapter adapter;

    /**
     * Shared with the adapter, so bind must refill this list rather than replace it.
     */
    public List<MallBean> items = new ArrayList<>();

    public CategorysViewHolder(@NonNull View itemView) {
        super(itemView);

        listView = itemView.findViewById(R.id.fenleiListview);
    }

    public static CategorysViewHolder create(Context context, @NonNull ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.categorys_view_item, parent, false);
        return new CategorysViewHolder(v);
    }

    @Override
    public void bind(Context context, List<MallBean> bean) {
        Log.d("CategorysViewHold", "bind()" + bean);
        // A null list leaves the rows of the previous bind on screen; an empty list clears them.
        if (bean == null) return;
        Log.d("CategorysViewHold", "xxxbind()");
        items.clear();
        items.addAll(bean);
        if (adapter == null) {
            adapter = new MallFragmentAdapter(context, items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
