/*
 * Creates a group through the shared ImDataRepository, reports the result to the bound view, and
 * then registers the new group id with the XMPP group manager. The constructor binds itself to the
 * view, so the view holds its presenter from the start. Each creation subscriber goes into a
 * CompositeDisposable. detach() disposes those subscribers and sets the view to null, so it must
 * be the last call. The send methods pass a fixed first argument of 1 to the repository.
 */
package im.group.create;

import android.util.Log;

import common.app.im.model.entity.ImGroup;
import common.app.im.pojo.Share2Con;

import app.core.EventBus;
import app.model.error.Counter;
import app.ui.loading.ErrorSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import app.im.data.ImDataRepository;

import messager.app.R;

import xmpp.client.XmppClient;

public class CreateGroupPresenterImpl implements CreateGroupPresenter {

    public CreateGroupView view;
    public ImDataRepository repository;
    public CompositeDisposable disposables;

    public CreateGroupPresenterImpl(CreateGroupView view) {
        this.view = view;
        view.setPresenter(this);
        repository = ImDataRepository.getInstance();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void createGroup(String groupName, String logo, String announcement, String memberIds) {
        // The loading text is read through the view's context, so the view must still be attached
        // when createGroup runs.
        ErrorSubscriber<ImGroup> createSubscriber =
                new ErrorSubscriber<ImGroup>(view, view.getContext()
                        .getString(R.string.create_art_group_loading)) {
                    @Override
                    public void onSuccess(ImGroup groupInfo) {
                        // Posts a Counter with code 9 on the event bus before the view is
                        // notified.
                        EventBus.getInstance().post(new Counter(9));
                        // The view is told even when groupInfo is null; only the XMPP registration
                        // below is skipped in that case.
                        view.onGroupCreated(groupInfo);
                        if (groupInfo != null) {
                            Log.d("logXsyGroupManager",groupInfo.toString());
                            // The member array is built from an empty string, so none of the
                            // memberIds passed to createGroup reach the XMPP call.
                            String[] strMembers="".split(",");
                            Log.d("logXsyGroupManager","to Create group");
                            // Registers the group on the XMPP side under the groupId returned by
                            // the repository.
                            XmppClient.getInstance().getGroupManager().createGroup(groupInfo.groupId, "",strMembers, "", null);
                        }
                    }
                };
        repository.createGroup(groupName, logo, announcement, memberIds, createSubscriber);
        // Tracked so that detach() can dispose a creation request that is still in flight.
        disposables.add(createSubscriber);
    }

    @Override
    public void detach() {
        disposables.clear();
        this.view = null;
    }

    @Override
    public void sendText(String id, String str){
        // Sends str to chat id through the repository's sendImageMessage with the flag false.
        repository.sendImageMessage(1, id,str,false);
    }

    @Override
    public void sendShare(String chatId, Share2Con share){
        repository.shareToConversation(1,chatId,share);
    }

    @Override
    public void sendForward(String chatId, String forwardContent) {
        // Forwarded content is sent as a plain text message.
        repository.sendTextMessage(1,chatId,forwardContent);
    }

    /**
     * Nothing runs on start; all work is triggered by the explicit calls above.
     */
    @Override
    public void start(){

    }

}
