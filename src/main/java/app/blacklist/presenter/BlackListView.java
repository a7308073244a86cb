package app.blacklist.presenter;

import app.ui.base.BaseView;

public interface BlackListView extends BaseView<BlackListPresenter> {
  /**
   * Called after the shared user list has been refilled in place.
   */
  void refreshList();
}
