/*
 * A horizontal scroll view holding one LinearLayout row, filled in the constructor with one 32dp
 * RoundView per COLORS entry. Each swatch's click runs select, which marks the tapped swatch
 * selected and every other child unselected; how the selected state looks is left to RoundView.
 */
package common.app.mall.richtext.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal row of colour swatches (RoundViews in llColorContainer, built in code); tapping a
 * swatch selects it and deselects the others.
 */
public class ColorPaletteView extends HorizontalScrollView {
    /**
     * ARGB values in display order; adding an entry adds a swatch.
     */
    private static final int[] COLORS = {Color.BLACK, Color.GRAY, Color.RED, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, Color.BLUE, 0xFF9C27B0};

    public LinearLayout llColorContainer;

    public ColorPaletteView(Context context) {
        this(context, null);
    }

    public ColorPaletteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        llColorContainer = new LinearLayout(context);
        llColorContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(llColorContainer);
        // 32dp in pixels, truncated: at density 2.5 it is 80px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        for (int color : COLORS) {
            RoundView swatch = new RoundView(context);
            swatch.color = color;
            swatch.setOnClickListener(this::select);
            llColorContainer.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
    }

    /**
     * No swatch starts selected, and the choice is not passed to any listener here.
     */
    private void select(View chosen) {
        for (int k = 0; k < llColorContainer.getChildCount(); k++) {
            View child = llColorContainer.getChildAt(k);
            child.setSelected(child == chosen);
        }
    }
}
