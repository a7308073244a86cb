/*
 * Shows one status-filtered list of orders, fetched page by page into a pull-to-refresh list, and
 * turns each row's buttons into order actions. newInstance stores the status and order type.
 * onCreateView maps the status to the query name, builds the views and calls setupListeners, which
 * wires the adapter and may start the first load. loadOrders fills the shared orders list from
 * OrderService. onClick uses each button's tag as an index into that list. Server actions, and
 * screens that return through onActivityResult, reload from page 1 and then move the host Orders
 * activity to another tab. Checkboxes let several orders be paid together through payButton.
 */
package app.order.list2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.shop.app.R;
import com.shop.app.invoice.EnterInvoiceActivity;
import com.shop.app.invoice.InvoiceDetilActivity;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.my.Evaluate;
import com.shop.app.my.Logistics;
import com.shop.app.my.OrderDetailActivity;
import com.shop.app.my.OrderRejectActivity;
import com.shop.app.my.Orders;
import com.shop.app.my.reevaluate.ReEvaluationActivity;
import com.shop.app.pojo.Order;

import common.app.base.model.http.bean.Result;
import common.app.im.event.Chat;
import common.app.mall.PaymentOptions;
import common.app.ui.view.PullToRefreshLayout;

import app.order.api.OrderService;
import app.adapter.OrderListAdapter;

import app.dialog3.ProgressDialog2;
import app.dialog3.InputPayPwdHelper;
import app.core.util.Logger;
import app.core.EventBus;
import app.core.popup.AlertDialogHelper;
import app.core.util.DensityUtil;
import app.core.util.IntentHelper;
import app.core.util.ImageLoader;
import app.ui.area.IntBox;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends Fragment implements View.OnClickListener {

    public PullToRefreshLayout refreshLayout;
    public ListView listView;

    /**
     * Rows shown by the adapter. loadOrders clears it and appends to it in place and never
     * reassigns it. onClick treats a button's tag as an index into it.
     */
    public List<Order.OrderInfo> orders = new ArrayList<>();
    public OrderListAdapter adapter;

    public int orderStatus; //-1:全部；1:待付款；2：待出货；3:待收货；4：待评论；6：已完成
    public String orderStatusName;
    public String orderType;
    public OrderService orderService = OrderService.getInstance();
    /**
     * Page number of the next request, starting at 1. It is set to 1 on refresh, post-incremented
     * by onLoadMore, replaced by the server's current_page after a successful fetch, and
     * decremented when a load-more returns a null result.
     */
    public int page = 1;
    public View noDataView = null;//无数据时显示的view
    public View dataView = null;//有数据时显示的view
    public TextView titleView;
    /**
     * Set by the single pay button or the multi-pay button just before openPayment.
     * onActivityResult reads it later for request code 400, so it must still hold the value of the
     * last payment started.
     */
    public boolean noSendProduct = false;
    public LinearLayout payLayout;
    public TextView checkAllText;
    public CheckBox checkAllBox;
    /**
     * When true, the next change event from checkAllBox is swallowed and the flag is cleared. This
     * lets onClick sync the box without unchecking or checking every order.
     */
    public boolean ignoreCheckChange = false;
    public Button payButton;
    public ProgressDialog2 loadingDialog;

    public View rootView;
    public boolean mHasLoadData = false;  //是否已经加载过数据
    public boolean mIsLoading = false;  //正在请求数据
    public boolean needLoadAfterInit = false; //初始化后需要主动加载

    /**
     * Assigns and returns the new page. Used by the refresh listener before loading page 1.
     */
    public static int setPage(OrderListFragment fragmentOrderList,int page) {
        return fragmentOrderList.page =page;
    }

    /**
     * The arguments are read back in onCreateView each time the view is created, so they survive
     * the fragment being recreated.
     */
    public static OrderListFragment newInstance(int orderStatus,String orderType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("orderStatus", orderStatus);
        args.putString("orderType",orderType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Post-increment: it returns the old page and advances the field. For example, page 2 returns
     * 2 and leaves page at 3, which is the page loadOrders then requests.
     */
    public static int nextPage(OrderListFragment fragmentOrderList) {
        return fragmentOrderList.page ++;
    }

    /**
     * Forwards to loadOrders. Passing a non-null pull-down layout clears the list on success.
     * Passing a non-null pull-up layout appends instead.
     */
    public static void refreshFromLayout(OrderListFragment fragmentOrderList, boolean requestSuccess, PullToRefreshLayout pullDownToRefreshLayout, PullToRefreshLayout pullUpToRefreshLayout) {
        fragmentOrderList.loadOrders(requestSuccess,pullDownToRefreshLayout,pullUpToRefreshLayout);
    }

    public static void reEvaluateFromList(OrderListFragment fragment,ArrayList<Order.OrderProduct> list){
        fragment.openReEvaluate(list);
    }

    public static void showMessage(OrderListFragment orderListFragment, String message) {
        orderListFragment.showResult(message);
    }

    /**
     * Must run before setupListeners, which uses refreshLayout, listView, checkAllBox and
     * payButton. The title starts as the "no orders of this type" text and is not changed anywhere
     * in this class.
     */
    public final void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_view);
        listView = rootView.findViewById(R.id.list_view);
        noDataView = rootView.findViewById(R.id.nodata);
        titleView = (TextView)rootView.findViewById(R.id.title);
        dataView = rootView.findViewById(R.id.data);
        loadingDialog = new ProgressDialog2(getContext(),getResources().getString(R.string.hold_on));

        titleView.setText(getString(R.string.no_order_this_type));

        payLayout = (LinearLayout) rootView.findViewById(R.id.allPayLayout);
        checkAllText = (TextView) rootView.findViewById(R.id.check_all_txt);
        checkAllBox = (CheckBox) rootView.findViewById(R.id.check_all);
        payButton = (Button) rootView.findViewById(R.id.allpayBtn);
    }


    public OrderListFragment(){
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without arguments, orderStatus stays 0 and orderStatusName stays null. A status outside
        // the cases below also leaves the name unset. Status -1 maps to an empty name.
        if (getArguments() != null) {
            orderStatus = getArguments().getInt("orderStatus");
            orderType = getArguments().getString("orderType");
            switch (orderStatus) {
                case -1:
                    orderStatusName = "";
                    break;
                case 1:
                    orderStatusName = "waitPay";
                    break;
                case 2:
                    orderStatusName = "waitSend";
                    break;
                case 3:
                    orderStatusName = "waitConfirm";
                    break;
                case 4:
                    orderStatusName = "waitRate";
                    break;
                case 6:
                    orderStatusName = "success";
                    break;
            }
        }

        // The view is built fresh on every call. The orders list and the flags keep their values
        // across view recreation because they are fields.
        rootView = inflater.inflate(R.layout.ordersallfragment, container, false);

        initView(rootView);
        setupListeners();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful returns are handled. Each handled request code reloads page 1. In the
        // all-orders tab (-1) it then selects the tab for the state the order came from, and from
        // any other tab it selects -1, both without reload. Payment and evaluation then also
        // select a destination tab with reload. Request code 300 from openLogistics has no case,
        // so returning from it changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 400: //付款
                    EventBus.getInstance().post(new IntBox(9));
                    loadOrders(true,null,null);
                    if (orderStatus == -1) {
                        updateOrderTab(1,false);
                    } else {
                        updateOrderTab(-1,false);
                    }

                    // Chooses the tab after payment from noSendProduct as it was left by the last
                    // pay action: 4 when every product paid had logistics type "4", otherwise 2.
                    if (noSendProduct) {
                        updateOrderTab(4,true);
                    } else {
                        updateOrderTab(2,true);
                    }
                    break;
                case 100: {//退货
                    EventBus.getInstance().post(new IntBox(9));
                    loadOrders(true,null,null);
                    if (orderStatus == -1) {
                        updateOrderTab(3,false);
                    } else {
                        updateOrderTab(-1,false);
                    }
                }
                break;
                case 200: //去评价
                    EventBus.getInstance().post(new IntBox(9));
                    loadOrders(true,null,null);
                    if (orderStatus == -1) {
                        updateOrderTab(4,false);
                    } else {
                        updateOrderTab(-1,false);
                    }
                    updateOrderTab(6,true);
                    break;
                case 500: //去追加评价
                    loadOrders(true,null,null);
                    if (orderStatus == -1) {
                        updateOrderTab(6,false);
                    } else {
                        updateOrderTab(-1,false);
                    }
                    break;

                case 600:// 发票
                    loadOrders(true,null,null);
                    if (orderStatus == -1) {
                        updateOrderTab(6,false);
                    } else {
                        updateOrderTab(-1,false);
                    }
                    break;
            }
        }

    }

    /**
     * Precondition: the fragment is attached to an Orders activity. The cast fails for any other
     * host. The value and reload flag are passed to selectPage unchanged.
     */
    public void updateOrderTab(int itemIndex,boolean isReload) {
        Orders syOrders = (Orders) getActivity();
        syOrders.selectPage(itemIndex,isReload);
    }

    @Override
    public void onClick(View v) {

        //获取订单
        int tag = (int) v.getTag();
        // The tag is a row position in orders. The check drops a click whose row no longer exists
        // after a reload shrank the list. The cast assumes every clickable view carries an Integer
        // tag.
        if (tag >= orders.size()) return;

        Order.OrderInfo info = orders.get(tag);
        final String orderId = info.id;

        int viewId = v.getId();
        if (viewId == R.id.contact_seller_btn) {
            contactSeller(info.supplyName, info.supplyId, info.supplyTel);
        } else if (viewId == R.id.pay_btn) {
            // Sorts the order's products by whether logisticsType is "4". Null products are
            // skipped. noSendProduct becomes true only when at least one product has type "4" and
            // none has any other type. For example, ["4","4"] gives true, ["4","1"] gives false,
            // and an empty or null ext gives false.
            List<String> isNoWuliu = new ArrayList<>();
            List<String> isHaveWuliu = new ArrayList<>();
            if (info.ext != null && info.ext.size() > 0) {
                for (int i = 0; i < info.ext.size(); i++) {
                    Order.OrderProduct orderProduct = info.ext.get(i);
                    if (orderProduct != null && "4".equals(orderProduct.logisticsType)) {
                        isNoWuliu.add(orderProduct.logisticsType);
                    } else if (orderProduct != null) {
                        isHaveWuliu.add(orderProduct.logisticsType);
                    }
                }
            }
            if (isNoWuliu.size() > 0 && isHaveWuliu.size() == 0) {
                noSendProduct = true;
            } else {
                noSendProduct = false;
            }

            openPayment(orderId, info.sellPriceTotal);
        } else if (viewId == R.id.refund_btn) {//退款
            showConfirm(getString(R.string.order_refund_msg), new OrderAction() {
                @Override
                public void execute() {
                    refundOrder(orderId);
                }
            });
        } else if (viewId == R.id.get_confirm_btn) {//确认收货
            // Receipt is confirmed only after a payment password is entered. The password and the
            // row tag go to confirmReceipt.
            requestConfirmReceipt(orderId,new InputPayPwdHelper.PayPwdCallback() {
                @Override
                public void onPasswordEntered(String pwd) {
                    confirmReceipt(tag,orderId,pwd);
                }
            });
        } else if (viewId == R.id.rate_btn) {//评价
            // Collects the id of every product in the order. openEvaluate refuses an empty list.
            ArrayList<String> ids = new ArrayList<>();
            for (Order.OrderProduct orderProduct:info.ext) {
                ids.add(orderProduct.id);
            }
            openEvaluate(orderId,ids);
        } else if (viewId == R.id.cancel_order_btn) {//取消订单
            showConfirm(getString(R.string.order_cancel_msg), new OrderAction() {
                @Override
                public void execute() {
                    cancelOrder(orderId,tag);
                }
            });
        } else if (viewId == R.id.look_email_btn) {//查看物流
            openLogistics(orderId, info.numberTotal, info.ext.get(0).image);
        } else if (viewId == R.id.return_goods_btn) {//退货
            openReject(orderId);
        } else if (viewId == R.id.ll_product_list) {//详情
            openOrderDetail(orderId);
        } else if (viewId == R.id.notice_send_btn) {//提醒发货
            // is_remind is set to 1 locally by remindSeller after success, so a second tap on the
            // same row returns here without any request.
            if (info.is_remind == 1) return;//不能重复
            remindSeller(orderId,tag);
        } else if (viewId == R.id.checkpay) { //多个支付
            // Shows the pay bar before recomputing. The check below may hide it again.
            if (payLayout.getVisibility() != View.VISIBLE) {
                payLayout.setVisibility(View.VISIBLE);
            }
            if (((CheckBox) v).isChecked()) {
                info.isChecked = true;
            } else {
                info.isChecked = false;
            }

            // The loop stops at the first checked order, so isChecked ends true when any order is
            // checked. For example, for [false, true, false] it breaks at the second order.
            boolean isChecked = false;
            for (Order.OrderInfo order : orders) {
                isChecked = order.isChecked;
                if (isChecked) {
                    break;
                }
            }
            if (!isChecked) {
                // This call runs with ignoreCheckChange false, so the listener runs too. It only
                // clears flags that are already all false when no order is checked.
                checkAllBox.setChecked(false);
            }

            payLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            // Syncs the select-all box with the rows. It is checked only when no order is
            // unchecked. With three orders of which two are checked, it stays unchecked. Once the
            // third is checked, setChecked(true) fires the listener, which sees the flag and
            // returns without touching the orders.
            ignoreCheckChange = true;
            List<Boolean> checks = new ArrayList<>();
            for (Order.OrderInfo order : orders) {
                checks.add(order.isChecked);
            }
            checkAllBox.setChecked(!checks.contains(false));
            //状态未变化时监听不会触发，需复位
            ignoreCheckChange = false;
        } else if (viewId == R.id.re_evluate_btn) {
            // The button acts only when the order has products that can be re-evaluated. Otherwise
            // the tap does nothing.
            if (info.getCanReEvulateProduct() !=null && info.getCanReEvulateProduct().size()>0){
                openReEvaluate(info.getCanReEvulateProduct());
            }
        } else if (viewId == R.id.diff_price_btn) {
            String productId = info.fill_price_difference_product_id;
            // An order without a price-difference product id only shows an error toast and opens
            // nothing.
            if (TextUtils.isEmpty(productId)) {
                showResult(getString(R.string.producterror));
                return;
            }
            Intent intent = new Intent(getActivity(), CommodityDetails.class);
            intent.putExtra("productId", productId);
            intent.putExtra("diffPriceOrderId", orderId);
            // Started with startActivity rather than for a result, so returning from the product
            // page does not reload this list.
            getActivity().startActivity(intent);
        } else if (viewId == R.id.invoice_btn) {
            //发票
            int is_open_invoice = info.is_open_invoice;  //-1:未提交、 0：审核中、1：通过、2：拒绝
            // Both invoice screens return with request code 600. Status -1 only shows a message.
            // Values other than -1, 0, 1 and 2 do nothing.
            switch(is_open_invoice) {
                case -1:
                    showResult(getString(R.string.ddycgqtwqq));
                    break;
                case 0: {
                    Intent intent = new Intent(getContext(), EnterInvoiceActivity.class);
                    intent.putExtra("orderno", info.orderNo);
                    startActivityForResult(intent, 600);
                    break;
                }
                case 1:
                case 2: {
                    Intent intent = new Intent(getContext(), InvoiceDetilActivity.class);
                    intent.putExtra("orderno", info.orderNo);
                    startActivityForResult(intent, 600);
                    break;
                }
            }
        }
    }

    /**
     * The flag is set before the guard, so a request made before the view exists is remembered.
     * setupListeners checks it later. If data has already loaded or a load is running, the call
     * returns and leaves the flag set.
     */
    public void loadIfNeeded() {
        needLoadAfterInit = true;
        Logger.log("log", "mHasLoadData="+mHasLoadData+",mIsLoading="+mIsLoading+",rootView="+rootView);
        if (rootView == null || mHasLoadData || mIsLoading) {
            return;
        }
        needLoadAfterInit = false;
        // mHasLoadData is set before the refresh starts, so the automatic load happens at most
        // once per fragment instance. Reloads after actions go through loadOrders directly and
        // skip this guard.
        if (refreshLayout != null) {
            mHasLoadData = true;
            refreshLayout.autoRefresh();
        }

    }

    /**
     * isSuccess here means "restart from page 1 and replace the list". With a null result, a
     * pull-down finishes with status 1 and an initial or action reload leaves the views as they
     * were.
     */
    public final void loadOrders(final boolean isSuccess, final PullToRefreshLayout pullDownToRefreshLayout, final PullToRefreshLayout pullUpToRefreshLayout) {
        // mIsLoading keeps loadIfNeeded from starting a second load. It is cleared in the callback
        // before the result is checked. A null result still finishes the refresh layouts.
        if (isSuccess) {
            page = 1;
        }
        mIsLoading = true;
        orderService.getOrderList(String.valueOf(page), String.valueOf(orderStatusName), orderType, orderResult -> {
            mIsLoading = false;
            if (orderResult != null) {
                List<Order.OrderInfo> list = null;
                if (orderResult.isSuccess()) {
                    // A pull-down refresh, or a reset call, replaces the rows. A load-more keeps
                    // the old rows and appends the new page after them.
                    if (pullDownToRefreshLayout != null || isSuccess) {//清空下拉刷新数据
                        orders.clear();
                    }
                    Order ordersResult = orderResult.getData();
                    if (ordersResult != null && ordersResult.list != null) {
                        list = ordersResult.list.getData();
                        // The server's current page overwrites the local counter, so the next
                        // load-more continues from what the server reported.
                        page = ordersResult.list.getCurrent_page();
                        if(list !=null){
                            orders.addAll(list);
                        }
                    }

                    // The adapter is notified only after a successful result. A failure shows the
                    // server message and leaves the rows unchanged.
                    adapter.notifyDataSetChanged();
                } else {
                    showResult(orderResult.getInfo());
                }

                if (pullDownToRefreshLayout != null) {
                    pullDownToRefreshLayout.refreshFinish(0);
                }

                boolean showNoDataView = true;
                // An empty or missing page after a load-more only shows a toast. The existing rows
                // stay visible, because showNoDataView is cleared for load-more.
                if (pullUpToRefreshLayout != null) {//页面滚动到底 加载下一页数据
                    if (list == null || list.size() == 0) {
                        showResult(getString(R.string.wallet_change_result));
                    }
                    pullUpToRefreshLayout.loadMoreFinish(0);
                    showNoDataView = false;
                }
                //判断是否有数据，显示不同的view
                if (showNoDataView && orders.size() == 0) { //无数据
                    dataView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                }
            } else {
                if (pullDownToRefreshLayout != null) {
                    pullDownToRefreshLayout.refreshFinish(1);
                }
                if (pullUpToRefreshLayout != null) {
                    // Undo nextPage's increment, so the next load-more asks for the same page.
                    page--;
                    pullUpToRefreshLayout.loadMoreFinish(1);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Requires initView to have run. The adapter gets this fragment as its click listener, so each
     * row button routes to onClick.
     */
    public final void setupListeners() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {//下拉刷新
                // The page is reset before the request. The pull-down layout passed as the second
                // layout makes loadOrders clear the list on success.
                setPage(OrderListFragment.this,1);
                refreshFromLayout(OrderListFragment.this,false, pullToRefreshLayout, null);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//页面滚动到底时加载下一页
                // Advances the page before the request. A null result undoes the step inside
                // loadOrders.
                nextPage(OrderListFragment.this);
                refreshFromLayout(OrderListFragment.this,false, null, pullToRefreshLayout);
            }
        });

        adapter = new OrderListAdapter(getActivity(), orders, orderStatus, this);
        listView.setAdapter(adapter);
        adapter.setListener(productSelectListener);

        // Adds a blank 51dp footer row at the end of the list.
        LinearLayout footer = new LinearLayout(getContext());
        footer.setLayoutParams(new android.widget.AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 51)));
        footer.requestLayout();
        listView.addFooterView(footer);


        // Selecting or clearing all sets every order's flag and redraws the list. The event is
        // ignored once after onClick sets ignoreCheckChange, so syncing the box does not change
        // the rows.
        checkAllBox.setOnCheckedChangeListener((checkAllBox, b) -> {

            if (ignoreCheckChange) {
                ignoreCheckChange = false;
                return;
            }
            if (b) {
                for (int i = 0; i < orders.size(); i++) {
                    orders.get(i).isChecked = true;
                }
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < orders.size(); i++) {
                    orders.get(i).isChecked = false;
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Builds a comma-joined list of checked order ids and pays them in one step. For example,
        // ids 12 and 15 give "12,15," and then "12,15". The amount is passed as an empty string.
        // Nothing happens when no order is checked.
        payButton.setOnClickListener((View button) -> {

            List<String> isNoWuliu = new ArrayList<>(); //不需要物流
            List<String> isHaveWuliu = new ArrayList<>(); //需要物流
            String checkOrdersId = "";
            for (int i = 0; i < orders.size(); i++) {
                Order.OrderInfo order = orders.get(i);
                if (order.isChecked) {
                    checkOrdersId = checkOrdersId + order.id + ",";
                    // The product lists accumulate across all checked orders. The rule is
                    // therefore reapplied over everything seen so far. For example, an order with
                    // only type "4" followed by one with type "1" leaves noSendProduct false.
                    if (order.ext != null && order.ext.size() > 0) {
                        for (int j = 0; j < order.ext.size(); j++) {
                            Order.OrderProduct orderProduct = order.ext.get(j);
                            if (orderProduct != null && "4".equals(orderProduct.logisticsType)) {
                                isNoWuliu.add(orderProduct.logisticsType);
                            } else if (orderProduct != null) {
                                isHaveWuliu.add(orderProduct.logisticsType);
                            }
                        }
                    }
                    if (isNoWuliu.size() > 0 && isHaveWuliu.size() == 0) {
                        noSendProduct = true;
                    } else {
                        noSendProduct = false;
                    }
                }
            }

            if (!TextUtils.isEmpty(checkOrdersId)) {
                if (checkOrdersId.endsWith(",")) {
                    checkOrdersId = checkOrdersId.substring(0, checkOrdersId.length() - 1);
                }
                openPayment(checkOrdersId, "");
            }
        });

        // The all-orders tab loads as soon as its view is ready. Other tabs load only if
        // loadIfNeeded was called before the view existed.
        if (orderStatus == -1) {//全部订单直接加载
            loadIfNeeded();
        } else {
            if (needLoadAfterInit) {
                loadIfNeeded();
            }
        }

    }

    /**
     * 联系卖家
     * @param sellerName
     * @param sellerId
     * @param sellerPhone
     */
    public final void contactSeller(String sellerName, String sellerId, String sellerPhone) {
        //显示对话框
        showContactDialog(new ContactSellerListener() {
            @Override
            public void call() {
                // Calling needs a phone number. Chat needs the seller id. Each missing value shows
                // its own toast instead of opening anything.
                if (TextUtils.isEmpty(sellerPhone)) {
                    showMessage(OrderListFragment.this, getString(R.string.seller_phone_null));
                    return;
                }
                //拨打电话
                IntentHelper.dialPhone(getActivity(), sellerPhone);
            }

            @Override
            public void chat() {
                if (TextUtils.isEmpty(sellerId)) {
                    showMessage(OrderListFragment.this,getString(R.string.seller_name_null));
                    return;
                }
                //打开与卖家聊天的界面
                Chat chat = new Chat(0, sellerId, sellerName, true);
                IntentHelper.openChatConversation(getActivity(), chat);
            }
            @Override
            public void qq() {
                //查看qq
                IntentHelper.openQqChat(getActivity(), sellerPhone);
            }
        });

    }

    /////////////////////// 功能 ///////////////////////////

    /**
     * 关闭订单
     * @param orderId
     * @param tag
     */
    public final void cancelOrder(String orderId, int tag) {
                // Each server action below follows the same steps. It shows progress, calls the
                // service and dismisses progress in the callback. On success it shows a toast,
                // posts the event, reloads page 1 and switches tab. A null result dismisses
                // progress without any message, because showFailure ignores null.
                loadingDialog.showProgress();
                orderService.closeOrder(orderId, orderResult -> { //关闭订单
                        loadingDialog.dismissProgress();
                        if (orderResult != null && orderResult.isSuccess()) {
                            showResult(getString(R.string.order_cancel_success));
                            // IntBox(9) is the event posted after each successful order change in
                            // this class. Re-evaluate and invoice returns post nothing.
                            EventBus.getInstance().post(new IntBox(9));
                            loadOrders(true,null,null);//需监听数据集 刷新页面
                            if (orderStatus == -1) {
                                updateOrderTab(1,false);
                            } else {
                                updateOrderTab(-1,false);
                            }
                        } else {
                            showFailure(orderResult);
                        }
                });
    }

    //提醒卖家发货
    public final void remindSeller(String orderId,final int pos) {
                // Unlike the other actions, success here updates the row in place instead of
                // reloading. pos must still index the same order when the response arrives.
                loadingDialog.showProgress();
                orderService.remindOrderSend(orderId, result -> { //提醒卖家发货
                        loadingDialog.dismissProgress();
                        if (result != null && result.isSuccess()) {
                            showResult(getString(R.string.mall_402));
                            // Marking the row lets the guard in onClick block a second reminder
                            // for this order.
                            orders.get(pos).is_remind = 1;
                            adapter.notifyDataSetChanged();
                        } else {
                            showFailure(result);
                        }
                });
    }


    /**
     * 发起支付
     * @param checkOrdersId 多个id  ","拼接
     * @param f   总价
     */
    public final void openPayment(String checkOrdersId, String f) {
        Intent intent = new Intent(getContext(), PaymentOptions.class);
        intent.putExtra(PaymentOptions.idKey, checkOrdersId);
        intent.putExtra(PaymentOptions.moneyKey, f);
        intent.putExtra(PaymentOptions.fromPageKey, PaymentOptions.ordersPage);
        // The extra is added only when true. Otherwise the payment screen receives no
        // noSendProduct value at all.
        if (noSendProduct) {
            intent.putExtra("noSendProduct", noSendProduct);
        }
        // Request code 400 sends the result to the payment branch of onActivityResult, which
        // reloads and switches tabs.
        startActivityForResult(intent, 400);
    }

    /**
     * 退款
     * @param orderId
     */
    public final void refundOrder(String orderId) {
                // After a successful refund, the all-orders tab selects tab value 2, and any other
                // tab selects -1.
                loadingDialog.showProgress();
                orderService.refundOrder(orderId, orderResult -> { //退款
                        loadingDialog.dismissProgress();
                        if (orderResult != null && orderResult.isSuccess()) {
                            showResult(getString(R.string.order_refund_success));
                            EventBus.getInstance().post(new IntBox(9));
                            loadOrders(true,null,null);//需监听数据集 刷新页面
                            if (orderStatus == -1) {
                                updateOrderTab(2,false);
                            } else {
                                updateOrderTab(-1,false);
                            }
                        } else {
                            showFailure(orderResult);
                        }
                });

    }

    /**
     * 确认收货
     * @param tag
     * @param orderId
     */
    public final void confirmReceipt(final int tag,String orderId,String payPwd) {
                loadingDialog.showProgress();
                // The password entered in the dialog is passed straight to the service. After
                // success, tab 4 is selected with reload after the first tab switch.
                orderService.confirmReceipt(orderId, payPwd, orderResult -> { //收货
                        loadingDialog.dismissProgress();
                        if (orderResult != null && orderResult.isSuccess()) {
                            showResult(getString(R.string.order_receipt_success));
                            EventBus.getInstance().post(new IntBox(9));
                            loadOrders(true,null,null);//需监听数据集 刷新页面
                            if (orderStatus == -1) {
                                updateOrderTab(3,false);
                            } else {
                                updateOrderTab(-1,false);
                            }

                            updateOrderTab(4,true);
                        } else {
                            showFailure(orderResult);
                        }
                });
    }



    /**
     * 跳转评价页面
     * @param orderId
     * @param ids 商品id
     */
    public final void openEvaluate(String orderId, ArrayList<String> ids) {
        // An empty or null product list shows a toast and does not open the evaluation screen.
        if (ids == null || ids.size() == 0) {
            showResult(getString(R.string.mall_403));
            return;
        }
        Intent intent = new Intent(getContext(), Evaluate.class);
        intent.putExtra(Evaluate.ORDER_ID_KEY, orderId);
        intent.putStringArrayListExtra(Evaluate.PRODUCT_IDS_KEY, ids);
        startActivityForResult(intent, 200);
    }

    /**
     * 跳转追加评价页面
     */
    public final void openReEvaluate(ArrayList<Order.OrderProduct> canReEvProducts) {
        // Products arrive as parcelables. Request code 500 brings the result back to the
        // re-evaluate branch, which reloads without posting an event.
        Intent intent = new Intent(getActivity(), ReEvaluationActivity.class);
        intent.putParcelableArrayListExtra(ReEvaluationActivity.orderProductsExtra,canReEvProducts);
        startActivityForResult(intent,500);
    }

    /**
     * 跳转拒绝页面
     * @param orderId
     */
    public final void openReject(String orderId) {
        Intent intent = new Intent(getContext(), OrderRejectActivity.class);
        intent.putExtra(OrderRejectActivity.ORDER_ID,orderId);
        // Request code 100 routes the return to the branch that reloads and selects tab value 3
        // from the all-orders tab.
        startActivityForResult(intent,100);
    }
    /**
     * 详情跳转
     * @param orderId
     */
    public final void openOrderDetail(String orderId) {
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.ORDER_ID,orderId);
        // Opened without a result code, so changes made on the detail screen are not reloaded
        // here.
        startActivity(intent);
    }

    /**
     * 查看物流
     * @param orderId
     * @param productNum 商品数量
     * @param productImg
     */
    public final void openLogistics(String orderId, String productNum, String productImg) {
        Intent intent = new Intent(getContext(), Logistics.class);
        intent.putExtra(Logistics.ORDER_ID_KEY, orderId);
        intent.putExtra(Logistics.PRODUCT_NUM_KEY, productNum);
        // The image of the order's first product is used. ImageLoader.prependBaseUrl turns the
        // stored path into the URL passed to the logistics screen.
        intent.putExtra(Logistics.PRODUCT_IMG_KEY, ImageLoader.prependBaseUrl(productImg));
        startActivityForResult(intent, 300);
    }


    ///////////////////////////// 工具方法 /////////////////////////////////

    /**
     * 打开联系卖家对话框
     * @param listener
     */

    public final void showContactDialog(final ContactSellerListener listener){
        // Builds a full-width dialog with no title, anchored to the bottom of the screen, over a
        // transparent window background.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_contact_seller, null);
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialogAnim;
        dialogWindow.setAttributes(lp);

        // btn1 and view_2 are made visible before the dialog shows, so the chat button is offered.
        layout.findViewById(R.id.btn1).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.view_2).setVisibility(View.VISIBLE);
        dialog.show();

        // Every option runs its listener action first and then closes the dialog. Cancel only
        // closes it.
        layout.findViewById(R.id.btn3).setOnClickListener((View v) -> {
            if (listener != null) {
                listener.qq();
            }
            dialog.dismiss();
        });

        layout.findViewById(R.id.btn1).setOnClickListener((View v) -> {
            if (listener != null) {
                listener.chat();
            }
            dialog.dismiss();
        });

        layout.findViewById(R.id.btn2).setOnClickListener((View v) -> {
            if (listener != null) {
                listener.call();
            }
            dialog.dismiss();
        });

        layout.findViewById(R.id.btn_cancel).setOnClickListener((View v) -> {
            dialog.dismiss();
        });
    }

    /**
     * Callbacks for the three contact options in showContactDialog.
     */
    public interface ContactSellerListener{
        void chat();
        void call();
        void qq();
    }

    /**
     * A null result shows nothing. A non-null result shows its info text, if any.
     */
    public final void showFailure(Result result) {
        if (result != null) {
            showResult(result.getInfo());
        }
    }

    public final void showResult(String message) {
        // Skips empty messages and a fragment with no context, so late service callbacks after
        // detach do not toast.
        if (!TextUtils.isEmpty(message) && getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The action runs only on confirm and before the dialog closes. Declining only closes the
     * dialog.
     */
    public final void showConfirm(String msg, final OrderAction action) {

        AlertDialogHelper dialog = new AlertDialogHelper(getContext(), msg);
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                action.execute();
                dialog.dismiss();
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the payment-password dialog. The callback receives the entered password.
     */
    public final void requestConfirmReceipt(String orderId,
                                       InputPayPwdHelper.PayPwdCallback callback){

        InputPayPwdHelper payPwdHelper = InputPayPwdHelper.create(getActivity());
        payPwdHelper.showPayPwdDialog(callback);

    }

    /**
     * Deferred action that showConfirm runs when the user agrees.
     */
    public interface OrderAction {
        void execute();
    }




    /**
     * The adapter calls this with the products chosen for re-evaluation. An empty or null
     * selection is ignored.
     */
    public OrderListAdapter.EvaluateListener productSelectListener = new OrderListAdapter.EvaluateListener() {
        @Override
        public void onEvaluate(ArrayList<Order.OrderProduct> selects) {
            if (selects != null && selects.size()>0){
                reEvaluateFromList(OrderListFragment.this,selects);
            }
        }
    };

    /**
     * Unlike loadIfNeeded, this does not check mIsLoading or mHasLoadData.
     */
    public void reload() {
        // Clears the list and refetches starting again from page 1.
        loadOrders(true,null,null);
    }
}
