/*
 * Shows shipment tracking for one order: status, carrier, phone, tracking number, a product image
 * and count, and a list of tracking events. onCreate takes the order id, product count and image
 * from the intent and closes when the id is missing. initData wires the views found in initView
 * and then calls loadLogistics. loadLogistics fetches from OrderService, flattens the grouped
 * events into infoList and calls init to fill the header and the list. Tapping the tracking number
 * copies it to the clipboard.
 */
package com.shop.app.my;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.pojo.LogisticsBean;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.order.api.OrderService;
import app.adapter.LogisticsAdapter;

import app.dialog3.ProgressDialog2;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物流信息
 */
public class Logistics extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; only the order id is required, while the count and image serve as
     * fallbacks for the header.
     */
    public static String ORDER_ID_KEY = "orderId";
    public static String PRODUCT_NUM_KEY = "productNum";
    public static String PRODUCT_IMG_KEY = "productImg";

    public TitleBarView title_bar;
    public TextView statusText, companyText, telText, noText, productNumText;
    public ImageView productImage;
    /**
     * Backs the list adapter and is refilled in place, so the adapter keeps seeing the same list.
     */
    public List<LogisticsBean.Info> infoList = new ArrayList<>();
    public LogisticsAdapter adapter;
    public ListView listView;
    public OrderService service = OrderService.getInstance();
    public LogisticsBean logistics;
    public String orderId, productNum, productImg;
    public ProgressDialog2 loadingDialog16;

    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);
        productNum = getIntent().getStringExtra(PRODUCT_NUM_KEY);
        productImg = getIntent().getStringExtra(PRODUCT_IMG_KEY);

        if (TextUtils.isEmpty(orderId)) {
            showToast(getString(R.string.order_info_null));
            finish();
            return;
        }
        initLayout(R.layout.activity_logistics);
    }

    @Override
    public void initData() {
        super.initData();
        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Tapping the tracking number copies it, see onClick.
        noText.setOnClickListener(this);
        adapter = new LogisticsAdapter(this, infoList);
        listView.setAdapter(adapter);
        // Created before loadLogistics because showLoading and hideLoading use it.
        loadingDialog16 = new ProgressDialog2(this, getResources().getString(R.string.hold_on));

        // Fetching starts only after the adapter and dialog exist, since the callback and init use
        // both.
        loadLogistics();
    }

    @Override
    public void initView() {
        super.initView();
        title_bar = (TitleBarView) findViewById(R.id.title_bar);
        noText = (TextView) findViewById(R.id.no);
        listView = (ListView) findViewById(R.id.listview);
        statusText = (TextView) findViewById(R.id.status);
        companyText = (TextView) findViewById(R.id.company);
        noText = (TextView) findViewById(R.id.no);
        telText = (TextView) findViewById(R.id.tel);
        productImage = (ImageView) findViewById(R.id.img);
        productNumText = (TextView) findViewById(R.id.number);
        emptyView = findViewById(R.id.nodata);
    }

    // 初始化物流控件
    public final void init() {
        // Nothing is updated until a load has set logistics.
        if (logistics == null) return;

        statusText.setText(logistics.status);
        companyText.setText(logistics.company);
        telText.setText(logistics.tel);
        noText.setText(logistics.no);

        // Intent values fill the image and count first; server product_info values, when present
        // and non-empty, then override them.
        if (!TextUtils.isEmpty(productImg)) {
            ImageLoader.loadImage(this, productImg, productImage);
        }

        if (!TextUtils.isEmpty(productNum)) {
            productNumText.setText(String.format(getString(R.string.logistics_prduct_num), productNum));
        }

        if (logistics.product_info != null) {
            if (!TextUtils.isEmpty(logistics.product_info.number_total)) {
                productNumText.setText(String.format(getString(R.string.logistics_prduct_num), logistics.product_info.number_total));
            }

            if (!TextUtils.isEmpty(logistics.product_info.image)) {
                ImageLoader.loadImage(this, logistics.product_info.image, productImage);
            }
        }

        // infoList is shared with the adapter, so this notify shows the events loadLogistics
        // copied in; the empty view shows when there are none.
        adapter.notifyDataSetChanged();
        if (infoList == null || infoList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the trimmed tracking number and confirms with a message.
            cmb.setText(noText.getText().toString().trim());
            showMessage(getString(R.string.mall_405));
        }
    }

    public final void loadLogistics() {
        showLoading();
        service.getLogistics(orderId, result -> {
            hideLoading();

            // On failure the message is shown and init is skipped, so the screen keeps whatever it
            // showed before.
            if (result == null || !result.isSuccess()) {
                showResultMessage(result);
                return;
            }


            logistics = result.getData();
            if (logistics != null) {
                // express maps each time key to a list of events. Each event is tagged with its
                // key as baseTime and appended, so infoList follows the map's key order; e.g. a
                // key with three events adds three entries carrying that key.
                if (logistics.express != null && logistics.express instanceof Map) {
                    // Cleared first, so a reload does not duplicate events.
                    infoList.clear();
                    for (Object ex : logistics.express.keySet()) {
                        String baseTime = ex.toString();
                        List<LogisticsBean.Info> list = logistics.express.get(baseTime);
                        for (LogisticsBean.Info info : list) {
                            info.baseTime = baseTime;
                        }
                        infoList.addAll(list);
                    }

                }
            }
            // Runs even when the data is null; init then returns early.
            init();
        });
    }

    /**
     * 显示加载动画
     */
    public final void showLoading() {
        // Guarded so that overlapping loads do not show the dialog twice.
        if (loadingDialog16.isShowing()) return;
        loadingDialog16.showProgress();
    }

    // 隐藏加载动画
    public final void hideLoading() {
        loadingDialog16.dismissProgress();
    }


}
