/*
 * Shows the details of one order. onCreate reads the order id from the launching intent and
 * finishes at once if it is empty, and onResume calls loadDetail every time the screen comes back
 * to the foreground. loadDetail asks OrderService for the order and passes a successful payload to
 * bindDetail, which fills in the recipient, store, product rows, totals, timestamps and remark.
 * bindDetail also stores the seller id and name, which onClick reads, so contacting the seller
 * works only after a detail has been bound. initData uses titleBar, which initView assigns, so
 * initView has to run first.
 */
package com.shop.app.my;

import app.core.util.ApiPrefs;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.shop.app.R;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.StoreDetails;
import com.shop.app.pojo.Order;

import common.app.im.event.Chat;
import common.app.mall.BaseActivity;
import common.app.my.Web;
import common.app.ui.view.TitleBarView;

import app.order.api.OrderService;

import app.core.AppState;
import app.dialog3.ProgressDialog2;
import app.core.util.DensityUtil;
import app.core.util.IntentHelper;
import app.core.util.ImageLoader;
import app.network.manager.HttpManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rec_name)
    public TextView mRecName;
    @BindView(R.id.rec_mobile)
    public TextView mRecMobile;
    @BindView(R.id.rec_addr)
    public TextView mRecAddr;
    @BindView(R.id.contact_seller)
    public LinearLayout mContactSeller;
    @BindView(R.id.shopname)
    public TextView mShopname;
    @BindView(R.id.order_status)
    public TextView mOrderStatus;
    @BindView(R.id.ll_product_list)
    public LinearLayout mLlProductList;
    @BindView(R.id.product_num_info)
    public TextView mProductNumInfo;
    @BindView(R.id.product_price_info)
    public TextView mProductPriceInfo;
    @BindView(R.id.product_email_info)
    public TextView mProductEmailInfo;
    @BindView(R.id.order_no)
    public TextView mOrderNo;
    @BindView(R.id.order_time)
    public TextView mOrderTime;
    @BindView(R.id.order_remark)
    public TextView mOrderRemark;
    @BindView(R.id.pay_time_layout)
    public LinearLayout mPayTimeLayout;
    @BindView(R.id.trans_time)
    public TextView mTransTime;
    @BindView(R.id.trans_time_layout)
    public LinearLayout mTransTimeLayout;
    @BindView(R.id.return_time)
    public TextView mReturnTime;
    @BindView(R.id.return_time_layout)
    public LinearLayout mReturnTimeLayout;
    @BindView(R.id.pay_time)
    public TextView mPayTime;
    @BindView(R.id.app_time)
    public TextView mAppTime;
    @BindView(R.id.app_time_layout)
    public LinearLayout mAppTimeLayout;
    @BindView(R.id.wallet_info)
    public TextView mWalletInfo;
    @BindView(R.id.app_shouhuo_layout)
    public LinearLayout app_shouhuo_layout;
    @BindView(R.id.app_shouhuotime)
    public TextView app_shouhuotime;
    @BindView(R.id.tv_payinfo)
    public TextView tv_payinfo;
    @BindView(R.id.tv_paymoney)
    public TextView tv_paymoney;

    /**
     * Intent extra key under which callers pass the order id; onCreate reads the id back with the
     * same key.
     */
    public static String ORDER_ID = "orderId";

    public OrderService api;
    public String orderId;
    public Intent intent;
    public Unbinder binder;
    public TitleBarView titleBar;
    /**
     * Created in initView with the pattern year-month-day hour:minute:second. bindDetail reuses it
     * for every timestamp except the confirmation time.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Only bindDetail sets this, from the order's supplyId. It stays null until a detail has
     * loaded, and onClick checks for that.
     */
    public String sellerId;
    public String sellerName;
    public ProgressDialog2 loadingDialog;

    /**
     * The order service is fetched once, at construction, and every detail request goes through
     * the api field.
     */
    public OrderDetailActivity() {
        AppState appState = AppState.getInstance();
        appState.getAccount();
        api = OrderService.getInstance();
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        // Back in the title bar closes the screen; the action button does nothing.
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {

            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        // ButterKnife also binds this same view to mContactSeller; the listener set here sends
        // taps to onClick below.
        findViewById(R.id.contact_seller).setOnClickListener(this);
        findViewById(R.id.contact_seller).setVisibility(View.VISIBLE);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contact_seller) {
            // sellerId is empty until bindDetail has run, so a tap before the first load finishes
            // shows a toast instead of opening a chat.
            if (TextUtils.isEmpty(sellerId)) {
                showToast(getString(R.string.seller_name_null));
                return;
            }
            // The chat is built from the seller id and the store name that bindDetail stored.
            IntentHelper.openConversation(this, "", new Chat(0, sellerId, sellerName, true));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read before any layout work, so a missing id finishes the screen without
        // inflating anything.
        orderId = getIntent().getStringExtra(ORDER_ID);
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        loadingDialog = new ProgressDialog2(this, getString(R.string.hold_on));
        initLayout(R.layout.activity_order_detail);
        // ButterKnife.bind runs after the layout is set so that the @BindView lookups find their
        // views. The returned Unbinder is kept for onDestroy.
        binder = ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound view field. binder is null if onCreate returned early
        // because the order id was missing.
        if (binder != null)
            binder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is reloaded on every resume, for example after returning from the store,
        // product or refund pages. This is why bindDetail clears the product list first.
        loadDetail();
    }

    /**
     * Shows the progress dialog and requests the order with orderId and a fixed "0" second
     * argument. On success a non-null payload goes to bindDetail; a failed or null result goes to
     * showResultMessage instead.
     */
    public final void loadDetail() {
        loadingDialog.showProgress();
        api.getOrderDetail(orderId, "0", result -> {
            // A reply that arrives after the screen is gone finds its views unbound, so it is dropped.
            if (isDestroyed()) return;
            loadingDialog.dismissProgress();
            if (null != result && result.isSuccess()) {
                Order.OrderDetail detail = result.getData();
                if (null != detail)
                    bindDetail(detail);
            } else {
                showResultMessage(result);
            }
        });
    }

    /**
     * Copies an order detail into the bound views. A null logistics block is skipped, but supply
     * and order are read without checks.
     */
    public final void bindDetail(final Order.OrderDetail orderDetail) {
        if (orderDetail == null) return;
        if (orderDetail.logistics != null) {
            mRecName.setText(orderDetail.logistics.rec_name);
            mRecMobile.setText(orderDetail.logistics.rec_tel);
            mRecAddr.setText(orderDetail.logistics.rec_addr);
        }
        mShopname.setText(orderDetail.supply.name);
        mShopname.setOnClickListener(v -> {
            Intent intent = new Intent(this, StoreDetails.class);
            // The store page receives the order's supplyId under the extra key "shopId".
            intent.putExtra("shopId", orderDetail.order.supplyId);
            startActivity(intent);
        });
        mOrderStatus.setText(orderDetail.orderStatus);
        // Without this, each reload from onResume would append a second copy of every product row.
        mLlProductList.removeAllViews();
        int use_wallet_type = orderDetail.order.use_wallet_type;
        for (final Order.OrderProduct product : orderDetail.order_list) {
            // The row is inflated with the list as parent but not attached, so it takes its layout
            // params from the list and is added explicitly at the end of the loop.
            View view = LayoutInflater.from(this).inflate(R.layout.order_product_item, mLlProductList, false);
            TextView product_name = view.findViewById(R.id.product_name);
            TextView product_attri = view.findViewById(R.id.product_attri);
            TextView product_price = view.findViewById(R.id.product_price);
            TextView product_num = view.findViewById(R.id.product_num);
            TextView product_detail = view.findViewById(R.id.evluate_btn);
            ImageView product_img = view.findViewById(R.id.product_img);
            product_name.setText(product.productName);
            product_attri.setText(product.specName);
            product_num.setText(String.format(getString(R.string.order_product_num_info), product.productNum));
            view.setBackgroundColor(getResources().getColor(R.color.default_top_background_color));
            // Wallet type 0 shows the item's score total after the mall_sorce label; any other
            // value formats sellPrice into order_product_price.
            if (use_wallet_type == 0) {
                product_price.setText(getString(R.string.mall_sorce) + product.score_price_total);
            } else {
                product_price.setText(String.format(getString(R.string.order_product_price), product.sellPrice));
            }

            ImageLoader.loadImage(this, product.image, product_img);
            view.setOnClickListener(view1 -> {
                // Products with no active value, or with "second", open the native product screen.
                // Any other value opens the mall's web product page for the same productId.
                if (TextUtils.isEmpty(product.active) || "second".equals(product.active)) {
                    Intent intent = new Intent(this, CommodityDetails.class);
                    intent.putExtra("productId", product.productId);
                    startActivity(intent);
                } else {
                    Web.open(this, ApiPrefs.getMallUrl() + "wap/#/product/detail/"+product.productId, product.productName, null);
                }
            });
            // The button starts hidden. Only can_refund 1 or 0 makes it visible; any other value
            // keeps it hidden.
            product_detail.setVisibility(View.GONE);
            int can_refund = product.can_refund;
            if (can_refund == 1) {
                //申请售后
                product_detail.setVisibility(View.VISIBLE);
                product_detail.setText(product.refund_status_cn);
                product_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The refund-apply page gets the product's orderId as oid and its
                        // productExtId as sid.
                        Web.open(OrderDetailActivity.this, HttpManager.rootUrl+"/wap/#/order/refund?oid=" + product.orderId + "&sid=" + product.productExtId, getString(R.string.order_refund_shouhoutuikuan), null);
                    }
                });
            } else if (can_refund == 0) {
                //查看售后
                product_detail.setVisibility(View.VISIBLE);
                product_detail.setText(product.refund_status_cn);
                product_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The refund detail page is addressed by the product's refund_id rather
                        // than by the order id.
                        Web.open(OrderDetailActivity.this,HttpManager.rootUrl+ "/wap/#/order/refund/detail?id=" + product.refund_id, getString(R.string.order_refund_shouhoutuikuan), null);
                    }
                });
            } else {
                product_detail.setVisibility(View.GONE);
            }
            mLlProductList.addView(view);
        }
        mProductNumInfo.setText(String.format(getString(R.string.order_product_num), orderDetail.order.numberTotal));
        // The payment summary depends on the wallet type: 0 means a points payment, and any other
        // value means a cash payment.
        if (orderDetail.order.use_wallet_type == 0) {
            tv_payinfo.setText("积分支付：");
            tv_paymoney.setText(orderDetail.order.score_price_total);
            mProductPriceInfo.setText(getString(R.string.mall_410) + ((orderDetail.order.score_price_total)));
            // The extra unit label is inserted only for a positive score total. For example, "0"
            // keeps the plain mall_410 text set above, while "120" gets the label.
            if (Double.parseDouble(orderDetail.order.score_price_total) > 0) {
                mProductPriceInfo.setText(getString(R.string.mall_410) + "积分" + ((orderDetail.order.score_price_total)));
            }
        } else {
            tv_payinfo.setText("现金支付：");
            Order.OrderInfo order = orderDetail.order;
            String payTotal = order.sellPriceTotal;
            // Freight is added with BigDecimal so the decimal strings sum exactly. For example,
            // sellPriceTotal "99.90" plus yunfei "10.00" gives "109.90". With an empty yunfei, the
            // goods total is shown unchanged.
            if (!TextUtils.isEmpty(order.yunfei)) {
                payTotal = new BigDecimal(orderDetail.order.sellPriceTotal).add(new BigDecimal(orderDetail.order.yunfei)).toString();
            }
            mProductPriceInfo.setText(String.format(getString(R.string.order_pay_total), payTotal));
            tv_paymoney.setText(payTotal);
        }
        mProductEmailInfo.setText(String.format(getString(R.string.order_email_pay), orderDetail.order.yunfei));
        mOrderNo.setText(orderDetail.order.orderNo);
        // The order times are treated as seconds and multiplied by 1000 because Date takes
        // milliseconds, so a value of 1000 becomes 1,000,000 ms.
        Date resultDate = new Date(orderDetail.order.wTime * 1000);
        String tiem = dateFormat.format(resultDate);
        mOrderTime.setText(tiem);
        // Each optional time row is made visible only when its value is positive. A zero leaves
        // that layout's visibility as it already was.
        if (orderDetail.order.payTime > 0) {
            resultDate = new Date(orderDetail.order.payTime * 1000);
            tiem = dateFormat.format(resultDate);
            mPayTimeLayout.setVisibility(View.VISIBLE);
            mPayTime.setText(tiem);
        }
        if (orderDetail.order.transTime > 0) {
            resultDate = new Date(orderDetail.order.transTime * 1000);
            tiem = dateFormat.format(resultDate);
            mTransTimeLayout.setVisibility(View.VISIBLE);
            mTransTime.setText(tiem);
        }
        if (orderDetail.order.appTime > 0) {
            resultDate = new Date(orderDetail.order.appTime * 1000);
            tiem = dateFormat.format(resultDate);
            mAppTimeLayout.setVisibility(View.VISIBLE);
            mAppTime.setText(tiem);
        }
        if (orderDetail.order.returnTime > 0) {
            resultDate = new Date(orderDetail.order.returnTime * 1000);
            tiem = dateFormat.format(resultDate);
            mReturnTimeLayout.setVisibility(View.VISIBLE);
            mReturnTime.setText(tiem);
        }
        // A null or empty remark falls back to the order_remark_null text.
        if (!TextUtils.isEmpty(orderDetail.order.desc)) {
            mOrderRemark.setText(orderDetail.order.desc);
        } else {
            mOrderRemark.setText(getString(R.string.order_remark_null));
        }


        String sellerName = orderDetail.order.supplyUsername;
        // sellerId and this.sellerName are what onClick passes to the chat screen. The name comes
        // from the store record, not from supplyUsername.
        sellerId = orderDetail.order.supplyId;
        String sellerTel = orderDetail.supply.tel;
        this.sellerName = orderDetail.supply.name;
        //确认收货
        if (orderDetail.order.confirm_time > 0) {
            app_shouhuo_layout.setVisibility(View.VISIBLE);
            app_shouhuotime.setText(DensityUtil.formatTime(orderDetail.order.confirm_time + ""));
        } else {
            app_shouhuo_layout.setVisibility(View.GONE);
        }
    }
}
