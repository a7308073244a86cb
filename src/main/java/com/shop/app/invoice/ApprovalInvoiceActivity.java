/*
 * Screen that shows the activity_invoiceapproval layout under a title bar whose left button closes
 * it. Views are bound after the layout is set, because binding looks them up in the content
 * already placed.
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

public class ApprovalInvoiceActivity extends BaseActivity {

    @BindView(R2.id.title_bar)
    public TitleBarView title_bar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_invoiceapproval);
        ButterKnife.bind(this);
        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            // Clicks on the right side of the title bar do nothing.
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
