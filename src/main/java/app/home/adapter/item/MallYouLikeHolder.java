/*
 * Shows liked products in a two-column grid, or a no-data view when the list is null or empty. The
 * grid layout manager is set once in the constructor; the adapter is created on the first
 * non-empty bind, and later binds refill the holder's list and notify the adapter.
 */
package app.home.adapter.item;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.adapter.MallYouLikeGoodsAdapter;

import common.app.base.fragment.mall.model.ProductEntity;

import app.home.adapter.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MallYouLikeHolder extends ItemViewHolder<List<ProductEntity>> {

    public View noDataView;
    public RecyclerView recyclerView;

    public List<ProductEntity> products = new ArrayList<>();

    public com.shop.app.base.fragment.mall.adapter.MallYouLikeGoodsAdapter adapter;

    public MallYouLikeHolder(@NonNull View itemView, Context context) {
        super(itemView);

        recyclerView = itemView.findViewById(R.id.youlike_product_list);
        noDataView = itemView.findViewById(R.id.nodata);

        // The grid has 2 columns, so six products fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    public static MallYouLikeHolder create(Context context, @NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.mall_youlike_product, parent, false);
        return new MallYouLikeHolder(rootView, context);
    }

    @Override
    public void bind(Context context, List<ProductEntity> data) {
        Log.d("MallYouLikeProducts", "bind()" + data);
        // Empty input shows the no-data view and hides the grid; the product list and adapter are
        // left unchanged.
        if (data == null || data.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        noDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Copying into the holder's own list means later changes to the caller's list do not
        // change this list.
        products.clear();
        products.addAll(data);

        // The adapter is created once with the context of the first non-empty bind; later binds
        // only notify it.
        if (adapter == null) {
            adapter = new MallYouLikeGoodsAdapter(context);
            adapter.setProducts(products);

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
