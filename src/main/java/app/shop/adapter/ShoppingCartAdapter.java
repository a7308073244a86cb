/*
 * Renders the products of one store group in a shopping cart. It also turns row clicks into
 * changes on the shared cart beans and callbacks to the host. The constructor picks the product
 * list of the first delivery entry of the chosen store. Each bind fills the row from its product
 * and attaches handlers that open product details, open a spec popup, toggle selection, change
 * quantity through a cart-edit POST, or ask for deletion. Selection and quantity changes are
 * written into the same bean objects reachable from groups, so the host sees them. Those changes
 * are then reported through OnCartItemListener. Every handler calls the listener without a null
 * check, so setListener must run before the rows can be clicked.
 */
package app.shop.adapter;

import app.core.util.ApiPrefs;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.bean.ProductSpecBean;
import com.shop.app.my.beans.ShoppingCartBean_prdouct_list;
import com.shop.app.my.beans.ShoppingCartBean_products;
import com.shop.app.pojo.ShopingCarChangeBean;

import common.app.my.Web;
import common.app.ui.view.RegionNumberEditText;

import com.google.gson.reflect.TypeToken;
import app.guide.popup.SpecPopup;

import app.recharge.net.ApiClient;
import app.recharge.net.ApiUrls;
import app.recharge.net.MessageListener;
import app.core.util.ImageLoader;

import app.network.manager.HttpManager;

import java.util.List;

/**
 * 描述：购物车商品列表适配器.
 */
public class ShoppingCartAdapter extends BaseAdapter {

    public Context context;
    /**
     * Same list object as the first delivery entry's product list of groups[groupPosition]. Edits
     * to its items are therefore edits to the caller's data.
     */
    public List<ShoppingCartBean_prdouct_list> productList; // 商品列表
    /**
     * Used by every click path with no null check.
     */
    public OnCartItemListener listener;
    /**
     * Index into groups of the store this adapter shows. It is used to update that store's
     * all-checked flag and to reach products from network callbacks.
     */
    public int groupPosition;  //组
    public List<ShoppingCartBean_products> groups;

    /**
     * 构造方法.
     *
     * @param context       上下文
     * @param groupPosition 父list
     * @param storeList     store列表数据
     */
    public ShoppingCartAdapter(Context context, int groupPosition, boolean groupIsChecked, List<ShoppingCartBean_products> storeList) {
        // The list lookup that follows throws IndexOutOfBoundsException if storeList has no entry
        // at groupPosition or that store has no delivery entry. Only the first delivery entry's
        // products are shown.
        this.groupPosition = groupPosition;
        // 根据父list取得对应的商品列表数据
        this.productList = storeList.get(groupPosition).getDelivery_list().get(0).getProduct_list();
        this.groups = storeList;
        this.context = context;
    }


    /**
     * 设定OnCartItemListener.
     *
     * @param listener OnCartItemListener
     */
    public void setListener(OnCartItemListener listener) {
        this.listener = listener;
    }

    /*
     * (non Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // One row per product of this store's first delivery entry.
        return productList.size();
    }

    /*
     * (non Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    /*
     * (non Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CartViewHolder holder;
        View view;
        // New rows look up all child views once and cache them in the tag. Recycled rows reuse
        // that holder.
        if (convertView == null) {
            holder = new CartViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.itemlistview_item, parent, false);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.checkBox = (CheckBox) view.findViewById(R.id.xuanze);
            holder.specName = (TextView) view.findViewById(R.id.guige);
            holder.specs = (TextView) view.findViewById(R.id.guiges);
            holder.specLayout = (RelativeLayout) view.findViewById(R.id.xuanzeguige);
            holder.number = (RegionNumberEditText) view.findViewById(R.id.number);
            holder.minus = (ImageView) view.findViewById(R.id.jian);
            holder.plus = (ImageView) view.findViewById(R.id.jia);
            holder.price = (TextView) view.findViewById(R.id.money);
            holder.oldPrice = (TextView) view.findViewById(R.id.oldmoney);
            holder.image = (ImageView) view.findViewById(R.id.img);
            holder.delete = (ImageView) view.findViewById(R.id.shoping_car_del);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CartViewHolder) view.getTag();
        }
        final ShoppingCartBean_prdouct_list product = productList.get(position);
        // Records which product the row currently shows. Quantity responses that arrive later
        // compare against it to avoid writing into a row that has since been rebound to another
        // product.
        holder.boundProduct = product;

        ImageLoader.loadImage(context, product.getImage(), holder.image);
        holder.image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty active value or "second" opens the native detail screen with a
                // productId extra. Any other value opens a web page: the shop base URL plus
                // "wap/#/product/detail/" plus the product id, titled with the product name.
                if (TextUtils.isEmpty(product.getActive())||"second".equals(product.getActive())){
                    Intent intent = new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId", product.getProduct_id());
                    context.startActivity(intent);
                }else {
                    Web.openUrl(context,ApiPrefs.getShopUrl() + "wap/#/product/detail/"+product.getProduct_id(),product.getProduct_name(),null);
                }


            }
        });
        holder.title.setText(product.getProduct_name());
        holder.specName.setText(product.getSpec_name());
        holder.specs.setText(product.getSpec_name());
       // For sell type 2 the price is shown in score. For example, score 100 with sell price
       // "5.00" shows the mall_sorce text, then "100 ¥5.00". With a sell price of "0" only the
       // score part is shown. parseDouble throws on text that is not a number. The old price is
       // blanked for this type. Every other type shows "¥" before both the sell and market prices.
       if (product.getSell_type() == 2){
           holder.price.setText(context.getString(R.string.mall_sorce) + product.getScore());
           if (Double.parseDouble(product.getSell_price()) > 0){
               holder.price.setText(context.getString(R.string.mall_sorce)+ product.getScore() + " ¥"+ product.getSell_price());
           }

           holder.oldPrice.setText("");
       }else {
           holder.price.setText("¥" + product.getSell_price());
           holder.oldPrice.setText("¥" +  product.getMarket_price());
       }
       
        holder.oldPrice.getPaint().setAntiAlias(true);//抗锯齿
        // The strike-through bit is OR-ed in on every bind. Repeating it is harmless because OR
        // with the same bit leaves the flags unchanged.
        holder.oldPrice.getPaint().setFlags(holder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // This text is what the plus and minus buttons later parse as the current quantity.
        holder.number.setText(product.getTotal_num());
        holder.checkBox.setChecked(product.isChildIsChecked());
        // The spec name TextView is filled above but always hidden. The spec text is shown through
        // specs instead.
        holder.specName.setVisibility(View.GONE);
        // The spec selector appears only when the product has spec entries. INVISIBLE keeps the
        // layout's space for rows without specs.
        if (product.getSpec()!=null&&product.getSpec().size()>0){
            holder.specLayout.setVisibility(View.VISIBLE);
        } else {
            holder.specLayout.setVisibility(View.INVISIBLE);
        }

        holder.specLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup gets the product at the bound position. The host is told loading
                // starts after the popup is set up, and the popup's spec-change callback clears
                // it.
                SpecPopup mSpecPopup = new SpecPopup(context, productList.get(position), null, false, null);
                mSpecPopup.updateButtons("addcar");
                mSpecPopup.setListener(new SpecPopup.SpecListener() {
                    @Override
                    public void onSpecChanged(List<ProductSpecBean> specs, String spec_value) {
                        listener.setLoading(false);
                    }
                });
                listener.setLoading(true);
            }
        });
        // 子列表checkBox点击事件
        holder.checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the product's checked flag, then counts the checked products in this
                // store. The store's all-checked flag is true only when the count equals the list
                // size. For example, with 3 products, 2 checked after the flip gives 2 ≠ 3, so the
                // flag becomes false.
                int checkCount = 0;
                if (product.isChildIsChecked()) {
                    product.setChildIsChecked(false);
                } else {
                    product.setChildIsChecked(true);
                }

                for (int i = 0, size = productList.size(); i < size; i++) {
                    if (productList.get(i).isChildIsChecked()) { // 判断子list的checkBox
                        // 状态
                        ++checkCount;
                    }
                }
                if (checkCount == productList.size()) {
                    groups.get(groupPosition).setGroupIsChecked(true);
                } else {
                    groups.get(groupPosition).setGroupIsChecked(false);
                }
                // Called after the group flag is updated, so the host reads a consistent state
                // when it recomputes.
                listener.onChildChecked(position);
            }
        });

        // Both buttons share one listener class, which branches on the clicked view's id. A new
        // listener is attached on each bind, capturing this bind's position, holder and product.
        holder.minus.setOnClickListener(new QuantityClickListener(position, holder, product));
        holder.plus.setOnClickListener(new QuantityClickListener(position, holder, product));

        // 删除事件
        holder.delete.setOnClickListener(v -> {
            // Marks the product checked before reporting its ext id to the host.
            productList.get(position).setChildIsChecked(true);
            listener.onProductSelected(product.getProduct_ext_id());
        });

        return view;
    }

    /**
     * 数量点击事件监听器.
     */
    public class QuantityClickListener implements OnClickListener {
        public int position;
        public CartViewHolder holder;
        public ShoppingCartBean_prdouct_list product;
        /**
         * Replaced by a new ApiClient on every quantity click.
         */
        public ApiClient request;

        /**
         * 构造方法.
         *
         * @param position    index
         * @param holder 缓存标签
         * @param product     商品数据
         */
        public QuantityClickListener(int position, CartViewHolder holder, ShoppingCartBean_prdouct_list product) {
            this.position = position;
            this.holder = holder;
            this.product = product;
        }

        @Override
        public void onClick(View v) {
            // Only the plus (jia) and minus (jian) ids are handled. Clicks from any other view do
            // nothing.
            int id = v.getId();
            if (id == R.id.jia) {
                // Reads the quantity from the displayed text, not the model. Text that is not an
                // integer throws NumberFormatException.
                int quantity = Integer.parseInt(holder.number.getText().toString());
                // Plus only acts below the virtual stock. For example, with stock "5", a shown 3
                // sends 4, while a shown 5 does nothing.
                if (quantity < Integer.parseInt(product.getStock_virtual())) {
                    quantity++;
                    // A final copy is needed because the anonymous callback captures it.
                    int finalQuantity = quantity;
                    request = new ApiClient(context);
                    request.addListener(new MessageListener() {
                        @Override
                        public void onMessage(int which, String res) {
                            // A null response leaves the model and the view unchanged. The
                            // response is read as a JSON array, and only its first element is
                            // used.
                            if (res!=null){
                                List<ShopingCarChangeBean> shopingCarChangeBean=
                                        HttpManager.getInstance().getGson().fromJson(res,
                                                new TypeToken<List<ShopingCarChangeBean>>() {}.getType());
                                ShopingCarChangeBean shopingCarChangeBeanItem = shopingCarChangeBean.get(0);
                                if (shopingCarChangeBeanItem!=null){
                                    // The server's sell price replaces the model price and, while
                                    // the row still shows this product, the shown price. The shown
                                    // price has no "¥" prefix.
                                    groups.get(groupPosition).getDelivery_list().get(0)
                                            .getProduct_list().get(position).setSell_price(shopingCarChangeBeanItem.getSell_price());
                                    if (holder.boundProduct == product) {
                                        holder.price.setText(shopingCarChangeBeanItem.getSell_price());
                                    }
                                }
                                // Quantity is written to the model, and to the view while it
                                // still shows this product. The host is then told, so totals can
                                // be recomputed.
                                if (holder.boundProduct == product) {
                                    holder.number.setText(finalQuantity + "");
                                }
                                // Reaches the product through the same chain the constructor used,
                                // at the position captured at bind time.
                                groups.get(groupPosition).getDelivery_list().get(0)
                                        .getProduct_list().get(position).setTotal_num(finalQuantity +"");
                                listener.onChildChecked(position);
                            }
                        }
                    });

                    // The body pairs "id" with the product's ext id and "num" with the new
                    // quantity. The view and model change only when the response arrives.
                    String[] keys = {"id", "num"};
                    String value = product.getProduct_ext_id();
                    String[] values = {value, finalQuantity + ""};
                    request.postJson(ApiUrls.cartEditUrl, request.buildArgs(keys, values),true,1);

                }
            } else if (id == R.id.jian) {
                int quantity = Integer.parseInt(holder.number.getText().toString());

                // Minus never takes the quantity below 1. At 1 the click sends nothing.
                if (quantity > 1) { // 当前数量大于1才可以点击"-"
                    quantity--;
                    int finalQuantity = quantity;
                    request = new ApiClient(context);
                    request.addListener(new MessageListener() {
                        @Override
                        public void onMessage(int which, String res) {
                            if (res!=null){
                                List<ShopingCarChangeBean> shopingCarChangeBean =
                                        HttpManager.getInstance().getGson().fromJson(res,
                                                new TypeToken<List<ShopingCarChangeBean>>() {}.getType());
                                ShopingCarChangeBean shopingCarChangeBeanItem = shopingCarChangeBean.get(0);
                                if (shopingCarChangeBeanItem!=null){
                                    // Same handling as the plus branch: the price from the
                                    // response replaces the model price and, while the row still
                                    // shows this product, the shown price.
                                    groups.get(groupPosition).getDelivery_list().get(0)
                                            .getProduct_list().get(position).setSell_price(shopingCarChangeBeanItem.getSell_price());
                                    if (holder.boundProduct == product) {
                                        holder.price.setText(shopingCarChangeBeanItem.getSell_price());
                                    }
                                }
                                if (holder.boundProduct == product) {
                                    holder.number.setText(finalQuantity + "");
                                }
                                groups.get(groupPosition).getDelivery_list().get(0)
                                        .getProduct_list().get(position).setTotal_num(finalQuantity +"");
                                listener.onChildChecked(position);
                            }
                        }
                    });

                    String[] keys = {"id", "num"};
                    String value = product.getProduct_ext_id();
                    // Here quantity equals finalQuantity, since both hold the decremented value.
                    String[] values = {value, quantity + ""};
                    request.postJson(ApiUrls.cartEditUrl, request.buildArgs(keys, values),true,1);

                }
            }
        }
    }

    /**
     * 描述：缓存内部类.
     */
    public class CartViewHolder {
        public TextView title;
        public ImageView image;
        public ImageView delete;
        public CheckBox checkBox;
        public TextView price;
        public TextView oldPrice;
        public TextView specName;
        public TextView specs;
        public RelativeLayout specLayout;
        public RegionNumberEditText number;
        public ImageView minus;
        public ImageView plus;
        /**
         * Set on each bind to the product shown. Callbacks compare it by reference with the
         * product they captured.
         */
        public ShoppingCartBean_prdouct_list boundProduct;
    }

    /**
     * 描述：子item设定监听器.
     */
    public interface OnCartItemListener {
        /**
         * 子item选中状态或数量变化时回调.
         *
         * @param position 子list index
         */
        void onChildChecked(int position);
        /**
         * Receives true when a spec popup is opened and false from the popup's spec-change
         * callback.
         */
        void setLoading(boolean load);
        /**
         * Receives the product's ext id when its delete button is clicked.
         */
        void onProductSelected(String id);
    }
}
