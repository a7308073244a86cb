/*
 * Supplies the chat hub's fragments and tab titles to a ViewPager by position. The list and array
 * are held as given, not copied.
 */
package feature.xichat.home.tab.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the chat hub: one fragment per tab, titled by index from titles.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public final String[] titles;
    public final List<Fragment> fragments;

    public TabPagerAdapter(@NonNull FragmentManager fm, int behavior, String[] titles, List<Fragment> fragments) {
        // behavior is passed to FragmentPagerAdapter unchanged, and decides which page's lifecycle
        // is resumed.
        super(fm, behavior);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for that
        // position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null or shorter titles array gives a null title rather than throwing.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
