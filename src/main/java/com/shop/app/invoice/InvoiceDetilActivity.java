/*
 * Shows the invoice details for one order, whose number arrives in the "orderno" intent extra.
 * onCreate binds the views, wires the title bar's back button and starts loadInvoice. The
 * response's data is converted to an InvoiceBean, and its type decides which rows are filled: type
 * 1 shows only the order number and header, and type 2 shows the company rows. Subscriptions go
 * into disposables, which onDestroy clears.
 */
package com.shop.app.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.invoice.bean.InvoiceBean;

import common.app.base.base.BaseActivity;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.ui.view.TitleBarView;

import app.mall.remote.MallRepository;

import app.core.base.net.rx.observer.ApiObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能.发票信息
 */
public class InvoiceDetilActivity extends BaseActivity {

    /**
     * Passed to every ApiObserver so that onDestroy can drop a request that is still running.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public MallRepository invoiceService = new MallRepository();
    @BindView(R2.id.title_bar)
    public TitleBarView title_bar;

    @BindView(R2.id.lin_dh)
    public LinearLayout lin_dh;
    @BindView(R2.id.lin_dz)
    public LinearLayout lin_dz;
    @BindView(R2.id.lin_zh)
    public LinearLayout lin_zh;
    @BindView(R2.id.lin_yh)
    public LinearLayout lin_yh;
    @BindView(R2.id.lin_sh)
    public LinearLayout lin_sh;


    @BindView(R2.id.line)

    public View line;
    /**
     * Stays null when the intent has no "orderno" extra; it is then sent as a null "order_no"
     * value.
     */
    public String orderNo;

    @BindView(R2.id.text_orderno)
    public TextView text_orderno;
    @BindView(R2.id.text_type)
    public TextView text_type;
    @BindView(R2.id.text_tt)
    public TextView text_tt;
    @BindView(R2.id.text_sh)
    public TextView text_sh;
    @BindView(R2.id.text_kh)
    public TextView text_kh;
    @BindView(R2.id.text_zh)
    public TextView text_zh;
    @BindView(R2.id.text_dz)
    public TextView text_dz;

    @BindView(R2.id.text_dh)
    public TextView text_dh;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_invoicedetil);
        if (getIntent().getStringExtra("orderno") != null) {
            orderNo = getIntent().getStringExtra("orderno");
        }
        // Must run after setContentLayout, because the views only exist once the layout is set,
        // and before title_bar is used, or title_bar is still null.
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
        // Called last because the callback writes into the bound TextViews.
        loadInvoice();
    }

    /**
     * Fetches the invoice for orderNo and fills the rows. Results are observed on the scheduler
     * given by io.reactivex.android.schedulers.AndroidSchedulers.mainThread().
     */
    public final void loadInvoice() {
        Map<String, Object> map = new HashMap<>();
        map.put("order_no", orderNo);
        invoiceService.getInvoiceApplyView(map).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, disposables) {
            @Override
            public void onResult(BaseEntity baseEntity) throws Exception {
                // A status of 1 means success; any other status shows the server's info text
                // instead.
                if (baseEntity.getStatus() == 1) {
                    // The data is serialized back to JSON and parsed again, which turns whatever
                    // shape getData holds into an InvoiceBean.
                    String json = new Gson().toJson(baseEntity.getData());
                    InvoiceBean bean = new Gson().fromJson(json, InvoiceBean.class);

                    if (bean != null) {
                        // Any type other than 1 or 2 leaves every row as the layout defined it.
                        if (bean.type == 1) {
                            text_type.setText(R.string.gr);
                            text_orderno.setText(bean.order_no);
                            text_tt.setText(bean.header);
                            // The personal case fills only the order number and header, so the
                            // company rows are removed.
                            hideCompanyRows();
                        } else if (bean.type == 2) {
                            text_type.setText(R.string.dw);
                            showCompanyRows();
                            text_orderno.setText(bean.order_no);
                            text_tt.setText(bean.header);
                            text_sh.setText(bean.tax_no);
                            text_kh.setText(bean.bank_name);
                            text_zh.setText(bean.bank_account);
                            text_dz.setText(bean.license_address);
                            text_dh.setText(bean.company_phone);
                        }
                    }
                } else showMsg(baseEntity.getInfo());
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the hidden rows and the divider line take no space.
     */
    public final void hideCompanyRows() {
        lin_dh.setVisibility(View.GONE);
        lin_sh.setVisibility(View.GONE);
        lin_dz.setVisibility(View.GONE);
        lin_yh.setVisibility(View.GONE);
        lin_zh.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    public final void showCompanyRows() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes pending subscriptions, so onResult cannot write into the views of a
        // destroyed activity.
        if (disposables != null) {
            disposables.clear();
        }
    }
}
