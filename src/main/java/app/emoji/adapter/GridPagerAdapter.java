/*
 * Pager adapter whose pages are ready-made GridViews held in a list. instantiateItem adds the
 * list's view to the pager and returns that view as the page key, and destroyItem removes it
 * again. Because the same views stay in the list, a page scrolled back into view reuses its grid.
 */
package app.emoji.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 用于ViewPager适配器
 */
public class GridPagerAdapter extends PagerAdapter {
    // 界面列表
    public List<GridView> pages;

    public GridPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    public int getCount() {
        return pages.size();
    }

    /**
     * Only detaches the view; it stays in the list for reuse.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the key.
        return view == object;
    }

}
