/*
 * Presenter contract with one method that applies an ImSetting.
 */
package app.im.setting.single;

import common.app.im.model.entity.ImSetting;

import app.core.mvp.base.BasePresenter;

public interface SingleSettingPresenter extends BasePresenter {

    void updateSingleSetting(ImSetting setting);

}
