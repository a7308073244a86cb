package common.app.qq_file.bean;

import java.util.List;

import app.core.db.DbManager;

/**
 * The files picked for sending, kept in table FILE_INFO (keyed by file path) through FileInfoDao.
 * FILEDAO_UPDATE is the path segment of the change notification sent after a pick changes.
 */
public class FileDao {

    public static final String FILEDAO_UPDATE = "filedao_update";

    /**
     * Stores the file, replacing an entry with the same file path.
     */
    public static void insertFile(FileInfo fileInfo) {
        DbManager.getDaoSession().getFileInfoDao().insertOrReplace(fileInfo);
    }

    public static void deleteFile(FileInfo fileInfo) {
        DbManager.getDaoSession().getFileInfoDao().delete(fileInfo);
    }

    public static List<FileInfo> queryAll() {
        return DbManager.getDaoSession().getFileInfoDao().loadAll();
    }
}
