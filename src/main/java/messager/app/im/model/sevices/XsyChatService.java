/*
 * Keeps an instant-messaging session running in the background: it logs an XMPP-style client in
 * with credentials from its start intent and then reacts to the client's callbacks. Incoming
 * messages go through processMessages and processIncomingMessage, which route calls, mute
 * settings, group adverts and notifications, then signal content URIs so screens reload. Group and
 * contact callbacks keep the local group, member and friend stores in step with the server, all
 * keyed by currentUserId. onCreate registers the message, status and send listeners and the
 * EventBus subscription. onStartCommand reads the credentials and calls connectIm, and only a
 * successful login adds the connection, group and contact listeners and starts the
 * friends-then-groups sync; onDestroy removes all of them.
 */
package messager.app.im.model.sevices;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import common.app.im.model.entity.Friends;
import common.app.im.model.entity.GroupMember;
import common.app.im.model.entity.ImGroup;
import common.app.im.model.entity.ImSetting;
import common.app.lg4e.entity.Account;

import app.debug.log.DebugLog;

import app.core.AppState;
import app.core.EventBus;
import app.account.dao.AccountRepository;
import app.account.dao.AccountRepositoryImpl;
import app.ui.area.IntBox;
import app.model.error.AccountError;
import app.model.error.Counter;
import app.model.error.IntPair;
import app.ui.loading.ErrorSubscriber;
import app.core.util.ApiPrefs;
import app.core.util.NetworkUtil;
import app.core.util.NotificationHelper;
import app.core.util.RxSchedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.chat.ChatManager;
import app.chat.ChatServiceManager;
import app.im.data.ImDataRepository;
import app.im.api.FriendsApi;
import app.im.api.GroupApi;
import app.im.api.ImLocalApi;
import app.im.api.friends.FriendsApiImpl;
import app.im.group.GroupApiImpl;
import app.im.chatsetting.ChatSettingApiImpl;
import chat.im.manager.data.dao.BlackUserDao2;
import chat.im.manager.data.dao.FriendsDao2;
import chat.im.manager.data.dao.GroupDao;
import chat.im.manager.data.dao.GroupMemberDao2;
import app.repo.friends.FriendsRepository;
import app.im.group.impl.ImGroupRepository;
import app.im.member.impl.GroupMemberRepository;
import app.repo.newfriends.NewFriendsRepository;
import app.im.blackuser.BlackUserRepository;
import chat.im.manager.data.service.GroupObserver;
import chat.im.manager.data.service.ImSettingProvider;
import app.chat.view.MessageUtils;

import xmpp.client.ConnectionListener;
import xmpp.client.LoginCallback;
import xmpp.client.XmppClient;
import app.roster.CompletionListener;
import app.roster.MessageListListener;
import app.roster.NotificationListener;
import app.roster.PresenceListener;
import app.group.RoomListener;
import app.message.ChatUtils;

import messager.app.R;
import messager.app.im.model.entity.TencentSignBean;
import messager.app.im.pojo.DelXsyMsg;
import messager.app.im.pojo.EaseNotifier;
import messager.app.im.pojo.RefershGroupUser;
import messager.app.im.pojo.VoiceVideoCall;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.trtcvideo.TRTCMainActivity;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyImConversation;
import org.tigase.messenger.chat.XsyMessage;

/**
 * Started as a sticky foreground service; binding only returns an empty LocalBinder, so all work
 * is driven by client callbacks and EventBus events.
 */
public class XsyChatService extends Service {

    /**
     * Set to the service itself in onCreate; notifyChange and the intents built here depend on it,
     * so none of them may run before onCreate.
     */
    public Context serviceContext;
    /**
     * Overwritten from the intent extras on every non-null start and read only by connectIm.
     */
    public String loginName;
    public String loginPwd;

    /**
     * Per-chat URIs are made by appending a user or group id to this base; observers of those URIs
     * reload when notifyChange is called.
     */
    public Uri msgUriBase = Uri.parse("content://notify.provider.example/msg/id");
    /**
     * Registered with the chat manager in onCreate and removed in onDestroy; added messages go
     * straight to processMessages.
     */
    public MessageListListener messageListener = new MessageListListener() {
        @Override
        public void onMessagesAdded(List<XsyMessage> messages) {

            processMessages(messages);
        }


        @Override
        public void onMessagesRemoved(List<XsyMessage> messages) {
            // The null check inside the loop condition makes a null list a no-op instead of a
            // crash.
            for (int i = 0; messages != null && i < messages.size(); i++) {
                XsyMessage message = messages.get(i);
                String from = message.getFrom();
                String to = message.getTo();
                String msgID = message.getMsgId();
                MessageBody messageBody = message.getBody();
                // The MSG_TYPE attribute takes priority; only when it is empty is the body's
                // action used as the type.
                String msgType = message.getAttribute("MSG_TYPE");
                if (TextUtils.isEmpty(msgType)) {
                    msgType = messageBody.getAction();
                }
                // Reloads one member of one group and posts it with the group id, so open member
                // screens can replace that single entry.
                if ("REFERSH_GROUP_USER".equals(msgType)) {
                    String group_id = message.getAttribute("REFERSH_GROUP_ID");
                    String refersh_user_id = message.getAttribute("REFERSH_USER_ID");

                    ImDataRepository.getInstance().refreshGroupMember(group_id, refersh_user_id, new ErrorSubscriber<GroupMember>() {
                        @Override
                        public void onSuccess(GroupMember groupMember) {

                            EventBus.getInstance().post(new RefershGroupUser(group_id, groupMember));
                        }

                        @Override
                        public void showError(Throwable e) {

                        }
                    });

                } else if ("REVOKE_ACTION".equals(msgType)) {
                    //获取原本消息的ID

                    try {

                        // This attribute holds the id of the earlier message being withdrawn; that
                        // earlier message, not this one, is the one rewritten below.
                        String custom_msg_id = message.getAttribute("CUSTOM_MSG_ID");
                        String chatId;
                        // A one-to-one chat is found by the sender, a group chat by the recipient
                        // group, and any other chat type falls back to the sender.
                        if (message.getChatType() == XsyMessage.ChatType.Chat) {
                            chatId = ChatUtils.chatIdOf(from);
                        } else if (message.getChatType() == XsyMessage.ChatType.GroupChat) {
                            chatId = ChatUtils.groupIdOf(to);
                        } else {
                            chatId = ChatUtils.chatIdOf(from);
                        }
                        // A null conversation makes the next call throw; the catch below only
                        // prints the trace, so the revoke is then skipped.
                        XsyImConversation conversation = XmppClient.getInstance().getChatManager().getConversation2(chatId);
                        XsyMessage customMessage = conversation.findMessage(custom_msg_id, false);
                        // Rewriting MSG_TYPE on the stored original and saving it through
                        // updateMessage is what makes the old message show as revoked.
                        customMessage.putAttribute("MSG_TYPE", "REVOKE_ACTION");
                        conversation.updateMessage(customMessage);
                        // The refresh URI is built from the raw to or from value, not from the
                        // chatId computed above.
                        if (message.getChatType() == XsyMessage.ChatType.GroupChat) {
                            notifyChange(Uri.withAppendedPath(msgUriBase, message.getTo()));
                        } else {
                            notifyChange(Uri.withAppendedPath(msgUriBase, message.getFrom()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("MESSAGE_RELATION_CHANGE".equals(msgType)) {
                    // Both callbacks are empty, so the only effect is whatever getFriendInfo
                    // itself does with the fetched friend.
                    ImDataRepository.getInstance().getFriendInfo(from, new ErrorSubscriber<Friends>() {
                        @Override
                        public void showError(Throwable e) {

                        }

                        @Override
                        public void onSuccess(Friends friends) {

                        }
                    });
                }


            }
        }

        @Override
        public void onMessagesUpdated(List<XsyMessage> messages) {

        }
    };

    /**
     * Added to the client only after a successful login; onSubscribe is also called directly by
     * processIncomingMessage for follow messages.
     */
    public PresenceListener friendListener = new PresenceListener() {
        @Override
        public void onSubscribe(String username) {
            ImDataRepository.getInstance().getFriendInfo(username, new ErrorSubscriber<Friends>() {

                @Override
                public void showError(Throwable e) {

                }

                @Override
                public void onSuccess(Friends friends) {
                    // Only people who are not already friends are written to the new-friends store
                    // under currentUserId; the save result and any error are ignored.
                    if (!friends.isMyFriends()) {
                        new NewFriendsRepository().updateNewFriend(friends.getNewFriends(), currentUserId)
                                .compose(RxSchedulers.ioToMain()).subscribe(result -> {
                        }, error -> {
                        });

                    }
                }
            });
        }

        @Override
        public void onUnsubscribe(String username) {
            ImDataRepository.getInstance().getFriendInfo(username, new ErrorSubscriber<Friends>() {
                @Override
                public void showError(Throwable e) {

                }

                @Override
                public void onSuccess(Friends friends) {

                }
            });
        }

        @Override
        public void onRemove(String username) {
            ImDataRepository.getInstance().getFriendInfo(username, new ErrorSubscriber<Friends>() {
                @Override
                public void showError(Throwable e) {

                }

                @Override
                public void onSuccess(Friends friends) {

                }
            });
        }
    };

    /**
     * Each handler strips ids with ChatUtils.plainId first, because the local stores are keyed by
     * the plain id.
     */
    public RoomListener groupListener = new RoomListener() {

        @Override
        public void onOccupantJoined(String group_id, String nickname) {
            DebugLog.debug("logEaseService", "onUserRemoved()" + group_id + ",groupName:" + nickname);
            String gId = ChatUtils.plainId(group_id);

            // Despite the method name, this path removes the group from the client's group manager
            // and then deletes the group and its members locally.
            GroupDao groupDao = new ImGroupRepository();
            GroupMemberDao2 memberDao = new GroupMemberRepository();
            try {
                // A failure here is only printed, so the local deletion below still runs.
                XmppClient.getInstance().getGroupManager().removeGroup(gId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Members are deleted only when deleteGroup emits true; that inner subscription is
            // separate, so its errors go to logError and do not reach the outer subscriber.
            groupDao.deleteGroup(gId, currentUserId)
                    .doOnNext(aBoolean -> {
                        if (aBoolean) {
                            memberDao.deleteGroupMember(gId, currentUserId)
                                    .subscribe(this::onResult, this::logError);
                        }
                    })
                    .compose(RxSchedulers.ioToMainResult())
                    .subscribe(new ErrorSubscriber<Boolean>() {

                        @Override
                        public void showError(Throwable e) {

                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }
                    });
        }

        @Override
        public void onOccupantLeft(String group_id, String invitedBy) {
            // Both ids are reassigned to their plain form, which is why a final copy of the group
            // id is needed for the lambdas below.
            group_id = ChatUtils.plainId(group_id);
            invitedBy = ChatUtils.plainId(invitedBy);
            GroupApi groupApi = new GroupApiImpl();
            GroupMemberDao2 memberDao = new GroupMemberRepository();
            GroupDao groupDao = new ImGroupRepository();
            // Lambdas can only capture effectively final locals, and group_id was reassigned
            // above.
            String finalGroup_id = group_id;
            // Refetches the group, saves it, then fetches and saves its member list; each save is
            // its own subscription, so the member fetch does not wait for saveGroup to finish.
            groupApi.getGroup(group_id)
                    .doOnNext(imGroup -> {
                        groupDao.saveGroup(imGroup, currentUserId).compose(RxSchedulers.ioToMain()).subscribe(this::onResult, this::logError);
                        groupApi.getGroupMembers(finalGroup_id).doOnNext(list -> {
                            memberDao.saveGroupMembers(list, finalGroup_id, currentUserId).subscribe(this::onResult, this::logError);
                        }).compose(RxSchedulers.ioToMain()).subscribe(this::onResult, this::logError);
                    })
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ErrorSubscriber<ImGroup>() {
                        @Override
                        public void onSuccess(ImGroup imGroup) {

                        }

                        @Override
                        public void showError(Throwable e) {

                        }
                    });

        }


        @Override
        public void onRoomChanged(String group_id, String group_subject, String group_description) {
            // Same refetch-and-save flow as onOccupantLeft; the room's new subject and description
            // arguments are not used, the server copy is stored instead.
            DebugLog.info("logEaseService", "========onAutoAcceptInvitationFromGroup=========");
            group_id = ChatUtils.plainId(group_id);
            GroupApi groupApi = new GroupApiImpl();
            GroupDao groupDao = new ImGroupRepository();
            GroupMemberDao2 memberDao = new GroupMemberRepository();
            // Final copy for the lambdas, as group_id was reassigned.
            String finalgroup_id = group_id;
            groupApi.getGroup(group_id)
                    .doOnNext(imGroup -> {
                        groupDao.saveGroup(imGroup, currentUserId).compose(RxSchedulers.ioToMain()).subscribe(this::onResult, this::logError);
                        groupApi.getGroupMembers(finalgroup_id).doOnNext(list -> {
                            memberDao.saveGroupMembers(list, finalgroup_id, currentUserId).subscribe(this::onResult, this::logError);
                        }).compose(RxSchedulers.ioToMain()).subscribe(this::onResult, this::logError);
                    })
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ErrorSubscriber<ImGroup>() {
                        @Override
                        public void onSuccess(ImGroup imGroup) {

                        }

                        @Override
                        public void showError(Throwable e) {

                        }
                    });

        }


        @Override
        public void onSubjectChanged(String group_id, String reason) {
            // Deletes the group and then its members locally, like onOccupantJoined, but does not
            // call removeGroup on the group manager and uses the silent scheduler transform.
            DebugLog.debug("logEaseService", "onGroupDestroyed()" + group_id + ",groupName:" + reason);
            String gId = ChatUtils.plainId(group_id);

            GroupDao groupDao = new ImGroupRepository();
            GroupMemberDao2 memberDao = new GroupMemberRepository();
            groupDao.deleteGroup(gId, currentUserId)
                    .doOnNext(aBoolean -> {
                        if (aBoolean) {
                            memberDao.deleteGroupMember(gId, currentUserId)
                                    .subscribe(this::onResult, this::logError);
                        }
                    })
                    .compose(RxSchedulers.ioToMainSilent())
                    .subscribe(new ErrorSubscriber<Boolean>() {
                        @Override
                        public void showError(Throwable e) {

                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }
                    });
        }

        @Override
        public void onInvited(String group_id, String user_id) {
            String groupId = ChatUtils.plainId(group_id);
            String userId = ChatUtils.plainId(user_id);

            // Without a user id there is nothing to look up, so nothing is fetched.
            if (TextUtils.isEmpty(userId)) {
                return;
            }

            GroupApi groupApi = new GroupApiImpl();

            GroupDao groupDao = new ImGroupRepository();
            GroupMemberDao2 memberDao = new GroupMemberRepository();
            // A network refetch happens only when the member is missing locally (null or empty
            // account); known members cost no request. The lookup runs on the computation
            // scheduler.
            memberDao
                    .getGroupMember(groupId, userId, currentUserId).doOnNext(groupMember -> {
                if (groupMember == null || TextUtils.isEmpty(groupMember.account)) {
                    groupApi.getGroup(groupId)
                            .doOnNext(imGroup -> {
                                groupDao.saveGroup(imGroup, currentUserId)
                                        .compose(RxSchedulers.ioToMain()).subscribe(this::onResult, this::logError);
                                groupApi.getGroupMembers(groupId)
                                        .doOnNext(list -> {
                                            memberDao
                                                    .saveGroupMembers(list, groupId, currentUserId)
                                                    .subscribe(this::onResult, this::logError);
                                        }).compose(RxSchedulers.ioToMain())
                                        .subscribe(this::onResult, this::logError);
                            }).compose(RxSchedulers.ioToMain())
                            .subscribe(new GroupObserver(this));
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(aBoolean -> {

            }, throwable -> {

            });

        }

        // Shared error sink for the fire-and-forget inner subscriptions; it logs the full stack
        // trace instead of rethrowing.
        public final void logError(Throwable throwable) {
            DebugLog.info("logEaseService", Log.getStackTraceString(throwable));
        }

        // Discards the emitted value for subscriptions where only the side effect matters.
        public final void onResult(Object object) {
        }
    };

    /**
     * Registered as the chat manager's status listener; each completion makes the conversation
     * list reload.
     */
    public CompletionListener conversationListener = new CompletionListener() {
        @Override
        public void onComplete() {
            notifyChange(Uri.parse("content://notify.provider.example/conversion"));
        }
    };

    /**
     * Registered as the send listener; the URI is the same base as msgUriBase with the message id
     * appended.
     */
    public NotificationListener messageChangeListener = new NotificationListener() {
        @Override
        public void onNotify(String msgId) {
            notifyChange(Uri.withAppendedPath(Uri.parse("content://notify.provider.example/msg/id"), msgId));
        }
    };


    /**
     * A fresh instance is created on every successful login, and the previous one is removed from
     * the client first.
     */
    public class ImConnectionListener implements ConnectionListener {

        @Override
        public void onConnected() {

        }

        @Override
        public void onStateChanged(int newState) {

            // State 207 does nothing, 206 checks whether the session is still valid on the server,
            // and every other state posts Counter 6 when the network is up or Counter 5 when it is
            // down.
            if (newState == 207) {

            } else if (newState == 206) {
                // 206：账号在其他设备登录
                Account account = accountManager.getAccount();
                // The check runs only when a stored account has a non-empty access token; without
                // one nothing is checked and the service stays up.
                if (account != null &&
                        !TextUtils.isEmpty(account.accessToken)) {
                    // getShareUrl serves as a validity probe: logout follows an empty result, or
                    // an error whose message equals one of the two fixed texts below; any other
                    // error is ignored.
                    friendsRepository.getShareUrl(new ErrorSubscriber<String>() {
                        @Override
                        public void showError(Throwable e) {
                            String info = e.getMessage();
                            if (!TextUtils.isEmpty(info)) {
                                if ("用户无效或已禁用".equals(info) || "请登录".equals(info)) {
                                    logout();
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String value) {
                            if (!TextUtils.isEmpty(value)) {

                            } else {
                                logout();
                            }
                        }
                    });
                }
                DebugLog.info("logEaseService", "==========USER_LOGIN_ANOTHER_DEVICE===========");
            } else {
                if (NetworkUtil.isNetworkAvailable(XsyChatService.this)) {
                    EventBus.getInstance().post(new Counter(6));
                } else {

                    EventBus.getInstance().post(new Counter(5));
                }
            }
        }
    }

    /**
     * These keys must match the ones onStartCommand reads, or the service would log in with null
     * credentials.
     */
    public static Bundle buildLoginExtras(String loginName, String loginPwd) {
        Bundle extras = new Bundle();
        extras.putString("PARAM_LG_NAME", loginName);
        extras.putString("PARAM_LG_PWD", loginPwd);
        return extras;
    }

    /**
     * On Android O and later a started-in-background service must use startForegroundService and
     * then call startForeground soon, which onStartCommand does first. Any exception is swallowed,
     * so a failed start is silent.
     */
    public static void launch(Context context, String loginName, String loginPwd) {

        try {
            Intent service = new Intent(context, XsyChatService.class);
            service.putExtras(buildLoginExtras(loginName, loginPwd));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }

        } catch (Exception e) {
            // intentionally empty
        }
    }


    /**
     * Created lazily by addDisposable and cleared in onDestroy; null until the first subscription
     * is added.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;


    /**
     * Passing null as the observer excludes none of them, so every registered observer of the URI
     * is told to reload.
     */
    public final void notifyChange(Uri uri) {
        serviceContext.getContentResolver().notifyChange(uri, null);
    }


    /**
     * The chat manager singleton whose notifier shows message notifications; set in onCreate.
     */
    public ChatManager easeManager;
    /**
     * Owner key passed to every repository call; set from the account's innerAccount in connectIm
     * and again in onLoginSucceeded.
     */
    public String currentUserId;
    public ImDataRepository friendsRepository;


    /**
     * Runs on the client's executor. It also stores the client's chat manager in the chatManager
     * field. When the client is available it posts IntPair(total unread, total mentions);
     * otherwise it posts IntPair(total message count, 0). Failures are only printed.
     */
    public final void updateUnreadCount() {
        XmppClient.getInstance().runOnExecutor(() -> {
            try {
                chatManager = XmppClient.getInstance().getChatManager();
                if (XmppClient.getInstance().isAvailable()) {
                    int totalUnread = chatManager.getTotalUnreadCount();


                    int totalMention = chatManager.getTotalMentionCount();
                    EventBus.getInstance().post(new IntPair(totalUnread, totalMention));

                } else {
                    int conversationUnreadCount = chatManager.getTotalMessageCount();
                    EventBus.getInstance().post(new IntPair(conversationUnreadCount, 0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * A null message, or a conversation that cannot be found, leaves everything unchanged; the
     * conversation list is signalled only after an actual removal.
     */
    public final void refreshConversation(XsyMessage message) {
        if (message == null) {
            return;
        }
        XsyImConversation conversation = XmppClient.getInstance().getChatManager().getConversation2(message.getConversationId());
        if (conversation != null) {
            conversation.removeMessage(message.getMsgId());
            notifyChange(Uri.parse("content://notify.provider.example/conversion"));

        }
    }


    /**
     * Handles one incoming message in stages: group adverts, follow requests, mute toggles, call
     * requests and finally the notification. The method returns the chat URI to refresh and
     * returns null only for a null message; the notification itself is shown later from an
     * asynchronous lookup.
     */
    public final Uri processIncomingMessage(XsyMessage message) {
        if (message == null) {
            return null;
        }

        // A group advert is removed from the sender's conversation and copied into group
        // conversations. The method does not return here, so the message still goes through the
        // later stages.
        if (MessageUtils.isGroupAdvert(message)) {
            String chatId = ChatUtils.chatIdOf(message.getFrom());
            XsyImConversation conversation = XmppClient.getInstance().getChatManager().getConversation2(chatId);
            if (conversation != null) {
                conversation.removeMessage(message.getMsgId());
            }

            String group_ids = message.getAttributeOrDefault("MESSAGE_GROUP_ID", "");
            if (!TextUtils.isEmpty(group_ids)) {
                // A comma-separated id list such as "g1,g2" copies the message into both group
                // conversations. The same message object is reused: before each insert its
                // conversation and stanza ids are cleared and its type and recipient are reset.
                String[] array = group_ids.split(",");
                // No scheduler is applied, so the loop runs on the calling thread as soon as
                // subscribe is called.
                io.reactivex.Observable.create(emitter -> {
                    for (int i = 0; i < array.length; i++) {
                        message.setConversationId("");
                        message.setStanzaId("");
                        String singel_group_id = array[i];
                        message.setChatType(XsyMessage.ChatType.GroupChat);
                        message.setTo(singel_group_id);
                        String singleChatId = ChatUtils.groupIdOf(singel_group_id);
                        XsyImConversation groupConversation = XmppClient.getInstance().getChatManager().getConversation2(singleChatId);
                        if (groupConversation != null) {
                            groupConversation.insertMessage2(message);
                        }
                    }
                }).subscribe();
            } else {


                // Without an id list, the advert is copied into every group stored locally for the
                // current user, and then the conversation list is signalled. This runs on the io
                // scheduler.
                new ImGroupRepository().getGroups(currentUserId)
                        .doOnNext(imGroups -> {
                            if (imGroups != null && imGroups.size() > 0) {
                                for (int i = 0; i < imGroups.size(); i++) {
                                    message.setConversationId("");
                                    message.setStanzaId("");
                                    ImGroup group = imGroups.get(i);
                                    message.setChatType(XsyMessage.ChatType.GroupChat);
                                    message.setTo(group.groupId);
                                    String singleChatId = ChatUtils.groupIdOf(group.groupId);
                                    XsyImConversation groupConversation = XmppClient.getInstance().getChatManager().getConversation2(singleChatId);
                                    if (groupConversation != null) {
                                        groupConversation.insertMessage2(message);
                                    }
                                }
                            } else {
                                DebugLog.debug("logEaseService", "imGroups = null || size = 0");
                            }

                            notifyChange(Uri.parse("content://notify.provider.example/conversion"));
                        }).compose(RxSchedulers.ioToMain()).subscribe();
            }

        }


        //收到别人发来的关注消息时，按订阅处理
        if (MessageUtils.isReceived(message) && MessageUtils.isFocusMessage(message)) {
            // A follow message received from someone else is handled as a subscription request, so
            // the sender may land in the new-friends list.
            String fromUserId = message.getFrom();
            if (friendListener != null) {
                friendListener.onSubscribe(fromUserId);
            }
        }
        if (!MessageUtils.isReadPacketAction(message)) {
            MessageUtils.isTransferBalance(message);
        }
        if (XsyMessage.ChatType.Chat == message.getChatType()) {
            if (MessageUtils.isReadPacketBack(message)) {

            } else if (MessageUtils.isTransferCollection(message)) {

            } else if (MessageUtils.isReadPacketBackRelease(message)) {

            } else if (MessageUtils.isReadPacketBackReject(message)) {

            }
        } else {
            if (MessageUtils.isReadPacketBack(message)) {
                MessageUtils.isPackFrom(message, XmppClient.getInstance().getUsername());
            }
        }
        // A mute or unmute notice stores the speak setting for the recipient chat id, posts IntBox
        // 25 so screens refresh, and marks the message acked.
        if (MessageUtils.isReceived(message) && MessageUtils.isMessageForbidden(message)) {
            ApiPrefs.setImSpeakSetting(message.getTo(), true);
            EventBus.getInstance().post(new IntBox(25));
            message.setAcked(true);

        } else if (MessageUtils.isReceived(message) && MessageUtils.isMessageForbiddenRemove(message)) {
            ApiPrefs.setImSpeakSetting(message.getTo(), false);
            EventBus.getInstance().post(new IntBox(25));
            message.setAcked(true);

        }

        //如果视频聊天
        if (MessageUtils.isVideoRequest(message) || MessageUtils.isVoiceRequest(message)) {
            // A call request is acted on only if it is not acked and is under 30 s old. For
            // example, a request sent 10 s ago (10000 < 30000) is handled, but one from 40 s ago
            // is ignored.
            if (!message.isAcked() && System.currentTimeMillis() - message.getMsgTime() < 30 * 1000) {
                //是否已经处于通话中了，如果正在通话中，回复被忙消息，如果不是，跳转到通话界面

                if (TRTCMainActivity.inCall || ApiPrefs.isLiving()) {
                    // If a call or live session is already active, a reject message is sent back
                    // to the caller instead of opening the call screen.
                    ImDataRepository.getInstance().sendCallMessage(message.getFrom(), "正在通话中", true, "MESSAGE_CALL_REQUEST_REJECT");
                } else {
                    if (MessageUtils.isVideoRequest(message)) {
                        // The room id comes from text concatenation, not addition: recipient
                        // "5678" gives "10245678", which becomes 10245678. The recipient must be
                        // decimal digits for BigDecimal to parse it; a too-large value keeps only
                        // the low 32 bits in intValue.
                        BigDecimal bigDecimal = new BigDecimal(1024 + message.getTo());
                        int intValue = bigDecimal.intValue();
                        // Type 3 is passed for video requests and 5 for voice requests;
                        // startCallActivity forwards it as the romtype extra.
                        startCallActivity(intValue, message.getFrom(), 3);

                    } else {
                        BigDecimal bigDecimal = new BigDecimal(1024 + message.getTo());
                        int intValue = bigDecimal.intValue();
                        startCallActivity(intValue, message.getFrom(), 5);
                    }
                }

            }
        } else if (MessageUtils.isCallRejectMessage(message)) {
            // A reject from the peer is posted with the caller id and false, so an open call
            // screen can end.
            EventBus.getInstance().post(new VoiceVideoCall(message.getFrom(), false));

        }


        Uri uriToNotify;
        //对收到的消息显示通知
        String username;
        // In a one-to-one chat the peer is the sender, unless the message was sent by this user,
        // in which case the peer is the recipient. The refresh URI is keyed by the peer.
        if (XsyMessage.ChatType.Chat == message.getChatType()) {
            //单聊消息
            String from_to_user = message.getFrom();
            if (message.getDirect() == XsyMessage.Direct.SEND) {
                from_to_user = message.getTo();
            }

            username = from_to_user;
            uriToNotify = Uri.withAppendedPath(msgUriBase, username);
            friendsRepository.getFriendByAccount(username, new ErrorSubscriber<Friends>() {
                @Override
                public void onSuccess(Friends person) {
                    // The notification is shown only when isBother is 0. The display name prefers
                    // the remark name, then the nickname, then the user name: an empty remark and
                    // nickname "Ann" give "Ann". Robot or self messages show the system-notice
                    // string instead.
                    if (person.isBother == 0) {
                        String userName = "";
                        if (!TextUtils.isEmpty(person.getUserName())) {
                            userName = person.getUserName();
                        }
                        String nickName = userName;
                        if (!TextUtils.isEmpty(person.getNickName())) {
                            nickName = person.getNickName();
                        }
                        String remarkName = nickName;
                        if (!TextUtils.isEmpty(person.getRemarkName())) {
                            remarkName = person.getRemarkName();
                        }


                        message.setDisplayName(remarkName);

                        if (MessageUtils.isFromRobotOrSelf(message)) {
                            message.setDisplayName(getString(R.string.system_notice));
                        }

                        easeManager.getNotifier().onNewMsg(message);
                    }
                }

                @Override
                public void showError(Throwable e) {

                }
            });

        } else {
            //群聊消息
            String groupName = message.getTo();
            // Group messages are keyed by the recipient group id, and the notification uses the
            // group name when the group's isBother is 0.
            uriToNotify = Uri.withAppendedPath(msgUriBase, groupName);
            friendsRepository.getGroupOrFetch(groupName, new ErrorSubscriber<ImGroup>() {
                @Override
                public void onSuccess(ImGroup imGroup) {
                    if (imGroup.isBother == 0) {
                        message.setDisplayName(imGroup.getGroupName());
                        if (MessageUtils.isFromRobotOrSelf(message)) {
                            message.setDisplayName(getString(R.string.system_notice));
                        }
                        easeManager.getNotifier().onNewMsg(message);
                    }


                }

                @Override
                public void showError(Throwable e) {

                }
            });

        }
        // Returned before either lookup above completes, so the caller's refresh can come before
        // the notification.
        return uriToNotify;
    }

    /**
     * Notification id 1 is the one the service keeps while it runs; stopForeground(true) in
     * onDestroy removes it. Failures are swallowed.
     */
    public void startForegroundNotice() {
        try {
            Notification notification = NotificationHelper.getInstance().buildNotification(getApplicationContext(), (NotificationManager) getSystemService
                    (NOTIFICATION_SERVICE), "系统运行中", "聊天服务", "1");
            startForeground(1, notification);
        } catch (Exception e) {
            // intentionally empty
        }
    }

    /**
     * Group read-packet messages are only removed from their conversation and skip every other
     * step. All other messages are processed. The unread recount runs once per batch, and only if
     * at least one such message was seen. The URIs are signalled after the loop, one call per
     * entry, repeats included.
     */
    public final void processMessages(List<XsyMessage> messages) {
        List<Uri> tasks = new ArrayList<>();
        boolean refresh = false;
        for (int i = 0; i < messages.size(); i++) {
            XsyMessage message = messages.get(i);

            if (MessageUtils.isGroupReadPacketMessage(message)) {
                refreshConversation(message);
                continue;
            }
            Uri uri = processIncomingMessage(message);
            if (uri != null) {
                tasks.add(uri);
            }
            refresh = true;

        }
        if (refresh) {
            updateUnreadCount();
        }
        if (tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                notifyChange(tasks.get(i));
            }
        }
    }


    /**
     * The call screen opens only after the signature for the peer arrives; if that request fails,
     * the error is only logged and no screen opens.
     */
    public final void startCallActivity(int roomId, String to_user, int type) {
        Log.i("xxxxxx", roomId + "----" + to_user);
        ImDataRepository.getInstance().getTencentSign(to_user, new ErrorSubscriber<TencentSignBean>() {


            @Override
            public void onSuccess(TencentSignBean tencentSignBean) {
                Intent intent = new Intent(serviceContext, TRTCMainActivity.class);
                String user_sig = tencentSignBean.getSign();
                // set to the TRTC SDKAppID
                int sdk_app_id = 0;
                intent.putExtra("sdk_app_id", sdk_app_id);
                intent.putExtra("user_sig", user_sig);
                intent.putExtra("room_id", roomId);
                intent.putExtra("user_id", tencentSignBean.getUid());
                intent.putExtra("app_scene", 0);
                intent.putExtra("custom_capture", false);
                intent.putExtra("romtype", type);
                // NEW_TASK is needed because the activity is started from a Service context, which
                // has no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                Log.i("xxxxxx", roomId + "开始跳转" + to_user);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.i("xxxxxx", throwable.toString());
            }
        });
    }


    /**
     * The returned disposable is added to disposables in onCreate and cleared in onDestroy.
     */
    public final io.reactivex.disposables.Disposable subscribeEvents() {
        return EventBus.getInstance()
                .observe()
                .subscribe(this::onEvent, this::onSubscribeError);
    }

    /**
     * Counter 105 triggers an unread recount, and Counter 0 and other codes do nothing. DelXsyMsg
     * removes its message from its conversation. The method is also the success consumer of the
     * account save in logout, where that value matches neither type and is ignored.
     */
    public final void onEvent(Object event) {
        if (event instanceof Counter) {
            int code = ((Counter) event).count;

            if (code == 0) {

            } else if (105 == code) {
                updateUnreadCount();
            }
        } else if (event instanceof DelXsyMsg) {
            XsyMessage mMessage = ((DelXsyMsg) event).mMessage;
            if (mMessage != null) {
                String chatId = mMessage.getConversationId();
                XsyImConversation conversation = XmppClient.getInstance().getChatManager().getConversation2(chatId);
                if (conversation != null) {
                    conversation.removeMessage(mMessage.getMsgId());
                }
            }
        }
    }

    public final void connectIm() {
        // Requires a stored account, since getAccount is dereferenced directly.
        currentUserId = accountManager.getAccount().innerAccount;
        XmppClient.getInstance().login(loginName, loginPwd, new LoginCallback() {
            @Override
            public void onStatus(int code, String error) {
                // Status 100 posts Counter 4, the same event posted after a successful login.
                if (100 == code) {
                    EventBus.getInstance().post(new Counter(4));
                }
            }

            @Override
            public void onError(int error, String information) {

                DebugLog.info("logEaseService", error + "onError" + information);
                try {
                    // The error callback only waits 2 s on its own thread; no retry is started
                    // from here.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onSuccess() {
                // The connection, group and contact listeners are added only after a successful
                // login. Each successful login replaces the previous connection listener.
                if (connectionListener != null) {
                    XmppClient.getInstance().listeners.remove(connectionListener);
                }
                connectionListener = new ImConnectionListener();
                XmppClient.getInstance().addListener(connectionListener);
                XmppClient.getInstance().getGroupManager().addGroupListener(groupListener);
                XmppClient.getInstance().getChatManager().addContactListener(friendListener);
                onLoginSucceeded();
                EventBus.getInstance().post(new Counter(4));
            }
        });
    }

    /**
     * The connection listener from the latest successful login; onSuccess and onDestroy use it to
     * unregister the old one.
     */
    public ImConnectionListener connectionListener;

    /**
     * Null disposables are ignored, and the composite is created on first use.
     */
    public final void addDisposable(io.reactivex.disposables.Disposable d) {
        if (d == null) {
            return;
        }
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(d);
    }

    public final void onSubscribeError(Throwable throwable) {
        DebugLog.error("logEaseService", "", throwable);
    }

    /**
     * serviceContext is set before any listener is registered, because their handlers call
     * notifyChange and build intents with it. The in-call flag is reset so a stale value does not
     * make new calls get auto-rejected.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = this;
        TRTCMainActivity.inCall = false;
        DebugLog.info("logEaseService", "EaseService onCreate()========22222=====");
        friendsRepository = ImDataRepository.getInstance();
        accountManager = AppState.getInstance();
        XmppClient.getInstance().getChatManager().addMessageListener(messageListener);
        XmppClient.getInstance().getChatManager().addStatusListener(conversationListener);
        XmppClient.getInstance().getChatManager().addSendListener(messageChangeListener);


        easeManager = ChatManager.getInstance();

        addDisposable(subscribeEvents());

        // Titles and latest text are left to the notifier (null), the icon is 0, and the body text
        // comes from buildNotificationText.
        easeManager.getNotifier().setNotificationInfoProvider(new EaseNotifier.XsyImNotificationInfoProvider() {

            @Override
            public String getTitle(XsyMessage message) {
                return null;
            }

            @Override
            public String getDisplayedText(XsyMessage message) {
                return buildNotificationText(message);
            }

            @Override
            public int getSmallIcon(XsyMessage message) {
                return 0;
            }


            @Override
            public Intent getLaunchIntent(XsyMessage message) {
                Intent intent;
                if (XsyMessage.ChatType.Chat == message.getChatType()) {
                    // A robot or self message whose body contains "groupchat" opens the
                    // group-notice screen. Other one-to-one messages open a chat with the sender,
                    // and group messages open the recipient group.
                    if (MessageUtils.isFromRobotOrSelf(message) && message.getBody() != null &&
                            !TextUtils.isEmpty(message.getBody().getBody()) && message.getBody().getBody().contains("groupchat")) {
                        intent = ConversionFragment.newGroupNoticeIntent(serviceContext, message.getFrom(), message.getFrom());
                    } else {
                        intent = ConversionFragment.newChatIntent(serviceContext, message.getFrom(), message.getFrom());

                    }
                } else {
                    intent = ConversionFragment.newGroupChatIntent(serviceContext, message.getTo(), message.getTo());
                }

                return intent;
            }

            @Override
            public String getLatestText(XsyMessage message, int fromUsersNum,

                                        int messageNum) {
                return null;
            }
        });


        //获取配置信息
        ImLocalApi localApi = new ChatSettingApiImpl();
        BlackUserDao2 blackUserDao = new BlackUserRepository();
        // The fetched settings are saved under currentUserId and installed on ChatManager together
        // with a provider built from them.
        localApi.getImSetting().doOnNext(setting -> {
            blackUserDao.saveSetting(setting, currentUserId);
            ChatManager.getInstance().setSetting(setting);
            ChatManager.getInstance().setSettingsProvider(new ImSettingProvider(XsyChatService.this, setting));
        }).compose(RxSchedulers.ioToMainResult())
                .subscribe(new ErrorSubscriber<ImSetting>() {
                    @Override
                    public void showError(Throwable e) {

                    }

                    @Override
                    public void onSuccess(ImSetting imSetting) {


                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes current subscriptions but leaves the composite usable, unlike dispose.
        if (disposables != null) {
            disposables.clear();
        }
        DebugLog.debug("logEaseService", "EaseService onDestroy()");
        if (null != messageListener) {
            XmppClient.getInstance().getChatManager().removeMessageListener(messageListener);
        }
        // These listeners are taken out of the client's public lists directly, matching each add
        // made in onCreate or after login.
        XmppClient.getInstance().getChatManager().statusListeners.remove(conversationListener);
        XmppClient.getInstance().getChatManager().sendListeners.remove(messageChangeListener);
        XmppClient.getInstance().getGroupManager().groupListeners.remove(groupListener);
        XmppClient.getInstance().getChatManager().contactListeners.remove(friendListener);
        if (connectionListener != null) {
            XmppClient.getInstance().listeners.remove(connectionListener);
            connectionListener = null;
        }
        // Passing true also removes the foreground notification posted by startForegroundNotice.
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder with no methods is returned on every bind, so clients get no API through
        // it.
        return new LocalBinder();
    }


    /**
     * Reset to true on every start; logout flips it to false once, so only the first logout per
     * start does the teardown.
     */
    public boolean loggedIn = true;
    /**
     * Makes the check and flip of loggedIn atomic when several logout calls race.
     */
    public Lock logoutLock = new ReentrantLock();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Called before anything else so that a startForegroundService launch meets its
        // startForeground deadline.
        startForegroundNotice();

        //更改登录状态
        loggedIn = true;


        // A sticky restart delivers a null intent; the service then stays up without logging in
        // again.
        if (intent == null) {
            return super.onStartCommand(intent, Service.START_STICKY, startId);
        }

        loginName = intent.getStringExtra("PARAM_LG_NAME");
        loginPwd = intent.getStringExtra("PARAM_LG_PWD");

        connectIm();

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    //通知栏显示的消息文本
    public final String buildNotificationText(XsyMessage message) {


        // Maps the message type to a string resource for the notification body; an unknown type
        // prints to stderr and gives an empty string. Location text depends on whether the message
        // was received or sent.
        switch (message.getType()) {
            case TXT: {
                return getString(R.string.txt);
            }
            case LOCATION: {
                if (message.getDirect() == XsyMessage.Direct.RECEIVE) {
                    String text = getString(R.string.location_recv);
                    message.getFrom();
                    return text;
                } else {
                    return getString(R.string.location_prefix);
                }
            }
            case IMAGE: {
                return getString(R.string.picture);
            }
            case VOICE: {
                return getString(R.string.voice_msg);
            }
            case VIDEO: {
                return getString(R.string.video);
            }
            case FILE: {
                return getString(R.string.file);
            }
            default: {
                System.err.println("error, unknow type");
                return "";
            }
        }

    }

    /**
     * Set to the AppState singleton in onCreate; supplies the stored account.
     */
    public AppState accountManager = null;

    public final void logout() {

        Account account = accountManager.getAccount();

        // The error event and the chat logout happen on every call, outside the lock; only the
        // account teardown below is guarded.
        EventBus.getInstance().post(new AccountError(getString(R.string.error_login), getString(R.string.err_user_login_another_device), 10002));

        ChatServiceManager.getInstance().logout();
        logoutLock.lock();
        if (loggedIn) {
            loggedIn = false;

            AccountRepository accountRepository = new AccountRepositoryImpl();
            // Clearing the token makes the account look logged out once saved. The save
            // subscription is not added to disposables, so onDestroy's clear does not cancel it
            // after stopSelf.
            account.accessToken = "";
            stopSelf();
            accountRepository.saveAccount(account)
                    .compose(RxSchedulers.ioToMainResult())
                    .subscribe(this::onEvent, this::onLogoutError);
        }
        logoutLock.unlock();

    }

    public final void onLogoutError(Throwable throwable) {

    }


    public final void onLoginSucceeded() {
        // Refreshes the owner key, then syncs friends and then groups, and recounts unread 2 s
        // later.
        currentUserId = accountManager.getAccount().innerAccount;
        syncFriends();
        // The no-argument Handler binds to the calling thread's Looper, so this callback must run
        // on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateUnreadCount();
            }
        }, 2000);
    }

    /**
     * The group sync starts only from onSuccess, so a failed friend fetch also skips the group
     * sync. The friend save is fire-and-forget.
     */
    public final void syncFriends() {
        FriendsApi friendsApi = new FriendsApiImpl();
        FriendsDao2 friendsDao = new FriendsRepository();
        friendsApi.getFriends()
                .doOnNext(list -> {
                    friendsDao
                            .saveFriends(list, currentUserId)
                            .subscribe();
                }).compose(RxSchedulers.ioToMainResult())
                .subscribe(new ErrorSubscriber<List<Friends>>() {
                    @Override
                    public void onSuccess(List<Friends> friends) {

                        syncGroups();
                    }

                    @Override
                    public void showError(Throwable e) {

                    }
                });
    }

    public final void syncGroups() {
        GroupApi groupApi = new GroupApiImpl();
        GroupDao groupDao = new ImGroupRepository();

        // For each fetched list the groups are saved, member lists fetched per group, and all
        // group ids joined on the client.
        groupApi.getMyGroups()
                .doOnNext(list -> {
                    groupDao.saveGroups(list, currentUserId).subscribe();
                    syncGroupMessages(groupApi, list, currentUserId);
                    registerGroups(list);
                })
                .compose(RxSchedulers.ioToMainResult())
                .subscribe(new ErrorSubscriber<List<ImGroup>>() {
                    @Override
                    public void onSuccess(List<ImGroup> imGroups) {

                    }

                    @Override
                    public void showError(Throwable e) {

                    }
                });
    }

    /**
     * Fetches and saves each group's member list with one independent request per group; fetch
     * errors are swallowed, and save errors are only logged.
     */
    public final void syncGroupMessages(GroupApi serviceApi, List<ImGroup> groups, String userId) {
        GroupMemberDao2 memberDao = new GroupMemberRepository();
        for (int i = 0; i < groups.size(); i++) {

            ImGroup group = groups.get(i);

            serviceApi
                    .getGroupMembers(group.groupId)
                    .doOnNext(list -> {
                        memberDao.saveGroupMembers(list, group.groupId, userId)
                                .subscribe(aLong -> {

                                }, throwable -> {
                                    DebugLog.debug("logEaseService", "" + throwable);
                                });
                    }).subscribe(aBoolean -> {

            }, throwable -> {

            });

        }
    }


    /**
     * Null or empty lists join nothing; otherwise all ids are joined in a single joinGroups call.
     */
    public final void registerGroups(List<ImGroup> groups) {
        if (groups != null && groups.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                ids.add(groups.get(i).groupId);
            }
            XmppClient.getInstance().getGroupManager().joinGroups(ids);
        }
    }


    /**
     * Carries no methods; see onBind.
     */
    public class LocalBinder extends Binder {
    }

    /**
     * Filled by updateUnreadCount from the client; distinct from easeManager, which is a different
     * ChatManager type.
     */
    public app.roster.ChatManager chatManager;

}
