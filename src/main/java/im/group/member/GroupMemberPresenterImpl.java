/*
 * Loads, searches and changes group members through ImDataRepository and reports to a
 * GroupMemberView. The members list comes from the caller and is shared: load and search replace
 * its contents in place and then tell the view, so the display must hold this same list instance.
 * Subscribers are tracked in a CompositeDisposable, and detach() clears it and drops the view.
 */
package im.group.member;

import common.app.im.model.entity.GroupMember;

import io.reactivex.disposables.CompositeDisposable;

import app.ui.loading.ErrorSubscriber;

import java.util.List;

import app.im.data.ImDataRepository;

public class GroupMemberPresenterImpl implements GroupMemberPresenter {
    public GroupMemberView view;
    /**
     * Refilled in place and never reassigned, so the caller's reference stays valid.
     */
    public List<GroupMember> members;
    public ImDataRepository repository;
    public CompositeDisposable disposables;

    public GroupMemberPresenterImpl(GroupMemberView view, List<GroupMember> members) {
        this.view = view;
        view.setPresenter(this);
        this.members = members;
        this.repository = ImDataRepository.getInstance();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void loadMembers(String groupId) {
        ErrorSubscriber subscriber = new ErrorSubscriber<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> result) {
                // clear then addAll keeps the same list object, so a holder of it sees the new
                // rows when the view is called back.
                members.clear();
                members.addAll(result);
                view.onMembersLoaded();
            }
        };
        repository.getGroupMembers(groupId, subscriber);
        // Tracked so detach() can dispose a load that is still pending.
        disposables.add(subscriber);
    }

    @Override
    public void detach() {
        disposables.clear();
        view = null;
    }

    @Override
    public void searchMembers(String groupId, String account) {
        ErrorSubscriber subscriber = new ErrorSubscriber<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> result) {
                members.clear();
                members.addAll(result);
                view.onSearchResult();
            }
        };
        repository.getGroupMembersByIds(groupId, account, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void deleteGroupMember(String groupId, String new_owner, String del_account_id) {
        // The Boolean result is not inspected, so any onSuccess counts as a deletion for the view.
        ErrorSubscriber subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                view.onMemberDeleted(del_account_id);
            }
        };
        // Deletion goes through setNewGroupOwner with new_owner; del_account_id is only echoed to
        // the view on success.
        repository.setNewGroupOwner(groupId, new_owner, subscriber);
        disposables.add(subscriber);
    }

    /**
     * Nothing runs on start; work begins with the explicit calls.
     */
    @Override
    public void start(){

    }

}
