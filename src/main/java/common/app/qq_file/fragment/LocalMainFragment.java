package common.app.qq_file.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import common.app.R;
import common.app.qq_file.activity.ImagePreviewActivity;
import common.app.qq_file.bean.FileDao;
import common.app.qq_file.bean.FileInfo;

import app.photo.adapter.TabPagerAdapter;
import app.photo.ui.PhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's local tab: the phone's pictures grouped by folder, with the picked count and size,
 * a preview of the picked pictures and the send button. Follows FileDao changes.
 */
public class LocalMainFragment extends SelectionFragment {

    public TabLayout mTabLayout;
    public ViewPager mViewPager;
    public TextView tv_preview;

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
        watchSelection();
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
}
