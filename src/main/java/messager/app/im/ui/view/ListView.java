/*
 * A ListView that accepts several scroll listeners. Each constructor installs a
 * ScrollListenerDispatcher as the single listener the platform class holds. The dispatcher passes
 * each callback first to the one listener stored by setOnScrollListener, then to every listener
 * added through addOnScrollListener, in the order they were added.
 */
package messager.app.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ListView extends android.widget.ListView {

    public final ScrollListenerDispatcher scrollListenerDispatcher = new ScrollListenerDispatcher();
    
    public ListView(@NonNull Context context) {
        super(context);
        // This call is repeated in every constructor so the dispatcher is in place before any
        // caller can register a listener.
        attachDispatcher();
    }
    
    public ListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        attachDispatcher();
    }
    
    public ListView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachDispatcher();
    }
    
    public final void attachDispatcher() {
        // This calls the super method directly because the override below only stores the listener
        // inside the dispatcher and never reaches the platform class.
        super.setOnScrollListener(scrollListenerDispatcher);
    }

    public void addOnScrollListener(OnScrollListener onScrollListener) {
        scrollListenerDispatcher.addOnScrollListener(onScrollListener);
    }

    public void removeOnScrollListener(OnScrollListener onScrollListener) {
        scrollListenerDispatcher.removeOnScrollListener(onScrollListener);
    }
    
    @Override
    @Deprecated
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // This fills only the dispatcher's single slot. Listeners added through
        // addOnScrollListener stay registered, and null empties the slot.
        scrollListenerDispatcher.setOnScrollListener(onScrollListener);
    }

    public static class ScrollListenerDispatcher implements OnScrollListener {
        public OnScrollListener listener;
        public List<OnScrollListener> listeners;

        public void addOnScrollListener(OnScrollListener onScrollListener) {
            // The list is created on the first add. Duplicates are kept, so a listener added twice
            // is called twice per event.
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(onScrollListener);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (listener != null) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // The for-each loop means that a listener adding or removing listeners during a
            // callback makes the ArrayList throw ConcurrentModificationException.
            if (listeners != null && !listeners.isEmpty()) {
                for (OnScrollListener onScrollListener : listeners) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (listener != null) {
                listener.onScrollStateChanged(view, scrollState);
            }
            if (listeners != null && !listeners.isEmpty()) {
                for (OnScrollListener onScrollListener : listeners) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }
        }

        public void removeOnScrollListener(OnScrollListener onScrollListener) {
            if (listeners != null) {
                // Only the first equal entry is removed, so a listener added twice needs two
                // removals.
                listeners.remove(onScrollListener);
            }
        }

        public void setOnScrollListener(OnScrollListener onScrollListener) {
            listener = onScrollListener;
        }
    }
}
