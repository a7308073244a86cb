/*
 * Activity for an order's delivery information; the order id arrives in the intent under
 * orderIdKey. A missing or empty id shows a toast and closes the screen. Apart from reading the
 * id, it only wires the title bar's back action to finish.
 */
package com.app.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.iBookStar.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.wallet.api.WalletManager;

public class LookExpressActivity extends BaseActivity implements View.OnClickListener {

    public TitleBarView titleBar;
    /**
     * The extra key that callers must use to pass the order id to this screen.
     */
    public static String orderIdKey = "orderId";
    public String orderId;

    public LookExpressActivity() {
        WalletManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(com.cytetro.app.R.layout.activity_look_express);
        orderId = getIntent().getStringExtra(orderIdKey);
        // finish does not return from onCreate, so the rest of the lifecycle setup can still run
        // for an activity that is closing.
        if (TextUtils.isEmpty(orderId)) {
            showToast(getString(com.cytetro.app.R.string.order_info_null));
            finish();
        }
    }

    @Override
    public void initView() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
    }

    @Override
    public void initData() {
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
