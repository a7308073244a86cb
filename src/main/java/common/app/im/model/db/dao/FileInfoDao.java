/*
 * Maps FileInfo objects to rows of the FILE_INFO table through greenDAO, keyed by the String
 * filePath rather than a generated number. Booleans are stored as 1 or 0 in INTEGER columns and
 * read back as nonzero tests. Writes bind all eight columns in bindValues. Because the key already
 * lives on the entity, updateKeyAfterInsert hands it back as it is. Reads either build a new
 * FileInfo through its eight-argument constructor or fill an existing one through its setters, and
 * both paths use the same offsets.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.qq_file.bean.FileInfo;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_INFO".
 */
public class FileInfoDao extends AbstractDao<FileInfo, String> {

    public static final String TABLENAME = "FILE_INFO";

    /**
     * Properties of entity FileInfo.
     */
    public static class Properties {
        /**
         * The key is the file path, not the name, so two files with the same name in different
         * folders are two rows.
         */
        public final static Property FileName = new Property(0, String.class, "fileName", false, "FILE_NAME");
        /**
         * This is the only property marked as the primary key. Its ordinal of 1 is why the key is
         * bound at index 2 and read at offset+1.
         */
        public final static Property FilePath = new Property(1, String.class, "filePath", true, "FILE_PATH");
        /**
         * fileSize is a primitive long, so it is bound and read without null handling, and its
         * column is NOT NULL.
         */
        public final static Property FileSize = new Property(2, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property IsDirectory = new Property(3, boolean.class, "isDirectory", false, "IS_DIRECTORY");
        public final static Property Suffix = new Property(4, String.class, "suffix", false, "SUFFIX");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property IsCheck = new Property(6, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property IsPhoto = new Property(7, boolean.class, "isPhoto", false, "IS_PHOTO");
    }


    public FileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, a call on an existing table does nothing. When it is false,
        // the CREATE TABLE fails instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FILE_PATH is a TEXT primary key, so rows have no AUTOINCREMENT id. The key comes from
        // the entity itself.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_INFO\" (" +
                "\"FILE_NAME\" TEXT," + // 0: fileName
                "\"FILE_PATH\" TEXT PRIMARY KEY NOT NULL ," + // 1: filePath
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 2: fileSize
                "\"IS_DIRECTORY\" INTEGER NOT NULL ," + // 3: isDirectory
                "\"SUFFIX\" TEXT," + // 4: suffix
                "\"TIME\" TEXT," + // 5: time
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 6: isCheck
                "\"IS_PHOTO\" INTEGER NOT NULL );"); // 7: isPhoto
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FileInfo entity) {
        // Clearing first means a skipped null bind leaves NULL, rather than a value left from an
        // earlier use of the statement.
        stmt.clearBindings();

        String fileName = entity.getFileName();
        if (fileName != null) {
            // The bind index is the ordinal plus one: fileName goes to 1, filePath to 2 and
            // isPhoto to 8.
            stmt.bindString(1, fileName);
        }

        // A null filePath leaves index 2 NULL, which the NOT NULL primary key rejects on insert.
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        stmt.bindLong(3, entity.getFileSize());
        // Each boolean is stored as 1 for true and 0 for false.
        stmt.bindLong(4, entity.getIsDirectory() ? 1L : 0L);

        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(5, suffix);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
        stmt.bindLong(7, entity.getIsCheck() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsPhoto() ? 1L : 0L);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FileInfo entity) {
        // This uses the same indexes and null handling as the SQLiteStatement version, so the two
        // methods must be changed together.
        stmt.clearBindings();

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(1, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        stmt.bindLong(3, entity.getFileSize());
        stmt.bindLong(4, entity.getIsDirectory() ? 1L : 0L);

        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(5, suffix);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
        stmt.bindLong(7, entity.getIsCheck() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsPhoto() ? 1L : 0L);
    }

    @Override
    public String getKey(FileInfo entity) {
        // The key is filePath, and a null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getFilePath();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileInfo entity) {
        // Unlike getKey, this dereferences the entity directly. A null filePath means the entity
        // has no key.
        return entity.getFilePath() != null;
    }

    @Override
    public FileInfo readEntity(Cursor cursor, int offset) {
        // The arguments are passed in column order, so the constructor's parameter order must
        // match offsets 0 to 7. With offset 0, filePath comes from column 1 and isPhoto from
        // column 7.
        FileInfo entity = new FileInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fileName
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
                cursor.getLong(offset + 2), // fileSize
                cursor.getShort(offset + 3) != 0, // isDirectory
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // suffix
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // time
                cursor.getShort(offset + 6) != 0, // isCheck
                cursor.getShort(offset + 7) != 0 // isPhoto
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileInfo entity, int offset) {
        // This fills an existing entity using the same offsets as the constructor path above, so a
        // change to one path must be made in the other.
        entity.setFileName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileSize(cursor.getLong(offset + 2));
        entity.setIsDirectory(cursor.getShort(offset + 3) != 0);
        entity.setSuffix(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsCheck(cursor.getShort(offset + 6) != 0);
        entity.setIsPhoto(cursor.getShort(offset + 7) != 0);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from FILE_PATH at offset+1. A NULL value gives a null key.
        int cursorOffset = offset + 1;
        return cursor.isNull(cursorOffset) ? null : cursor.getString(cursorOffset);
    }

    @Override
    public final String updateKeyAfterInsert(FileInfo entity, long rowId) {
        // The row id is ignored. The key is the filePath already set on the entity, and it is
        // returned unchanged.
        return entity.getFilePath();
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
