/*
 * Drives the chat screen's message list by turning a conversation's stored XMPP messages into
 * typed row views. The constructor loads or creates the conversation on an io thread, and then
 * scheduleRefresh posts to a main-looper Handler. The handler runs reloadMessages, which reads the
 * message list off the main thread and swaps in a new messages array on the main thread before
 * notifying the list. getItemViewType sorts each message into one of 33 row kinds, mostly as
 * sent/received pairs. createRow builds the matching BaseConRow subclass and getView binds it.
 * Paging pulls 20 messages per call.
 */
package app.im.conversion.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import app.core.AppState;
import app.core.util.DisplayUtil;

import common.app.im.event.Chat;
import common.app.lg4e.entity.Account;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.chat.view.ChatView;
import app.chat.view.MessageUtils;

import app.debug.log.DebugLog;

import messager.app.R;
import messager.app.im.pojo.NameIco;
import messager.app.im.pojo.RobotNotice;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.fragment.conversion.adapter.view.BaseConRow;
import messager.app.im.ui.fragment.conversion.adapter.view.ConPushAddGroup;
import messager.app.im.ui.fragment.conversion.adapter.view.ConPushType_1;
import messager.app.im.ui.fragment.conversion.adapter.view.ConPushType_2;
import messager.app.im.ui.fragment.conversion.adapter.view.ConPushType_3;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowError;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowFile;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowGoods;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowGoodsLocal;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowGroupAdv;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowImage;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowLocation;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowNotice;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowPush;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowReadPacket;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowText;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowTextShare;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowTransfer;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowVedioCall;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowVideo;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowVoice;
import messager.app.im.ui.fragment.conversion.adapter.view.ConRowVoiceCall;

import xmpp.client.XmppClient;

import org.tigase.messenger.chat.XsyImConversation;
import org.tigase.messenger.chat.XsyMessage;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class ConversationAdapter extends BaseAdapter {

    /**
     * Writes any boxed number as a JSON string and drops a trailing ".0", so 3.0 becomes "3",
     * while 2.5 stays "2.5" and 7 stays "7".
     */
    public static JsonSerializer<Number> numberSerializer = new JsonSerializer<Number>() {
        @Override
        public JsonElement serialize(Number number, Type type, JsonSerializationContext jsonSerializationContext) {
            String numberStr = String.valueOf(number);
            if (numberStr.endsWith(".0")) {
                numberStr = numberStr.substring(0, numberStr.indexOf("."));
            }
            return new JsonPrimitive(numberStr);
        }
    };

    /**
     * The number adapters only affect writing JSON; the fromJson call in getItemViewType reads
     * numbers with Gson's default handling.
     */
    public static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, numberSerializer)
            .registerTypeAdapter(Long.class, numberSerializer)
            .registerTypeAdapter(Float.class, numberSerializer)
            .registerTypeAdapter(Double.class, numberSerializer)
            .create();

    /**
     * Stays null until loadConversation finds or creates it, and remains null if creation throws,
     * so readers check it before use.
     */
    public XsyImConversation conversation;

    /**
     * Pixel widths derived once in the constructor from the screen width; rows read them through
     * the getters below.
     */
    public int imageWidth;
    public int smallImageWidth;

    public ChatView presenter;
    public Chat chat;
    public Activity activity;

    public MessageActionListener listener;
    public ConversationCallback conversationCallback;
    /**
     * Only one of nameIcoMap and nameIco is set by initNameStore: the map for group chats and the
     * single holder otherwise.
     */
    public ArrayMap<String, NameIco> nameIcoMap;
    public NameIco nameIco;
    public ConversionFragment fragment;
    /**
     * Ensures conversationCallback fires only on the first delivered message list.
     */
    public boolean firstLoad = true;

    /**
     * Field initializers, including handler, run before this body, so scheduleRefresh called from
     * loadConversation already has a Handler bound to the constructing thread's looper.
     */
    public ConversationAdapter(ConversionFragment fragment, ChatView presenter, final Chat chat, ConversationCallback conversationCallback) {
        this.fragment = fragment;
        this.chat = chat;
        this.presenter = presenter;
        // Must run after chat is assigned, because it asks MessageUtils whether the chat is a
        // group.
        initNameStore();
        activity = fragment.getActivity();
        this.conversationCallback = conversationCallback;

        // Runs conversation loading on an io thread so the XMPP lookup and any message loading
        // stay off the caller's thread; nothing is emitted and the result is ignored.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                loadConversation();
                // 新对话自动加密提示
                if (conversation != null && !"robot".equals(conversation.getLocalPart()) && conversation.countMessages() <= 0) {
                    // Only sent when the conversation exists, isn't the "robot" one and holds no
                    // messages; the first argument is 1 for group chats and 0 otherwise.
                    presenter.sendVoice(MessageUtils.isGroupChat(ConversationAdapter.this.chat) ? 1 : 0, chat.getFullId(), activity.getString(R.string.message_jiami));
                }
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe();

        initPaths(fragment.getActivity());

        // Despite its name, this value is the screen width; with a width of 1080 it gives
        // smallImageWidth (int) 280.8 = 280 and imageWidth 540.
        float density = DisplayUtil.getScreenWidth(fragment.getActivity());
        smallImageWidth = (int) (0.26f * density);
        imageWidth = (int) (0.5f * density);
    }

    /**
     * The second argument is a list position. The row class is chosen from getItemViewType of that
     * position, and the same number is passed on to the row constructor. Paired cases share a
     * class for the sent and received variants, and any unlisted value, including
     * Integer.MIN_VALUE, yields ConRowError.
     */
    public final BaseConRow createRow(XsyMessage message, int viewType) {
        switch (getItemViewType(viewType)) {
            case 0:
            case 1:
                return new ConRowText(fragment, message, viewType, this);
            case 2:
            case 5:
                return new ConRowImage(fragment, message, viewType, this);
            case 3:
            case 4:
                return new ConRowLocation(fragment, message, viewType, this);
            case 6:
            case 7:
                return new ConRowVoice(fragment, message, viewType, this);
            case 8:
            case 9:
                return new ConRowVideo(fragment, message, viewType, this);
            case 10:
            case 11:
                return new ConRowFile(fragment, message, viewType, this);
            case 12:
            case 13:
                return new ConRowVoiceCall(fragment, message, viewType, this);

            case 14:
            case 15:
                return new ConRowVedioCall(fragment, message, viewType, this);
            case 16:
            case 17:
                return new ConRowTextShare(fragment, message, viewType, this);
            case 18:
            case 19:
                return new ConRowReadPacket(fragment, message, viewType, this);
            case 20:
            case 21:
                return new ConRowTransfer(fragment, message, viewType, this);
            case 22:
                return new ConRowNotice(fragment, message, viewType, this);
            case 23:
                return new ConRowPush(fragment, message, viewType, this);
            case 24:
                return new ConPushType_1(fragment, message, viewType, this);
            case 25:
                return new ConPushType_3(fragment, message, viewType, this);
            case 26:
                return new ConPushType_2(fragment, message, viewType, this);
            case 27:
                return new ConRowGoodsLocal(fragment, message, viewType, this);
            case 28:
            case 29:
                return new ConRowGoods(fragment, message, viewType, this);
            case 30:
                return new ConPushAddGroup(fragment, message, viewType, this);
            case 31:
            case 32:
                return new ConRowGroupAdv(fragment, message, viewType, this);
            default:
                return new ConRowError(fragment, message, viewType, this);
        }
    }

    public Chat getChat() {
        return chat;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public int getCount() {
        // Returns 0 until reloadMessages has delivered its first array.
        return messages != null ? messages.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null rather than throwing; negative positions are not
        // checked.
        return messages != null && position < messages.length ? messages[position] : null;
    }

    /**
     * Replaced as a whole, never edited in place, by reloadMessages on the main thread.
     */
    public XsyMessage[] messages = null;

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest type returned by getItemViewType, which is 32.
        return 33;
    }

    /**
     * Receipts are checked before the message type. Text messages go through robot, share, group
     * advert, goods, local goods, red packet, transfer, voice call, video call and push checks in
     * that order, and the first match wins. Media types map to fixed pairs, and anything else
     * gives Integer.MIN_VALUE.
     */
    @Override
    public int getItemViewType(int position) {
        XsyMessage message = (XsyMessage) getItem(position);
        if (MessageUtils.isReceiptMessage(message)) {
            return 22;
        } else if (message.getType() == XsyMessage.Type.TXT) {
            if (MessageUtils.isRobotMessage(message)) {
                try {
                    String body = message.getBody().getBody();
                    // Parses the robot body as a RobotNotice; its type string picks the push row,
                    // and any type other than the four named ones gives 25.
                    RobotNotice notice = gson.fromJson(body, RobotNotice.class);
                    String type = notice != null ? notice.getType() : null;
                    // A null notice or null type skips the switch, so the message falls through to
                    // the ordinary text checks below.
                    if (type != null) switch (type) {
                        case "ADD_GROUP": {
                            return 30;
                        }
                        case "ADD_GROUP_FAIL": {
                            return 30;
                        }
                        case "ROBOT_NOTICE_TYPE_1": {
                            return 24;
                        }
                        case "ROBOT_NOTICE_TYPE_2": {
                            return 26;
                        }
                        default: {
                            return 25;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    DebugLog.log("logConversionAdapter", Log.getStackTraceString(e));
                }
            }
            if (MessageUtils.isMessageShare(message)) {
                // Pairs do not share one order: share, advert, red packet, transfer and calls put
                // the received variant on the higher number, while goods puts it on 28, the lower
                // one.
                return MessageUtils.isReceived(message) ? 17 : 16;
            }
            if (MessageUtils.isGroupAdvert(message)) {
                return MessageUtils.isReceived(message) ? 32 : 31;
            }
            if (MessageUtils.isGoodsMessage(message)) {
                return MessageUtils.isReceived(message) ? 28 : 29;
            }

            if (MessageUtils.isLocalGoodsMessage(message)) {
                return 27;
            }

            if (MessageUtils.isReadPacketAction(message)) {
                return MessageUtils.isReceived(message) ? 19 : 18;
            }
            if (MessageUtils.isTransferMessage(message)) {
                return MessageUtils.isReceived(message) ? 21 : 20;
            }
            if (MessageUtils.isVoiceCall(message)) {
                return MessageUtils.isReceived(message) ? 13 : 12;
            } else if (MessageUtils.isVideoCall(message)) {
                return MessageUtils.isReceived(message) ? 15 : 14;
            } else if (MessageUtils.isNewPush(message)) {
                return 23;
            }
            // Plain text: 1 when sent by this user, 0 when received.
            return !MessageUtils.isReceived(message) ? 1 : 0;
        }

        if (message.getType() == XsyMessage.Type.IMAGE) {
            // Image is the uneven pair: 2 for sent and 5 for received, which createRow maps to the
            // same class.
            return MessageUtils.isReceived(message) ? 5 : 2;
        }

        if (message.getType() == XsyMessage.Type.LOCATION) {
            return MessageUtils.isReceived(message) ? 4 : 3;
        }

        if (message.getType() == XsyMessage.Type.VOICE) {
            return MessageUtils.isReceived(message) ? 7 : 6;
        }

        if (message.getType() == XsyMessage.Type.VIDEO) {
            return MessageUtils.isReceived(message) ? 9 : 8;
        }

        if (message.getType() == XsyMessage.Type.FILE) {
            return MessageUtils.isReceived(message) ? 11 : 10;
        }

        return Integer.MIN_VALUE;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Rows are created or rebound only when an account is logged in or no recycled view
        // exists; a logged-out session with a recycled view returns it unchanged, still showing
        // its previous message.
        if (isLoggedIn() || convertView == null) {
            XsyMessage message = (XsyMessage) getItem(position);
            if (convertView == null) {
                convertView = createRow(message, position);
            }
            ((BaseConRow) convertView).bindMessage(message, position, listener);
        }
        return convertView;
    }

    public XsyImConversation getConversation() {
        return conversation;
    }


    public ArrayMap<String, NameIco> getNameIcoMap() {
        return nameIcoMap;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getSmallImageWidth() {
        return smallImageWidth;
    }

    // Width of a voice bubble before its length is added: half the small-image width.
    public int getBubbleBaseWidth() {
        return smallImageWidth / 2;
    }

    /**
     * Only valid where nameIco is set, which is one-to-one chats or after setNameIco. Empty icon
     * or name fields are filled from the chat on demand and written back into the shared object,
     * so later callers see the filled values.
     */
    public NameIco getNameIco() {
        if (TextUtils.isEmpty(nameIco.ico)) {
            nameIco.ico = chat.getIco();
        }
        if (TextUtils.isEmpty(nameIco.name)) {
            nameIco.name = chat.getTitle();
        }
        return nameIco;
    }

    public ChatView getPresenter() {
        return presenter;
    }

    /**
     * Builds three storage path strings under the app's files directory; nothing is stored or
     * returned.
     */
    public final void initPaths(Context context) {
        String imgPath = context.getFilesDir() + "/chat/image/";
        String audioPath = context.getFilesDir() + "/chat/audio/";
        String videoPath = context.getFilesDir() + "/chat/video";
    }


    public void initNameStore() {
        if (MessageUtils.isGroupChat(chat)) {
            nameIcoMap = new ArrayMap<>();
        } else {
            nameIco = new NameIco();
        }
    }


    /**
     * Looks up the conversation by the chat's full id and, if that fails, creates one typed as
     * GroupChat or Chat; a JaxmppException leaves it null and ends the method early.
     */
    public void loadConversation() {
        conversation = XmppClient.getInstance().getChatManager().getConversation(chat.getFullId());
        if (conversation == null) {
            XsyImConversation.EMConversationType conversationType;
            if (MessageUtils.isGroupChat(chat))
                conversationType = XsyImConversation.EMConversationType.GroupChat;
            else
                conversationType = XsyImConversation.EMConversationType.Chat;

            try {
                conversation = XmppClient.getInstance().getChatManager().getOrCreateConversation(chat.getFullId(), conversationType, true);
            } catch (JaxmppException e) {
                e.printStackTrace();
            }
        }

        if (conversation == null)
            return;
        // The group flag is set from chat.getCount() == 1, not from the conversation type chosen
        // above.
        conversation.setGroup(chat.getCount() == 1);
        List<XsyMessage> msgs = conversation.getMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Fetches a page only when fewer than 20 messages are in memory and storage holds more.
        // With 5 in memory and 100 stored, it loads 20 anchored on the first in-memory message's
        // id; with none in memory the anchor is null.
        if (msgCount < conversation.countMessages() && msgCount < 20) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMessages(msgId, 20);
        }
        // Always queues a refresh, even when no page was loaded, so the list reflects what is in
        // memory.
        scheduleRefresh();
    }

    /**
     * Reports more history only for group conversations; one-to-one chats and a missing
     * conversation give false.
     */
    public boolean hasMore() {
        if (conversation == null) {
            return false;
        } else {
            if (conversation.isGroupType()) {
                return true;
            }
        }
        return false;
    }

    public boolean isLoggedIn() {
        Account account = AppState.getInstance().getAccount();
        // Counts as logged in only when an account exists with both a non-empty user name and a
        // non-empty access token.
        return account != null && !TextUtils.isEmpty(account.userName) && !TextUtils.isEmpty(account.accessToken);

    }


    /**
     * Pages 20 more anchored on the conversation's last message id, but only when the list already
     * shows at least one item; the refresh is queued either way.
     */
    public void loadMore() {
        if (getItem(0) != null) {
            String msgId = conversation.getLastMessage().getMsgId();
            conversation.loadMessages(msgId, 20);
        }
        scheduleRefresh();
    }

    /**
     * The synchronized lock covers only building the subscription; reading happens on an io thread
     * and the array swap on the main thread. A null conversation emits nothing, so nothing is
     * updated.
     */
    public final synchronized void reloadMessages() {
        Observable.create(new ObservableOnSubscribe<List<XsyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyMessage>> emitter) throws Exception {
                if (conversation == null) {
                    return;
                }
                List<XsyMessage> xsyMessageList = conversation.getMessages();
                if (xsyMessageList == null) {
                    xsyMessageList = new ArrayList<>();
                }
                emitter.onNext(xsyMessageList);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(list -> {
            if (firstLoad) {
                firstLoad = false;
                conversationCallback.onConversationLoaded(conversation);
            }
            // Reads are always from the newest array, because getCount and getItem index it
            // directly and it is replaced before notifyDataSetChanged.
            messages = list.toArray(new XsyMessage[list.size()]);

            // Read receipts go out each time a fresh list is shown, after the array swap and
            // before the list redraws.
            conversation.sendReadReceipts();

            notifyDataSetChanged();
        });
    }

    private final static int REFRESH_MGS = 2;

    /**
     * Merges bursts of requests: three calls before the handler runs cause one reload, because a
     * second message is not queued while one is pending.
     */
    public void scheduleRefresh() {
        if (!handler.hasMessages(REFRESH_MGS)) {
            handler.sendEmptyMessage(REFRESH_MGS);
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter; reloadMessages is always started from that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_MGS) {
                reloadMessages();
            }
        }
    };

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    public void setNameIco(NameIco nameIco) {
        this.nameIco = nameIco;
    }

    /**
     * Handed to each row in bindMessage, so rows report avatar, link, click and long-click events
     * and ask whether a message may be recalled.
     */
    public interface MessageActionListener {
        void onAvatarClick(String userId);

        void onLinkClick(String link);

        void onMessageClick(XsyMessage message, int position);

        void onMessageLongClick(XsyMessage message, int position);

        boolean canRecall(XsyMessage message);
    }

    /**
     * Called once, on the first list delivered to the main thread, with the loaded conversation.
     */
    public interface ConversationCallback {
        void onConversationLoaded(XsyImConversation conversation);
    }
}
