/*
 * Persists and searches the per-owner search history in the local greenDAO database. Both methods
 * return cold Observable.create streams that run on the subscribing thread. Saving replaces an
 * owner's whole history in one transaction and computes the pinyin fields. Searching matches a
 * substring against the account, name and both pinyin fields.
 */
package app.im.search;

import common.app.im.exception.db.ImSearchEntityException;
import common.app.im.model.db.dao.SearchEntityDao;
import common.app.im.model.entity.SearchEntity;

import app.core.db.DbManager;
import app.core.im.model.db.session.DaoSession;
import app.core.util.PinyinUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import chat.im.manager.data.dao.SearchDao;

public class SearchEntityRepository implements SearchDao {

    public DaoSession database;
    public org.greenrobot.greendao.database.Database daoSession;
    public SearchEntityDao searchEntityDao;

    public SearchEntityRepository(){
        database = DbManager.getDaoSession();
        daoSession = DbManager.getDatabase();
        searchEntityDao = database.getSearchEntityDao();
    }

    @Override
    public Observable<Boolean> saveSearchHistory(final List<SearchEntity> searchEntities, String owner) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Starting the transaction before the delete puts the delete and every insert in
                // one unit. If any insert throws, endTransaction rolls back the delete too and the
                // old history survives.
                daoSession.beginTransaction();
                searchEntityDao.queryBuilder().where(SearchEntityDao.Properties.RowOwner.eq(owner)).buildDelete().executeDeleteWithoutDetachingEntities();

                try {
                    // An empty list still commits, which clears the owner's history and emits
                    // true.
                    for (int i=0;i<searchEntities.size();i++){
                        SearchEntity searchEntity = searchEntities.get(i);
                        searchEntity.rowOwner = owner;
                        // Pinyin is always recomputed from name, overwriting anything the caller
                        // set. rowOwner is forced to owner on each entity.
                        String pinyin = PinyinUtil.toPinyin(searchEntity.name);
                        searchEntity.pinyin = pinyin;

                        String pinyinFirst = PinyinUtil.toFirstLetters(pinyin);
                        searchEntity.pinyinFirst = pinyinFirst;
                        searchEntityDao.insert(searchEntity);

                    }
                    daoSession.setTransactionSuccessful();
                    emitter.onNext(true);
                }catch (Exception e){
                    emitter.onError(new ImSearchEntityException(String.format("saveSearchEntity  error ,  msg: %s ",e.getMessage())));
                }finally {
                    // Without the success mark this rolls back. The completion that follows an
                    // earlier onError is dropped by RxJava.
                    daoSession.endTransaction();
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<List<SearchEntity>> getSearchHistory(final String searchContent, final String owner) {
        // Null arguments fail fast with an error Observable before any database access.
        if(searchContent==null||owner==null){
            return Observable.error(new IllegalArgumentException("searchEntity error ,searchContent or dataOwner should not be null"));
        }
        return Observable.create(new ObservableOnSubscribe<List<SearchEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchEntity>> emitter) throws Exception {
                try {
                    // Clears the identity scope so the returned list holds fresh entities rather
                    // than instances cached from earlier loads or inserts.
                    searchEntityDao.detachAll();
                    // Each field is matched with searchContent wrapped in %, so any % or _ inside
                    // it act as LIKE wildcards. The owner condition is ANDed with the OR group.
                    List<SearchEntity> searchEntities = searchEntityDao.queryBuilder().whereOr(
                            SearchEntityDao.Properties.Account.like("%"+searchContent+"%"),
                            SearchEntityDao.Properties.Name.like("%"+searchContent+"%"),
                            SearchEntityDao.Properties.Pinyin.like("%"+searchContent+"%"),
                            SearchEntityDao.Properties.PinyinFirst.like("%"+searchContent+"%")).where(
                            SearchEntityDao.Properties.RowOwner.eq(owner)).build().forCurrentThread().list();
                    emitter.onNext(searchEntities);
                }catch (Exception e){
                    emitter.onError(new ImSearchEntityException(String.format("InquireFriends  error ,  content: %s owner: %s ",searchContent,owner)+e.getMessage()));
                }finally {
                    emitter.onComplete();
                }
            }
        });
    }

}
