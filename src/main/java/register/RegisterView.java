/*
 * Registration screen contract: shows regions and registration info, receives verification and
 * login outcomes, and supplies the Activity and Context the presenter reads strings from.
 */
package register;

import android.app.Activity;
import android.content.Context;

import com.app.lg4e.pojo.RegisterInfo;

import app.ui.base.BaseView;

import java.util.List;

/**
 *
 * 注册
 */

public interface RegisterView extends BaseView<RegisterPresenter>{

    void showRegions(List<String> bodyBean);

    void onVerifySuccess();

    void onVerifyFailed(String message);

    void onVerifyError();

    void onLoginSuccess();

    void onRegisterFailed();

    void showRegisterInfo(RegisterInfo res);

    Activity getActivity();

    Context getContext();
}
