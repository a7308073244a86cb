/*
 * Draws one divider drawable between the children of a RecyclerView laid out in a single
 * direction. The constructor reads the theme's listDivider drawable and checks the orientation.
 * getItemOffsets reserves room after each item, below it for vertical lists and to its right for
 * horizontal ones. onDraw paints the divider into that room, using drawHorizontal for vertical
 * lists and drawVertical for horizontal ones. The shared bounds rectangle is reused for every
 * child on every pass.
 */
package app.ui.emotion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Decorates a linear layout to add divider between items.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Standard divider attribute
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Current orientation (horizontal or vertical)
     */
    public int orientation;

    /**
     * Reusable rectangle for drawing operations
     */
    public final Rect bounds = new Rect();

    /**
     * Drawable used as divider
     */
    public Drawable divider;

    /**
     * Creates divider item decoration with specified orientation.
     *
     * @param context The current context used to retrieve divider drawable
     * @param orientation Divider orientation (VERTICAL or HORIZONTAL)
     */
    public DividerItemDecoration(Context context, int orientation) {
        // The attributes come from the context's theme; recycle must follow once the drawable is
        // taken, because the TypedArray is a pooled resource.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Sets the orientation for this divider.
     *
     * @param orientation LinearLayoutManager.VERTICAL or LinearLayoutManager.HORIZONTAL
     * @throws IllegalArgumentException if orientation is invalid
     */
    public void setOrientation(int orientation) {
        // Any value other than the two LinearLayoutManager constants is rejected, so onDraw and
        // getItemOffsets only ever see one of them.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    /**
     * Draws vertical dividers between items.
     */
    @SuppressLint("NewApi")
    public final void drawVertical(Canvas c, RecyclerView parent) {
        c.save();
        final int top;
        final int bottom;
        // When the list clips to padding, the divider spans only the padded area, and the canvas
        // is clipped so no line is drawn over the padding; otherwise it spans the full height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Decorated bounds include the offsets from getItemOffsets, so the divider ends at the
            // right edge of the reserved space, and adding translationX keeps it with a child
            // being animated sideways. For example, bounds.right 300 and a divider 2 px wide give
            // a divider from 298 to 300.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            final int rightb = bounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int leftb = rightb - divider.getIntrinsicWidth();
            divider.setBounds(leftb, top, rightb, bottom);
            divider.draw(c);
        }
        c.restore();
    }

    /**
     * Draws horizontal dividers between items.
     */
    @SuppressLint("NewApi")
    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Same approach vertically: a child with a decorated bottom of 400 and a 2 px divider
            // gets a divider from 398 to 400, shifted by any translationY.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            final int bottomb = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int topb = bottomb - divider.getIntrinsicHeight();
            divider.setBounds(left, topb, right, bottomb);
            divider.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, gets the offset.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to measure, so nothing is drawn.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }
}
