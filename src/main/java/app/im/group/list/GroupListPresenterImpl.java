/*
 * Loads the user's groups page by page from ImDataRepository into a list shared with the view,
 * calling onGroupsLoaded after every success or failure. start registers a content observer on the
 * group notify URI and then loads; a change notification resets to page one and reloads. destroy
 * unregisters the observer while the view is still set, disposes pending requests and drops the
 * view.
 */
package app.im.group.list;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import common.app.im.model.entity.BaseImGroup;
import common.app.im.model.entity.ImGroup;

import app.ui.loading.ErrorSubscriber;
import app.im.data.ImDataRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/*
 * 类描述：我的群组
 */
public class GroupListPresenterImpl implements GroupListPresenter {

    public GroupListView view;

    public ImDataRepository repository;

    public CompositeDisposable disposables;

    public List<ImGroup> groups;

    /**
     * Static, so every instance shares it; the constructor and each change notification reset it
     * to 1.
     */
    public static int pageIndex = 1;

    public GroupListPresenterImpl(GroupListView view, List<ImGroup> groups){
        pageIndex = 1;
        this.groups = groups;
        this.view = view;
        // The caller's list is emptied here and refilled in place by getData, so whoever holds it
        // sees the updates.
        this.groups.clear();
        disposables = new CompositeDisposable();
        view.setPresenter(this);
        this.repository = ImDataRepository.getInstance();
    }

    public final void registerObserver() {
        Uri uri = Uri.parse("content://notify.provider.example/imgroup");
        // notifyForDescendants is true, so changes on URIs below this one also trigger the
        // observer.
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

        // Only this two-argument onChange reloads; the one-argument form above does nothing.
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Restarting at page 1 makes the next success clear the list, so a change reloads from
            // scratch instead of appending.
            pageIndex = 1;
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
        // Runs before view is set to null because it reaches the content resolver through
        // view.getContext().
        unregisterObserver();
        disposables.clear();
        view = null;
    }

    @Override
    public void getData() {
        ErrorSubscriber<BaseImGroup> subscriber = new ErrorSubscriber<BaseImGroup>() {
            @Override
            public void onSuccess(BaseImGroup group) {
                // Page 1 replaces the list and later pages append: if page 1 returns 20 groups the
                // list holds 20 and pageIndex becomes 2; if page 2 then returns 0 the list stays
                // at 20 and pageIndex stays 2, so the next call asks for page 2 again.
                if (pageIndex == 1){
                    groups.clear();
                }
                if (group.getData() != null){
                    // 本页有数据时翻到下一页
                    if (group.getData().size()>0){
                        pageIndex++;
                    }
                    groups.addAll(group.getData());
                }
                view.onGroupsLoaded();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures still call onGroupsLoaded, so the view gets the same signal as on
                // success.
                view.onGroupsLoaded();
            }
        };
        repository.getGroupInfo(pageIndex,subscriber);
        disposables.add(subscriber);
    }
}
