/*
 * Screen for entering a ticket number, typed or filled in from a QR scan, and submitting it
 * through SupplyRepository.useTicket. onCreate sets the layout through initLayout, and the fields
 * are bound in initView. The scanner is started with request code 1000, and the "code" extra of an
 * OK result is copied into the text field. onDestroy clears disposables, the container handed to
 * the request's observer.
 */
package com.shop.app.zenmelix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.R2;

import common.app.ActivityRouter;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.BaseActivity;

import app.supply.data.SupplyRepository;

import app.core.base.net.rx.observer.ApiObserver;
import app.core.ui.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.TreeMap;

public class VerificationActivity extends BaseActivity {
    @BindView(R2.id.yanzheng)
    public EditText yanzheng;
    public SupplyRepository apiService = new SupplyRepository();
    public CompositeDisposable disposables = new CompositeDisposable();

    public VerificationActivity() {
        new Gson();
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked here, so any OK result with data is read for the "code"
        // extra.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contents = data.getStringExtra("code");
                yanzheng.setText(contents);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_verification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // clear disposes every subscription held in the container, so nothing pending is left
            // running for this screen.
            disposables.clear();
        }
    }

    @OnClick({R2.id.img_back, R2.id.saoyisao, R2.id.app_logout})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        }else if (id == R.id.saoyisao) {
            startActivityForResult(ActivityRouter.getEmptyContentIntent(VerificationActivity.this, "common.app.im.ui.fragment.qrcode.QRCodeFragment"), 1000);
        }else if (id == R.id.app_logout) {
            String tic = yanzheng.getText().toString();
            // An empty field only shows the mall_526 message, and no request is sent.
            if (TextUtils.isEmpty(tic)) {
                ToastUtil.showShortToast(getString(R.string.mall_526));
                return;
            }

            // TreeMap keeps request parameters ordered by key; here ticket_no is the only one.
            Map<String, Object> options = new TreeMap<>();
            options.put("ticket_no",tic);
            apiService.useTicket(options)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<BaseEntity>(VerificationActivity.this, disposables) {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) {
                            // Status 1 shows the mall_527 message; any other status shows the
                            // server's info text.
                            if (baseEntity.getStatus() == 1) {
                                ToastUtil.showShortToast(getString(R.string.mall_527));
                            } else {
                                ToastUtil.showShortToast(baseEntity.getInfo());
                            }
                        }
                    });
        }
    }


}
