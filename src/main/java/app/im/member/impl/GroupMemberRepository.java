/*
 * Keeps group member rows in a local greenDAO table scoped by owner, group id and account, and
 * every query filters on owner and group id. Before each insert, a save fills in pinyin and
 * first-pinyin from nickName, plus gid and owner, so the text search can match on pinyin.
 * Operations are lazy RxJava Observables that emit a single value. They map database failures to
 * ImGroupMemberException and reject null keys with an immediate IllegalArgumentException
 * Observable. No member write sends a change notification.
 */
package app.im.member.impl;

import common.app.im.exception.db.ImGroupMemberException;
import common.app.im.model.db.dao.GroupMemberDao;
import common.app.im.model.entity.GroupMember;

import app.core.db.DbManager;
import app.core.im.model.db.session.DaoSession;
import app.core.util.Logger;
import app.core.util.PinyinUtil;

import io.reactivex.Observable;

import java.util.List;

import chat.im.manager.data.dao.GroupMemberDao2;

import org.greenrobot.greendao.database.Database;

public class GroupMemberRepository implements GroupMemberDao2 {

    /**
     * The session and database are shared through DbManager. The raw database is used only for the
     * transaction in saveGroupMembers.
     */
    public DaoSession dbHelper;
    public Database transactionManager;
    public GroupMemberDao memberDao;

    public GroupMemberRepository() {
        dbHelper = DbManager.getDaoSession();
        transactionManager = DbManager.getDatabase();
        memberDao = dbHelper.getGroupMemberDao();
    }


    /**
     * Upserts one member: it deletes the row with the same owner, gid and account, then inserts
     * the member after setting its derived fields. The passed member object is changed.
     */
    @Override
    public Observable<Boolean> saveGroupMember(GroupMember member, String gid, String dataOwner) {

        if (null != dataOwner && null != gid && null != member && null != member.account) {
            return Observable.create(emitter -> {


                try {

                    memberDao.queryBuilder().where(
                            GroupMemberDao.Properties.Owner.eq(dataOwner),
                            GroupMemberDao.Properties.Gid.eq(gid),
                            GroupMemberDao.Properties.Account.eq(member.account)
                    ).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();


                    // Pinyin is derived from nickName, and firstPinyin from that pinyin, so these
                    // two lines must stay in this order.
                    member.pinyin = PinyinUtil.toPinyin(member.nickName);
                    member.firstPinyin = PinyinUtil.getFirstPinyin(member.pinyin);
                    member.gid = gid;
                    member.owner = dataOwner;

                    Logger.debug("ImGroupMembermpl", member.toString());
                    memberDao.insert(member);

                    emitter.onNext(true);

                } catch (Exception e) {
                    emitter.onError(new ImGroupMemberException(
                            "saveGroupMember error  " + e.getMessage()));
                } finally {
                    emitter.onComplete();
                }
            });
        } else {
            return Observable
                    .error(new IllegalArgumentException(
                            "saveGroupMember error ,dataOwner 、member or gid   should not be null"));
        }
    }

    /**
     * Replaces a group's whole member list for the owner inside one transaction. An empty list
     * clears the group's members. members is not null-checked; a null list throws inside the try,
     * rolls back the delete and is reported as ImGroupMemberException.
     */
    @Override
    public Observable<Boolean> saveGroupMembers(List<GroupMember> members, String gid,
                                                String dataOwner) {

        if (null != dataOwner && null != gid) {
            return Observable.create(emitter -> {


                // The transaction begins outside the try, and endTransaction in finally commits
                // only when setTransactionSuccessful was reached.
                transactionManager.beginTransaction();

                try {

                    memberDao.queryBuilder().where(
                            GroupMemberDao.Properties.Gid.eq(gid),
                            GroupMemberDao.Properties.Owner.eq(dataOwner)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

                    for (int i = 0; i < members.size(); i++) {
                        GroupMember member = members.get(i);
                        member.gid = gid;
                        member.pinyin = PinyinUtil.toPinyin(member.nickName);
                        member.firstPinyin = PinyinUtil.getFirstPinyin(member.pinyin);
                        member.owner = dataOwner;
                        memberDao.insert(member);
                    }

                    transactionManager.setTransactionSuccessful();

                    emitter.onNext(true);

                } catch (Exception e) {
                    emitter.onError(new ImGroupMemberException(
                            gid + "saveGroupMember error" + e.getMessage()));
                } finally {
                    transactionManager.endTransaction();
                    emitter.onComplete();
                }
            });
        } else {
            return Observable
                    .error(new IllegalArgumentException(
                            "saveGroupMembers error ,dataOwner  or gid   should not be null"));
        }
    }


    /**
     * Emits all member rows of gid for the owner; detachAll first makes the query skip cached
     * entities.
     */
    @Override
    public Observable<List<GroupMember>> getGroupMembers(String gid, String dataOwner) {

        if (null != dataOwner && null != gid) {
            return Observable.create(emitter -> {

                try {

                    memberDao.detachAll();

                    emitter.onNext(memberDao.queryBuilder()
                            .where(GroupMemberDao.Properties.Owner.eq(dataOwner),
                                    GroupMemberDao.Properties.Gid.eq(gid)).build().forCurrentThread()
                            .list());
                } catch (Exception e) {
                    emitter.onError(new ImGroupMemberException(
                            "getAllGroupMember error" + e.getMessage()));
                } finally {

                    emitter.onComplete();
                }
            });
        } else {
            return Observable
                    .error(new IllegalArgumentException(
                            "getAllGroupMember error ,dataOwner  or gid   should not be null"));
        }
    }


    /**
     * Emits the member that matches owner, gid and account, or a new empty GroupMember when none
     * exists. greenDAO unique() throws when more than one row matches, and that is reported here
     * as ImGroupMemberException.
     */
    @Override
    public Observable<GroupMember> getGroupMember(String gid, String account, String dataOwner) {
        if (null != dataOwner && null != gid && null != account) {
            return Observable.create(emitter -> {

                try {

                    memberDao.detachAll();

                    GroupMember member = memberDao.queryBuilder().where(
                            GroupMemberDao.Properties.Owner.eq(dataOwner),
                            GroupMemberDao.Properties.Gid.eq(gid),
                            GroupMemberDao.Properties.Account.eq(account)
                    ).build().forCurrentThread().unique();

                    if (member == null) {
                        emitter.onNext(new GroupMember());
                    } else {
                        emitter.onNext(member);
                    }
                } catch (Exception e) {
                    emitter.onError(new ImGroupMemberException(
                            "getGroupMember error" + e
                                    .getMessage()));
                } finally {

                    emitter.onComplete();
                }
            });
        } else {
            return Observable
                    .error(new IllegalArgumentException(
                            "getGroupMember error ,dataOwner  or gid   should not be null"));
        }
    }

    /**
     * Deletes every member row of gid for the owner, not a single member, and emits true even when
     * nothing matched.
     */
    @Override
    public Observable<Boolean> deleteGroupMember(String gid, String dataOwner) {

        if (dataOwner != null && gid != null) {
            return Observable.create(emitter -> {

                try {

                    memberDao
                            .queryBuilder()
                            .where(
                                    GroupMemberDao.Properties.Gid.eq(gid),
                                    GroupMemberDao.Properties.Owner.eq(dataOwner)
                            ).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

                    emitter.onNext(true);
                } catch (Exception e) {
                    emitter.onError(new ImGroupMemberException(
                            "delAllMembers error" + e.getMessage()));
                } finally {
                    emitter.onComplete();
                }
            });
        } else {
            return Observable
                    .error(new IllegalArgumentException(
                            "delAllMembers error ,dataOwner  or gid  should not be null"));
        }
    }

    /**
     * Searches by text, not by role: a member matches when account, firstPinyin, pinyin or
     * nickName contains searchContent. The whereOr group is combined by AND with the owner and gid
     * conditions. Example: "zh" matches a member of this group whose pinyin contains "zh".
     */
    @Override
    public Observable<List<GroupMember>> getGroupMembersByRole(String searchContent, String gid,
                                                               String dataOwner) {

        if (null != dataOwner && null != searchContent && null != gid) {
            return Observable.create(emitter -> {

                try {

                    memberDao.detachAll();
                    emitter.onNext(memberDao.queryBuilder()
                            .whereOr(GroupMemberDao.Properties.Account.like("%" + searchContent + "%"),
                                    GroupMemberDao.Properties.FirstPinyin.like("%" + searchContent + "%"),
                                    GroupMemberDao.Properties.Pinyin.like("%" + searchContent + "%"),
                                    GroupMemberDao.Properties.NickName.like("%" + searchContent + "%"))
                            .where(GroupMemberDao.Properties.Owner.eq(dataOwner),
                                    GroupMemberDao.Properties.Gid.eq(gid))
                            .build().forCurrentThread().list());

                } catch (Exception e) {
                    emitter.onError(new ImGroupMemberException(
                            String.format("searchGroupmember  error ,  content: %s owner: %s " + e
                                    .getMessage(), searchContent, dataOwner)));
                } finally {
                    emitter.onComplete();
                }
            });
        } else {
            return Observable.error(new IllegalArgumentException(
                    "searchGroupmember error ,dataOwner "
                            + "、gid or searchContent should not be null"));
        }

    }


    /**
     * Emits at most 50 member rows of gid for the owner. No ordering is set, so the rows are the
     * first 50 the database returns.
     */
    @Override
    public Observable<List<GroupMember>> getGroupMembersPage(String gid, String dataOwner) {
        if (null != dataOwner && null != gid) {
            return Observable.create(emitter -> {

                try {
                    memberDao.detachAll();
                    List<GroupMember> list = memberDao.queryBuilder()
                            .where(GroupMemberDao.Properties.Owner.eq(dataOwner),
                                    GroupMemberDao.Properties.Gid.eq(gid))
                            .limit(50)
                            .build().forCurrentThread().list();


                    // Logs only the size of the fetched list.
                    Logger.debug("GDetialPresenter", list.size() + "");
                    emitter.onNext(list);
                } catch (Exception e) {
                    emitter.onError(new ImGroupMemberException(
                            "getAllGroupMember error" + e
                                    .getMessage()));
                } finally {

                    emitter.onComplete();
                }
            });
        } else {
            return Observable
                    .error(new IllegalArgumentException(
                            "getTopGroupMembers error ,dataOwner  or gid   should not be null"));
        }
    }
}
