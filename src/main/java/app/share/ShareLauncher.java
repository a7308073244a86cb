package app.share;

import android.app.Activity;
import android.content.Context;

import common.app.ActivityRouter;
import common.app.base.share.bean.ShareData;
import common.app.im.pojo.Share2Con;

import app.core.popup.ShareDialog;

/**
 * Starts a share of data that is already loaded: start() opens the share panel, shareToChat
 * opens the chat forward screen with the share card.
 */
public class ShareLauncher {

    public final Activity activity;
    public final ShareData data;

    public ShareLauncher(Activity activity, ShareData data) {
        this.activity = activity;
        this.data = data;
    }

    public void start() {
        new ShareDialog(activity, data).show();
    }

    public static void shareToChat(Context context, Share2Con share) {
        ActivityRouter.startPContentActivity(context,
                "messager.app.im.ui.fragment.conversion.forward.ForwardFragment", share);
    }
}
