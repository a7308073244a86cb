/*
 * Shows a password entry dialog for a payment password and hands the non-empty text to a callback.
 * Cancel hides the keyboard and closes the dialog. Confirm with an empty field shows a toast and
 * keeps the dialog open, while confirm with text hides the keyboard, calls the callback and closes
 * it. The keyboard is requested 300 ms after the dialog is shown.
 */
package app.dialog3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import common.app.R;

import app.core.popup.PasswordDialog;

import java.util.Timer;
import java.util.TimerTask;

public class InputPayPwdHelper {
    private InputMethodManager inputMethodManager;
    private Context context;

    public InputPayPwdHelper(Context context) {
        this.context = context;
        // Kept for the lifetime of the helper and used both to raise the keyboard and to hide it
        // from the edit text's window.
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static InputPayPwdHelper create(Context context) {
        return new InputPayPwdHelper(context);
    }

    /**
     * Each call builds a new dialog, so calling it twice stacks two dialogs.
     */
    public void showPayPwdDialog(final PayPwdCallback payPwdCallback) {
        final PasswordDialog passwordDialog = new PasswordDialog(context, context.getString(R.string.input_pay_pwd));
        passwordDialog.setPasswordInputType();
        passwordDialog.show();
        final EditText editText = passwordDialog.getEditText();
        passwordDialog.setOnNegativeClick(new View.OnClickListener() {//取消点击事件
            @Override
            public void onClick(View view) {
                if (editText != null) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                passwordDialog.dismiss();
            }
        });
        passwordDialog.setOnPositiveClick(new View.OnClickListener() {//确认点击事件
            @Override
            public void onClick(View view) {
                String payPwd = passwordDialog.getInputText();
                // Empty input leaves the dialog open so the user can try again, and the callback
                // is not called.
                if (TextUtils.isEmpty(payPwd)) {
                    Toast.makeText(context, context.getString(R.string.pay_pwd_null), Toast.LENGTH_SHORT).show();
                } else {
                    if (editText != null) {
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    if (!TextUtils.isEmpty(payPwd)) {
                        if (payPwdCallback != null) {
                            // A null callback is allowed, and then confirming only closes the
                            // dialog.
                            payPwdCallback.onPasswordEntered(payPwd);
                        }
                    }
                    passwordDialog.dismiss();
                }
            }
        });
        if (editText != null) {
            // Raising the keyboard right after show can be ignored before the field is ready, so
            // it is deferred by 300 ms on a Timer.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(editText, 0);
                    // Cancelling after the single run ends the Timer's background thread.
                    timer.cancel();
                }
            }, 300);
        }
    }

    public interface PayPwdCallback {
        void onPasswordEntered(String payPwd);
    }

}
