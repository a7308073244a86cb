/*
 * A screen with only a title bar: the left button closes it and the right button opens AddSubsidy.
 * onClick has no cases.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iBookStar.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

public class MySubsidy extends BaseActivity implements View.OnClickListener{

    public TitleBarView titleBar;
    public Intent in;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(com.cytetro.app.R.layout.activity_mysubsidy);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_bar);


    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                in = new Intent(MySubsidy.this, AddSubsidy.class);
                startActivity(in);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
