/*
 * Shows a verification dialog that can hold a phone number with an SMS-code field, an email with
 * an email-code field, and a payment password field. Buttons and the two get-code links report to
 * a SmsCodeListener. A get-code tap starts a 60-second countdown that disables the link, and
 * dismissing the dialog cancels both countdowns and restores the links. The layout is inflated on
 * the first show, and its views are looked up again on every show, so getters and layout setters
 * only work once show has run; before that they return null or do nothing.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.app.R;

public class SmsCodeDialog {
    private Context context;
    private Dialog dialog;
    private LayoutInflater inflater;

    private View rootView;

    private TextView titleView;
    private EditText phoneEdit;
    private TextView payTitleView;
    private EditText codeEdit;
    private EditText payPwdEdit;
    private LinearLayout pwdLayout;
    private LinearLayout phoneLayout;
    private LinearLayout smsLayout;
    private Button positiveButton;
    private Button negativeButton;

    private String title;
    private String phone;

    private TextView getCodeText;

    private LinearLayout emailLayout;
    private LinearLayout emailCodeLayout;
    private EditText emailEdit;
    private EditText emailCodeEdit;
    private TextView getEmailCodeText;
    private String email;

    private SmsCodeListener listener;

    /**
     * Runs for 60 s with a tick each second, and each tick writes the whole seconds left followed
     * by the time_text suffix.
     */
    private CountDownTimer smsTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so for example 59400 ms left displays as 59.
            getCodeText.setText(millisUntilFinished / 1000 + context.getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            // Re-enables the link and restores its colour and label. The dismiss listener also
            // calls this directly to reset the link early.
            getCodeText.setEnabled(true);
            getCodeText.setTextColor(ContextCompat.getColor(context, R.color.default_text_two_color));
            getCodeText.setText(R.string.sms_send_dialog_get);
        }
    };

    private CountDownTimer emailTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getEmailCodeText.setText(millisUntilFinished / 1000 + context.getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            getEmailCodeText.setEnabled(true);
            getEmailCodeText.setTextColor(ContextCompat.getColor(context, R.color.default_text_two_color));
            getEmailCodeText.setText(R.string.sms_send_dialog_get);
        }
    };

    /**
     * Only the dialog shell is built here, with no title bar; the content view is attached on each
     * show.
     */
    public SmsCodeDialog(Context context, String title, String phone, String email) {
        this.context = context;
        this.title = title;
        this.phone = phone;
        this.email = email;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        inflater = LayoutInflater.from(context);
    }

    public void show() {
        // The inflated view is kept, so a second show reuses the same fields and their entered
        // text.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sms_send_alert_dialog, null);
        }

        // Each lookup may be null if the layout lacks that id, which is why every later use is
        // null-checked.
        titleView = (TextView) rootView.findViewById(R.id.title);
        phoneEdit = (EditText) rootView.findViewById(R.id.phone);
        getCodeText = (TextView) rootView.findViewById(R.id.get_code);
        payTitleView = (TextView) rootView.findViewById(R.id.pay_title);
        codeEdit = (EditText) rootView.findViewById(R.id.code);
        payPwdEdit = (EditText) rootView.findViewById(R.id.payPwd);
        pwdLayout = (LinearLayout) rootView.findViewById(R.id.pwdlayout);
        phoneLayout = (LinearLayout) rootView.findViewById(R.id.phone_layout);
        smsLayout = (LinearLayout) rootView.findViewById(R.id.sms_layout);
        positiveButton = (Button) rootView.findViewById(R.id.positive_btn);
        negativeButton = (Button) rootView.findViewById(R.id.negative_btn);
        emailLayout = (LinearLayout) rootView.findViewById(R.id.email_layout);
        emailCodeLayout = (LinearLayout) rootView.findViewById(R.id.email_code_layout);
        emailEdit = (EditText) rootView.findViewById(R.id.email);
        emailCodeEdit = (EditText) rootView.findViewById(R.id.email_code);
        getEmailCodeText = (TextView) rootView.findViewById(R.id.get_email_code);

        // An empty title, phone or email leaves the layout's own text unchanged.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (phoneEdit != null && !TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        if (emailEdit != null && !TextUtils.isEmpty(email)) {
            emailEdit.setText(email);
        }

        if (positiveButton != null) {
            positiveButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            });
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            });
        }

        if (getCodeText != null) {
            // Without a listener the tap does nothing: no countdown starts and the link stays
            // enabled.
            getCodeText.setOnClickListener(v -> {
                if (listener != null) {
                    smsTimer.start();
                    getCodeText.setTextColor(ContextCompat.getColor(context, R.color.default_hint_text_color));
                    // Disabling the link stops repeat taps until onFinish re-enables it 60 s
                    // later.
                    getCodeText.setEnabled(false);
                    listener.onGetCodeClick();
                }
            });
        }

        if (getEmailCodeText != null) {
            getEmailCodeText.setOnClickListener(v -> {
                if (listener != null) {
                    emailTimer.start();
                    getEmailCodeText.setTextColor(ContextCompat.getColor(context, R.color.default_hint_text_color));
                    getEmailCodeText.setEnabled(false);
                    listener.onGetEmailCodeClick();
                }
            });
        }

        // Cancelling alone would leave the link disabled with a stale count, so onFinish is called
        // to restore it. This listener is installed on every show and replaces any set earlier
        // through setOnDismissListener.
        dialog.setOnDismissListener((dialogInterface) -> {
            if (smsTimer != null) {
                smsTimer.cancel();
                if (getCodeText != null) {
                    smsTimer.onFinish();
                }
            }
            if (emailTimer != null) {
                emailTimer.cancel();
                if (getEmailCodeText != null) {
                    emailTimer.onFinish();
                }
            }
        });


        // Setting the content on every show is what attaches the view lazily inflated above.
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Returns null before the first show, and otherwise the trimmed text, which may be empty.
     */
    public String getCode() {
        if (codeEdit != null) {
            return codeEdit.getText().toString().trim();
        }
        return null;
    }

    public String getPayPwd() {
        if (payPwdEdit != null) {
            return payPwdEdit.getText().toString().trim();
        }
        return null;
    }

    /**
     * Does nothing before show, because pwdLayout is only found there.
     */
    public void hidePwdLayout() {
        if (pwdLayout != null) {
            pwdLayout.setVisibility(View.GONE);
        }
    }

    public void showPwdLayout() {
        if (pwdLayout != null) {
            pwdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both rows only when both were found; if either is missing, neither is hidden.
     */
    public void hidePhoneLayouts() {
        if (phoneLayout != null && smsLayout != null) {
            phoneLayout.setVisibility(View.GONE);
            smsLayout.setVisibility(View.GONE);
        }
    }

    public void hideEmailLayouts() {
        if (emailLayout != null && emailCodeLayout != null) {
            emailLayout.setVisibility(View.GONE);
            emailCodeLayout.setVisibility(View.GONE);
        }
    }

    public String getEmailCode() {
        if (emailCodeEdit != null) {
            return emailCodeEdit.getText().toString().trim();
        }
        return null;
    }

    public void setPayTitle(String title) {
        if (payTitleView != null) {
            payTitleView.setText(title);
        }
    }

    public void setPayPwdInputType(int type) {
        if (payPwdEdit != null) {
            payPwdEdit.setInputType(type);
        }
    }

    public void setPayPwdHint(String hintText) {
        if (payPwdEdit != null) {
            payPwdEdit.setHint(hintText);
        }
    }

    /**
     * Turning focus on also requests it. Turning it off stops the field from taking focus so it
     * cannot be edited by touch.
     */
    public void setPhoneFocusable(boolean focusable) {
        if (phoneEdit != null) {
            if (focusable) {
                phoneEdit.setFocusable(true);
                phoneEdit.setFocusableInTouchMode(true);
                phoneEdit.requestFocus();
            } else {
                phoneEdit.setFocusable(false);
                phoneEdit.setFocusableInTouchMode(false);
            }

        }
    }

    public void setEmailFocusable(boolean focusable) {
        if (emailEdit != null) {
            if (focusable) {
                emailEdit.setFocusable(true);
                emailEdit.setFocusableInTouchMode(true);
                emailEdit.requestFocus();
            } else {
                emailEdit.setFocusable(false);
                emailEdit.setFocusableInTouchMode(false);
            }
        }
    }

    public void setOnBtnClickListener(SmsCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Calling this after show replaces the listener that resets the countdowns, and calling it
     * before show is overwritten by that listener.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (dialog != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    public interface SmsCodeListener {
        void onPositiveClick();

        void onNegativeClick();

        void onGetCodeClick();

        void onGetEmailCodeClick();
    }
}
