/*
 * Base pager adapter that keeps items by position in a SparseArray. Each time the pager calls
 * setPrimaryItem, the item from restoreItem becomes the current item. Subclasses define how items
 * are created and restored.
 */
package app.ui.widget2;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class SparseItemPagerAdapter<T> extends PagerAdapter {
    public SparseArray<T> cachedItems = new SparseArray<>();
    public T currentItem;
    
    public T getCurrentItem() {
        return currentItem;
    }
    
    public boolean hasItem(int position) {
        // An item counts as present only while it is still held in cachedItems.
        return cachedItems.get(position) != null;
    }
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls setPrimaryItem again on each change of page, so currentItem follows what
        // restoreItem returns for the newest page.
        currentItem = restoreItem(container, position);
    }
    
    public abstract T restoreItem(ViewGroup container, int position);
    public abstract T createItem(ViewGroup container, int position);
}
