/*
 * View contract that adds nothing to BaseView beyond its presenter type.
 */
package app.im.setting.single;

import app.ui.base.BaseView;

public interface SingleSettingView extends BaseView<SingleSettingPresenter> {
}
