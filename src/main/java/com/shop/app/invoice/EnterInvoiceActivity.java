/*
 * Lets the user choose invoice type 1 (radio_gr, header only) or type 2 (radio_dw, header plus
 * tax, bank, address and phone), prefilled from the server's saved header. onCreate reads the
 * optional orderno extra, wires the title bar, radio group and buttons, then starts loadInvoice.
 * On enter, onClick validates the fields of the checked type; with an order number submitInvoice
 * posts them and returns RESULT_OK, otherwise an InvoiceBean goes back under "data" with result
 * code 4. Requests are held in disposables and cleared in onDestroy.
 */
package com.shop.app.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.invoice.bean.InvoiceBean;
import com.shop.app.ui.view.ButtonStyle;

import common.app.base.base.BaseActivity;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.ui.view.TitleBarView;

import app.mall.remote.MallRepository;
import app.core.base.net.rx.observer.ApiObserver;

import java.util.HashMap;
import java.util.Map;

public class EnterInvoiceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
        , View.OnClickListener {
    @BindView(R2.id.title_bar)
    public TitleBarView title_bar;
    @BindView(R2.id.radio_gr)
    public RadioButton radio_gr;
    @BindView(R2.id.radio_dw)
    public RadioButton radio_dw;
    @BindView(R2.id.radio_group)
    public RadioGroup radio_group;
    @BindView(R2.id.enter)
    public ButtonStyle enter;
    @BindView(R2.id.cancel)
    public ButtonStyle cancel;
    @BindView(R2.id.edit_dh)
    public EditText edit_dh;
    @BindView(R2.id.edit_dz)
    public EditText edit_dz;
    @BindView(R2.id.edit_zh)
    public EditText edit_zh;

    @BindView(R2.id.edit_kh)
    public EditText edit_kh;
    @BindView(R2.id.edit_sh)
    public EditText edit_sh;
    @BindView(R2.id.edit_tt)
    public EditText edit_tt;
    @BindView(R2.id.lin_sh)
    public LinearLayout lin_sh;
    @BindView(R2.id.lin_dw)
    public LinearLayout lin_dw;

    public Intent intent;
    /**
     * Stays null without an orderno extra; null or empty makes enter return the header to the
     * caller instead of submitting it.
     */
    public String orderNo;
    /**
     * Replaced by the server's saved header in loadInvoice and reused as the bean returned to the
     * caller.
     */
    public InvoiceBean invoice = new InvoiceBean();
    public MallRepository model = new MallRepository();
    /**
     * Collects each request subscription so onDestroy can cancel them together.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_enterinvoice);
        ButterKnife.bind(this);
        // Without an orderno extra orderNo stays null and the screen works in return-to-caller
        // mode.
        if (getIntent().getStringExtra("orderno") != null) {
            orderNo = getIntent().getStringExtra("orderno");
        }
        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        radio_group.setOnCheckedChangeListener(this);
        enter.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // The load starts after the listeners are set, so checking a radio button from the
        // response also runs onCheckedChanged.
        loadInvoice();
    }

    //请求抬头信息
    public final void loadInvoice() {
        // Passes null as the request argument and handles the reply on the main thread, since the
        // callback writes to views. The data object is turned back into JSON and parsed into
        // InvoiceBean; for example, data with type 2 becomes a bean that checks radio_dw and fills
        // all six text fields.
        model.getInvoiceHeader(null).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(this, disposables) {
                    @Override
                    public void onResult(BaseEntity response) throws Exception {
                        if (response.getStatus() == 1) {
                            if (response.getData() != null) {
                                // Data that renders as an empty string is treated as no saved
                                // header, and the form keeps its defaults.
                                if (!TextUtils.isEmpty(response.getData().toString())) {
                                    invoice = new Gson().fromJson(new Gson().toJson(response.getData())
                                            , InvoiceBean.class);
                                    if (invoice != null) {
                                        // A type other than 1 or 2 leaves the form untouched.
                                        if (invoice.type == 1) {
                                            edit_tt.setText(invoice.header);
                                            hideCompanyFields();
                                            radio_gr.setChecked(true);
                                        } else if (invoice.type == 2) {
                                            showCompanyFields();
                                            radio_dw.setChecked(true);
                                            edit_tt.setText(invoice.header);
                                            edit_sh.setText(invoice.tax_no);
                                            edit_kh.setText(invoice.bank_name);
                                            edit_zh.setText(invoice.bank_account);
                                            edit_dz.setText(invoice.license_address);
                                            edit_dh.setText(invoice.company_phone);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Any status other than 1 shows the server's info text and leaves the
                            // form as it was.
                            showMsg(response.getInfo());
                        }
                    }
                });
    }

    /**
     * Sends all eight fields whatever the type, so a type 1 request also posts the type 2 fields
     * as they stand, empty or filled by loadInvoice. The type is "1" when radio_gr is checked and
     * "2" otherwise.
     */
    public final void submitInvoice() {
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("type", radio_gr.isChecked() ? "1" : "2");
        params.put("header", edit_tt.getText().toString());
        params.put("tax_no", edit_sh.getText().toString());
        params.put("bank_name", edit_kh.getText().toString());
        params.put("bank_account", edit_zh.getText().toString());
        params.put("license_address", edit_dz.getText().toString());
        params.put("company_phone", edit_dh.getText().toString());
        model.submitInvoiceApply(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, disposables) {
            @Override
            public void onResult(BaseEntity response) throws Exception {
                if (response.getStatus() == 1) {
                    showMsg(getString(R.string.sqcg));
                    // The screen closes only on success; on failure it
                    // stays open with the server message.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showMsg(response.getInfo());
                }

            }
        });
    }

    /**
     * Both rows holding the type-2-only inputs are toggled together; hideCompanyFields is the
     * exact inverse.
     */
    public final void showCompanyFields() {
        lin_sh.setVisibility(View.VISIBLE);
        lin_dw.setVisibility(View.VISIBLE);
    }

    public final void hideCompanyFields() {
        lin_sh.setVisibility(View.GONE);
        lin_dw.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_gr) {
            hideCompanyFields();
        } else if (checkedId == R.id.radio_dw) {
            showCompanyFields();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.enter) {
            // If neither radio button is checked, enter does nothing.
            if (radio_gr.isChecked()) {
                // Type 1 requires only the header text.
                if (TextUtils.isEmpty(edit_tt.getText().toString())) {
                    showMsg(getString(R.string.qtxfptt));
                    return;
                }
                // With an order number the header is posted to the server instead of returned, and
                // the rest of this branch is skipped.
                if (!TextUtils.isEmpty(orderNo)) {
                    submitInvoice();
                    return;
                }
                // invoice is reassigned from the parsed response, so it is rebuilt here if that
                // left it null.
                if (invoice == null) {
                    invoice = new InvoiceBean();
                }

                intent = new Intent();
                // Only type and header are overwritten, so tax and bank values loaded by
                // loadInvoice stay in the returned bean.
                invoice.type = 1;
                invoice.header = edit_tt.getText().toString();
                intent.putExtra("data", invoice);
                // Result code 4 with the bean under "data" lets the caller tell a locally chosen
                // header from the RESULT_OK of a server submit.
                setResult(4, intent);
                finish();
            } else if (radio_dw.isChecked()) {
                // Type 2 checks six fields in this order and stops at the first empty one; for
                // example, a filled header with an empty edit_sh shows qtxsh and returns.
                if (TextUtils.isEmpty(edit_tt.getText().toString())) {
                    showMsg(getString(R.string.qtxfptt));
                    return;
                }
                if (TextUtils.isEmpty(edit_sh.getText().toString())) {
                    showMsg(getString(R.string.qtxsh));
                    return;
                }
                if (TextUtils.isEmpty(edit_kh.getText().toString())) {
                    showMsg(getString(R.string.qsrkhyh));
                    return;
                }
                if (TextUtils.isEmpty(edit_zh.getText().toString())) {
                    showMsg(getString(R.string.qsryhzh));
                    return;
                }
                if (TextUtils.isEmpty(edit_dz.getText().toString())) {
                    showMsg(getString(R.string.qsrqydz));
                    return;
                }
                if (TextUtils.isEmpty(edit_dh.getText().toString())) {
                    showMsg(getString(R.string.qsrqydh));
                    return;
                }
                if (!TextUtils.isEmpty(orderNo)) {
                    submitInvoice();
                    return;
                }
                if (invoice == null) {
                    invoice = new InvoiceBean();
                }
                // Every field is overwritten here, so nothing loaded earlier survives for type 2.
                invoice.type = 2;
                invoice.header = edit_tt.getText().toString();
                invoice.tax_no = edit_sh.getText().toString();
                invoice.bank_name = edit_kh.getText().toString();
                invoice.bank_account = edit_zh.getText().toString();
                invoice.license_address = edit_dz.getText().toString();
                invoice.company_phone = edit_dh.getText().toString();
                intent = new Intent();
                intent.putExtra("data", invoice);
                setResult(4, intent);
                finish();

            }
        } else if (v.getId() == R.id.cancel) {
            // Cancel closes without setting a result, so the caller gets RESULT_CANCELED.
            finish();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes a pending load or submit so its callback does not reach views after
        // the screen is destroyed.
        if (this.disposables != null) {
            this.disposables.clear();
        }
    }

}
