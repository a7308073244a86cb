/*
 * Converts cart rows between SQLite and ZenmeLixCarEntity objects through greenDAO's AbstractDao.
 * createTable builds the ten-column schema, the two bindValues overloads copy an entity's fields
 * into a prepared statement, and readKey and the readEntity methods turn cursor rows back into
 * objects. One column position is used in four places: the Properties ordinal, the CREATE TABLE
 * column order, the bind index (ordinal plus one) and the cursor index (offset plus ordinal), so
 * all four must change together. After an insert, updateKeyAfterInsert writes the new row id back
 * into the entity, and getKey and hasKey then report it.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.mall.db.ZenmeLixCarEntity;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OFFLINE_SHOP_CAR_ENTITY". Offline shopping cart; ZenmeLixCarImpl sums NUM per USER_ID and SHOP_ID with raw SQL.
 */
public class ZenmeLixCarEntityDao extends AbstractDao<ZenmeLixCarEntity, Long> {

    /**
     * Kept equal to the quoted table name in the createTable SQL.
     */
    public static final String TABLENAME = "OFFLINE_SHOP_CAR_ENTITY";

    /**
     * Properties of entity ZenmeLixCarEntity.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; it maps the nullable Long id to _id, so an
         * entity whose id is still null can be inserted and receive an id from SQLite.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Shop_id = new Property(2, String.class, "shop_id", false, "SHOP_ID");
        public final static Property Shop_name = new Property(3, String.class, "shop_name", false, "SHOP_NAME");
        public final static Property Product_id = new Property(4, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property Bar_code = new Property(5, String.class, "bar_code", false, "BAR_CODE");
        public final static Property Product_sellprice = new Property(6, String.class, "product_sellprice", false, "PRODUCT_SELLPRICE");
        public final static Property Product_score = new Property(7, String.class, "product_score", false, "PRODUCT_SCORE");
        /**
         * Num and Choose use primitive types to match the NOT NULL columns, so they are bound and
         * read without null checks.
         */
        public final static Property Num = new Property(8, int.class, "num", false, "NUM");
        public final static Property Choose = new Property(9, boolean.class, "choose", false, "CHOOSE");
    }

    public ZenmeLixCarEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_SHOP_CAR_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"SHOP_ID\" TEXT," + // 2: shop_id
                "\"SHOP_NAME\" TEXT," + // 3: shop_name
                "\"PRODUCT_ID\" TEXT," + // 4: product_id
                "\"BAR_CODE\" TEXT," + // 5: bar_code
                "\"PRODUCT_SELLPRICE\" TEXT," + // 6: product_sellprice
                "\"PRODUCT_SCORE\" TEXT," + // 7: product_score
                "\"NUM\" INTEGER NOT NULL ," + // 8: num
                "\"CHOOSE\" INTEGER NOT NULL );"); // 9: choose
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZenmeLixCarEntity entity) {
        // A statement is reused for many entities, so old values are cleared first; without this a
        // null field would keep the previous entity's value instead of being bound as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, that is NULL, so on insert the AUTOINCREMENT
        // column assigns a fresh value.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String shop_id = entity.getShop_id();
        if (shop_id != null) {
            stmt.bindString(3, shop_id);
        }

        String shop_name = entity.getShop_name();
        if (shop_name != null) {
            stmt.bindString(4, shop_name);
        }

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(5, product_id);
        }

        String bar_code = entity.getBar_code();
        if (bar_code != null) {
            stmt.bindString(6, bar_code);
        }

        String product_sellprice = entity.getProduct_sellprice();
        if (product_sellprice != null) {
            stmt.bindString(7, product_sellprice);
        }

        String product_score = entity.getProduct_score();
        if (product_score != null) {
            stmt.bindString(8, product_score);
        }
        // Index 9 is ordinal 8 plus one; num is a primitive int and is always bound.
        stmt.bindLong(9, entity.getNum());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity reverses
        // this by testing for nonzero.
        stmt.bindLong(10, entity.getChoose() ? 1L : 0L);
    }

    /**
     * Binds exactly the same values and indexes as the DatabaseStatement overload, but for the
     * platform SQLiteStatement; the two must stay identical or rows would differ depending on
     * which path wrote them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ZenmeLixCarEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String shop_id = entity.getShop_id();
        if (shop_id != null) {
            stmt.bindString(3, shop_id);
        }

        String shop_name = entity.getShop_name();
        if (shop_name != null) {
            stmt.bindString(4, shop_name);
        }

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(5, product_id);
        }

        String bar_code = entity.getBar_code();
        if (bar_code != null) {
            stmt.bindString(6, bar_code);
        }

        String product_sellprice = entity.getProduct_sellprice();
        if (product_sellprice != null) {
            stmt.bindString(7, product_sellprice);
        }

        String product_score = entity.getProduct_score();
        if (product_score != null) {
            stmt.bindString(8, product_score);
        }
        stmt.bindLong(9, entity.getNum());
        stmt.bindLong(10, entity.getChoose() ? 1L : 0L);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Checking isNull first keeps a NULL key as null instead of turning it into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected ZenmeLixCarEntity readEntity(Cursor cursor, int offset) {
        // offset is the index in the cursor row where this entity's columns start, and it is
        // passed unchanged to the filling overload.
        ZenmeLixCarEntity entity = new ZenmeLixCarEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ZenmeLixCarEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShop_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShop_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProduct_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBar_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProduct_sellprice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProduct_score(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // NUM and CHOOSE are read without isNull checks because the schema declares both NOT NULL.
        entity.setNum(cursor.getInt(offset + 8));
        // A stored 1 reads as true and 0 as false; any other nonzero value would also read as
        // true.
        entity.setChoose(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ZenmeLixCarEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the rowid returned by the insert is the _id value
        // itself; writing it back lets later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ZenmeLixCarEntity entity) {
        // Returns null both for an entity that has not been inserted and for a null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(ZenmeLixCarEntity entity) {
        // A null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update operations to rewrite existing rows of this
        // table.
        return true;
    }
}
