/*
 * Pages through a fixed list of views, with each view serving as its own page key.
 */
package app.ui.pager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 视图列表pager适配器
 */
public class ViewListPagerAdapter extends PagerAdapter {
    public List<View> views = null;

    public ViewListPagerAdapter(Context context, List<View> views) {
        super();
        this.views = views;
    }

    /**
     * Removes the view stored at the position, so the list must not change while the pager holds
     * pages, or a different view is removed.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.views.get(position));
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.views.get(position), 0);
        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return this.views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
