/*
 * Collects a payment amount and remark, prefills them from intent extras, submits them through the
 * view model, and hands the created quick order to the PaymentOptions screen. initView binds the
 * views, reads the intro, total and remark extras, and wires the submit button to submitRecord.
 * initData passes intro to saveSettings and subscribes to the view model's LiveData. Results are
 * told apart by their message tag: profile info fills the header, and a created order opens
 * payment with request code 400.
 */
package com.shop.app.mall.personalreceipt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;

import common.app.im.pojo.UserInfo;
import common.app.mall.PaymentOptions;
import common.app.mall.bean.QuickOrderEntity;
import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.merchants.supply.viewmodel.SupplyViewModel;

import app.data.repository.RequestResult;
import app.core.ui.ToastUtil;
import app.core.util.ImageLoader;

import java.math.BigDecimal;

public class PersonalReceiptActivity extends BaseActivity<SupplyViewModel> {
    @BindView(R2.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R2.id.user_logo)
    public ImageView userLogo;
    @BindView(R2.id.user_name)
    public TextView userName;
    @BindView(R2.id.pay_price)
    public EditText payPrice;
    @BindView(R2.id.remark)
    public EditText remarkEdit;
    @BindView(R2.id.xinzeng)
    public Button xinzeng;
    @BindView(R2.id.user_tel)
    public TextView userTel;
    /**
     * These hold intent extras read in initView: intro goes to saveSettings and submitRecord,
     * while total and remark only prefill the inputs. They start as "" but getStringExtra can set
     * them to null.
     */
    public String intro = "";
    public String total = "";
    public String remark = "";
    /**
     * Set from the created quick order just before it is forwarded as the payment id.
     */
    public String orderId = "";


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_personal_receipt;
    }

    @Override
    public void initData() {
        super.initData();
        getViewModel().saveSettings(intro);

        observeViewModel();
    }

    public void observeViewModel() {

        // Every result from the view model passes through this one observer, which is bound to
        // this activity's lifecycle.
        getViewModel().getLiveData().observe(this, new Observer<RequestResult>() {
            @Override
            public void onChanged(@Nullable RequestResult result) {
                // Code 1 marks success, and a successful result with null data is ignored.
                if (1 == result.code) {
                    if (null == result.data) {
                        return;
                    }
                    // The message string tags which request answered: "get_otherinfo" carries a
                    // UserInfo and "get_quickorder" a QuickOrderEntity. Any other tag is ignored
                    // on success.
                    if (result.message.equals("get_otherinfo")) {
                        UserInfo otherInfo = (UserInfo) result.data;
                        if (null == otherInfo) return;
                        String logo = otherInfo.getLogo();
                        ImageLoader.loadImage(PersonalReceiptActivity.this, logo, userLogo);
                        // The nickname and the getSuoTruename value are joined with no separator.
                        userName.setText(otherInfo.getNickname() + otherInfo.getSuoTruename());
                        userTel.setText(otherInfo.getMobile());

                    } else if (result.message.equals("get_quickorder")) {
                        QuickOrderEntity entity = (QuickOrderEntity) result.data;
                        orderId = entity.getOrder_id();
                        Intent intent = new Intent(PersonalReceiptActivity.this, PaymentOptions.class);
                        intent.putExtra(PaymentOptions.idKey, orderId);
                        intent.putExtra(PaymentOptions.orderTypeKey, entity.getTable_name());
                        // The money extra is always "0", whatever price was entered.
                        intent.putExtra(PaymentOptions.moneyKey, "0");
                        intent.putExtra(PaymentOptions.fromPageKey, PaymentOptions.userQuickPage);
                        // Request code 400 is the one onActivityResult checks for.
                        startActivityForResult(intent, 400);
                        finish();
                    }

                } else {
                    // On failure the result's info text is toasted for any request other than
                    // "get_otherinfo".
                    if (result.message.equals("get_otherinfo")) {
                        if (TextUtils.isEmpty(result.info)) {
                            ToastUtil.showShortToast("");
                        } else {
                            ToastUtil.showShortToast(result.info);
                        }
                    } else {
                        ToastUtil.showShortToast(result.info);
                    }
                }
            }
        });
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        ButterKnife.bind(this);

        getIntent().getStringExtra("userid");

        // Missing extras come back null, and the isEmpty checks below treat null like empty.
        intro = getIntent().getStringExtra("intro");
        total = getIntent().getStringExtra("total");
        remark = getIntent().getStringExtra("remark");
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        xinzeng.setOnClickListener(v -> {

            // Submission is refused with a toast when the trimmed amount is blank; the remark may
            // be empty.
            if (TextUtils.isEmpty(payPrice.getText().toString().trim())) {
                ToastUtil.showShortToast(getString(R.string.mall_172));
                return;
            }

            // The concatenation turns a null intro into the text "null". The amount and remark are
            // sent trimmed.
            getViewModel().submitRecord("" + intro, payPrice.getText().toString().trim(), remarkEdit.getText().toString().trim());
        });

        if (!TextUtils.isEmpty(total)) {
            // BigDecimal throws NumberFormatException on a non-numeric total. toBigInteger drops
            // the fraction, so "12.80" is shown as "12".
            BigDecimal bd = new BigDecimal(total);
            payPrice.setText("" + bd.toBigInteger().toString());
        }
        if (!TextUtils.isEmpty(remark)) {
            remarkEdit.setText(remark);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 400 closes this screen; any other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 400) {
            finish();
        }
    }
}
