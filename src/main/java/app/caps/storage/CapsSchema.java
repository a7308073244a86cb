/*
 * Defines the SQLite schema behind the capabilities cache. It has one table of identity rows and
 * one of feature rows, both matched by a node string, plus indexes for lookups by node and by
 * feature.
 */
package app.caps.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * 功能: 创建 XEP-0115 能力缓存的表和索引
 */
public class CapsSchema {

    /**
     * Run only on a database that lacks both tables, since CREATE TABLE has no IF NOT EXISTS
     * guard; the index statements tolerate repeats.
     */
    public static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE caps_identities (_id INTEGER PRIMARY KEY, node TEXT, " + "name TEXT, category TEXT, type TEXT);");
        db.execSQL("CREATE TABLE caps_features (_id INTEGER PRIMARY KEY, node TEXT, " + "feature TEXT);");

        String sql = "CREATE INDEX IF NOT EXISTS " + "caps_features_node_idx";
        sql += " ON caps_features (";
        sql += "node";
        sql += ")";

        db.execSQL(sql);

        sql = "CREATE INDEX IF NOT EXISTS " + "caps_features_feature_idx";
        sql += " ON caps_features (";
        sql += "feature";
        sql += ")";

        db.execSQL(sql);

        sql = "CREATE INDEX IF NOT EXISTS " + "caps_identities_node_idx";
        sql += " ON caps_identities (";
        sql += "node";
        sql += ")";

        db.execSQL(sql);

    }

}
