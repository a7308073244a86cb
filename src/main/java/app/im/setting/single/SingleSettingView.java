package app.im.setting.single;

import app.core.mvp.base.BaseView;

/**
 * Adds nothing to BaseView, so failures have no dedicated callback.
 */
public interface SingleSettingView extends BaseView<SingleSettingPresenter> {
}
