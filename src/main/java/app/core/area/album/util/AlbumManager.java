package app.core.area.album.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import common.app.my.localalbum.bean.LocalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared state of the local photo picker: the device's images grouped by folder (bucket), the
 * files picked so far, and the path of the last camera capture. One instance for the process;
 * init gives it the context the MediaStore scan needs.
 */
public class AlbumManager {

    private static final AlbumManager instance = new AlbumManager();

    private Context context;
    private volatile Map<String, List<LocalFile>> folderMap = new LinkedHashMap<>();
    private final List<LocalFile> selectedFiles = new ArrayList<>();
    private volatile boolean dataReady;
    private boolean needRefresh;
    private String cameraPath;

    private AlbumManager() {
    }

    public static void init(Context context) {
        synchronized (instance) {
            instance.context = context.getApplicationContext();
            instance.notifyAll();
        }
    }

    public static AlbumManager getInstance() {
        return instance;
    }

    /**
     * Rescans the images in MediaStore, newest first, into folderMap. Runs on the caller's
     * thread (never the UI thread): before init, which comes once storage may be read, it waits.
     */
    public synchronized void loadAlbums() {
        while (context == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
        Map<String, List<LocalFile>> folders = new LinkedHashMap<>();
        if (context != null) {
            String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.SIZE};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                while (cursor != null && cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String folder = cursor.getString(1);
                    if (folder == null) {
                        folder = "";
                    }
                    String uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString();
                    LocalFile file = new LocalFile();
                    file.setOriginalUri(uri);
                    file.setThumbnailUri(uri);
                    file.setOrientation(cursor.getInt(2));
                    file.setSize(String.valueOf(cursor.getLong(3)));
                    List<LocalFile> files = folders.get(folder);
                    if (files == null) {
                        files = new ArrayList<>();
                        folders.put(folder, files);
                    }
                    files.add(file);
                }
            } catch (SecurityException e) {
                // Without storage permission the album stays empty.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        folderMap = folders;
        dataReady = true;
    }

    public Map<String, List<LocalFile>> getFolderMap() {
        return folderMap;
    }

    /**
     * The files of one folder, or null for a folder the last scan did not find.
     */
    public List<LocalFile> getFolderFiles(String folder) {
        return folderMap.get(folder);
    }

    /**
     * The shared selection; screens add and remove on this list directly.
     */
    public List<LocalFile> getSelectedFiles() {
        return selectedFiles;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * True after a screen flagged the selection as changed with setNeedRefresh(true).
     */
    public boolean hasSelectionChanged() {
        return needRefresh;
    }

    /**
     * A new file path for the next camera photo, under the public Pictures folder; it is also
     * kept as the camera path.
     */
    public String getCapturePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cameraPath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return cameraPath;
    }

    /**
     * The path handed out by the last getCapturePath, or null.
     */
    public String getCameraPath() {
        return cameraPath;
    }
}
