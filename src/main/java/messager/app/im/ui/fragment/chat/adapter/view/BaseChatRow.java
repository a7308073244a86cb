package messager.app.im.ui.fragment.chat.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Date;
import java.util.Locale;

import app.chat.view.MessageUtils;
import app.core.ui.base.BaseFragment;
import app.core.util.DateUtils;
import app.im.data.ImDataRepository;
import app.media.ImageLoadUtils;
import app.util.EmojiTextFormatter;
import messager.app.R;
import messager.app.im.pojo.EaseNotifier;
import messager.app.im.pojo.NameIco;
import messager.app.im.pojo.RobotNotice;
import messager.app.im.ui.fragment.chat.conversation.adapter.ChatConversationAdapter;
import messager.app.im.ui.fragment.chat.pojo.ConversionEntity;

import org.tigase.messenger.chat.XsyImConversation;
import org.tigase.messenger.chat.XsyMessage;

/**
 * One row of the conversation list: avatar, name, last message, its time and the unread count.
 * Subclasses give the layout and look up the name and avatar of the conversation's peer.
 * The layout needs the ids chat_row_avatar (ImageView), chat_row_name, chat_row_message,
 * chat_row_time and chat_row_unread (TextViews).
 */
public abstract class BaseChatRow extends LinearLayout {

    public static Gson gson = new Gson();

    public BaseFragment fragment;
    public Context context;
    public ChatConversationAdapter adapter;
    public ConversionEntity entity;
    public int position;
    public ImDataRepository repository;

    public ImageView ivAvatar;
    public TextView tvName;
    public TextView tvMessage;
    public TextView tvTime;
    public TextView tvUnread;

    public BaseChatRow(BaseFragment fragment, ConversionEntity entity, int position, ChatConversationAdapter adapter) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.entity = entity;
        this.position = position;
        this.adapter = adapter;
        repository = ImDataRepository.getInstance();
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        ivAvatar = findViewById(R.id.chat_row_avatar);
        tvName = findViewById(R.id.chat_row_name);
        tvMessage = findViewById(R.id.chat_row_message);
        tvTime = findViewById(R.id.chat_row_time);
        tvUnread = findViewById(R.id.chat_row_unread);
    }

    public abstract int getLayoutId();

    /**
     * Starts the lookup of the name and avatar of localPart; the result goes to onNameIcoLoaded.
     */
    public abstract void loadNameIco(String localPart);

    public void bind(ConversionEntity entity, int position) {
        this.entity = entity;
        this.position = position;
        XsyImConversation conversation = entity.mConversation;
        String localPart = conversation.getLocalPart();

        // The name view's tag says which conversation the row shows, so late lookups for a
        // previous conversation are dropped.
        tvName.setTag(localPart);
        NameIco cached = adapter.getNameIcons().get(localPart);
        if (cached != null) {
            showNameIco(cached);
        } else {
            tvName.setText(localPart);
            ivAvatar.setImageResource(R.drawable.ic_head);
            loadNameIco(localPart);
        }

        XsyMessage last = conversation.getLastMessage();
        if (last == null) {
            tvMessage.setTag(null);
            tvMessage.setText("");
            tvTime.setText("");
        } else {
            tvTime.setText(DateUtils.formatSmartTime(new Date(last.getMsgTime())));
            showLastMessage(last);
        }

        int unread = conversation.getUnreadCount(0);
        tvUnread.setVisibility(unread > 0 ? VISIBLE : GONE);
        tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    public final void showNameIco(NameIco nameIco) {
        entity.mName = nameIco.name;
        entity.mIco = nameIco.ico;
        tvName.setText(nameIco.name);
        ImageLoadUtils.loadHeadImage(context, nameIco.ico, ivAvatar);
    }

    /**
     * Caches the result for the adapter and shows it if the row still shows localPart.
     */
    public final void onNameIcoLoaded(String localPart, String name, String ico) {
        NameIco nameIco = new NameIco();
        nameIco.name = TextUtils.isEmpty(name) ? localPart : name;
        nameIco.ico = ico;
        adapter.getNameIcons().put(localPart, nameIco);
        if (localPart.equals(tvName.getTag())) {
            bind(entity, position);   // the name, and a digest that names the peer
        }
    }

    public final void showLastMessage(XsyMessage last) {
        if (MessageUtils.isRevokeAction(last)) {
            // The presenter writes "<name> recalled a message" once it knows the sender's name.
            tvMessage.setText("");
            tvMessage.setTag(last.getFrom());
            adapter.getRowListener().showName(last.getFrom(), tvMessage, adapter.getNameIcons());
            return;
        }
        tvMessage.setTag(null);
        tvMessage.setText(digest(last));
    }

    /**
     * Text of the last message, or the notifier's phrase for its kind ("sent a picture", ...).
     */
    public final CharSequence digest(XsyMessage message) {
        String[] texts = Locale.getDefault().getLanguage().equals("zh") ? EaseNotifier.msg_ch : EaseNotifier.msg_eng;
        switch (message.getType()) {
            case TXT:
                String body = message.getBody().getBodyOrEmpty();
                if (MessageUtils.isFocusMessage(message) && !MessageUtils.isReceived(message)) {
                    // as ConRowNotice reads the notice one sent: "You added <name> as a friend"
                    return String.format(context.getString(R.string.addfriends_some_one), tvName.getText());
                }
                if (MessageUtils.isRobotMessage(message)) {
                    try {
                        RobotNotice notice = gson.fromJson(body, RobotNotice.class);
                        if (notice != null && !TextUtils.isEmpty(notice.mUrlTitleType)) {
                            return notice.mUrlTitleType;
                        }
                    } catch (Exception e) {
                        // not a notice: shown as plain text below
                    }
                }
                return EmojiTextFormatter.format(1, context.getApplicationContext(), tvMessage.getTextSize(), body);
            case IMAGE:
                return texts[1];
            case VOICE:
                return texts[2];
            case LOCATION:
                return texts[3];
            case VIDEO:
                return texts[4];
            case FILE:
                return texts[5];
            default:
                return texts[0];
        }
    }
}
