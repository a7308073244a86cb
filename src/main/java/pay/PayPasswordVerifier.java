/*
 * Finds out whether the signed-in user has a pay password and reports it through a callback.
 * verifyPayPassword first looks up the current account in a static cache of UserInfo keyed by user
 * name, and answers true at once when the cached entry holds a non-empty password. Otherwise it
 * shows a progress dialog and asks RechargeManager for the user info, then answers from the
 * returned data. A missing password can also open a prompt that leads to the reset-password
 * screen. The callback is called only while the context is alive and the request has succeeded.
 */
package pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import common.app.ActivityRouter;
import common.app.R;
import common.app.base.model.http.bean.Result;
import common.app.im.pojo.UserInfo;
import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.core.popup.AlertDialogHelper;
import app.dialog3.ProgressDialog2;
import app.recharge.RechargeManager;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class PayPasswordVerifier {

    // 回调
    public interface PayPasswordCallback {
        void onResult(boolean hasPayPassword);
    }

    // 依赖的上下文
    public Context context;

    public ProgressDialog2 progressDialog;

    /**
     * Static and not assigned in this class; while it is null, every check goes to the request.
     */
    public static Map<String, UserInfo> userInfoCache;

    public PayPasswordVerifier(Context context) {
        this.context = context;
        // Created once per verifier and shared by every request it makes.
        progressDialog = new ProgressDialog2(context, context.getResources().getString(R.string.hold_on));
    }


    /**
     * A non-Activity context counts as alive; an Activity counts only while it is neither
     * finishing nor destroyed.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }


    // 核心验证方法
    public void verifyPayPassword(final PayPasswordCallback callback, final boolean showDialog) {
        // Only a cached password ends the check here; a cache miss never answers false but falls
        // through to the request.
        if (hasLocalPayPassword(callback)) {
            return;
        }

        requestUserInfo(callback, showDialog);
    }

    public final boolean hasLocalPayPassword(PayPasswordCallback callback) {
        UserInfo userInfo = getCurrentUserInfo();
        if (userInfo == null) {
            return false;
        }
        // A cached user with an empty password returns false, so the server is asked again.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getPay_password())) {
            callback.onResult(true);
            return true;
        }
        return false;
    }

    public final UserInfo getCurrentUserInfo() {
        if (userInfoCache == null){
            return null;
        }
        Account account = AppState.getInstance().getAccount();

        // Without a signed-in user name there is nothing to look up.
        if (account == null || TextUtils.isEmpty(account.getUserName())) {
            return null;
        }

        String uName = account.getUserName();
        return userInfoCache.get(uName);
    }

    public final void requestUserInfo(final PayPasswordCallback callback, final boolean showDialog) {

        Consumer<Result> resultCallback = result -> {
            // When the screen is gone this dismisses the progress dialog and returns early,
            // without calling the callback.
            if (!isContextAlive(context)) {
                progressDialog.dismissProgress();
                return;
            }

            progressDialog.dismissProgress();

            // If the result is null or unsuccessful, the callback is not called; a toast appears
            // only when the result carries a non-empty message.
            if (result != null && result.isSuccess()) {
                UserInfo userInfo = (UserInfo) result.getData();
                // An empty or null password answers false and, when showDialog is set, also
                // prompts the user to set one.
                if (TextUtils.isEmpty(userInfo.getPay_password())) {
                    callback.onResult(false);
                    if (showDialog) {
                        showSetPasswordDialog();
                    }
                } else {
                    callback.onResult(true);
                }
            } else {
                if (result != null && !TextUtils.isEmpty(result.getInfo())) {
                    Toast.makeText(context, result.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Shown before the request starts; every path in resultCallback dismisses it.
        progressDialog.showProgress();

        RechargeManager.getInstance().getUserInfo(null ,null, resultCallback);
    }

    public final void showSetPasswordDialog() {
        final AlertDialogHelper dialog = new AlertDialogHelper(context, context.getString(R.string.no_pay_pwd_alert));
        dialog.setYesText(context.getString(R.string.set_pay_pwd));
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                // Opens the reset screen by class name through the router, then closes the prompt.
                ActivityRouter.startActivity(context, "com.app.my.reset_paw.ResetPayPwdActivity");
                dialog.dismiss();
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
