/*
 * Pages a ViewPager through a fixed list of ready-made views. Each item's key object is the page
 * view itself, which is added to the pager when instantiated and removed when destroyed. No state
 * is saved or restored.
 */
package pager;

import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Banner Pager Adapter
 */
public class BannerPagerAdapter extends PagerAdapter {

    // Page views
    public List<View> pageViews;

    public BannerPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        // Skips removal for a position beyond the current list size: if the list shrank from 5
        // views to 3, destroying position 4 does nothing.
        if (position < pageViews.size()) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {

        return pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {

        // The default result keeps every page at its position, so changing pageViews and notifying
        // does not rebuild pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(pageViews.get(position));

        // Returning the view itself as the key lets isViewFromObject match pages by identity.
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {

        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

}
