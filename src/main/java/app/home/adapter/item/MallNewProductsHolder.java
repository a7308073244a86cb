/*
 * Fills the new-products section: a horizontal product list, a points-rate label built from the
 * data's price, and a header text that opens the product list screen. bind hides the whole section
 * on empty data; otherwise it refills the holder's product list, creates the adapter and layout
 * manager on the first non-empty bind, and only notifies the adapter on later binds. The header's
 * click listener reads the context stored by the latest bind.
 */
package app.home.adapter.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.adapter.MallTodayNewGoodsAdapter;
import com.shop.app.base.fragment.mall.adapter.bean.BaseMallNewProductBean;
import com.shop.app.mall.CommodityList;

import common.app.base.fragment.mall.model.ProductEntity;

import app.home.adapter.holder.ItemViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MallNewProductsHolder extends ItemViewHolder<BaseMallNewProductBean> {

    public RecyclerView productList;

    /**
     * Refilled in place by each bind and given to the adapter once, when the adapter is created.
     */
    public List<ProductEntity> products = new ArrayList<>();

    public MallTodayNewGoodsAdapter adapter;

    public TextView numText;

    public View body;

    public TextView pointsText;

    public MallNewProductsHolder(@NonNull View itemView) {
        super(itemView);
        productList = itemView.findViewById(R.id.newproduct_list);
        numText = itemView.findViewById(R.id.mall_new_num);
        body = itemView.findViewById(R.id.body);
        pointsText = itemView.findViewById(R.id.tv_ximi_jifen);
    }

    public static MallNewProductsHolder create(Context context, @NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.mall_new_product, parent, false);
        return new MallNewProductsHolder(rootView);
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void bind(Context context, BaseMallNewProductBean data) {
        // Stored so the header's click listener, which runs later, starts the activity from the
        // context of the most recent bind.
        this.context = context;

        // Null data, a null list or an empty list hides the body and leaves the label, list and
        // listener as they were.
        if (data == null || data.getList() == null || data.getList().size() < 1) {
            body.setVisibility(View.GONE);
            return;
        }

        Log.d("MallNewProductsViewHold", "bind()" + data.getList().size() + data.getNum());
        body.setVisibility(View.VISIBLE);

        numText.setText(context.getString(R.string.shop_string_64));

        String price = data.getPrice();
        try {
            // A null or empty price shows the rate without a number; a price that is not a number
            // makes BigDecimal throw, and the catch below shows the same text.
            if (!TextUtils.isEmpty(price)) {
                BigDecimal bd = new BigDecimal(price);
                // Rounds to a whole number, halves going up: "12.5" becomes 13, "12.49" becomes
                // 12, "7" stays 7.
                BigDecimal roundedPrice = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
                String simplePrice = roundedPrice.toPlainString();
                pointsText.setText("1硒贝=" + simplePrice + "积分");
            } else {

                pointsText.setText("1硒贝=积分");
            }
        } catch (Exception e) {
            System.out.println("haha345  data.getPrice(): " + e.getMessage());
            pointsText.setText("1硒贝=积分");
        }


        // Cleared and refilled, not replaced, so the list already passed to an existing adapter
        // holds the new products.
        products.clear();
        products.addAll(data.getList());


        // The adapter and horizontal layout manager are set up once; later binds only notify,
        // since the list object they use is unchanged.
        if (adapter == null) {
            adapter = new MallTodayNewGoodsAdapter(context);
            adapter.setProducts(products);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            productList.setLayoutManager(layoutManager);
            productList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
        // Each bind replaces the header listener with a new one.
        numText.setOnClickListener(v -> {
            Intent intent = new Intent(this.context, CommodityList.class);

            intent.putExtra("fromActivity", "productlists");
            // The params extra is the JSON text {"recommend":"2"}.
            intent.putExtra("params", "{\"recommend\":\"" + 2 + "\"}");

            this.context.startActivity(intent);
        });
    }

}
