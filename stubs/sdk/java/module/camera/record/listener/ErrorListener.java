// Stand-in for the camera library's error listener (cjt2325 CameraLibrary, under the package
// name the app imports).
package module.camera.record.listener;

public interface ErrorListener {
    void onError();

    void onPermissionDenied();
}
