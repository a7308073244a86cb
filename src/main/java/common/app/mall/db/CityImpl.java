package common.app.mall.db;

import common.app.im.model.db.dao.CityDao;

import app.core.data.local.db.DbManager;
import app.core.data.local.db.dao.DaoSession;

import java.util.List;

import n.b.b.i.h_2;

public class CityImpl {
    public DaoSession mDaoSession;
    public CityDao mCityDao;
    public h_2<City> qb;

    public CityImpl(){
        mDaoSession = DbManager.getDaoSession();
        mCityDao = mDaoSession.getCityDao();
        qb = mCityDao.G();
    }

    /**
     * 清除列表
     */
    public void delAll() {
        mCityDao.f();
    }

    /**
     * 添加城市
     *
     * @param equipment
     */
    public void insertCity(City equipment) {
        // The parent row goes in before its children, depth first through every level. The child
        // tree must not lead back to an ancestor, or the recursion never ends.
        mCityDao.insert(equipment);
        List<City> environmentDeviceEntities = equipment.getChild();
        if (environmentDeviceEntities != null && environmentDeviceEntities.size() > 0) {
            for (int i = 0; i < environmentDeviceEntities.size(); i++) {
                insertCity(environmentDeviceEntities.get(i));
            }
        }
    }

    public void insertCityList(List<City> shopEntities) {
        mCityDao.t(shopEntities);
    }

    /**
     * 查询城市
     * @param pCode
     */
    public List<City> queryChild(String pCode) {
        h_2 qb = mCityDao.G();
        qb.s(CityDao.Properties.Pcode.a(pCode));

        return qb.d().f().g();
    }

    /**
     * GETALL
     */
    public List<City> queryCity() {
        mCityDao.k();
        h_2 qb = mCityDao.G();
        qb.s(CityDao.Properties.Type.a("city"));

        return qb.d().f().g();
    }

    public List<City> queryCityId(String key) {
        mCityDao.k();
        h_2 qb = mCityDao.G();
        qb.s(CityDao.Properties.Name.b("%" + key + "%"));

        return qb.d().f().g();
    }

    /**
     * SearchKey
     */
    public List<City> queryCityKey(String key) {
        mCityDao.k();
        h_2 qb = mCityDao.G();
        // The shared qb field only combines the two conditions; the query itself runs on a fresh
        // builder from G().
        qb.s(this.qb.a(CityDao.Properties.SortLetters.a(key), CityDao.Properties.Type.a("city")));

        return qb.d().f().g();
    }

    /**
     * SearchKey
     */
    public List<City> queryCityKeyLike(String key) {
        mCityDao.k();
        h_2 qb = mCityDao.G();
        // The key is matched against sort letters as given, but against names with % added on both
        // sides. Either match must also have type "city".
        qb.s(this.qb.a(this.qb.o( CityDao.Properties.SortLetters.b(key), CityDao.Properties.Name.b("%" + key + "%")), CityDao.Properties.Type.a("city")));

        return qb.d().f().g();
    }
}
