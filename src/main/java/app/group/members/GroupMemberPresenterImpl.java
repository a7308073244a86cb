/*
 * Fills a list owned by the caller with group members fetched from ImDataRepository and asks the
 * view to redraw. The constructor empties that list, and each search replaces its contents in
 * place. Whoever holds the same list sees the new rows when refreshMembers is called.
 */
package app.group.members;

import app.im.data.ImDataRepository;
import app.ui.loading.ErrorSubscriber;

import common.app.im.model.entity.GroupMember;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class GroupMemberPresenterImpl implements GroupMemberPresenter{

    public GroupMemberView view;
    public List<GroupMember> members;
    public ImDataRepository dataManager;
    public CompositeDisposable disposables;

    public GroupMemberPresenterImpl(GroupMemberView view, List<GroupMember> members) {
        this.view = view;
        view.setPresenter(this);
        this.members = members;
        // The shared list is emptied here, so the screen starts with no rows until a search
        // returns.
        members.clear();
        this.dataManager = ImDataRepository.getInstance();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        
    }

    @Override
    public void destroy() {
        // clear() disposes pending searches so their callbacks do not reach the view after it is
        // nulled.
        disposables.clear();
        view = null;
    }

    @Override
    public void searchMembers(String key) {
        ErrorSubscriber<List<GroupMember>> subscriber = new ErrorSubscriber<List<GroupMember>>(){

            @Override
            public void onSuccess(List<GroupMember> data) {
                // Clearing before addAll makes each result replace the previous one instead of
                // appending to it.
                members.clear();
                members.addAll(data);
                view.refreshMembers();
            }
        };
        dataManager.getGroupMembers(key,subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void searchMembersWithFilter(String filterKey, String key) {
        ErrorSubscriber<List<GroupMember>> subscriber = new ErrorSubscriber<List<GroupMember>>(){

            @Override
            public void onSuccess(List<GroupMember> data) {
                members.clear();
                members.addAll(data);
                view.refreshMembers();
            }
        };
        dataManager.getGroupMembersByIds(filterKey,key,subscriber);
        disposables.add(subscriber);
    }
}
