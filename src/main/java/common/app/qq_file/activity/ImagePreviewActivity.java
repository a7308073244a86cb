/*
 * Shows a swipeable pager of images from the FileInfo list passed in the launching intent, one
 * ImagePreviewFragment per file path. onCreate lays the window out edge to edge, then initViews
 * reads the list, titles the toolbar as current/total and attaches the adapter, while setListeners
 * keeps the title in step with the selected page and finishes on the back icon. toggleBars hides
 * or shows both bars together with the fullscreen flag.
 */
package common.app.qq_file.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.ui.util.NavigationBarUtil;
import app.photo.ui.ImagePreviewFragment;

import common.app.R;
import common.app.qq_file.bean.FileInfo;
import common.app.qq_file.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends AppCompatActivity {
    public LinearLayout barLayout;
    public Toolbar toolbar;
    public CustomViewPager viewPager;

    /**
     * Starts true to match the bars as laid out; toggleBars decides its direction from this value,
     * so it has to mirror what is on screen.
     */
    public boolean barVisible = true;
    /**
     * Index of the page opened first; at 0 the initial title reads 1/N for N files.
     */
    public int position = 0;
    public List<FileInfo> fileInfos = new ArrayList<>();

    public final void enterFullscreen() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
    }

    public final void exitFullscreen() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
    }

    public void toggleBars(){
        barLayout.setVisibility(barVisible ? View.GONE : View.VISIBLE);
        toolbar.setVisibility(barVisible ? View.GONE : View.VISIBLE);

        if (barVisible) {
            enterFullscreen();
        }
        else {
            exitFullscreen();
        }

        // Flipping last lets the lines above read the old state: from true, both bars go GONE,
        // fullscreen is entered, then the flag becomes false.
        barVisible = !barVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_preview);
        initViews();
        setListeners();
    }

    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      // Pads the content by the navigation bar height so that, under the no-limits layout flags,
      // its bottom is not drawn beneath the navigation bar.
      getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0,
      NavigationBarUtil.getNavigationBarHeight(this));

        // The intent must carry a List of FileInfo under the key FileInfo; if it is absent this
        // yields null and the size call below throws.
        fileInfos = (List<FileInfo>) getIntent().getSerializableExtra("FileInfo");
        barLayout = findViewById(R.id.bar_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle((position + 1) + "/" + fileInfos.size());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);


        viewPager = findViewById(R.id.preview_pager);
        viewPager.setAdapter(new PreviewPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(position);
        viewPager.setIsPagingEnabled(true);
        setListeners();
    }

    public void setListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // Pages are zero-based, so selecting index 2 of 5 files shows 3/5.
                toolbar.setTitle((index + 1) + "/" + fileInfos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public class PreviewPagerAdapter extends FragmentPagerAdapter {
        public ImagePreviewFragment currentFragment;

        public PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fileInfos.size();
        }

        @Override
        public Fragment getItem(int position) {
            // getItem runs only when the fragment manager has no fragment for that position, so
            // currentFragment holds the most recently created page, which need not be the one
            // shown.
            currentFragment = ImagePreviewFragment.newInstance(fileInfos.get(position).getFilePath());
            return currentFragment;
        }
    }
}
