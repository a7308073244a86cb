/*
 * Renders a conversation's system notices into one notification text view: mute and unmute, group
 * invites and their confirmation, red packet returns, group creation, revoked messages, renames,
 * local notices, and follow or friend notices. fillContent tests the message against a fixed
 * sequence of MessageUtils predicates and hands it to the handler of the first match, so
 * reordering the tests changes which handler wins when several match. Many handlers branch on
 * adapter.hasMore() and read sender names from the adapter's NameIco map. Missing names are
 * fetched asynchronously through userManager, cached in that map, and written only if the row
 * still shows the same message.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import common.app.im.event.Chat;
import common.app.im.model.entity.Friends;
import common.app.im.model.entity.GroupMember;
import common.app.lg4e.entity.Account;

import app.core.AppHolder;
import app.core.AppState;
import app.core.util.SpannableUtils;
import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;
import app.ui.loading.ErrorSubscriber;

import java.util.regex.Pattern;

import messager.app.R;
import messager.app.im.pojo.NameIco;
import messager.app.im.ui.fragment.addfriends.AddFriendsFragment;
import messager.app.im.ui.fragment.conversion.ConversionFragment;

import xmpp.client.XmppClient;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyImConversation;
import org.tigase.messenger.chat.XsyMessage;

public class ConRowNotice extends BaseConRow {

    /**
     * Container of noticeText. Handlers set it to GONE to hide the notice entirely, and
     * fillContent makes it visible again for every message.
     */
    public LinearLayout noticeParent;
    public TextView noticeText;

    public ConRowNotice(Fragment fragment, XsyMessage message, int position, ConversationAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    /**
     * 红包退回提示
     */
    public final void showRedPacketBack() {
        // Text is written only when adapter.hasMore() is false. A received message shows the
        // formatted string with the adapter's NameIco name; a sent one shows its own body. Both
        // highlight the last three characters through showHighlightedNotice.
        if (noticeParent != null) {
            noticeParent.setVisibility(View.VISIBLE);
        }
        if (!adapter.hasMore()) {
            noticeParent.setVisibility(View.VISIBLE);
            if (MessageUtils.isReceived(message)) {
                showHighlightedNotice(String.format(activity.getString(R.string.read_packet_back_fangxing), adapter.getNameIco().name),true);
            } else {
               showHighlightedNotice(message.getBody().getBodyOrEmpty(),false);
            }
        }
    }

    /**
     * 禁言提示
     */
    public final void showSpeakingStatus() {
        // Clearing the drawables removes any icon a previous message left on this recycled view.
        // The text changes only when hasMore() is true; otherwise the view keeps its previous
        // text.
        noticeText.setCompoundDrawables(null, null, null, null);
        if (adapter.hasMore()) {
            if (MessageUtils.isReceived(message)) {
                noticeText.setText(activity.getString(R.string.group_speak_ing));
            } else {
                noticeText.setText(activity.getString(R.string.group_speak_ing));
            }
        }

    }

    /**
     * 解除禁言提示
     */
    public final void showSpeakEndedStatus() {
        // Follows showSpeakingStatus exactly, using the unmute string.
        noticeText.setCompoundDrawables(null, null, null, null);
        if (adapter.hasMore()) {
            if (MessageUtils.isReceived(message)) {
                noticeText.setText(activity.getString(R.string.group_speak_jie_yes));
            } else {
                noticeText.setText(activity.getString(R.string.group_speak_jie_yes));
            }
        }
    }

    /**
     * Three outcomes. When the current user sent the invite, it shows as plain text. When the
     * GROUP_INVITE_OWNER attribute equals the current username, the body gets a clickable
     * unconfirmed hint. For anyone else the whole notice is hidden. The sender check comes first,
     * so an owner who also sent the invite sees plain text.
     */
    public final void showInviteConfirm() {
        String myJid = XmppClient.getInstance().getUsername();
        String from = message.getFrom();
        boolean ownerIsMe = message.getAttributeOrDefault("GROUP_INVITE_OWNER", "").equals(XmppClient.getInstance().getUsername());
        if (myJid.equals(from)) {
            showPlainText();
            noticeParent.setVisibility(View.VISIBLE);
        } else if (ownerIsMe) {
            noticeParent.setVisibility(View.VISIBLE);
            appendConfirmHint("," + MessageUtils.getString(R.string.weiqueren));
        } else {
            noticeParent.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same clickable span as the pending case. The click handler still checks the
     * timeout, the invite id and the owner before acting.
     */
    public final void showConfirmedText() {
        appendConfirmHint(",已确认");
    }

    public final void showRevokeMessage() {
        // When hasMore() is true, shows the group revoke text with the sender's cached name, or
        // starts a lookup when the name is not cached. When it is false, picks the received or
        // sent single-chat string.
        noticeText.setCompoundDrawables(null, null, null, null);
        if (adapter.hasMore()) {
            if (adapter.getNameIcoMap().containsKey(message.getFrom())) {
                String str = context.getString(R.string.revoke_group_msg);
                final    NameIco ico = adapter.getNameIcoMap().get(message.getFrom());
                noticeText.setText(String.format(str, ico.name));
            } else {
                // The sender goes into the view's tag, and R.string.revoke_msg is set before
                // bindUserName is handed the sender, the view and the name cache.
                noticeText.setTag(message.getFrom());
                noticeText.setText(R.string.revoke_msg);//构造的中间值
                adapter.getPresenter().bindUserName(message.getFrom(), noticeText, adapter.getNameIcoMap());
            }
        } else {
            if (MessageUtils.isReceived(message)) {
                noticeText.setText(R.string.revoke_single_msg);
            } else {
                noticeText.setText(R.string.revoke_single_msg_me);
            }
        }
    }

    /**
     * Replaces every occurrence of the account nickname with the localized "you" string. It then
     * colours the last two characters red as a clickable span with an empty handler and puts the
     * red packet icon on the left. Example: a 12-character result highlights indices 10 to 12.
     */
    public final void showHighlightedText(String text) {
        Account account = AppState.getInstance().getAccount();
        String name = null;
        if (account == null || TextUtils.isEmpty(account.nickName)) {
            name = text;
        } else {
            name = text.replace(account.nickName, MessageUtils.getString(R.string.you));
        }
        int textLength = name.length();
        noticeText.setText(SpannableUtils.createClickableSpan(name, textLength - 2, textLength, R.color.red_FC4343, R.color.red_FC4343, view -> {

        }));
        host.setTouchableSpan(noticeText);
        host.setLeftDrawable(noticeText,R.drawable.im_red_packet_ack_message_icon);
        noticeText.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the hint to the body and makes exactly the hint part clickable. With a 10-character
     * body and a 4-character hint, the span covers indices 10 to 14.
     */
    public final void appendConfirmHint(String hint) {
        String body = message.getBody().getBodyOrEmpty() + hint;
        int length = body.length();
        noticeText.setText(SpannableUtils.createClickableSpan(body, length - hint.length(), length, R.color.red_FC4343, R.color.red_FC4343, view -> {
            String id = message.getAttributeOrDefault("GROUP_INVITE_ID", "");
            String owner = message.getAttributeOrDefault("GROUP_INVITE_OWNER", "");
            long systemTime = System.currentTimeMillis();
            long msgTime = message.getMsgTime();
            // l evaluates to 8,640,000. systemTime comes from currentTimeMillis, so the timeout
            // toast shows and the click stops once the elapsed time exceeds that, which is 2.4
            // hours when msgTime is also in milliseconds.
            long l = 100 * 24 * 60 * 60;
            boolean isTimeout = systemTime - msgTime > l;
            if (isTimeout) {
                Toast.makeText(activity, R.string.confirm_timeout_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // The click acts only when the invite id is present, the message still needs
            // confirmation, and the current user is the invite owner. It then targets
            // ConversionFragment with new Chat(0, "robot", "") and a count of 1.
            boolean canConfirm = !TextUtils.isEmpty(id) && MessageUtils.isGroupInviteNeedConfirm(message);
            boolean ownerIsMe = owner.equals(XmppClient.getInstance().getUsername());
            if (canConfirm && ownerIsMe) {
                Chat chat = new Chat(0, "robot", "");
                chat.setCount(1);
                host.targetFragment4P(ConversionFragment.class.getName(), chat);
            }
        }));

        // Drawables are cleared so the pending hint shows without the red packet icon a recycled
        // view may carry.
        noticeText.setCompoundDrawables(null, null, null, null);
        host.setTouchableSpan(noticeText);
        noticeText.setVisibility(View.VISIBLE);
    }

    /**
     * Same nickname substitution and styling as showHighlightedText, but the highlight covers the
     * last three characters.
     */
    public final void showHighlightedNotice(String text,boolean isfrom) {
        Account account = AppState.getInstance().getAccount();
        String name = null;
        if (account == null || TextUtils.isEmpty(account.nickName)) {
            name = text;
        } else {
            name = text.replace(account.nickName, MessageUtils.getString(R.string.you));
        }
        int textLength = name.length();
        noticeText.setText(SpannableUtils.createClickableSpan(name, textLength - 3, textLength, R.color.red_FC4343, R.color.red_FC4343, view -> {

        }));
        host.setTouchableSpan(noticeText);
        host.setLeftDrawable(noticeText,R.drawable.im_red_packet_ack_message_icon);
        noticeText.setVisibility(View.VISIBLE);
    }



    @Override
    public void onContentClick() {

    }

    @Override
    public void findViews() {
        noticeParent = findViewById(R.id.notice_parent);
        noticeText = (TextView) findViewById(R.id.tvNotification);
    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.msg__notification, this);
    }

    @Override
    public void fillContent() {
        // Everything is made visible first because earlier handlers on this recycled row may have
        // set the parent to GONE. Each handler then hides what it needs to.
        setVisibility(View.VISIBLE);
        noticeParent.setVisibility(View.VISIBLE);
        noticeText.setVisibility(View.VISIBLE);
        // The first matching predicate decides the handler. A message matching none keeps only the
        // reset visibility and whatever text the view last held.
        if (MessageUtils.isMessageForbiddenRemove(message)) {
            showSpeakEndedStatus();
        } else if (MessageUtils.isMessageForbidden(message)) {
            showSpeakingStatus();
        } else if (MessageUtils.isGroupInviteNeedConfirm(message)) {
            showInviteConfirm();
        } else if (MessageUtils.isGroupInviteConfirm(message)) {
            showConfirmedText();
        } else if (MessageUtils.isReadPacketBackMsg(message)) {
            showMemberNotice();
        } else if (MessageUtils.isReadPacketBackRejectMsg(message)) {
            showTransferNotice();
        } else if (MessageUtils.isReadPacketBackReleaseMsg(message)) {
            showRedPacketBack();
        } else if (MessageUtils.isCreateGroupMessage(message)) {//创建群
           showInviteText(0);
        } else if (MessageUtils.isGroupInvite(message)) {//邀请消息的解析
            showInviteText(1);
        } else if (MessageUtils.isRevokeAction(message)) {
            showRevokeMessage();
        } else if (MessageUtils.isGroupNameChange(message)) {
            showPlainText();
        } else if (MessageUtils.isLocalNotice(message)) {
            showPlainText();
        } else if (MessageUtils.isFocusMessage(message)) {//关注
            loadFriendNotice();
        }

    }



    @Override
    public void onSendDone() {
        adapter.scheduleRefresh();
    }

    /**
     * Resets to the plain notice look: no drawables, the notification background and white text.
     */
    public final void showPlainText() {
        String str = message.getBody().getBodyOrEmpty();
        noticeText.setText(str);
        noticeText.setCompoundDrawables(null, null, null, null);
        noticeText.setBackgroundResource(R.drawable.shape_msg_notification_bg);
        noticeText.setTextColor(activity.getResources().getColor(R.color.white));
    }

    /**
     * 显示添加好友或者关注好友的提示
     */
    public final void loadFriendNotice() {
        final XsyMessage bound = message;   // a recycled row may show another message when the look-up answers
        // Received messages look up the sender; sent messages look up the recipient. The name
        // falls back from remark name to nickname, and for received messages also to user name.
        if (MessageUtils.isReceived(message)) {
            String myJid = XmppClient.getInstance().getUsername();
            userManager.getFriendByAccount(message.getFrom(), new ErrorSubscriber<Friends>() {

                @Override
                public void onSuccess(Friends f) {
                    if (bound != message) return;
                    String str = null;
                    String name = null;
                    if (!TextUtils.isEmpty(f.remarkName)) {
                        name = f.remarkName;
                    } else if (!TextUtils.isEmpty(f.nickName)) {
                        name = f.nickName;
                    } else {
                        name = f.userName;
                    }
                    SpannableString ss = null;
                    // Relation 1 records HAS_FRIENDS on the message and saves it through the chat
                    // manager the first time. It then shows the added-friend text with no click
                    // action.
                    if (1 == f.relation) {
                        boolean hasFriend = message.getBooleanAttribute("HAS_FRIENDS", false);
                        if (!hasFriend) {
                            message.putBooleanAttribute("HAS_FRIENDS", true);
                            XmppClient.getInstance().getChatManager().updateMessage(message);
                        }
                        str = String.format(AppHolder.getApplication().getString(R.string.addnewfriends_some_one), name);
                        getNoticeText(ConRowNotice.this).setOnClickListener(null);
                    } else {
                        // Otherwise the stored HAS_FRIENDS flag decides. If unset, the follow text
                        // shows with its last five characters highlighted and a click that opens
                        // the add-friends screen. If set, the added-friend text shows, even when
                        // the current relation is no longer 1.
                        boolean hasFriend = message.getBooleanAttribute("HAS_FRIENDS", false);
                        if (!hasFriend) {
                            str = String.format(AppHolder.getApplication().getString(R.string.focus_some_one1), name);
                            int textLength = str.length();
                            ss = SpannableUtils.createClickableSpan(str, textLength - 5, textLength, R.color.red_FC4343, R.color.red_FC4343, null);
                            getNoticeText(ConRowNotice.this).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Context context = ConRowNotice.this.context;
                                    context.startActivity(AddFriendsFragment.getIntent(context));
                                }
                            });
                        } else {
                            str = String.format(AppHolder.getApplication().getString(R.string.addnewfriends_some_one), name);
                            getNoticeText(ConRowNotice.this).setOnClickListener(null);
                        }
                    }
                    // The spannable is used when one was built; otherwise the plain string is
                    // used.
                    if (ss != null) {
                        getNoticeText(ConRowNotice.this).setText(ss);
                    } else {
                        getNoticeText(ConRowNotice.this).setText(str);
                    }
                    getNoticeText(ConRowNotice.this).setCompoundDrawables(null, null, null, null);
                }
            });
        } else {
            userManager.getFriendByAccount(message.getTo(), new ErrorSubscriber<Friends>() {

                @Override
                public void onSuccess(Friends f) {

                    if (bound != message) return;
                    String name = null;
                    if (!TextUtils.isEmpty(f.remarkName)) {
                        name = f.remarkName;
                    } else {
                        name = f.nickName;
                    }
                    String str = String.format(AppHolder.getApplication().getString(R.string.addfriends_some_one), name);
                    getNoticeText(ConRowNotice.this).setText(str);
                    getNoticeText(ConRowNotice.this).setCompoundDrawables(null, null, null, null);
                }
            });
        }
    }

    /**
     * Delegates to showHighlightedText, so the string gets the nickname substitution, the
     * two-character highlight and the red packet icon rather than a plain set.
     */
    public static void setNoticeText(ConRowNotice conRowNotice, String str) {
        conRowNotice.showHighlightedText(str);
    }

    public static TextView getNoticeText(ConRowNotice conRowNotice) {
        return conRowNotice.noticeText;
    }

    /**
     * Rewrites only notices sent by the current user whose body contains "邀请"; everything else
     * goes to showPlainText. Type 0 shows the body unchanged; other types replace the text before
     * that marker with "你". Example: "Ann邀请Bob" becomes "你邀请Bob". When the marker is at index 0
     * the prefix is empty, and "你" is simply prepended.
     */
    public final void showInviteText(int type) {
        String myJid = XmppClient.getInstance().getUsername();
        String from = message.getFrom();
        if (myJid.equals(from)) {
            MessageBody body = message.getBody();
            if (body == null || TextUtils.isEmpty(body.getBodyOrEmpty())) {
                showPlainText();
            } else {
                String content = body.getBodyOrEmpty();
                int index = content.indexOf("邀请");
                if (index != -1) {
                    if (type == 0) {
                        noticeText.setText(content);
                    } else {
                        String str = content.substring(0, index);
                        // Pattern.quote makes characters such as dots or brackets in the prefix
                        // match literally.
                        content = content.replaceFirst(Pattern.quote(str), "你");
                        noticeText.setText(content);
                    }
                    noticeText.setCompoundDrawables(null, null, null, null);
                    noticeText.setBackgroundResource(R.drawable.shape_msg_notification_bg);
                    noticeText.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    showPlainText();
                }
            }
        } else {
            showPlainText();
        }
    }

    /**
     * Group red packet messages are deleted from the stored conversation and the row is hidden,
     * with a refresh scheduled. If the conversation is not found, nothing happens. Other messages
     * get a "name + body" notice whose name source depends on hasMore() and on direction.
     */
    public final void showMemberNotice() {
        if (MessageUtils.isGroupReadPacketMessage(message)) {
            XsyImConversation c = XmppClient.getInstance().getChatManager().getConversation(message.getConversationId());
            if (c == null) return;
            c.removeMessage(message.getMsgId());
            if (noticeParent != null) {
                noticeParent.setVisibility(View.GONE);
            }
            adapter.scheduleRefresh();
        } else {
            if (noticeParent != null) {
                noticeParent.setVisibility(View.VISIBLE);
            }
            if (adapter.hasMore()) {
                String bodyText = message.getBody().getBodyOrEmpty();
                if (MessageUtils.isReceived(message)) {
                    // No cached name. When MessageUtils.isPackFrom is false for the current user,
                    // the message is removed from the list and hidden. Otherwise the group member
                    // is fetched, with a friend lookup as fallback when no member or an empty
                    // account comes back.
                    if (adapter.getNameIcoMap().get(message.getFrom()) == null) {
                        boolean isPackFrom = MessageUtils.isPackFrom(message, XmppClient.getInstance().getUsername());
                        if (!isPackFrom) {
                            if (host instanceof ConversionFragment) {
                                ((ConversionFragment) host).removeMessage(position, message);//移除掉这条消息
                            }
                            noticeParent.setVisibility(View.GONE);
                        } else {
                            final XsyMessage bound = message;
                            userManager.getGroupMember(message.getTo(), message.getFrom(), new ErrorSubscriber<GroupMember>() {
                                @Override
                                public void onSuccess(GroupMember data) {
                                    // Checked in both callbacks, since the row may be rebound to
                                    // another message while either lookup runs.
                                    if (bound != message) return;
                                    if (data == null || TextUtils.isEmpty(data.account)) {
                                        userManager.getFriendByAccount(message.getFrom(), new ErrorSubscriber<Friends>() {
                                            @Override
                                            public void onSuccess(Friends data) {
                                                if (bound != message) return;
                                                if (data != null) {
                                                    String mName;
                                                    if (!TextUtils.isEmpty(data.remarkName)) {

                                                        mName = data.remarkName;
                                                    } else if (!TextUtils.isEmpty(data.nickName)) {
                                                        mName = data.nickName;
                                                    } else {
                                                        mName = data.userName;
                                                    }

                                                    // Cached so later rows from the same sender take the
                                                    // synchronous branch that reads the map.
                                                    NameIco ico = new NameIco();
                                                    ico.ico = data.avatar;
                                                    ico.tag = false;
                                                    ico.name = mName;
                                                    adapter.getNameIcoMap().put(message.getFrom(), ico);
                                                    String str = message.getBody().getBodyOrEmpty();
                                                    str = mName + str;
                                                    setNoticeText(ConRowNotice.this, str);
                                                }
                                            }
                                        });
                                    } else {
                                        String userName;
                                        if (TextUtils.isEmpty(data.nickName)) {
                                            userName = data.userName;
                                        } else {
                                            userName = data.nickName;
                                        }
                                        NameIco ico = new NameIco();
                                        ico.ico = data.avatar;
                                        ico.tag = false;
                                        ico.name = userName;
                                        adapter.getNameIcoMap().put(message.getFrom(), ico);
                                        String str = message.getBody().getBodyOrEmpty();
                                        str = userName + str;
                                        setNoticeText(ConRowNotice.this, str);
                                    }
                                }

                                // Lookup failures are ignored, and the row keeps whatever it
                                // showed.
                                @Override
                                public void showError(Throwable e) {
                                }
                            });
                        }
                    } else {
                        noticeParent.setVisibility(View.VISIBLE);
                        // The cached name is prefixed directly to the body text.
                        bodyText = adapter.getNameIcoMap().get(message.getFrom()).name + bodyText;
                        showHighlightedText(bodyText);
                    }
                } else {
                    noticeParent.setVisibility(View.VISIBLE);
                    bodyText = MessageUtils.getString(R.string.you) + bodyText;
                    showHighlightedText(bodyText);
                }

            } else {
                // When hasMore() is false, received messages use the read_packet_back template
                // with the adapter's own name and "you"; sent messages show the body.
                noticeParent.setVisibility(View.VISIBLE);
                if (MessageUtils.isReceived(message)) {
                    String str = String.format(activity.getString(R.string.read_packet_back), adapter.getNameIco().name, MessageUtils.getString(R.string.you));
                    showHighlightedText(str);
                } else {
                    String str = message.getBody().getBodyOrEmpty();
                    showHighlightedText(str);
                }
            }
        }
    }

    /**
     * Mirrors showRedPacketBack with the read_packet_back_tuihuan template. It styles through
     * showHighlightedText, so only the last two characters are highlighted.
     */
    public final void showTransferNotice() {
        if (noticeParent != null) {
            noticeParent.setVisibility(View.VISIBLE);
        }
        if (!adapter.hasMore()) {
            noticeParent.setVisibility(View.VISIBLE);
            if (MessageUtils.isReceived(message)) {
                String str = String.format(activity.getString(R.string.read_packet_back_tuihuan), adapter.getNameIco().name, MessageUtils.getString(R.string.you));
                showHighlightedText(str);
            } else {
                String str = message.getBody().getBodyOrEmpty();
                showHighlightedText(str);
            }
        }
    }
}
