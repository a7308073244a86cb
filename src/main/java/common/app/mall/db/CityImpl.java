/*
 * Wraps the greenDAO City table. The constructor takes the shared DaoSession from DbManager and
 * keeps its CityDao, and each method runs one insert, delete or filtered query against it. Queries
 * that call detachAll first clear the DAO's identity scope, so returned entities are loaded fresh
 * rather than reused from cache. The kept qb field is only used to combine conditions with and/or.
 */
package common.app.mall.db;

import common.app.im.model.db.dao.CityDao;

import app.core.db.DbManager;
import app.core.im.model.db.session.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CityImpl {
    public DaoSession mDaoSession;
    public CityDao mCityDao;
    public QueryBuilder<City> qb;

    public CityImpl(){
        mDaoSession = DbManager.getDaoSession();
        mCityDao = mDaoSession.getCityDao();
        qb = mCityDao.queryBuilder();
    }

    /**
     * 清除列表
     */
    public void delAll() {
        mCityDao.deleteAll();
    }

    /**
     * 添加城市
     *
     * @param equipment
     */
    public void insertCity(City equipment) {
        // Inserts the parent first, then recurses depth-first into its children with one insert
        // call per row, so a node with two children gives three inserts: the parent, then each
        // child.
        mCityDao.insert(equipment);
        List<City> environmentDeviceEntities = equipment.getChild();
        if (environmentDeviceEntities != null && environmentDeviceEntities.size() > 0) {
            for (int i = 0; i < environmentDeviceEntities.size(); i++) {
                insertCity(environmentDeviceEntities.get(i));
            }
        }
    }

    public void insertCityList(List<City> shopEntities) {
        // Inserts the whole list in one transaction but does not descend into child lists.
        mCityDao.insertInTx(shopEntities);
    }

    /**
     * 查询城市
     * @param pCode
     */
    public List<City> queryChild(String pCode) {
        QueryBuilder qb = mCityDao.queryBuilder();
        qb.where(CityDao.Properties.Pcode.eq(pCode));

        return qb.build().forCurrentThread().list();
    }

    /**
     * GETALL
     */
    public List<City> queryCity() {
        mCityDao.detachAll();
        QueryBuilder qb = mCityDao.queryBuilder();
        qb.where(CityDao.Properties.Type.eq("city"));

        return qb.build().forCurrentThread().list();
    }

    public List<City> queryCityId(String key) {
        mCityDao.detachAll();
        QueryBuilder qb = mCityDao.queryBuilder();
        // Matches the key anywhere in the name, so "an" finds any name containing it, with no type
        // filter applied.
        qb.where(CityDao.Properties.Name.like("%" + key + "%"));

        return qb.build().forCurrentThread().list();
    }

    /**
     * SearchKey
     */
    public List<City> queryCityKey(String key) {
        mCityDao.detachAll();
        QueryBuilder qb = mCityDao.queryBuilder();
        qb.where(this.qb.and(CityDao.Properties.SortLetters.eq(key), CityDao.Properties.Type.eq("city")));

        return qb.build().forCurrentThread().list();
    }

    /**
     * SearchKey
     */
    public List<City> queryCityKeyLike(String key) {
        mCityDao.detachAll();
        QueryBuilder qb = mCityDao.queryBuilder();
        // SortLetters uses like without wildcards, so it matches the exact letter unless the key
        // itself holds % or _. The result is rows where the letter matches or the name contains
        // the key, and the type is "city".
        qb.where(this.qb.and(this.qb.or( CityDao.Properties.SortLetters.like(key), CityDao.Properties.Name.like("%" + key + "%")), CityDao.Properties.Type.eq("city")));

        return qb.build().forCurrentThread().list();
    }
}
