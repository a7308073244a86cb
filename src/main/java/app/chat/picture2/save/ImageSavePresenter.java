/*
 * Presenter contract for caching a picture for display, saving it by message id, and reporting
 * failures.
 */
package app.chat.picture2.save;

import app.core.mvp.base.BasePresenter;

public interface ImageSavePresenter extends BasePresenter {

  void onFailure(String message);

  void cacheImage(String uri);

  void saveImage(String url, String msgId);
}
