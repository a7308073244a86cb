package app.ui.layout;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Factory for creating predefined RelativeLayout parameters.
 */
public class LayoutParamsFactory {

    /**
     * Converts density-independent pixels to actual pixels.
     * @param context Context
     * @param dp Density-independent pixels
     * @return Pixels
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for non-negative values. For example, 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
        return (int)(dp * density + 0.5f);
    }

    /**
     * Creates edge layout parameters.
     * Produces: one match-parent entry plus 3 right-side stacked items + 3 left-side stacked items.
     *
     * @param context       Application or activity context
     * @param screenWidth   Available width in pixels
     * @param screenHeight  Available height in pixels
     * @return List of layout params in order: [0] match parent, [1..3] right stack, [4..6] left stack
     */
    public static ArrayList<RelativeLayout.LayoutParams> createEdgeLayoutParams(
            Context context, int screenWidth, int screenHeight) {
        // The list order is the contract: index 0 fills the parent, indexes 1..3 are the right
        // stack from bottom to top, and indexes 4..6 are the left stack from bottom to top.
        ArrayList<RelativeLayout.LayoutParams> params = new ArrayList<>();

        // First param: fills the parent
        RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.add(fullScreenParams);

        // All sizes are given in dp and converted here, so the layout keeps its proportions on
        // every screen density.
        int margin = dpToPx(context, 10);
        int edgeMargin = dpToPx(context, 15);
        int bottom = dpToPx(context, 50);
        int buttonWidth = dpToPx(context, 120);
        int buttonHeight = dpToPx(context, 180);

        // Right stack (items 1..3), stacked upwards from the bottom
        for (int i = 0; i < 3; i++) {
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                    buttonWidth, buttonHeight);
            // The right side of each item sits edgeMargin in from screenWidth. For example, at
            // density 3 with width 1080: 1080 - 45 - 360 = 675.
            rightParams.leftMargin = screenWidth - edgeMargin - buttonWidth;
            // Item i's bottom sits margin*(i+1) + bottom + i*buttonHeight above the screen bottom.
            // For example, at density 3 with height 1920, i = 0, 1, 2 give 1200, 630 and 60. The
            // value is not clamped, so a short screen can make it negative.
            rightParams.topMargin = screenHeight - (margin * (i + 1) + bottom + i * buttonHeight) - buttonHeight;
            params.add(rightParams);
        }

        // Left stack (items 4..6), stacked upwards from the bottom
        for (int i = 0; i < 3; i++) {
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                    buttonWidth, buttonHeight);
            leftParams.leftMargin = edgeMargin;
            // This uses the same vertical formula as the right stack, so each left item lines up
            // with its right partner.
            leftParams.topMargin = screenHeight - (margin * (i + 1) + bottom + i * buttonHeight) - buttonHeight;
            params.add(leftParams);
        }

        return params;
    }

    /**
     * Creates corner layout parameters.
     * Positions four items in the four corners of the parent.
     *
     * @param context Context
     * @param screenWidth Available width in pixels
     * @param screenHeight Available height in pixels
     * @return List of four layout parameters in order: top-left, top-right, bottom-left, bottom-right
     */
    public static ArrayList<RelativeLayout.LayoutParams> createCornerLayoutParams(
            Context context, int screenWidth, int screenHeight) {

        int margin = dpToPx(context, 10);
        int bottom = dpToPx(context, 50);

        ArrayList<RelativeLayout.LayoutParams> params = new ArrayList<>();

        // Calculate available space for buttons
        int totalMargin = margin * 2;
        // Integer division drops the remainder. For example, (1080 - 60) / 2 = 510.
        int buttonWidth = (screenWidth - totalMargin) / 2;
        // The bottom strip is kept free of buttons. For example, (1920 - 60 - 150) / 2 = 855.
        int buttonHeight = (screenHeight - totalMargin - bottom) / 2;

        // Top-left button
        RelativeLayout.LayoutParams topLeft = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        // Corners are anchored with parent-alignment rules, so each margin is measured from the
        // anchored edge, not from the screen origin.
        topLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLeft.topMargin = margin;
        topLeft.leftMargin = margin;

        // Top-right button
        RelativeLayout.LayoutParams topRight = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        topRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topRight.topMargin = margin;
        topRight.rightMargin = margin;

        // Bottom-left button
        RelativeLayout.LayoutParams bottomLeft = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        bottomLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomLeft.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom margin keeps the bottom strip clear, plus the usual gap.
        bottomLeft.bottomMargin = bottom + margin;
        bottomLeft.leftMargin = margin;

        // Bottom-right button
        RelativeLayout.LayoutParams bottomRight = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        bottomRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomRight.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomRight.bottomMargin = bottom + margin;
        bottomRight.rightMargin = margin;

        // The add order fixes the indexes: top-left, top-right, bottom-left, bottom-right.
        params.add(topLeft);
        params.add(topRight);
        params.add(bottomLeft);
        params.add(bottomRight);

        return params;
    }

    /**
     * Creates grid layout parameters for multiple buttons.
     * Arranges items in a 3x3 grid.
     *
     * @param context Context
     * @param screenWidth Available width in pixels
     * @param screenHeight Available height in pixels
     * @return List of nine layout parameters for 3x3 grid
     */
    public static ArrayList<RelativeLayout.LayoutParams> createGridLayoutParams(
            Context context, int screenWidth, int screenHeight) {

        int margin = dpToPx(context, 10);
        int bottom = dpToPx(context, 50);

        ArrayList<RelativeLayout.LayoutParams> params = new ArrayList<>();

        // Calculate available space for buttons
        int totalMargin = margin * 2;
        // The remainder is dropped. For example, (1080 - 60) / 3 = 340.
        int buttonWidth = (screenWidth - totalMargin) / 3;
        // For example, (1920 - 60 - 150) / 3 = 570.
        int buttonHeight = (screenHeight - totalMargin - bottom) / 3;

        // Row 1: Top row
        RelativeLayout.LayoutParams topLeft = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        topLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLeft.topMargin = margin;
        topLeft.leftMargin = margin;

        RelativeLayout.LayoutParams topCenter = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        // CENTER_HORIZONTAL positions the center column, so it needs no left or right margin.
        topCenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topCenter.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topCenter.topMargin = margin;

        RelativeLayout.LayoutParams topRight = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        topRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topRight.topMargin = margin;
        topRight.rightMargin = margin;

        // Row 2: Middle row, positioned by top margin below the first row
        RelativeLayout.LayoutParams middleLeft = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        middleLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        middleLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        middleLeft.leftMargin = margin;
        // The middle row starts directly under the top row with no gap. For example, 30 + 570 =
        // 600.
        middleLeft.topMargin = margin + buttonHeight;

        RelativeLayout.LayoutParams middleCenter = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        // Without a vertical rule, a RelativeLayout child sits at the top, so the top margin still
        // offsets this item from the top edge.
        middleCenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
        middleCenter.topMargin = margin + buttonHeight;

        RelativeLayout.LayoutParams middleRight = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        middleRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        middleRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        middleRight.topMargin = margin + buttonHeight;
        middleRight.rightMargin = margin;

        // Row 3: Bottom row
        RelativeLayout.LayoutParams bottomLeft = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        bottomLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomLeft.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLeft.bottomMargin = bottom + margin;
        bottomLeft.leftMargin = margin;

        RelativeLayout.LayoutParams bottomCenter = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        bottomCenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomCenter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomCenter.bottomMargin = bottom + margin;

        RelativeLayout.LayoutParams bottomRight = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        bottomRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomRight.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomRight.bottomMargin = bottom + margin;
        bottomRight.rightMargin = margin;

        // The add order is row-major: indexes 0..2 are the top row, 3..5 the middle row and 6..8
        // the bottom row.
        params.add(topLeft);
        params.add(topCenter);
        params.add(topRight);
        params.add(middleLeft);
        params.add(middleCenter);
        params.add(middleRight);
        params.add(bottomLeft);
        params.add(bottomCenter);
        params.add(bottomRight);

        return params;
    }
}
