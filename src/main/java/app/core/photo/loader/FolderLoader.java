/*
 * Each loadFolders call starts its own thread, runs one MediaStore query and hands the folder list
 * to the callback through a main-looper Handler. query() walks the cursor newest first and appends
 * each file to its bucket's FolderInfo in a LinkedHashMap. As a result, folders come out ordered
 * by their newest file, and files within a folder stay newest first.
 */
package app.core.photo.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import common.app.qq_file.bean.FileInfo;
import common.app.qq_file.bean.FolderInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the device's media from MediaStore on a background thread and groups it by folder
 * (bucket), newest first. Type 1 reads images, any other type videos. The result is delivered on
 * the main thread.
 */
public class FolderLoader {

    /**
     * The application context is kept rather than the caller's, so the background query holds no
     * reference to an activity.
     */
    private final Context context;
    private final int type;

    public FolderLoader(Context context, int type) {
        this.context = context.getApplicationContext();
        this.type = type;
    }

    /**
     * Nothing cancels the thread. The callback runs on the main thread even if the caller has gone
     * away, and an empty list arrives when nothing was found.
     */
    public void loadFolders(final FolderCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<FolderInfo> folders = query();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFoldersLoaded(folders);
                    }
                });
            }
        }).start();
    }

    private List<FolderInfo> query() {
        // Only type 1 selects images; 0, 2 or any other value selects videos.
        Uri uri = type == 1 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED, "bucket_display_name"};
        Map<String, FolderInfo> byName = new LinkedHashMap<>();
        // Built per query because SimpleDateFormat is not thread-safe, and each call runs on its
        // own thread.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Cursor cursor = null;
        try {
            // Sorting by DATE_MODIFIED descending is what gives both folders and files their
            // newest-first order.
            cursor = context.getContentResolver().query(uri, columns, null, null,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            // A null cursor, from an unavailable provider, simply yields no folders.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a file path are skipped, since the path identifies the file.
                if (path == null) {
                    continue;
                }
                String name = cursor.getString(1);
                if (name == null) {
                    name = new File(path).getName();
                }
                // Files with no bucket name are grouped together in one folder named "".
                String folder = cursor.getString(4);
                if (folder == null) {
                    folder = "";
                }
                // The suffix is the text after the last dot, so "clip.final.mp4" gives "mp4" and
                // "README" gives "".
                int dot = name.lastIndexOf('.');
                String suffix = dot >= 0 ? name.substring(dot + 1) : "";
                // DATE_MODIFIED is in seconds, while Date expects milliseconds, hence the factor
                // of 1000.
                String time = format.format(new Date(cursor.getLong(3) * 1000L));
                FileInfo file = new FileInfo(name, path, cursor.getLong(2), false, suffix, time, false, false);
                FolderInfo info = byName.get(folder);
                if (info == null) {
                    info = new FolderInfo();
                    info.name = folder;
                    info.images = new ArrayList<>();
                    byName.put(folder, info);
                }
                info.images.add(file);
            }
        } catch (SecurityException e) {
            // Without storage permission no folders are found.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Copying the map's values keeps the folder order that the LinkedHashMap recorded.
        return new ArrayList<>(byName.values());
    }

    public interface FolderCallback {
        void onFoldersLoaded(List<FolderInfo> folders);
    }
}
