/*
 * Presenter contract for a group list, adding one data-loading call.
 */
package app.im.group.list;

import app.core.mvp.base.BasePresenter;

public interface GroupListPresenter extends BasePresenter {

    void getData();
}
