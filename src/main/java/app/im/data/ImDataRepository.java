/*
 * Gives callers one shared entry point to the friend, group, share and red-packet server APIs, the
 * chat message sender, and the local stores for friends, groups, members, contacts, search history
 * and blacklist. Nearly every method builds an RxJava chain, passes it through applySchedulers and
 * subscribes the caller's observer. Most change operations call the server first; a true or
 * non-empty result then updates the in-memory entity and writes it locally, usually in a detached
 * subscription whose outcome only reaches logPacket or logError. Local reads and writes are keyed
 * by getInnerAccount. Message sends wrap the sender in Observable.create so it runs off the main
 * thread.
 */
package app.im.data;

import android.text.TextUtils;
import android.util.Log;

import common.app.base.model.http.bean.Result;
import common.app.base.share.bean.ShareData;
import common.app.im.event.Chat;
import common.app.im.model.entity.AddNewFriends;
import common.app.im.model.entity.BaseImGroup;
import common.app.im.model.entity.BlackUser;
import common.app.im.model.entity.Friends;
import common.app.im.model.entity.GroupMember;
import common.app.im.model.entity.ImGroup;
import common.app.im.model.entity.ImSetting;
import common.app.im.model.entity.LocalContact;
import common.app.im.model.entity.SearchEntity;
import common.app.im.pojo.GoodsSend;
import common.app.im.pojo.Share2Con;
import common.app.lg4e.entity.Account;
import common.app.pojo.ResultList;

import app.core.AppHolder;
import app.core.AppState;
import app.core.ErrorReporter;
import app.recharge.RechargeManager;
import app.ui.loading.ErrorSubscriber;
import app.core.util.Logger;
import app.core.util.NetworkUtil;
import app.core.util.PinyinUtil;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.im.api.ChatMessageApi;
import app.im.api.FriendsApi;
import app.im.api.GroupApi;
import app.im.api.ImLocalApi;
import app.im.api.RedPacketApi;
import app.im.api.ShareApi;
import app.im.api.friends.FriendsApiImpl;
import app.im.group.GroupApiImpl;
import app.chat.message.MessageSender;
import app.im.redpacket.RedPacketApiImpl;
import app.im.chatsetting.ChatSettingApiImpl;
import app.im.api.share.ShareApiImpl;
import chat.im.manager.data.dao.BlackUserDao2;
import chat.im.manager.data.dao.FriendsDao2;
import chat.im.manager.data.dao.GroupDao;
import chat.im.manager.data.dao.GroupMemberDao2;
import chat.im.manager.data.dao.LocalContactDao2;
import chat.im.manager.data.dao.NewFriendsDao;
import chat.im.manager.data.dao.SearchDao;
import app.im.blackuser.BlackUserRepository;
import app.repo.friends.FriendsRepository;
import app.im.group.impl.ImGroupRepository;
import app.repo.localcontact.LocalContactRepository;
import app.im.member.impl.GroupMemberRepository;
import app.repo.newfriends.NewFriendsRepository;
import app.im.search.SearchEntityRepository;
import app.im.session.ImSessionHolder;
import chat.im.manager.data.remote.bean.FriendsGroup2;
import chat.im.manager.data.remote.bean.TagListConverter;
import app.chat.view.MessageUtils;

import messager.app.R;
import messager.app.im.model.entity.TencentSignBean;
import messager.app.im.pojo.ChkUserInGroupBean;
import messager.app.im.pojo.GroupArticleBean;
import messager.app.im.pojo.GroupInvitateInfo;
import messager.app.im.pojo.redpacket.RedPacketInfo;
import messager.app.im.pojo.redpacket.RedPactetRList;
import messager.app.im.pojo.redpacket.RedPactetSList;
import messager.app.im.pojo.redpacket.RedPaketSBack;
import messager.app.im.pojo.redpacket.TransferInfo;

import org.tigase.messenger.chat.XsyImConversation;
import org.tigase.messenger.chat.XsyMessage;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

import xmpp.client.XmppClient;

public class ImDataRepository {
    /**
     * Marked volatile so a thread that sees a non-null value in the unlocked first check of
     * getInstance also sees a fully constructed repository.
     */
    public static volatile ImDataRepository instance;
    /**
     * Each of the fourteen collaborator fields is assigned once in the constructor to a concrete
     * repository or API object and then read by the methods below.
     */
    public FriendsDao2 friendLocal;
    public NewFriendsDao newFriendLocal;
    public GroupDao groupLocal;
    public GroupMemberDao2 groupMemberLocal;
    public FriendsApi friendRemote;
    public GroupApi groupRemote;
    public LocalContactDao2 contactLocal;
    public ShareApi shareRemote;
    public SearchDao searchLocal;
    /**
     * A second GroupMemberRepository object, separate from groupMemberLocal; only
     * getGroupMembersByIds reads through it.
     */
    public GroupMemberDao2 groupMemberStore;
    public BlackUserDao2 blackUserLocal;
    /**
     * Serves both the notice, voice, vibrate, enter-to-send and do-not-disturb toggles and, in
     * getBlackUsers, the server copy of the blacklist.
     */
    public ImLocalApi settingLocal;
    public RedPacketApi redPacketRemote;
    public ChatMessageApi chatRemote;

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check inside the lock stops two racing first callers from each building a repository.
     */
    public static ImDataRepository getInstance() {
        if (instance == null) {
            synchronized (ImDataRepository.class) {
                if (instance == null) {
                    instance = new ImDataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Builds every collaborator eagerly, so the first getInstance call pays for constructing all
     * the APIs and stores at once.
     */
    public ImDataRepository() {
        this.chatRemote = new MessageSender();
        this.groupRemote = new GroupApiImpl();
        this.groupLocal = new ImGroupRepository();
        this.groupMemberLocal = new GroupMemberRepository();
        this.friendRemote = new FriendsApiImpl();
        this.friendLocal = new FriendsRepository();
        this.newFriendLocal = new NewFriendsRepository();
        this.contactLocal = new LocalContactRepository();
        this.shareRemote = new ShareApiImpl();
        this.searchLocal = new SearchEntityRepository();
        this.groupMemberStore = new GroupMemberRepository();
        this.blackUserLocal = new BlackUserRepository();
        this.settingLocal = new ChatSettingApiImpl();
        new ImSessionHolder();
        this.redPacketRemote = new RedPacketApiImpl();
    }

    /**
     * Runs the chat call inside Observable.create on a computation thread. The emitter completes
     * without emitting, so logPacket is never reached; an exception thrown by the call is routed
     * by create to onError and ends in logError. Most send methods below reuse this wrapper, and
     * the caller gets no result and no way to cancel.
     */
    public void saveLocalNotice(int chatType, String message, String target) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.saveLocalNotice(chatType, message, target);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    /**
     * Same fire-and-forget wrapper as saveLocalNotice; the three arguments go to the sender in the
     * order received.
     */
    public void sendGroupInviteAction(int chatType, String message, String target) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendGroupInviteAction(chatType, message, target);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    public void sendGroupInviteNeedConfirm(String msg, String title, String target, String img) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendGroupInviteNeedConfirm(msg, title, target, img);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    /**
     * Unlike its neighbours, calls the sender directly on the caller's thread, so any exception
     * propagates to the caller instead of reaching logError.
     */
    public void sendRefreshGroupUser(String msg, String target) {
        chatRemote.sendRefreshGroupUser(msg, target);
    }

    public void sendCreateGroupMessage(int msg, String code, String target) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendCreateGroupMessage(msg, code, target);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    /**
     * The arguments pass straight through in order; this method adds only the threading and the
     * error logging.
     */
    public void sendLocationMessage(int location, String result, float value, float ts, String stream) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendLocationMessage(location, result, value, ts, stream);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    /**
     * The first debug line marks entry. The second appears only if sendRedPacketBackFrom returned
     * without throwing.
     */
    public void sendRedPacketBackFrom(int type, String resultId, String identifier, String target, String coords) {
        // Both debug lines run on the computation thread that applySchedulers subscribes on, not
        // on the caller's thread.
        Observable.<Boolean>create(emitter -> {
            Logger.debug("hah", "================ccccccccccccccc");
            chatRemote.sendRedPacketBackFrom(type, resultId, identifier, target, coords);
            Logger.debug("hah", "================1");
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    /**
     * Same wrapper and debug markers as sendRedPacketBackFrom, without the coordinates argument.
     */
    public void sendRedPacketBackRelease(int type, String resultId, String identifier, String target) {
        Observable.<Boolean>create(emitter -> {
            Logger.debug("hah", "================ccccccccccccccc");
            chatRemote.sendRedPacketBackRelease(type, resultId, identifier, target);
            Logger.debug("hah", "================1");
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    public void sendRedPacketBackReject(int type, String resultId, String identifier, String target) {
        Observable.<Boolean>create(emitter -> {
            Logger.debug("hah", "================ccccccccccccccc");
            chatRemote.sendRedPacketBackReject(type, resultId, identifier, target);
            Logger.debug("hah", "================1");
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    public void sendRedPacketBack(int type, String message, String msg, String search) {
        Observable.<Boolean>create(emitter -> {
            Logger.debug("hah", "================ccccccccccccccc");
            chatRemote.sendRedPacketBack(type, message, msg, search);
            Logger.debug("hah", "================1");
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    /**
     * Text sends go through the same off-main-thread wrapper; a failure is reported through
     * logError, not to the caller.
     */
    public void sendTextMessage(int chattingLog, String msg, String search) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendTextMessage(chattingLog, msg, search);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    public void sendTransferMessage(int chattingNote, String account, String url, String extra, String sign) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendTransferMessage(chattingNote, account, url, extra, sign);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    /**
     * The debug line runs only after sendCollectionMessage returns normally; a throw skips it and
     * goes to logError.
     */
    public void sendCollectionMessage(int voice, String message, String extra, String href, String count) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendCollectionMessage(voice, message, extra, href, count);
            Logger.debug("hah", "===============");
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    public void sendCollectionRejectMessage(int history, String option, String flag, String msg, String time) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendCollectionRejectMessage(history, option, flag, msg, time);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    /**
     * Called synchronously like sendRefreshGroupUser: no scheduler switch and no error logging.
     */
    public void sendCallMessage(String user, String setting, boolean muted, String sign) {
        chatRemote.sendCallMessage(user, setting, muted, sign);
    }

    public void sendRedPacketRead(int state, String location, String date, String time) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendRedPacketRead(state, location, date, time);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    public void sendVideoMessage(int status, String message, String info, String resultId, int location) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendVideoMessage(status, message, info, resultId, location);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    /**
     * setGroupNoWords calls this with status 1, the group id as location and the flag telling
     * whether speaking is forbidden.
     */
    public void sendForbiddenMessage(int status, String location, boolean flag) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendForbiddenMessage(status, location, flag);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    public void sendFileMessage(int type, String source, String status) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendFileMessage(type, source, status);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    public void sendFollowMessage(int embedded, String clientId, String value) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendFollowMessage(embedded, clientId, value);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    public void sendVoiceMessage(int remote, String token, String target, int refresh) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendVoiceMessage(remote, token, target, refresh);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    public void sendGroupNameChange(int write, String access, String stream) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendGroupNameChange(write, access, stream);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    /**
     * Forwards to sendShareMessage; the Share2Con payload is handed over without changes.
     */
    public void shareToConversation(int type, String target, Share2Con con) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendShareMessage(type, target, con);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    public void sendImageMessage(int type, String target, String content, boolean flag) {
        Observable.<Boolean>create(emitter -> {
            chatRemote.sendImageMessage(type, target, content, flag);
            emitter.onComplete();
        }).compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    /**
     * doOnNext sits after applySchedulers, so this block runs on the main thread. The local lookup
     * then moves to the Schedulers.io() scheduler. Nothing local changes unless the remote call emits
     * true.
     */
    public void refreshFriend(String accountId, DisposableObserver<Boolean> next) {
        // The Boolean from updateFriendAlias with value "1" is exactly what next receives; the
        // local follow-up below never changes that result.
        friendRemote.updateFriendAlias(accountId, "1")
                .compose(applySchedulers())
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        Log.d("ImDataRepository", "update local friends()");
                        // Reads the stored friend for the signed-in account on io threads; any
                        // lookup error is swallowed by the empty handler.
                        friendLocal.getFriend(accountId, getInnerAccount())
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(friends -> {
                                    // A missing row or one without an account stops here, so no
                                    // chat-name update, follow message or save happens.
                                    if (friends == null || TextUtils.isEmpty(friends.account)) {
                                        return;
                                    }
                                    Log.d("ImDataRepository", "friends" + friends.account + ", " + friends.relation);
                                    XmppClient.getInstance().getChatManager().updateFriendName(friends.account, friends.getNickName());
                                    // The relation is set in memory before the account check; with
                                    // no signed-in account the change is never saved.
                                    friends.setRelation(1);
                                    Account account = AppState.getInstance().getAccount();
                                    if (account == null) {
                                        return;
                                    }
                                    // Falls back to the user name when the nickname is empty; for
                                    // nickname "" and user name "u1" the tip is formatted with
                                    // "u1".
                                    String nickName = TextUtils.isEmpty(account.getNickName()) ? account.getUserName() : account.getNickName();
                                    String tips = AppHolder.getApplication().getString(R.string.focus_some_one);
                                    String format = String.format(tips, nickName);
                                    // Type 0 follow message to the friend with the formatted tip,
                                    // sent on its own computation subscription before the save
                                    // starts.
                                    sendFollowMessage(0, friends.account, format);
                                    friendLocal.saveFriend(friends, getInnerAccount())
                                            .subscribe(this::logPacket, this::logError);
                                }, throwable -> {
                                });
                    }
                }).subscribe(next);

    }

    /**
     * unblockFriend's Boolean decides everything: true sets the relation, announces the add with a
     * follow message and saves the friend; false changes nothing. doOnNext sits before compose, so
     * this work runs on the emitting thread.
     */
    public void addFriend(Friends account, int relation, DisposableObserver<Boolean> next) {
        friendRemote.unblockFriend(account.account)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        account.setRelation(relation);
                        // The account is not null-checked here: with no signed-in account
                        // getNickName throws inside doOnNext and the exception reaches next as
                        // onError.
                        Account myAccount = AppState.getInstance().getAccount();
                        String nickName = TextUtils.isEmpty(myAccount.getNickName()) ? myAccount.getUserName() : myAccount.getNickName();
                        String tips = AppHolder.getApplication().getString(R.string.addnewfriends_some_one);
                        String format = String.format(tips, nickName);
                        sendFollowMessage(0, account.account, format);
                        friendLocal.saveFriend(account, getInnerAccount())
                                .subscribe(this::logPacket, this::logError);
                    }
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void setGroupArticleTop(Map params, DisposableObserver<Boolean> next) {
        groupRemote.setGroupArticleTop(params)
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * On true clears the shield flag, sends a relation change of 0 for that account and saves the
     * friend; next still gets the server Boolean, not the save result.
     */
    public void clearFriendShield(Friends account, DisposableObserver<Boolean> next) {
        friendRemote.deleteFriend(account.account)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        account.setIsShield(0);
                        chatRemote.sendRelationChange(0, account.account);

                        friendLocal.saveFriend(account, getInnerAccount())
                                .subscribe(this::logPacket, this::logError);
                    }
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * Only the final Boolean reaches next: on true it is the result of friendLocal.deleteFriend
     * for the friend fetched from the server, on false the false from unblockFriend passes
     * straight through.
     */
    public void addContactFriend(LocalContact contact, DisposableObserver<Boolean> next) {
        friendRemote.unblockFriend(contact.account)
                .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                    if (aBoolean) {
                        Account myAccount = AppState.getInstance().getAccount();
                        String nickName = TextUtils.isEmpty(myAccount.getNickName()) ? myAccount.getUserName() : myAccount.getNickName();
                        String tips = AppHolder.getApplication().getString(R.string.addnewfriends_some_one);
                        String format = String.format(tips, nickName);
                        sendFollowMessage(0, contact.account, format);
                        // The contact is marked followed before it is saved; that save reports to
                        // its own observer and does not hold up the chain.
                        contact.isFocus = 1;
                        saveContact(contact, new BooleanObserver(this));
                        return friendRemote.getFriend(contact.account)
                                .flatMap((Function<Friends, ObservableSource<Boolean>>) friends -> friendLocal.deleteFriend(friends, getInnerAccount()));

                    }
                    return Observable.just(aBoolean);
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getGroupInfo(int group, DisposableObserver<BaseImGroup> next) {
        groupRemote.getBaseGroup(group)
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getGroupArticles(Map params, DisposableObserver<ResultList<GroupArticleBean>> next) {
        groupRemote.getGroupArticles(params)
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * The group's current groupLogo is taken as the file to upload. After the upload callback,
     * groupLogo holds the returned data, or "" when the result is null or unsuccessful. After a
     * failed upload the observer receives false and nothing is sent. The group is stored locally only
     * when the server accepts it.
     */
    public void uploadGroupLogo(ImGroup group, DisposableObserver<Boolean> booleanObserver) {
        // Callback handed to uploadFile; it runs on whatever thread uploadFile calls it from, and
        // each of its two paths subscribes booleanObserver exactly once.
        Consumer<Result<String>> ret = result -> {
            if (result == null || !result.isSuccess()) {
                group.groupLogo = "";
                Observable.just(false).compose(applySchedulers()).subscribe(booleanObserver);
                return;
            } else {
                group.groupLogo = result.getData();
            }
            // With the new logo in place the avatar update is sent; booleanObserver receives the
            // local save result when it returns true, otherwise the false itself.
            groupRemote.updateGroupAvatar(group.groupId, group.groupLogo)
                    .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                        if (aBoolean) {
                            return groupLocal.saveGroup(group, getInnerAccount());
                        }
                        return Observable.just(aBoolean);
                    }).compose(applySchedulers())
                    .subscribe(booleanObserver);
        };
        // Observable.just evaluates getGroupLogo() immediately, and RxJava rejects a null item, so
        // a null logo throws here before anything is scheduled. The upload itself is started from
        // doOnNext on the Schedulers.computation() scheduler.
        Observable.just(group.getGroupLogo()).doOnNext(s -> RechargeManager.getInstance().uploadFile("avatar", group.getGroupLogo(), ret))
                .compose(applySchedulers()).subscribe();
    }

    /**
     * The caller gets the setInviteOwnerOnly result. The follow-up fetch and local save run in detached
     * subscriptions, and their errors are only logged.
     */
    public void setGroupInviteOwnerOnly(String groupId, ErrorSubscriber<Boolean> next) {
        groupRemote.setInviteOwnerOnly(groupId)
                .doOnNext(b -> {
                    if (b) {
                        // This refetch is subscribed without a scheduler, on the thread that
                        // delivered the setInviteOwnerOnly result.
                        groupRemote.getGroup(groupId)
                                .doOnNext(group -> groupLocal.saveGroup(group, getInnerAccount())
                                        .subscribe(this::logPacket, this::logError))
                                .subscribe(this::logPacket, this::logError);
                    }
                }).compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * next receives the group returned by deleteGroupMembers as soon as it arrives; the local save
     * and member refresh below continue in detached subscriptions.
     */
    public void deleteGroupMembers(String groupId, String memberIds, DisposableObserver<ImGroup> next) {
        groupRemote.deleteGroupMembers(groupId, memberIds)
                .doOnNext(group -> {
                    Logger.debug("Packet", "delGroupMembers" + group.toString());
                    // Members are refetched after the group save emits, whatever Boolean it
                    // carries; a failed save skips the refetch and is only logged.
                    groupLocal.saveGroup(group, getInnerAccount()).subscribe(aBoolean -> {
                        Logger.debug("Packet", "delGroupMembers" + aBoolean);
                        groupRemote.getGroupMembers(groupId)
                                .doOnNext(groupMembers -> groupMemberLocal.saveGroupMembers(groupMembers, groupId, getInnerAccount())
                                        .subscribe(this::logPacket, this::logError))
                                .subscribe(this::logPacket, this::logError);
                    }, this::logError);
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * Shared tail of the set* toggles: reply true stores the whole ImSetting through
     * blackUserLocal.saveSetting and next gets that store's result; false reaches next unchanged,
     * and an error from reply skips the save.
     */
    public final void subscribeSetting(ImSetting setting, DisposableObserver<Boolean> next, Observable<Boolean> reply) {
        reply.flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
            if (aBoolean) {

                return blackUserLocal.saveSetting(setting, getInnerAccount());

            }
            return Observable.just(aBoolean);
        })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getLocalContacts(DisposableObserver<List<LocalContact>> next) {
        contactLocal.getLocalContacts()
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getSavedContacts(DisposableObserver<List<LocalContact>> next) {
        contactLocal.getAllLocalContacts()
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * Saves one contact; next gets the store's Boolean on the main thread. addContactFriend reuses
     * this with its own observer.
     */
    public void saveContact(LocalContact contact, DisposableObserver<Boolean> next) {
        contactLocal.saveLocalContact(contact)
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void saveContacts(List<LocalContact> contacts, DisposableObserver<Boolean> next) {
        contactLocal.saveLocalContacts(contacts)
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * 1 enables notices and any other rNotice value disables them; for rNotice 0,
     * disableMessageNotice runs and, if it returns true, the setting is stored.
     */
    public void setNoticeSetting(ImSetting setting, DisposableObserver<Boolean> next) {
        Observable<Boolean> reply = 1 == setting.rNotice ?
                settingLocal.enableMessageNotice() : settingLocal.disableMessageNotice();
        subscribeSetting(setting, next, reply);
    }

    public void setReceiverVoice(ImSetting setting, DisposableObserver<Boolean> next) {
        Observable<Boolean> reply = 1 == setting.receiver2Voice ?
                settingLocal.enableReceiverVoice() : settingLocal.disableReceiverVoice();
        subscribeSetting(setting, next, reply);
    }

    public void setVoiceSetting(ImSetting setting, DisposableObserver<Boolean> next) {
        Observable<Boolean> reply = 1 == setting.voiceAvailable ?
                settingLocal.enableVoice() : settingLocal.disableVoice();
        subscribeSetting(setting, next, reply);
    }

    public void setVibrate(ImSetting setting, DisposableObserver<Boolean> next) {
        Observable<Boolean> reply = 1 == setting.vibrateAvailable ?
                settingLocal.enableVibrate() : settingLocal.disableVibrate();
        subscribeSetting(setting, next, reply);
    }

    public void setEnterForSend(ImSetting setting, DisposableObserver<Boolean> next) {
        Observable<Boolean> reply = 1 == setting.enter4SendMsg ?
                settingLocal.enableEnterForSend() : settingLocal.disableEnterForSend();
        subscribeSetting(setting, next, reply);
    }

    /**
     * Only the enable path passes beginTime and endTime; disabling ignores them.
     */
    public void setDisturbSetting(ImSetting setting, DisposableObserver<Boolean> next) {
        Observable<Boolean> reply = 1 == setting.disturbPattern ?
                settingLocal.enableNotDisturb(setting.beginTime, setting.endTime) : settingLocal.disableNotDisturb();
        subscribeSetting(setting, next, reply);
    }

    /**
     * Pure pass-through: the red packet API result reaches next on the main thread with no local
     * caching.
     */
    public void getRedPacketInfo(String orderId, DisposableObserver<RedPacketInfo> next) {
        redPacketRemote.getRedPacketInfo(orderId)
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getRedPacketSent(String key, int offset, DisposableObserver<RedPactetSList> next) {
        redPacketRemote.getSentRedPacketList(key, offset)
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getRedPacketRecords(String key, int offset, DisposableObserver<RedPactetRList> next) {
        redPacketRemote.getReceivedRedPacketList(key, offset)
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getTencentSign(String avChatRoomId, DisposableObserver<TencentSignBean> next) {
        redPacketRemote.getTencentSign(avChatRoomId)
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getTransferInfo(String nodeId, DisposableObserver<TransferInfo> next) {
        redPacketRemote.getTransferInfo(nodeId)
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * The new name is written into the group only after the server returns true, so a refused
     * rename leaves the in-memory group untouched; next gets the local save result.
     */
    public void setGroupName(ImGroup group, String groupName, DisposableObserver<Boolean> next) {
        groupRemote.updateGroupName(group.groupId, groupName)
                .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                    if (aBoolean) {
                        group.groupName = groupName;
                        return groupLocal.saveGroup(group, getInnerAccount());
                    }
                    return Observable.just(aBoolean);
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void setGroupBackground(ImGroup group, String background, DisposableObserver<Boolean> next) {
        // The update body carries only the id and background keys.
        Map<String, String> params = new HashMap<>();
        params.put("id", group.groupId);
        params.put("background", background);
        // compose comes before doOnNext here, so the in-memory change and save start on the main
        // thread; next still gets the server Boolean, not the save result.
        groupRemote.updateGroup(params)
                .compose(applySchedulers())
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        group.background = background;
                        Logger.info("ImDataRepository", "saveGroupBg()");
                        groupLocal.saveGroup(group, getInnerAccount())
                                .subscribe(this::logPacket, this::logError);
                    }
                })
                .subscribe(next);
    }

    public void setGroupAuthSee(ImGroup group, int chatField, DisposableObserver<Boolean> next) {
        Map<String, String> params = new HashMap<>();
        params.put("id", group.groupId);
        // auth_see is sent as text, e.g. chatField 2 becomes "2", while the group field keeps the
        // int.
        params.put("auth_see", "" + chatField);
        groupRemote.updateGroup(params)
                .compose(applySchedulers())
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        group.auth_see = chatField;
                        Logger.info("ImDataRepository", "saveAuthSee()");
                        groupLocal.saveGroup(group, getInnerAccount())
                                .subscribe(this::logPacket, this::logError);
                    }
                })
                .subscribe(next);
    }

    public void setFriendRelation(Friends friends, int chatType, DisposableObserver<Boolean> next) {
        // checkFriend true updates the chat client's nickname for this account, then sets the
        // relation to chatType and saves; false leaves both untouched.
        friendRemote.checkFriend(friends.account)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        XmppClient.getInstance().getChatManager().updateFriendNick(friends.account, friends.nickName);
                        friends.setRelation(chatType);
                        friendLocal.saveFriend(friends, getInnerAccount())
                                .subscribe(this::logPacket, this::logError);
                    }
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void setFriendDeleted(String id, DisposableObserver<Boolean> next) {
        // Runs on the main thread and resets the chat nickname to the raw id whether the alias
        // update returned true or false; only an error skips it.
        friendRemote.updateFriendAlias(id, "0")
                .compose(applySchedulers())
                .doOnNext(aBoolean -> {
                    XmppClient.getInstance().getChatManager().updateFriendNick(id, id);
                })
                .subscribe(next);
    }

    public void setFriendRemark(Friends friendInfo, String remarkName, DisposableObserver<Boolean> next) {
        // A null friend returns with no callback at all, so next is neither completed nor given an
        // error.
        if (friendInfo == null) {
            return;
        }
        friendRemote.updateFriendRemark(friendInfo.account, remarkName)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        friendInfo.setRemarkName(remarkName);
                        // The pinyin fields are recomputed from the remark so they follow the new
                        // name; firstPinyin is taken from the new pinyin, not directly from the
                        // remark.
                        friendInfo.pinyin = PinyinUtil.toPinyin(remarkName);
                        friendInfo.firstPinyin = PinyinUtil.getFirstLetter(friendInfo.pinyin);
                        Logger.debug("NewFriendsPresenter", friendInfo.toString());
                        friendLocal.saveFriend(friendInfo, getInnerAccount())
                                .subscribe(this::logPacket, this::logError);
                    }
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void setFriendBother(Friends friends, DisposableObserver<Boolean> next) {
        // acceptFriend true sets isBother to 1; clearFriendBother below calls addFriend and sets
        // it back to 0.
        friendRemote.acceptFriend(friends.account)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        friends.setIsBother(1);
                        friendLocal.saveFriend(friends, getInnerAccount())
                                .subscribe(this::logPacket, this::logError);
                    }
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void clearFriendBother(Friends friends, DisposableObserver<Boolean> next) {
        friendRemote.addFriend(friends.account)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        friends.setIsBother(0);
                        friendLocal.saveFriend(friends, getInnerAccount())
                                .subscribe(this::logPacket, this::logError);
                    }
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * Sets the shield flag to 1 on success and, like clearFriendShield, sends a relation change of
     * 0 before saving.
     */
    public void setFriendShield(Friends friends, DisposableObserver<Boolean> next) {
        friendRemote.blockFriend(friends.account)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        friends.setIsShield(1);
                        chatRemote.sendRelationChange(0, friends.account);

                        friendLocal.saveFriend(friends, getInnerAccount())
                                .subscribe(this::logPacket, this::logError);
                    }
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * Sends the raw type under "type". On success the group is told it is forbidden to speak only when
     * type is 1; every other type tells it the ban is lifted.
     */
    public void setGroupNoWords(String message, int msg, DisposableObserver<Boolean> match) {
        Map map = new HashMap<>();
        map.put("id", message);
        // type goes in as a boxed Integer, not text; the raw Map lets it sit beside the String id.
        map.put("type", msg);
        groupRemote.setGroupNoWords(map)
                .compose(applySchedulers())
                .doOnNext(aBoolean -> {
                    // Runs on the main thread because compose precedes doOnNext; the forbidden
                    // message itself goes out through its own computation subscription.
                    if (aBoolean) {
                        if (msg == 1){
                            sendForbiddenMessage(1,message , true)  ;
                        }else {
                            sendForbiddenMessage(1,message , false)  ;
                        }

                    }
                })
                .subscribe(match);
    }

    public void clearGroupBother(ImGroup group, DisposableObserver<Boolean> next) {
        // Same shape as setGroupName: the flag changes only after the server returns true, and
        // next gets the local save result.
        groupRemote.clearGroupNotDisturb(group.groupId)
                .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                    if (aBoolean) {
                        group.setIsBother(0);
                        return groupLocal.saveGroup(group, getInnerAccount());
                    }
                    return Observable.just(aBoolean);
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void setGroupBother(ImGroup group, DisposableObserver<Boolean> next) {
        groupRemote.setGroupNotDisturb(group.groupId)
                .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                    if (aBoolean) {
                        group.setIsBother(1);
                        return groupLocal.saveGroup(group, getInnerAccount());
                    }
                    return Observable.just(aBoolean);
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void checkUserInGroup(String userId, DisposableObserver<ChkUserInGroupBean> match) {
        // The request body holds just the id key; the response reaches next unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        groupRemote.checkUserInGroup(map)
                .compose(applySchedulers())
                .doOnNext(chkUserInGroupBean -> {
                })
                .subscribe(match);
    }

    public void createGroup(String account, String tag, String key, String address, DisposableObserver<ImGroup> next) {
        // next receives the new group at once; the local save and member download run as detached
        // follow-ups, and the members are fetched after the save emits regardless of its Boolean.
        groupRemote.createGroup(account, tag, key, address)
                .doOnNext(group -> {
                    groupLocal.saveGroup(group, getInnerAccount())
                            .subscribe(aBoolean -> {
                                groupRemote.getGroupMembers(group.groupId)
                                        .doOnNext(groupMembers -> groupMemberLocal.saveGroupMembers(groupMembers, group.groupId, getInnerAccount())
                                                .subscribe(this::logPacket, this::logError))
                                        .subscribe(this::logPacket, this::logError);
                            });
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void refreshGroupMember(String accountId, String userId, DisposableObserver<GroupMember> next) {
        groupRemote.getGroupMember(accountId, userId)
                .doOnNext(groupMember -> {
                    // Stamps the member with the signed-in inner account before saving it under
                    // accountId.
                    groupMember.owner = getInnerAccount();
                    // This inner save has its own applySchedulers, so its logPacket and logError
                    // run on the main thread.
                    groupMemberLocal.saveGroupMember(groupMember, accountId, getInnerAccount())
                            .compose(applySchedulers())
                            .subscribe(this::logPacket, this::logError);
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void setNewGroupOwner(String groupId, String newOwner, DisposableObserver<Boolean> next) {
        // The chat client's owner change runs on the main thread for any Boolean the server
        // returns; only an error from transferGroupOwner skips it.
        groupRemote.transferGroupOwner(groupId, newOwner)
                .compose(applySchedulers())
                .doOnNext(aBoolean -> {
                    try {
                        Log.d("logXsyGroupManager", "setNewGroupOwner()" + groupId + ",ids=" + newOwner);
                        XmppClient.getInstance().getGroupManager().changeOwner(groupId, newOwner);
                        // syncOwner follows changeOwner with the signed-in inner account; a
                        // JaxmppException from either is logged and next still receives the server
                        // result.
                        XmppClient.getInstance().getGroupManager().syncOwner(groupId, getInnerAccount());
                    } catch (JaxmppException e) {
                        Log.e("logXsyGroupManager", "" + e);
                    }
                })
                .subscribe(next);
    }

    public void deleteGroupArticle(Map params, DisposableObserver<Boolean> next) {
        groupRemote.deleteGroupArticle(params)
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void sendRevokeMessage(int talking, String token, String text, String content, Consumer<XsyMessage> next) {
        // Emits the returned message once when it is non-null and never completes, so next runs at
        // most once; a null result produces no callback.
        Observable.<XsyMessage>create(emitter -> {
            XsyMessage message = chatRemote.sendRevokeMessage(talking, token, text, content);
            if (emitter != null && message != null) {
                emitter.onNext(message);
            }
        }).compose(applySchedulers())
                .subscribe(next);
    }

    public void getShareUrl(ErrorSubscriber<String> next) {
        shareRemote.getShareUrl()
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getShareData(DisposableObserver<ShareData> next) {
        shareRemote.getShareData()
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getNewFriendRequests(DisposableObserver<List<AddNewFriends>> next) {
        // Reads new-friend requests stored for the signed-in account only; nothing is fetched from
        // the server.
        newFriendLocal.getNewFriendsByOwner(getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getGroupOrFetch(String accountId, DisposableObserver<ImGroup> next) {
        // A stored group with a null groupId counts as missing and triggers the server fetch by
        // accountId; next then gets the fetched group instead of the stored one.
        groupLocal.getGroup(accountId, getInnerAccount())
                .flatMap((Function<ImGroup, ObservableSource<ImGroup>>) group -> {
                    if (group.groupId != null) {
                        return Observable.just(group);
                    }
                    return groupRemote.getGroup(accountId)
                            .doOnNext(fetched -> {
                                if (fetched != null && !TextUtils.isEmpty(fetched.groupId)) {
                                    // The fetched group is cached only when its groupId is
                                    // non-empty, on io in a detached subscription with no
                                    // handlers.
                                    groupLocal.saveGroup(fetched, getInnerAccount())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(Schedulers.io())
                                            .subscribe();
                                }
                            });
                }).compose(applySchedulers())
                .subscribe(next);
    }

    public void saveNewFriendRequests(List<AddNewFriends> data, DisposableObserver<Boolean> next) {
        newFriendLocal.saveNewFriends(data, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * Reads the local friend store through getFriendsByTag with the key; no server call is made.
     */
    public void getFriendsFromServer(String key, DisposableObserver<List<Friends>> next) {
        friendLocal.getFriendsByTag(key, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getAllFriends(String accountId, DisposableObserver<List<Friends>> next) {
        friendLocal.getFriends(accountId, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getFriendsList(String accountId, DisposableObserver<List<Friends>> next) {
        friendLocal.getFriendsByGroup(accountId, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void searchGroupsByName(String searchContent, DisposableObserver<List<ImGroup>> next) {
        groupLocal.searchGroupsByName(searchContent, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getFriendByAccount(String accountId, DisposableObserver<Friends> next) {
        // The id is normalized with resolveChatId before both the local and remote lookups; a
        // stored friend with a null account counts as missing.
        friendLocal.getFriend(MessageUtils.resolveChatId(accountId), getInnerAccount())
                .flatMap((Function<Friends, ObservableSource<Friends>>) friends -> {
                    if (friends.account == null) {
                        final Observable<Friends> call = friendRemote.getFriend(MessageUtils.resolveChatId(accountId));
                        // call is subscribed twice: once by updateFriendLocal, whose emission goes
                        // to friendLocal.deleteFriend with errors ignored, and once by this chain,
                        // which feeds next.
                        updateFriendLocal(call);
                        return call;
                    }
                    return Observable.just(friends);
                }).compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * amount is passed as a float unchanged; next receives the send result on the main thread.
     */
    public void sendTransfer(String toUser, float amount, String remark, DisposableObserver<RedPaketSBack> next){
        redPacketRemote.sendTransfer(toUser, amount, remark)
               .compose(applySchedulers())
               .subscribe(next);
    }

    public void sendSingleRedPacket(String toUser, float amount, String remark, String password, DisposableObserver<RedPaketSBack> next){
        redPacketRemote.sendSingleRedPacket(toUser, amount, remark, password)
               .compose(applySchedulers())
               .subscribe(next);
    }

    // Online: load from server and cache locally; offline: read the local cache.
    public void getBlackUsers(DisposableObserver<List<BlackUser>> next) {
        Observable<List<BlackUser>> local = blackUserLocal.getBlackUsers(getInnerAccount());
        Observable<List<BlackUser>> remote = settingLocal.getBlackUsers();
        // Connectivity is checked once, when the method is called; a connection lost afterwards
        // still takes the remote path and its error reaches next.
        final boolean available = NetworkUtil.isNetworkAvailable(AppHolder.getApplication());
        if (available) {
            // Each server list is also written to the local blacklist store in a detached
            // subscription; next gets the server list, not the write result.
            remote
                    .doOnNext(users -> blackUserLocal.saveBlackUsers(users, getInnerAccount()).subscribe(this::logPacket, this::logError))
                    .compose(applySchedulers())
                    .subscribe(next);
        } else {
            local.compose(applySchedulers()).subscribe(next);
        }
    }

    public final void updateFriendLocal(Observable<Friends> call) {
        // Fire-and-forget: every emitted friend goes to friendLocal.deleteFriend, and both the
        // outer and inner results, errors included, are discarded.
        call.doOnNext(friends -> friendLocal.deleteFriend(friends, getInnerAccount())
                .subscribe()).subscribe(friends -> {
        }, throwable -> {
        });
    }

    public void getFriends(DisposableObserver<List<Friends>> next) {
        friendLocal.getFriendsForUser(getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getMyFriends(DisposableObserver<List<Friends>> next) {
        friendLocal.getFriendsByAccount(getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * Reads getMutualFriends for the signed-in account; nothing is fetched remotely.
     */
    public void getFriendRequests(DisposableObserver<List<Friends>> next) {
        friendLocal.getMutualFriends(getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getFriendsOf(String userId, DisposableObserver<List<Friends>> next) {
        friendLocal.getFriendsByNick(userId, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getFriendsSorted(String userId, DisposableObserver<List<Friends>> next) {
        friendLocal.getFriendsByStatus(userId, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getBlackUsersOf(String accountId, DisposableObserver<List<BlackUser>> next) {
        blackUserLocal.getBlackUsersPage(accountId, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getMyGroups(DisposableObserver<List<ImGroup>> next) {
        groupLocal.getGroups(getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getGroupsByIds(String groupIds, DisposableObserver<List<ImGroup>> next) {
        groupLocal.getGroupsByIds(groupIds, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getGroupsPage(String group, DisposableObserver<Result<List<ImGroup>>> next) {
        groupLocal.getGroupsPage(group, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getMyGroup(String groupId, DisposableObserver<ImGroup> next) {
        // Caches the fetched group only when mInGroup is 1; a group the user is not in reaches
        // next without being saved.
        groupRemote.getGroupWithMembers(groupId)
                .doOnNext(group -> {
                    if (group.mInGroup == 1) {
                        groupLocal.saveGroup(group, getInnerAccount())
                                .subscribe(this::logPacket, this::logError);
                    }
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getJoinedGroups(String refId, DisposableObserver<List<ImGroup>> next) {
        // Server-only lookup; the returned groups are not cached.
        groupRemote.getJoinedGroups(refId)
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getGroupWithMembers(String groupId, DisposableObserver<ImGroup> next) {
        // The member page is subscribed inside doOnNext and assigned to mUserList; the group moves
        // downstream as soon as that subscribe call returns, without waiting for the page to emit.
        groupLocal.getGroup(groupId, getInnerAccount())
                .doOnNext(group -> {
                    groupMemberLocal.getGroupMembersPage(groupId, getInnerAccount())
                            .subscribe(groupMembers -> group.mUserList = groupMembers);
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    // Emits the cached members first; when online, also emits the server list and caches it.
    public void getGroupMembers(String groupId, DisposableObserver<List<GroupMember>> next) {
        groupMemberLocal.getGroupMembers(groupId, getInnerAccount())
                .flatMap((Function<List<GroupMember>, Observable<List<GroupMember>>>) groupMembers -> {
                    // Connectivity is checked for each cached emission, after the local read has
                    // finished.
                    boolean available = NetworkUtil.isNetworkAvailable(AppHolder.getApplication());
                    if (available) {
                        Logger.debug("GDetialPresenter", "============online");
                        // concat subscribes to the server request only after the cached list is
                        // delivered, so a server error reaches next after the cached list; a
                        // failed cache write is only logged through Logger.error.
                        return Observable.concat(
                                Observable.just(groupMembers),
                                groupRemote.getGroupMembers(groupId)
                                        .doOnNext(serverMembers -> {
                                            groupMemberLocal.saveGroupMembers(serverMembers, groupId, getInnerAccount())
                                                    .subscribe(aBoolean -> {
                                                    }, throwable -> {
                                                        Logger.error("ImDataRepository", throwable + "");
                                                    });
                                        })
                        );
                    }

                    Logger.debug("GDetialPresenter", "============offline" + groupMembers.toString());
                    return Observable.just(groupMembers);
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * Drops the locally stored members of groupId, so the next member load asks the server again.
     * account names the member whose entry changed.
     */
    public void invalidateGroupMember(String account, String groupId) {
        // The delete result is only logged; callers are not told whether the members were dropped.
        groupMemberLocal.deleteGroupMember(groupId, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(this::logPacket, this::logError);
    }

    public void getGroupMember(String accountId, String userId, DisposableObserver<GroupMember> next) {
        groupMemberLocal.getGroupMember(accountId, userId, getInnerAccount())
                .flatMap((Function<GroupMember, ObservableSource<GroupMember>>) groupMember -> {
                    // next then receives a fresh empty GroupMember rather than the stored object.
                    if (groupMember.getId() == null) {
                        return Observable.just(new GroupMember());
                    }
                    return Observable.just(groupMember);
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void saveGroupMember(GroupMember result, String refId, ErrorSubscriber<Boolean> match) {
        // gid and owner are overwritten before saving, so the row is filed under refId and the
        // signed-in inner account whatever the caller set.
        result.gid = refId;
        result.owner = getInnerAccount();
        final Observable<Boolean> reply = groupMemberLocal.saveGroupMember(result, refId, getInnerAccount());
        reply.compose(applySchedulers())
                .subscribe(match);
    }

    /**
     * The local group and its members are deleted whichever Boolean the server returns. Only an
     * error from dissolveGroup skips the deletion.
     */
    public void deleteGroup(String groupId, DisposableObserver<Boolean> next) {
        groupRemote.dissolveGroup(groupId)
                .doOnNext(aBoolean -> {
                    // The group row and its member rows are deleted in two independent detached
                    // subscriptions; neither waits for the other, and next gets the dissolve
                    // result.
                    groupLocal.deleteGroup(groupId, getInnerAccount())
                            .subscribe(ImDataRepository.this::logPacket, ImDataRepository.this::logError);
                    groupMemberLocal.deleteGroupMember(groupId, getInnerAccount())
                            .subscribe(ImDataRepository.this::logPacket, ImDataRepository.this::logError);
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * Ignores the emitted value; each success logs the same fixed line.
     */
    public final void logPacket(Object o) {
        Logger.debug("Packet", "GDetialPresenter=====================");
    }

    public final void logError(Throwable throwable) {
        // Sends the stack trace to ErrorReporter.reportCrash with fixed category arguments, then
        // writes it to the debug log as well.
        ErrorReporter.reportCrash(AppHolder.getApplication().getApplicationContext(), 1,
                "Im", "imdatarep", "100", "200", "", "", Log.getStackTraceString(throwable) + "");
        Logger.debug("ImGroupMembermpl", Log.getStackTraceString(throwable));
    }

    public final String getInnerAccount() {
        // Local records are keyed by this value; with no signed-in account it returns an empty
        // string instead of throwing.
        AppState appState = AppState.getInstance();
        if (appState.getAccount() != null) {
            return appState.getAccount().innerAccount;
        }
        return "";
    }

    public void searchGroups(String input, DisposableObserver<List<SearchEntity>> next) {
        // Reads stored search entries matching input through getSearchHistory; no remote search is
        // made.
        searchLocal.getSearchHistory(input, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void saveSearchHistory(List<SearchEntity> data, DisposableObserver<Boolean> next) {
        searchLocal.saveSearchHistory(data, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getGroupMembersByIds(String userIds, String accountId, DisposableObserver<List<GroupMember>> next) {
        // The only reader of groupMemberStore; passes the ids and accountId to
        // getGroupMembersByRole.
        groupMemberStore.getGroupMembersByRole(userIds, accountId, getInnerAccount())
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getFriendRelation(TagListConverter nickName, DisposableObserver<FriendsGroup2> next) {
        // The TagListConverter is handed to searchFriends unchanged; next gets the FriendsGroup2
        // result.
        friendRemote.searchFriends(nickName)
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getFriendInfo(String accountId, DisposableObserver<Friends> next) {
        // next gets the server friend after the side effects below, which run on the emitting
        // thread.
        friendRemote.getFriend(accountId)
                .doOnNext(friends -> {
                    // friendLocal.deleteFriend runs for every fetched friend before the null and
                    // relationship checks, with its result and errors discarded.
                    friendLocal.deleteFriend(friends, getInnerAccount())
                            .subscribe();
                    // Stops for a friend without an account or one that isMyFriends rejects, so
                    // only confirmed friends touch the new-friend entries.
                    if (friends == null || TextUtils.isEmpty(friends.account) || !friends.isMyFriends()) {
                        return;
                    }

                    // If any new-friend entry exists for this account, it is updated from
                    // friends.getNewFriends(); lookup errors are swallowed.
                    newFriendLocal.getNewFriends(friends.account, getInnerAccount())
                            .subscribeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .subscribe(newFriend -> {
                                if (newFriend != null && 0 < newFriend.size()) {
                                    newFriendLocal.updateNewFriend(friends.getNewFriends(), getInnerAccount())
                                            .subscribe();
                                }
                            }, throwable -> {
                            });
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void getFriendsByKey(String accountId, DisposableObserver<List<Friends>> next) {
        final Observable<List<Friends>> call = friendRemote.getFriendsByOwner(accountId);
        call.compose(applySchedulers()).subscribe(next);
    }

    /**
     * Answers a group invitation (user/groupchat/MemberInviteAudit): allow 1 accepts, 0 refuses.
     */
    public void auditGroupInvite(String inviteId, int allow, DisposableObserver<ImGroup> next) {
        groupRemote.auditGroupInvite(inviteId, allow)
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * The group's info from the server (group/groupInfo), whether or not the user is in it.
     */
    public void getJoinedGroup(String groupId, DisposableObserver<ImGroup> next) {
        groupRemote.getGroup(groupId)
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * Adds accounts (comma-separated ids) to the group (user/groupchat/MemberAdd), as addGroupMembers
     * does: a group joined at once (type 2) is kept in the local store.
     */
    public void joinGroup(String groupId, String accounts, int type, DisposableObserver<ImGroup> next) {
        addGroupMembers(groupId, accounts, type, next);
    }

    public void getGroupDetail(String key, DisposableObserver<ImGroup> next) {
        // Looks the group up by code on the server; nothing is cached.
        final Observable<ImGroup> call = groupRemote.getGroupByCode(key);
        call.compose(applySchedulers()).subscribe(next);
    }

    public void getGroupInviteDetail(String key, DisposableObserver<GroupInvitateInfo> next) {
        // Server-only lookup of the invitation details for key.
        final Observable<GroupInvitateInfo> call = groupRemote.getInvitateInfo(key);
        call.compose(applySchedulers()).subscribe(next);
    }

    public void auditGroup(String ref, int status, DisposableObserver<ImGroup> match) {
        // Calls the same auditGroupInvite as the method above, but on a returned group with an id
        // it also rewrites matching invite messages and caches the group and its members, all on
        // the emitting thread.
        groupRemote.auditGroupInvite(ref, status)
                .doOnNext(group -> {
                    if (group != null && group.getGroupId() != null) {
                        // The invite id is needed to match messages; with an empty ref the message
                        // scan is skipped but the group is still saved.
                        if (!TextUtils.isEmpty(ref)) {
                            Log.d("ImDataRepository", "groupAudit() set invitedState" + Thread.currentThread());
                            // The conversation id is the group id with the MUC domain appended by
                            // Chat.appendMucDomain.
                            XsyImConversation conversation = XmppClient.getInstance().getChatManager().getConversation(Chat.appendMucDomain(group.getGroupId()));
                            if (conversation != null) {
                                List<XsyMessage> messages = conversation.loadAllMessages();
                                if (messages != null && 0 < messages.size()) {
                                    for (int i = 0; i < messages.size(); i++) {
                                        XsyMessage message = messages.get(i);
                                        // A message is rewritten only if it is a confirm-needed
                                        // group invite whose GROUP_INVITE_ID equals ref; with ref
                                        // "7", an invite carrying "8" or no id is skipped.
                                        if (!MessageUtils.isGroupInviteNeedConfirm(message) || TextUtils.isEmpty(message.getAttribute("GROUP_INVITE_ID")) || !ref.equals(message.getAttribute("GROUP_INVITE_ID"))) {
                                            continue;
                                        }
                                        // Retags the message as GROUP_INVITE_CONFIRM and passes it
                                        // back to addMessage so the chat manager holds the
                                        // retagged copy.
                                        message.putAttribute("MSG_TYPE", "GROUP_INVITE_CONFIRM");
                                        XmppClient.getInstance().getChatManager().addMessage(message);
                                    }
                                }
                            }
                        }
                        groupLocal.saveGroup(group, getInnerAccount())
                                .subscribe(aBoolean -> {
                                    // Members are fetched and cached only when the group save
                                    // returns true.
                                    if (aBoolean) {
                                        groupRemote.getGroupMembers(group.groupId)
                                                .doOnNext(groupMembers -> {
                                                    groupMemberLocal.saveGroupMembers(groupMembers, group.groupId, getInnerAccount())
                                                            .subscribe(ImDataRepository.this::logPacket, ImDataRepository.this::logError);
                                                })
                                                .subscribe(ImDataRepository.this::logPacket, ImDataRepository.this::logError);
                                    }
                                }, ImDataRepository.this::logError);
                    }
                })
                .compose(applySchedulers())
                .subscribe(match);
    }

    public void verifyGroupInvitation(String match, ErrorSubscriber<List<String>> next) {
        // Returns the member id list from getGroupMemberIds for the given value; nothing is
        // cached.
        groupRemote.getGroupMemberIds(match)
                .compose(applySchedulers())
                .subscribe(next);
    }

    public void addGroupMembers(String groupId, String memberIds, int type, DisposableObserver<ImGroup> next) {
        // next gets the group from inviteMembers for every type; only type 2 also saves the group
        // and, after the save emits, downloads and saves its members, while type 1 leaves the
        // local store unchanged.
        final Observable<ImGroup> call = groupRemote.inviteMembers(groupId, memberIds);
        call.doOnNext(group -> {
            if (type == 2) {
                groupLocal.saveGroup(group, getInnerAccount())
                        .subscribe(aBoolean -> groupRemote.getGroupMembers(group.groupId)
                                .subscribe(groupMembers -> groupMemberLocal.saveGroupMembers(groupMembers, group.groupId, getInnerAccount())
                                        .subscribe(ImDataRepository.this::logPacket, ImDataRepository.this::logError), ImDataRepository.this::logError), ImDataRepository.this::logError);
            }
        }).compose(applySchedulers()).subscribe(next);
    }

    public void updateGroupNickname(String groupId, String nickname, DisposableObserver<Boolean> next) {
        // Sends the nickname for groupId to the server only; the local store is not touched.
        final Observable<Boolean> call = groupRemote.setGroupNickname(groupId, nickname);
        call.compose(applySchedulers()).subscribe(next);
    }

    /**
     * Same flow as setGroupInviteOwnerOnly: the caller gets the setJoinOpen result, and the refetch and
     * local save are detached and only logged.
     */
    public void setGroupJoinOpen(String groupId, ErrorSubscriber<Boolean> next) {
        groupRemote.setJoinOpen(groupId)
                .doOnNext(b -> {
                    if (b) {
                        groupRemote.getGroup(groupId)
                                .doOnNext(group -> groupLocal.saveGroup(group, getInnerAccount())
                                        .subscribe(ImDataRepository.this::logPacket, ImDataRepository.this::logError))
                                .subscribe(ImDataRepository.this::logPacket, ImDataRepository.this::logError);
                    }
                }).compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * Same flow for setJoinNeedsApproval: only a true result triggers the refetch and local save.
     */
    public void setGroupJoinNeedsApproval(final String id, final ErrorSubscriber<Boolean> next) {
        groupRemote.setJoinNeedsApproval(id)
                .doOnNext(b -> {
                    if (b) {
                        groupRemote.getGroup(id)
                                .doOnNext(group -> groupLocal.saveGroup(group, getInnerAccount())
                                        .subscribe(ImDataRepository.this::logPacket, ImDataRepository.this::logError))
                                .subscribe(ImDataRepository.this::logPacket, ImDataRepository.this::logError);
                    }
                }).compose(applySchedulers())
                .subscribe(next);
    }

    public void quitGroup(String id, DisposableObserver<Boolean> next) {
        // quitGroup is called with the signed-in inner account, and the returned group decides the
        // outcome.
        groupRemote.quitGroup(id, getInnerAccount())
                .flatMap(new Function<ImGroup, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(ImGroup group) throws Exception {
                        // A non-null groupId means success: the local group and members for id are
                        // deleted in detached subscriptions and TRUE is emitted without waiting;
                        // otherwise FALSE and nothing is deleted.
                        if (group.groupId != null) {
                            groupLocal.deleteGroup(id, getInnerAccount())
                                    .subscribe(ImDataRepository.this::logPacket, ImDataRepository.this::logError);
                            groupMemberLocal.deleteGroupMember(id, getInnerAccount())
                                    .subscribe(ImDataRepository.this::logPacket, ImDataRepository.this::logError);
                            return Observable.just(Boolean.TRUE);
                        }
                        return Observable.just(Boolean.FALSE);
                    }
                })
                .compose(applySchedulers())
                .subscribe(next);
    }

    /**
     * Upstream work is subscribed on the Schedulers.computation() scheduler, and every observer callback after this
     * transformer runs on the Android main thread. Operators placed before compose run on the
     * emitting side. Operators placed after it, and the caller's observer, run on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // Because subscribeOn is applied here, a later subscribeOn in the same chain has no
        // effect, while one placed earlier upstream takes precedence.
        return upstream -> upstream.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * When the password check passes, sendCollectionRejectMessage receives the arguments in a different order
     * than this method declares them: userId, result, msg, target.
     */
    public void sendChatNotice(String msg, String userId, String target, String result, DisposableObserver<Boolean> next) {
        redPacketRemote.checkRedPacketPassword(msg)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        // Fire-and-forget: next gets the password-check Boolean, not the outcome
                        // of sending the message.
                        sendCollectionRejectMessage(0, userId, result, msg, target);

                    }
                })
                .compose(applySchedulers())
               .subscribe(next);
    }

    public void sendGoods(String target, GoodsSend msg, boolean result, DisposableObserver<XsyMessage> next) {
        // No applySchedulers here: next is called on whatever threads the Observable from
        // sendGoodsMessage uses.
        chatRemote.sendGoodsMessage(target, msg, result)
               .subscribe(next);
    }

    public void isRedPacketAvailable(String target, DisposableObserver<Boolean> next) {
        redPacketRemote.queryRedPacket(target)
               .compose(applySchedulers())
               .subscribe(next);
    }

    public void openRedPacket(String target, String reqNo, String password, DisposableObserver<RedPaketSBack> next){
        // The password is forwarded to transfer with target and reqNo; next gets the RedPaketSBack
        // on the main thread.
        redPacketRemote.transfer(target, reqNo,  password)
               .compose(applySchedulers())
               .subscribe(next);
    }

    public void checkRedPacketExpired(String group, DisposableObserver<Boolean> next) {
        redPacketRemote.openRedPacket(group)
               .compose(applySchedulers())
               .subscribe(next);
    }

    public void checkRedPacketReceived(String type, DisposableObserver<Boolean> next) {
        redPacketRemote.receiveRedPacket(type)
               .compose(applySchedulers())
               .subscribe(next);
    }

    public void getRedPacketDetail(String nodeId, float money, String token, String channel, DisposableObserver<RedPaketSBack> next) {
        // Hands nodeId, money, token and channel to sendGroupRedPacket; next receives its
        // RedPaketSBack.
        redPacketRemote.sendGroupRedPacket(nodeId, money, token, channel)
               .compose(applySchedulers())
               .subscribe(next);
    }

    public void checkRedPacket(String result, String price, DisposableObserver<Boolean> next) {
        redPacketRemote.updateRedPacketStatus(result, price)
               .compose(applySchedulers())
               .subscribe(next);
    }

    public void checkRedPacketReceive(String type, DisposableObserver<Boolean> next) {
        redPacketRemote.cancelRedPacket(type)
               .doOnNext(aBoolean -> {
               }).compose(applySchedulers())
               .subscribe(next);
    }

    public void cancelRedPacket(String msg, DisposableObserver<Boolean> next) {
        // A successful refund also triggers clearRedPackets in a detached subscription; next gets
        // only the refund Boolean.
        redPacketRemote.refundRedPacket(msg)
               .doOnNext(aBoolean -> {
                   if (aBoolean) {
                        redPacketRemote.clearRedPackets()
                               .subscribe(this::logPacket, this::logError);
                   }
               }).compose(applySchedulers())
               .subscribe(next);
    }

}
