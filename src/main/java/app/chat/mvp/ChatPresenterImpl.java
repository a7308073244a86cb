/*
 * Builds the conversation list for one chat type, one-to-one or group, and keeps it current. start
 * registers content observers and posts an immediate reload. A reload reads the XMPP client's
 * conversation map inside an Rx Observable, filters and sorts it, copies the result into the list
 * the caller handed in, then tells the view. A change notification either just redraws the view or
 * goes through a one-second debounced handler message that starts the same reload. detach
 * unregisters the observer and drops the view, and the callbacks that check the view then leave it
 * alone.
 */
package app.chat.mvp;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;

import common.app.im.model.entity.Friends;

import app.core.util.Logger;

import app.im.data.ImDataRepository;

import app.core.AppState;
import app.ui.loading.ErrorSubscriber;
import app.core.util.RxSchedulers;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import messager.app.R;
import messager.app.im.pojo.NameIco;
import messager.app.im.ui.fragment.chat.pojo.ConversionEntity;

import xmpp.client.XmppClient;

import org.tigase.messenger.chat.XsyImConversation;

public class ChatPresenterImpl implements ChatPresenter {
    public ChatView view;
    public Activity activity;
    public ImDataRepository model;
    public CompositeDisposable disposables;

    /**
     * Owned by the caller and shared with the view. It is cleared here and refilled in place on
     * each reload, so the reference never changes.
     */
    public List<ConversionEntity> conversions;
    /**
     * 1 selects group conversations and 0 one-to-one ones. reloadConversions overwrites it with
     * the type last asked for.
     */
    public int chatType = 0;
    private Gson gson = new Gson();

    /**
     * Message 0 means reload. start and scheduleReload both remove any pending 0 before posting,
     * so at most one reload is queued through them.
     */
    public Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // No reload runs while no account is signed in, so nothing is queried before
                    // login.
                    if (AppState.getInstance().getAccount() != null) {
                        reloadConversions(chatType);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public ChatPresenterImpl(ChatView view, List<ConversionEntity> conversionEntities, int type) {
        this.view = view;
        this.activity = view.getActivity();
        this.view.setPresenter(this);
        this.conversions = conversionEntities;
        // Empties the shared list at once, so rows left from a previous use of the list are gone
        // before the first reload fills it.
        conversions.clear();
        this.chatType = type;

        model = ImDataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    public final void logError(Throwable throwable) {
        Logger.log("ChatPresenter", Log.getStackTraceString(throwable));
    }

    public void start() {
        registerObservers();
        // Drops any delayed reload already queued and reloads right away instead of waiting out
        // the one-second debounce.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    public void reloadConversions(final int type) {
        chatType = type;
        // The query runs inside the Observable, so RxSchedulers.applySchedulers decides its
        // threads. The result goes to applyConversions, and any exception is only logged.
        io.reactivex.Observable.create(new ObservableOnSubscribe<List<ConversionEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ConversionEntity>> emitter) throws Exception {
                emitter.onNext(loadConversations(ChatPresenterImpl.this, type));
            }
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(this::applyConversions, this::logError);
    }

    /**
     * Returns an empty list when the client has no conversation map. When the client is available,
     * robot conversations are always kept, and others are kept only when their group flag matches
     * the requested type. Example with type 1 and conversations robot (3 messages), group (2),
     * private (5) and group (0): the result is the robot and the two-message group, sorted by
     * sortConByLastTime.
     */
    public final List<ConversionEntity> queryConversions(int type) {
        final Map<String, XsyImConversation> conversationMap =
                XmppClient.getInstance().getChatManager().getConversations();
        List<ConversionEntity> entities = new ArrayList<>();
        if (conversationMap != null) {
            // Holds the map's monitor while iterating, so code that synchronizes on the same map
            // cannot change it mid-loop.
            synchronized (conversationMap) {
                for (Map.Entry<String, XsyImConversation> stringXmppConversationEntry : conversationMap.entrySet()) {
                    XsyImConversation mConversation = stringXmppConversationEntry.getValue();
                    if (XmppClient.getInstance().isAvailable()) {
                        // Robot conversations take the group flag of the list being built and are
                        // added for any type. The same robot therefore appears in both the group
                        // list and the one-to-one list.
                        if (XmppClient.getInstance().isRobot(mConversation.getLocalPart())) {
                            if (type == 1) {// group conversation
                                mConversation.setGroup(true);
                            } else {
                                mConversation.setGroup(false);
                            }
                        }
                        // Conversations with no messages are left out of both lists.
                        if (mConversation.countMessages() == 0) {
                            continue;
                        }

                        ConversionEntity conversionEntity = new ConversionEntity();
                        conversionEntity.mConversation = mConversation;

                        if (XmppClient.getInstance().isRobot(mConversation.getLocalPart())) {
                            entities.add(conversionEntity);
                        } else if (type == 1 && conversionEntity.mConversation.isGroupType()) {
                            entities.add(conversionEntity);
                        } else if (type == 0 && !conversionEntity.mConversation.isGroupType()) {
                            entities.add(conversionEntity);
                        }
                    } else {
                        // When the client is not available, the group filter is skipped, so group
                        // and one-to-one conversations end up in the same list.
                        if (mConversation.getMessages().size() == 0) continue;

                        ConversionEntity conversionEntity = new ConversionEntity();
                        conversionEntity.mConversation = mConversation;
                        entities.add(conversionEntity);
                    }
                }
            }
        } else {
            return new ArrayList<>();
        }
        ConversionEntity.sortConByLastTime(entities);
        return entities;
    }

    /**
     * Static bridge used by the Observable in reloadConversions. It returns the raw List the query
     * builds.
     */
    public static List loadConversations(ChatPresenterImpl chatPresenterImpl, int type) {
        return chatPresenterImpl.queryConversions(type);
    }

    public final void applyConversions(List<ConversionEntity> newConversions) {
        // Clears and refills in place so every holder of the list reference sees the new rows. The
        // view is notified only while attached, because detach nulls it.
        conversions.clear();
        conversions.addAll(newConversions);
        if (view != null) {
            view.showConversions();
        }
    }

    /**
     * Its Handler is created on the thread that builds the presenter, so onChange runs on that
     * thread.
     */
    public ContentObserver conversationObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Ignores changes once the view is detached or has lost its activity.
            if (view == null || view.getActivity() == null) {
                return;
            }
            switch (uri.toString()) {
                // Group and friend changes only redraw the current rows and do not query
                // conversations again.
                case "content://notify.provider.example/imgroup":
                    view.refreshList();
                    break;
                case "content://notify.provider.example/friends":
                    view.refreshList();
                    break;
                // Deleted groups and conversation changes rebuild the list, debounced through
                // scheduleReload.
                case "content://notify.provider.example/imgroup/del":
                    scheduleReload();
                    break;
                case "content://notify.provider.example/conversion":
                    scheduleReload();
                    break;
                default:
                    // Observers also watch descendant URIs, so child URIs under msg/id, imgroup or
                    // conversion arrive here. They are matched by prefix and all trigger a
                    // debounced reload, including imgroup children that the exact imgroup case
                    // above would only redraw.
                    String path = uri.toString();
                    if (path != null
                            && (path.startsWith("content://notify.provider.example/msg/id")
                            || path.startsWith("content://notify.provider.example/imgroup/del")
                            || path.startsWith("content://notify.provider.example/imgroup")
                            || path.startsWith("content://notify.provider.example/conversion"))) {
                        scheduleReload();
                    }
                    break;
            }
        }
    };

    public final void registerObservers() {
        ContentResolver contentResolver = activity.getContentResolver();
        List<Uri> uris = new ArrayList<>();
        // The chat type set at registration decides whether group changes or friend changes are
        // watched. The conversion and msg/id URIs are watched for both types.
        if (chatType == 1) {// group message
            uris.add(Uri.parse("content://notify.provider.example/imgroup"));

        } else {
            uris.add(Uri.parse("content://notify.provider.example/friends"));
        }
        uris.add(Uri.parse("content://notify.provider.example/conversion"));
        uris.add(Uri.parse("content://notify.provider.example/msg/id"));

        if (uris.size() < 1) {
            return;
        }
        for (int i = 0; i < uris.size(); i++) {
            // true asks for notifications on descendant URIs as well, which the observer's default
            // branch relies on.
            contentResolver.registerContentObserver(uris.get(i),
                    true, conversationObserver);
        }
    }

    public final void unregisterObservers() {
        // One call removes the observer from every URI it was registered for.
        activity.getContentResolver()
                .unregisterContentObserver(conversationObserver);
    }

    @Override
    public void detach() {
        unregisterObservers();
        // clear cancels tracked subscriptions but leaves the container usable. Nulling the view
        // makes applyConversions, the observer and showName skip their UI work.
        disposables.clear();
        view = null;
    }

    public void showName(final String localPart, final TextView textView,
                         final ArrayMap<String, NameIco> nameMap) {
        // Looks the account up through the repository. On success it writes the display name into
        // the revoke_group_msg template and caches it in nameMap under localPart.
        model.getFriendByAccount(localPart, new ErrorSubscriber<Friends>() {

            @Override
            public void onSuccess(Friends friends) {
                // The view's tag must still equal localPart. A recycled row that now shows another
                // account keeps its own text instead of taking this late result.
                if (localPart.equals(textView.getTag())) {
                    if (friends == null || view == null) {
                        return;
                    } else {
                        NameIco nameIco = new NameIco();
                        nameIco.ico = friends.avatar;
                        nameIco.tag = false;
                        // Name precedence is remark name, then nickname, then user name. For
                        // example, an empty remark name with a nickname set gives the nickname.
                        if (!TextUtils.isEmpty(friends.remarkName)) {// 备注
                            nameIco.name = friends.remarkName;
                        } else if (!TextUtils.isEmpty(friends.nickName)) {
                            nameIco.name = friends.nickName;
                        } else {
                            nameIco.name = friends.userName;
                        }
                        String revokeGroup = view.getContext().getString(R.string.revoke_group_msg);
                        textView.setText(String.format(revokeGroup, nameIco.name));
                        nameMap.put(localPart, nameIco);
                    }
                }
            }
        });
    }

    @Override
    public void scheduleReload() {
        // Debounces reloads: each call cancels the queued reload and posts a new one a second
        // later, so five notifications within one second cause a single reload.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000L);
    }
}
