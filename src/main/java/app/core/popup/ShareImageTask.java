package app.core.popup;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Runs on the IO pool. It downloads the raw shareData logo, not the root-prefixed logoUrl, saves
 * it, and posts the send to the UI thread. Nothing is sent when the logo cannot be saved.
 */
public class ShareImageTask implements Runnable {

    public final ShareDialog dialog;
    public final int type;

    public ShareImageTask(ShareDialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void run() {
        String path;
        Bitmap b = dialog.downloadBitmap(dialog.getShareData(dialog).logo);
        path = dialog.saveBitmap(b, "shareapp");
        if (path == null) {
            return;
        }
        ((Activity) dialog.getContext(dialog)).runOnUiThread(new ShareSendTask(this, path));
    }
}
