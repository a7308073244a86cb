/*
 * Binds a list of orders to list rows, one inflated row per order, each holding product sub-rows
 * that are rebuilt on every bind. getView reuses rows through a ViewHolder kept as the row's tag.
 * It fills in the shop name, status, totals and product lines, then picks which action buttons to
 * show from the order's status and the adapter's mode. The action buttons, check box and product
 * container share one click listener passed to the constructor, each tagged with its row position.
 * Per-product evaluate clicks go instead to the EvaluateListener from setListener, which may be
 * null.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.util.ImageLoader;

import com.shop.app.R;
import com.shop.app.mall.StoreDetails;
import com.shop.app.pojo.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    /**
     * Held by reference and read on every getCount and getView call, so callers that change the
     * list must notify the adapter before rows refresh.
     */
    public List<Order.OrderInfo> orders;
    public Context context;
    /**
     * Shared by every tagged view in every row; the clicked view's tag is its Integer row
     * position, which the listener can pass to getItem to find the order.
     */
    public android.view.View.OnClickListener itemClickListener;
    /**
     * Compared only against 1 and against -1 or 6. With 1, status-0 orders show the pay check box.
     * With -1 or 6, evaluated orders show per-product evaluate labels. Any other value enables
     * neither.
     */
    public int mode;
    /**
     * Stays null until setListener is called; the evaluate click handler checks for null before
     * calling it.
     */
    public EvaluateListener listener;

    /**
     * The EvaluateListener is not taken here; it is attached separately through setListener.
     */
    public OrderListAdapter(Context context, List<Order.OrderInfo> orders, int mode, View.OnClickListener itemClickListener) {
        this.orders = orders;
        this.context = context;
        this.mode = mode;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Resets ten action buttons to GONE so a recycled row never keeps buttons shown for its
     * previous order. The contact-seller button, invoice button and check box are not touched
     * here; getView sets those separately.
     */
    public final void hideActions(ViewHolder holder) {
        ViewHolder.getCancelOrderBtn(holder).setVisibility(View.GONE);
        ViewHolder.getPayBtn(holder).setVisibility(View.GONE);
        ViewHolder.getRefundBtn(holder).setVisibility(View.GONE);
        ViewHolder.getConfirmBtn(holder).setVisibility(View.GONE);
        ViewHolder.getLookEmailBtn(holder).setVisibility(View.GONE);
        ViewHolder.getReturnGoodsBtn(holder).setVisibility(View.GONE);
        ViewHolder.getRateBtn(holder).setVisibility(View.GONE);
        ViewHolder.getNoticeSendBtn(holder).setVisibility(View.GONE);
        ViewHolder.getReEvaluateBtn(holder).setVisibility(View.GONE);
        ViewHolder.getDiffPriceBtn(holder).setVisibility(View.GONE);
    }
    /**
     * The evaluate click lambdas read this field when clicked, so a listener set after rows are
     * bound still receives clicks.
     */
    public void setListener(EvaluateListener listener) {
        this.listener = listener;
    }

    /**
     * onEvaluate receives a new list holding only the single product whose evaluate label was
     * clicked.
     */
    public interface EvaluateListener{
        void onEvaluate(ArrayList<Order.OrderProduct > evls_ext_product);
    }
    @Override
    public int getCount() {
        // Throws NullPointerException if the orders list is null.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // With no recycled view, inflates the row, looks up each child view once and stores the
        // holder as the row's tag; otherwise reuses the tag's holder and skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with false takes layout params from the parent without attaching
            // the row; the list view attaches it itself.
            view = LayoutInflater.from(context).inflate(R.layout.ordersallfragment_item, parent, false);
            ViewHolder.setContactSellerBtn(holder, (Button) view.findViewById(R.id.contact_seller_btn));
            // Set visible only at creation, and hideActions never hides it, so it stays visible on
            // every row.
            ViewHolder.getContactSellerBtn(holder).setVisibility(View.VISIBLE);
            ViewHolder.setPayBtn(holder, (Button) view.findViewById(R.id.pay_btn));
            ViewHolder.setRefundBtn(holder, (Button) view.findViewById(R.id.refund_btn));
            ViewHolder.setConfirmBtn(holder, (Button) view.findViewById(R.id.get_confirm_btn));
            ViewHolder.setRateBtn(holder, (Button) view.findViewById(R.id.rate_btn));
            ViewHolder.setCancelOrderBtn(holder, (Button) view.findViewById(R.id.cancel_order_btn));
            ViewHolder.setLookEmailBtn(holder, (Button) view.findViewById(R.id.look_email_btn));
            ViewHolder.setReturnGoodsBtn(holder, (Button) view.findViewById(R.id.return_goods_btn));
            ViewHolder.setProductList(holder, (LinearLayout) view.findViewById(R.id.ll_product_list));
            ViewHolder.setDiffPriceBtn(holder, (Button) view.findViewById(R.id.diff_price_btn));
            ViewHolder.setInvoiceBtn(holder, (Button) view.findViewById(R.id.invoice_btn));
            ViewHolder.setNoticeSendBtn(holder, (Button) view.findViewById(R.id.notice_send_btn));
            ViewHolder.setShopName(holder, (TextView) view.findViewById(R.id.shopname));
            ViewHolder.setStatus(holder, (TextView) view.findViewById(R.id.status));
            ViewHolder.setCheckPay(holder, (CheckBox) view.findViewById(R.id.checkpay));
            ViewHolder.setReEvaluateBtn(holder, (Button) view.findViewById(R.id.re_evluate_btn));

            ViewHolder.setProductNumInfo(holder, (TextView) view.findViewById(R.id.product_num_info));
            ViewHolder.setProductPriceInfo(holder, (TextView) view.findViewById(R.id.product_price_info));
            ViewHolder.setProductEmailInfo(holder, (TextView) view.findViewById(R.id.product_email_info));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Declared final so the shop-name click lambda can capture it.
        final Order.OrderInfo info = orders.get(position);
        ViewHolder.getShopName(holder).setText(info.supplyName);
        ViewHolder.getStatus(holder).setText(info.statusname);
        // A new listener replaces the previous one on each bind, so a recycled row opens the store
        // for the order it currently shows.
        ViewHolder.getShopName(holder).setOnClickListener(v -> {
            Intent intent = new Intent(context, StoreDetails.class);
            intent.putExtra("shopId", info.supplyId);
            context.startActivity(intent);
        });
        ViewHolder.getProductNumInfo(holder).setText(String.format(context.getString(R.string.order_product_num), info.numberTotal));
        int use_wallet_type;
        use_wallet_type = info.use_wallet_type;//0:积分支付
        // A use_wallet_type of 0 shows score_price_total; any other value shows sellPriceTotal
        // through the order_pay_total format string.
        if (use_wallet_type == 0) {
            ViewHolder.getProductPriceInfo(holder).setText("实付 " + "积分" + info.score_price_total);
            // Double.parseDouble throws on a null or non-numeric score_price_total. For example,
            // "12.5" parses to 12.5 and passes the check, while "0" leaves the text as already
            // set.
            if (Double.parseDouble(info.score_price_total) > 0) {
                ViewHolder.getProductPriceInfo(holder).setText("实付 " + "积分" + info.score_price_total);
            }
        }else{
            ViewHolder.getProductPriceInfo(holder).setText(String.format(context.getString(R.string.order_pay_total), info.sellPriceTotal));
        }
        ViewHolder.getProductEmailInfo(holder).setText(String.format(context.getString(R.string.order_email_pay), info.yunfei));
        // set buttons data
        ViewHolder.getCancelOrderBtn(holder).setTag(position);
        // Each action button gets its row position as a tag, rewritten on every bind so recycled
        // buttons report the current position.
        ViewHolder.getCancelOrderBtn(holder).setOnClickListener(itemClickListener);
        ViewHolder.getPayBtn(holder).setTag(position);
        ViewHolder.getPayBtn(holder).setOnClickListener(itemClickListener);
        ViewHolder.getRefundBtn(holder).setTag(position);
        ViewHolder.getRefundBtn(holder).setOnClickListener(itemClickListener);
        ViewHolder.getConfirmBtn(holder).setTag(position);
        ViewHolder.getConfirmBtn(holder).setOnClickListener(itemClickListener);
        ViewHolder.getLookEmailBtn(holder).setTag(position);
        ViewHolder.getLookEmailBtn(holder).setOnClickListener(itemClickListener);
        ViewHolder.getReturnGoodsBtn(holder).setTag(position);
        ViewHolder.getReturnGoodsBtn(holder).setOnClickListener(itemClickListener);
        ViewHolder.getRateBtn(holder).setTag(position);
        ViewHolder.getRateBtn(holder).setOnClickListener(itemClickListener);
        ViewHolder.getContactSellerBtn(holder).setTag(position);
        ViewHolder.getContactSellerBtn(holder).setOnClickListener(itemClickListener);
        // The product container gets the same position tag and shared listener as the buttons.
        ViewHolder.getProductList(holder).setTag(position);
        ViewHolder.getProductList(holder).setOnClickListener(itemClickListener);
        ViewHolder.getReEvaluateBtn(holder).setTag(position);
        ViewHolder.getReEvaluateBtn(holder).setOnClickListener(itemClickListener);
        ViewHolder.getDiffPriceBtn(holder).setTag(position);
        ViewHolder.getDiffPriceBtn(holder).setOnClickListener(itemClickListener);
        ViewHolder.getNoticeSendBtn(holder).setTag(position);
        ViewHolder.getNoticeSendBtn(holder).setOnClickListener(itemClickListener);
        ViewHolder.getCheckPay(holder).setTag(position);
        ViewHolder.getCheckPay(holder).setOnClickListener(itemClickListener);
        // Both branches set the state explicitly, so a recycled check box does not keep the
        // checked state of an earlier order.
        if (info.isChecked) {
            ViewHolder.getCheckPay(holder).setChecked(true);
        } else {
            ViewHolder.getCheckPay(holder).setChecked(false);
        }

        // A value of -2 hides the invoice button. -1 and 0 show it with different labels, and 1
        // and 2 share one label. Any other value leaves visibility and text as the row's previous
        // order left them.
        switch (info.is_open_invoice) {
            case -2:
                ViewHolder.getInvoiceBtn(holder).setVisibility(View.GONE);
                break;
            case -1:
                ViewHolder.getInvoiceBtn(holder).setVisibility(View.VISIBLE);
                ViewHolder.getInvoiceBtn(holder).setText(R.string.kfp);
                break;
            case 0:
                ViewHolder.getInvoiceBtn(holder).setVisibility(View.VISIBLE);
                ViewHolder.getInvoiceBtn(holder).setText(R.string.kkfp);
                break;
            case 1:
                ViewHolder.getInvoiceBtn(holder).setVisibility(View.VISIBLE);
                ViewHolder.getInvoiceBtn(holder).setText(R.string.ckfp);
                break;
            case 2:
                ViewHolder.getInvoiceBtn(holder).setVisibility(View.VISIBLE);
                ViewHolder.getInvoiceBtn(holder).setText(R.string.ckfp);
                break;
        }
        ViewHolder.getInvoiceBtn(holder).setTag(position);
        ViewHolder.getInvoiceBtn(holder).setOnClickListener(itemClickListener);
        // Same value as use_wallet_type, read again for use inside the product loop.
        final int mUse_wallet_type = info.use_wallet_type;//0:积分支付
        // Recycled rows still hold their previous order's product sub-rows; without clearing them,
        // products would pile up across binds.
        ViewHolder.getProductList(holder).removeAllViews();
        // Iterates the same order as info. A null ext throws NullPointerException, and an empty
        // ext leaves the container empty.
        for (final Order.OrderProduct product : orders.get(position).ext) {
            // A fresh sub-row is inflated for each product on every bind; sub-rows are never
            // recycled.
            View order_product = LayoutInflater.from(context).inflate(R.layout.order_product_item, ViewHolder.getProductList(holder), false);
            TextView product_name = (TextView) order_product.findViewById(R.id.product_name);
            TextView product_attr = (TextView) order_product.findViewById(R.id.product_attri);
            TextView product_price = (TextView) order_product.findViewById(R.id.product_price);
            TextView product_num = (TextView) order_product.findViewById(R.id.product_num);
            ImageView product_img = (ImageView) order_product.findViewById(R.id.product_img);
            TextView evluate_btn = (TextView) order_product.findViewById(R.id.evluate_btn);
            product_name.setText(product.productName);
            product_attr.setText(product.specName);
            product_num.setText(String.format(context.getString(R.string.order_product_num_info), product.productNum));
            order_product.setBackgroundColor(context.getResources().getColor(R.color.default_top_background_color));
            // Applies the same pricing rule as the order total, using each product's own
            // score_price_total or sellPrice.
            if (mUse_wallet_type == 0) {
                //积分支付
                product_price.setText(context.getString(R.string.mall_sorce) + product.score_price_total);
                // The same parse rule applies to score_price_total here: a null or non-numeric value
                // throws.
                if (Double.parseDouble(product.score_price_total) > 0) {
                    // When the score is positive, replaces the resource-prefixed text with a
                    // literal prefix followed by the same value.
                    product_price.setText("积分"+product.score_price_total);
                }
            } else {
                product_price.setText(String.format(context.getString(R.string.order_product_price), product.sellPrice));
            }
            String img = product.image;
            ImageLoader.loadImage(context, img, product_img);

            // Adding the sub-row before setting up its evaluate label is fine, because the label
            // can still be changed after it is attached.
            ViewHolder.getProductList(holder).addView(order_product);
            // The label shows only when mode is -1 or 6 and is_eval is nonzero. For example, mode
            // 6 with is_eval 1 shows it, while mode 1 hides it whatever is_eval holds.
            if ((mode == -1 || mode == 6) && info.is_eval != 0) {
                if (product.isCanReEvluate()) {
                    evluate_btn.setText(context.getString(R.string.mall_375));
                    evluate_btn.setVisibility(View.VISIBLE);
                    evluate_btn.setTextColor(ContextCompat.getColor(context, R.color.red));
                    // The lambda captures this loop's product and wraps it in a new single-element
                    // list on each click.
                    evluate_btn.setOnClickListener(v -> {
                        ArrayList<Order.OrderProduct> data =new ArrayList<>();
                        data.add(product);
                        if (listener != null){
                            listener.onEvaluate(data);
                        }
                    });
                } else {
                    // This branch shows the label with a muted colour and attaches no click
                    // listener.
                    evluate_btn.setText(context.getString(R.string.mall_376));
                    evluate_btn.setTextColor(ContextCompat.getColor(context, R.color.default_text_two_color));
                    evluate_btn.setVisibility(View.VISIBLE);
                }
            } else {
                evluate_btn.setVisibility(View.GONE);
            }

        }
        // Must run before the status switch: it clears everything, and the switch then shows only
        // what the current status allows.
        hideActions(holder);
        // Hidden on every bind; only status 0 with mode 1 shows it again.
        ViewHolder.getCheckPay(holder).setVisibility(View.GONE);
        // A status outside 0 to 3 matches no case, so the row keeps all ten action buttons and the
        // check box hidden.
        switch (info.status) {
            case 0:
                if (mode == 1) ViewHolder.getCheckPay(holder).setVisibility(View.VISIBLE);
                ViewHolder.getCancelOrderBtn(holder).setVisibility(View.VISIBLE);
                ViewHolder.getPayBtn(holder).setVisibility(View.VISIBLE);
                break;
            case 1:
                // The refund button needs isRefund to be exactly 1; the notice button always shows
                // in this status.
                if (info.isRefund == 1) ViewHolder.getRefundBtn(holder).setVisibility(View.VISIBLE);
                ViewHolder.getNoticeSendBtn(holder).setVisibility(View.VISIBLE);
                // An is_remind of 0 selects one label, and any other value selects the other.
                if (info.is_remind == 0) {
                    ViewHolder.getNoticeSendBtn(holder).setText(context.getString(R.string.mall_985));
                } else {
                    ViewHolder.getNoticeSendBtn(holder).setText(context.getString(R.string.mall_tixing));
                }
                // The difference-price button shows only when fill_price_difference_status is
                // exactly 1.
                if (info.fill_price_difference_status == 1) {
                    ViewHolder.getDiffPriceBtn(holder).setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                ViewHolder.getLookEmailBtn(holder).setVisibility(View.VISIBLE);
                ViewHolder.getConfirmBtn(holder).setVisibility(View.VISIBLE);
                break;
            case 3:
                // The rate button shows only while is_eval is 0. The look-email button shows if
                // either the rate button or the re-evaluate button shows.
                if (info.is_eval == 0) {
                    ViewHolder.getRateBtn(holder).setVisibility(View.VISIBLE);
                    ViewHolder.getLookEmailBtn(holder).setVisibility(View.VISIBLE);
                } else {
                    ViewHolder.getRateBtn(holder).setVisibility(View.GONE);
                }
                // The re-evaluate button is hidden when the list is null or empty, so both cases
                // behave the same.
                if (info.getCanReEvulateProduct() != null && info.getCanReEvulateProduct().size() > 0) {
                    ViewHolder.getReEvaluateBtn(holder).setVisibility(View.VISIBLE);
                    ViewHolder.getLookEmailBtn(holder).setVisibility(View.VISIBLE);
                } else {
                    ViewHolder.getReEvaluateBtn(holder).setVisibility(View.GONE);
                }
                break;
        }
        return view;
    }

    /**
     * Caches one row's child views so getView skips findViewById on recycled rows. Every field is
     * reached through static getter and setter pairs that take the holder as an argument.
     */
    public static class ViewHolder {
        public LinearLayout productList;
        public Button contactSellerBtn;
        public Button payBtn;
        public Button refundBtn;
        /**
         * Stored under the field name getConfirmBtn and reached through the static
         * getConfirmBtn(ViewHolder) and setConfirmBtn methods.
         */
        public Button getConfirmBtn;
        public Button rateBtn;
        public Button cancelOrderBtn;
        public Button lookEmailBtn;
        public Button returnGoodsBtn;
        public Button noticeSendBtn;
        public Button diffPriceBtn;
        /**
         * Not covered by hideActions; its visibility comes only from the is_open_invoice switch in
         * getView.
         */
        public Button invoiceBtn;
        public TextView shopName;
        public TextView status;
        /**
         * Its visibility is reset on each bind in getView, apart from hideActions, and it is shown
         * again only for status 0 with mode 1.
         */
        public CheckBox checkPay;
        public Button reEvaluateBtn;
        public TextView productNumInfo;
        public TextView productPriceInfo;
        public TextView productEmailInfo;

        public static Button getConfirmBtn(ViewHolder holder) {
            return holder.getConfirmBtn;
        }

        /**
         * Each setter returns the view it just stored; getView ignores these return values.
         */
        public static Button setConfirmBtn(ViewHolder holder, Button getConfirmBtn) {
            holder.getConfirmBtn = getConfirmBtn;
            return holder.getConfirmBtn;
        }

        public static Button getRateBtn(ViewHolder holder) {
            return holder.rateBtn;
        }

        public static Button setRateBtn(ViewHolder holder, Button rateBtn) {
            holder.rateBtn = rateBtn;
            return holder.rateBtn;
        }

        public static Button getCancelOrderBtn(ViewHolder holder) {
            return holder.cancelOrderBtn;
        }

        public static Button setCancelOrderBtn(ViewHolder holder, Button cancelOrderBtn) {
            holder.cancelOrderBtn = cancelOrderBtn;
            return holder.cancelOrderBtn;
        }

        public static Button getLookEmailBtn(ViewHolder holder) {
            return holder.lookEmailBtn;
        }

        public static Button setLookEmailBtn(ViewHolder holder, Button lookEmailBtn) {
            holder.lookEmailBtn = lookEmailBtn;
            return holder.lookEmailBtn;
        }

        public static Button getReturnGoodsBtn(ViewHolder holder) {
            return holder.returnGoodsBtn;
        }

        public static Button setReturnGoodsBtn(ViewHolder holder, Button returnGoodsBtn) {
            holder.returnGoodsBtn = returnGoodsBtn;
            return holder.returnGoodsBtn;
        }

        /**
         * Returns the container that getView clears and refills with product sub-rows on each
         * bind.
         */
        public static LinearLayout getProductList(ViewHolder holder) {
            return holder.productList;
        }

        public static LinearLayout setProductList(ViewHolder holder, LinearLayout productList) {
            holder.productList = productList;
            return holder.productList;
        }

        public static Button getContactSellerBtn(ViewHolder holder) {
            return holder.contactSellerBtn;
        }

        public static Button getDiffPriceBtn(ViewHolder holder) {
            return holder.diffPriceBtn;
        }

        public static Button setDiffPriceBtn(ViewHolder holder, Button diffPriceBtn) {
            holder.diffPriceBtn = diffPriceBtn;
            return holder.diffPriceBtn;
        }

        public static Button setContactSellerBtn(ViewHolder holder, Button contactSellerBtn) {
            holder.contactSellerBtn = contactSellerBtn;
            return holder.contactSellerBtn;
        }

        public static Button getInvoiceBtn(ViewHolder holder) {
            return holder.invoiceBtn;
        }

        public static Button setInvoiceBtn(ViewHolder holder, Button invoiceBtn) {
            holder.invoiceBtn = invoiceBtn;
            return holder.invoiceBtn;
        }

        public static Button getNoticeSendBtn(ViewHolder holder) {
            return holder.noticeSendBtn;
        }

        public static Button setNoticeSendBtn(ViewHolder holder, Button noticeSendBtn) {
            holder.noticeSendBtn = noticeSendBtn;
            return holder.noticeSendBtn;
        }

        public static TextView getShopName(ViewHolder holder) {
            return holder.shopName;
        }

        public static TextView setShopName(ViewHolder holder, TextView shopName) {
            holder.shopName = shopName;
            return holder.shopName;
        }

        public static TextView getStatus(ViewHolder holder) {
            return holder.status;
        }

        public static TextView setStatus(ViewHolder holder, TextView status) {
            holder.status = status;
            return holder.status;
        }

        /**
         * Returns the check box whose checked state getView copies from the order's isChecked on
         * every bind.
         */
        public static CheckBox getCheckPay(ViewHolder holder) {
            return holder.checkPay;
        }

        public static CheckBox setCheckPay(ViewHolder holder, CheckBox checkPay) {
            holder.checkPay = checkPay;
            return holder.checkPay;
        }

        public static Button getReEvaluateBtn(ViewHolder holder) {
            return holder.reEvaluateBtn;
        }

        public static Button setReEvaluateBtn(ViewHolder holder, Button reEvaluateBtn) {
            holder.reEvaluateBtn = reEvaluateBtn;
            return holder.reEvaluateBtn;
        }

        public static TextView getProductNumInfo(ViewHolder holder) {
            return holder.productNumInfo;
        }

        public static TextView setProductNumInfo(ViewHolder holder, TextView productNumInfo) {
            holder.productNumInfo = productNumInfo;
            return holder.productNumInfo;
        }

        public static TextView getProductPriceInfo(ViewHolder holder) {
            return holder.productPriceInfo;
        }

        public static TextView setProductPriceInfo(ViewHolder holder, TextView productPriceInfo) {
            holder.productPriceInfo = productPriceInfo;
            return holder.productPriceInfo;
        }

        public static TextView getProductEmailInfo(ViewHolder holder) {
            return holder.productEmailInfo;
        }

        public static TextView setProductEmailInfo(ViewHolder holder, TextView productEmailInfo) {
            holder.productEmailInfo = productEmailInfo;
            return holder.productEmailInfo;
        }

        public static Button getPayBtn(ViewHolder holder) {
            return holder.payBtn;
        }

        public static Button setPayBtn(ViewHolder holder, Button payBtn) {
            holder.payBtn = payBtn;
            return holder.payBtn;
        }

        public static Button getRefundBtn(ViewHolder holder) {
            return holder.refundBtn;
        }

        public static Button setRefundBtn(ViewHolder holder, Button refundBtn) {
            holder.refundBtn = refundBtn;
            return holder.refundBtn;
        }
    }
}
