/*
 * Shows a shopping cart as one row per supplier group, each with a group checkbox, a supplier
 * title that opens the store page, a chat button and a nested list of products served by a
 * ShoppingCartAdapter. Check state lives in the shared beans: the group checkbox flips its own
 * flag and every product flag in the group's first delivery entry. Events from the group row and
 * from the nested adapter all go to the one CartListener given to setListener, which must be set
 * before any row is clicked.
 */
package app.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.mall.StoreDetails;
import com.shop.app.my.beans.ShoppingCartBean_products;

import common.app.im.event.Chat;
import common.app.ui.view.NoScrollListView;

import app.core.util.IntentHelper;

import java.util.List;

/**
 * 购物车列表
 * <p>
 */
public class ShoppingCartAdapter2 extends BaseAdapter {

    public List<ShoppingCartBean_products> mData;
    public Context context;
    /**
     * Read through getListener at click time rather than captured at bind time, so a listener set
     * after rows were bound still receives their events.
     */
    public CartListener listener;

    public ShoppingCartAdapter2(Context context, List<ShoppingCartBean_products> data) {
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CartViewHolder cartViewHolder = null;
        if (view == null) {
            cartViewHolder = new CartViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.shoppingcart_item, viewGroup, false);
            cartViewHolder.itemListView = view.findViewById(R.id.itemlistview);
            cartViewHolder.checkBox = view.findViewById(R.id.xuanze);
            cartViewHolder.titleView = view.findViewById(R.id.title);
            cartViewHolder.chatButton = view.findViewById(R.id.tochat_business);
            view.setTag(cartViewHolder);
        } else {
            cartViewHolder = (CartViewHolder) view.getTag();
        }
        // Captured as final so the listeners below act on the bean at this position; they are
        // replaced on every bind because the row view may be recycled for another group.
        final ShoppingCartBean_products bean = mData.get(i);

        cartViewHolder.checkBox.setChecked(bean.isGroupIsChecked());
        cartViewHolder.titleView.setText(bean.getSup_name());
        cartViewHolder.titleView.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, StoreDetails.class);
            intent.putExtra("shopId", bean.getSupply_id());
            context.startActivity(intent);
        });

        cartViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the stored group flag rather than the checkbox's own state,
                // and applies the new value to every product of the first delivery entry, so the
                // group needs at least one delivery entry.
                if (bean.isGroupIsChecked()) {
                    for (int j = 0, size = bean.getDelivery_list().get(0).getProduct_list().size(); j < size; j++) {
                        bean.getDelivery_list().get(0).getProduct_list().get(j).setChildIsChecked(false);
                    }
                    bean.setGroupIsChecked(false);
                } else {
                    for (int j = 0, size = bean.getDelivery_list().get(0).getProduct_list().size(); j < size; j++) {
                        bean.getDelivery_list().get(0).getProduct_list().get(j).setChildIsChecked(true);
                    }
                    bean.setGroupIsChecked(true);
                }

                // The adapter does not redraw itself here; onRefresh hands that to the owner.
                getListener(ShoppingCartAdapter2.this).onRefresh();
            }
        });

        // A new nested adapter is built on each bind and is given this group's position, its edit
        // flag and the whole list rather than only this group.
        final ShoppingCartAdapter adapter = new ShoppingCartAdapter(context, i, bean.isGroupIsEdit(), mData);
        cartViewHolder.itemListView.setAdapter(adapter);

        // The nested callbacks are forwarded under other names: a child check becomes onRefresh,
        // setLoading becomes onSelectChanged and a selected product id becomes onMessage.
        adapter.setListener(new ShoppingCartAdapter.OnCartItemListener() {
            @Override
            public void onChildChecked(int position) {
                getListener(ShoppingCartAdapter2.this).onRefresh();
            }

            @Override
            public void setLoading(boolean loading) {
                getListener(ShoppingCartAdapter2.this).onSelectChanged(loading);
            }

            @Override
            public void onProductSelected(String id) {
                getListener(ShoppingCartAdapter2.this).onMessage(id);
            }
        });

        cartViewHolder.chatButton.setVisibility(View.VISIBLE);
        cartViewHolder.chatButton.setOnClickListener(view1 -> startChat(bean));

        return view;
    }

    /**
     * 与商家聊天
     *
     * @param bean
     */
    public void startChat(ShoppingCartBean_products bean) {
        // The chat partner's id comes from the first delivery entry and the display name from the
        // supplier name.
        Chat chat = new Chat(0, bean.getDelivery_list().get(0).getUid(), bean.getSup_name(), true);
        IntentHelper.openConversation(context, "", chat);
    }

    public interface CartListener {

        void onRefresh();

        void onMessage(String msg);

        void onSelectChanged(boolean isSelected);
    }

    public void setListener(CartListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor that returns the adapter's listener field as it is, with no default when
     * none was set.
     */
    public static CartListener getListener(ShoppingCartAdapter2 adapter) {
        return adapter.listener;
    }

    public class CartViewHolder {

        public NoScrollListView itemListView;
        public CheckBox checkBox;
        public TextView titleView;
        public TextView chatButton;
    }

}
