/*
 * Shows LocalFile images in a swipeable pager and lets the user delete the visible one, returning
 * the remaining list to the caller. initView finds the views and reads showDelBtn. initData reads
 * the "list" extra, builds one PhotoView per file and installs the adapter. pageChangeListener
 * keeps currentIndex on the visible page, so a delete removes the same index from files and
 * pageViews. The back key, the left title button and deleting the last image all leave through
 * setResultAndFinish, which returns files under "list".
 */
package common.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import common.app.R;
import common.app.mall.BaseActivity;
import common.app.my.localalbum.bean.LocalFile;
import uk.co.senab.photoview.PhotoView;
import common.app.my.zoom.ViewPagerFixed;
import common.app.ui.view.TitleBarView;

import app.core.util.ImageLoader;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity {
    public TitleBarView titleBar;
    public Intent intent;
    public ViewPagerFixed viewPager;

    /**
     * Index shared by files and pageViews. Both lists must stay the same length and order for it
     * to point at the same image in each.
     */
    public int currentIndex = 0;
    public ArrayList<View> pageViews = new ArrayList<View>();
    public ViewPagerAdapter adapter;
    public ArrayList<LocalFile> files = new ArrayList<>();

    public boolean showDelBtn = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_galler);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        viewPager = (ViewPagerFixed) findViewById(R.id.gallery01);
        showDelBtn = getIntent().getBooleanExtra("showDelBtn", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all key presses are consumed, not only back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultAndFinish();
        }

        return true;
    }

    @Override
    public void initData() {
        super.initData();


        intent = getIntent();
        files = intent.getParcelableArrayListExtra("list");

        // Without the extra the screen closes before any listener or page is set up. The return
        // keeps the loop below from reading a null list.
        if(files == null){
            finish();
            return;
        }

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                setResultAndFinish();
            }

            @Override
            public void onRightClick() {
                // Deleting the only image empties files and closes at once with an empty list,
                // instead of showing an empty pager.
                if(pageViews.size() == 1){
                    files.clear();
                    setResultAndFinish();
                }else{
                    // The same index is removed from both lists to keep them aligned.
                    // removeAllViews detaches every page, and with POSITION_NONE the pager re-adds
                    // the remaining ones. Example: with 3 images and currentIndex 1, both lists
                    // drop to 2 entries, and setViews updates count to 2.
                    files.remove(currentIndex);
                    viewPager.removeAllViews();
                    pageViews.remove(currentIndex);
                    adapter.setViews(pageViews);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        if(!showDelBtn){
            titleBar.setRightImgVisable(false);
        }

        intent = getIntent();
        String position = intent.getStringExtra("position");
        Integer.parseInt(position);
        viewPager.addOnPageChangeListener(pageChangeListener);
        pageViews.clear();
        for (int i = 0; i < files.size(); i++) {
            LocalFile localFile = files.get(i);
            // Remote files load through loadImage, local ones through loadImageDefault. Either way
            // each page is a full-size PhotoView.
            if(localFile.ishttp()){
                PhotoView photoView = new PhotoView(this);
                ImageLoader.loadImage(this, localFile.getOriginalUri(), photoView);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                pageViews.add(photoView);
            }else{
                PhotoView photoView = new PhotoView(this);
                ImageLoader.loadImageDefault(this,localFile.getOriginalUri(),photoView);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                pageViews.add(photoView);
            }
        }

        adapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10));

        // The "ID" extra picks the starting page, defaulting to the first.
        int id = intent.getIntExtra("ID", 0);
        viewPager.setCurrentItem(id);

    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {//页面选择响应函数
            currentIndex = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//滑动中。。。

        }

        @Override
        public void onPageScrollStateChanged(int state) {//滑动状态改变

        }
    };

    public final void setResultAndFinish() {
        // Replaces the intent field with a fresh result intent, so the incoming extras are not
        // sent back.
        intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list",files);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    public class ViewPagerAdapter extends PagerAdapter {

        public ArrayList<View> views;

        /**
         * Cached size that getCount returns. It must be refreshed through setViews whenever the
         * list changes, or the pager will ask for pages that no longer exist.
         */
        public int count;

        public void setViews(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        public ViewPagerAdapter(ArrayList<View> views){
            this.views = views;
            count = views == null ? 0 : views.size();
        }


        @Override
        public void destroyItem(View container, int position, Object object) {

            ViewPagerFixed viewPagerFixed = (ViewPagerFixed) container;
            // position % count maps the pager position onto the list. For any position below count
            // it is the position itself.
            viewPagerFixed.removeView(views.get(position % count));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // A failing addView is ignored, for example the IllegalStateException from a view that
            // still has a parent. The view is still returned as the page's key.
            try {
                ((ViewPagerFixed) container).addView(views.get(position % count), 0);
            } catch (Exception e) {
            }
            return views.get(position%count);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, so a plain identity check is enough.
            return view == object;
        }

        // Forces the pager to rebuild its pages after one is deleted
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }
}
