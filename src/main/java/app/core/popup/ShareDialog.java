/*
 * Builds a bottom-sheet share chooser from one ShareData and sends the chosen target to a platform
 * helper. The constructor fills in defaults for title, content and logo URL, starts loading the
 * logo asynchronously, and creates the QQ and WeChat helpers only when ApiPrefs holds a non-empty
 * key for each. show() inflates the sheet and wires every button to this listener, and onClick
 * dismisses the sheet before dispatching, so show() has to run before any click. A platform with
 * no key falls back to ShareHelper. QQ with an empty link, and WeChat scene 4 with no key, instead
 * download a bitmap, save it as a JPEG and share that file from the UI thread.
 */
package app.core.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import common.app.ActivityRouter;
import common.app.R;
import common.app.base.share.bean.ShareData;
import common.app.im.pojo.Share2Con;
import common.app.my.view.ShareQrCodeDialog;

import app.core.AppState;
import app.network.manager.HttpManager;
import app.share.QqShareHelper;
import app.share.QqUiListener;
import app.share.WxShareHelper;
import app.qrcode.QrCodeHelper;
import app.core.ui.BitmapUtils;
import app.core.util.ApiPrefs;
import app.core.util.ThreadPools;
import app.core.util.ImageLoader;
import app.core.util.ShareHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * One instance listens to every button in the inflated sheet and tells them apart by view id.
 */
public class ShareDialog implements View.OnClickListener {

    public Context context;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String logoUrl;
    public String dataTable;
    public String dataId;
    /**
     * Kept alongside the copied fields because the fallbacks read its raw title, content,
     * bg_app_share and type, not the defaulted values.
     */
    public ShareData shareData;
    /**
     * Null until show() creates it; onClick dereferences it.
     */
    public Dialog dialog;
    /**
     * Starts as the launcher icon and is replaced by the downloaded logo scaled to 48x48 when a
     * load succeeds.
     */
    public Bitmap logoBitmap;

    public ShareHelper shareHelper;
    /**
     * Stays null when the WeChat key was empty at construction.
     */
    public WxShareHelper wechatSender;
    /**
     * Stays null when the QQ key was empty at construction; ShareSendTask reads it.
     */
    public QqShareHelper qqSender;
    public QqUiListener callback;

    /**
     * Started after the group chat screen when set; nothing in this class assigns it.
     */
    public Intent shareIntent;

    public ShareDialog(Context context, ShareData shareData) {
        this.context = context;
        this.shareContent = shareData.content;
        this.shareUrl = shareData.getUrl();
        this.shareTitle = shareData.title;
        this.logoUrl = shareData.logo;
        String qrcode = shareData.qrcode;
        this.dataTable = shareData.data_table;
        this.dataId = shareData.data_id;
        this.shareData = shareData;
        this.shareHelper = new ShareHelper(this.context);
        // A relative logo path gets HttpManager.rootUrl prepended; values beginning with http (so
        // https too) or an inline data:image URI are kept as they are.
        if (!TextUtils.isEmpty(this.logoUrl)
                && !this.logoUrl.startsWith("http")
                && !this.logoUrl.startsWith("data:image")) {
            this.logoUrl = HttpManager.rootUrl + this.logoUrl;
        }
        if (TextUtils.isEmpty(this.shareTitle)) {
            this.shareTitle = context.getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(this.shareContent)) {
            this.shareContent = context.getString(R.string.app_name);
        }
        // No field initializer sets logoBitmap, so the launcher icon is always loaded here as the
        // fallback thumbnail.
        if (this.logoBitmap == null) {
            this.logoBitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.mipmap.ic_launcher
            );
        }

        if (!TextUtils.isEmpty(this.logoUrl)) {
            // The callback runs later. A null result keeps the launcher icon, and the 48x48 scale
            // still runs on whichever bitmap is current.
            ImageLoader.loadBitmapWithCallback(context, this.logoUrl, null, bitmap -> {
                if (bitmap != null) {
                    logoBitmap = bitmap;
                }
                if (logoBitmap != null && logoBitmap.getByteCount() > 0) {
                    logoBitmap = BitmapUtils.scaleBitmap(logoBitmap, 48, 48);
                }
            });
        }
        // Runs last, after context has been assigned, because both helpers are built from it.
        initSenders();
    }

    /**
     * These static accessors take the instance explicitly; ShareImageTask and ShareSendTask read
     * the dialog's state through them.
     */
    public static ShareData getShareData(ShareDialog dialog) {
        return dialog.shareData;
    }

    public static String getShareUrl(ShareDialog dialog) {
        return dialog.shareUrl;
    }

    public static ShareHelper getShareHelper(ShareDialog dialog) {
        return dialog.shareHelper;
    }

    public static Context getContext(ShareDialog dialog) {
        return dialog.context;
    }

    public static String getShareTitle(ShareDialog dialog) {
        return dialog.shareTitle;
    }

    public static String getShareContent(ShareDialog dialog) {
        return dialog.shareContent;
    }

    public static QqUiListener getCallback(ShareDialog dialog) {
        return dialog.callback;
    }

    public static QqShareHelper getQqSender(ShareDialog dialog) {
        return dialog.qqSender;
    }

    public final void initSenders() {
        // Both null and empty keys skip creation, leaving the matching sender null.
        if (ApiPrefs.getShareQq() != null && !TextUtils.isEmpty(ApiPrefs.getShareQq())) {
            this.qqSender = new QqShareHelper(this.context, ApiPrefs.getShareQq());
        }
        if (ApiPrefs.getShareWx() != null && !TextUtils.isEmpty(ApiPrefs.getShareWx())) {
            this.wechatSender = new WxShareHelper(this.context, ApiPrefs.getShareWx());
        }
    }

    public void setCallback(QqUiListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Every branch dismisses the sheet first; the dialog field is set only by show().
        int id = v.getId();
        if (id == R.id.share_weixin) {
            this.dialog.dismiss();
            // Scene 3 goes to share_weixin and scene 4 to share_f_circle. dispatchShare treats 4
            // specially when no WeChat key is set.
            shareToWechat(3);

        } else if (id == R.id.share_f_circle) {
            this.dialog.dismiss();
            shareToWechat(4);

        } else if (id == R.id.share_qq) {
            this.dialog.dismiss();
            // Scenes 1 and 2 are passed through unchanged to the QQ helper.
            shareToQq(1);

        } else if (id == R.id.share_qq_circle) {
            this.dialog.dismiss();
            shareToQq(2);

        } else if (id == R.id.share_my_friends) {
            this.dialog.dismiss();
            shareToFriends();

        } else if (id == R.id.share_my_circle) {
            this.dialog.dismiss();
            shareToGroupChat();

        } else if (id == R.id.qrcode) {
            this.dialog.dismiss();
            // The context is cast to Activity here, so it must be one for the QR button to work.
            ShareQrCodeDialog qrCodeDialog = new ShareQrCodeDialog((Activity) this.context);
            qrCodeDialog.showQrCode(1, this.shareUrl);

        } else if (id == R.id.cancle) {
            this.dialog.dismiss();

        }
    }

    public void shareToQq(int type) {
        if (ApiPrefs.getShareQq() != null && !TextUtils.isEmpty(ApiPrefs.getShareQq())) {
            // An empty link switches to an image share: ShareImageTask downloads and saves the
            // logo on the IO pool, then ShareSendTask gives the file to qqSender on the UI thread.
            if (TextUtils.isEmpty(shareUrl)) {
                ThreadPools.getIoPool().execute(new ShareImageTask(this, type));
                return;
            }
            String imageUrl = this.logoUrl;
            this.qqSender.shareWebToQQ(type, this.shareTitle, this.shareContent, this.shareUrl, imageUrl, this.context, this.callback);
        } else {
            // The fallback joins the raw ShareData title and content with no separator, not the
            // app-name defaults. For example, title "A" and content "B" give "AB".
            this.shareHelper.shareToQQ(
                    this.shareData.title + this.shareData.content,
                    this.shareUrl,
                    ShareHelper.typeText,
                    null
            );
        }
    }

    public void shareToWechat(int type) {
        // The logo is loaded again on each tap, and dispatchShare runs only from inside the
        // callback, so the send waits for that load. A null bitmap keeps the previous logoBitmap.
        if (!TextUtils.isEmpty(this.logoUrl)) {
            ImageLoader.loadBitmapWithFailure(this.context, this.logoUrl, null, bitmap -> {
                if (bitmap != null) {
                    logoBitmap = bitmap;
                }

                if (this.logoBitmap != null && this.logoBitmap.getByteCount() > 0) {
                    // This rescales on every tap; scaling a bitmap that is already 48x48 keeps it
                    // at that size.
                    this.logoBitmap = BitmapUtils.scaleBitmap(this.logoBitmap, 48, 48);
                }
                dispatchShare(type);
            });
        } else {
            dispatchShare(type);
        }
    }

    public final void dispatchShare(int type) {
        if (ApiPrefs.getShareWx() != null && !TextUtils.isEmpty(ApiPrefs.getShareWx())) {
            // This relies on initSenders having seen the same non-empty key when the dialog was
            // built, because that is what created wechatSender.
            this.wechatSender.shareWebpage(type, this.shareTitle, this.shareContent, this.shareUrl, this.logoBitmap, this.context, this.callback);
        } else {
            // Without a WeChat key, scene 4 builds a poster: the bg_app_share image with a QR code
            // of the link drawn on top, saved and shared from the UI thread. Nothing is shared
            // when bg_app_share is null; a poster that cannot be downloaded or saved leaves the
            // text alone to share.
            if (type == 4) {
                // The download and the file write run on the IO pool; only the final share call is
                // posted back to the UI thread.
                ThreadPools.getIoPool().execute(() -> {
                    if (shareData.bg_app_share != null) {
                        Bitmap b = downloadBitmap(shareData.bg_app_share);
                        Bitmap qrcode = null;
                        // The QR code is drawn only when the background downloaded and the link is
                        // non-empty; otherwise b is saved as it is. A null b makes saveBitmap
                        // return null.
                        if (b != null && shareUrl != null && !TextUtils.isEmpty(shareUrl)) {
                            qrcode = QrCodeHelper.createQrBitmap(shareUrl);
                            b = overlayBitmaps(b, qrcode);
                        }

                        // The fixed name means each poster overwrites shareapp.jpg, the same file
                        // ShareImageTask writes.
                        String path = saveBitmap(b, "shareapp");
                        ((Activity) context).runOnUiThread(() -> shareHelper.shareImage(shareData.title + shareData.content, shareUrl, path));
                    }

                });

            } else {
                this.shareHelper.shareToWeChat(this.shareData.title + this.shareData.content, this.shareUrl, ShareHelper.typeText, this.logoUrl);
            }
        }
    }

    /**
     * This is a blocking network read, so it must run off the main thread. It returns null on an
     * IOException or when the stream does not decode as an image.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bmp = null;
        try {
            URL imgUrl = new URL(url);
            URLConnection conn = imgUrl.openConnection();
            conn.connect();
            try (InputStream is = conn.getInputStream()) {
                bmp = BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * The overlay is centred on the base. For example, a 720x1280 base and a 300-pixel overlay
     * give left (720-300)/2=210 and top (1280-300)/2=490. An overlay wider than the base is
     * clamped to 0 and cut off at the edge.
     */
    public static Bitmap overlayBitmaps(Bitmap base, Bitmap overlay) {
        int basew = base.getWidth();
        int overlayw = overlay.getWidth();
        int baseh = base.getHeight();

        int marginLeft = (basew - overlayw) / 2;
        if (marginLeft < 0) marginLeft = 0;

        // The vertical margin also uses the overlay's width, which centres the overlay exactly
        // when it is square.
        int marginTop = (baseh - overlayw) / 2;
        if (marginTop < 0) marginTop = 0;

        // The result is a new bitmap of the base's size and config; neither input is modified.
        Bitmap bmOverlay = Bitmap.createBitmap(basew, baseh, base.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(base, new Matrix(), null);
        canvas.drawBitmap(overlay, marginLeft, marginTop, null);
        return bmOverlay;
    }

    public static String saveBitmap(Bitmap bitmap, String filename) {
        // The file goes into the app's external files directory under DCIM/Camera.
        String path = AppState.getContext().getExternalFilesDir(null) + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        // The result of mkdirs is ignored; if the directory is missing, FileOutputStream throws,
        // the catch swallows it and null is returned.
        new File(path).mkdirs();
        File destFile = null;
        FileOutputStream out = null;
        boolean saved = false;

        try {
            destFile = new File(path, filename + ".jpg");
            out = new FileOutputStream(destFile.toString());
            // JPEG at quality 90. compress returns false if it cannot write, which leaves saved
            // false. A null bitmap throws here and is caught the same way.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // A failing close also marks the save as failed, so no path is returned for that
                // file.
                saved = false;
                e.printStackTrace();
            }

        }

        // The path is returned only when the write succeeded, otherwise null.
        return saved ? destFile.getPath() : null;
    }

    public void shareToGroupChat() {
        // Title and content are joined with one space and trimmed when put into the extra, so an
        // empty content leaves no trailing space.
        String textContent = this.shareTitle + " " + this.shareContent;
        ArrayList<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(this.logoUrl)) {
            imgList.add(this.logoUrl);
        }

        try {
            // The activity class is looked up by name at runtime. Any exception in this block,
            // such as a missing class, a failed start or a null shareUrl at trim(), is swallowed
            // and no chat screen opens.
            Class newGroupClass = Class.forName("messager.app.im.ui.fragment.new_chat.GroupChat");
            Intent intent = new Intent(this.context, newGroupClass);
            intent.putExtra("sharetext", textContent.trim());
            // The in-app marker is appended to the trimmed link as a "/inapp" path segment.
            intent.putExtra("shareurl", this.shareUrl.trim() + "/inapp");
            intent.putStringArrayListExtra("imglist", imgList);
            this.context.startActivity(intent);
        } catch (Exception ex) {
        }

        // This runs regardless of whether the group chat screen opened.
        if (this.shareIntent != null) {
            this.context.startActivity(this.shareIntent);
        }
    }

    public void shareToFriends() {
        // Live video rooms forward the unmodified link together with their table and id. All other
        // content forwards the "/inapp" link without them.
        if (this.dataTable != null && this.dataTable.equals("live_video_rooms")) {
            ActivityRouter.startPContentActivity(this.context, "messager.app.im.ui.fragment.conversion.forward.ForwardFragment", new Share2Con(this.logoUrl, this.shareUrl, this.shareTitle, this.shareContent, this.dataTable, this.dataId));
        } else {
            ActivityRouter.startPContentActivity(this.context, "messager.app.im.ui.fragment.conversion.forward.ForwardFragment", new Share2Con(this.logoUrl, this.shareUrl + "/inapp", this.shareTitle, this.shareContent));
        }
    }

    public void show() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fenxiang3, null);
        view.findViewById(R.id.cancle).setOnClickListener(this);
        // Type 1 hides the QR button; other types hide both in-app targets. share_my_friends is
        // made visible again further down, so for other types only share_my_circle stays hidden.
        if (this.shareData.type == 1) {
            view.findViewById(R.id.qrcode).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.share_my_friends).setVisibility(View.GONE);
            view.findViewById(R.id.share_my_circle).setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden buttons; GONE views receive no taps.
        view.findViewById(R.id.qrcode).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setVisibility(View.VISIBLE);
        view.findViewById(R.id.share_qq_circle).setVisibility(View.VISIBLE);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_qq_circle).setOnClickListener(this);
        view.findViewById(R.id.share_weixin).setVisibility(View.VISIBLE);
        view.findViewById(R.id.share_f_circle).setVisibility(View.VISIBLE);
        view.findViewById(R.id.share_weixin).setOnClickListener(this);
        view.findViewById(R.id.share_f_circle).setOnClickListener(this);
        view.findViewById(R.id.share_my_friends).setVisibility(View.VISIBLE);
        view.findViewById(R.id.share_my_friends).setOnClickListener(this);
        view.findViewById(R.id.share_my_circle).setOnClickListener(this);
        // show() builds a new Dialog on each call, and later dismiss() calls act only on the
        // newest one.
        this.dialog = new Dialog(this.context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.dialog.getWindow();
        // Zero padding and a transparent decor let the sheet span the full width without the
        // default window frame.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gravity.BOTTOM anchors the sheet to the bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // The slide animation comes from the dialogAnim style.
        lp.windowAnimations = R.style.dialogAnim;
        window.setAttributes(lp);
        this.dialog.show();
    }
}
