/*
 * Pager adapter that shows a fixed list of fragment pages, handing out the list's own fragment
 * instances by position.
 */
package app.emoji.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.core.ui.base.BaseFragment;

import java.util.List;

public class EmojiPagerAdapter extends FragmentPagerAdapter {
    /**
     * The pager reads size and items from this list, so changing it needs notifyDataSetChanged.
     */
    public List<BaseFragment> pages = null;

    public EmojiPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> pages) {
        super(fragmentManager);
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates to FragmentPagerAdapter, which detaches the fragment but keeps it in the
        // manager.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        // Called only when the manager holds no fragment for this position yet; returns the same
        // instance kept in the list.
        return pages.get(position);
    }
}
