/*
 * Keeps AddNewFriends rows for each owner in a greenDAO table. Readers query by owner, optionally
 * also by account. The list readers sort newest first by timestamp, and getNewFriendsByOwner also
 * drops relation 1 and rows whose isRead is "1". Writers run inside transactions on the shared
 * Database: one replaces a single row while carrying over its stored timestamp and read flag, one
 * bulk-updates existing rows, and one only deletes matching rows. Writers then notify a fixed
 * content URI so observers reload.
 */
package app.repo.newfriends;

import android.net.Uri;
import android.text.TextUtils;

import common.app.im.exception.db.ImFriendsException;
import common.app.im.model.db.dao.AddNewFriendsDao;
import common.app.im.model.entity.AddNewFriends;

import app.core.AppHolder;
import app.core.db.DbManager;
import app.core.im.model.db.session.DaoSession;
import app.core.util.PinyinUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import chat.im.manager.data.dao.NewFriendsDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class NewFriendsRepository implements NewFriendsDao {

    /**
     * Taken from DbManager once in the constructor; every writer opens its transaction on this
     * Database handle.
     */
    public DaoSession session;
    public Database transaction;
    public AddNewFriendsDao newFriendsDao;

    public NewFriendsRepository() {
        session = DbManager.getDaoSession();
        transaction = DbManager.getDatabase();
        newFriendsDao = session.getAddNewFriendsDao();
    }

    @Override
    public Observable<List<AddNewFriends>> getNewFriends(String account, String owner) {
        return Observable.create(observableEmitter -> {
            try {

                QueryBuilder<AddNewFriends> queryBuilder = newFriendsDao.queryBuilder();
                // Returns every row matching both account and owner, in database order, with no
                // ordering applied.
                queryBuilder = queryBuilder.where(AddNewFriendsDao.Properties.Account.eq(account),
                        AddNewFriendsDao.Properties.Owner.eq(owner));
                List<AddNewFriends>  friendss = queryBuilder.build().forCurrentThread().list();
                observableEmitter.onNext(friendss);

            } catch (Exception e) {
                observableEmitter.onError(new ImFriendsException(String.format("getFriends  error ,  msg: %s ", e.getMessage())));
            } finally {
                observableEmitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> saveNewFriends(List<AddNewFriends> friends, String owner) {

        // An empty list is rejected along with nulls, so the batch update below always has rows to
        // work on.
        if (friends == null || friends.size() == 0 || owner == null) {
            return Observable.error(new IllegalArgumentException("updateNewFriendList error ,friends 、 dataOwner or friends.account should not be null"));
        }

        return Observable.create(emitter -> {
            try {
                    transaction.beginTransaction();
                    // updateInTx rewrites existing rows matched by each entity's key. Entities
                    // with no stored row are not inserted.
                    newFriendsDao.updateInTx(friends);
                    transaction.setTransactionSuccessful();
                    // Observers are notified only when the update did not throw.
                    notifyNewFriendsChanged();
                    emitter.onNext(true);

            } catch (Exception e) {

                emitter.onError(new ImFriendsException(String.format("updateUserInfo  error ,  account: %s owner: %s ", friends, owner) + e.getMessage()));

            } finally {

                emitter.onComplete();
                // The transaction is closed in finally on both paths; without
                // setTransactionSuccessful it rolls back.
                transaction.endTransaction();
            }
        });
    }

    @Override
    public Observable<Boolean> saveNewFriend(AddNewFriends friends, String owner) {

        if (owner == null) {
            return Observable.error(new IllegalArgumentException("saveOnlineFriends error ,dataOwner should not be null"));
        }

        return Observable.create(emitter -> {
            try {
                    transaction.beginTransaction();
                    QueryBuilder<AddNewFriends> queryBuilder = newFriendsDao.queryBuilder();
                    // friends is not null-checked. A null value throws here, inside the try, and
                    // comes out as onError.
                    queryBuilder =   queryBuilder.where(AddNewFriendsDao.Properties.Account.eq(friends.account),
                            AddNewFriendsDao.Properties.Owner.eq(owner));
                    // Only deletes the rows for this account and owner; nothing is inserted
                    // despite the name.
                    queryBuilder.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

                    transaction.setTransactionSuccessful();

                    emitter.onNext(true);
            } catch (Exception e) {

                emitter.onError(new ImFriendsException("saveOnlineFriends  error" + e.getMessage()));

            } finally {
                transaction.endTransaction();
                // Notification is in finally, so it fires even if the delete failed.
                notifyNewFriendsChanged();
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<AddNewFriends>> getNewFriendsList(String owner) {
        return Observable.create(observableEmitter -> {
            try {

                QueryBuilder<AddNewFriends> queryBuilder = newFriendsDao.queryBuilder();
                // All rows of the owner, newest timestamp first.
                queryBuilder = queryBuilder.where(AddNewFriendsDao.Properties.Owner.eq(owner)).orderDesc(AddNewFriendsDao.Properties.Timestamp);
                List<AddNewFriends>  friendss = queryBuilder.build().forCurrentThread().list();
                observableEmitter.onNext(friendss);

            } catch (Exception e) {
                observableEmitter.onError(new ImFriendsException(String.format("getFriends  error ,  msg: %s ", e.getMessage())));
            } finally {
                observableEmitter.onComplete();
            }
        });
    }

    @Override
    public Observable<AddNewFriends> updateNewFriend(AddNewFriends friends, String owner) {
        if (friends == null || friends.account == null || owner == null) {
            return Observable.error(new IllegalArgumentException("updateUserInfo error ,friends 、 dataOwner or friends.account should not be null"));
        }
        return Observable.create(emitter -> {
            try {
                transaction.beginTransaction();
                // Clears cached entities so the stored read flag and timestamp read below come
                // from the table.
                newFriendsDao.detachAll();
                //更新自己的联系人
                QueryBuilder<AddNewFriends> queryBuilder = newFriendsDao.queryBuilder();
                queryBuilder = queryBuilder.where(AddNewFriendsDao.Properties.Account.eq(friends.account),
                        AddNewFriendsDao.Properties.Owner.eq(owner));
                List<AddNewFriends>  friendss = queryBuilder.build().forCurrentThread().list();
                // Values from the first stored match fill gaps in the incoming object before all
                // matches are deleted. If nothing is stored, the incoming object is inserted as it
                // is.
                if(friendss != null && friendss.size() > 0){
                    AddNewFriends stored = friendss.get(0);
                    // Only a missing (0) incoming timestamp is replaced: incoming 0 with stored
                    // 1700 keeps 1700, while incoming 1800 overwrites it.
                    if(friends.timestamp == 0 && stored.timestamp > 0){
                        friends.timestamp = stored.timestamp;
                    }
                    if(TextUtils.isEmpty(friends.isRead) && !TextUtils.isEmpty(stored.isRead)){
                        friends.isRead = stored.isRead;
                    }
                    // Deletes every stored match, so one row per account and owner remains after
                    // the insert.
                    newFriendsDao.deleteInTx(friendss);
                }
                // A timestamp still 0 after the merge gets the current time in milliseconds, so
                // the new row sorts as the newest.
                if(friends.timestamp == 0)
                    friends.timestamp  = System.currentTimeMillis();
                // Pinyin keys are built from remarkName, or nickName when remarkName is empty,
                // only if firstPinyin is unset.
                if (friends.firstPinyin == null) {
                    friends.pinyin = PinyinUtil.toPinyin(TextUtils.isEmpty(friends.remarkName) ? friends.nickName : friends.remarkName);
                    friends.firstPinyin = PinyinUtil.toFirstPinyin(friends.pinyin);
                }
                friends.owner = owner;
                newFriendsDao.insert(friends);
                transaction.setTransactionSuccessful();
                notifyNewFriendsChanged();
                emitter.onNext(friends);

            } catch (Exception e) {

                emitter.onError(new ImFriendsException(String.format("updateUserInfo  error ,  account: %s owner: %s " + e.getMessage(), friends.account, owner)));

            } finally {

                emitter.onComplete();
                transaction.endTransaction();
            }
        });
    }

    @Override
    public Observable<List<AddNewFriends>> getNewFriendsByOwner(String owner) {
        return Observable.create(observableEmitter -> {
            try {

                QueryBuilder<AddNewFriends> queryBuilder = newFriendsDao.queryBuilder();
                // Rows with relation 1 are excluded in SQL; read rows are filtered out afterwards
                // in memory.
                queryBuilder = queryBuilder.where(AddNewFriendsDao.Properties.Relation.notEq(1),
                        AddNewFriendsDao.Properties.Owner.eq(owner)).orderDesc(AddNewFriendsDao.Properties.Timestamp);
                List<AddNewFriends>  friendss = queryBuilder.build().forCurrentThread().list();
                List<AddNewFriends> deleteFriends = new ArrayList<>();
                if(friendss != null && friendss.size() > 0){
                    for (int i = 0; i < friendss.size(); i++) {
                        AddNewFriends friends = friendss.get(i);
                        // Only the exact string "1" counts as read; null or any other value keeps
                        // the row.
                        if ( "1".equals(friends.isRead) ){
                            deleteFriends.add(friends);
                        }

                    }
                    if (deleteFriends.size() > 0) {
                        // Removes the collected read rows in one pass, keeping the timestamp order
                        // of the rest.
                        friendss.removeAll(deleteFriends);
                    }
                }
                observableEmitter.onNext(friendss);

            } catch (Exception e) {
                observableEmitter.onError(new ImFriendsException(String.format("getFriends  error ,  msg: %s ", e.getMessage())));
            } finally {
                observableEmitter.onComplete();
            }
        });
    }

    /**
     * Sends a change notification for a fixed content URI through the application ContentResolver,
     * so observers of these rows reload.
     */
    public final void notifyNewFriendsChanged() {
        Uri uri = Uri.parse("content://notify.provider.example/friends_focus");
        AppHolder.getApplication().getContentResolver().notifyChange(uri, null);
    }

}
