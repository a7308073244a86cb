/*
 * Stores and searches each owner's contact rows in a greenDAO table; every query filters by owner
 * and every write stamps the owner onto the rows. Each interface method rejects null arguments
 * with an immediate error Observable. Otherwise it wraps its database work in Observable.create,
 * so nothing touches the database until someone subscribes. The list and search readers pass a
 * fixed relation code to getShowList or searchByRelation. The writers delete the matching rows,
 * reinsert the given ones, then call notifyFriendsChanged so content observers reload. All methods
 * share one session, one DAO and one Database handle, and each writer opens any transaction it
 * needs itself.
 */
package app.repo.friends;

import android.net.Uri;
import android.text.TextUtils;

import common.app.im.exception.db.ImFriendsException;
import common.app.im.model.db.dao.FriendsDao;
import common.app.im.model.entity.Friends;

import app.core.AppHolder;
import app.core.db.DbManager;
import app.core.im.model.db.session.DaoSession;
import app.core.util.Logger;
import app.core.util.PinyinUtil;

import io.reactivex.Observable;

import java.util.List;

import chat.im.manager.data.dao.FriendsDao2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class FriendsRepository implements FriendsDao2 {

    /**
     * Shared by every method, all taken from DbManager in the constructor; the Database handle is
     * what the bulk and delete writers use to open transactions.
     */
    public DaoSession session;
    public Database transaction;
    public FriendsDao friendsDao;

    public FriendsRepository() {
        session = DbManager.getDaoSession();
        transaction = DbManager.getDatabase();
        friendsDao = session.getFriendsDao();
    }

    @Override
    public Observable<List<Friends>> getFriends(String content, String owner) {

        // Null checks fail fast with an already-failed Observable, so the search Observable is
        // never built for bad input.
        if (content == null || owner == null) {
            return Observable.error(new ImFriendsException("searchFriends error ,searchContent or dataOwner should not be null"));
        }
        // Searches only rows whose relation column is 1; getFriendsByTag and getFriendsByGroup do
        // the same with 2 and 3.
        return searchByRelation(content, owner, 1);
    }

    @Override
    public Observable<Friends> saveFriend(Friends friends, String owner) {

        if (friends == null || friends.account == null || owner == null) {
            return Observable.error(new ImFriendsException("updateUserInfo error ,friends 、 dataOwner or friends.account should not be null"));
        }
        return Observable.create(emitter -> {
            try {
                // Clears this DAO's identity scope, so entities cached by earlier reads are not
                // handed back in place of the reinserted row.
                friendsDao.detachAll();
                //更新自己的联系人
                QueryBuilder<Friends> queryBuilder = friendsDao.queryBuilder();
                queryBuilder = queryBuilder.where(FriendsDao.Properties.Account.eq(friends.account),
                        FriendsDao.Properties.Owner.eq(owner));
                // Removes every row with this account and owner before the insert, so a repeated
                // save leaves exactly one row rather than piling up duplicates.
                queryBuilder.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                // Sort and search keys are derived only when the caller has not set firstPinyin:
                // from remarkName, or from nickName if remarkName is empty. A friend with an empty
                // remark and nickName "Ann" gets its keys from "Ann".
                if (friends.firstPinyin == null) {
                    friends.pinyin = PinyinUtil.toPinyin(TextUtils.isEmpty(friends.remarkName) ? friends.nickName : friends.remarkName);
                    friends.firstPinyin = PinyinUtil.toFirstPinyin(friends.pinyin);
                }
                friends.owner = owner;
                friendsDao.insert(friends);
                // Observers are told only after the insert succeeds; an exception skips this and
                // goes to onError.
                notifyFriendsChanged();
                emitter.onNext(friends);

            } catch (Exception e) {

                emitter.onError(new ImFriendsException(String.format("updateUserInfo  error ,  account: %s owner: %s " + e.getMessage(), friends.account, owner)));

            } finally {

                // Runs after either onNext or onError; RxJava ignores a completion that follows an
                // error, so subscribers see a single terminal event.
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<Friends>> getFriendsForUser(String owner) {

        if (owner == null) {
            return Observable.error(new ImFriendsException("getAllFans error ,dataOwner should not be null"));
        }

        // Lists all rows with relation 3 for this owner; getFriendsByAccount uses 2 and
        // getMutualFriends uses 1.
        return getShowList(3, owner);
    }

    @Override
    public Observable<Boolean> saveFriends(List<Friends> friends, String owner) {

        if (owner == null) {
            return Observable.error(new ImFriendsException("saveOnlineFriends error ,dataOwner should not be null"));
        }

        return Observable.create(emitter -> {
            // The transaction is opened before the owner's rows are wiped, so the wipe and all the
            // inserts commit together. If any insert throws, setTransactionSuccessful is never
            // reached and endTransaction rolls the delete back too.
            transaction.beginTransaction();
            QueryBuilder<Friends> queryBuilder = friendsDao.queryBuilder();
            // Deletes every row of this owner, not just the accounts in the list, so after a
            // commit the table holds exactly the given list for that owner.
            queryBuilder.where(FriendsDao.Properties.Owner.eq(owner)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            try {
                for (int i = 0; i < friends.size(); i++) {
                    Friends user = friends.get(i);
                    if (user.firstPinyin == null) {
                        user.pinyin = PinyinUtil.toPinyin(TextUtils.isEmpty(user.remarkName) ? user.nickName : user.remarkName);
                        user.firstPinyin = PinyinUtil.toFirstPinyin(user.pinyin);
                    }
                    user.owner = owner;
                    friendsDao.insert(user);
                }
                transaction.setTransactionSuccessful();
                emitter.onNext(true);
            } catch (Exception e) {

                emitter.onError(new ImFriendsException("saveOnlineFriends  error" + e.getMessage()));

            } finally {
                // endTransaction and the notification sit in finally, so observers are notified
                // even after a rollback.
                transaction.endTransaction();
                notifyFriendsChanged();
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Friends> getFriend(String account, String owner) {

        if (account == null || owner == null) {
            return Observable.error(new ImFriendsException("getLUserInfo error ,account or dataOwner should not be null"));
        }

        return Observable.create(emitter -> {
            try {
                // Clearing the cache means unique() builds the entity from the current row, not
                // from an object another call already holds.
                friendsDao.detachAll();
                QueryBuilder<Friends> queryBuilder = friendsDao.queryBuilder();
                queryBuilder = queryBuilder.where(FriendsDao.Properties.Account.eq(account), FriendsDao.Properties.Owner.eq(owner));
                // unique() returns null when nothing matches and throws if more than one row
                // matches. The throw is reported through onError.
                Friends user = queryBuilder.build().forCurrentThread().unique();
                if (user == null) {
                    // A missing friend is emitted as an empty Friends object because RxJava 2 does
                    // not allow null in onNext; callers must check its fields rather than test for
                    // null.
                    user = new Friends();
                }
                emitter.onNext(user);

            } catch (Exception e) {

                emitter.onError(new ImFriendsException(String.format("getLUserInfo  error ,  account: %s owner: %s " + e.getMessage(), account, owner)));

            } finally {

                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<Friends>> getFriendsByStatus(String content, String owner) {

        if (content == null || owner == null) {
            return Observable.error(new ImFriendsException("searchUser error ,searchConternt or dataOwner should not be null"));
        }

        return Observable.create(emitter -> {
            try {
                friendsDao.detachAll();
                QueryBuilder<Friends> queryBuilder = friendsDao.queryBuilder();
                // The four LIKE conditions are ORed together and then ANDed with the owner test.
                // Relation is not filtered and the pinyin columns are not searched. content goes
                // into the pattern as is, so % or _ in it act as wildcards.
                queryBuilder = queryBuilder.whereOr(FriendsDao.Properties.Account.like("%" + content + "%"),
                        FriendsDao.Properties.Mobile.like("%" + content + "%"),
                        FriendsDao.Properties.NickName.like("%" + content + "%"),
                        FriendsDao.Properties.RemarkName.like("%" + content + "%")).where(FriendsDao.Properties.Owner.eq(owner));
                List<Friends> friendss = queryBuilder.build().forCurrentThread().list();
                emitter.onNext(friendss);

            } catch (Exception e) {

                emitter.onError(new ImFriendsException(String.format("InquireFriends  error ,  content: %s owner: %s " + e.getMessage(), content, owner)));

            } finally {

                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<Friends>> getFriendsByAccount(String owner) {

        if (owner == null) {
            return Observable.error(new ImFriendsException("getAllFocus error ,dataOwner should not be null"));
        }
        return getShowList(2, owner);
    }

    @Override
    public Observable<List<Friends>> getFriendsByNick(String ids, String owner) {

        if (ids == null || owner == null) {
            return Observable.error(new ImFriendsException("getFriends error ,ids or dataOwner should not be null"));
        }
        // Logs the raw ids string before it is parsed.
        Logger.log("ImFriendsImpl", ids);
        return Observable.create(emitter -> {
            try {
                QueryBuilder<Friends> queryBuilder = friendsDao.queryBuilder();
                // ids must be a comma list, optionally wrapped in parentheses and with quoted
                // items; splitIds turns it into bare account strings.
                String[] accounts = splitIds(ids);
                // Builds one ? per account. Three accounts give "(?,?,?)"; an empty list gives
                // "()".
                StringBuilder placeholders = new StringBuilder("(");
                for (int i = 0; i < accounts.length; i++) {
                    if (i > 0) {
                        placeholders.append(',');
                    }
                    placeholders.append('?');
                }
                placeholders.append(')');
                // The accounts are bound as query arguments rather than pasted into the SQL, so
                // quotes inside an id need no escaping here.
                queryBuilder = queryBuilder.where(new WhereCondition.StringCondition(FriendsDao.Properties.Account.columnName + "  IN " + placeholders, (Object[]) accounts),
                        FriendsDao.Properties.Owner.eq(owner));
                List<Friends> users = queryBuilder.build().forCurrentThread().list();
                emitter.onNext(users);

            } catch (Exception e) {
                emitter.onError(new ImFriendsException(String.format("getFriends  error ,  msg: %s ", e.getMessage())));
            } finally {
                emitter.onComplete();
            }
        });
    }

    /**
     * Parses a list like ('a','b''c'). Outer parentheses are stripped, the text is split on commas
     * and each part is trimmed. A part wrapped in matching single or double quotes loses them, and
     * doubled inner quotes collapse to one, giving ["a", "b'c"]. Blank input, or bare "()", yields
     * an empty array.
     */
    private static String[] splitIds(String ids) {
        String list = ids.trim();
        if (list.startsWith("(") && list.endsWith(")")) {
            list = list.substring(1, list.length() - 1);
        }
        if (list.trim().isEmpty()) {
            return new String[0];
        }
        String[] parts = list.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            // The length of at least 2 keeps a lone quote character from counting as both the
            // opening and the closing quote.
            if (part.length() >= 2 && ((part.startsWith("'") && part.endsWith("'"))
                    || (part.startsWith("\"") && part.endsWith("\"")))) {
                char quote = part.charAt(0);
                part = part.substring(1, part.length() - 1)
                        .replace(String.valueOf(quote) + quote, String.valueOf(quote));
            }
            parts[i] = part;
        }
        return parts;
    }

    @Override
    public Observable<List<Friends>> getFriendsByTag(String content, String owner) {

        if (content == null || owner == null) {
            return Observable.error(new ImFriendsException("searchFocus error ,searchContent or dataOwner should not be null"));
        }
        // Same search as getFriends, restricted to relation 2.
        return searchByRelation(content, owner, 2);
    }

    @Override
    public Observable<List<Friends>> getFriendsByGroup(String content, String owner) {

        if (content == null || owner == null) {
            return Observable.error(new ImFriendsException("searchFans error ,searchContent or dataOwner should not be null"));
        }
        // Same search as getFriends, restricted to relation 3.
        return searchByRelation(content, owner, 3);
    }

    @Override
    public Observable<List<Friends>> getMutualFriends(String owner) {

        if (owner == null) {
            return Observable.error(new ImFriendsException("getAllFriends error ,dataOwner should not be null"));
        }
        // Lists every row with relation 1 for this owner.
        return getShowList(1, owner);
    }

    @Override
    public Observable<Boolean> deleteFriend(Friends friends, String owner) {

        if (friends == null || friends.account == null || owner == null) {
            return Observable.error(new ImFriendsException("saveFriend error ,friends 、 dataOwner or friends.account should not be null"));
        }
        return Observable.create(emitter -> {
            try {
                // Runs the same delete-then-insert as saveFriend, but inside a transaction, so a
                // failed insert also restores the deleted row.
                transaction.beginTransaction();
                friendsDao.detachAll();
                QueryBuilder<Friends> queryBuilder = friendsDao.queryBuilder();
                queryBuilder.where(FriendsDao.Properties.Account.eq(friends.account),
                        FriendsDao.Properties.Owner.eq(owner)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                if (friends.firstPinyin == null) {
                    friends.pinyin = PinyinUtil.toPinyin(TextUtils.isEmpty(friends.remarkName) ? friends.nickName : friends.remarkName);
                    friends.firstPinyin = PinyinUtil.toFirstPinyin(friends.pinyin);
                }
                friends.owner = owner;
                friendsDao.insert(friends);
                emitter.onNext(true);
                transaction.setTransactionSuccessful();
            } catch (Exception e) {

                emitter.onError(new ImFriendsException(String.format("saveFriend  error ,  account: %s owner: %s " + e.getMessage(), friends.account, owner)));

            } finally {
                // Observers are notified in finally, whether or not the insert committed.
                notifyFriendsChanged();
                transaction.endTransaction();
                emitter.onComplete();
            }
        });
    }

    /**
     * Shared reader for the relation-filtered lists: returns all rows for this owner whose
     * relation equals the given code, in database order. A code with no rows yields an empty list.
     */
    public final Observable<List<Friends>> getShowList(int relation, String owner) {

        if (owner == null) {
            return Observable.error(new ImFriendsException("getShowList error ,dataOwner  should not be null"));
        }

        return Observable.create(emitter -> {
            try {
                friendsDao.detachAll();
                QueryBuilder<Friends> queryBuilder = friendsDao.queryBuilder();
                queryBuilder = queryBuilder.where(FriendsDao.Properties.Relation.eq(relation),
                        FriendsDao.Properties.Owner.eq(owner));
                List<Friends> users = queryBuilder.build().forCurrentThread().list();
                emitter.onNext(users);

            } catch (Exception e) {

                emitter.onError(new ImFriendsException(String.format("getFans  error ,   owner: %s " + e.getMessage(), owner)));

            } finally {
                emitter.onComplete();
            }
        });
    }

    /**
     * Sends a change notification for a fixed friends content URI through the application
     * ContentResolver, so any registered ContentObserver or loader reloads. No data is passed
     * along with it.
     */
    public final void notifyFriendsChanged() {
        Uri uri = Uri.parse("content://notify.provider.example/friends");
        AppHolder.getApplication().getContentResolver().notifyChange(uri, null);
    }

    /**
     * Shared substring search over account, mobile, both pinyin keys, nickName and remarkName,
     * scoped to the owner. content is not null-checked here; the callers do that.
     */
    public final Observable<List<Friends>> searchByRelation(String content, String owner, int relation) {

        return Observable.create(emitter -> {
            try {
                // Codes from -1 to 3 are accepted. Anything else fails only once subscribed, as an
                // error inside the stream.
                if (relation < -1 || relation > 3) {
                    emitter.onError(new ImFriendsException(String.format("searchUserByRelation  relation error ,your relation is : %s ", relation)));
                } else {
                    friendsDao.detachAll();
                    QueryBuilder<Friends> queryBuilder = friendsDao.queryBuilder();
                    queryBuilder = queryBuilder.whereOr(FriendsDao.Properties.Account.like("%" + content + "%"),
                            FriendsDao.Properties.Mobile.like("%" + content + "%"),
                            FriendsDao.Properties.FirstPinyin.like("%" + content + "%"),
                            FriendsDao.Properties.Pinyin.like("%" + content + "%"),
                            FriendsDao.Properties.NickName.like("%" + content + "%"),
                            FriendsDao.Properties.RemarkName.like("%" + content + "%"));

                    List<Friends> friendss;

                    // -1 means no relation filter: every matching row of the owner is returned.
                    // Codes 0 to 3 add an exact relation match.
                    if (relation == -1) {
                        friendss = queryBuilder.where(FriendsDao.Properties.Owner.eq(owner)).build().forCurrentThread().list();
                    } else {
                        friendss = queryBuilder.where(FriendsDao.Properties.Owner.eq(owner),
                                FriendsDao.Properties.Relation.eq(relation)).build().forCurrentThread().list();
                    }

                    emitter.onNext(friendss);

                }
            } catch (Exception e) {

                emitter.onError(new ImFriendsException(String.format("InquireFriends  error ,  content: %s owner: %s " + e.getMessage(), content, owner)));

            } finally {

                emitter.onComplete();
            }
        });
    }
}
