/*
 * Shows a screen whose title bar closes it with the left button and opens MySubsidy with the right
 * one. onCreate sets the layout, initView looks up the title bar, and initData attaches the
 * listener. initData therefore depends on initView having assigned titleBar first.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iBookStar.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

public class Check extends BaseActivity implements View.OnClickListener {

    private Intent pendingIntent;
    private TitleBarView titleBar;

    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {


            @Override
            public void onRightClick() {
                // A new intent is built on every click and kept in pendingIntent, replacing the
                // previous one.
                pendingIntent = new Intent(Check.this, MySubsidy.class);
                startActivity(pendingIntent);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_bar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain the title_bar id that initView looks up.
        initLayout(com.cytetro.app.R.layout.activity_check);

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
