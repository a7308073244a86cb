/*
 * Detects a login-expired server message. A match on a resource string, any text containing "请登录",
 * or exactly "请重新登录" posts an AccountError with code 10002 on the event bus and returns true.
 * Empty or null messages return false.
 */
package app.data.repository;

import android.text.TextUtils;

import app.core.AppState;
import app.core.EventBus;
import app.model.error.AccountError;

import common.app.R;

public class LoginChecker {
    public static boolean isLoginExpired(String message){
        if(!TextUtils.isEmpty(message)){
            if(message.equals(AppState.getContext().getString(R.string.common_3_7_string_20))||message.contains("请登录")||"请重新登录".equals(message)){
                EventBus.getInstance().post(new AccountError(AppState.getInstance().getString(R.string.error_login),
                        AppState.getInstance().getString(R.string.err_user_login_another_device),10002));

                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }
}
