/*
 * Renders a merchant's orders, each row showing store name, status, item count, total with
 * freight, order number and a nested product list. Taps are mostly passed on to the
 * ItemSelectListener given through setNoticeListener as an action code with the row position. The
 * exception is the status 0 button, which asks for confirmation, posts the order id to
 * ApiUrls.CLOSE_ORDER and, on a non-null reply, drops the order from the list and refreshes. When
 * an order carries refund info, its status text opens the Auditing screen instead.
 */
package app.merchants.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.MerchantOrdersallListDataBean;
import com.shop.app.merchants.merchants.ui.Auditing;

import common.app.ui.view.NoScrollListView;

import app.merchants.listener.ItemSelectListener;

import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;

import app.merchants.api.ApiUrls;

import app.core.popup.AlertDialogHelper;

import java.math.BigDecimal;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private List<MerchantOrdersallListDataBean> orders;
    private Context context;
    /**
     * A new ApiClient is stored here on each confirmed close, so it refers only to the latest
     * request.
     */
    private ApiClient request;
    /**
     * Receiver of row and button actions; the click handlers call it without checking it, so it
     * must be set before rows can be tapped.
     */
    private ItemSelectListener noticeListener;

    public OrderListAdapter(Context context, List<MerchantOrdersallListDataBean> orders) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final because the click listeners created below capture it and report it to
     * noticeListener.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.merchantordersfragment_item, parent, false);
            holder.productList = (NoScrollListView) convertView.findViewById(R.id.listview);
            holder.storeName = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.status = (TextView) convertView.findViewById(R.id.zhuangtaiTextView);
            holder.num = (TextView) convertView.findViewById(R.id.numTextView);
            holder.money = (TextView) convertView.findViewById(R.id.moneyTextView);
            holder.freight = (TextView) convertView.findViewById(R.id.yunfeiTextView);
            holder.orderNo = (TextView) convertView.findViewById(R.id.dingdanhaoTextView);
            holder.moreView = convertView.findViewById(R.id.more);
            holder.actionButton = (Button) convertView.findViewById(R.id.bt1Button);
            holder.productLayout = (LinearLayout) convertView.findViewById(R.id.itemLinearLayout);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        final MerchantOrdersallListDataBean order = orders.get(position);
        // Each bind first hides the more view and disables the status text, so a recycled row from
        // a refund order does not keep them; the refund branch below turns both back on.
        holder.moreView.setVisibility(View.GONE);
        holder.status.setEnabled(false);
        // 店铺名称
        holder.storeName.setText(order.getStore_name());
        // 状态显示
        holder.status.setText(order.getStatus_str());
        // The count line is built as a string resource, the total number of items, then a second
        // string resource.
        holder.num.setText(context.getString(R.string.app_string_240) + order.getNumber_total() + context.getString(R.string.jiancount));
        // Goods total and freight are added as BigDecimal and printed with toPlainString, which
        // never uses exponent notation; for example goods 100 and freight 8 show ¥108.
        BigDecimal priceTotal = new BigDecimal(order.getSell_price_total());
        BigDecimal freightAmount = new BigDecimal(order.getYunfei());
        holder.money.setText("¥" + priceTotal.add(freightAmount).toPlainString());
        // The freight label uses the raw getYunfei value, not the BigDecimal, so it keeps whatever
        // format the bean holds.
        holder.freight.setText("（" + context.getString(R.string.youfei) + "¥" + order.getYunfei() + "）");
        holder.orderNo.setText(context.getString(R.string.no) + order.getOrder_no());

        // 商品列表
        holder.productList.setAdapter(new ProductListAdapter(context, order.getProduct_list()));
        // A fresh ProductListAdapter is set on every bind, so the nested list matches this order
        // even in a recycled row; tapping the product area reports action 1 with this row's
        // position.
        holder.productLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeListener.onItemSelected(1, position, "");
            }
        });

        // 操作按钮
        holder.actionButton.setVisibility(View.GONE);
        // The button is reset to hidden with the grey style first, and only statuses handled in
        // the switch show it again, with status 1 alone swapping in its own background and text
        // colour; without this reset a recycled row could keep another order's button.
        holder.actionButton.setTextColor(context.getResources().getColor(R.color.default_text_three_color));
        holder.actionButton.setBackgroundResource(R.drawable.bg_round_grey_quan);
        // Refund info overrides the status text with the refund type and makes that text
        // clickable.
        if (order.getRefund_info() != null) {
            holder.moreView.setVisibility(View.VISIBLE);
            // 有退款信息时，点击状态跳转审核页
            holder.status.setText(order.getRefund_info().getRefund_retype_cn());
            holder.status.setEnabled(true);
            holder.status.setOnClickListener(v -> {
                // Opens Auditing for a result with request code 1; the cast requires the adapter's
                // context to be an Activity, or it throws ClassCastException.
                Intent intent = new Intent(context, Auditing.class);
                intent.putExtra("refundid", order.getRefund_info().getRefund_no());
                intent.putExtra("type", order.getRefund_info().getRefund_no());
                ((Activity) context).startActivityForResult(intent, 1);
            });
        }
        // Statuses 2, 3, 4 and 5 all report action 3 and differ only in the button label; any
        // status not listed leaves the button hidden.
        switch (order.getStatus()) {
            case 1:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setBackgroundResource(R.drawable.lin_3f8ef7_30_bg);
                holder.actionButton.setText(context.getString(R.string.app_string_242));
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.default_stress_color));
                holder.actionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noticeListener.onItemSelected(2, position, "");
                    }
                });
                break;
            case 3:
            case 2:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(context.getString(R.string.app_string_243));
                holder.actionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noticeListener.onItemSelected(3, position, "");
                    }
                });
                break;
            case 0:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(context.getString(R.string.app_string_241));
                holder.actionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Closing needs confirmation, and nothing is sent if the user picks no.
                        final AlertDialogHelper dialog = new AlertDialogHelper(context, context.getString(R.string.sure_close));
                        dialog.show();
                        dialog.setListener(new AlertDialogHelper.AlertListener() {
                            @Override
                            public void onYes() {
                                dialog.dismiss();
                                request = new ApiClient(context);
                                request.setMessageListener(new MessageListener() {
                                    @Override
                                    public void onMessage(int arg, String msg) {
                                        // Any non-null message counts as success; a null message
                                        // leaves the list as it was and shows no toast.
                                        if (msg != null) {
                                            Toast.makeText(context, context.getString(R.string.caozuo_success), Toast.LENGTH_SHORT).show();
                                            // This removes the order bound to this row, then
                                            // refreshes the list.
                                            orders.remove(order);
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                                // Keys and values go as two arrays of equal length, here the
                                // single key id with this order's id.
                                String[] fields = {"id"};
                                String[] beans = {order.getId()};
                                String url = ApiUrls.CLOSE_ORDER;
                                // The message listener is attached before this call so its reply
                                // handler is in place when the request is sent.
                                request.postJson(url, request.buildArgs(fields, beans), true, 2);
                            }

                            @Override
                            public void onNo() {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case 4:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(context.getString(R.string.app_string_244));
                holder.actionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noticeListener.onItemSelected(3, position, "");
                    }
                });
                break;
            case 5:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(context.getString(R.string.app_string_245));
                holder.actionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noticeListener.onItemSelected(3, position, "");
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class OrderViewHolder {
        private NoScrollListView productList;
        private TextView storeName, status, orderNo, num, money, freight;
        private Button actionButton;
        private View moreView;
        private LinearLayout productLayout;
    }

    /**
     * Replaces the receiver of row actions: code 1 for a tap on the product area, 2 for the status
     * 1 button, 3 for the buttons of statuses 2 to 5.
     */
    public void setNoticeListener(ItemSelectListener noticeListener) {
        this.noticeListener = noticeListener;
    }
}
