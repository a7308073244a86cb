/*
 * Lets the user file a rejection for one order. initView looks up the views and creates the
 * progress dialog. initData then wires the title bar, the remark counter and the reason spinner,
 * and calls loadReasons to fill the spinner from OrderService. The spinner's position indexes
 * rejectReasons, and the flag of the chosen entry is stored in reason. Tapping the go button runs
 * validateInput, which builds rejectInfo from the order id, reason, amount and remark; only after
 * that does submitReject send it, and on success the screen returns RESULT_OK and closes.
 */
package com.shop.app.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.pojo.OrderRejectInfo;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.order.api.OrderService;

import app.dialog3.ProgressDialog2;

import java.util.ArrayList;
import java.util.List;

public class OrderRejectActivity extends BaseActivity implements View.OnClickListener {

    public EditText remarkEdit;
    public TextView remainTip;
    public EditText moneyEdit;
    public Spinner reasonSpinner;

    /**
     * Replaced on each successful load. Its positions match reasonNames because that list is
     * rebuilt from this one in the same order.
     */
    public List<OrderRejectInfo.RejectReason> rejectReasons;
    /**
     * Backing list of the spinner adapter. It is cleared and refilled in place, so the adapter,
     * which holds this same list, sees the change after notifyDataSetChanged.
     */
    public List<String> reasonNames = new ArrayList<String>();
    public ArrayAdapter adapter;
    public static String ORDER_ID = "orderId";
    public OrderService api;
    public String orderId;
    /**
     * Holds the flag of the selected reason, not its display name. It stays empty until the
     * spinner reports a selection.
     */
    public String reason;
    public OrderRejectInfo rejectInfo;
    public TitleBarView titleBar;
    public ProgressDialog2 loadingDialog;

    public OrderRejectActivity() {
        api = OrderService.getInstance();
    }

    @Override
    public void initData() {
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {

            }
        });
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters are left out of 50; for example, 12 typed leaves 38.
                remainTip.setText(getString(R.string.mall_411) + String.valueOf(50 - s.length())+getString(R.string.mall_412));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into rejectReasons, which relies on reasonNames
                // having been built from it in order.
                reason = rejectReasons.get(position).flag;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Created before the first load so that loadReasons can notify it; its data comes from
        // reasonNames.
        adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, reasonNames);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // 将adapter 添加到spinner中
        reasonSpinner.setAdapter(adapter);
        loadReasons();
    }

    @Override
    public void initView() {
        // initData reads titleBar, remarkEdit and reasonSpinner, and loadReasons uses
        // loadingDialog, so this method has to run before initData.
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        remarkEdit = (EditText) findViewById(R.id.beizhu);
        remainTip = (TextView) findViewById(R.id.text);
        moneyEdit = (EditText) findViewById(R.id.money);
        reasonSpinner =  findViewById(R.id.reason);
        findViewById(R.id.go).setOnClickListener(this);
        loadingDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go) {
            if (!validateInput()) return;
            this.submitReject();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.order_reject_content);
        orderId = getIntent().getStringExtra(ORDER_ID);
        // A missing order id shows a toast and finishes the screen.
        if (TextUtils.isEmpty(orderId)) {
            showToast(getString(R.string.order_info_null));
            finish();
        }
    }

    /**
     * Returns false with a toast when the order id, the selected reason or the trimmed amount is
     * empty; the remark may be empty. On success it overwrites rejectInfo, which submitReject
     * sends, so it must run first.
     */
    public final boolean validateInput() {
        String money = moneyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(reason) || TextUtils.isEmpty(money)) {
            showToast(getString(R.string.reject_info_null));
            return false;
        }
        String remark = remarkEdit.getText().toString().trim();
        rejectInfo = new OrderRejectInfo();
        rejectInfo.id = orderId;
        rejectInfo.reason = reason;
        rejectInfo.remark = remark;
        rejectInfo.money = money;
        return true;
    }

    /**
     * On success the names are rebuilt from the returned reasons. On failure the server message is
     * shown and the previous names stay in place.
     */
    public final void loadReasons() {
        loadingDialog.showProgress();
        api.getRejectReasons(result -> {
            loadingDialog.dismissProgress();
            if (null != result && result.isSuccess()) {
                reasonNames.clear();
                rejectReasons = result.getData();
                if (null != rejectReasons && rejectReasons.size() > 0) {
                    for (OrderRejectInfo.RejectReason reason : rejectReasons) {
                        reasonNames.add(reason.name);
                    }
                }
            } else
                showResultMessage(result);

            // The adapter is notified in both branches, so the spinner redraws even after a failed
            // load.
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Sends rejectInfo as last built by validateInput. On success it sets RESULT_OK for the
     * caller, shows a toast and finishes; otherwise the screen stays open and shows the error.
     */
    public final void submitReject() {
        loadingDialog.showProgress();
        api.rejectOrder(rejectInfo, result -> {
            loadingDialog.dismissProgress();
            if (null != result && result.isSuccess()) {
                setResult(RESULT_OK);
                showToast(getString(R.string.reject_success));
                finish();
            } else
                showResultMessage(result);
        });
    }


}
