/*
 * Financial detail page whose only behavior is a title bar back button that closes it. initView
 * binds the title bar, and initData then wires it.
 */
package com.app.my;

import android.os.Bundle;
import android.view.View;

import com.cytetro.app.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.wallet.api.WalletManager;

public class FinancialDetailActivity extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBar;

    public FinancialDetailActivity(){
        // Makes sure the shared WalletManager instance exists
        WalletManager.getInstance();
    }

    @Override
    public void initData() {

        super.initData();
        // Only the back button acts; the right title bar button is accepted and ignored.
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
    public void initView() {
        super.initView();
        titleBar=findViewById(R.id.title_bar);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_financial_detail);
    }
}
