/*
 * Stores and reads IM group rows in a local greenDAO table in which every row carries an owner
 * column, so the groups of different owners share one table and each local query or write filters
 * on that owner. Each local operation is wrapped in a lazily run RxJava Observable that emits one
 * value and then completes. Database exceptions become ImGroupException, and null owner or id
 * arguments are rejected up front with an immediate error Observable. Successful writes broadcast
 * a content-resolver change so that observers can reload. One method instead fetches a remote
 * group list through a Retrofit API.
 */
package app.im.group.impl;

import android.net.Uri;

import common.app.base.model.http.bean.Request;
import common.app.base.model.http.bean.Result;
import common.app.im.exception.db.ImGroupException;
import common.app.im.model.db.dao.ImGroupDao;
import common.app.im.model.entity.ImGroup;

import app.core.db.DbManager;
import app.core.im.model.db.session.DaoSession;
import app.core.util.Logger;
import app.core.AppHolder;
import app.network.manager.HttpManager;
import messenger.im.chat.data.api.group.GroupListApi;
import chat.im.manager.data.dao.GroupDao;


import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.WhereCondition;

public class ImGroupRepository implements GroupDao {

    /**
     * The DAO session, the raw database and the group DAO all come from the shared DbManager in
     * the constructor, so every instance works on the same database. The raw database is used only
     * for the explicit transaction in saveGroups.
     */
    public DaoSession dbHelper;
    public Database transactionManager;
    public ImGroupDao groupDao;
    public GroupListApi groupApi;

    public ImGroupRepository() {
        dbHelper = DbManager.getDaoSession();
        transactionManager = DbManager.getDatabase();
        groupDao = dbHelper.getImGroupDao();
        // The API proxy is built from the gateway Retrofit instance, and getGroupsPage is its only
        // user here.
        groupApi = HttpManager.getInstance().getApiV1GatewayRetrofit().create(GroupListApi.class);

    }

    /**
     * Deletes the row that matches both groupId and owner and emits true even when no row matched.
     * It then sends a deletion notification whose URI ends with the group id. Nothing runs until
     * the Observable is subscribed.
     */
    @Override
    public Observable<Boolean> deleteGroup(String groupId, String dataOwner) {
        if (null != dataOwner && null != groupId) {
            return Observable.create(emitter -> {
                try {

                    // Deleting without detaching leaves any cached entity for this group in the
                    // DAO identity scope. The read methods call detachAll before they query, so
                    // those cached objects are not returned.
                    groupDao.queryBuilder().where(ImGroupDao.Properties.GroupId.eq(groupId),
                            ImGroupDao.Properties.RowOwner.eq(dataOwner)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

                    emitter.onNext(true);
                    // The notification is sent after onNext, so a subscriber handling true runs
                    // before content observers are told.
                    notifyGroupDeleted(groupId);
                } catch (Exception e) {

                    emitter.onError(new ImGroupException(String
                            .format("delGroup  error ,groupId: %s  owner: %s " + e.getMessage(), groupId,
                                    dataOwner)));
                } finally {
                    emitter.onComplete();
                }
            });
        } else {

            return Observable.error(new IllegalArgumentException(
                    "delGroup error ,dataOwner or groupId should not be null " +
                            dataOwner + " " +
                            groupId));
        }

    }


    /**
     * Upserts one group: it deletes any row with the same owner and groupId, then inserts the
     * given object. The passed object is changed, because its rowOwner is overwritten with
     * dataOwner before the insert.
     */
    @Override
    public Observable<Boolean> saveGroup(ImGroup group, String dataOwner) {

        if (dataOwner != null && group != null && group.groupId != null) {
            return Observable.create(emitter -> {
                try {

                    // Deleting before inserting leaves this path with a single row for the owner
                    // and groupId pair, even if the group was saved before.
                    groupDao.queryBuilder().where(ImGroupDao.Properties.RowOwner.eq(dataOwner),
                            ImGroupDao.Properties.GroupId.eq(group.getGroupId())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

                    group.rowOwner = dataOwner;
                    groupDao.insert(group);

                    emitter.onNext(true);
                    notifyGroupChanged();
                } catch (Exception e) {
                    // The log line and the error message use group.id, the row key, rather than
                    // groupId.
                    Logger.error("ImGroupmpl", "save error " + group.id + e);
                    emitter.onError(new ImGroupException(String.format("saveGroup  error ,  groupId: %s "
                            + e.getMessage(), group.id)));
                } finally {
                    emitter.onComplete();
                }
            });
        } else {
            return Observable.error(new IllegalArgumentException(
                    "getGroupById error ,dataOwner 、 group or group.groupId should not be null " +
                            dataOwner + " " +
                            group));
        }
    }

    /**
     * Replaces the owner's whole group list. All rows of dataOwner are deleted and each element of
     * data is inserted with rowOwner set, inside one database transaction, so a failure midway
     * rolls back to the previous rows. An empty list leaves the owner with no groups. data is not
     * null-checked; a null list throws inside the try and is reported as ImGroupException.
     */
    @Override
    public Observable<Boolean> saveGroups(List<ImGroup> data, String dataOwner) {


        if (null == dataOwner) {
            return Observable.error(new IllegalArgumentException(
                    "getGroupById error ,dataOwner should not be null " + dataOwner));
        }

        return Observable.create(emitter -> {


            // The transaction begins before the try, and endTransaction in finally commits only if
            // setTransactionSuccessful was reached; otherwise the owner-wide delete is rolled back
            // as well.
            transactionManager.beginTransaction();

            try {

                groupDao.queryBuilder().where(ImGroupDao.Properties.RowOwner.eq(dataOwner)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

                for (int i = 0; i < data.size(); i++) {

                    ImGroup group = data.get(i);

                    group.rowOwner = dataOwner;
                    groupDao.insert(group);
                }

                // This has to come after the last insert. Marking the transaction successful
                // earlier would commit partial work if a later insert threw.
                transactionManager.setTransactionSuccessful();
                emitter.onNext(true);
                notifyGroupChanged();

            } catch (Exception e) {
                emitter.onError(new ImGroupException(String
                        .format("saveGroups  error ,  msg: %s ", e.getMessage())));

            } finally {
                transactionManager.endTransaction();
                emitter.onComplete();
            }


        });
    }


    /**
     * Emits every group row owned by dataOwner; the list is empty when the owner has none.
     */
    @Override
    public Observable<List<ImGroup>> getGroups(String dataOwner) {
        if (null == dataOwner) {
            return Observable
                    .error(new IllegalArgumentException(
                            "getAllGroup error ,dataOwner should not be null " +
                                    dataOwner));
        }

        return Observable.create(emitter -> {

            try {

                // detachAll clears the DAO identity scope, so the list is built from fresh rows
                // and not from cached entities that the non-detaching deletes may have left
                // behind.
                groupDao.detachAll();
                emitter.onNext(groupDao.queryBuilder()
                        .where(ImGroupDao.Properties.RowOwner.eq(dataOwner))
                        .build().forCurrentThread().list());

            } catch (Exception e) {
                emitter.onError(new ImGroupException(String
                        .format("getAllGroup  error ,  owner: %s " + e
                                .getMessage(), dataOwner)));
            } finally {
                emitter.onComplete();
            }

        });
    }

    /**
     * Emits the first row that matches groupId and owner, or a new empty ImGroup when none exists.
     * Callers therefore check a field such as groupId instead of waiting for an error or no
     * emission.
     */
    @Override
    public Observable<ImGroup> getGroup(String groupId, String dataOwner) {

        if (dataOwner != null && groupId != null) {
            return Observable.create(emitter -> {

                try {

                    groupDao.detachAll();
                    List<ImGroup> group = groupDao.queryBuilder().where(
                            ImGroupDao.Properties.GroupId.eq(groupId),
                            ImGroupDao.Properties.RowOwner.eq(dataOwner)).build().forCurrentThread().list();
                    if (group != null && group.size() != 0) {

                        emitter.onNext(group.get(0));
                    } else {
                        emitter.onNext(new ImGroup());
                    }

                } catch (Exception e) {
                    emitter.onError(new ImGroupException(String
                            .format("getGroupByID  error ,groupId: %s  owner: %s " + e.getMessage(),
                                    groupId,
                                    dataOwner)));
                } finally {
                    emitter.onComplete();
                }
            });
        } else {
            Logger.error("ImGroupmpl", "dataOwner=" + dataOwner + ", " + groupId);
            return Observable.error(new IllegalArgumentException(
                    "getGroupById error ,dataOwner or groupId should not be null " +
                            dataOwner + " " +
                            groupId));

        }
    }


    /**
     * Puts the query text under the "groupname" key, builds the request through the HTTP manager
     * and returns the API Observable directly. This call goes to the network, not to the local
     * table.
     */
    @Override
    public Observable<Result<List<ImGroup>>> getGroupsPage(String queryParam, String pageNum) {

        Map<String, String> params = new TreeMap<>();
        params.put("groupname", queryParam);
        Request request = HttpManager.getInstance().buildRequestFromMap(params);

        return groupApi.fetchGroupList(request.map);

    }


    /**
     * Parses joinedGroups into ids and queries the owner's rows whose group id is in that set,
     * binding each id as its own parameter. Example: "('a','b')" becomes ids [a, b], which gives
     * "IN (?,?)" with the arguments a and b.
     */
    @Override
    public Observable<List<ImGroup>> getGroupsByIds(String joinedGroups,
                                                     String dataOwner) {

        if (dataOwner != null && joinedGroups != null) {


            return Observable.create(emitter -> {

                try {

                    List<String> ids = parseIdList(joinedGroups);
                    // One "?" is built per id and joined by commas, so three ids give "?,?,?",
                    // matching ids.toArray() position for position.
                    StringBuilder placeholders = new StringBuilder();
                    for (int i = 0; i < ids.size(); i++) {
                        placeholders.append(i == 0 ? "?" : ",?");
                    }
                    emitter.onNext(groupDao.queryBuilder()
                            .where(new WhereCondition.StringCondition(
                                            ImGroupDao.Properties.GroupId.columnName + "  IN (" + placeholders + ")",
                                            ids.toArray()),
                                    ImGroupDao.Properties.RowOwner
                                            .eq(dataOwner))
                            .build().forCurrentThread().list());
                } catch (Exception e) {
                    emitter.onError(new ImGroupException(String
                            .format("getGroups  error ,  msg: %s ", e.getMessage())));
                } finally {
                    emitter.onComplete();
                }
            });
        } else {
            return Observable
                    .error(new IllegalArgumentException(
                            "getGroups error ,dataOwner or searchContent should not be null " +
                                    dataOwner + " " +
                                    joinedGroups));
        }
    }


    /**
     * Finds the owner's groups whose name contains searchContent anywhere by wrapping it in % for
     * LIKE. Any % or _ inside searchContent also acts as a wildcard, because it is passed through
     * as is.
     */
    @Override
    public Observable<List<ImGroup>> searchGroupsByName(String searchContent, String dataOwner) {

        if (dataOwner != null && searchContent != null) {
            return Observable.create(emitter -> {

                try {

                    groupDao.detachAll();
                    emitter.onNext(groupDao.queryBuilder()
                            .where(ImGroupDao.Properties.RowOwner.eq(dataOwner),
                                    ImGroupDao.Properties.GroupName.like("%" + searchContent + "%"))
                            .build().forCurrentThread().list());
                } catch (Exception e) {
                    emitter.onError(new ImGroupException(String
                            .format("searchImGroup  error ,  content: %s owner: %s " + e
                                    .getMessage(), searchContent, dataOwner)));
                } finally {
                    emitter.onComplete();
                }
            });
        } else {
            return Observable
                    .error(new IllegalArgumentException(
                            "searchImGroup error ,dataOwner or searchContent should not be null " +
                                    dataOwner + " " +
                                    searchContent));
        }
    }


    /**
     * Splits a comma-separated id list that may be wrapped in parentheses. Single quotes group
     * text, and two quotes inside a quoted part give one literal quote. Whitespace is dropped
     * outside quotes and kept inside them. Example: "( 'a b', c ,'it''s' )" gives [a b, c, it's].
     * A blank string or "()" gives an empty list, and "a,,b" gives [a, "", b].
     */
    private static List<String> parseIdList(String list) {
        String s = list.trim();
        if (s.startsWith("(") && s.endsWith(")")) {
            s = s.substring(1, s.length() - 1);
        }
        List<String> ids = new ArrayList<>();
        if (s.trim().isEmpty()) {
            return ids;
        }
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'') {
                // A doubled quote counts as an escape only while inside quotes; the second quote
                // is consumed by i++ so it does not close the quoted part.
                if (quoted && i + 1 < s.length() && s.charAt(i + 1) == '\'') {
                    current.append('\'');
                    i++;
                } else {
                    quoted = !quoted;
                }
            } else if (c == ',' && !quoted) {
                ids.add(current.toString());
                current.setLength(0);
            } else if (quoted || !Character.isWhitespace(c)) {
                current.append(c);
            }
        }
        // The last id has no comma after it, so it is added after the loop. A trailing comma
        // therefore adds a final empty id.
        ids.add(current.toString());
        return ids;
    }

    /**
     * Notifies observers of the group URI through the application's content resolver. Passing null
     * as the observer excludes no registered observer.
     */
    public final void notifyGroupChanged() {
        Uri notifyUri = Uri.parse("content://notify.provider.example/imgroup");
        AppHolder.getApplication().getContentResolver().notifyChange(notifyUri, null);
    }

    /**
     * The groupId is appended as a path segment of the deletion URI, so observers can tell which
     * group was removed.
     */
    public final void notifyGroupDeleted(String groupId) {
        Uri notifyUri = Uri.parse("content://notify.provider.example/imgroup/del");
        AppHolder.getApplication().getContentResolver()
                .notifyChange(Uri.withAppendedPath(notifyUri, groupId), null);
    }
}
