/*
 * Gives create, update, delete and query access to ZenmeLixCarEntity rows through greenDAO, using
 * the DaoSession from DbManager. Rows are looked up per user, either by bar code or by shop. Two
 * totals are offered: getNum counts a user's rows through the DAO, while getSum runs raw SQL that
 * sums the NUM column for one user and shop.
 */
package common.app.mall.db;

import android.database.Cursor;

import common.app.im.model.db.dao.ZenmeLixCarEntityDao;

import app.core.db.DbManager;
import app.core.im.model.db.session.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ZenmeLixCarImpl {
    public DaoSession mDaoSession;
    public ZenmeLixCarEntityDao mDao;
    public QueryBuilder<ZenmeLixCarEntity> qb;

    public ZenmeLixCarImpl(){
        mDaoSession = DbManager.getDaoSession();
        mDao = mDaoSession.getZenmeLixCarEntityDao();
        qb = mDao.queryBuilder();
    }

    /**
     * 清除列表
     */
    public void delAll() {
        mDao.deleteAll();
    }

    public void delList(List<ZenmeLixCarEntity> list) {
        mDao.deleteInTx(list);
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
        mDao.insertInTx(shopEntities);
    }

    public void updOne(ZenmeLixCarEntity equipment) {
        mDao.update(equipment);
    }

    public void updList(List<ZenmeLixCarEntity> list) {
        mDao.updateInTx(list);
    }

    public List<ZenmeLixCarEntity> queryProductId(String bar_code, String userId) {
        // Clears cached entities first, so the bar code and user pair yields freshly loaded
        // objects; an empty list means no row exists for that pair.
        mDao.detachAll();
        QueryBuilder qb = mDao.queryBuilder();
        qb.where(mDao.queryBuilder().and(ZenmeLixCarEntityDao.Properties.Bar_code.eq(bar_code), ZenmeLixCarEntityDao.Properties.User_id.eq(userId)));

        return qb.build().forCurrentThread().list();
    }

    public List<ZenmeLixCarEntity> queryBusiness(String shop_id, String user_id) {
        QueryBuilder qb = mDao.queryBuilder();
        qb.where(mDao.queryBuilder().and(ZenmeLixCarEntityDao.Properties.Shop_id.eq(shop_id), ZenmeLixCarEntityDao.Properties.User_id.eq(user_id)));

        return qb.build().forCurrentThread().list();
    }

    /**
     * 从数据库获取某个店铺的商品和
     *
     * @param user_id
     */
    public long getSum(String user_id, String shopId) {
        // Binds both ids as query arguments. SQLite's sum returns NULL when no row matches, and
        // that case is mapped to 0; the loop returns on the first and only result row.
        String[] selectionArgs = {user_id, shopId};
        Cursor cursor = mDaoSession.getDatabase().rawQuery("select sum(NUM) as sumvalue from OFFLINE_SHOP_CAR_ENTITY where USER_ID = ? and SHOP_ID= ? ", selectionArgs);
        try {
            while (cursor.moveToNext()) {
                return cursor.getString(0) != null ? Long.parseLong(cursor.getString(0)) : 0;
            }
            return 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 从数据库获取某个用户的购物车记录数
     *
     * @param user_id
     */
    public long getNum(String user_id) {
        // Counts rows rather than quantities: two rows of one shop with NUM 2 and 3 give 2 here
        // but 5 from getSum.
        mDao.detachAll();
        QueryBuilder qb = mDao.queryBuilder();
        qb.where(ZenmeLixCarEntityDao.Properties.User_id.eq(user_id));
        return qb.count();
    }
}
