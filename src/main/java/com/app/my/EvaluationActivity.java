/*
 * Screen for writing a comment on one order, which the "orderId" extra identifies. onCreate reads
 * the id and closes the screen with a toast when it is empty. initView binds the title bar, the
 * counter text and the comment field, and initData wires the back button and a watcher that keeps
 * the counter in step with the text.
 */
package com.app.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.app.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.wallet.api.WalletManager;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBar;
    public String orderId;
    public TextView countText;
    public EditText commentInput;
    /**
     * Intent extra key under which callers pass the order id.
     */
    public static String orderIdKey="orderId";
    public EvaluationActivity(){
        // Makes sure the shared WalletManager instance exists
        WalletManager.getInstance();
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
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 100 characters remain, between two fixed strings, as 100 minus
                // the current length with no clamping. Thirty typed characters give 70, and text
                // longer than 100 gives a negative number.
                countText.setText(getString(R.string.app_string_400)+String.valueOf(100-s.length())+getString(R.string.app_string_401));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initView() {
        titleBar=findViewById(R.id.title_bar);
        countText=findViewById(R.id.text);
        commentInput=findViewById(R.id.comments);
        findViewById(R.id.go).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_order_evaluation);

        orderId=getIntent().getStringExtra(orderIdKey);
        // Both null and empty ids close the screen after the layout has been set.
        if(TextUtils.isEmpty(orderId)){
            showToast(getString(R.string.order_info_null));
            finish();
        }

    }
}
