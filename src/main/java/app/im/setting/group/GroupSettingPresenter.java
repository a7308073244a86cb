/*
 * Presenter contract for group settings, with one call each to apply a mute, top or notify
 * ImSetting.
 */
package app.im.setting.group;

import common.app.im.model.entity.ImSetting;

import app.core.mvp.base.BasePresenter;

public interface GroupSettingPresenter extends BasePresenter {

    void applyMuteSetting(ImSetting setting);

    void applyTopSetting(ImSetting setting);

    void applyNotifySetting(ImSetting setting);

}
