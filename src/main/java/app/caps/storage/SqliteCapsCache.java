/*
 * Implements the jaxmpp capabilities cache on the SQLite tables that CapsSchema creates. Reads use
 * the helper's readable database and writes its writable one, and each query closes its cursor in
 * a finally block. store writes a node's features and identity in one transaction. The read
 * methods match rows by exact node or feature string.
 */
package app.caps.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import tigase.jaxmpp.core.client.xmpp.modules.capabilities.CapabilitiesCache;
import tigase.jaxmpp.core.client.xmpp.modules.disco.DiscoveryModule;

public class SqliteCapsCache implements CapabilitiesCache {

    public final SQLiteOpenHelper dbHelper;

    public SqliteCapsCache(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public Set<String> getFeatures(String node) {
        Set<String> result = new HashSet<String>();

        // A null node returns an empty set without touching the database.
        if (node == null) return result;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM caps_features WHERE node=?", new String[] { node });
        try {
            while (c.moveToNext()) {
                // The set drops repeats, so a node stored twice with feature f still reports f
                // once.
                result.add(c.getString(c.getColumnIndex("feature")));
            }
        } finally {
            c.close();
        }
        return result;
    }

    @Override
    public DiscoveryModule.Identity getIdentity(String node) {
        if (node == null) return null;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM caps_identities WHERE node=?", new String[] { node });
        try {
            // Only the first matching row becomes the identity; with no ORDER BY, SQLite picks
            // which row comes first when a node has several.
            if (c.moveToNext()) {
                String name = c.getString(c.getColumnIndex("name"));
                String category = c.getString(c.getColumnIndex("category"));
                String type = c.getString(c.getColumnIndex("type"));

                DiscoveryModule.Identity identity = new DiscoveryModule.Identity();
                identity.setCategory(category);
                identity.setName(name);
                identity.setType(type);

                return identity;
            } else {
                return null;
            }
        } finally {
            c.close();
        }

    }

    @Override
    public Set<String> getNodesWithFeature(String feature) {
        Set<String> nodes = new HashSet<String>();
        if (feature == null) return nodes;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // DISTINCT keeps repeated stores of the same node from listing it twice; column 0 is that
        // node.
        Cursor c = db.rawQuery("SELECT distinct(node) FROM caps_features WHERE feature=?", new String[] { feature });
        try {
            while (c.moveToNext()) {
                nodes.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return nodes;
    }

    @Override
    public boolean isCached(String node) {
        // A null node counts as cached, with no query run.
        if (node == null) return true;
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Only identity rows are counted, so a node with feature rows but no identity row reads as
        // not cached.
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM caps_identities WHERE node=?", new String[] { node });
        try {
            if (c.moveToNext()) {
                int cnt = c.getInt(0);
                return cnt > 0;
            } else {
                return false;
            }
        } finally {
            c.close();
        }

    }

    @Override
    public void store(String node, String identityName, String identityCategory, String identityType, Collection<String> features) {
        // Rows are inserted without checking for existing ones, so storing a node again adds more
        // rows; the readers absorb this through sets, DISTINCT and first-row reads.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // endTransaction rolls back unless setTransactionSuccessful was reached, so an
            // exception partway through leaves neither feature nor identity rows for this call.
            db.beginTransaction();

            // features must be non-null; an empty collection stores only the identity row.
            for (String sf : features) {
                ContentValues v = new ContentValues();
                v.put("node", node);
                v.put("feature", sf);

                db.insert("caps_features", null, v);
            }

            ContentValues v = new ContentValues();
            v.put("node", node);
            v.put("name", identityName);
            v.put("category", identityCategory);
            v.put("type", identityType);

            db.insert("caps_identities", null, v);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
