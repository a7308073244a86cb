package login.qq;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import app.core.util.ApiPrefs;
import login.callback.LoginListener;

/**
 * QQ sign-in through the QQ Open SDK. ofActivity/ofFragment return null when the host is gone; with
 * no QQ app id stored (shares then go through the phone's apps) the sign-in takes the settings'
 * default id. The host passes its onActivityResult data to handleResult.
 */
public class QqLoginHelper {

    public final Activity activity;
    public final Tencent tencent;
    public IUiListener uiListener;

    public QqLoginHelper(Activity activity, String appId) {
        this.activity = activity;
        this.tencent = Tencent.createInstance(appId, activity.getApplicationContext());
    }

    public static QqLoginHelper ofActivity(Activity activity) {
        String appId = ApiPrefs.getQqAppId();
        if (activity == null) {
            return null;
        }
        return new QqLoginHelper(activity, TextUtils.isEmpty(appId) ? ApiPrefs.DEFAULT_QQ_APP_ID : appId);
    }

    public static QqLoginHelper ofFragment(Fragment fragment) {
        return fragment == null ? null : ofActivity(fragment.getActivity());
    }

    public void login(LoginListener listener) {
        uiListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (response instanceof JSONObject) {
                    listener.onSuccess((JSONObject) response);
                } else {
                    listener.onError("");
                }
            }

            @Override
            public void onError(UiError error) {
                listener.onError(error == null ? "" : error.errorMessage);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        };
        tencent.login(activity, "all", uiListener);
    }

    public void handleResult(Intent data) {
        if (uiListener != null) {
            Tencent.handleResultData(data, uiListener);
        }
    }
}
