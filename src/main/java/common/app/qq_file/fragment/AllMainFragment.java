package common.app.qq_file.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import common.app.R;
import common.app.qq_file.activity.MainFragmentActivity;
import common.app.qq_file.activity.SDCardActivity;
import common.app.qq_file.bean.FileDao;
import common.app.qq_file.bean.FileInfo;

import app.core.util.FileUtils;
import app.photo.base.BaseFragment;

import java.io.File;
import java.util.List;

/**
 * The picker's storage tab: opens the phone memory, the extended memory or the SD card in
 * SDCardActivity, and shows the picked count and size with the send button.
 */
public class AllMainFragment extends BaseFragment {

    public TextView tv_all_size;
    public TextView tv_send;

    private ContentObserver observer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qq_file_all;
    }

    @Override
    public void initData() {
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                updateSelection();
            }
        };
        getActivity().getContentResolver().registerContentObserver(
                Uri.parse("content://notify.provider.example/" + FileDao.FILEDAO_UPDATE), false, observer);
        updateSelection();
    }

    public void updateSelection() {
        if (tv_send == null) {
            return;
        }
        List<FileInfo> files = FileDao.queryAll();
        long size = 0;
        for (FileInfo file : files) {
            size += file.getFileSize();
        }
        tv_all_size.setText(FileUtils.formatFileSize(size));
        tv_send.setText("发送("  + files.size() + ")");
        tv_send.setEnabled(!files.isEmpty());
    }

    public void onClick() {
        if (!FileDao.queryAll().isEmpty()) {
            ((MainFragmentActivity) getActivity()).sendSelection();
        }
    }

    /**
     * The phone's shared storage.
     */
    public void rl_mobile_memory() {
        browse(Environment.getExternalStorageDirectory());
    }

    /**
     * The app-visible roots of the other storage volumes: the second one if present.
     */
    public void rl_extended_memory() {
        browse(storageRoot(1));
    }

    /**
     * The last storage volume, which is the removable card when one is inserted.
     */
    public void rl_sd_card() {
        File[] dirs = getActivity().getExternalFilesDirs(null);
        browse(storageRoot(dirs.length - 1));
    }

    private File storageRoot(int index) {
        File[] dirs = getActivity().getExternalFilesDirs(null);
        if (index < 1 || index >= dirs.length || dirs[index] == null) {
            return null;
        }
        // ".../Android/data/<package>/files" -> the volume root four levels up.
        File root = dirs[index];
        for (int i = 0; i < 4 && root != null; i++) {
            root = root.getParentFile();
        }
        return root;
    }

    private void browse(File root) {
        if (root == null || !root.exists()) {
            Toast.makeText(getActivity(), R.string.common_string_44, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), SDCardActivity.class);
        intent.putExtra("path", root.getAbsolutePath());
        getActivity().startActivityForResult(intent, MainFragmentActivity.REQUEST_BROWSE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observer != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(observer);
        }
    }
}
