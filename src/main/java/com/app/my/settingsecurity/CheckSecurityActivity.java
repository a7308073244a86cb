/*
 * Shows up to three security questions for an account and lets the user move on to
 * CheckPhoneActivity. onCreate resolves the account from the "username" extra, falling back to the
 * stored user name, before setting up the layout. initData sends that account to
 * getSecurityQuestions, parses the returned data as a list of strings and fills the three text
 * views. The request's subscription is held in disposables and cleared in onDestroy.
 */
package com.app.my.settingsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cytetro.app.R;

import app.core.AppState;
import app.core.base.net.rx.observer.ApiObserver;
import app.common.lib.http.api.repository.AccountApi;
import app.core.ui.ToastUtil;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.BaseActivity;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CheckSecurityActivity extends BaseActivity {
    @BindView(R.id.mibao)
    public TextView mibao;
    @BindView(R.id.mibao2)
    public TextView mibao2;
    @BindView(R.id.mibao3)
    public TextView mibao3;
    public AccountApi accountApi = new AccountApi();
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public Gson gson = new Gson();
    public List<String> questions;
    /**
     * Stays null when the intent has no "username" extra and no account is stored, and in that
     * case it is sent as a null value.
     */
    public String account;

    @Override
    public void initData() {
        super.initData();


        Map<String, Object> params = new TreeMap<>();
        params.put("account",account);
        accountApi.getSecurityQuestions(params)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(this, disposables) {
                    @Override
                    public void onResponse(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            // Data arrives as a generic object, so it is written back to JSON and
                            // read into List<String> through a TypeToken that keeps the generic
                            // type.
                            String data = gson.toJson(entity.getData());
                            questions = gson.fromJson(data,new com.google.gson.reflect.TypeToken<List<String>>() {
                            }.getType());

                            // Needs at least three questions: with fewer, or null, the views keep
                            // their layout text, and any beyond the third are ignored.
                            if (questions != null && questions.size() > 2) {
                                mibao.setText(questions.get(0));
                                mibao2.setText(questions.get(1));
                                mibao3.setText(questions.get(2));
                            }
                        } else {
                            ToastUtil.showShortToast(entity.getInfo());
                        }
                    }
                });

    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);




    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The account is resolved here, ahead of the layout setup on the next lines.
        account = getIntent().getStringExtra("username");
        if (TextUtils.isEmpty(account)) {
            if (AppState.getInstance().getAccount() != null) {
                account = AppState.getInstance().getAccount().getUserName();
            }
        }

        initLayout(R.layout.activity_check_security);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
    }

    @OnClick({R.id.imgBack, R.id.register_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.register_next:
                // Moving on does not check any answers; this screen is finished, so back from
                // CheckPhoneActivity does not return here.
                Intent intent = new Intent(CheckSecurityActivity.this, CheckPhoneActivity.class);
                startActivity(intent);
                finish();
                break;

        }


    }

}
