/*
 * View contract for group settings, holding one failure callback per kind of setting.
 */
package app.im.setting.group;

import app.ui.base.BaseView;

public interface GroupSettingView extends BaseView<GroupSettingPresenter> {
    void onMuteSettingFailed();

    void onTopSettingFailed();

    void onNotifySettingFailed();
}
