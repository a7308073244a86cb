/*
 * Declares what a picture screen can ask of its presenter: show, save or share a picture.
 */
package app.chat.picture;

import app.core.mvp.base.BasePresenter;

public interface PicturePresenter extends BasePresenter{

    void savePicture(String currentPictureUrl);

    void sharePicture(String currentPictureUrl);

    void showPicture(String url);
}
