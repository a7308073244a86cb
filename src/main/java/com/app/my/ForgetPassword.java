/*
 * Screen that inflates its layout and wires only the title bar, whose back action closes the
 * activity. initData dereferences titleBar, so it relies on initView having looked it up first.
 */
package com.app.my;

import android.os.Bundle;
import android.view.View;

import com.iBookStar.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

public class ForgetPassword extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(com.cytetro.app.R.layout.activity_forgetpassword);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
    }

    @Override
    public void initData() {
        super.initData();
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
        switch (v.getId()) {

        }
    }
}
