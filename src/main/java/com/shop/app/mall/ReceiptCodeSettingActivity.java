/*
 * Collects an amount and an optional second value, then hands both back to the launching screen as
 * an activity result. onCreate reads the integer "type" extra, and initView uses it to choose
 * hints and the input mode. With 0 the second field takes free text; any other value relabels
 * nojoin and restricts that field to decimal numbers. Pressing xinzeng returns "xiaofei" and
 * "nojoin" with RESULT_OK, while the back button just finishes with no result set.
 */
package com.shop.app.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import statusbar.StatusBarUtils;

import app.core.ui.ToastUtil;

public class ReceiptCodeSettingActivity extends BaseActivity {

    @BindView(R2.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R2.id.top)
    public LinearLayout top;
    @BindView(R2.id.xiaofei_price)
    public EditText xiaofeiPrice;
    @BindView(R2.id.not_join_money)
    public EditText notJoinMoney;
    @BindView(R2.id.xinzeng)
    public Button xinzeng;
    @BindView(R2.id.nojoin)
    public TextView nojoin;

    /**
     * Filled from the launching intent in onCreate, and 0 when the extra is absent.
     */
    public int type = 0;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // 状态栏透明
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Padding top by the status bar height keeps its content below the now transparent
            // bar. API 22 skips both steps.
            StatusBarUtils.setTransparent(this);
            top.setPadding(0, StatusBarUtils.getStatusBarHeight(ReceiptCodeSettingActivity.this), 0, 0);
        }
        // Both branches give xiaofeiPrice the same hint. Only the second field and the nojoin
        // label differ by type.
        if (type == 0) {
            xiaofeiPrice.setHint(getString(R.string.input_jine));
            notJoinMoney.setHint(getString(R.string.input_beizhu));
        } else {
            nojoin.setText(getString(R.string.mall_725));
            xiaofeiPrice.setHint(getString(R.string.input_jine));
            notJoinMoney.setHint(getString(R.string.mall_186));
            // The number class with the decimal flag allows digits and one decimal point but no
            // sign, so negative values cannot be typed in this mode.
            notJoinMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        xinzeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so "  12.5 " is returned as "12.5" and input made only
                // of spaces counts as empty.
                String price = xiaofeiPrice.getText().toString().trim();
                String not = notJoinMoney.getText().toString().trim();
                // An empty amount stops here with a toast. The screen stays open and no result is
                // set.
                if (TextUtils.isEmpty(price)) {
                    ToastUtil.showShortToast(getString(R.string.mall_186));
                    return;
                }
                if (TextUtils.isEmpty(not)) {
                    not = "";
                }
                // This intent only carries the result extras back through setResult. Nothing is
                // started with it, so the target class has no effect.
                Intent  intent = new Intent(ReceiptCodeSettingActivity.this,ReceiptCodeActivity.class);
                intent.putExtra("xiaofei",price);
                intent.putExtra("nojoin",not);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView branches on type, so it sees the caller's value only if it runs after this
        // line.
        type = getIntent().getIntExtra("type", 0);
        initLayout(R.layout.activity_receipt_code_setting);
    }
}
