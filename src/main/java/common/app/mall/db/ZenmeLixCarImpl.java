package common.app.mall.db;

import android.database.Cursor;

import common.app.im.model.db.dao.ZenmeLixCarEntityDao;

import app.core.data.local.db.DbManager;
import app.core.data.local.db.dao.DaoSession;

import java.util.List;

import n.b.b.i.h_2;

public class ZenmeLixCarImpl {
    public DaoSession mDaoSession;
    public ZenmeLixCarEntityDao mDao;
    public h_2<ZenmeLixCarEntity> qb;

    public ZenmeLixCarImpl(){
        mDaoSession = DbManager.getDaoSession();
        mDao = mDaoSession.getZenmeLixCarEntityDao();
        qb = mDao.G();
    }

    /**
     * 清除列表
     */
    public void delAll() {
        mDao.f();
    }

    public void delList(List<ZenmeLixCarEntity> list) {
        mDao.i(list);
    }

    public void delOne(ZenmeLixCarEntity equipment) {
        mDao.delete(equipment);
    }

    /**
     * 添加到数据库(购物车)
     *
     * @param equipment
     */
    public void insertProduct(ZenmeLixCarEntity equipment) {
        mDao.insert(equipment);
    }

    public void insertList(List<ZenmeLixCarEntity> shopEntities) {
        mDao.t(shopEntities);
    }

    public void updOne(ZenmeLixCarEntity equipment) {
        mDao.update(equipment);
    }

    public void updList(List<ZenmeLixCarEntity> list) {
        mDao.J(list);
    }

    public List<ZenmeLixCarEntity> queryProductId(String bar_code, String userId) {
        mDao.k();
        h_2 qb = mDao.G();
        // Bar code and user must both match, so the same product stays a separate entry for each
        // user.
        qb.s(mDao.G().a(ZenmeLixCarEntityDao.Properties.Bar_code.a(bar_code), ZenmeLixCarEntityDao.Properties.User_id.a(userId)));

        return qb.d().f().g();
    }

    public List<ZenmeLixCarEntity> queryBusiness(String shop_id, String user_id) {
        h_2 qb = mDao.G();
        qb.s(mDao.G().a(ZenmeLixCarEntityDao.Properties.Shop_id.a(shop_id), ZenmeLixCarEntityDao.Properties.User_id.a(user_id)));

        return qb.d().f().g();
    }

    /**
     * 从数据库获取某个店铺的商品和
     *
     * @param user_id
     */
    public long getSum(String user_id, String shopId) {
        String[] str = {user_id, shopId};
        // Parameters bind in order, user first and then shop. NUM is added over all matching rows,
        // e.g. rows holding 2 and 3 give 5.
        Cursor cursor = mDaoSession.b().i("select sum(NUM) as sumvalue from OFFLINE_SHOP_CAR_ENTITY where USER_ID = ? and SHOP_ID= ? ", str);
        while (cursor.moveToNext()) {
            // SUM yields null when no row matches, and that is returned as 0. Only the first row
            // is read.
            return cursor.getString(0) != null ? Long.parseLong(cursor.getString(0)) : 0;
        }
        return 0;
    }

    /**
     * 从数据库获取某个用户的购物车记录数
     *
     * @param user_id
     */
    public long getNum(String user_id) {
        mDao.k();
        h_2 qb = mDao.G();
        // This filters by user only, across every shop, unlike getSum.
        qb.s(ZenmeLixCarEntityDao.Properties.User_id.a(user_id));
        return qb.k();
    }
}
