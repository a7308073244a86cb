/*
 * Shows one folder at a time as a list and keeps the set of picked files in FileDao rather than in
 * memory. A tap on a file flips its flag, writes FileDao, then posts a change notification on
 * updateUri. The activity's own ContentObserver receives that notification and recomputes the size
 * and count labels from FileDao. open(File) rebuilds the shared items list from disk and marks a
 * row as picked when its path is already stored in FileDao.
 */
package common.app.qq_file.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import common.app.R;
import common.app.qq_file.adapter.MultipleItemQuickAdapter;
import common.app.qq_file.base.BaseActivity;
import common.app.qq_file.bean.FileDao;
import common.app.qq_file.bean.FileInfo;

import app.core.util.FileUtils;
import app.photo.adapter.MultiFileItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Browses a storage folder (extra "path"): folders first, then files, by name; hidden entries are
 * left out. Tapping a folder opens it, tapping a file picks or unpicks it in FileDao. Back goes up
 * to the starting folder, then closes. Send closes with RESULT_OK.
 */
public class SDCardActivity extends BaseActivity {

    public RecyclerView rlv_sd_card;
    public TextView tv_path;
    public TextView tv_all_size;
    public TextView tv_send;
    public TextView tv_title_middle;

    /**
     * rootDir is where Back stops climbing; currentDir is the folder on screen and is changed only
     * by open.
     */
    public File rootDir;
    public File currentDir;
    /**
     * The adapter holds this same list instance, so open clears and refills it instead of
     * replacing it, and tap positions index it directly.
     */
    public List<MultiFileItem> items = new ArrayList<>();
    public MultipleItemQuickAdapter adapter;

    private ContentObserver observer;
    /**
     * The picker tabs in SelectionFragment listen on the same Uri, so picks made here refresh
     * their counters too.
     */
    private final Uri updateUri = Uri.parse("content://notify.provider.example/" + FileDao.FILEDAO_UPDATE);

    @Override
    public int getLayoutResId() {
        return R.layout.activity_qq_file_sdcard;
    }

    @Override
    public void initViews() {
        String path = getIntent().getStringExtra("path");
        // A missing "path" extra falls back to the filesystem root "/".
        rootDir = new File(path == null ? "/" : path);
        tv_title_middle.setText(rootDir.getName());
        rlv_sd_card.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultipleItemQuickAdapter(items);
        rlv_sd_card.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View view, int position) {
                FileInfo info = items.get(position).getFileInfo();
                if (info.getIsDirectory()) {
                    open(new File(info.getFilePath()));
                } else {
                    // The in-memory flag is flipped first so the redrawn row shows the new state;
                    // FileDao then mirrors it by inserting or deleting the row keyed by path.
                    info.setIsCheck(!info.getIsCheck());
                    if (info.getIsCheck()) {
                        FileDao.insertFile(info);
                    } else {
                        FileDao.deleteFile(info);
                    }
                    adapter.notifyItemChanged(position);
                    // This notification also reaches this activity's own observer, which is how
                    // the size and count labels here get refreshed.
                    getContentResolver().notifyChange(updateUri, null);
                }
            }
        });
        // A main-looper Handler makes onChange run on the UI thread, where it may touch the
        // TextViews.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                updateSelection();
            }
        };
        getContentResolver().registerContentObserver(updateUri, false, observer);
        // The observer is registered before the first listing; updateSelection is called directly
        // because no change notification has arrived yet.
        open(rootDir);
        updateSelection();
    }

    public final void open(File dir) {
        currentDir = dir;
        tv_path.setText(dir.getAbsolutePath());
        List<String> picked = new ArrayList<>();
        // Picked paths are loaded once per open, and contains is then a linear scan for each
        // child.
        for (FileInfo file : FileDao.queryAll()) {
            picked.add(file.getFilePath());
        }
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable path or a non-directory; that case is shown as
        // an empty folder.
        if (children == null) {
            children = new File[0];
        }
        // Directories sort before files, then by name ignoring case; for example, dir "B", file
        // "a.txt" and file "C" sort as B, a.txt, C.
        Arrays.sort(children, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        items.clear();
        for (File child : children) {
            // Names starting with a dot are skipped.
            if (child.getName().startsWith(".")) {
                continue;
            }
            String name = child.getName();
            int dot = name.lastIndexOf('.');
            // The suffix is the text after the last dot: "x.tar.gz" gives "gz", "README" gives ""
            // and "name." gives "". Directories always get "".
            String suffix = child.isDirectory() || dot < 0 ? "" : name.substring(dot + 1);
            // Directories get size 0; isPhoto is always false for entries listed here.
            FileInfo info = new FileInfo(name, child.getAbsolutePath(), child.isDirectory() ? 0 : child.length(),
                    child.isDirectory(), suffix, format.format(new Date(child.lastModified())),
                    picked.contains(child.getAbsolutePath()), false);
            items.add(new MultiFileItem(child.isDirectory() ? 1 : 2, info));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sums the sizes of every FileDao row, including picks made in other tabs; for example, rows
     * of 1500 and 2500 bytes pass 4000 to formatFileSize. Send is disabled while FileDao is empty.
     */
    public void updateSelection() {
        List<FileInfo> files = FileDao.queryAll();
        long size = 0;
        for (FileInfo file : files) {
            size += file.getFileSize();
        }
        tv_all_size.setText(FileUtils.formatFileSize(size));
        tv_send.setText("发送("  + files.size() + ")");
        tv_send.setEnabled(!files.isEmpty());
    }

    /**
     * Returns RESULT_OK without result data, so the caller has to read the selection from FileDao.
     * An empty selection does nothing.
     */
    public void onClick() {
        if (!FileDao.queryAll().isEmpty()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void iv_title_back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Steps up one level while below rootDir. At rootDir, or at a folder with no parent such
        // as "/", the activity closes instead.
        if (currentDir != null && !currentDir.equals(rootDir) && currentDir.getParentFile() != null) {
            open(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is null if initViews never ran.
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }
}
