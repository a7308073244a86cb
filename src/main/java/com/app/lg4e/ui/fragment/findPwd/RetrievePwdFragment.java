/*
 * Runs a password-recovery screen with three panels: phone plus SMS code, email plus code, and a
 * two-step security-question flow (mibaoFindLin for the account name, then mibaoFindTwo for three
 * answers). switchClick shows one panel at a time. Text watchers enable the code buttons and the
 * Next button, and the Next click picks its action from whichever panel is visible. Phone requests
 * go through mPresenter, which reports back through the PasswordView callbacks. The
 * security-question calls use AccountApi directly. Each flow ends by passing a comma-joined string
 * that carries loginType to RestPwdFragment, or by opening ResetLoginPwdMvvm when loginType is
 * "3".
 */
package com.app.lg4e.ui.fragment.findPwd;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lg4e.ui.dialog.info.InfoDialog;
import com.app.lg4e.ui.fragment.resetpwd.RestPwdFragment;
import com.app.my.reset_paw.ResetLoginPwdMvvm;
import com.app.pojo.QuestionBean;
import com.app.pojo.QuestionResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytetro.app.R;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.lg4e.entity.Account;
import common.app.utils.RxCaptcha;

import account.module.login.common.PhoneValidator;
import app.password.mvp.PasswordPresenter;
import app.password.mvp.PasswordPresenterImpl;
import app.password.mvp.PasswordView;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import app.common.lib.http.api.repository.AccountApi;
import app.core.base.net.rx.observer.ApiObserver;
import statusbar.StatusBarUtils;
import app.model.error.Counter;
import app.core.util.Logger;
import app.core.ui.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements PasswordView so the presenter can report a failed code request, a registered mobile
 * number, a verified SMS code and a Counter result back to this screen.
 */
public class RetrievePwdFragment extends BaseFragment<PasswordPresenter> implements PasswordView {

    /**
     * Every view field below is injected by ButterKnife.bind in onCreateView, so these fields are
     * null until that call has run.
     */
    @BindView(R.id.retrieve_phone)
    public EditText mRetrievePhone;
    @BindView(R.id.retrieve_code)
    public EditText mRetrieveCode;
    @BindView(R.id.retrieve4code)
    public TextView mRetrieve4code;
    @BindView(R.id.retrieve_next)
    public Button mRetrieveNext;
    @BindView(R.id.retrieve_email)
    public EditText retrieveEmail;
    @BindView(R.id.retrieve_email_code)
    public EditText retrieveEmailCode;
    @BindView(R.id.email_retrieve4code)
    public TextView emailRetrieve4code;
    /**
     * Tab labels for the three recovery modes; switchClick marks the selected one with size 22 and
     * the main text colour and resets the others to 17.
     */
    @BindView(R.id.phone_find)
    public TextView phoneFind;
    @BindView(R.id.mibao_find)
    public TextView mibaoFind;
    @BindView(R.id.email_find)
    public TextView emailFind;
    /**
     * Panel containers; the Next click checks them in the order phone, email, mibaoFindLin,
     * mibaoFindTwo and acts on the first visible one.
     */
    @BindView(R.id.email_find_lin)
    public LinearLayout emailFindLin;
    @BindView(R.id.phone_find_lin)
    public LinearLayout phoneFindLin;
    @BindView(R.id.mibao_find_lin)
    public LinearLayout mibaoFindLin;
    @BindView(R.id.mibao_find_two)
    public LinearLayout mibaoFindTwo;
    /**
     * Answer fields for the questions shown in ask1 to ask3, matched by index to securityQuestions
     * when submitted.
     */
    @BindView(R.id.daan1)
    public EditText daan1;
    @BindView(R.id.daan2)
    public EditText daan2;
    @BindView(R.id.daan3)
    public EditText daan3;
    @BindView(R.id.ask1)
    public TextView ask1;
    @BindView(R.id.ask2)
    public TextView ask2;
    @BindView(R.id.ask3)
    public TextView ask3;
    @BindView(R.id.remark)
    public TextView remark;
    /**
     * Account name for the security-question flow; it is also the first field of the string handed
     * to RestPwdFragment after the answers are verified.
     */
    @BindView(R.id.retrieve_mibao)
    public EditText retrieveMibao;

    @BindView(R.id.login_title_rel)
    public LinearLayout loginTitleRel;
    /**
     * Holds the ApiObserver subscriptions from both security-question requests; onDestroyView
     * clears it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Filled by queryMibaoQuestions; the answer step reads entries 0 to 2, which exist only after
     * a response with more than two questions.
     */
    public List<String> securityQuestions;
    /**
     * Defaults to "1" and is replaced by a String launch parameter; "3" sends a verified phone
     * code to ResetLoginPwdMvvm, and any other value is appended to the RestPwdFragment parameter
     * string.
     */
    public String loginType = "1";
    public AccountApi retrieveModel = new AccountApi();
    /**
     * Non-null when AppState holds a logged-in account; in that case the phone and email fields
     * are prefilled and locked, and code requests send an empty target.
     */
    public Account currentAccount;
    /**
     * Used to turn response data into typed objects and to serialise the answers into the verify
     * request.
     */
    public Gson gson = new Gson();
    /**
     * Shows the generated captcha image; tapping it draws a new one.
     */
    @BindView(R.id.retrieve4code_email)
    public ImageView retrieve4codeEmail;
    @BindView(R.id.regist_back)
    public ImageView regist_back;

    /**
     * Builds an intent for this fragment with type "3", the value that makes onPasswordReset open
     * ResetLoginPwdMvvm.
     */
    public static Intent createResetIntent(Context context) {
        return getStrIntent(context, "3", RetrievePwdFragment.class.getName());
    }

    /**
     * Same as createResetIntent, but with a caller-chosen type that getBundleData stores in
     * loginType.
     */
    public static Intent createIntentWithType(Context context, String type) {
        return getStrIntent(context, type, RetrievePwdFragment.class.getName());
    }

    @Override
    public void getBundleData(boolean savedInstanceState) {
        super.getBundleData(savedInstanceState);
        // Only a String parameter replaces loginType; any other parameter type leaves the default
        // "1".
        if (mParamData instanceof String) {
            loginType = (String) mParamData;
        }
        if (!TextUtils.isEmpty(loginType) && !loginType.equals("1") && !loginType.equals("3")) {
            loginType.equals("2");
        }
    }

    /**
     * Inflates the layout, binds the views with ButterKnife, and keeps the unbinder in mUnbinder
     * for the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载您的Fragment布局文件
       View mRootView = inflater.inflate(R.layout.fragment_retrieve_pwd, container, false);
        // On every API level except 22, makes the status bar transparent and pads the top bar by
        // the status bar height so its content sits below the bar.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(mActivity);
            View login_title = mRootView.findViewById(R.id.weichat_login_topbar);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(mActivity);
            login_title.setPadding(0, statusBarHeight, 0, 0);
        }

        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * Loads the account first so the phone and email fields are prefilled before any listener is
     * attached. The presenter is not stored in a field here; later calls go through mPresenter.
     */
    @Override
    public void initViews()  {
        loadAccountInfo();
        new PasswordPresenterImpl(this);
        regist_back.setOnClickListener(v -> handleBack());
        setupCaptcha();
        retrieve4codeEmail.setOnClickListener(v -> setupCaptcha());
    }

    /**
     * Each call draws a new 4-digit numeric captcha, 200 by 70 with font size 60 and 2 noise
     * lines, into retrieve4codeEmail.
     */
    public final void setupCaptcha() {
        RxCaptcha.build()
                .backColor(0xffffff)
                .codeLength(4)
                .fontSize(60)
                .lineNumber(2)
                .size(200,70)
                .type(RxCaptcha.TYPE.NUMBER)
                .into(retrieve4codeEmail);
    }

    /**
     * Runs for 60,000 ms and ticks every 1,000 ms while the SMS button stays disabled. Each tick
     * shows whole seconds left by integer division, so 42,300 ms displays 42 followed by the time
     * suffix.
     */
    public CountDownTimer phoneCountDown = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mRetrieve4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            // Restores the SMS button label, colour and enabled state. onCodeFailed also calls
            // this directly to reset the button at once.
            mRetrieve4code.setEnabled(true);
            mRetrieve4code.setTextColor(getResources().getColor(R.color.default_stress_color));
            mRetrieve4code.setText(R.string.register_sms);
        }
    };


    /**
     * Same 60-second countdown, applied to the email code button.
     */
    public CountDownTimer emailCountDown = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            emailRetrieve4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            emailRetrieve4code.setEnabled(true);
            emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_stress_color));
            emailRetrieve4code.setText(R.string.register_sms);
        }
    };

    @Override
    public void initEvents() {
        // All three buttons start disabled; the text watchers, loadAccountInfo and
        // onMobileRegistered enable them once their inputs allow it.
        mRetrieveNext.setEnabled(false);
        mRetrieve4code.setEnabled(false);
        emailRetrieve4code.setEnabled(false);
        mRetrieve4code.setOnClickListener(v -> {
            String retrievePhone = mRetrievePhone.getText().toString();
            if (TextUtils.isEmpty(retrievePhone)) {
                showMsg(R.string.login_by_code_err);
                return;
            }
            // Accepts only an 11-digit string starting with 1; a 10-digit number or one with a
            // leading 2 is rejected before any request is sent.
            if (!Pattern.compile("^1[0-9]{10}$").matcher(retrievePhone).matches()) {
                showMsg(R.string.phone_pattern_err);
                return;
            }
            InfoDialog infoDialog = new InfoDialog();
            Bundle arguments = InfoDialog.createArguments(getString(R.string.code_tip), retrievePhone);
            infoDialog.setArguments(arguments);
            // Runs only after the user confirms the dialog. A logged-in account sends an empty
            // number instead of the typed one. The countdown then starts and the button stays
            // disabled, so the code cannot be requested again until onFinish.
            infoDialog.setListener(() -> {
                if (currentAccount == null) {
                    mPresenter.sendCode(retrievePhone, 0);
                } else {
                    mPresenter.sendCode("", 0);
                }
                phoneCountDown.start();
                mRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
                mRetrieve4code.setEnabled(false);
            });
            infoDialog.show(getChildFragmentManager(), infoDialog.getTag());
        });
        // Only emptiness is checked here; the email format is already required by the watcher that
        // enables this button.
        emailRetrieve4code.setOnClickListener(v -> {
            String retrieveEmailStr = retrieveEmail.getText().toString();
            if (TextUtils.isEmpty(retrieveEmailStr)) {
                showMsg(R.string.app_string_391);
                return;
            }
            InfoDialog infoDialog = new InfoDialog();
            Bundle arguments = InfoDialog.createArguments(getString(R.string.code_tip), retrieveEmailStr);
            infoDialog.setArguments(arguments);
            // Mirrors the phone flow but calls sendSmsCode with the email address, or with an
            // empty string for a logged-in account.
            infoDialog.setListener(() -> {
                if (currentAccount == null) {
                    mPresenter.sendSmsCode(retrieveEmailStr, 0);
                } else {
                    mPresenter.sendSmsCode("", 0);
                }
                emailCountDown.start();
                emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
                emailRetrieve4code.setEnabled(false);
            });
            infoDialog.show(getChildFragmentManager(), infoDialog.getTag());
        });
        // One button serves all four panels, so the action depends on which panel is currently
        // visible.
        mRetrieveNext.setOnClickListener(v -> {
            if (phoneFindLin.getVisibility() == View.VISIBLE) {
                submitPhoneReset();
            } else if (emailFindLin.getVisibility() == View.VISIBLE) {
                submitEmailReset();
            }else if (mibaoFindLin.getVisibility() == View.VISIBLE) {
                queryMibaoQuestions();
            }else if (mibaoFindTwo.getVisibility() == View.VISIBLE) {
                // Each of the three answers is required; the first empty one stops the submit with
                // its own toast.
                String answer1 = daan1.getText().toString();
                String answer2 = daan2.getText().toString();
                String answer3 = daan3.getText().toString();
                if (TextUtils.isEmpty(answer1)){
                    ToastUtil.showShortToast("请输入问题1的答案");
                    return;
                }
                if (TextUtils.isEmpty(answer2)){
                    ToastUtil.showShortToast("请输入问题2的答案");
                    return;
                }
                if (TextUtils.isEmpty(answer3)){
                    ToastUtil.showShortToast("请输入问题3的答案");
                    return;
                }

                // Pairs each question text with its answer by position, in the order the server
                // returned the questions.
                List<QuestionBean> answers = new ArrayList<>();
                try {
                    answers.add(new QuestionBean(securityQuestions.get(0), answer1));
                    answers.add(new QuestionBean(securityQuestions.get(1), answer2));
                    answers.add(new QuestionBean(securityQuestions.get(2), answer3));
                }catch (Exception e){
                }
                // The username sent is the text in retrieveMibao, not the logged-in account.
                verifySecurityAnswers(retrieveMibao.getText().toString(), answers);
            }
        });
        // Any edit disables the SMS button. After the edit, a valid mobile number triggers
        // checkMobileRegistered, whose onMobileRegistered callback re-enables the button.
        mRetrievePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
                mRetrieve4code.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String retrievePhone = mRetrievePhone.getText().toString().trim();
                if (PhoneValidator.isMobile(retrievePhone)) {
                    mPresenter.checkMobileRegistered(retrievePhone);
                }
                // Next is enabled only when both the phone and the code fields are non-empty; the
                // full checks run at submit time in submitPhoneReset.
                if (!TextUtils.isEmpty(mRetrievePhone.getText().toString()) && !TextUtils.isEmpty(mRetrieveCode.getText().toString())) {
                    mRetrieveNext.setEnabled(true);
                    mRetrieveNext.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mRetrieveNext.setEnabled(false);
                    mRetrieveNext.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
        // Applies the same Next rule as the phone watcher, so editing either field updates the
        // button.
        mRetrieveCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mRetrievePhone.getText().toString()) && !TextUtils.isEmpty(mRetrieveCode.getText().toString())) {
                    mRetrieveNext.setEnabled(true);
                    mRetrieveNext.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mRetrieveNext.setEnabled(false);
                    mRetrieveNext.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
        // Any edit disables the email code button until afterTextChanged validates the new text.
        retrieveEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
                emailRetrieve4code.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
                emailRetrieve4code.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String emiltext = retrieveEmail.getText().toString();
                Pattern p = Pattern.compile("^[A-Za-z0-9]+([-_.][A-Za-z0-9]+)*@([A-Za-z0-9]+[-.])+[A-Za-z0-9]{2,8}$");
                Matcher m = p.matcher("" + emiltext);
                if (!TextUtils.isEmpty(emiltext) && m.matches()) {
                    emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_stress_color));
                    emailRetrieve4code.setEnabled(true);
                } else {
                    emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
                    emailRetrieve4code.setEnabled(false);
                }
                // Next is enabled only when both the email and the email code fields are
                // non-empty.
                if (!TextUtils.isEmpty(retrieveEmail.getText().toString()) && !TextUtils.isEmpty(retrieveEmailCode.getText().toString())) {
                    mRetrieveNext.setEnabled(true);
                    mRetrieveNext.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mRetrieveNext.setEnabled(false);
                    mRetrieveNext.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
        retrieveEmailCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(retrieveEmail.getText().toString()) && !TextUtils.isEmpty(retrieveEmailCode.getText().toString())) {
                    mRetrieveNext.setEnabled(true);
                    mRetrieveNext.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mRetrieveNext.setEnabled(false);
                    mRetrieveNext.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
        // In the first security-question step, Next depends only on the account field being
        // non-empty.
        retrieveMibao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(retrieveMibao.getText().toString()) ) {
                    mRetrieveNext.setEnabled(true);
                    mRetrieveNext.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mRetrieveNext.setEnabled(false);
                    mRetrieveNext.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
        // Each tab resets all inputs through switchClick, then sets the hint line for that mode.
        mibaoFind.setOnClickListener(v ->{
             switchClick(mibaoFindLin,mibaoFind);
            remark.setText("请使用已在系统内认证的密保问题找回密码");
        });
        phoneFind.setOnClickListener(v -> {
            switchClick(phoneFindLin,phoneFind);
            remark.setText("请使用已在系统内认证的手机号找回密码");
        });
        emailFind.setOnClickListener(v -> {
            switchClick(emailFindLin,emailFind);
            remark.setText("请使用已在系统内认证的邮箱账号找回密码");
        });
    }
    /**
     * 返回按键
     */
    public final void handleBack() {
        // From the answer panel, back returns to the account-name panel and clears the three
        // answers. From any other panel it finishes the activity.
        if(mibaoFindTwo.getVisibility() == View.VISIBLE){
            mibaoFindTwo.setVisibility(View.GONE);
            daan1.setText("");
            daan2.setText("");
            daan3.setText("");
            mibaoFindLin.setVisibility(View.VISIBLE);
        }else {
            mActivity.finish();
        }
    }

    /**
     * Routes the system back key through the same two-step logic as the on-screen back arrow.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Requires a non-empty account name, then requests its security questions. The result is
     * observed on the main thread because the callback changes views, and the subscription is
     * tracked in disposables.
     */
    public final void queryMibaoQuestions(){
        String account = retrieveMibao.getText().toString();
        if (TextUtils.isEmpty(account)){
            ToastUtil.showShortToast(getString(R.string.register_user_name));
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("account", account);
        retrieveModel.getSecurityQuestions(params)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ApiObserver<BaseEntity>(mActivity, disposables) {
            @Override
            public void onResult(BaseEntity baseEntity) {
                // Resets to the account-name panel first, so a failed or empty response leaves the
                // user able to retry.
                mibaoFindLin.setVisibility(View.VISIBLE);
                mibaoFindTwo.setVisibility(View.GONE);
                if (baseEntity.getStatus() == 1){
                    // Serialising getData back to JSON and parsing it with a TypeToken gives a
                    // typed List<String> whatever object type getData holds.
                    securityQuestions = gson.fromJson(gson.toJson(baseEntity.getData()), new TypeToken<List<String>>(){}.getType());
                    // More than two means at least three questions, the number the three ask and
                    // answer fields need; any extra questions are not shown.
                    if (securityQuestions.size() > 2){
                        mibaoFindLin.setVisibility(View.GONE);
                        mibaoFindTwo.setVisibility(View.VISIBLE);
                        ask1.setText("问题1："  +securityQuestions.get(0));
                        ask2.setText("问题2：" +securityQuestions.get(1));
                        ask3.setText("问题3："+securityQuestions.get(2));
                        mRetrieveNext.setText(getString(R.string.confirm));

                    }else {
                        ToastUtil.showShortToast("未设置密保问题");
                    }
                }else {
                    ToastUtil.showShortToast(baseEntity.getInfo());
                }
            }
        });
    }
    /**
     * Sends the username plus the answers as a JSON array of QuestionBean. When the status is 1,
     * the code from QuestionResultBean opens the reset page.
     */
    public final void verifySecurityAnswers(String account, List<QuestionBean> questionBeans){
        Map<String, Object> params = new TreeMap<>();
        params.put("username", account);
        params.put("question", gson.toJson(questionBeans));
        retrieveModel.verifySecurityQuestions(params)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(getActivity(), disposables) {
                    @Override
                    public void onResult(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1){
                           QuestionResultBean data = gson.fromJson(baseEntity.getData(), QuestionResultBean.class);
                            // Builds "account,code,loginType,6", for example "user01,8842,1,6";
                            // the email flow ends with 5 instead, and the phone flow has no fourth
                            // field.
                            String resetParams = retrieveMibao.getText().toString() +","+data.getCode()+","+loginType+","+6;
                            targetFragment4S(RestPwdFragment.class.getName(), resetParams);

                        } else {
                            ToastUtil.showShortToast(baseEntity.getInfo());
                        }
                    }
                });
        //验证成功后进入 重置密码页
    }
    /**
     * The code is valid only at exactly 6 characters, so "12345" and "1234567" both fail.
     */
    public final boolean isCodeValid() {
        String code = mRetrieveCode.getText().toString();

        return code != null && code.length() == 6;
    }

    /**
     * Combines the PhoneValidator mobile check with the 6-character code rule; submitPhoneReset
     * calls it after the emptiness checks.
     */
    public final boolean isPhoneValid() {
        return PhoneValidator.isMobile(mRetrievePhone.getText().toString()) && isCodeValid();
    }

    /**
     * Clearing each EditText fires its TextWatcher, which puts Next and the code buttons back into
     * their disabled states before the chosen panel is shown.
     */
    public final void switchClick(LinearLayout linearLayout, TextView textView){
        retrieveMibao.setText("");
        retrieveEmail.setText("");
        retrieveEmailCode.setText("");
        mRetrieveCode.setText("");
        mRetrievePhone.setText("");
        if (currentAccount != null) {
            String account = currentAccount.account;
            mRetrievePhone.setText(account);
        }
        // Hides all four panels, including the answer step, so exactly one panel is visible after
        // the chosen one is shown.
        mibaoFindLin.setVisibility(View.GONE);
        phoneFindLin.setVisibility(View.GONE);
        emailFindLin.setVisibility(View.GONE);
        mibaoFindTwo.setVisibility(View.GONE);
        daan1.setText("");
        daan2.setText("");
        daan3.setText("");
        linearLayout.setVisibility(View.VISIBLE);
        phoneFind.setTextColor(getResources().getColor(R.color.default_text_two_color));
        emailFind.setTextColor(getResources().getColor(R.color.default_text_two_color));
        mibaoFind.setTextColor(getResources().getColor(R.color.default_text_two_color));
        phoneFind.setTextSize(17);
        emailFind.setTextSize(17);
        mibaoFind.setTextSize(17);
        textView.setTextSize(22);
        textView.setTextColor(getResources().getColor(R.color.default_text_color));
        // Re-applies the logged-in prefill and locks after the clearing above, which also
        // re-enables the code buttons for that account.
        loadAccountInfo();
    }
    /**
     * Checks that the phone and code are non-empty and valid, then asks the presenter to verify
     * the SMS code; success returns through onPasswordReset.
     */
    public final void submitPhoneReset() {
        String text = mRetrieveCode.getText().toString();
        String phone = mRetrievePhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(getString(R.string.register_phone));
            return;
        }
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShortToast(getString(R.string.register_code));
            return;
        }
        if (isPhoneValid()) {
            mPresenter.verifySmsCode(phone, text);
        } else {
            showMsg(R.string.login_phone_err);
        }
    }

    public final void submitEmailReset() {
        String code = retrieveEmailCode.getText().toString();
        String emil = retrieveEmail.getText().toString();
        if (TextUtils.isEmpty(emil)) {
            ToastUtil.showShortToast(getString(R.string.app_string_585));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(getString(R.string.register_code));
            return;
        }
        String par =emil+ "," + code + "," + loginType+","+5;
        targetFragment4S(RestPwdFragment.class.getName(), par);
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so onFinish is called directly to restore both
     * code buttons right away.
     */
    @Override
    public void onCodeFailed(String errorMessage) {
        if (phoneCountDown != null) {
            phoneCountDown.cancel();
            phoneCountDown.onFinish();
        }
        if (emailCountDown != null) {
            emailCountDown.cancel();
            emailCountDown.onFinish();
        }
        showMsg(errorMessage);
    }

    /**
     * With loginType "3", the verified SMS code is passed to ResetLoginPwdMvvm. Otherwise
     * "phone,code,loginType" goes to RestPwdFragment. Either way this activity finishes
     * afterwards.
     */
    @Override
    public void onPasswordReset() {
        if (loginType.equals("3")) {
            Intent intent = new Intent(getContext(), ResetLoginPwdMvvm.class);
            intent.putExtra("verifySms", mRetrieveCode.getText().toString());
            startActivity(intent);
        } else {
            String phonePar = mRetrievePhone.getText().toString() + "," + mRetrieveCode.getText().toString() + "," + loginType;
            targetFragment4S(RestPwdFragment.class.getName(), phonePar);
        }
        mActivity.finish();
    }



    /**
     * Called after checkMobileRegistered confirms the number; this is the only place where typing
     * a phone number re-enables the SMS button.
     */
    @Override
    public void onMobileRegistered() {
        mRetrieve4code.setTextColor(getResources().getColor(R.color.default_stress_color));
        mRetrieve4code.setEnabled(true);
    }

    /**
     * Finishes only for a Counter whose count is 2; any other data is ignored.
     */
    @Override
    public void succeed(Object data) {
        if (data instanceof Counter && 2 == ((Counter) data).count) {
            mActivity.finish();
        }
    }

    /**
     * When no account is logged in, nothing changes and the fields stay editable. When one is, the
     * phone field shows the account and is locked, and the email field is locked only if the
     * account has an email.
     */
    public final void loadAccountInfo() {
        currentAccount = AppState.getInstance().getAccount();
        if (currentAccount != null) {
            String account = currentAccount.account;
            mRetrievePhone.setText(account);
            mRetrievePhone.setEnabled(false);
            mRetrieve4code.setTextColor(getResources().getColor(R.color.default_stress_color));
            mRetrieve4code.setEnabled(true);
            String email = currentAccount.email;
            Logger.debug("logN", currentAccount.toString());
            if (!TextUtils.isEmpty(email)) {
                retrieveEmail.setText(email);
                retrieveEmail.setEnabled(false);
                emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_stress_color));
                emailRetrieve4code.setEnabled(true);
            }
            // Prefills the security-question account field with the user name, which also enables
            // Next through its watcher.
            retrieveMibao.setText(currentAccount.userName);

        }

    }

    /**
     * Cancels both timers so no tick updates views after they are unbound. clear disposes pending
     * requests but keeps the container usable if the view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (phoneCountDown != null) {
            phoneCountDown.cancel();
        }
        if (emailCountDown != null) {
            emailCountDown.cancel();
        }
        if (disposables != null) {
            disposables.clear();
        }
    }
}
