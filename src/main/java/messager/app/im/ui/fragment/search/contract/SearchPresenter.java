/*
 * Runs message searches inside one conversation and resolves sender names for the search list.
 * Each search asks the chat manager's conversation for up to 50 messages that match the trimmed
 * key before or after a timestamp, replaces the contents of the results list shared with the
 * adapter, and asks the view to refresh. bindSender asks ImDataRepository for the sender's friend
 * record and writes the name and avatar into a row only if that row still shows the same message.
 * Every subscription joins one CompositeDisposable, which detach clears before it drops the view.
 */
package messager.app.im.ui.fragment.search.contract;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import common.app.im.model.entity.Friends;

import app.ui.loading.ErrorSubscriber;
import app.media.ImageLoadUtils;
import app.core.util.Logger;
import app.core.util.RxSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.im.data.ImDataRepository;

import messager.app.R;
import messager.app.im.pojo.NameIco;

import xmpp.client.XmppClient;

import org.tigase.messenger.chat.XsyImConversation;
import org.tigase.messenger.chat.XsyMessage;

public class SearchPresenter implements SearchView {
    public SearchPageView view;
    public ImDataRepository messageManager;
    /**
     * The same list instance the adapter displays; it is cleared and refilled in place, never
     * replaced.
     */
    public List<XsyMessage> results;
    public CompositeDisposable disposables;

    public SearchPresenter(SearchPageView view, List<XsyMessage> results) {
        this.view = view;
        // Registers itself with the view as soon as it is built, so the view can forward search
        // requests.
        this.view.setPresenter(this);

        this.results = results;
        messageManager = ImDataRepository.getInstance();
        disposables = new CompositeDisposable();
    }


    @Override
    public void start() {

    }

    @Override
    public void detach() {
        // Cancels pending searches and sender lookups first, because their callbacks use view,
        // which is set to null next.
        disposables.clear();
        view = null;

    }
    @Override
    public void searchOlder(final String conversationId, final String key, long beforeTimeStamp) {

        Disposable searchOlderDisposable = Observable.create(new ObservableOnSubscribe<List<XsyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyMessage>> emitter) throws Exception {
                // Searches upward from beforeTimeStamp, toward older messages, for at most 50; a
                // key such as " hi " is searched as "hi".
                emitter.onNext(XmppClient.getInstance().getChatManager().getConversation(conversationId).searchMessages(key.trim(), beforeTimeStamp, 50, null, XsyImConversation.EMSearchDirection.UP));
                emitter.onComplete();
            }
        })
                .compose(RxSchedulers.<List<XsyMessage>>ioToMain())
                .subscribe(messages -> {
                    // A result of zero or one message leaves the current results on screen; only
                    // two or more replace them.
                    if (messages.size() > 1) {
                        results.clear();
                        results.addAll(messages);
                        view.refreshResults();
                    }
                    Logger.debug("ConversionSearchFragment", messages.size() + "");
                }, throwable -> Logger.debug("ConversionSearchFragment", String.valueOf(throwable)));

        disposables.add(searchOlderDisposable);
    }

    @Override
    public void searchNewer(final String conversationId, final String key, long afterBeginTimeStamp) {


        Disposable searchNewerDisposable = Observable.create(new ObservableOnSubscribe<List<XsyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyMessage>> emitter) throws Exception {
                // Works like searchOlder but searches downward from the timestamp, toward newer
                // messages.
                emitter.onNext(XmppClient.getInstance().getChatManager().getConversation(conversationId).searchMessages(key.trim(), afterBeginTimeStamp, 50, null, XsyImConversation.EMSearchDirection.DOWN));
                emitter.onComplete();
            }
        })
                .compose(RxSchedulers.<List<XsyMessage>>ioToMain())
                .subscribe(messages -> {
                    // As in searchOlder, fewer than two matches keep the current list.
                    if (messages.size() > 1) {
                        results.clear();
                        results.addAll(messages);
                        view.refreshResults();
                    }
                    Logger.debug("ConversionSearchFragment", messages.size() + "");
                }, throwable -> Logger.debug("ConversionSearchFragment", String.valueOf(throwable)));
        disposables.add(searchNewerDisposable);

    }

    @Override
    public void bindSender(TextView name, ImageView icon, XsyMessage message, final ArrayMap<String, NameIco> nameIcons) {
        ErrorSubscriber<Friends> friendsObserver=new ErrorSubscriber<Friends>() {
            @Override
            public void onSuccess(Friends response) {
                // The name tag holds the message id the row was last asked to resolve; if the row
                // has since been reused for another message, this reply is dropped instead of
                // being written into the wrong row.
                if(message.getMsgId().equals(name.getTag())&&null!=response) {

                    NameIco nameIco = new NameIco();
                    nameIco.name = response.getNickName();
                    nameIco.ico = response.getAvatar();
                    // A remark name, when set, replaces the friend's nickname.
                    if (!TextUtils.isEmpty(response.remarkName)) {
                        nameIco.name = response.remarkName;
                    }
                    // Cached under the message id, the key SearchResultAdapter checks first on the
                    // next bind.
                    nameIcons.put(message.getMsgId(), nameIco);

                    // An empty name falls back to the sender address, and an empty avatar falls
                    // back to the default head image.
                    if (nameIco.name != null && !"".equals(nameIco.name)) {
                        name.setText(nameIco.name);
                    } else {
                        name.setText(message.getFrom());
                    }
                    if (nameIco.ico != null && !"".equals(nameIco.ico)) {

                        ImageLoadUtils.loadHeadImage(view.getContext(), nameIco.ico, icon);

                    } else {
                        icon.setImageResource(R.drawable.ic_head);
                    }
                }
            }
        };
        messageManager.getFriendByAccount(message.getFrom(), friendsObserver);

        // Kept with the searches so detach also cancels a lookup still in flight.
        disposables.add(friendsObserver);
    }

    @Override
    public void searchLatest(final String conversationId, final String key) {

        Disposable searchLatestDisposable = Observable.create(new ObservableOnSubscribe<List<XsyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyMessage>> emitter) throws Exception {
                try{
                    // Starts at the current time and walks upward, so it returns the most recent
                    // matches.
                    emitter.onNext(XmppClient.getInstance().getChatManager().getConversation(conversationId).searchMessages(key.trim(), System.currentTimeMillis(), 50, null, XsyImConversation.EMSearchDirection.UP));
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(new ArrayList<XsyMessage>());
                    emitter.onComplete();
                }
            }
        })
                .compose(RxSchedulers.<List<XsyMessage>>ioToMain())
                .subscribe(messages -> {
                    // Unlike the paging searches, any result, even an empty one, replaces the
                    // list.
                    results.clear();
                    results.addAll(messages);
                    Logger.debug("ConversionSearchFragment", messages.size() + "");
                    view.refreshResults();

                });
        disposables.add(searchLatestDisposable);

    }
}
