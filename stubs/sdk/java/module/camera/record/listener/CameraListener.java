// Stand-in for the camera library's result listener (cjt2325 CameraLibrary, under the package
// name the app imports): a photo, a video with its first frame, or cancel.
package module.camera.record.listener;

import android.graphics.Bitmap;

public interface CameraListener {
    void onCapture(Bitmap bitmap);

    void onRecord(String filePath, Bitmap firstFrame);

    void onCancel();
}
