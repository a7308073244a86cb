/*
 * Serves a fixed list of MallClassFragment pages to a ViewPager through FragmentPagerAdapter, one
 * fragment per position.
 */
package app.home.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.shop.app.mall.fragment.MallClassFragment;

import java.util.ArrayList;
import java.util.List;

public class MallClassPagerAdapter extends FragmentPagerAdapter{
    public List<MallClassFragment> fragments = new ArrayList<>();

    public MallClassPagerAdapter(FragmentManager fm,
                                 List<MallClassFragment> fragments) {
        super(fm);
        // The argument replaces the empty default list, so passing null leaves the field null.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem is not asked for any position.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public MallClassFragment getItem(int position) {
        return fragments.get(position);
    }
}
