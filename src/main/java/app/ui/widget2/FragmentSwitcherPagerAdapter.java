/*
 * Pages fragments in a ViewPager, tagging each one with the container id and item id so it can be
 * found again through the FragmentManager. Every add, attach and detach from instantiateItem,
 * destroyItem and restoreItem goes into one shared transaction. finishUpdate commits that
 * transaction and runs it at once. A new fragment that implements CachedFragment is not added
 * straight away; it waits in cachedItems until setPrimaryItem calls restoreItem, which adds it
 * when its page first becomes primary. Subclasses supply createItem and may override getItemId.
 */
package app.ui.widget2;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class FragmentSwitcherPagerAdapter extends SparseItemPagerAdapter<Fragment> {
    public final FragmentManager fragmentManager;
    public FragmentTransaction currentTransaction = null;

    public FragmentSwitcherPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The transaction is opened lazily and shared by every call until finishUpdate commits it.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        long itemId = getItemId(position);
        
        // Do we already have this fragment?
        String name = makeSwitcherTag(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment == null) {
            fragment = createItem(container, position);
            // The add is deferred: the fragment stays in cachedItems with no tag until restoreItem
            // adds it.
            if (fragment instanceof CachedFragment) {
                cachedItems.put(position, fragment);
            } else {
                currentTransaction.add(container.getId(), 
                        fragment, makeSwitcherTag(container.getId(), itemId));
            }
        } else {
            // A page that destroyItem detached comes back with its view.
            currentTransaction.attach(fragment);
        }
        // Pages other than the current one are created with their menu hidden and marked as not
        // visible to the user.
        if (fragment != getCurrentItem()) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        long itemId = getItemId(position);
        
        // Do we have a fragment to detach
        String name = makeSwitcherTag(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // Detaching keeps the fragment, and its tag, in the manager, so instantiateItem can
            // find and reattach it later.
            currentTransaction.detach(fragment);
        } else {
            // A cached fragment that was never added just leaves the cache.
            cachedItems.remove(position);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Allowing state loss avoids an exception when the commit comes after the state is
            // saved. Executing the pending transactions right away makes the changes visible to
            // findFragmentByTag in the next update pass.
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
    
    @Override
    public Fragment restoreItem(ViewGroup container, int position) {
        // For any position not held in cachedItems this returns null, and setPrimaryItem stores
        // that null as the current item.
        Fragment fragment = cachedItems.get(position);
        if (fragment == null)
            return null;
        
        long itemId = getItemId(position);
        String name = makeSwitcherTag(container.getId(), itemId);
        Fragment current = fragmentManager.findFragmentByTag(name);
        // The cached fragment is added only if nothing holds its tag yet. After the add it leaves
        // the cache, since the manager now tracks it.
        if (current == null) {
            if (currentTransaction == null) {
                currentTransaction = fragmentManager.beginTransaction();
            }
            currentTransaction.add(container.getId(), fragment, name);
            cachedItems.remove(position);
        }
        return fragment;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * For example, container id 100 and item id 2 give "android:switcher:100:2".
     */
    public static String makeSwitcherTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
    
    public interface CachedFragment {
        
    }
}
