package messenger.app.im.ui.fragment.setting;

import app.core.mvp.base.BasePresenter;

/**
 * Presenter of the IM settings root page; the page itself only opens its sub-pages.
 */
public interface ImSettingPresenter extends BasePresenter {
}
