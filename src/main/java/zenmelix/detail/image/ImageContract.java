package zenmelix.detail.image;

import app.core.mvp.base.BasePresenter;

public interface ImageContract extends BasePresenter {
    /**
     * Called when the shown image changes; it triggers the loading indicator.
     */
    void onImageChanged(String imagePath);

    void showImageProgress();
}
