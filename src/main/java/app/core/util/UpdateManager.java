/*
 * Checks the server for a newer client build, offers it through UpdateDialog, and downloads the
 * APK on a background thread. The system installer is launched only once the file's package name
 * and signatures match the running app. checkUpdate fetches version info, turns it into a
 * VersionBean, and shows the dialog only when the server version is greater,
 * client_download_status is 1, and mode does not suppress an optional update. Dialog actions lead
 * to downloadApk, which either opens a non-APK link in a viewer or starts a DownloadTask. That
 * task waits for any earlier task's thread, reports progress and errors through a Handler, and
 * finally calls installApk.
 */
package app.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import common.app.R;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.base.fragment.mall.model.VersionBean;

import app.core.data.remote.http.service.VersionApi;
import app.core.base.net.rx.observer.ApiObserver;

import app.core.AppState;
import app.core.popup.AlertDialogHelper;
import app.core.ui.FileDownloader;
import app.core.ui.ToastUtil;
import app.update.dialog.UpdateDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class UpdateManager {

    /**
     * Each request subscription is added in onSubscribe, so release() can dispose it before its
     * callbacks run.
     */
    private CompositeDisposable disposables;   //  事件订阅
    
    private Context context;
    private DownloadTask downloadTask;
    /**
     * Thread of the current DownloadTask. downloadApk hands it to the next task, which waits for
     * it to end.
     */
    private Thread downloadThread;
    private UpdateDialog updateDialog;
    /**
     * Replaced by each successful check. The dialog listener reads this field when the user acts,
     * so it always sees the latest response.
     */
    private VersionBean versionBean = new VersionBean();
    private int mode = 0;   //  为1且非强制更新时不提示更新

    public UpdateManager(Context context) {
        this.context = context;
        disposables = new CompositeDisposable();
    }

    public UpdateManager(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        disposables = new CompositeDisposable();
    }

    /**
     * Drops any pending version request and cancels the current download task; the download thread
     * itself is not joined.
     */
    public void release() {
        if (disposables != null) {
            disposables.dispose();
        }

        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    public void checkUpdate(final CancelCallback callback) {
        // Without a network the check stops here, and only the callback fires.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }

        VersionApi versionApi = new VersionApi();
        Map<String, Object> param = new TreeMap<>();
        // The request asks for the android entry; TreeMap keeps the parameters in key order.
        param.put("type", "android");
        versionApi.getVersionInfo(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(context, null) {
                    @Override
                    public void onSuccess(BaseEntity entity) throws Exception {
                        Gson gson = new Gson();
                        if (entity.getStatus() == 1) {
                            // Round-tripping getData() through JSON turns whatever object it holds
                            // into a typed VersionBean.
                            versionBean = gson.fromJson(gson.toJson(entity.getData()), VersionBean.class);

                            // A null bean ends the check without calling the callback.
                            if (versionBean == null) {
                                return;
                            }

                            // The check below compares versions by numeric dot-separated parts,
                            // and also needs client_download_status 1. "1.9" against "2.0" or
                            // "1.10" prompts.
                            String version = versionBean.getClient_version();
                            PackageInfo pkgInfo = getPackageInfo();

                            //  检查更新
                            if (!pkgInfo.versionName.equals(version)
                                    && compareVersion(pkgInfo.versionName, version) < 0
                                    && versionBean.getClient_download_status() == 1) {
                                // With mode 1, an optional update (client_force_update 0) is
                                // dropped silently, without calling the callback; a forced update
                                // is still shown.
                                if (mode == 1 && versionBean.getClient_force_update() == 0){
                                    return;
                                }
                                updateDialog = new UpdateDialog(context, versionBean);
                                updateDialog.show();
                                updateDialog.setListener(new UpdateDialog.OnActionListener() {
                                    @Override
                                    public void onAction(int action) {
                                        // Action 0 starts the download, asking for confirmation
                                        // first when the network type is not WIFI. Action 1 only
                                        // notifies the callback. Any other action stops the
                                        // download.
                                        if (action==0) {    //  更新
                                            if(new NetworkState().getNetworkType()!=NetworkState.WIFI){
                                                showNetworkConfirm(versionBean);
                                            }else{
                                                downloadApk(versionBean);
                                                updateDialog.setDialogState(0);
                                            }
                                        } else if (action==1) { //  取消
                                            if (callback != null)
                                                callback.onCancel();
                                        } else {
                                            // FileDownloader.enabled is a static flag, so clearing
                                            // it affects every FileDownloader in the process. For
                                            // a forced update the dialog then stays open in state
                                            // 1; otherwise it is dismissed and the callback is
                                            // told.
                                            FileDownloader.enabled = false;
                                            if (versionBean.getClient_force_update() == 1) {    //  强制更新
                                                updateDialog.setDialogState(1);
                                            } else {
                                                updateDialog.dismiss();

                                                if (callback != null)
                                                    callback.onCancel();
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Reached when the versions are equal, when the server's version
                                // is older, or when client_download_status is not 1. With no
                                // callback, a latest-version toast is shown instead.
                                if (callback != null)
                                    callback.onCancel();
                                else
                                    ToastUtil.showShortToastRes(R.string.was_latest_version);
                            }
                        } else {
                            // A status other than 1 shows the server's info text in a toast.
                            Toast.makeText(context, entity.getInfo(), Toast.LENGTH_SHORT).show();
                            if (callback != null)
                                callback.onCancel();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Adds the subscription to the composite so release() can cancel this
                        // request.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first; the callback is then told
                        // that the check ended.
                        super.onError(e);

                        if (callback != null)
                            callback.onCancel();

                        Logger.log("logN", e.toString());
                    }
                });
    }

    //  按数字段比较版本号
    private static int compareVersion(String a, String b) {
        // Compares part by part, padding the shorter version with "0", and returns only the sign
        // of the first difference. "2" against "2.0" gives 0, and "3.2" against "3.12" compares 2
        // with 12 as numbers and is negative. A part that is not a number makes Long.valueOf
        // throw, and that pair is compared as strings instead. So "1.0-beta" against "1.0"
        // compares "0-beta" with "0" and is positive.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(p).compareTo(Long.valueOf(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Reads this app's own PackageInfo with no extra flags, and returns null if the lookup throws
     * NameNotFoundException.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo pinfo = null;
        try {
            pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pinfo;
    }

    //  校验安装包与当前应用包名及签名一致
    private boolean matchesInstalledPackage(File apk) {
        // Rejects the file in three cases: it cannot be parsed as a package, its package name
        // differs from this app's, or its signature array is empty or not equal to the installed
        // app's, element by element and in order.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && installed.signatures != null
                    && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //  安装apk
    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = UriUtils.getUriForFile(context, apk);

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the URI from
        // UriUtils.getUriForFile. The update dialog is dismissed before the installer starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        updateDialog.dismiss();
        context.startActivity(intent);
    }

    /**
     * Yes starts the same download as the WIFI path and closes this prompt. No only closes the
     * prompt and leaves the update dialog as it was.
     */
    private void showNetworkConfirm(final VersionBean info) {
        final AlertDialogHelper dialog = new AlertDialogHelper(context,context.getString(R.string.download_tips_network));
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                downloadApk(info);
                updateDialog.setDialogState(0);
                dialog.dismiss();
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //  下载
    private void downloadApk(VersionBean info) {
        // A non-empty URL that does not end in ".apk" is handed to whatever app can view it, and
        // nothing is downloaded. If starting that activity throws, execution falls through to the
        // direct download below, as it also does for an empty URL.
        String url = ImageLoader.prependBaseUrl(info.getClient_file());
        if (!TextUtils.isEmpty(url) && !url.endsWith(".apk")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The file goes in the app's external files directory under a name built from the package
        // name, so every download reuses one path. Any file already there is deleted first.
        String apkName = "app_" + getPackageInfo().packageName + ".apk";
        String tmpPath = AppState.getContext().getExternalFilesDir(null) + "/" + apkName;
        File apk = new File(tmpPath);
        if (apk.isFile()) {
            if (apk.exists()) {
                apk.delete();
            }
        }

        // Only one download runs at a time. cancel() clears the shared static
        // FileDownloader.enabled flag, and the new task's run() waits for the previous thread to
        // end, then sets it true again.
        if (downloadTask != null) {
            downloadTask.cancel();
        }

        // The new task gets the old thread as previous, so its run() joins that thread before
        // downloading.
        downloadTask = new DownloadTask(url, apk);
        downloadTask.previous = downloadThread;
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * onCancel runs synchronously when there is no network. Otherwise it runs from response
     * callbacks observed on the main thread or from dialog actions.
     */
    public interface CancelCallback {
        public void onCancel();
    }

    public class DownloadTask implements Runnable {
        public String url;
        public File targetFile;
        Thread previous;

        /**
         * Created when DownloadTask is built, so it binds to that thread's looper. downloadApk
         * runs from dialog callbacks on the main thread, which puts progress updates there. What 0
         * and 102 are handled.
         */
        public Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    int progress = msg.getData().getInt("progress");
                    if (updateDialog != null)
                        updateDialog.updateProgress(progress);
                } else if (msg.what == 102) {
                    if (updateDialog != null)
                        updateDialog.setDialogState(1);
                }
            }
        };

        public DownloadTask(String url, File targetFile) {
            this.url = url;
            this.targetFile = targetFile;
        }

        /**
         * Besides clearing the flag, removing queued what 0 and 102 messages keeps a cancelled
         * task's progress and errors from reaching the dialog.
         */
        public void cancel() {
            if (handler != null) {
                FileDownloader.enabled = false;
                handler.removeMessages(0);
                handler.removeMessages(102); // remove error message
            }
        }

        @Override
        public void run() {
            try {
                // Waits for the earlier download thread to end before setting the shared flag, so
                // the older task is no longer running once downloading is re-enabled.
                if (previous != null) {
                    previous.join();
                    previous = null;
                }
                FileDownloader.enabled = true;
                File apkFile = new FileDownloader(handler).download(url, targetFile);
                // A null result ends the task with no message, so the dialog is left as it was.
                if(apkFile == null) return;
                // A file whose package name or signatures do not match the installed app is
                // deleted, and what 102 puts the dialog in state 1.
                if (!matchesInstalledPackage(targetFile)) {
                    targetFile.delete();
                    handler.obtainMessage(102).sendToTarget();
                    return;
                }
                installApk(targetFile);
            } catch (Exception e) {
                // Any exception, including an interrupted join, is reported to the dialog as what
                // 102.
                handler.obtainMessage(102).sendToTarget();
                e.printStackTrace();
            }
        }
    }

}
