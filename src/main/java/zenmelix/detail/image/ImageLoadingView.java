package zenmelix.detail.image;

/**
 * The image presenter's single callback, used on start and on every image change.
 */
public interface ImageLoadingView {

    void showLoading();
}
