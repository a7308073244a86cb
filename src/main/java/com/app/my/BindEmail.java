/*
 * Lets the signed-in user pass a code check and then bind an email address, using one code field
 * and a 60-second resend countdown on the code button. initView reads the account from AppState
 * and picks a mode through applyBindMode: mode 1 when an email is stored, mode 3 when only a phone
 * number is, mode 2 otherwise. That method toggles the views and stores bindType, and the click
 * handlers set up in initData branch on bindType to choose the view-model request. Results come
 * back on one LiveData and are dispatched by key. A passed check switches the screen to mode 2,
 * and a successful bind writes the address into the account, saves it, posts an event and closes
 * the screen.
 */
package com.app.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytetro.app.R;

import common.app.lg4e.entity.Account;
import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.data.result.Result2;
import app.account.bind.AccountViewModel;
import app.dialog.InfoDialog2;

import app.core.AppState;
import app.core.EventBus;
import app.account.dao.AccountRepository;
import app.account.dao.AccountRepositoryImpl;
import app.ui.area.IntBox;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BindEmail extends BaseActivity<AccountViewModel> {  

    /**
     * UI
     */
    @BindView(R.id.phone_layout)
    LinearLayout               mPhoneLayout;
    @BindView(com.iBookStar.R.id.title_bar)
    TitleBarView               mTitleBar;
    @BindView(R.id.phone)
    EditText                   mPhone;
    @BindView(R.id.code)
    EditText                   mCode;
    @BindView(R.id.get_code)
    Button                     mGetCode;
    @BindView(R.id.bind_btn)
    Button                     mBindBtn;
    @BindView(R.id.bind_next)
    Button                     mBindNext;
    private Unbinder           unbinder;
    /**
     * The account's phone number, copied in initView. Outside mode 3 the next button sends it as
     * the mobile parameter.
     */
    private String             mobile;

    /**
     * 绑定模式，1-解除绑定，2-绑定，3-通过已绑定的手机号验证
     */
    private int                bindType;
    /**
     * Persists currentAccount after a successful bind. Each activity instance gets its own
     * repository object.
     */
    private AccountRepository  accountStore = new AccountRepositoryImpl();
    /**
     * Read once in initView. The bind success branch changes this object in place and then saves
     * it.
     */
    private Account            currentAccount;
    private String             verifyCode;

    public BindEmail() {
        Pattern.compile("^1[0-9]{10}$");
    }

    /**
     * 获取验证码等待时间
     */
    private CountDownTimer     countDownTimer = new CountDownTimer(60000, 1000) {
                                                  @Override
                                                  public void onTick(long millisUntilFinished) {
                                                      // Integer division shows whole seconds left. For
                                                      // example, with 42700 ms remaining the button reads
                                                      // 42 followed by the time_text string. This
                                                      // dereferences mGetCode, so the timer may only run
                                                      // while views are bound.
                                                      mGetCode.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
                                                  }

                                                  @Override
                                                  public void onFinish() {
                                                      // Besides firing at the end of the 60 seconds, this
                                                      // is also called directly to restore the button at
                                                      // once.
                                                      mGetCode.setEnabled(true);
                                                      mGetCode.setText(R.string.register_sms);
                                                  }
                                              };

    /**
     * 设置TITLE・隐藏邮箱・获取验证码等UI部件的显示・隐藏
     */
    private void applyBindMode(int bindType, String phone) {
        // bindType is stored first because the click handlers read this field to decide which
        // request to send.
        this.bindType = bindType;
        // Mode 2 passes an empty string, which clears whatever an earlier mode left in the field.
        mPhone.setText(phone);

        // Modes 1 and 3 differ only in their title text. Both hide the address field and swap the
        // bind button for the next button.
        if (this.bindType == 1) {
            // 如果是解除绑定，TITLE显示为“解除绑定”，按钮文字为“解除绑定”
            mTitleBar.setText("解除绑定");
            mBindBtn.setText(getString(R.string.un_bind_btn_text));
            // 禁止修改已绑定的邮箱
            mPhone.setEnabled(false);
            // 隐藏已绑定的邮箱
            mPhone.setVisibility(View.GONE);
            // 显示“下一步”按钮
            mBindNext.setVisibility(View.VISIBLE);
            // 隐藏“绑定“按钮
            mBindBtn.setVisibility(View.GONE);
        } else if (this.bindType == 3) {
            // 如果是手机验证，TITLE显示为“手机验证”，按钮文字为“解除绑定”
            mTitleBar.setText("手机验证");
            mBindBtn.setText(getString(R.string.un_bind_btn_text));
            // 禁止修改已绑定的手机号
            mPhone.setEnabled(false);
            // 隐藏已绑定的手机号
            mPhone.setVisibility(View.GONE);
            // 显示“下一步”按钮
            mBindNext.setVisibility(View.VISIBLE);
            // 隐藏“绑定“按钮
            mBindBtn.setVisibility(View.GONE);
        } else {
            // 如果是绑定邮箱，允许修改邮箱
            mPhone.setEnabled(true);
            // 显示邮箱
            mPhone.setVisibility(View.VISIBLE);
            // TITLE显示为“绑定邮箱”，按钮文字为“绑定”
            mTitleBar.setText("绑定邮箱");
            mBindBtn.setText(getString(R.string.bind_btn_text));
            // 隐藏“下一步”按钮
            mBindNext.setVisibility(View.GONE);
            // 显示“绑定“按钮
            mBindBtn.setVisibility(View.VISIBLE);
            // The code used for the check is cleared, so the user must request and type a fresh
            // code before binding.
            mCode.setText("");

            // 恢复“获取验证码”按钮
            countDownTimer.cancel();
            // Cancel comes first so that no pending tick overwrites the text. The direct onFinish
            // call then re-enables the button without waiting out a countdown still running from
            // the check step.
            countDownTimer.onFinish();
        }
    }
    
    /**
     * 验证码合法性检查并提示用户
     * 
     * @return true 合法
     */
    private boolean isCodeValid() {
        // Length is counted on the untrimmed text, while the callers send the trimmed code.
        String code = mCode.getText().toString();
        // 验证码为空
        if (TextUtils.isEmpty(code)) {
            showMsg(getString(R.string.code_bind_code_err));
            return false;
        }
        // 验证码长度
        if (code.length() < 4) {
            // Only a minimum of four characters is enforced. For example, "123" is rejected, while
            // "1234" and anything longer pass; there is no digit or maximum-length check.
            showMsg(getString(R.string.code_bind_code_patt_err));
            return false;
        }

        return true;
    }

    /**
     * 输入框非空检查并提示用户
     * 
     * @return true 合法
     */
    private boolean isPhoneValid() {
        // 输入为空
        if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
            // Only emptiness after trimming is tested. In modes 1 and 3 the hidden field holds the
            // stored value that applyBindMode wrote, so the check passes there.
            showMsg(getString(R.string.app_string_390));
            return false;
        }

        return true;
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);

        // Binding must happen before any view field is used, because applyBindMode below writes to
        // the views.
        unbinder = ButterKnife.bind(this);

        currentAccount = AppState.getInstance().getAccount();

        if (null == currentAccount) {
            // With no signed-in account, the screen closes before any mode is applied or any view
            // is filled.
            finish();
            return;
        } else {
            String email = currentAccount.email;
            // A stored email takes priority and selects mode 1 even when a phone number is also
            // present. Mode 3 applies only when the email is empty and the account field is not.
            if (!TextUtils.isEmpty(email)) {
                mPhone.setText(email);

                // 解除绑定模式
                applyBindMode(1, email);
            }else if (!TextUtils.isEmpty(currentAccount.account)) {
                // 手机验证模式
                applyBindMode(3, currentAccount.account);
            } else {
                // 绑定模式
                applyBindMode(2, "");
            }

            // Copied after the mode is applied; the next button reads it later.
            mobile = currentAccount.account;

            mTitleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {

                @Override
                public void onRightClick() {

                }

                @Override
                public void onLeftClick() {
                    BindEmail.this.finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the view fields and throws if called twice. The null test skips it when
        // initView never reached the binding step.
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (countDownTimer != null) {
            // Cancelling stops pending ticks, which would otherwise touch mGetCode after unbind
            // has set it to null.
            countDownTimer.cancel();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A single observer handles every request. action.key names the call that finished.
        getViewModel().getResultLiveData().observe(this, new Observer<Result2>() {
            @Override
            public void onChanged(@Nullable Result2 action) {
                // 1 表示请求成功
                if (action.type == 1) {
                    switch (action.key) {
                    case "getRegistSmsVerify":
                    case "getUnBindVerify":
                        // Both code-request keys only show a confirmation, because the click
                        // handler already started the countdown.
                        showMsg(getString(R.string.login_send_code_succeed));
                        break;
                    case "bindMobile":
                        // The address is taken from the field when the result arrives, not when
                        // the request was sent. The address is stored in the account, the account
                        // is saved locally, and an IntBox carrying 6 is posted on the app event
                        // bus before the screen closes.
                        currentAccount.setEmail(mPhone.getText().toString().trim());
                        accountStore.saveAccount(currentAccount);
                        EventBus.getInstance().post(new IntBox(6));
                        showMsg(getString(R.string.bind_mobile_success));
                        // 关闭绑定界面
                        finish();
                        break;
                    case "checkUnBindVerify":
                        // A passed check moves the screen to mode 2. That mode clears the code
                        // field and resets the code button so a new code can be requested.
                        applyBindMode(2, "");
                        verifyCode =  mCode.getText().toString().trim();
                        break;
                    default:
                        break;
                    }
                } else {
                    if (!TextUtils.isEmpty(action.message)) {
                        showMsg(action.message);
                    } else {
                        showMsg(getString(R.string.error_unknow));
                    }
                    
                    // When a failure carries code 1, the countdown is stopped and the button
                    // restored, so the user can ask again immediately. Any other code leaves the
                    // countdown running.
                    if(action.code ==1){
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                }
            }
        });

        mGetCode.setOnClickListener(v -> {
            // Every mode first requires a non-empty field.
            if (isPhoneValid()) {
                // Mode 1 sends the request right away, with an empty target and flag 0. Mode 3
                // below does the same through the Alt call.
                if (bindType == 1) {
                    getViewModel().getRegistSmsVerify("", 0,true);
                    countDownTimer.start();
                    mGetCode.setEnabled(false);
                }
                if(bindType == 3){
                    getViewModel().getRegistSmsVerifyAlt("",0,true);
                    countDownTimer.start();
                    mGetCode.setEnabled(false);
                }else if (bindType == 2) {
                    // Mode 2 asks for confirmation first. The request with flag 1, the countdown
                    // and the disabled button only happen when the dialog listener fires, and they
                    // use the untrimmed field text.
                    String phone = mPhone.getText().toString();
                    InfoDialog2 infoDialog = new InfoDialog2(this, "我们将发送验证码至", phone);
                    infoDialog.setListener(() -> {
                        infoDialog.dismiss();
                        getViewModel().getRegistSmsVerify(phone,1, true);
                        countDownTimer.start();
                        mGetCode.setEnabled(false);
                    });

                    infoDialog.show();
                }
            }
        });

        // This button is visible only in mode 2. It sends the trimmed address and code under the
        // keys email and verify.
        mBindBtn.setOnClickListener(v -> {
            if (isPhoneValid()) {
                if (isCodeValid()) {
                    String code = mCode.getText().toString().trim();
                    String phone = mPhone.getText().toString().trim();
                    Map<String, String> params = new HashMap<>();
                    params.put("email", phone);
                    params.put("verify", code);

                    getViewModel().bindPhone(params, true);
                }
            }
        });

        /**
         * 注册监听器
         */
        mBindNext.setOnClickListener(v -> {
            // Mode 3 checks the code against the account's phone number through the Alt call.
            if(bindType == 3){
                if (isCodeValid()) {
                    String code = mCode.getText().toString().trim();
                    Map<String, String> params = new HashMap<>();
                    params.put("verify", code);
                    params.put("mobile", currentAccount.account);

                    getViewModel().checkUnbindVerifyAlt(params, true);
                }
            }else{
                // Outside mode 3 the hidden field holds the stored email, so this guard trips only
                // when that value is empty.
                if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
                    showMsg(getString(R.string.phone_bind_code_err));
                    return;
                }

                if (isCodeValid()) {
                    String code = mCode.getText().toString().trim();
                    Map<String, String> params = new HashMap<>();
                    params.put("verify", code);
                    params.put("mobile", mobile);

                    // The observer switches the screen to mode 2 only on a success result keyed
                    // checkUnBindVerify.
                    getViewModel().checkUnbindVerify(params, true);
                }
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // This layout must contain every id bound above.
        return R.layout.activity_bind_email;
    }
}
