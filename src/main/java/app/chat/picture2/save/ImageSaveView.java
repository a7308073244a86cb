/*
 * View contract that displays an image path and supplies an Android Context.
 */
package app.chat.picture2.save;

import android.content.Context;

import app.ui.base.BaseView;

public interface ImageSaveView extends BaseView<ImageSavePresenter> {

  void showImage(String uri);

  Context getContext();
}
