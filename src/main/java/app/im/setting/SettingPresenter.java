/*
 * Presenter contract for the settings screen: clearing all conversations and applying two kinds of
 * ImSetting.
 */
package app.im.setting;

import common.app.im.model.entity.ImSetting;

import app.core.mvp.base.BasePresenter;

public interface SettingPresenter extends BasePresenter {

    void deleteAllConversations();

    void applySetting(ImSetting setting);

    void applyOtherSetting(ImSetting setting);

}
