/*
 * Presenter for one chat screen. It turns view requests into ImDataRepository calls and hands
 * results back to the ChatHost it registers itself with in the constructor. Lookups run through
 * ErrorSubscriber callbacks that are collected in one CompositeDisposable; onDestroy clears it
 * after unregistering the content observer and before dropping the view. The observer is
 * registered on each onResume and reacts to change notifications for groups, friends and the
 * current conversation, so onChatChanged must have stored the chat before any arrive. Sender names
 * for group messages resolve through GroupMemberNameCallback, which falls back to
 * FriendNameCallback and caches results in the caller's name map.
 */
package app.chat.view;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import common.app.im.event.Chat;
import common.app.im.model.entity.Friends;
import common.app.im.model.entity.ImGroup;
import common.app.im.pojo.GoodsSend;

import app.ui.loading.ErrorSubscriber;

import app.media.ImageLoadUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import app.im.data.ImDataRepository;

import messager.app.R;
import messager.app.im.pojo.ChkUserInGroupBean;
import messager.app.im.pojo.NameIco;
import messager.app.im.pojo.redpacket.RedPacketInfo;

import xmpp.client.XmppClient;

import org.tigase.messenger.chat.XsyMessage;

public class ChatPresenterImpl implements ChatView {


    /**
     * Set to null by onDestroy; onChange and the sendVideo callback check for null before using
     * it.
     */
    public ChatHost view;

    //聊天会话
    public Chat chat;

    /**
     * Holds the lookup subscriptions started by this presenter and by GroupMemberNameCallback, so
     * onDestroy can cancel them together; clear() disposes them and leaves the container usable.
     */
    public CompositeDisposable disposables;
    /**
     * Repository singleton; GroupMemberNameCallback reads this field to start its friend fallback
     * lookup.
     */
    public ImDataRepository imManager;
    /**
     * The Handler is created when the presenter is built, so onChange is posted to that thread's
     * Looper, and construction must happen on a thread that has one.
     */
    public ContentObserver observer = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange, final Uri uri) {
            // 如果这个view不存在，或者view所在的activity也不存在的时候
            if (view == null || view.getActivity() == null) {
                return;
            }

            // Paths are compared as exact strings, each built from the current bare id; for a chat
            // whose bare id is g1, only the cleanmsg/id/g1 path closes this screen, not another
            // chat's cleanmsg path.
            String clearUri = "content://notify.provider.example/cleanmsg/id/" + chat.getBareId();

            // The three fixed cases match the base paths themselves, while per-conversation paths
            // with the bare id appended fall to default. Both kinds are delivered because
            // registration covers descendants; imgroup/del, for example, arrives through the
            // imgroup registration.
            switch (uri.toString()) {

                case "content://notify.provider.example/imgroup"://群变动
                    // Reloads group or friend info through setMessageRead; type 1 marks a group
                    // chat, the same test as MessageUtils.isGroupChat.
                    setMessageRead(chat.getBareId(), 1 == chat.getType());

                    break;
                case "content://notify.provider.example/imgroup/del"://群删除
                    // A group deletion without an id closes this screen whichever chat it shows.
                    view.getActivity().finish();
                    break;
                case "content://notify.provider.example/friends"://好友变动
                    setMessageRead(chat.getBareId(), 1 == chat.getType());
                    view.onLoadComplete();
                    break;
                default:

                    if (clearUri.equals(uri.toString())) {
                        view.getActivity().finish();
                        return;
                    }

                    // 当前会话的消息
                    String currMessage = "content://notify.provider.example/msg/id/" + chat.getBareId();
                    // 当前会话的群组删除
                    String currGroup = "content://notify.provider.example/imgroup/del/" + chat.getBareId();

                    if (currGroup.equals(uri.toString())) {//如果是当前窗口群组删除了
                        view.getActivity().finish();
                        return;
                    }

                    if (currMessage.equals(uri.toString())) {
                        // 消息有更新
                        view.onLoadComplete();
                        return;
                    }

                    // msg/ico/id is registered separately from msg/id and never equals
                    // currMessage, so this path only hides the keyboard.
                    String currMsg = "content://notify.provider.example/msg/ico/id/" + chat.getBareId();
                    if (currMsg.equals(uri.toString())) {
                        view.hideKeyboard();
                    }
                    break;

            }
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        // Left empty; all handling sits in the overload that receives the Uri.
        @Override
        public void onChange(boolean selfChange) {


        }

    };

    /**
     * Hands itself to the view through setPresenter and takes the repository singleton; chat stays
     * null until onChatChanged.
     */
    public ChatPresenterImpl(ChatHost view) {
        this.view = view;
        this.view.setPresenter(this);
        this.disposables = new CompositeDisposable();
        this.imManager = ImDataRepository.getInstance();

    }


    /**
     * Asks the repository whether the user is in the group and passes the result to
     * showGroupCheck; the view and the hold-on string go to the two-argument ErrorSubscriber, and
     * onDestroy cancels the subscription.
     */
    @Override
    public void showUserProfile(String userId) {
        String msg = view.getActivity().getString(R.string.hold_on);
        ErrorSubscriber<ChkUserInGroupBean> subscriber = new ErrorSubscriber<ChkUserInGroupBean>(view, msg) {
            @Override
            public void onSuccess(ChkUserInGroupBean chkUserInGroupBean) {
                view.showGroupCheck(chkUserInGroupBean);
            }
        };
        imManager.checkUserInGroup(userId, subscriber);
        disposables.add(subscriber);
    }

    /**
     * Takes the sender from the message's from and the group from its to, then starts the member
     * lookup; the callback applies the name only while messageView's tag still equals the sender,
     * and falls back to a friend lookup.
     */
    @Override
    public void bindMessageView(TextView messageView, ImageView avatarView, XsyMessage message
            , ArrayMap<String, NameIco> nameIcoMap) {

        String sender = message.getFrom();
        String group = message.getTo();

        GroupMemberNameCallback subscriber = new GroupMemberNameCallback(this, sender, messageView, nameIcoMap, avatarView);
        imManager.getGroupMember(group, sender, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void bindUserName(String from, TextView messageView, ArrayMap<String, NameIco> nameIcoMap) {
        // Builds a revoke notice line: the name is the friend's remark if non-empty, otherwise the
        // nickname, and it is the argument of the revoke_group_msg format string. The result is
        // dropped if messageView's tag no longer equals from or the friend is null; the avatar is
        // cached in nameIcoMap but not drawn.
        ErrorSubscriber<Friends> friendSubscriber = new ErrorSubscriber<Friends>() {
            @Override
            public void onSuccess(Friends friends) {

                if (from.equals(messageView.getTag()) && friends != null) {
                    NameIco nic = new NameIco();
                    nic.ico = friends.avatar;
                    nic.tag = false;
                    nic.name = friends.nickName;
                    if (!TextUtils.isEmpty(friends.remarkName)) {
                        nic.name = friends.remarkName;
                    }
                    String text = view.getContext().getString(R.string.revoke_group_msg);
                    text = String.format(text, nic.name);
                    messageView.setText(text);
                    nameIcoMap.put(from, nic);
                }

            }
        };
        imManager.getFriendByAccount(from, friendSubscriber);
        disposables.add(friendSubscriber);
    }

    /**
     * Loads the red packet by its ID and passes the details, with the original message and ID, to
     * showRedPacket.
     */
    @Override
    public void showMessageSent(XsyMessage xsyMessage, String RedPacketID) {

        //获取红包详情
        //取到红包详情之后展示到聊天界面
        String msg = view.getActivity().getString(R.string.red_packet_loading);
        ErrorSubscriber<RedPacketInfo> subscriber = new ErrorSubscriber<RedPacketInfo>(view, msg) {
            @Override
            public void onSuccess(RedPacketInfo redPacketInfo) {
                view.showRedPacket(xsyMessage, RedPacketID, redPacketInfo);
            }
        };
        imManager.getRedPacketInfo(RedPacketID, subscriber);
        disposables.add(subscriber);

    }

    /**
     * sendEmoji, sendRedPacket, sendImage and sendVoice each pass their arguments unchanged to one
     * repository call and keep no subscription.
     */
    @Override
    public void sendEmoji(int type, String toWho, String content, String msgId) {
        imManager.sendRedPacketBack(type, toWho, content, msgId);
    }

    @Override
    public void sendRedPacket(String to, String id, String amount, String description) {
        imManager.sendGroupInviteNeedConfirm(to, id, amount, description);
    }

    @Override
    public void sendImage(int type, String toWho, String path) {
        imManager.sendCreateGroupMessage(type, toWho, path);
    }

    @Override
    public void sendVoice(int type, String to, String vocice) {
        imManager.saveLocalNotice(type, to, vocice);
    }

    @Override
    public void sendVideo(int type, final String toId, final String msg, final String videoPath) {
        imManager.sendRevokeMessage(type, toId, msg, videoPath, message -> {
            // Runs unless the send failed (the service may still be sending it). The stored
            // message found by msg is tagged MSG_TYPE=REVOKE_ACTION and saved, so
            // MessageUtils.isRevokeAction returns true for it.
            if (message.getStatus() != XsyMessage.Status.FAIL) {

                String userId = message.getTo();
                // Converts the recipient to a conversation JID: type 1 (group) gets the MUC
                // domain, any other type the single-chat domain.
                userId = type == 1 ? Chat.appendMucDomain(userId) : Chat.appendSingleDomain(userId);
                XsyMessage revoked = XmppClient.getInstance().getChatManager().getConversation(userId).getMessage(msg, false);
                revoked.putAttribute("MSG_TYPE", "REVOKE_ACTION");
                XmppClient.getInstance().getChatManager().updateMessage(revoked);

                // view is read once into a local because onDestroy may null the field meanwhile;
                // the posted lambda checks the field again because it can run later on the UI
                // thread.
                ChatHost host = view;
                if (host != null && host.getActivity() != null) {
                    host.getActivity().runOnUiThread(() -> {
                        if (view != null) {
                            view.onLoadComplete();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void sendFile(int type, String toUserWho, String fileData) {
        imManager.sendGroupInviteAction(type, toUserWho, fileData);
    }

    @Override
    public void sendLocation(int type, String to, String img, String thumb) {
        imManager.sendRedPacketBackReject(type, to, img, thumb);
    }


    @Override
    public void sendShareLink(int type, String to, String shareTitle, String shareImg, String shareDesc) {
        imManager.sendRedPacketBackFrom(type, to, shareTitle, shareImg, shareDesc);
    }

    @Override
    public void sendGoods(String to, GoodsSend sendGoods, boolean group) {
        // On success the sent message is passed with the same group flag to onMessageReceived.
        imManager.sendGoods(to, sendGoods, group, new ErrorSubscriber<XsyMessage>() {
            @Override
            public void onSuccess(XsyMessage message) {
                view.onMessageReceived(message, group);
            }
        });
    }

    /**
     * Stores the chat that onChange reads; it must run before notifications for this screen
     * arrive.
     */
    @Override
    public void onChatChanged(Chat chat) {
        this.chat = chat;
    }

    /**
     * A group starts two independent lookups; a single chat loads the friend and passes it to
     * showFriendInfo. Errors from the group-info and friend lookups are ignored.
     */
    @Override
    public void setMessageRead(final String to, boolean isGroup) {
        if (isGroup) {
            ErrorSubscriber<ImGroup> groupSubscriber = new ErrorSubscriber<ImGroup>() {
                @Override
                public void onSuccess(ImGroup imGroup) {
                    view.showGroupInfo(imGroup);
                }

                @Override
                public void showError(Throwable e) {

                }
            };
            imManager.getGroupOrFetch(to, groupSubscriber);
            disposables.add(groupSubscriber);

            // The detail lookup checks membership: an error whose message equals the fixed
            // group-info-error text goes to showPayResult, and a group with mInGroup equal to 0
            // calls showPayResult with an empty message. Other errors and any other mInGroup do
            // nothing.
            ErrorSubscriber<ImGroup> groupHistorySubscriber = new ErrorSubscriber<ImGroup>() {
                @Override
                public void showError(Throwable e) {
                    if (e != null && !TextUtils.isEmpty(e.getMessage()) && "群信息错误".equals(e.getMessage())) {
                        view.showPayResult(e.getMessage(), to);
                    }
                }

                @Override
                public void onSuccess(ImGroup imGroup) {
                    if (null != imGroup && imGroup.mInGroup == 0) {//被移除群
                        view.showPayResult("", to);
                    }
                }
            };
            imManager.getGroupDetail(to, groupHistorySubscriber);
            disposables.add(groupHistorySubscriber);

        } else {
            ErrorSubscriber<Friends> friendsSubscriber = new ErrorSubscriber<Friends>() {
                @Override
                public void onSuccess(Friends friends) {
                    view.showFriendInfo(friends);
                }

                @Override
                public void showError(Throwable e) {

                }
            };
            imManager.getFriendByAccount(to, friendsSubscriber);
            disposables.add(friendsSubscriber);

        }

    }


    /**
     * The parameter view shadows the field, so this.view supplies the Context; a non-empty avatar
     * URL is loaded, otherwise the default head drawable replaces whatever the ImageView showed
     * before.
     */
    public final void applyNameIco(final TextView view, final ImageView imageView, String account, NameIco ico) {
        view.setText(ico.name);
        if (!TextUtils.isEmpty(ico.ico)) {
            ImageLoadUtils.loadHeadImage(this.view.getContext(), ico.ico, imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_head);
        }
    }


    @Override
    public void onResume() {
        registerObservers();
    }

    /**
     * Registers on the application context's resolver with descendants on, so msg/id/g1, for
     * example, reaches onChange through the msg/id entry; the registration lasts until
     * unregisterObservers runs.
     */
    public final void registerObservers() {

        List<Uri> list = new ArrayList<>();
        list.add(Uri.parse("content://notify.provider.example/imgroup"));
        list.add(Uri.parse("content://notify.provider.example/friends"));
        list.add(Uri.parse("content://notify.provider.example/msg/id"));
        list.add(Uri.parse("content://notify.provider.example/msg/ico/id"));
        list.add(Uri.parse("content://notify.provider.example/cleanmsg/id"));
        for (int i = 0; i < list.size(); i++) {
            view.getContext().getApplicationContext().getContentResolver().registerContentObserver(list.get(i), true, observer);
        }

    }

    /**
     * Unregisters first because unregisterObservers needs the view's context; the view is nulled
     * last so later callbacks that check it do nothing.
     */
    @Override
    public void onDestroy() {
        unregisterObservers();
        disposables.clear();
        view = null;
    }

    /**
     * Removes the observer from every URI it was registered for; it needs view to be non-null.
     */
    public final void unregisterObservers() {
        view.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(observer);
    }
}
