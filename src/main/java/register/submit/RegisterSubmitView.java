/*
 * Screen contract giving the submit presenter its Activity and success callback.
 */
package register.submit;

import android.app.Activity;

import app.ui.base.BaseView;

public interface RegisterSubmitView extends BaseView<RegisterSubmitPresenter> {


    Activity getActivity();

    void onRegisterSuccess();

}
