/*
 * Uploads stored debug log files when the server asks for them. checkAndUpload flushes pending log
 * output and stops unless an account with a user name and an access token is present. It then
 * reads the cached config and, only when its upload flag is 1, asks the recharge manager for the
 * log upload config. When that reply is a success, with the need-upload flag at 1 and a non-empty
 * date list, uploadLogFiles finds the files for those timestamps, uploads them under the user's
 * name, and deletes the local copies once the uploader reports them as uploaded.
 */
package app.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.debug.log.DebugLog;

import common.app.base.model.http.bean.Result;
import common.app.lg4e.entity.Account;
import common.app.pojo.LogUploadConfig;
import common.app.pojo.XsyConfigBean;

import app.core.AppState;
import app.network.manager.HttpManager;
import app.recharge.RechargeManager;
import app.core.util.callback.UploadCallback;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LogManager {
    /**
     * Shared instance, made on first getInstance call; that method is synchronized so concurrent
     * first calls create only one.
     */
    public static LogManager instance;

    public static synchronized LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    public static void init(Context context) {
        DebugLog.init(context);
    }

    public void checkAndUpload() {
        // Flushes before any check so entries still buffered are in the files that may be looked
        // up and uploaded.
        DebugLog.flush();
        Account account = AppState.getInstance().getAccount();
        if (account == null || TextUtils.isEmpty(account.getUserName()) || TextUtils.isEmpty(account.getAccessToken())) {
            Log.e("LogManager", "account is not login");
            return;
        }
        if (HttpManager.initialized)
            Log.i("LogManager", "start check log state");
        // start check need upload log files
        String xsyConfig = ApiPrefs.getXsyConfig();
        if (!TextUtils.isEmpty(xsyConfig)) {
            XsyConfigBean xsyConfigBean = HttpManager.getInstance().getGson().fromJson(xsyConfig, XsyConfigBean.class);
            // Any flag value other than 1, or a config string that parses to null, skips the
            // upload check.
            if (xsyConfigBean != null && xsyConfigBean.getIs_open_appupload() == 1) {
                // The reply comes back later through this Consumer, so checkAndUpload returns
                // before any upload starts.
                RechargeManager.getInstance().getLogUploadConfig(new Consumer<Result<LogUploadConfig>>() {
                    @Override
                    public void accept(Result<LogUploadConfig> result) throws Exception {
                        if (result != null && result.isSuccess() && result.getData() != null) {
                            LogUploadConfig logUploadConfig = result.getData();
                            if (logUploadConfig != null && logUploadConfig.is_need_upload == 1 && logUploadConfig.date_array != null && logUploadConfig.date_array.size() > 0) {
                                uploadLogFiles(logUploadConfig.date_array, logUploadConfig.dir_name);
                            }
                        }
                    }
                });
            }
        }
    }

    public final void uploadLogFiles(List<Long> timsList, final String dir) {
        if (timsList == null || timsList.size() == 0) {
            Log.w("LogManager", "timsList = null");
        }
        // The server's date values are read as seconds when matching log files.
        List<String> logfiles = DebugLog.getLogFiles(timsList, TimeUnit.SECONDS);

        if (logfiles == null || logfiles.size() == 0) {
            Log.w("LogManager", "logfiles is no found");
            return;
        }

        Account account = AppState.getInstance().getAccount();
        // Upload name falls back to "app" when no account or user name is set, so files are still
        // uploaded.
        String p = "app";
        if (account != null && !TextUtils.isEmpty(account.getUserName())) {
            p = account.getUserName();
        }
        final List<Long> finalTimsList = timsList;
        FileUtils.startUploadWithKey(AppState.getContext(), dir, logfiles, p, new UploadCallback() {
            @Override
            public void onSuccess(String path) {
                if (HttpManager.initialized)
                    Log.d("LogManager", "日志上传成功" + path);
            }

            @Override
            public void onUploaded(List<String> files) {
                // Deletes by the same timestamp list used to select the files, not by the file
                // names passed in.
                DebugLog.deleteLogFiles(finalTimsList, TimeUnit.SECONDS);
            }

            @Override
            public void onFailed() {
                if (HttpManager.initialized)
                    Log.d("LogManager", "日志上传失败");
            }
        });

    }
}
