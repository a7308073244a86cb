package zenmelix.detail.image;

import app.core.mvp.base.BasePresenter;

public interface ImageContract extends BasePresenter {
    /**
     * Called with a review type; loads the first page of that type's reviews.
     */
    void onImageChanged(String imagePath);

    /**
     * Loads the next page of the current type's reviews.
     */
    void showImageProgress();
}
