/*
 * Handles the reply to an SMS send request and shows a short toast only when the server answers
 * true; false shows nothing.
 */
package app.account.phone;

import com.app.my.settingsecurity.CheckPhoneActivity;

import app.ui.loading.ErrorSubscriber;
import app.core.ui.ToastUtil;

public class SmsSentCallback extends ErrorSubscriber<Boolean> {

    public final CheckPhoneActivity activity;

    public SmsSentCallback(CheckPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean response) {
        if (response) {
            ToastUtil.showShortToast("短信发送成功");
        }
    }
}
