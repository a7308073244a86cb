/*
 * Collects a return contact and address for one refund and posts them to the server. initData
 * reads the "refundid" extra and finishes when it is empty, then creates the ApiClient with this
 * activity as its listener. The submit button runs validateInput and calls submit only if that
 * passes. A non-empty reply tagged 1 shows a success message, sets RESULT_OK and closes the
 * screen.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.merchants.api.ApiUrls;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import com.shop.app.merchants.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

public class Return extends BaseActivity implements View.OnClickListener,MessageListener {

    public ApiClient presenter;

    /**
     * A null or empty id ends the screen in initData.
     */
    public String refundId; //退款单id

    public EditText nameEditText;
    public EditText phoneEditText;
    /**
     * Optional: validateInput doesn't check it, so it may be sent empty.
     */
    public EditText remarkEditText;
    public EditText addressEditText;

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        refundId = intent.getStringExtra("refundid");
        // TextUtils.isEmpty rejects both null and "", which is stricter than the null-only checks
        // in the list screens.
        if(TextUtils.isEmpty(refundId)){
            finish();
            return;
        }

        presenter = new ApiClient(this);
        presenter.setMessageListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        findViewById(R.id.tijiaoButton).setOnClickListener(this);//提交

        nameEditText = (EditText) findViewById(R.id.nameEditText);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        remarkEditText = (EditText) findViewById(R.id.shuomingEditText);
        addressEditText = (EditText) findViewById(R.id.dizhiEditText);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tijiaoButton) {
            // Validation runs first, so no request is posted while a required field is blank.
            if (validateInput()) {
                submit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_return);
    }


    /**
     * 提交退货数据到服务器
     */
    public final void submit() {
        String[] argss = {"refund_id","name","mobile","address","remark"};
        // Values match argss by index; each one is trimmed, so a whitespace-only remark is sent as
        // an empty string.
        String[] values = {refundId,nameEditText.getText().toString().trim(),phoneEditText.getText().toString().trim(),addressEditText.getText().toString().trim(),
                remarkEditText.getText().toString().trim()};

        presenter.postJson(ApiUrls.REFUND_RETURN_ADDRESS, presenter.buildArgs(argss, values),true,1);
    }

    /**
     * 验证输入的数据
     */
    public final boolean validateInput() {
        // Checks run in the order name, phone, address and stop at the first failure, so only one
        // message shows; a name of "  " counts as empty after trimming.
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            showMessage("收货人不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
            showMessage("手机号不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(addressEditText.getText().toString().trim())) {
            showMessage("退货地址不能为空！");
            return false;
        }
        return true;
    }

    @Override
    public void onMessage(int what, String message) {
        // Any non-empty reply tagged 1 counts as success; the body itself isn't inspected.
        if(what == 1 && !TextUtils.isEmpty(message)){
            //操作成功
            showMessage("操作成功！");
            Intent intent = new Intent();
            // The Intent carries no extras; only the RESULT_OK code tells the caller to reload.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
