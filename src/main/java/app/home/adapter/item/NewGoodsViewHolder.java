/*
 * Shows products in a horizontal RecyclerView through a NewGoodsAdapter, plus a more button that
 * opens the CommodityList screen. Every bind hands the product list to the adapter; the first bind
 * also sets up the layout manager and attaches the adapter.
 */
package app.home.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.NewGoodsAdapter;
import com.shop.app.mall.CommodityList;

import common.app.base.fragment.mall.model.ProductEntity;

import app.home.adapter.holder.ItemViewHolder;

import java.util.List;

public class NewGoodsViewHolder extends ItemViewHolder<List<ProductEntity>> {
    public RecyclerView goodsList;
    public TextView moreButton;
    public NewGoodsAdapter goodsAdapter;
    public NewGoodsViewHolder(@NonNull View itemView) {
        super(itemView);
        goodsList = itemView.findViewById(R.id.news_goodslist);
        moreButton = itemView.findViewById(R.id.news_goods_more);
    }

    public static NewGoodsViewHolder create(Context context,
                                            @NonNull ViewGroup parent,
                                            int index) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.newgoods_view_item, parent, false);
        return new NewGoodsViewHolder(itemView);
    }

    @Override
    public void bind(Context context, List<ProductEntity> data) {
        // Null data returns before the more button gets its listener. An empty list is still
        // handed to the adapter and shows no products.
        if (data == null) return;

        // The layout manager and adapter are attached once per holder. Later binds give the
        // existing adapter the new list and refresh it.
        if (goodsAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            goodsList.setLayoutManager(layoutManager);
            goodsAdapter = new NewGoodsAdapter(context);
            goodsAdapter.setProducts(data);
            goodsList.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.setProducts(data);
            // getAdapter() returns goodsAdapter here, because it is the only adapter this holder
            // attaches.
            goodsList.getAdapter().notifyDataSetChanged();
        }

        // The listener is reset on every bind, so it captures the latest context.
        moreButton.setOnClickListener(v -> {
            Intent intent = new Intent(context, CommodityList.class);
            // Both extras travel with the intent to CommodityList. params is passed as one JSON
            // object string holding a single recommend key, not as separate extras.
            intent.putExtra("fromActivity", "productlists");
            intent.putExtra("params", "{\"recommend\":\"4\"}");
            context.startActivity(intent);
        });
    }
}
