/*
 * Handles broadcasts from the JPush SDK. onReceive logs all extras through describeBundle, then
 * dispatches on the action. Only custom messages are acted on, through handleCustomMessage;
 * registration, notification, rich-push and connection events are only logged. When the extras
 * JSON has type "100", the pushed text becomes a received text message from "robot". That message
 * is stored with the XMPP chat manager, shown by the ChatManager notifier, and content observers
 * for "robot" are notified. Exceptions are caught in onReceive so a malformed push stays inside
 * this receiver.
 */
package messager.app.im.model.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import app.core.AppHolder;
import app.core.util.Logger;

import java.util.Iterator;

import app.chat.ChatManager;

import xmpp.client.XmppClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Re-fetched at the start of every onReceive, before handleCustomMessage uses its notifier.
     */
    public ChatManager messageManager;

    /**
     * Shared Gson instance that maps the extras JSON onto PushExtras.
     */
    public Gson gson=new Gson();

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            messageManager = ChatManager.getInstance();
            Bundle bundle = intent.getExtras();
            // describeBundle runs before any action check, so a null extras bundle throws here and
            // lands in the catch below.
            Logger.debug("PushReceiver","[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + PushReceiver.describeBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logger.debug("PushReceiver","[MyReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.debug("PushReceiver","[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                handleCustomMessage(context,bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Logger.debug("PushReceiver","[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Logger.debug("PushReceiver","[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Logger.debug("PushReceiver","[MyReceiver] 用户点击打开了通知");
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Logger.debug("PushReceiver","[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            }else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){
                // Read from the intent directly; it defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w("PushReceiver", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Logger.debug("PushReceiver","[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            // Any failure while parsing or handling the message is logged together with the
            // action.
            Log.e("PushReceiver", "[MyReceiver] onReceive failed - " + intent.getAction(), e);
        }
    }

    // 打印所有的 intent extra 数据
    public static String describeBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per bundle key, using the getter that fits the
        // key: int for the notification id, boolean for the connection flag, and one line per JSON
        // field for the extra JSON string.
        StringBuilder sb = new StringBuilder();
        Iterator it = bundle.keySet().iterator();
        String key;
        while (it.hasNext()) {
            key= (String) it.next();
            if(key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)){
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else if(key.equals(JPushInterface.EXTRA_EXTRA)){
                // An empty extra JSON adds no line, and the loop moves on to the next key.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.debug("PushReceiver","This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> jsonKeys =  json.keys();

                    while (jsonKeys.hasNext()) {
                        String myKey = jsonKeys.next().toString();
                        // Each JSON field gets its own line that still names the outer bundle key.
                        // For example, extras {"type":"100"} give "key:<extra key>, value: [type -
                        // 100]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Invalid JSON leaves this key out of the output, but iteration continues with
                    // the other keys.
                    Log.e("PushReceiver","Get message extra JSON error!");
                }

            }else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Returns true for null, empty or whitespace-only input. For example, "  " gives true and " a
     * " gives false.
     */
    public static boolean isBlank(String s) {
        if (null == s) { return true;}
        if (0 == s.length()) { return true; }
        if (0 == s.trim().length()) {return true;}
        return false;
    }

    public final void notifyMessageChanged(String from){
        // Notifies observers of the message URI with the sender id appended as the last path
        // segment, so watchers of that sender's messages are told to refresh.
        Uri emailUri=Uri.withAppendedPath(Uri.parse("content://notify.provider.example/msg/id"), from);
        AppHolder.getApplication().getContentResolver().notifyChange(emailUri, null);
    }


    public final void handleCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Filled with the message and, when the extras parse to a non-empty JSON object, the raw
        // extras text; this method does not send the intent anywhere.
        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", message);
        // Extras that are not valid JSON are ignored here, so the "extras" entry is simply left
        // out.
        if (!isBlank(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (extraJson.length() > 0) {
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {

            }
        }
        // Null or empty extras give a null result, which the check below handles; text that isn't
        // JSON throws and is caught in onReceive.
        PushExtras ex=gson.fromJson(extras,PushExtras.class);
        Logger.debug("PushReceiver",extras+"=========\t"+String.valueOf(ex)+"=====\t"+message);
        // Only type "100" is turned into a chat message. Its body is the raw pushed text, which
        // showPush later parses as a Share2Con JSON.
        if(ex != null && TextUtils.equals("100",ex.type)){
            //robot消息
            XsyMessage finalMessage = XsyMessage.createReceivedMessage(XsyMessage.Type.TXT);
            finalMessage.setBody(new MessageBody(message));
            finalMessage.putAttribute("MSG_TYPE", "NEW_PUSH");

            finalMessage.setChatType(XsyMessage.ChatType.Chat);
            finalMessage.setFrom("robot");

            // Addressed to the logged-in XMPP user, so it lands in that user's conversation with
            // "robot".
            finalMessage.setTo(XmppClient.getInstance().getUsername());

            // Order: the message is stored first, then shown with isForeground and numIncrease
            // both false, then observers of the "robot" URI are notified.
            XmppClient.getInstance().getChatManager().addMessage(finalMessage);
            //系统推送
            messageManager.getNotifier().showPush(finalMessage,false,false);
            notifyMessageChanged("robot");
        }
    }


    /**
     * Gson target for the push extras. Only "type" is mapped; other JSON fields are ignored.
     */
    public class PushExtras{
        public String type;//消息类型:100为机器人

        @Override
        public String toString() {
            return "PushExtras{" +
                    "type='" + type + '\'' +
                    '}';
        }
    }
}
