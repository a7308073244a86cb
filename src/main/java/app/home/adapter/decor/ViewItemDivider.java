/*
 * Adds a gap above each RecyclerView child, taking its size from the spacing field of the ViewItem
 * at that child's layout position.
 */
package app.home.adapter.decor;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.holder.ViewItem;

import java.util.List;

public class ViewItemDivider extends RecyclerView.ItemDecoration {
    public List<ViewItem> items;

    public ViewItemDivider(List<ViewItem> items) {
        this.items = items;
    }

    /**
     * A null list or a position past the end of the list gives 0, so no gap is added.
     */
    public final int getItemSpacing(int position) {
        if (items != null && items.size() > position) {
            return items.get(position).spacing;
        } else {
            return 0;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The layout position indexes into items, so the gaps line up only if this list holds the
        // same entries in the same order as the adapter's list. Only top is set; RecyclerView
        // zeroes outRect before this call, so the other sides stay 0.
        int position = parent.getChildLayoutPosition(view);
        outRect.top = getItemSpacing(position);;
        Log.d("ViewItemDivider", "position="+position);
    }
}
