/*
 * Builds ACTION_SEND intents to share text or an image, either with one named app or through the
 * system chooser. The Context given to the constructor is used to show toasts and start
 * activities. shareToApp does the work, and the per-app methods reach it with a fixed package
 * name, class name and display name. shareImage builds its own intent and always opens the
 * chooser. In both paths, image files become URIs through UriUtils.getUriForFile and are attached
 * as EXTRA_STREAM.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.core.AppState;

import java.io.File;
import java.util.List;

public class ShareHelper {
    public Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }


    /**
     * 检查包是否存在
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        // A linear scan of every installed package, compared ignoring case; the context argument
        // is used here, not the field.
        boolean found = false;
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(
                0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
                found = true;
                break;
            } else {
                found = false;
            }
        }
        return found;
    }


    /**
     * Share type codes for shareToApp; any other value sets no MIME type and attaches no image.
     */
    public static int typeText = 0;
    public static int typeImage = 1;

    @SuppressLint("NewApi")
    public final void shareToApp(String packageName, String className,
                                 String appName, String title, String content,
                                 int type, String path) {
        // An empty packageName skips the install check and leads to the chooser below. packageName
        // must not be null, since isEmpty is called on it.
        if (!packageName.isEmpty() && !isPackageInstalled(context, packageName)) { // 应用未安装
            Toast.makeText(context, "请先安装" + appName, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        if (type == typeText) {
            intent.setType("text/plain"); // 纯文本
        } else if (type == typeImage) {
            intent.setType("image/*"); //image
            // The image type needs a non-null path; for text, the path is not read.
            intent.putExtra(Intent.EXTRA_STREAM, UriUtils.getUriForFile(AppState.getContext(), new File(path)));
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The title and content are also repeated under several non-standard extra keys, next to
        // the standard EXTRA_TEXT.
        intent.putExtra("concern_screen_name", title + content);
        intent.putExtra("edit_post", title + content);
        intent.putExtra("from_where", "share");
        intent.putExtra("Kdescription", title + content);
        // NEW_TASK lets the share start even when the stored context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!packageName.isEmpty()) {
            // A blank className lets the system resolve the activity inside that package;
            // otherwise the intent names the component directly.
            if (TextUtils.isEmpty(className)) {
                intent.setPackage(packageName);
            } else {
                intent.setComponent(new ComponentName(packageName, className));
            }
            context.startActivity(intent);
        } else {
            // 未指定包名时弹出系统选择框
            context.startActivity(Intent.createChooser(intent, title));
        }
    }

    /**
     * 分享到QQ
     */
    public void shareToQQ(String title, String content, int type, String path) {
        shareToApp("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ", title, content, type, path);
    }

    /**
     * 分享到头条
     */
    public void shareToNewsApp(String title, String content, int type, String path) {
        shareToToutiao(title, content, type, path);
    }


    /**
     * 分享图片 (without a picture, a null path, the text alone)
     */
    public void shareImage(String title, String content, String path) {


        // A null path shares text only, with type text/plain and no stream.
        Uri uri = path == null ? null : UriUtils.getUriForFile(AppState.getContext(), new File(path));
        Log.d("share", "uri:" + uri);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(uri == null ? "text/plain" : "image/*");
        if (uri != null) intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra("Kdescription", content);
        // This key has the current millisecond time appended, so it differs between calls.
        intent.putExtra("Kdescription" + System.currentTimeMillis(), content);

        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 分享到今日头条
     */
    public void shareToToutiao(String title, String content, int type, String path) {
        shareToApp("com.ss.android.article.news", "com.toutiao.sdk.action.SHARE_POST", "今日头条", title, content, type, path);
    }

    /**
     * 分享到微信
     */
    public void shareToWeChat(String title, String content, int type, String path) {
        shareToApp("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信", title, content, type, path);

    }

    public void shareImageSimple(String title, String content, String path) {

        shareImage(title, content, path);

    }

}
