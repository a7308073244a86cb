/*
 * Presenter contract for a picture list, adding one request: show a picture by id.
 */
package app.chat.picture2;

import app.core.mvp.base.BasePresenter;

public interface PicListPresenter extends BasePresenter {

  void showPicture(String id);
  
}
