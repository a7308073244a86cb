/*
 * Shows one order's details for shipping and submits the shipment. onCreate reads the order id
 * from the launching intent, and initData posts a detail request with code 1. onMessage parses
 * that reply into bean and fills the views through setView. The seller picks a logistics company
 * from a dialog built from bean's company list, which stores companyId, and types a tracking
 * number. The confirm button runs verif, then posts the company, order and tracking number with
 * code 2. A code-2 reply returns RESULT_OK to the caller and closes the screen.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import com.google.gson.reflect.TypeToken;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.DeliverGoodsBean;

import common.app.mall.BaseActivity;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.TitleBarView;

import app.merchants.api.ApiUrls;
import app.merchants.adapter.CompaniesAdapter;
import app.merchants.adapter.ProductListAdapter;

import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import app.core.popup.SimpleDialog;
import app.core.util.DensityUtil;

/**
 * @description 发货
 */
public class DeliverGoods extends BaseActivity implements View.OnClickListener, MessageListener {

    public TitleBarView titleBar;
    public LinearLayout topLayout;

    public ApiClient presenter;
    public String orderId;
    /**
     * Stays null until the code-1 reply is parsed in onMessage, and onClick ignores every click
     * until then.
     */
    public DeliverGoodsBean bean;//订单详情
    public TextView yunfeiView, orderNoView, accountView, timeView,
            rec_nameTextView, rec_mobileTextView, rec_addrTextView, numTextView,
            moneyTextView, youfeiTextView;
    public NoScrollListView listView;
    public EditText kuaidihaoEdit;
    /**
     * Id of the company tapped in the showCompanies dialog, null until a pick is made, and sent as
     * company_id by confirm.
     */
    public String companyId;


    @Override
    public void initData() {
        super.initData();
        // titleBar is assigned in initView, so initView must have run before this method.
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // The client must exist before loadDetail posts with it. Registering this activity as
        // listener routes each reply to onMessage with the request code given to postJson.
        presenter = new ApiClient(this);
        presenter.setListener(this);
        loadDetail();
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        topLayout = (LinearLayout) findViewById(R.id.top);
        findViewById(R.id.yunfei).setOnClickListener(this);
        yunfeiView = (TextView) findViewById(R.id.yunfeiTextView);
        orderNoView = (TextView) findViewById(R.id.order_noTextView);
        accountView = (TextView) findViewById(R.id.xiadanzhanghuTextView);
        timeView = (TextView) findViewById(R.id.timeTextView);
        rec_nameTextView = (TextView) findViewById(R.id.rec_nameTextView);
        rec_mobileTextView = (TextView) findViewById(R.id.rec_mobile);
        rec_addrTextView = (TextView) findViewById(R.id.rec_addr);
        listView = (NoScrollListView) findViewById(R.id.listview);
        numTextView = (TextView) findViewById(R.id.numTextView);
        moneyTextView = (TextView) findViewById(R.id.moneyTextView);
        youfeiTextView = (TextView) findViewById(R.id.youfeiTextView);
        findViewById(R.id.approve).setOnClickListener(this);
        kuaidihaoEdit = (EditText) findViewById(R.id.kuaidihaoEditText);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The detail reply has not arrived yet, and both branches below read bean.
        if (bean == null) {
            return;
        }
        if (id == R.id.yunfei) {
            showCompanies();
        } else if (id == R.id.approve && verif()) {//确认
            confirm();
        }
    }

    /**
     * 选择物流公司
     */
    public final void showCompanies() {
        final View view = LayoutInflater.from(DeliverGoods.this).inflate(R.layout.money_hisoty_filter_list, null);
        final SimpleDialog dialog = new SimpleDialog(this, view, "");
        dialog.show();
        ListView listView = (ListView) view.findViewById(R.id.listview);

        view.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The adapter lists the same company objects whose select flags the click handler below
        // changes.
        CompaniesAdapter adapter = new CompaniesAdapter(DeliverGoods.this, bean.getLog_companies());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every company's flag is cleared before the tapped one is set, so at most one
                // company is selected at a time.
                int companyCount = bean.getLog_companies().size();
                for (int i = 0; i < companyCount; i++) {
                    bean.getLog_companies().get(i).setSelect(false);
                }

                bean.getLog_companies().get(position).setSelect(true);
                yunfeiView.setText(bean.getLog_companies().get(position).getCom_name());
                companyId = bean.getLog_companies().get(position).getId();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderId = getIntent().getStringExtra("id");
        // Returning before initLayout means a missing or empty id never gets a layout or a detail
        // request.
        if (TextUtils.isEmpty(orderId)) {//传递id为空
            finish();
            return;
        }

        initLayout(R.layout.activity_delivergoods);
    }

    /**
     * 加载订单详情
     */
    public final void loadDetail() {
        // Keys and values pair up by position, so the order id goes out as "id" with "supply"
        // fixed at "1". Request code 1 sends the reply to the first case in onMessage.
        String[] keys = {"id", "supply"};
        String[] values = {orderId, "1"};
        presenter.postJson(ApiUrls.DELIVER_GOODS_INFO, presenter.buildArgs(keys, values), true,
                1);
    }


    /**
     * Orders with logistics type 2 skip both checks. Otherwise a company must be picked and the
     * trimmed tracking number must not be empty, and each failure shows its own message and
     * returns false.
     */
    public final boolean verif() {
        if (bean.getOrder().getLogistics_type() == 2) {
            return true;
        }
        if (TextUtils.isEmpty(companyId)) {//物流公司id
            showMessage(getString(R.string.place_choose_kuaidi));
            return false;
        }
        if (TextUtils.isEmpty(kuaidihaoEdit.getText().toString().trim())) {
            showMessage(getString(R.string.place_enter_kuaidihao));
            return false;
        }

        return true;
    }

    @Override
    public void onMessage(int what, String message) {
        // A null reply is dropped, leaving bean and the views as they were.
        if (message == null) {
            return;
        }
        switch (what) {
            case 1:
                bean = presenter.getGson().fromJson(message, new TypeToken<DeliverGoodsBean>() {
                }.getType());
                setView();
                break;
            case 2://确认
                showMessage("发货成功！");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;

        }
    }

    public final void confirm() {
        // The tracking number is trimmed here as it is in verif, so the value checked is the value
        // sent. Code 2 routes the reply to the success case in onMessage.
        String[] keys = {"company_id", "order_id", "com_no"};
        String[] values = {companyId, orderId, kuaidihaoEdit.getText().toString().trim()};
        presenter.postJson(ApiUrls.DELIVER_GOODS, presenter.buildArgs(keys, values), true,
                2);
    }

    public final void setView() {
        // Type 2 is the same case in which verif skips the company and tracking-number checks, so
        // their rows are hidden.
        if (bean.getOrder().getLogistics_type() == 2) {
            findViewById(R.id.yunfei).setVisibility(View.GONE);
            findViewById(R.id.tiaoma).setVisibility(View.GONE);
        }
        orderNoView.setText(bean.getOrder().getOrder_no());
        accountView.setText(bean.getOrder().getUsername());
        timeView.setText(DensityUtil.formatTime(bean.getOrder().getPay_time()));

        rec_nameTextView.setText(bean.getLogistics().getRec_name());
        rec_mobileTextView.setText(bean.getLogistics().getRec_tel());
        rec_addrTextView.setText(bean.getLogistics().getRec_addr());

        listView.setAdapter(new ProductListAdapter(DeliverGoods.this, bean.getOrder_list()));
        numTextView.setText(getString(R.string.app_string_309) + bean.getOrder().getNumber_total() + "件商品，实付");
        // The amount shown adds shipping to the goods total. For example, 99.5 plus 10 formats as
        // "¥109.50", and Locale.US keeps the decimal separator a dot.
        double totalMoney = bean.getOrder().getSell_price_total() + bean.getOrder().getYunfei();
        moneyTextView.setText("¥" + String.format(Locale.US, "%.2f", totalMoney));
        // The shipping fee is appended as is, without the two-decimal formatting used for the
        // total.
        youfeiTextView.setText("（邮费：¥" + bean.getOrder().getYunfei() + "）");
    }
}
