/*
 * Static screen that shows the layout activity_invoicerise, with a title bar whose left button
 * closes it.
 */
package com.shop.app.invoice;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;

import common.app.base.base.BaseActivity;
import common.app.ui.view.TitleBarView;

/**
 * 功能.发票抬头说明
 */
public class InvoiceRiseActivity extends BaseActivity {

    @BindView(R2.id.title_bar)
    public TitleBarView title_bar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_invoicerise);
        // Must follow setContentLayout so that title_bar can be found; it is null before this
        // call.
        ButterKnife.bind(this);
        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }
}
