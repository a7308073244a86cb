/*
 * Exposes Android actions to a page's JavaScript: each @JavascriptInterface method takes strings
 * from the page and turns them into dialing, chat, payment, product-detail or share actions
 * started on the stored context. JSON arguments are parsed with the one shared gson instance, and
 * share payloads go through parseShareData before reaching ShareDialog or a system chooser.
 * fromPage is fixed at construction and is forwarded to the payment screen. Several paths finish
 * the context; toApp(String) casts it to Activity unchecked, so an Activity context is required
 * there.
 */
package e.a.n.share;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import common.app.ActivityRouter;
import common.app.base.share.bean.ShareData;
import common.app.im.event.Chat;
import common.app.im.pojo.GoodsSend;
import common.app.mall.PaymentOptions;
import common.app.my.Web;

import app.core.popup.ShareDialog;
import app.core.util.FileUtils;
import app.core.util.ImageLoader;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * providing a method in the js environment
 */
public class WebBridge {

    public Bitmap bitmap = null;
    public Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public static final String METHOD_NAME = "androidapp";

    public Context context;
    public String fromPage;

    public WebBridge(Context context, String fromPage) {
        this.context = context;
        this.fromPage = fromPage;
    }

    /**
     * selected the specified activity
     * @param action Attribute specifies which option you are selecting
     */
    @JavascriptInterface
    public void toApp(String action) {
        // Only "Index" launches a screen, but every action, including null, finishes the page.
        if ("Index".equals(action)) {
            context.startActivity(ActivityRouter.getMainActivityIntent(context));
        }
        ((Activity) context).finish();
    }

    /**
     * phone
     * @param number
     */
    @JavascriptInterface
    public void toCall(String number) {
        // The number is appended unencoded after "tel:"; ACTION_DIAL opens the dialer with it
        // filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void toChat(final String account, final String name){
        // Opens the conversation fragment by class name with a Chat built from account and name;
        // the three-argument toChat falls back to this when its goods data can't be used.
        ActivityRouter.startPContentActivity(context, "messager.app.im.ui.fragment.conversion.ConversionFragment", new Chat(0, account, name, true));
    }

    /**
     * payment
     * @param money
     * @param orderType
     */
    @JavascriptInterface
    public void toPay(String money, String orderType) {
        Intent intent = new Intent(context, PaymentOptions.class);
        // The money argument travels under the "id" extra, while "money" is sent as an empty
        // string.
        intent.putExtra("id", money);
        intent.putExtra("orderType", orderType);
        intent.putExtra("money", "");
        intent.putExtra("fromPage", fromPage);
        // For these two fromPage values the web page is finished before the payment screen starts,
        // so going back from payment does not return to it.
        if (context instanceof Web) {
            if ("zhongchouPage".equals(fromPage) || "quickPage".equals(fromPage)) {
                ((Web) context).finish();
            }
        }
        context.startActivity(intent);
    }

    /**
     * Returns null when parsing throws (the stack trace is printed), and Gson also yields null for
     * null or empty input; every share method returns early on null.
     */
    public final ShareData parseShareData(String shareDataJson) {
        Log.d("log", "shareDataJson=" + shareDataJson);
        ShareData shareData = null;
        try {
            shareData = gson.fromJson(shareDataJson, ShareData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareData;
    }

    @JavascriptInterface
    public void shareToQQ(String shareDataJson) {
        ShareData shareData = parseShareData(shareDataJson);
        if (shareData == null) return;
        // The share methods differ only in the ShareDialog method and the integer code passed to
        // it.
        new ShareDialog(context, shareData).shareToQq(1);
    }

    @JavascriptInterface
    public void shareToQZONE(String shareDataJson) {
        ShareData shareData = parseShareData(shareDataJson);
        if (shareData == null) return;
        new ShareDialog(context, shareData).shareToQq(2);
    }

    @JavascriptInterface
    public void shareToWx(String shareDataJson) {
        ShareData shareData = parseShareData(shareDataJson);
        if (shareData == null) return;
        new ShareDialog(context, shareData).shareToWechat(3);
    }

    @JavascriptInterface
    public void shareToWxCircle(String shareDataJson) {
        ShareData shareData = parseShareData(shareDataJson);
        if (shareData == null) return;
        new ShareDialog(context, shareData).shareToWechat(4);
    }

    @JavascriptInterface
    public void shareToSystem(String shareDataJson) {
        Log.d("lcb", "shareToSystem: " + shareDataJson);
        ShareData shareData = parseShareData(shareDataJson);
        if (shareData == null) return;


        final String title = shareData.title;
        String description = shareData.content;
        final String url = shareData.getLink();
        String imgUrl = shareData.logo;

        final Intent intent = new Intent(Intent.ACTION_SEND);
        // Without both a link and an image only text is sent: content "Hi " and link "x" give
        // EXTRA_TEXT "Hi x", with null parts becoming empty.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(imgUrl)) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, (description == null ? "" : description) + (url == null ? "" : url));
            context.startActivity(Intent.createChooser(intent, title));
            return;
        }

        // Download the image, then share it as a stream
        io.reactivex.Observable.just(true).doOnNext(aBoolean -> ImageLoader.loadBitmapWithCallback(context, imgUrl, null, bitmap -> {
            if (bitmap != null) {
                String path = FileUtils.saveBitmapToFile(bitmap);
                // The saved file path is turned into a media-store content URI so the receiving
                // app can read the image.
                intent.putExtra(Intent.EXTRA_STREAM, getImageContentUri(context, path));
                intent.setType("image/*");
                context.startActivity(Intent.createChooser(intent, title));
            }
        }))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();

    }


    @JavascriptInterface
    public void toChat(final String account,final String name, String data){
        GoodsSend goodsSend = null;

        try {
            // With null data Gson returns null and the next line throws a NullPointerException;
            // that and malformed JSON are swallowed, leaving goodsSend null so the plain toChat is
            // used.
            goodsSend = gson.fromJson(data, GoodsSend.class);
            goodsSend.nickName = name;
            goodsSend.account = account;
        } catch (Exception e) { }
        if (goodsSend == null){
            toChat(account,name);
        }else {
            ActivityRouter.startPContentActivity(context, "messager.app.im.ui.fragment.conversion.ConversionFragment", goodsSend);
        }
    }

    @JavascriptInterface
    public void toApp(String action, String data) {
        // An empty action does nothing, not even finishing the page.
        if (TextUtils.isEmpty(action)) return;

        if ("Index".equals(action)) {
            context.startActivity(ActivityRouter.getMainActivityIntent(context));
        } else if ("ProductDetail".equals(action)) {
            try {
                Type type = new com.google.gson.reflect.TypeToken<Map<String, String>>() {
                }.getType();
                // Data is read as a flat string map: {"id":"42"} starts the product screen with
                // productId "42", and a missing id skips the launch but still finishes the page.
                Map<String, String> dataMap = gson.fromJson(data, type);
                if (dataMap != null && dataMap.containsKey("id")) {
                    String productId = dataMap.get("id");
                    Intent intent = ActivityRouter.getIntent(context, "com.shop.app.mall.CommodityDetails");
                    intent.putExtra("productId", productId);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure returns before finishing, unlike every other path.
                return;
            }
        }
        // Unrecognised actions fall through to here and just close the page.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static Uri getImageContentUri(Context context, String imagePath) {
        // Looks for an existing media-store row whose DATA column equals the file path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{imagePath}, null);

        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }
        // When no row matches, a new one is inserted for the path; insert's result is returned as
        // is, null included.
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imagePath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }
}
