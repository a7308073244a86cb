/*
 * Receives the list returned by an image upload once it finishes.
 */
package app.evaluation.mvp;

import java.util.List;

public interface ImageUploadCallback {

    void onUploaded(List<String> ret);
}
