/*
 * Banner carousel: a ViewPager with rounded clipping shows one page per AdvertEntity, with a row
 * of dot indicators below it. setData builds the dots and the adapter, then schedules the first
 * advance. The timer task steps currentIndex and sets the pager item; the pager's idle state then
 * schedules the next step, so advancing continues as a chain of single posts. Touching the pager
 * cancels the pending step until ACTION_UP, and attach and detach start and stop the timer.
 * Loading each page's image and handling clicks are left to the caller's BannerListener.
 */
package common.app.base.view.bannervew;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.util.DensityUtil;
import app.core.util.Logger;
import app.outline.RoundClipHelper;
import common.app.R;
import common.app.base.fragment.mall.model.AdvertEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播view
 */
public class RoundImageCycleView extends LinearLayout {
    public Context context;
    public ViewPager viewPager = null;
    public LinearLayout dotContainer;
    public ImageView[] dots = null;    //小圆点
    public int currentIndex = 0;       //当前下标
    public RoundClipHelper roundClipHelper;

    public List<AdvertEntity> advertList;
    public ImagePagerAdapter adapter;

    /**
     * Created without an explicit looper, so it uses the looper of the thread that builds the
     * view; autoScrollTask is posted and removed only through this handler.
     */
    public Handler handler = new Handler();
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // dots stays null until setData runs, so ticks before data arrives do nothing. The
            // task does not repost itself; the next tick comes from the pager going idle after
            // this page change.
            if (dots != null) {

                currentIndex++;
                // Wraps past the last page: with 3 adverts the index goes 0, 1, 2, then 3 resets
                // to 0.
                if (currentIndex == dots.length) {
                    currentIndex = 0;
                }
                viewPager.setCurrentItem(currentIndex);
            }
        }
    };

    public RoundImageCycleView(Context context) {
        super(context);
    }

    public RoundImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);

        viewPager = (ViewPager) findViewById(R.id.pager_banner);

        // 设置ViewPager的裁剪圆角
        if (roundClipHelper == null) {
            roundClipHelper = new RoundClipHelper(viewPager);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                roundClipHelper.applyRoundClip(DensityUtil.dpToPx(context, 10.0F));
            }
        }

        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action other than UP (down, move, cancel) removes the pending advance, and
                // UP schedules a fresh 3 second delay. Returning false leaves the event to the
                // ViewPager, so swiping still works.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    stopAutoScroll();
                } else {
                    startAutoScroll();
                }
                return false;
            }
        });
        dotContainer = (LinearLayout) findViewById(R.id.viewGroup);

    }

    /**
     * advertList must be non-null because its size is read at once. Old dots are removed first so
     * repeated calls do not pile up indicators; the first dot gets the selected drawable, and each
     * dot gets a 3dp left margin.
     */
    public void setData(List<AdvertEntity> advertList, BannerListener listener) {
        Logger.log("logN", advertList.size()+"图片总数");
        dotContainer.removeAllViews();
        this.advertList = advertList;
        int dotCount = advertList.size();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtil.dpToPx(context, 3.0F), 0, 0, 0);
            image.setLayoutParams(layoutParams);
            dots[i] = image;
            if (i == 0) { // 默认选中第一张图片
                dots[i].setBackgroundResource(R.mipmap.banner_dian2);
            } else {
                dots[i].setBackgroundResource(R.mipmap.banner_dian);
            }

            dotContainer.addView(dots[i]);
        }

        adapter = new ImagePagerAdapter(context, advertList, listener);
        viewPager.setAdapter(adapter);
        // Resets the index with the pager so the next tick moves to page 1 rather than continuing
        // from the old list's position.
        currentIndex = 0;
        viewPager.setCurrentItem(0);
        restartAutoScroll();
    }



    public void restartAutoScroll() {
        startAutoScroll();
    }

    /**
     * Removing before posting keeps at most one pending advance, so calls from attach, idle,
     * touch-up and setData reset the 3000 ms delay instead of stacking.
     */
    public final void startAutoScroll() {
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, 3000);
    }

    public final void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending task before detach stops the handler from driving a pager that is
        // no longer on screen.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }


    public interface BannerTouchListener {
    }

    public void setTouchListener(BannerTouchListener touchListener) {
    }

    /**
     * The adapter calls loadImage once for each page it instantiates, and calls onItemClick with
     * the advert, position and clicked view.
     */
    public interface BannerListener {
        void onItemClick(AdvertEntity entity, int position, View view);

        void loadImage(String url, ImageView imageView);
    }

    /**
     * Page views removed by destroyItem go into recycledViews and are reused first-in-first-out by
     * instantiateItem, so only a few page layouts are ever inflated.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public List<AdvertEntity> adverts = new ArrayList<>();
        public ArrayList<View> recycledViews;
        public Context context;
        public RoundImageCycleView.BannerListener listener;

        public ImagePagerAdapter(Context context, List<AdvertEntity> adverts, RoundImageCycleView.BannerListener listener) {
            this.context = context;
            this.adverts = adverts;
            this.listener = listener;
            recycledViews = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return adverts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page view itself, so an identity check is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            recycledViews.add(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View imageLayout = null;
            // With no adverts there is no page to build, and null is returned.
            if (adverts == null || adverts.size() == 0) {
                return imageLayout;
            }
            String url = adverts.get(position).getImage();
            if (recycledViews.isEmpty()) {
                imageLayout = View.inflate(context, R.layout.round_image_viewpage, null);
            } else {
                // A reused view gets a new click listener and a new image below; the set calls
                // replace whatever the view carried for its old position.
                imageLayout = recycledViews.remove(0);
            }

            imageLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(adverts.get(position), position, v);
                }
            });
            imageLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returns false so the touch is not consumed and the click listener still
                    // fires.
                    return false;
                }
            });
            container.addView(imageLayout);
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.find_logo);
            listener.loadImage(url, imageView);
            return imageLayout;
        }
    }

    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Restarting here after every swipe or programmatic page change keeps auto-scroll cycling.
         */
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    startAutoScroll();
                    break;
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * This is called for swipes and for setCurrentItem from the timer. All dots are reset,
         * then the one at the new index is highlighted.
         */
        public void onPageSelected(int index) {
            if (index == dots.length + 1) {
                return;
            }
            // Storing the index keeps the timer in step with manual swipes: after a swipe to page
            // 2 of 4, the next tick goes to page 3.
            currentIndex = index;
            for (int i = 0; i < dots.length; i++) {
                dots[i].setBackgroundResource(R.mipmap.banner_dian);
            }
            dots[currentIndex].setBackgroundResource(R.mipmap.banner_dian2);
        }
    }
}
