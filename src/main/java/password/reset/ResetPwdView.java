package password.reset;

import android.app.Activity;
import android.content.Context;

import app.ui.base.BaseView;

public interface ResetPwdView extends BaseView<ResetPwdPresenter> {


    Context getContext();

    /**
     * Called only after the automatic login with the new password succeeds.
     */
    void onResetSuccess();

    Activity getActivity();
}
