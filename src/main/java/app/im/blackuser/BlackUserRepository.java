/*
 * Stores and reads per-owner black users and IM settings in the local greenDAO database. The
 * constructor fetches the session and raw database from DbManager once. Each method wraps its work
 * in a cold Observable.create, so the database is touched only on subscription and on the
 * subscribing thread. Three of the four methods reject a null owner up front with an error
 * Observable. saveBlackUsers writes its whole batch in one transaction.
 */
package app.im.blackuser;

import android.text.TextUtils;

import common.app.im.exception.db.ImBlackUserException;
import common.app.im.exception.db.ImFriendsException;
import common.app.im.model.db.dao.BlackUserDao;
import common.app.im.model.db.dao.ImSettingDao;
import common.app.im.model.entity.BlackUser;
import common.app.im.model.entity.ImSetting;

import app.core.db.DbManager;
import app.core.im.model.db.session.DaoSession;
import app.core.util.Logger;
import app.core.util.PinyinUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import chat.im.manager.data.dao.BlackUserDao2;

public class BlackUserRepository implements BlackUserDao2 {

    public DaoSession database;
    /**
     * Holds the raw greenDAO Database despite its name. This class uses it only to begin, mark and
     * end the transaction in saveBlackUsers.
     */
    public org.greenrobot.greendao.database.Database daoSession;
    public BlackUserDao blackUserDao;
    public ImSettingDao imSettingDao;

    public BlackUserRepository(){
        database = DbManager.getDaoSession();
        daoSession = DbManager.getDatabase();
        blackUserDao = database.getBlackUserDao();
        imSettingDao = database.getImSettingDao();
    }

    @Override
    public Observable<List<BlackUser>> getBlackUsers(final String owner) {
        if(owner==null){
            return Observable.error(new IllegalArgumentException("getBlackUser error ,dataOwner should not be null"));
        }
        return Observable.create(new ObservableOnSubscribe<List<BlackUser>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BlackUser>> emitter) throws Exception {
                try {
                    // greenDAO queries are bound to a thread; forCurrentThread returns the
                    // instance for the subscribing thread. An owner with no rows yields an empty
                    // list, not an error.
                    List<BlackUser> blackUsers = blackUserDao.queryBuilder().where(
                            BlackUserDao.Properties.Owner.eq(owner)).build().forCurrentThread().list();
                    emitter.onNext(blackUsers);
                } catch (Exception e) {
                    emitter.onError(new ImBlackUserException("getBlackUser  error" + e.getMessage()));
                    e.printStackTrace();
                }finally {
                    // This also runs after onError, but the emitter has already terminated by
                    // then, so RxJava drops the completion.
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<Boolean> saveSetting(final ImSetting setting,final String owner) {
        if(owner==null){
            return Observable.error(new IllegalArgumentException("updateImSeeting error ,dataOwner should not be null"));
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Deletes every setting row stored under this owner first, so this save replaces
                // what was there.
                imSettingDao.queryBuilder().where(ImSettingDao.Properties.Owner.eq(owner)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

                // Clears the id on the caller's object so that insert lets the database assign a
                // fresh key. Any exception thrown here still reaches the subscriber, because
                // Observable.create routes it to onError.
                setting.id = null;
                Logger.log("ImFriendsImpl",setting.toString());
                imSettingDao.insert(setting);
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> saveBlackUsers(final List<BlackUser> blackUsers, final String owner) {
        if(owner==null){
            return Observable.error(new IllegalArgumentException("saveBlackUser error ,dataOwner should not be null"));
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The batch shares one transaction. setTransactionSuccessful is reached only after
                // every entry is written, so a single failure rolls back all of them.
                daoSession.beginTransaction();
                // Empties greenDAO's identity scope so the lookups below read stored rows rather
                // than cached entities.
                blackUserDao.detachAll();

                try {
                    for(int i=0;i<blackUsers.size();i++){
                        BlackUser blackUser = blackUsers.get(i);
                        if(blackUser.account!=null){
                            // Entries with a null account were skipped above. unique() returns
                            // null when nothing matches and throws when several rows match, which
                            // aborts the batch through the catch.
                            BlackUser blackUserDb = blackUserDao.queryBuilder().where(
                                    BlackUserDao.Properties.Account.eq(blackUser.account),
                                    BlackUserDao.Properties.Owner.eq(owner)).build().forCurrentThread().unique();

                            // Pinyin fields are derived from nickName only when firstPinYin is
                            // empty, so values already supplied by the caller are kept.
                            if (TextUtils.isEmpty(blackUser.firstPinYin)) {
                                String pinyin = PinyinUtil.toPinyin(blackUser.nickName);
                                blackUser.pinyin = pinyin;
                                String pinyinFirst = PinyinUtil.toFirstLetters(pinyin);
                                blackUser.firstPinYin = pinyinFirst;
                            }
                            blackUser.owner = owner;
                            // A matched row is updated under its stored id; otherwise a new row is
                            // inserted. This makes the save an upsert keyed by account and owner.
                            if(blackUserDb!=null&&blackUserDb.account!=null){
                                blackUser.setId(blackUserDb.id);
                                blackUserDao.update(blackUser);
                            }else {
                                blackUserDao.insert(blackUser);
                            }
                        }
                    }
                    daoSession.setTransactionSuccessful();
                    emitter.onNext(true);
                }catch (Exception e){
                    emitter.onError(new ImBlackUserException("saveBlackUser  error"+e.getMessage()));
                }finally {
                    // Ending without the success mark rolls the transaction back, so a failure
                    // partway through leaves the table unchanged.
                    daoSession.endTransaction();
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * No null check here, and no limit or offset despite the name: every matching row is returned.
     */
    @Override
    public Observable<List<BlackUser>> getBlackUsersPage(final String key, final String owner) {
        return Observable.create(new ObservableOnSubscribe<List<BlackUser>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BlackUser>> emitter) throws Exception {
                try {
                    blackUserDao.detachAll();
                    // key is wrapped in % on both sides, so it matches as a substring of the
                    // account, either pinyin field or the nickname. A null key becomes the text
                    // "null", and any % or _ inside key act as wildcards. The owner condition is
                    // ANDed with this OR group.
                    List<BlackUser> blackUsers = blackUserDao.queryBuilder().whereOr(
                            BlackUserDao.Properties.Account.like("%"+key+"%"),
                            BlackUserDao.Properties.FirstPinYin.like("%"+key+"%"),
                            BlackUserDao.Properties.Pinyin.like("%"+key+"%"),
                            BlackUserDao.Properties.NickName.like("%"+key+"%")
                    ).where( BlackUserDao.Properties.Owner.eq(owner)).build().forCurrentThread().list();
                    emitter.onNext(blackUsers);
                }catch (Exception e){
                    emitter.onError(new ImFriendsException(String.format("searchBlackUser  error ,  content: %s owner: %s ",key,owner)+e.getMessage()));
                }finally {
                    emitter.onComplete();
                }
            }
        });
    }
}
