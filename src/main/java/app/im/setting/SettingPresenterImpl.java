/*
 * Presenter for the settings screen that turns user actions into repository calls or direct
 * chat-client work, and reports failures back to the view. deleteAllConversations does its work on
 * an io thread through RxSchedulers.ioToMain. It deletes each conversation that holds messages
 * through the shared chat manager, then notifies a content uri on the main thread. applySetting
 * and applyOtherSetting each pass the setting to one repository method, with a subscriber that
 * reacts only to errors. Every subscriber goes into one CompositeDisposable, which detachView
 * clears before dropping the view.
 */
package app.im.setting;

import android.net.Uri;

import common.app.im.model.entity.ImSetting;

import app.core.AppHolder;

import app.ui.loading.ErrorSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import app.im.data.ImDataRepository;

import messager.app.R;

import xmpp.client.XmppClient;

import org.tigase.messenger.chat.XsyImConversation;

import app.core.util.RxSchedulers;

public class SettingPresenterImpl implements SettingPresenter {

    public SettingView view;

    public ImDataRepository repository;
    /**
     * Holds every in-flight subscriber so detachView can cancel them together; clear() keeps it
     * usable for later adds.
     */
    public CompositeDisposable disposables;

    public SettingPresenterImpl(SettingView view) {
        this.view = view;
        view.setPresenter(this);
        repository = ImDataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        // Clearing before nulling the view disposes pending subscribers, which stops further
        // events from reaching them.
        disposables.clear();
        view = null;
    }

    @Override
    public void deleteAllConversations() {
        // Read while the view is attached; the same text is handed to ErrorSubscriber with the
        // view and is also the value emitted on success.
        final String msg = view.getContext().getString(R.string.delete_conversion_tips);
        ErrorSubscriber<String> subscriber = new ErrorSubscriber<String>(view, msg) {
            @Override
            public void onSuccess(String data) {
                // Runs on the main thread after ioToMain, and tells content observers of this uri
                // that the conversation data changed.
                notifyResolverChange(Uri.parse("content://notify.provider.example/conversion"));
            }
        };
        Observable
                .create(new ObservableOnSubscribe<String>() {

                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // Delete every conversation whose getAllMsgCount() value is non-zero
                        for (Map.Entry<String, XsyImConversation> conversation : XmppClient
                                .getInstance().getChatManager().getConversations()
                                .entrySet()) {
                            if (conversation.getValue().getAllMsgCount() != 0) {
                                // Passing true asks deleteConversation to send a broadcast for
                                // each deletion.
                                delete(conversation.getValue().getConversationId(), true);
                            }
                        }

                        // One value, then completion. If the loop throws, Observable.create routes
                        // the exception to onError instead, so no uri notification happens.
                        emitter.onNext(msg);
                        emitter.onComplete();
                    }
                })
                .compose(RxSchedulers.<String>ioToMain())
                .subscribe(subscriber);
        // Added after subscribe has started the work, so detachView can still cancel it.
        disposables.add(subscriber);
    }

    @Override
    public void applySetting(ImSetting setting) {
        // Overriding showError without calling super replaces the base error handling with the
        // single onSettingFailed callback; a successful result is ignored.
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void showError(Throwable th) {
                view.onSettingFailed();
            }

            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        };
        // The setting goes to setEnterForSend unchanged; the repository runs the work and reports
        // to the subscriber.
        repository.setEnterForSend(setting, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void applyOtherSetting(ImSetting setting) {
        // Same pattern as applySetting, with failures routed to onOtherSettingFailed and the work
        // done by setReceiverVoice.
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void showError(Throwable th) {
                view.onOtherSettingFailed();
            }

            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        };
        repository.setReceiverVoice(setting, subscriber);
        disposables.add(subscriber);
    }

    /**
     * Called on the io thread from deleteAllConversations; deletion goes straight to the chat
     * manager of the XmppClient singleton.
     */
    public void delete(String conversationId, boolean sendBroadcast) {
        XmppClient.getInstance().getChatManager().deleteConversation(conversationId, sendBroadcast);
    }

    // Tells observers of the given content uri that its data changed
    public final void notifyResolverChange(Uri uri) {
        // Uses the application context rather than the view's, so it does not depend on the view;
        // a null observer argument means no observer is excluded from the notification.
        AppHolder.getApplication().getApplicationContext()
                .getContentResolver().notifyChange(uri, null);
    }
}
