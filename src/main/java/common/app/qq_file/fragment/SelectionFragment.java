package common.app.qq_file.fragment;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import common.app.qq_file.activity.MainFragmentActivity;
import common.app.qq_file.bean.FileDao;
import common.app.qq_file.bean.FileInfo;

import app.core.util.FileUtils;
import app.photo.base.BaseFragment;

import java.util.List;

/**
 * A picker tab with the picked count and size and the send button, following FileDao changes.
 */
public abstract class SelectionFragment extends BaseFragment {

    public TextView tv_all_size;
    public TextView tv_send;

    private ContentObserver observer;

    /**
     * Shows the current selection and keeps it shown as FileDao changes, until the tab is destroyed.
     */
    public void watchSelection() {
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

    /**
     * Shows the picked count on the send button and their total size.
     */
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observer != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(observer);
        }
    }
}
