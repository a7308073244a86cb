/*
 * Receives upload results: one stored path on success, the uploaded file list, or a failure.
 */
package app.core.util.callback;

import java.util.List;

public interface UploadCallback {
    void onSuccess(String path);
    void onUploaded(List<String> files);

    void onFailed();
}
