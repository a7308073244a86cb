package com.app.lg4e.ui.fragment.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.lg4e.ui.fragment.register.RegisterFormFragment;
import com.app.my.beans.BindBean;
import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.lg4e.entity.Account;

import app.account.mvp.RegisterPresenter;
import app.account.mvp.RegisterPresenterImpl;
import app.account.mvp.RegisterView;
import app.core.EventBus;
import app.model.error.Counter;

import java.util.Map;
import java.util.TreeMap;

/**
 * Binds a WeChat/QQ sign-in (the Account passed by LoginFragment: type, openid, unionid, nickname,
 * avatar, gender) to a new account made from the form: mobile (+ SMS code when asked), account
 * name, nickname, region, invite code, login and, when asked, pay password. The server first
 * pre-checks the binding, then binds and signs in; the main screen opens.
 */
public class NewBindFragment extends RegisterFormFragment<RegisterPresenter> implements RegisterView {

    public Account account = new Account();
    public Map<String, String> bindParams;

    @Override
    public void getBundleData(boolean isNewCreate) {
        super.getBundleData(isNewCreate);
        if (mParamData instanceof Account) {
            account = (Account) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same form as sign-up; its "to login", privacy and show-password controls are not used here.
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        for (int id : new int[]{R.id.tologin, R.id.yinsizhengce, R.id.reset_pwd_eye, R.id.reset_pwd2_eye}) {
            View unused = view.findViewById(id);
            if (unused != null) {
                unused.setVisibility(View.GONE);
            }
        }
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        new RegisterPresenterImpl(this);
        // No server field names a second invite code, so its row stays hidden.
        mIntroLayout2.setVisibility(View.GONE);
        mUserName.setText(account.nickName);
        mPresenter.loadRegisterInfo();
    }

    @Override
    public void initEvents() {
        initFormEvents();
        mRegisterRules.setOnClickListener(v -> openAgreement("register",
                getString(R.string.register_rules_end, getString(com.qq.e.R.string.app_name))));
        mRegisterNext.setOnClickListener(v -> {
            bindParams = buildParams();
            if (bindParams != null) {
                mPresenter.preCheckBind(bindParams);
            }
        });
    }

    @Override
    public void requestVerifyCode(String phone) {
        mPresenter.sendVerifyCode(phone, 1);
    }

    @Override
    public void requestRegions(String province, String city, String county, String address) {
        mPresenter.loadRegions(province, city, county, address);
    }

    /**
     * Checks the form in screen order and shows only the first problem; null when one is found.
     */
    public final Map<String, String> buildParams() {
        if (!checkForm(R.string.input_ver_code)) {
            return null;
        }
        String phone = mRegisterPhone.getText().toString().trim();
        String name = mRegisterName.getText().toString().trim();
        Map<String, String> params = new TreeMap<>();
        putFormParams(params);
        // "1" creates a new user for the social sign-in, as in the older bind screen.
        params.put("iscreate", "1");
        params.put("type", account.type);
        params.put("openid", account.openid);
        params.put("unionid", account.unionid);
        params.put("name", phone);
        if (!TextUtils.isEmpty(name)) {
            params.put("username", name);
        }
        String nickname = mUserName.getText().toString().trim();
        params.put("nickname", TextUtils.isEmpty(nickname) ? account.nickName : nickname);
        params.put("logo", account.ico);
        params.put("sex", account.gender);
        // TreeMap does not take null values out; drop the social fields the sign-in left empty.
        params.values().removeIf(v -> v == null);
        return params;
    }

    /**
     * The pre-check passed (a refused one ends in the error message), so the binding is made.
     */
    @Override
    public void showBindPreCheck(BindBean bindBean) {
        if (bindParams != null) {
            mPresenter.bindSocial(bindParams);
        }
    }

    @Override
    public void onVerifyCodeSent() {
        showVerifyCodeSent();
    }

    @Override
    public void onSocialBindSuccess() {
        hindeLoading();
        EventBus.getInstance().post(new Counter(3));
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
