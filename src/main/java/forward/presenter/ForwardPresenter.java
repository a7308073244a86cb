/*
 * Loads the conversations a message can be forwarded to, fills each row's name and avatar on
 * demand, and runs keyword searches, writing results into two lists it shares with the caller. On
 * start, conversations that have messages are read from the XMPP client's chat manager, sorted
 * newest first and copied into the shared conversation list before the container is told to
 * redraw. The same load then gathers the group and contact ids of those conversations, looks up
 * groups and then contacts in the repository, and saves the combined entries as search history.
 * Row binding and searching are driven from outside through the ForwardView calls, and avatar and
 * search callbacks reach back to the container, which onDestroy sets to null.
 */
package forward.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import common.app.im.model.entity.Friends;
import common.app.im.model.entity.ImGroup;
import common.app.im.model.entity.SearchEntity;

import app.ui.loading.ErrorSubscriber;
import app.media.ImageLoadUtils;
import app.core.util.Logger;
import app.core.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.im.data.ImDataRepository;

import messager.app.R;
import messager.app.im.pojo.NameIco;

import xmpp.client.XmppClient;

import org.tigase.messenger.chat.XsyImConversation;
import org.tigase.messenger.chat.XsyMessage;

import app.chat.view.MessageUtils;

public class ForwardPresenter implements ForwardView {
    private ForwardContainer view;
    private ImDataRepository imDataRepo;
    /**
     * Kept by reference, and onConversationsLoaded replaces its contents in place, so any other
     * holder of the same list sees the new rows.
     */
    private List<XsyImConversation> conversations;
    /**
     * Shared result list for search(); each successful search replaces its whole contents.
     */
    private List<SearchEntity> searchResults;

    public ForwardPresenter(ForwardContainer view, List<XsyImConversation> conversations, List<SearchEntity> searchResults) {
        this.view = view;
        view.setPresenter(this);
        this.conversations = conversations;
        this.searchResults = searchResults;
        this.imDataRepo = ImDataRepository.getInstance();
    }

    @Override
    public void start() {
        loadConversations();
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * Reading and sorting run inside Observable.create and the list is emitted once to
     * onConversationsLoaded; an exception thrown while reading or while starting the history
     * lookups reaches logError.
     */
    public void loadConversations() {
        Observable.create(new ObservableOnSubscribe<List<XsyImConversation>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyImConversation>> e) throws Exception {
                List<XsyImConversation> data = fetchConversations();
                e.onNext(data);
                // Runs after onNext, so the list has already been handed on before the id lookups
                // begin.
                buildSearchQuery(data);
            }
        })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onConversationsLoaded, this::logError);
    }

    private void logError(Throwable throwable) {
        Logger.e("ForwardPresenter", Log.getStackTraceString(throwable));
    }

    /**
     * Last step of the history chain: each friend becomes a type 0 entry (account, avatar,
     * nickname) appended to the entries gathered so far, then the whole list is saved once. An
     * empty id list returns without fetching or saving.
     */
    private void searchFriends(final List<SearchEntity> data, String friendIdInfo) {
        if (TextUtils.isEmpty(friendIdInfo)) {
            return;
        }
        imDataRepo.getFriendsOf(
                friendIdInfo,
                new ErrorSubscriber<List<Friends>>() {
                    @Override
                    public void onSuccess(List<Friends> friends) {
                        List<SearchEntity> list = new ArrayList<>();
                        for (int i = 0; i < friends.size(); i++) {
                            Friends friend = friends.get(i);
                            // Type 0 marks a contact; SearchAdapter gives such entries the
                            // nickname caption.
                            list.add(new SearchEntity(friend.account, friend.avatar, 0, friend.nickName));
                        }
                        data.addAll(list);
                        persistResults(data);
                    }
                }
        );
    }

    /**
     * First step of the history chain: groups become type 1 entries, then the same list is either
     * saved at once when there are no contact ids or passed on to searchFriends, so one save
     * covers both lookups. Example: "(g1)" and "(u1,u2)" give one group entry then two friend
     * entries in a single saved list; "" and "(u1)" go straight to the friend lookup.
     */
    private void searchGroups(final List<SearchEntity> data, String groupIdInfo, final String friendIdInfo) {
        if (TextUtils.isEmpty(groupIdInfo)) {
            searchFriends(data, friendIdInfo);
        } else {
            imDataRepo.getGroupsByIds(
                    groupIdInfo,
                    new ErrorSubscriber<List<ImGroup>>() {
                        @Override
                        public void onSuccess(List<ImGroup> groups) {
                            List<SearchEntity> list = new ArrayList<>();
                            for (int i = 0; i < groups.size(); i++) {
                                ImGroup group = groups.get(i);
                                list.add(new SearchEntity(group.groupId, group.groupLogo, 1, group.groupName));
                            }
                            data.addAll(list);
                            if (TextUtils.isEmpty(friendIdInfo)) {
                                persistResults(data);
                            } else {
                                searchFriends(data, friendIdInfo);
                            }
                        }
                    }
            );
        }

    }

    /**
     * Keeps only conversations with at least one message whose local part is not "robot"; the
     * map's iteration order does not matter because the result is sorted afterwards.
     */
    private List<XsyImConversation> fetchConversations() {
        Map<String, XsyImConversation> tmpList = XmppClient.getInstance().getChatManager().getConversations();
        List<XsyImConversation> content = new ArrayList<>();
        for (XsyImConversation conversation : tmpList.values()) {
            if (conversation.countMessages() != 0 && !"robot".equals(conversation.getLocalPart())) {
                content.add(conversation);
            }
        }
        sortByTime(content);
        return content;
    }

    /**
     * Only onSuccess is overridden, and it does nothing with the save result.
     */
    private void persistResults(List<SearchEntity> results) {
        imDataRepo.saveSearchHistory(
                results,
                new ErrorSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                    }
                }
        );
    }

    // Collects group ids and contact ids into "(id,id,...)" lists and looks both up.
    private void buildSearchQuery(List<XsyImConversation> data) {
        // No conversations means nothing to look up and no history saved.
        if (data.size() == 0) return;
        List<SearchEntity> result = new ArrayList<>();
        StringBuilder sbNoGroup = new StringBuilder();
        sbNoGroup.append("(");

        StringBuilder sbGroup = new StringBuilder();
        sbGroup.append("(");

        for (int i = 0; i < data.size(); i++) {
            XsyImConversation conversation = data.get(i);
            String receiverName = MessageUtils.resolveSenderId(conversation.getLocalPart());
            if (conversation.isGroupType()) {
                sbGroup.append(receiverName).append(",");
            } else {
                sbNoGroup.append(receiverName).append(",");
            }
        }

        Logger.d("Error", sbGroup.toString() + "\t" + sbNoGroup.toString());

        // A builder holding only "(" means no id of that kind, and it becomes "" so the matching
        // lookup is skipped; otherwise the trailing comma is dropped and ")" closes it, turning
        // "(g1,g2," into "(g1,g2)".
        if (1 == sbGroup.length()) {
            sbGroup.setLength(0);
        } else {
            sbGroup = new StringBuilder(sbGroup.substring(0, sbGroup.length() - 1));
            sbGroup.append(")");
        }

        if (1 == sbNoGroup.length()) {
            sbNoGroup.setLength(0);
        } else {
            sbNoGroup = new StringBuilder(sbNoGroup.substring(0, sbNoGroup.length() - 1));
            sbNoGroup.append(")");
        }

        Logger.d("Error", sbGroup.toString() + "\t" + sbNoGroup.toString());


        // Groups are looked up first; searchGroups continues with the contact ids itself.
        searchGroups(result, sbGroup.toString(), sbNoGroup.toString());

    }

    /**
     * The tag check drops results that arrive after the row was rebound to another conversation,
     * and such results are not cached either.
     */
    private void loadGroupAvatar(final TextView nameView, final ImageView avatarView, final XsyImConversation conversation, final ArrayMap<String, NameIco> avatarCache) {
        imDataRepo.getGroupOrFetch(
                conversation.getLocalPart(),
                new ErrorSubscriber<ImGroup>() {
                    @Override
                    public void onSuccess(ImGroup group) {
                        if (conversation.getLocalPart().equals(nameView.getTag())) {
                            NameIco nameIco = new NameIco();
                            nameIco.name = group.groupName;
                            nameIco.ico = group.groupLogo;
                            avatarCache.put(conversation.getLocalPart(), nameIco);
                            setName(nameView, nameIco.name, conversation);
                            // An absent or empty logo falls back to the default head drawable
                            // instead of an image load.
                            if (nameIco.ico == null || "".equals(nameIco.ico)) {
                                avatarView.setImageResource(R.drawable.ic_head);
                            } else {
                                ImageLoadUtils.loadHeadImage(view.getActivity(), nameIco.ico, avatarView);
                            }
                        }
                    }
                }
        );

    }

    private void setName(TextView tvName, String name, XsyImConversation conversation) {
        tvName.setText(name);
    }

    /**
     * Same recycled-row check as loadGroupAvatar; a null friend is neither cached nor shown, so
     * the row keeps the local part the adapter put there.
     */
    private void loadFriendAvatar(final TextView nameView, final ImageView avatarView, final XsyImConversation conversation, final ArrayMap<String, NameIco> avatarCache) {
        imDataRepo.getFriendInfo(
                conversation.getLocalPart(),
                new ErrorSubscriber<Friends>() {
                    @Override
                    public void onSuccess(Friends friends) {
                        if (conversation.getLocalPart().equals(nameView.getTag())) {
                            if (friends == null) {
                                return;
                            }
                            String nickname = friends.nickName;

                            // A non-empty remark name takes precedence over the nickname.
                            if (!TextUtils.isEmpty(friends.remarkName)) {
                                nickname = friends.remarkName;
                            }

                            NameIco ico = new NameIco();
                            ico.name = MessageUtils.getNameOrSystem(friends.account, nickname);
                            ico.ico = friends.getAvatar();
                            avatarCache.put(conversation.getLocalPart(), ico);

                            // An empty resolved name shows the local part, while the cache still
                            // stores the empty name, which ForwardAdapter also skips in favour of
                            // the local part.
                            if (ico.name == null || "".equals(ico.name)) {
                                setName(nameView, conversation.getLocalPart(), conversation);
                            } else {
                                setName(nameView, ico.name, conversation);
                            }

                            if (ico.ico == null || "".equals(ico.ico)) {
                                avatarView.setImageResource(R.drawable.ic_head);
                            } else {
                                ImageLoadUtils.loadHeadImage(view.getActivity(), ico.ico, avatarView);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Newest first: the comparator reads its arguments crossed (m1 from b2), so with b1 at 100 and
     * b2 at 200 it compares 200 > 100, returns 1 and places b1 after b2. Equal times return 0 and
     * keep their relative order.
     */
    private void sortByTime(List<XsyImConversation> list) {
        Collections.sort(list, new Comparator<XsyImConversation>() {
            @Override
            public int compare(XsyImConversation b1, XsyImConversation b2) {
                XsyMessage m1 = b2.getLastMessage();
                XsyMessage m2 = b1.getLastMessage();
                if (m1.getMsgTime() == m2.getMsgTime()) {
                    return 0;
                } else if (m1.getMsgTime() > m2.getMsgTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    private void onConversationsLoaded(List<XsyImConversation> data) {
        conversations.clear();
        conversations.addAll(data);
        view.notifyDataChanged();
    }

    @Override
    public void bindAvatar(TextView name, ImageView icon, XsyImConversation conversation, ArrayMap<String, NameIco> avatarCache) {
        // Both branches fill avatarCache only when the row is still bound to this conversation.
        if (conversation.isGroupType()) {
            loadGroupAvatar(name, icon, conversation, avatarCache);
        } else {
            loadFriendAvatar(name, icon, conversation, avatarCache);
        }
    }

    @Override
    public void search(String keyword) {
        // On success the shared results are replaced rather than appended; if calls finish out of
        // order, whichever result arrives last is what stays.
        imDataRepo.searchGroups(
                keyword,
                new ErrorSubscriber<List<SearchEntity>>() {
                    @Override
                    public void onSuccess(List<SearchEntity> searchEntities) {
                        searchResults.clear();
                        Logger.d("ForwardPresenter", searchEntities.toString());
                        searchResults.addAll(searchEntities);
                        view.notifyDataChanged();
                    }
                }
        );
    }
}
