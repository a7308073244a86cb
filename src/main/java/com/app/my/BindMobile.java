/*
 * Binds a phone number to the signed-in account. When a number is already stored (mode 1) or only
 * an email is (mode 3), a code must first pass a check through the next button. After that, the
 * screen switches to mode 2, where the user enters and binds a new number. initView picks the mode
 * from AppState's account, applyBindMode toggles the views and stores bindType, and the click
 * handlers in initData branch on bindType to pick the view-model call. Results arrive on one
 * LiveData and are dispatched by key. A passed check keeps the code as token, and the later bind
 * request carries that token.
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

public class BindMobile extends BaseActivity<AccountViewModel> {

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
    private String             mobile;

    /**
     * 绑定模式，1-解除绑定，2-绑定，3-通过已绑定的邮箱验证
     */
    private int                bindType;
    private AccountRepository  accountStore = new AccountRepositoryImpl();
    /**
     * Compiled once in the constructor and reused by every isPhoneValid call.
     */
    private Pattern            phonePattern;
    /**
     * 获取验证码等待时间
     */
    private CountDownTimer     countDownTimer;
    private Account            currentAccount;
    /**
     * Stays empty until a check succeeds. The bind request always sends it, so it is empty when
     * mode 2 was chosen directly in initView.
     */
    private String             token="";

    public BindMobile() {
        phonePattern = Pattern.compile("^1[0-9]{10}$");
        // The timer is built before views are bound. Its callbacks touch mGetCode, so it must only
        // be started after initView.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds come from integer division, so 5999 ms left shows 5.
                mGetCode.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
            }

            @Override
            public void onFinish() {
                // Also invoked directly, to reset the button without waiting out the countdown.
                mGetCode.setEnabled(true);
                mGetCode.setText(R.string.register_sms);
            }
        };
    }

    /**
     * 设置TITLE・隐藏手机号・获取验证码等UI部件的显示・隐藏
     */
    private void applyBindMode(int bindType, String phone) {
        // Stored first because every click handler reads bindType.
        this.bindType = bindType;
        mPhone.setText(phone);

        // Mode 3 differs from mode 1 only by its title. Both hide the number field and show the
        // next button instead of the bind button.
        if (this.bindType == 1) {
            // 如果是解除绑定，TITLE显示为“解除绑定手机”，按钮文字为“解除绑定”
            mTitleBar.setText(getString(R.string.un_bind_mobile_title));
            mBindBtn.setText(getString(R.string.un_bind_btn_text));
            // 禁止修改已绑定的手机号
            mPhone.setEnabled(false);
            // 隐藏已绑定的手机号
            mPhone.setVisibility(View.GONE);
            // 显示“下一步”按钮
            mBindNext.setVisibility(View.VISIBLE);
            // 隐藏“绑定“按钮
            mBindBtn.setVisibility(View.GONE);
        } else if (this.bindType == 3) {
            // 如果是邮箱验证，TITLE显示为“邮箱验证”，按钮文字为“解除绑定”
            mTitleBar.setText("邮箱验证");
            mBindBtn.setText(getString(R.string.un_bind_btn_text));
            // 禁止修改已绑定的邮箱
            mPhone.setEnabled(false);
            // 隐藏已绑定的邮箱
            mPhone.setVisibility(View.GONE);
            // 显示“下一步”按钮
            mBindNext.setVisibility(View.VISIBLE);
            // 隐藏“绑定“按钮
            mBindBtn.setVisibility(View.GONE);
        } else {
            // 如果是绑定手机，允许修改手机号
            mPhone.setEnabled(true);
            // 显示手机号
            mPhone.setVisibility(View.VISIBLE);
            // TITLE显示为“绑定手机”，按钮文字为“绑定”
            mTitleBar.setText(getString(R.string.bind_mobile_title));
            mBindBtn.setText(getString(R.string.bind_btn_text));
            // 隐藏“下一步”按钮
            mBindNext.setVisibility(View.GONE);
            // 显示“绑定“按钮
            mBindBtn.setVisibility(View.VISIBLE);
            // Clearing the code makes the user request a new code for the new number.
            mCode.setText("");

            // 恢复“获取验证码”按钮
            countDownTimer.cancel();
            // Cancel then a direct onFinish re-enables the code button immediately, even if a
            // countdown from the check step is still running.
            countDownTimer.onFinish();
        }
    }

    /**
     * 验证码合法性检查并提示用户
     * 
     * @return true 合法
     */
    private boolean isCodeValid() {
        // The raw text is tested: first for emptiness, then for fewer than four characters. Each
        // case shows its own message.
        String code = mCode.getText().toString();
        // 验证码为空
        if (TextUtils.isEmpty(code)) {
            showMsg(getString(R.string.code_bind_code_err));
            return false;
        }
        // 验证码长度
        if (code.length() < 4) {
            showMsg(getString(R.string.code_bind_code_patt_err));
            return false;
        }

        return true;
    }

    /**
     * 手机号合法性检查并提示用户
     *
     * @return true 合法
     */
    private boolean isPhoneValid() {
        // The checks run in order and stop at the first failure.
        String phone = mPhone.getText().toString().trim();

        // 手机号空
        if (TextUtils.isEmpty(phone)) {
            showMsg(getString(R.string.phone_bind_code_err));
            return false;
        }
        // 绑定新手机号和原手机号相同
        else if (bindType == 2 && phone.equals(mobile)) {
            showMsg(getString(R.string.phone_bind_new));
            return false;
        }
        // 手机号格式不正确
        else if (!phonePattern.matcher(phone).matches()) {
            showMsg(getString(R.string.phone_pattern_err));
            return false;
        }

        return true;
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);

        // Must come before applyBindMode, which writes to the bound views.
        unbinder = ButterKnife.bind(this);

        currentAccount = AppState.getInstance().getAccount();

        if (null == currentAccount) {
            // With no account, the screen closes before any mode or listener is set.
            finish();
            return;
        } else {
            String account = currentAccount.account;
            // A stored number wins over an email. Mode 1 applies whenever account is non-empty,
            // and mode 3 only when there is an email and no number.
            if (!TextUtils.isEmpty(account)) {
                mPhone.setText(account);

                // 解除绑定模式
                applyBindMode(1, account);
            } else if (!TextUtils.isEmpty(currentAccount.getEmail())) {
                // 邮箱验证模式
                applyBindMode(3, currentAccount.getEmail());
            } else {
                // 绑定模式
                applyBindMode(2, "");
            }

            // Holds the old number for the mode 2 duplicate check. The next button sends it as
            // mobile outside mode 3.
            mobile = currentAccount.account;

            mTitleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {

                @Override
                public void onRightClick() {


                }

                @Override
                public void onLeftClick() {
                    BindMobile.this.finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Nulls every bound field; a second call would throw.
            unbinder.unbind();
        }

        if (countDownTimer != null) {
            // Stops ticks that would otherwise reach the nulled mGetCode.
            countDownTimer.cancel();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // One observer serves every request, keyed by action.key.
        getViewModel().getResultLiveData().observe(this, new Observer<Result2>() {
            @Override
            public void onChanged(@Nullable Result2 action) {
                // 1 表示请求成功
                if (action.type == 1) {
                    switch (action.key) {
                    case "getRegistSmsVerify":
                    case "getUnBindVerify":
                        showMsg(getString(R.string.login_send_code_succeed));
                        break;
                    case "bindMobile":
                        // The number is taken from the field when the result arrives. It is
                        // written into the account, saved locally, and an IntBox carrying 6 is
                        // posted before the screen closes.
                        currentAccount.setAccount(mPhone.getText().toString().trim());
                        accountStore.saveAccount(currentAccount);
                        EventBus.getInstance().post(new IntBox(6));
                        showMsg(getString(R.string.bind_mobile_success));
                        // 关闭绑定界面
                        finish();
                        break;
                    case "checkUnBindVerify":
                        // The checked code goes with the bind request as its token; the screen
                        // switches to bind mode.
                        token = mCode.getText().toString().trim();
                        // This must follow the token read, because mode 2 clears the code field.
                        applyBindMode(2, "");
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

                    // A failure with code 1 stops the countdown so a new code can be requested at
                    // once.
                    if(action.code ==1){
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                }
            }
        });

        mGetCode.setOnClickListener(v -> {
            // Modes 3 and 1 request a code with an empty target and flag 0, without any field
            // check or confirmation. Mode 3 uses the plain call and mode 1 the Alt one, matching
            // the check call each mode's next button makes.
            if(bindType == 3){
                getViewModel().getRegistSmsVerify("", 0, true);
                countDownTimer.start();
                mGetCode.setEnabled(false);
            }else if(bindType == 1){
                getViewModel().getRegistSmsVerifyAlt("",0,true);
                countDownTimer.start();
                mGetCode.setEnabled(false);
            }else if (bindType == 2) {
                // Mode 2 validates the new number and asks for confirmation. The request,
                // countdown and disabled button happen only when the dialog listener fires.
                if (isPhoneValid()) {
                    String phone = mPhone.getText().toString();
                    InfoDialog2 infoDialog = new InfoDialog2(this, getString(R.string.code_tip), phone);
                    infoDialog.setListener(() -> {
                        infoDialog.dismiss();
                        getViewModel().getRegistSmsVerifyAlt(phone,1, true);
                        countDownTimer.start();
                        mGetCode.setEnabled(false);
                    });

                    infoDialog.show();
                }
            }
        });

        // The button is visible only in mode 2. isPhoneValid runs again because the field may have
        // changed since the code was sent. The number, code and token then go to bindPhoneAlt.
        mBindBtn.setOnClickListener(v -> {
            if (isPhoneValid()) {
                if (isCodeValid()) {
                    String code = mCode.getText().toString().trim();
                    String phone = mPhone.getText().toString().trim();
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("verify", code);
                    params.put("token", token);

                    getViewModel().bindPhoneAlt(params, true);
                }
            }
        });

        /**
         * 注册监听器
         */
        mBindNext.setOnClickListener(v -> {
            if(bindType == 3) {
                if (isCodeValid()) {
                    String code = mCode.getText().toString().trim();
                    Map<String, String> params = new HashMap<>();
                    // Mode 3 sends the code alone, with no mobile parameter.
                    params.put("verify", code);

                    getViewModel().checkUnbindVerify(params, true);
                }
            }else{
                // Outside mode 3 the hidden field holds the stored number, so this trips only when
                // that value is empty.
                if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
                    showMsg(getString(R.string.phone_bind_code_err));
                    return;
                }

                if (isCodeValid()) {
                    String code = mCode.getText().toString().trim();
                    Map<String, String> params = new HashMap<>();
                    params.put("verify", code);
                    params.put("mobile", mobile);

                    // The observer enters mode 2 only on a success result keyed checkUnBindVerify.
                    getViewModel().checkUnbindVerifyAlt(params, true);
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
        return R.layout.activity_bind_mobile;
    }
}
