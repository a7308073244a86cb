/*
 * Receives the outcome of a third-party token request for the login fragment. A token shows
 * loading and goes to the presenter's loginWithWeixin. Cancellation is ignored. Error text is
 * shown only when non-empty.
 */
package app.login.mvp;

import android.text.TextUtils;

import com.app.lg4e.ui.fragment.login.LoginFragment;

import login.callback.TokenListener;

public class ThirdPartyLoginListener implements TokenListener {

    public final LoginFragment fragment;

    public ThirdPartyLoginListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onToken(String access_token) {
        fragment.showLoading2();
        // The presenter is read from the fragment each time a token arrives.
        LoginPresenter presenter = LoginFragment.getPresenter(fragment);
        presenter.loginWithWeixin(access_token);
    }

    @Override
    public void onError(String result_error) {
        if (!TextUtils.isEmpty(result_error)) {
            fragment.showResult(result_error);
        }
    }
}
