/*
 * Loads one full list of groups for the view, either filtered by groupId or the user's own groups,
 * and replaces the shared list on each success. start registers an observer on the group notify
 * URI and loads; each change notification reloads with the same groupId. Both success and failure
 * end in onGroupsLoaded. There is no paging: every successful load clears the list and refills it.
 * destroy unregisters the observer, disposes pending requests and then drops the view.
 */
package app.im.group.list;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;

import common.app.im.model.entity.ImGroup;

import app.core.util.Logger;
import app.ui.loading.ErrorSubscriber;
import app.im.data.ImDataRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/*
 * 类描述：我的群组
 */
public class MyGroupListPresenter implements GroupListPresenter {

    public GroupListView view;

    public ImDataRepository repository;

    public CompositeDisposable disposables;

    public List<ImGroup> groups;

    /**
     * Set at construction; null or empty makes getData use getMyGroups.
     */
    public String groupId = "";

    public MyGroupListPresenter(GroupListView view, List<ImGroup> groups,String groupId){
        this.groups = groups;
        this.view = view;
        // The caller's list is emptied here and refilled in place by getData.
        this.groups.clear();
        this.groupId = groupId;
        disposables = new CompositeDisposable();
        view.setPresenter(this);
        this.repository = ImDataRepository.getInstance();
    }

    public final void registerObserver() {
        Uri uri = Uri.parse("content://notify.provider.example/imgroup");
        view.getContext().getApplicationContext().getContentResolver().registerContentObserver(uri, true, groupObserver);
    }

    public final void unregisterObserver() {
        ContentResolver cr = view.getContext().getApplicationContext().getContentResolver();
        cr.unregisterContentObserver(groupObserver);
    }

    // 群组数据变化时重新加载
    public ContentObserver groupObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Reloads with the same groupId; there is no page state to reset here.
            getData();
        }
    };

    @Override
    public void start() {
        registerObserver();
        getData();
    }

    @Override
    public void destroy() {
        // Must run before view is set to null, since it gets the content resolver through
        // view.getContext().
        unregisterObserver();
        disposables.clear();
        view = null;
    }

    @Override
    public void getData() {
        Logger.debug("logN","开始加载我的社群数据"+groupId);
        ErrorSubscriber<List<ImGroup>> subscriber = null;
        // A non-empty groupId (the tab's filter: 1 groups I made, 2 groups I joined) asks the server
        // for those groups. Null or empty falls back to getMyGroups.
        if (groupId != null && !TextUtils.isEmpty(groupId)){
            subscriber = new ErrorSubscriber<List<ImGroup>>() {
                @Override
                public void onSuccess(List<ImGroup> group) {
                    // Clearing before adding makes each reload replace the list instead of growing
                    // it.
                    groups.clear();
                    // Logs the whole response as JSON through Gson at debug level.
                    Logger.debug("logN",new Gson().toJson(group));
                    groups.addAll(group);
                    view.onGroupsLoaded();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.onGroupsLoaded();
                }
            };
            repository.getJoinedGroups(groupId,subscriber);
        }else{
            subscriber = new ErrorSubscriber<List<ImGroup>>() {
                @Override
                public void onSuccess(List<ImGroup> data) {
                    groups.clear();
                    groups.addAll(data);
                    view.onGroupsLoaded();
                }

                @Override
                public void onError(Throwable e) {
                    // This branch skips super.onError and only tells the view that loading ended.
                    view.onGroupsLoaded();
                }
            };
            repository.getMyGroups(subscriber);
        }
        // Whichever subscriber the branch built is tracked, so destroy cancels it.
        disposables.add(subscriber);
    }
}
