/*
 * Shares a web page to WeChat and routes the result to a QqUiListener. shareWebpage stores the
 * listener in a static field, builds the message with a 120x120 thumbnail and sends it.
 * dispatchResponse is later called with the response code and reads that same field. A later share
 * replaces the listener, so only the latest one hears results.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.app.R;

import app.core.ui.BitmapUtils;

/**
 * <br>类描述:微信分享辅助类
 */
public class WxShareHelper {
    public static QqUiListener listener;
    public IWXAPI api;

    public WxShareHelper(Context context, String appid) {
        api = WXAPIFactory.createWXAPI(context, appid, false);
        api.registerApp(appid);
    }

    /**
     * Joins the current time in milliseconds with the type to label the request. For example,
     * 12345 and "webpage" give "12345webpage".
     */
    public final String buildTransaction(final String type) {
        return System.currentTimeMillis() + type;
    }

    /**
     * Only three codes are handled. Auth denied maps to onFailure with a null UiError, user cancel
     * maps to onCancelled, and success maps to onSuccess. Other codes, or a null listener, do
     * nothing.
     */
    public static void dispatchResponse(int code) {
        if (listener != null) {
            switch (code) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    listener.onFailure(null);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    listener.onCancelled();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    listener.onSuccess();
                    break;
            }
        }
    }

    public final void sendMessage(int shareType, WXMediaMessage mediaMessage, String transaction) {
        SendMessageToWX.Req message = new SendMessageToWX.Req();
        message.transaction = transaction; // transaction字段用于唯一标识一个请求。
        message.message = mediaMessage;
        // shareType 4 targets the timeline; any other value sends the message to a chat session.
        message.scene = shareType == 4 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(message);
    }

    public void shareWebpage(int shareType, String title, String content, String url, Bitmap bitmap, Context context, QqUiListener qqUiListener) {
        listener = qqUiListener;
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // 填写网页的url
        webpage.webpageUrl = url;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;

        // Without a bitmap the launcher icon is decoded instead, so a thumbnail is still built and
        // scaled.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        // thumbSize:缩略图的分辨率(实质大小)
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        message.thumbData = BitmapUtils.toByteArray(thumb);

        sendMessage(shareType, message, buildTransaction("webpage"));
    }
}
