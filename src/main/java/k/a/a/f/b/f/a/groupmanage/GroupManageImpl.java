/*
 * Presenter for a group's member list that loads, fetches and deletes members. Load and fetch
 * results are copied into the list passed to the constructor instead of replacing it, and the view
 * is then told which kind of update happened. A delete goes to the repository first; the XMPP
 * removal and the view's success callback follow only when it succeeds. Every subscriber is added
 * to one CompositeDisposable, and detach clears it before dropping the view.
 */
package k.a.a.f.b.f.a.groupmanage;

import android.util.Log;

import common.app.im.model.entity.GroupMember;
import common.app.im.model.entity.ImGroup;

import app.core.util.Logger;
import app.ui.loading.ErrorSubscriber;
import app.im.data.ImDataRepository;
import xmpp.client.XmppClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import messager.app.R;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

/**
 * @describe 群详情里删除群成员
 */
public class GroupManageImpl implements GroupMemberPresenter {
    /**
     * Owned by the caller; its contents are replaced in place, so any holder of the same list sees
     * the new members.
     */
    public List<GroupMember> members;
    public ImDataRepository service;
    public GroupManageView view;
    /**
     * Holds each pending subscriber so detach can dispose all of them at once.
     */
    public CompositeDisposable callbacks;

    public GroupManageImpl(GroupManageView view, List<GroupMember> members) {
        this.view = view;
        view.setPresenter(this);
        this.members = members;
        service = ImDataRepository.getInstance();
        callbacks = new CompositeDisposable();
    }

    /**
     * Maps a delete outcome to the view: success callback on true, the del_err message on false.
     */
    public void onDeleteResult(boolean result) {
        if (result)
            view.onDeleteSuccess();
        else
            view.showMsg(R.string.del_err);
    }

    @Override
    public void detach() {
        // Subscribers registered through callbacks are disposed before the view is dropped.
        callbacks.clear();
        view = null;
    }

    @Override
    public void start() {

    }

    /**
     * @describe 获取群成员
     */
    @Override
    public void loadMembers(String g_id) {
        ErrorSubscriber<List<GroupMember>> callback  = new ErrorSubscriber<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> data) {
                // Clear then addAll keeps the same list object.
                members.clear();
                members.addAll(data);
                view.onMembersChanged();
            }
        };
        service.getGroupMembers(g_id, callback);
        callbacks.add(callback);
    }

    /**
     * @describe 删除群成员
     */
    @Override
    public void deleteMembers(String g_id, List<GroupMember> groupMembers) {
        // A null or empty selection returns at once without any request.
        if(groupMembers == null || groupMembers.size() == 0) return;
        // Builds a comma-joined account list, e.g. accounts a and b give "a,b," before trimming.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < groupMembers.size(); i++) {
            ids.append(groupMembers.get(i).account).append(",");
        }

        String del_g_id = g_id;
        // Drops the trailing comma, so "a,b," becomes "a,b"; the empty check above keeps the
        // length at least 1 here.
        String del_ids = ids.substring(0, ids.length() - 1);
        String err_msg = view.getContext().getString(R.string.del_loading_tips);
        Logger.log("Packet", "delGroupMembers 正在删除");
        ErrorSubscriber<ImGroup> callback  = new ErrorSubscriber<ImGroup>(view, err_msg) {
            @Override
            public void onSuccess(ImGroup data) {
                // Splits the joined ids back into an array, e.g. "a,b" gives {"a","b"}, for the
                // XMPP removal.
                String[] mids = del_ids.split(",");
                try {
                    Log.d("logXsyGroupManager", "delGroupMembers()" + del_g_id + ",ids=" + del_ids);
                    XmppClient.getInstance().getGroupManager().removeMembers(del_g_id, mids);
                } catch (JaxmppException e) {
                    Log.e("logXsyGroupManager", ""+e);
                }

                onDeleteResult(true);
            }
        };

        service.deleteGroupMembers(g_id, del_ids, callback);
        callbacks.add(callback);
    }

    /**
     * @describe 获取群成员
     */
    @Override
    public void fetchMembers(String gid, String accounts) {

        // Same list refresh as loadMembers, but looks members up by the given accounts string and
        // ends with onMembersLoaded.
        ErrorSubscriber<List<GroupMember>> callback  = new ErrorSubscriber<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> data) {
                members.clear();
                members.addAll(data);
                view.onMembersLoaded();
            }
        };

        service.getGroupMembersByIds(gid, accounts, callback);
        callbacks.add(callback);
    }
}
