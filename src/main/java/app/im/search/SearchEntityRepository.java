package app.im.search;

import common.app.im.exception.db.ImSearchEntityException;
import common.app.im.model.db.dao.SearchEntityDao;
import common.app.im.model.entity.SearchEntity;

import core.base.im.data.db.DbManager;
import core.base.im.data.db.dao.DaoSession;
import app.core.util.PinyinUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import chat.im.manager.data.dao.SearchDao;

/**
 * Saves and searches search-history entities per owner, using DAOs taken from DbManager when
 * constructed.
 */
public class SearchEntityRepository implements SearchDao {

    public DaoSession database;
    public n.b.b.g.a_2 daoSession;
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
                // a() runs before any insert and g() runs in finally, so g() follows a() on
                // success and on failure; d() is reached only when every insert succeeded.
                daoSession.a();
                searchEntityDao.f();

                try {
                    // An empty list skips the loop, still reaches d() and emits true.
                    for (int i=0;i<searchEntities.size();i++){
                        SearchEntity searchEntity = searchEntities.get(i);
                        // Each entity is stamped with the owner and its pinyin and first-letter
                        // forms, which are the fields getSearchHistory matches against.
                        searchEntity.rowOwner = owner;
                        String pinyin = PinyinUtil.toPinyin(searchEntity.name);
                        searchEntity.pinyin = pinyin;

                        String pinyinFirst = PinyinUtil.toFirstLetters(pinyin);
                        searchEntity.pinyinFirst = pinyinFirst;
                        searchEntityDao.insert(searchEntity);

                    }
                    daoSession.d();
                    emitter.onNext(true);
                }catch (Exception e){
                    emitter.onError(new ImSearchEntityException(String.format("saveSearchEntity  error ,  msg: %s ",e.getMessage())));
                }finally {
                    daoSession.g();
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<List<SearchEntity>> getSearchHistory(final String searchContent, final String owner) {
        // A null content or owner fails at call time with an error Observable, before any
        // subscription.
        if(searchContent==null||owner==null){
            return Observable.error(new IllegalArgumentException("searchEntity error ,searchContent or dataOwner should not be null"));
        }
        return Observable.create(new ObservableOnSubscribe<List<SearchEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchEntity>> emitter) throws Exception {
                try {
                    searchEntityDao.k();
                    // Every text field gets the same pattern, the content wrapped in percent
                    // signs; for example "li" is passed as "%li%".
                    List<SearchEntity> SearchEntities = searchEntityDao.G().t(
                            SearchEntityDao.Properties.Account.b("%"+searchContent+"%"),
                            SearchEntityDao.Properties.Name.b("%"+searchContent+"%"),
                            SearchEntityDao.Properties.Pinyin.b("%"+searchContent+"%"),
                            SearchEntityDao.Properties.PinyinFirst.b("%"+searchContent+"%")).s(
                            SearchEntityDao.Properties.RowOwner.a(owner)).d().f().g();
                    emitter.onNext(SearchEntities);
                }catch (Exception e){
                    // The error message carries the content and owner along with the cause's
                    // message.
                    emitter.onError(new ImSearchEntityException(String.format("InquireFriends  error ,  content: %s owner: %s ",searchContent,owner)+e.getMessage()));
                }finally {
                    emitter.onComplete();
                }
            }
        });
    }

}
