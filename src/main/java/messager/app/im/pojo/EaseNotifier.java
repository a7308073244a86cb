/*
 * Shows system notifications for incoming chat and push messages. init must run before anything is
 * sent, because it alone sets the context, the system services and the locale text table. onNewMsg
 * skips messages when the notice setting is off or TimeUtils reports the active window. Otherwise
 * it calls sendNotification, which builds a ticker from the message type and a title from the
 * nickname or app label, then hands them to NotificationHelper. While the app is in background it
 * counts messages and distinct senders. showPush applies the same filters to push messages whose
 * body is a Share2Con JSON.
 */
package messager.app.im.pojo;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.gson.Gson;

import common.app.im.pojo.Share2Con;

import app.core.util.NotificationHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.chat.ChatManager;
import app.util.TimeUtils;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

public class EaseNotifier {

    /**
     * Both provider interfaces declare the same methods, but sendNotification consults only
     * xsyImNotificationInfoProvider; the setter for this one just stores its argument.
     */
    public static interface EaseNotificationInfoProvider {
        public abstract String getDisplayedText(final XsyMessage message);
        public abstract String getLatestText(final XsyMessage message, final int fromUsersNum, int messageNum);
        public abstract String getTitle(final XsyMessage message);
        public abstract int getSmallIcon(final XsyMessage message);
        public abstract Intent getLaunchIntent(final XsyMessage message);
    }

    public static interface XsyImNotificationInfoProvider {

        public abstract String getDisplayedText(final XsyMessage message);

        public abstract String getLatestText(final XsyMessage message, final int fromUsersNum, int messageNum);

        public abstract String getTitle(final XsyMessage message);

        public abstract int getSmallIcon(final XsyMessage message);

        public abstract Intent getLaunchIntent(final XsyMessage message);
    }

    public static final String TAG = ChatManager.TAG;

    // this is the android.app.Notification's id
    public static int notifyID = 0x155; // start notification id
    public static int foregroundNotifyID = 0x16d;

    public Context appContext;

    public Ringtone ringtone = null;

    /**
     * Set in init to msg_eng or msg_ch. sendNotification indexes 1 to 5 by message type.
     */
    public String[] msgs;
    public long lastNotifiyTime;
    public AudioManager audioManager;
    public Vibrator vibrator;
    /**
     * Null until init, which is why cancelNotificaton checks it.
     */
    public NotificationManager notificationManager = null;
    public EaseNotificationInfoProvider notificationInfoProvider;
    public XsyImNotificationInfoProvider xsyImNotificationInfoProvider;

    public Share2Con mShare2Con;

    /** 英文*/
    public static final String [] msg_eng = { "sent a message", "sent a picture", "sent a voice",
            "sent location message", "sent a video", "sent a file", "%1 contacts sent %2 messages"};
    /** 简体语言*/
    public static final String [] msg_ch = { "发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息",
            "发来一个视频", "发来一个文件", "%1个联系人发来%2条消息"};

    public String packageName;

    /**
     * Distinct senders and the message count gathered while the app is in background;
     * resetNotificationCount clears both.
     */
    public HashSet<String> fromUsers = new HashSet<String>();
    public int notificationNum = 0;

    public Gson mGson;

    public EaseNotifier() {
        mGson = new Gson();
    }

    /**
     * set custom notification info provider
     */
    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider){
        notificationInfoProvider = provider;
    }

    public void setNotificationInfoProvider(XsyImNotificationInfoProvider provider){
        xsyImNotificationInfoProvider = provider;
    }

    /**
     * get the system services and pick the message texts by locale
     */
    public EaseNotifier init(Context context) {
        appContext = context;

        notificationManager = (NotificationManager) appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = appContext.getApplicationInfo().packageName;

        // Any language code other than "zh" gets the English texts.
        if(Locale.getDefault().getLanguage().equals("zh")) {
            this.msgs = msg_ch;
        } else {
            this.msgs = msg_eng;
        }

        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);

        return this;
    }

    /**
     * this function can be override
     */
    public synchronized void onNewMsg(XsyMessage message) {
        // Returns without notifying when notices are off or the current time falls in TimeUtils'
        // active window.
        if (!ChatManager.getInstance().getSettingsProvider().isRNoticeOpen()) {
            return;
        }
        if (TimeUtils.isInActiveWindow()) {
            return;
        }

        // Foreground state is passed on so that sendNotification counts the message only in
        // background.
        if (!isAppRunningForeground(appContext)) {
            sendNotification(message, false);
        }else{
            sendNotification(message, true);
        }

    }

    /**
     * 判断当前应用程序处于前台还是后台
     *
     * @param context the context
     *
     * @return true if is foreground application, else false
     */
    public static boolean isAppRunningForeground(Context context) {
        // 获取ActivityManager
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        try {
            // Finds this app's process by package name and returns true only when its importance
            // is IMPORTANCE_FOREGROUND. A missing entry, a null list or a SecurityException gives
            // false.
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                    if (context.getPackageName().equals(info.processName)) {
                        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears the counters and cancels the notification with id notifyID.
     */
    public void reset() {
        resetNotificationCount();
        cancelNotificaton();
    }

    public void resetNotificationCount() {
        notificationNum = 0;
        fromUsers.clear();
    }

    public void cancelNotificaton() {
        if (notificationManager != null)
            notificationManager.cancel(notifyID);
    }

    /**
     * 发送通知
     *
     * @param list
     * @param isForeground
     */
    public void sendNotification(List<XsyMessage> list,boolean isForeground) {
        // Every message in the batch is counted in background. Only the last one is then shown,
        // with numIncrease false, so it isn't counted twice. For example, three background
        // messages from two senders leave notificationNum at 3 and fromUsers with 2 entries.
        for (XsyMessage msg : list) {
            if (!isForeground) {
                notificationNum++;
                fromUsers.add(msg.getFrom());
            }
        }
        sendNotification(list.get(list.size()-1),isForeground,false);

    }

    public void sendNotification(XsyMessage msg,boolean isForeground) {
        // The single-message path counts the message itself.
        sendNotification(msg,isForeground,true);
    }

    /**
     * build the ticker and title for the message and show the notification
     *
     * @param msg
     * @param isForeground
     * @param numIncrease
     */
    public void sendNotification(XsyMessage msg,boolean isForeground,boolean numIncrease) {
        String from=msg.getFrom();
        try {
            // This "sender " default stays for any type the switch doesn't list.
            String ticker = from + " ";
            switch (msg.getType()){
                case TXT:
                    // Robot messages carry a JSON body, and the ticker becomes the mUrlTitleType
                    // field of the parsed RobotNotice.
                    if("robot".equals(msg.getFrom())){
                        String body=msg.getBody().getBodyOrEmpty();
                        ticker = "" + mGson.fromJson(body,RobotNotice.class).mUrlTitleType;
                    }else{
                        ticker = msg.getBody().getBody();
                    }
                    break;
                case IMAGE:
                    // Other types append the locale text. For example, an image from "u1" gives
                    // "u1 发来一张图片" under a Chinese locale.
                    ticker +=  msgs[1];
                    break;
                case VOICE:
                    ticker +=  msgs[2];
                    break;
                case LOCATION:
                    ticker +=  msgs[3];
                    break;
                case VIDEO:
                    ticker +=  msgs[4];
                    break;
                case FILE:
                    ticker +=  msgs[5];
                    break;
            }

            // The title defaults to the app label and is replaced by the sender nickname when one
            // is present.
            String appname = (String) appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo());
            String senderNickName = msg.getSenderNickName();
            if (!TextUtils.isEmpty(senderNickName)){
                appname=senderNickName;
            }

            String title=appname;
            if(xsyImNotificationInfoProvider != null){
                String displayedText = xsyImNotificationInfoProvider.getDisplayedText(msg);
                title = xsyImNotificationInfoProvider.getTitle(msg);
                // The provider's text replaces the ticker only for non-text messages, so text
                // bodies still show directly. A null provider title falls back to the label or
                // nickname.
                if(displayedText != null && msg.getType() != XsyMessage.Type.TXT){
                    ticker = displayedText;
                }
                if(title == null){
                    title = appname;
                }
            }

            // The ticker fills both text arguments.
            NotificationHelper.getInstance().showNotification(appContext,title,ticker,ticker,true);

            // Counting happens after showing. Because the catch covers the whole body, any
            // exception above skips the count.
            if (!isForeground && numIncrease){
                notificationNum++;
                fromUsers.add(msg.getFrom());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPush(XsyMessage msg,boolean isForeground ,boolean numIncrease){
        if (!ChatManager.getInstance().getSettingsProvider().isRNoticeOpen()) {
            return;
        }
        if (TimeUtils.isInActiveWindow()) {
            return;
        }

        try {
            MessageBody body = msg.getBody();
            // mDigst is passed in the position sendNotification uses for the title, and mTitle in
            // both text positions. showPush never touches the counters.
            mShare2Con = mGson.fromJson(body.getBodyOrEmpty(), Share2Con.class);
            String ticker = mShare2Con.mDigst;
            String title = mShare2Con.mTitle;

            NotificationHelper.getInstance().showNotification(appContext,ticker,title,title,true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
