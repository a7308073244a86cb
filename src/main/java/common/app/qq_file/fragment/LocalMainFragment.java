package common.app.qq_file.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import common.app.R;
import common.app.qq_file.activity.ImagePreviewActivity;
import common.app.qq_file.activity.MainFragmentActivity;
import common.app.qq_file.bean.FileDao;
import common.app.qq_file.bean.FileInfo;

import app.core.util.FileUtils;
import app.photo.adapter.TabPagerAdapter;
import app.photo.base.BaseFragment;
import app.photo.ui.PhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's local tab: the phone's pictures grouped by folder, with the picked count and size,
 * a preview of the picked pictures and the send button. Follows FileDao changes.
 */
public class LocalMainFragment extends BaseFragment {

    public TabLayout mTabLayout;
    public ViewPager mViewPager;
    public TextView tv_all_size;
    public TextView tv_send;
    public TextView tv_preview;

    private ContentObserver observer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qq_file_local;
    }

    @Override
    public void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PhotoFragment());
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.common_string_70));
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), titles, fragments));
        mTabLayout.setupWithViewPager(mViewPager);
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

    /**
     * Opens the picked pictures full screen; nothing happens when no picture is picked.
     */
    public void tv_preview() {
        ArrayList<FileInfo> photos = new ArrayList<>();
        for (FileInfo file : FileDao.queryAll()) {
            if (file.getIsPhoto()) {
                photos.add(file);
            }
        }
        if (photos.isEmpty()) {
            return;
        }
        Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
        intent.putExtra("FileInfo", photos);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observer != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(observer);
        }
    }
}
