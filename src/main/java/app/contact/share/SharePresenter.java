/*
 * Shares a link fetched from ImDataRepository to WeChat or QQ. The constructor registers itself as
 * the host's presenter. Each share call starts an async ShareData request whose subscriber is kept
 * in a CompositeDisposable. On success, the subscriber builds either a WeChat webpage message or a
 * QQ share bundle from the data. A null response shows an error message instead. onDestroy clears
 * pending subscribers before dropping the host reference.
 */
package app.contact.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import common.app.base.share.bean.ShareData;

import app.ui.loading.ErrorSubscriber;
import app.core.ui.BitmapUtils;

import io.reactivex.disposables.CompositeDisposable;

import app.im.data.ImDataRepository;

import messager.app.R;

public class SharePresenter implements ShareActions {
    public CompositeDisposable helper;
    public ImDataRepository model;
    public ShareHost view;
    /**
     * One shared listener whose callbacks do nothing, so QQ share results are ignored.
     */
    public EmptyUiListener emptyListener = new EmptyUiListener();

    public SharePresenter(ShareHost host) {
        view = host;
        view.setPresenter(this);
        model = ImDataRepository.getInstance();
        helper = new CompositeDisposable();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        // Clearing first disposes pending requests, so no success callback runs after view becomes
        // null.
        helper.clear();
        view = null;
    }

    @Override
    public void shareWechat(IWXAPI wxapi, int tag) {
        ErrorSubscriber<ShareData> shareSubscriber = new ErrorSubscriber<ShareData>() {
            @Override
            public void onSuccess(ShareData response) {
                if (response != null) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = response.getLink();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    // Empty title or content both fall back to the app name.
                    msg.title = TextUtils.isEmpty(response.title) ? view.getContext().getString(R.string.app_name) : response.title;
                    msg.description = TextUtils.isEmpty(response.content) ? view.getContext().getString(R.string.app_name) : response.content;
                    Bitmap thumb = BitmapFactory.decodeResource(view.getActivity().getResources(), R.mipmap.ic_launcher);
                    // The launcher icon is scaled to 120 by 120 before being turned into bytes for
                    // the thumbnail.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
                    msg.thumbData = BitmapUtils.toByteArray(thumbBmp);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // The caller's integer is used as the WeChat scene.
                    req.scene = tag;
                    wxapi.sendReq(req);
                } else {
                    view.showMsg(R.string.get_sahre_data_err);
                }
            }
        };
        model.getShareData(shareSubscriber);
        // Registered after the request starts so onDestroy can cancel it.
        helper.add(shareSubscriber);
    }

    @Override
    public void shareQq(Tencent tencent, int tag) {
        ErrorSubscriber<ShareData> shareSubscriber = new ErrorSubscriber<ShareData>() {
            @Override
            public void onSuccess(ShareData response) {
                if (response != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("req_type", 1);
                    // The title is always the app name; the server's title goes into the summary,
                    // and its content is not used.
                    bundle.putString("title", view.getContext().getString(R.string.app_name));
                    bundle.putString("summary", TextUtils.isEmpty(response.title) ? view.getContext().getString(R.string.app_name) : response.title);
                    bundle.putString("targetUrl", response.getLink());
                    bundle.putString("appName", "");
                    // The caller's flag is passed straight through as cflag.
                    bundle.putInt("cflag", tag);
                    tencent.shareToQQ(view.getActivity(), bundle, emptyListener);
                } else {
                    view.showMsg(R.string.get_sahre_data_err);
                }
            }
        };
        model.getShareData(shareSubscriber);
        helper.add(shareSubscriber);
    }

    public class EmptyUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

}
