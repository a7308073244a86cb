/*
 * Feeds a RecyclerView from a list of ViewItem entries. Each entry's type becomes the view type,
 * ViewItemFactory builds a matching holder for that type, and the entry's content is handed to
 * that holder's bind. The list is kept by reference, so a caller that changes it must then call
 * the adapter's notify methods.
 */
package app.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.decor.ViewItemFactory;
import app.home.adapter.holder.ItemViewHolder;
import app.home.adapter.holder.ViewItem;

import java.util.List;

public class HomeRecycleAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public Context context;
    public List<ViewItem> items;

    public HomeRecycleAdapter(Context mContext, List<ViewItem> bestGoodBeans) {
        context = mContext;
        items = bestGoodBeans;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Log.d("HomeRecycleViewAdapter", "onBindViewHolder()" + position);
        // Content is passed without a type check, so the holder that the item's type selects must
        // accept that content's class, or bind fails with a ClassCastException.
        holder.bind(context, items.get(position).content);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("HomeRecycleViewAdapter", "onCreateViewHolder()" + viewType);
        // The view type is passed as both the type and the index argument, so the factory receives
        // the same number twice.
        return ViewItemFactory.createViewHolder(viewType, context, parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }
}
