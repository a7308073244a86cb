/*
 * Fetches share content from the backend and shows a ShareDialog with it. share calls
 * requestShareData, which posts type and target to ArticleService and shows a progress dialog
 * while the request runs. On a status 1 reply it converts the data into ShareData and hands it to
 * the ShareCallback on the main thread. The optional title and pictureUrl fields must be set
 * before the request for them to be sent.
 */
package app.share;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import common.app.R;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.base.share.bean.ShareData;

import app.api2.ArticleService;
import app.core.base.net.rx.observer.ApiObserver;
import app.core.popup.ShareDialog;
import app.core.util.Logger;
import app.dialog3.ProgressDialog2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.TreeMap;

/**
 * <br>类描述:分享通用辅助类:从后台获取数据,并调起分享组件进行分享
 */
public class ShareHelper {
    public Activity activity;
    public Gson gson = new Gson();
    /**
     * Copied onto every ShareData fetched by requestShareData. It stays 0 when the one-argument
     * constructor is used.
     */
    public int shareType = 0;
    /**
     * Passed to each ApiObserver, so every request made here shares one container.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public ArticleService shareService;
    public ProgressDialog2 progressDialog;
    /**
     * When title is non-empty, title and pictureUrl are added to non-article requests as title and
     * pict_url. pictureUrl is never sent on its own.
     */
    public String title;
    public String pictureUrl;

    public ShareHelper(Activity activity, int shareType) {
        this.activity = activity;
        progressDialog = new ProgressDialog2(activity, activity.getString(R.string.hold_on));
        this.shareType = shareType;
    }

    public ShareHelper(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog2(activity, activity.getString(R.string.hold_on));
    }

    public void share(String type, String sid, final QqUiListener listener) {
        // A null result means the backend refused the request, and then nothing is shown. Type is
        // forced to 1 here, replacing the shareType set by requestShareData. An empty content
        // falls back to the title so the dialog has text.
        requestShareData(type, sid, shareData -> {
            if (shareData != null) {
                shareData.type = 1;
                String shareContent = shareData.content;
                if (shareContent == null || TextUtils.isEmpty(shareContent)) {
                    shareData.content = shareData.title;
                }
                ShareDialog dialog = new ShareDialog(activity, shareData);
                if (listener != null) {
                    dialog.setCallback(listener);
                }
                dialog.show();
            }
        });
    }

    /**
     * 从后台获取分享数据
     */
    public void requestShareData(String type, String targetId, ShareCallback callback) {
        // Articles are fetched through ArticleService.operateArticle. Every other type goes
        // through ArticleService.getShareData (user/share/GetShareData).
        if ("article".equals(type)) {
            ArticleService service = new ArticleService();
            Map<String, Object> params = new TreeMap<>();
            params.put("type", type);
            params.put("target", targetId);
            progressDialog.showProgress();
            service.operateArticle(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                @Override
                public void onSuccess(BaseEntity result) {
                    progressDialog.dismissProgress();
                    // Status 1 is success. The data is serialized back to JSON and parsed as
                    // ShareData, which turns the untyped payload into the typed bean. Otherwise
                    // the server's info is toasted and the callback gets null.
                    if (result.getStatus() == 1) {
                        Logger.log("AppShare", new Gson().toJson(result.getData()));
                        ShareData shareData = gson.fromJson(gson.toJson(result.getData()), ShareData.class);
                        shareData.type = shareType;
                        callback.onResult(shareData);
                    } else {
                        Toast.makeText(activity, result.getInfo(), Toast.LENGTH_SHORT).show();
                        callback.onResult(null);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // On a request error the progress dialog is closed but the callback is not
                    // called, so share shows nothing.
                    super.onError(throwable);
                    progressDialog.dismissProgress();
                }
            });
        } else {
            shareService = new ArticleService();
            Map<String, Object> params = new TreeMap<>();
            params.put("type", type);
            params.put("target", targetId);
            // Only this endpoint receives the optional title and pict_url entries; the article
            // branch never sends them.
            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
                params.put("pict_url", pictureUrl);
            }
            progressDialog.showProgress();
            shareService.getShareData(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                @Override
                public void onSuccess(BaseEntity result) {
                    progressDialog.dismissProgress();
                    // Handled the same way as the article branch. Status 1 yields a typed
                    // ShareData carrying shareType; anything else toasts the info and yields null.
                    if (result.getStatus() == 1) {
                        Logger.log("AppShare", new Gson().toJson(result.getData()));
                        ShareData shareData = gson.fromJson(gson.toJson(result.getData()), ShareData.class);
                        shareData.type = shareType;
                        callback.onResult(shareData);
                    } else {
                        Toast.makeText(activity, result.getInfo(), Toast.LENGTH_SHORT).show();
                        callback.onResult(null);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    progressDialog.dismissProgress();
                }
            });
        }
    }

    /**
     * 请求回调
     */
    public interface ShareCallback {
        /**
         * Receives the parsed ShareData, or null when the server reports a status other than 1.
         */
        void onResult(ShareData shareData);
    }
}
