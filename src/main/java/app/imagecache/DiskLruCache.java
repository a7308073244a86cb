/*
 * Base for disk caches: maps one cache subdirectory and keeps an access-ordered index of its file
 * names. open resolves the directory once and creates it if absent. It then indexes existing files
 * on a background AsyncTask, sorted by last-modified time so the oldest are inserted first. The
 * lock guards both the directory setup and the index fill, so the task cannot start indexing until
 * open has released it.
 */
package app.imagecache;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class DiskLruCache<T> {

    /**
     * Shared by open and its background indexing task.
     */
    public final Object lock = new Object();
    public File directory;
    /**
     * Access order is true, so iteration runs from least to most recently used.
     */
    public final LinkedHashMap<String,Entry> entries = new LinkedHashMap(0, 0.75f, true);

    public class Entry {
        /**
         * Starts at 0 for every file indexed by open.
         */
        public int size = 0;
        public Entry(String hash) {
        }
    }

    public DiskLruCache() {
        new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void open(final Context context, final String unique, final int max) {
        synchronized (this.lock) {
            // A set directory means the cache is already opened; later calls return at once, so
            // the first call's context and name stay in effect.
            if (this.directory != null) {
                return;
            }

            this.directory = getDiskCacheDir(context, unique);

            if (!this.directory.exists())
                this.directory.mkdirs();

            // index existing cache files, oldest first
            new AsyncTask<Void,Void,Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    synchronized (lock) {
                        File[] files = directory.listFiles();
                        // listFiles gives null when the path is not a readable directory; the
                        // index then stays empty.
                        if (files == null) {
                            Log.w("DiskLruCache","File list is null! Why???");
                            return null;
                        } else {
                            // Ascending lastModified, so older files enter the index first and sit
                            // at its least-recent end.
                            Arrays.sort(files, new Comparator<File>(){
                                public int compare(File f1, File f2) {
                                    return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                                } });
                        }

                        for (File file : files) {
                            Entry entry = new Entry(file.getName());
                            entries.put(file.getName(), entry);
                        }
                    }
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Picks the external cache dir when external storage is mounted or not removable. It falls
     * back to the internal cache dir when that is skipped or returns null.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        final File externalDir = "mounted".equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable() ? getExternalCacheDir(context)
                : null;
        final File cacheDir = externalDir == null ? context.getCacheDir() : externalDir;

        return new File(cacheDir, uniqueName);
    }

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
