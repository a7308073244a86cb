/*
 * Presenter that adds the current XMPP user to a group. addMembers first asks ImDataRepository to
 * join the group under the XMPP username; only after that succeeds does it pass the updated group
 * to the view and join the group through the XMPP group manager. The view is bound in the
 * constructor and dropped by detach.
 */
package k.a.a.f.b.f.a.chatgroup;

import android.util.Log;

import common.app.im.model.entity.ImGroup;

import app.core.util.Logger;
import app.ui.loading.ErrorSubscriber;
import app.im.data.ImDataRepository;
import xmpp.client.XmppClient;

import messager.app.R;

/**
 * @describe 与聊天有关的群操作
 */
public class ChatGroupImpl implements ChatGroupPresenter {
    public ChatGroupView view;
    public ImDataRepository service;

    public ChatGroupImpl(ChatGroupView view) {
        this.view = view;
        // Registers this presenter with the view before the repository is fetched, so the view can
        // call back into it right away.
        view.setPresenter(this);
        service = ImDataRepository.getInstance();
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void start() {

    }

    /**
     * @describe 添加成员并和xmpp服务器同步
     */
    @Override
    public void addMembers(String g_id) {
        // The member added is always the logged-in XMPP user, not someone chosen by the caller.
        String id = XmppClient.getInstance().getUsername();
        Logger.log("ImChatGroupImpl", g_id + "============" + id);

        // Reads the Activity through view, so this needs the view still attached.
        String err_msg = view.getActivity().getString(R.string.hold_on);
        service.joinGroup(g_id, id, 2, new ErrorSubscriber<ImGroup>(view, err_msg) {
            @Override
            public void onSuccess(ImGroup data) {
                view.onGroupUpdated(data);
                Log.d("logXsyGroupManager", "addGroupMembers()" + g_id + ", id=" + id);
                // The XMPP join runs only after the repository join succeeds.
                XmppClient.getInstance().getGroupManager().joinGroup(g_id);
            }
        });
    }
}
