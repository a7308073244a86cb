/*
 * View contract for the settings screen: a Context for resources plus two failure callbacks.
 */
package app.im.setting;

import android.content.Context;

import app.ui.base.BaseView;

public interface SettingView extends BaseView<SettingPresenter> {
    Context getContext();

    void onSettingFailed();

    void onOtherSettingFailed();
}
