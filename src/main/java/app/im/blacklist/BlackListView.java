/*
 * View contract for the blacklist screen, which receives a list of black users to show.
 */
package app.im.blacklist;

import common.app.im.model.entity.BlackUser;

import app.ui.base.BaseView;

import java.util.List;

public interface BlackListView extends BaseView<BlackListPresenter> {
    void showBlackUsers(List<BlackUser> users);
}
