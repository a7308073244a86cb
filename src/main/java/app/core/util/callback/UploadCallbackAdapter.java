/*
 * Default UploadCallback: success and uploaded-list events do nothing, while a failure shows a
 * short toast and logs the same message.
 */
package app.core.util.callback;

import app.core.ui.ToastUtil;
import app.core.util.Logger;

import java.util.List;

public class UploadCallbackAdapter implements UploadCallback {
    @Override
    public void onUploaded(List<String> files) {

    }

    @Override
    public void onSuccess(String path) {

    }

    @Override
    public void onFailed() {
        ToastUtil.showShortToast("文件上传失败");
        Logger.log("logN","文件上传失败");
    }
}
