/*
 * Callbacks RegisterPresenterImpl invokes with regions, bind pre-check data, verify-code outcomes,
 * social-bind success and registration info; getContext supplies loading-tip strings.
 */
package app.account.mvp;

import android.content.Context;

import com.app.lg4e.pojo.RegisterInfo;
import com.app.my.beans.BindBean;

import app.ui.base.BaseView;

import java.util.List;

/**
 * 注册界面V
 */
public interface RegisterView extends BaseView<RegisterPresenter> {
    Context getContext();

    void showRegions(List<String> regions);

    void showBindPreCheck(BindBean bindBean);

    void onVerifyCodeSent();

    void onVerifyError();

    /**
     * RegisterPresenterImpl passes null here when the repository returns false.
     */
    void onVerifyFailed(String message);

    void onSocialBindSuccess();

    void showRegisterInfo(RegisterInfo registerInfo);
}
