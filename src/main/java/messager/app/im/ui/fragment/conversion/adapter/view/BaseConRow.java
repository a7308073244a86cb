/*
 * Provides the abstract base for one row of a conversation list that shows a single XsyMessage. It
 * builds the parts every row shares: timestamp, sender avatar and name, the outgoing send-status
 * views, and click handling, while subclasses inflate their own layout and fill in the content.
 * The constructor runs initViews, which inflates the subclass layout, looks up the shared views
 * and then calls the subclass's findViews. Each bindMessage call swaps in a new message and
 * position, takes the presenter and name/icon data from the adapter, and then runs
 * updateSendStatus, fillContent and bindClickListeners in that order. A shared static Gson with a
 * custom number serializer is used by subclasses to read and write JSON message bodies.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import common.app.base.base.BaseActivity;
import common.app.lg4e.entity.Account;

import app.media.ImageLoadUtils;
import app.core.ui.base.BaseFragment;
import app.core.util.DateUtils;
import app.core.util.ImageLoader;

import app.im.data.ImDataRepository;
import app.chat.view.ChatView;
import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;

import java.lang.reflect.Type;
import java.util.Date;

import messager.app.R;
import messager.app.im.pojo.NameIco;
import messager.app.im.ui.view.bubble.BubbleLayout;

import org.tigase.messenger.chat.XsyMessage;

import xmpp.client.LoginCallback;
import xmpp.client.XmppClient;

public abstract class BaseConRow extends LinearLayout {

    public BaseFragment host;
    public Context context;
    public BaseActivity activity;

    public ConversationAdapter adapter;
    public int position;
    public XsyMessage message;
    public LayoutInflater inflater;

    public ConversationAdapter.MessageActionListener clickListener; //消息点击监听

    public ImDataRepository userManager;
    /**
     * Sender-keyed cache of names and icons, taken from the adapter in bindMessage only when
     * adapter.hasMore() is true. Otherwise nameIco holds the single name and icon used for every
     * received message.
     */
    public ArrayMap<String, NameIco> nameIcoMap;
    public NameIco nameIco;
    /**
     * Presenter from the adapter. On a cache miss it fills the name and avatar views for a sender.
     */
    public ChatView groupHelper;
    /**
     * Created lazily in ensureSendCallback and then reused for every message this row is bound to.
     */
    public LoginCallback sendCallback;
    public static JsonSerializer<Number> numberSerializer = new JsonSerializer<Number>() {
        //整数序列化时去掉末尾的 ".0"
        @Override
        public JsonElement serialize(Number value, Type typeOfSrc, JsonSerializationContext context) {
            // For example, Integer 5 gives "5", Double 5.0 gives "5.0" trimmed at the first dot to
            // "5", and Double 5.5 stays "5.5". The result is a JSON string primitive, so the value
            // is written in quotes.
            String doubleValue = String.valueOf(value);
            if (doubleValue.endsWith(".0")) {
                doubleValue = doubleValue.substring(0, doubleValue.indexOf("."));
            }
            return new JsonPrimitive(doubleValue);
        }
    };
    /**
     * Shared by every row. The serializer is registered for the boxed Integer, Long, Float and
     * Double types.
     */
    public static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, numberSerializer)
            .registerTypeAdapter(Long.class, numberSerializer)
            .registerTypeAdapter(Float.class, numberSerializer)
            .registerTypeAdapter(Double.class, numberSerializer)
            .create();

    // 时间戳
    public TextView tvTimestamp;
    // 显示头像的
    public ImageView ivUserHead;
    // 用户昵称
    public TextView tvUserName;

    /**
     * The fragment must be a BaseFragment and its activity a BaseActivity, or these casts throw.
     * initViews runs inside this constructor, before subclass field initializers run. So findViews
     * cannot use such fields, and a field it assigns must have no initializer, or the initializer
     * would overwrite it.
     */
    public BaseConRow(Fragment fragment, XsyMessage msg, int position, ConversationAdapter adapter) {
        super(fragment.getContext());
        this.host = (BaseFragment) fragment;
        this.context = fragment.getContext();
        this.activity = (BaseActivity) fragment.getActivity();
        this.message = msg;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(fragment.getContext());
        userManager = ImDataRepository.getInstance();
        initViews();
    }

    //更新时间控件
    public void updateTimestamp() {
        // The first row always shows its time. Later rows compare with the previous adapter item,
        // so a message close in time to the one before it hides its timestamp.
        if (0 == position) {
            tvTimestamp.setText(DateUtils.formatSmartTime(new Date(message.getMsgTime())));
            tvTimestamp.setVisibility(VISIBLE);
        } else {
            // Assumes every adapter item is an XsyMessage.
            XsyMessage lastMsg = (XsyMessage) adapter.getItem(position - 1);
            long lastTime = lastMsg.getMsgTime();
            if (DateUtils.isCloseTo(message.getMsgTime(), lastTime)) {
                tvTimestamp.setVisibility(GONE);
            } else {
                tvTimestamp.setText(DateUtils.formatSmartTime(new Date(message.getMsgTime())));
                tvTimestamp.setVisibility(VISIBLE);
            }
        }
    }

    // 消息发送状态
    public TextView tvExtra;
    public TextView tvSendStatus;
    public ImageView ivMsgStatus;
    public BubbleLayout bubbleLayout;
    public ProgressBar pbSending;


    /**
     * The name view is hidden on every path. Only its text, tag and the avatar change.
     */
    public final void updateSenderInfo() {
        if (MessageUtils.isReceived(message)) {
            if (adapter.hasMore()) {
                boolean hasCache = true;
                // On a hit, the cached icon and name for the sender address are applied directly.
                if (nameIcoMap.containsKey(message.getFrom())) {
                    NameIco nameIco = nameIcoMap.get(message.getFrom());
                    updateAvatarAndName(nameIco.ico, nameIco.name);
                } else {
                    //没有头像, 昵称缓存, 用默认头像 id 填充
                    hasCache = false;
                }
                if (!hasCache) {
                    // The tag records the sender already handed to groupHelper. Rebinding the same
                    // sender therefore skips the placeholder text, the default head and the
                    // repeated lookup.
                    if (!message.getFrom().equals(tvUserName.getTag())) { //还没有做过修改
                        tvUserName.setText(String.format(
                                MessageUtils.getString(R.string.con_chat_name),
                                message.getMsgId()));
                        tvUserName.setTag(message.getFrom());
                        ivUserHead.setImageResource(R.drawable.ic_head);
                        groupHelper.bindMessageView(tvUserName, ivUserHead, message, nameIcoMap);
                    }
                }
                tvUserName.setVisibility(View.GONE);
            } else {
                // Relies on bindMessage having taken nameIco from the adapter for this
                // single-sender case.
                updateAvatarAndName(nameIco.ico, nameIco.name);
                tvUserName.setVisibility(View.GONE);
            }
        } else {
            //当前登录账号
            Account account = MessageUtils.getAccount();
            // With no logged-in account the method returns and leaves the avatar and name as they
            // were.
            if (null != account) {
                updateAvatarAndName(account.ico, account.nickName);
            } else {
                return;
            }
            tvUserName.setVisibility(View.GONE);
        }
    }

    public final void initViews() {
        // Inflation must come first so the findViewById calls below can find the layout's views.
        inflateLayout();
        tvTimestamp = (TextView) findViewById(R.id.con_timestamp);
        tvUserName = (TextView) findViewById(R.id.con_userid);
        ivUserHead = (ImageView) findViewById(R.id.con_userhead);


        //消息状态
        if (!MessageUtils.isReceived(message) && !MessageUtils.isNewPush(message)) {
            tvSendStatus = (TextView) findViewById(R.id.send_status);
            ivMsgStatus = (ImageView) findViewById(R.id.msg_status);
            pbSending = (ProgressBar) findViewById(R.id.con_pb_sending);
        }
        findViews();
    }

    public abstract void findViews();

    public abstract void inflateLayout();

    public final void updateAvatarAndName(String avatar, String name) {
        // Received messages from a robot or self get the fixed robot icon instead of the remote
        // avatar.
        if (MessageUtils.isFromRobotOrSelf(message) && MessageUtils.isReceived(message)) {
            //头像
            ImageLoader.loadResourceImage(context, R.drawable.robot_notice_ico, ivUserHead);
        } else {
            ImageLoadUtils.loadHeadImage(context, avatar, ivUserHead);
        }
        //昵称
        if (null == tvUserName) {
            return;
        }
        // A null or empty name clears the text. Otherwise a colon is appended, so "abc" shows as
        // "abc:".
        if (TextUtils.isEmpty(name)) {
            tvUserName.setText("");
        } else {
            tvUserName.setText(name + ":");
        }
    }

    public final void bindClickListeners() {
        if (bubbleLayout != null) {
            // A click opens the content only when a listener exists and it reports that the
            // message cannot be recalled.
            bubbleLayout.setOnClickListener(v -> {
                if (clickListener != null) {
                    if (!clickListener.canRecall(message)) {
                        // The listeners read the message and position fields when they fire, so
                        // they act on the latest message bound to this row.
                        onContentClick();
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onMessageClick(message, position);
                }
                // Returning true consumes the long press so no click follows it.
                return true;
            });
        }
        if (ivMsgStatus != null) {
            ivMsgStatus.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onMessageLongClick(message, position);
                }
            });
        }
        if (ivUserHead != null) {
            if (!MessageUtils.isReceived(message)) {
                // Avatar actions are the last step, so these early returns skip only them.
                // Outgoing and robot messages get no avatar listeners here.
                return;
            }
            if (MessageUtils.isRobotMessage(message)) {
                return;
            }
            ivUserHead.setOnClickListener(v -> {
                if (clickListener != null) {
                    if (message.getDirect() == XsyMessage.Direct.SEND) {
                        clickListener.onAvatarClick(XmppClient.getInstance().getUsername());
                    } else {
                        clickListener.onAvatarClick(message.getFrom());
                    }
                }
            });
            ivUserHead.setOnLongClickListener(v -> {
                if (clickListener != null) {
                    if (message.getDirect() == XsyMessage.Direct.SEND) {
                        clickListener.onLinkClick(XmppClient.getInstance().getUsername());
                    } else {
                        clickListener.onLinkClick(message.getFrom());
                    }
                    return true;
                }
                // Without a listener the long press is not consumed.
                return false;
            });
        }
    }

    public abstract void onContentClick();

    /**
     * The callback is built once, but it is attached to the current message on every call. A
     * rebound row therefore moves its callback to the new message.
     */
    public void ensureSendCallback() {
        if (null == sendCallback) {
            // 发送状态回调
            sendCallback = new LoginCallback() {
                @Override
                public void onError(int errorCode, String error) {
                    // onSendFailed switches to the UI thread itself. onSendDone in onSuccess runs
                    // on whichever thread calls the callback.
                    onSendFailed(errorCode, error);
                }

                @Override
                public void onSuccess() {
                    onSendDone();
                }

                @Override
                public void onStatus(final int type, final String message) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
            };
        }
        message.setMessageStatusCallback(sendCallback);
    }

    /**
     * 把消息状态,翻译成相应的 UI
     */
    public final void updateSendStatus() {
        // 时间戳
        if (null != tvTimestamp) {
            updateTimestamp();
        }

        // 发送者头像昵称
        if (!MessageUtils.isReceiptMessage(message) && !MessageUtils.isRobotMessage(message) && !MessageUtils.isLocalProductType(message)) {
            // Receipt, robot and local product messages keep whatever sender views their layout
            // shows.
            updateSenderInfo();
        }
        if (MessageUtils.isReceived(message)) {
            message.isUnread();
        }

        if (MessageUtils.isReceived(message)) {
            // Received messages have no status views, so there is nothing more to update.
            return;
        }
        if (MessageUtils.isReceiptMessage(message) || MessageUtils.isNewPush(message) || MessageUtils.isLocalProductType(message)) {
            // Receipt, push and local product messages also carry no send status. The code below
            // needs tvSendStatus and ivMsgStatus, which initViews finds only for outgoing,
            // non-push rows.
            return;
        }

        tvSendStatus.setVisibility(GONE);
        // Defaults before the status switch: with hasMore() both the status icon and the spinner
        // are hidden, otherwise both are shown. A non-SEND message keeps these defaults.
        ivMsgStatus.setVisibility(adapter.hasMore() ? GONE : VISIBLE);
        if (null != pbSending) {
            pbSending.setVisibility(adapter.hasMore() ? GONE : VISIBLE);
        }

        // 只处理发送的消息
        if (message.getDirect() != XsyMessage.Direct.SEND) {
            return;
        }
        if (MessageUtils.isRobotMessage(message)) {
            return;
        }
        // The callback is attached before the status is read so later status changes reach this
        // row.
        ensureSendCallback();

        // CREATE and FAIL show the status icon without the spinner, SUCCESS hides both, and
        // INPROGRESS shows only the spinner. Any other status keeps the defaults set above.
        switch (message.getStatus()) {
            case CREATE:
                if (null != pbSending) {
                    pbSending.setVisibility(GONE);
                }
                ivMsgStatus.setVisibility(VISIBLE);
                break;
            case FAIL:
                if (null != pbSending) {
                    pbSending.setVisibility(GONE);
                }
                ivMsgStatus.setVisibility(VISIBLE);
                break;
            case SUCCESS:
                if (null != pbSending) {
                    pbSending.setVisibility(GONE);
                }
                ivMsgStatus.setVisibility(GONE);
                break;
            case INPROGRESS:
                if (null != pbSending) {
                    pbSending.setVisibility(VISIBLE);
                }
                ivMsgStatus.setVisibility(GONE);
                break;
        }
    }


    // 填充消息内容
    public abstract void fillContent();

    // 发送后的回调，都要更新发送后的状态
    public abstract void onSendDone();

    /**
     * 单条消息绑定
     *
     * @param msg      消息
     * @param position 位置
     */
    public void bindMessage(XsyMessage msg, int position, ConversationAdapter.MessageActionListener listener) {
        // Read-packet handling runs before the fields are replaced, using the incoming message.
        if (MessageUtils.isReadPacketAction(msg)) {
            MessageUtils.confirmReadPacket(msg);
        }
        // A returned read packet is handled only when it came from the logged-in user's own
        // username.
        if (MessageUtils.isReadPacketBack(msg) && MessageUtils.isPackFrom(msg, XmppClient.getInstance().getUsername())) {
            MessageUtils.handleReadPacket(msg);
        }
        this.message = msg;
        this.position = position;
        this.clickListener = listener;
        //直接从适配器中取
        if (null != adapter) {
            groupHelper = adapter.getPresenter();
            if (adapter.hasMore()) {
                nameIcoMap = adapter.getNameIcoMap();
            } else {
                nameIco = adapter.getNameIco();
            }
        }
        // Runs after the adapter data is loaded because updateSenderInfo reads nameIcoMap, nameIco
        // and groupHelper.
        updateSendStatus();

        fillContent();
        bindClickListeners();

    }

    public void onSendFailed(final int code, final String errorMessage) {
        // Shows a toast on the UI thread. Code 501 picks the invalid-content text, 602 picks the
        // not-in-group text, and any other code picks the connection-failure text, each prefixed
        // by the send_fail text. Then onSendDone runs.
        activity.runOnUiThread(() -> {
            String message;
            if (code == 501) {
                message = MessageUtils.getString(R.string.send_fail) + MessageUtils.getString(R.string.error_send_invalid_content);
            } else if (code == 602) {
                message = MessageUtils.getString(R.string.send_fail) + MessageUtils.getString(R.string.error_send_not_in_the_group);
            } else {
                message = MessageUtils.getString(R.string.send_fail) + MessageUtils.getString(R.string.connect_failuer_toast);
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            onSendDone();
        });
    }
}
