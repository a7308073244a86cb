/*
 * Starts other screens or apps from a Context. It can check whether a package is installed, open
 * the IM conversation fragment with a goods or chat payload, show the dialer with a number, and
 * open a QQ chat when the QQ app is present.
 */
package app.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import common.app.ActivityRouter;
import common.app.R;
import common.app.im.event.Chat;
import common.app.im.pojo.GoodsSend;

import app.core.ui.ToastUtil;

public class IntentHelper {

    /**
     * Returns false for a null or empty name, and when the package manager throws
     * NameNotFoundException. GET_UNINSTALLED_PACKAGES also lets the lookup match apps that were
     * removed but kept their data.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if ((packageName == null) || ("".equals(packageName))) {
            installed = false;
        } else {
            try {
                context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        return installed;
    }

    /**
     * Dispatches on the runtime type of object. Anything other than GoodsSend or Chat, including
     * null, opens nothing.
     */
    public static void openConversation(Context ctx, String mFrom, Object object) {
        if (object instanceof GoodsSend) {
            openGoodsConversation(ctx, (GoodsSend) object);
        } else if (object instanceof Chat) {
            openChatConversation(ctx, (Chat) object);
        }
    }

    public static void openChatConversation(Context ctx, Chat chat) {
        ActivityRouter.startPContentActivity(ctx, "messager.app.im.ui.fragment.conversion.ConversionFragment", chat);
    }


    /**
     * 打开商品会话
     */
    public static void openGoodsConversation(Context ctx, GoodsSend object) {
        ActivityRouter.startPContentActivity(ctx, "messager.app.im.ui.fragment.conversion.ConversionFragment", object);
    }

    // 拨打电话（跳转到拨号界面，用户手动点击拨打）
    public static void dialPhone(Context context, String phoneNum) {
        // ACTION_DIAL only fills in the dialer, so the user still places the call.
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openQqChat(Context ctx, String qq) {
        // Checks for the QQ package first. The qq value is appended to the mqqwpa URI as given,
        // and an empty value shows a toast instead of opening anything.
        if (isAppInstalled(ctx, "com.tencent.mobileqq")) {
            if (!TextUtils.isEmpty(qq)) {
                ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
            } else {
                ToastUtil.showShortToast("卖家没有公开联系方式！");
            }
        } else {
            ToastUtil.showShortToast(ctx.getString(R.string.common_3_7_string_68));
        }
    }
}
