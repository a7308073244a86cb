package messager.app.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.DividerSkipAdapter;

/**
 * 1px divider between the items of a RecyclerView, horizontal lines for a VERTICAL list and
 * vertical lines for a HORIZONTAL one, optionally inset at the start/end by two dimensions.
 * Rows a DividerSkipAdapter marks as skipped get no line.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint();
    private final int size = 1;
    private final int startInset;
    private final int endInset;

    public RecyclerViewDivider(int orientation, int color, Context context) {
        this(orientation, color, context, 0, 0);
    }

    /** startDimenRes / endDimenRes: dimension resources for the line's insets (0 for none). */
    public RecyclerViewDivider(int orientation, int color, Context context, int startDimenRes, int endDimenRes) {
        this.orientation = orientation;
        // colours are also passed as plain 0xRRGGBB; treat a zero alpha as opaque
        paint.setColor((color >>> 24) == 0 ? color | 0xFF000000 : color);
        startInset = startDimenRes == 0 ? 0 : context.getResources().getDimensionPixelSize(startDimenRes);
        endInset = endDimenRes == 0 ? 0 : context.getResources().getDimensionPixelSize(endDimenRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (skip(parent, child)) continue;
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + (int) child.getTranslationY();
                c.drawRect(parent.getPaddingLeft() + startInset, top,
                        parent.getWidth() - parent.getPaddingRight() - endInset, top + size, paint);
            } else {
                int left = child.getRight() + (int) child.getTranslationX();
                c.drawRect(left, parent.getPaddingTop() + startInset, left + size,
                        parent.getHeight() - parent.getPaddingBottom() - endInset, paint);
            }
        }
    }

    private boolean skip(RecyclerView parent, View child) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        return adapter instanceof DividerSkipAdapter && position != RecyclerView.NO_POSITION
                && ((DividerSkipAdapter) adapter).skipDivider(position);
    }
}
