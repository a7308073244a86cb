/*
 * Runs on the UI thread after ShareImageTask has saved the logo, and shares that file to QQ with
 * the task's scene.
 */
package app.core.popup;

public class ShareSendTask implements Runnable {
    public final ShareImageTask imageTask;
    public final String path;

    public ShareSendTask(ShareImageTask imageTask, String path) {
        this.imageTask = imageTask;
        this.path = path;
    }

    @Override
    public void run() {
        // qqSender exists only when a QQ key was set, which shareToQq checked before queuing the
        // image task.
        imageTask.dialog.getQqSender(imageTask.dialog).shareImageToQQ(imageTask.type, path, imageTask.dialog.getShareTitle(imageTask.dialog),
                imageTask.dialog.getShareContent(imageTask.dialog),
                imageTask.dialog.getShareUrl(imageTask.dialog),
                imageTask.dialog.getContext(imageTask.dialog),
                imageTask.dialog.getCallback(imageTask.dialog));
    }
}
