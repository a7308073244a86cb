/*
 * GridView that draws its own cell borders over its children and, when measured, grows to the
 * height of all its rows. Drawing takes the column count from the first child's width and picks
 * each cell's lines by its place: top row, first column, last column or the rest. verticalDividers
 * controls whether inner vertical lines are drawn, and dividerInset shortens them at both ends.
 */
package com.app.my.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.cytetro.app.R;

import app.core.util.DensityUtil;

public class LineGridView extends GridView {
    /**
     * Set to 10dp only by the one-argument constructor. Views inflated from XML keep 0, so their
     * inner vertical lines span the full cell height.
     */
    public int dividerInset = 0;
    public boolean verticalDividers = true;

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public LineGridView(Context context) {
        super(context);
        dividerInset = DensityUtil.dp2px(context, 10.0F);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View firstChild = getChildAt(0);
        if (firstChild == null) {
            return;
        }
        // 宽除以子view的宽，得出一行有几个子view
        int columnCount = getWidth() / firstChild.getWidth();
        // getChildCount()获取所有子view的总数
        int childCount = getChildCount();
        System.out.println("子view的总数childCount==" + childCount);
        Paint localPaint;
        localPaint = new Paint();
        localPaint.setStyle(Paint.Style.STROKE);
        int color = getContext().getResources().getColor(R.color.default_dividing_line);
        localPaint.setColor(color);
        for (int i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            // 第一行的子view画上边线
            if (i < columnCount) {
                canvas.drawLine(cellView.getLeft(), cellView.getTop(),
                        cellView.getRight(), cellView.getTop(), localPaint);
            }

            // 每行第一个子view画左边线
            if (i % columnCount == 0) {
                canvas.drawLine(cellView.getLeft(), cellView.getTop(),
                        cellView.getLeft(), cellView.getBottom(), localPaint);
            }
            // The last cell of each full row draws its bottom line and a full-height right line as
            // the outer border.
            if ((i + 1) % columnCount == 0) {
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
                        cellView.getRight(), cellView.getBottom(), localPaint);
                canvas.drawLine(cellView.getRight(), cellView.getTop(),
                        cellView.getRight(), cellView.getBottom(), localPaint);
            } else if ((i + 1) > (childCount - (childCount % columnCount))) {
                if (verticalDividers) {
                    canvas.drawLine(cellView.getRight(), cellView.getTop() + dividerInset,
                            cellView.getRight(), cellView.getBottom() - dividerInset, localPaint);
                }
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
                        cellView.getRight(), cellView.getBottom(), localPaint);
            } else {
                if (verticalDividers) {
                    canvas.drawLine(cellView.getRight(), cellView.getTop() + dividerInset,
                            cellView.getRight(), cellView.getBottom() - dividerInset, localPaint);
                }
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
                        cellView.getRight(), cellView.getBottom(), localPaint);
            }
        }
    }

    /**
     * 高度按内容完全展开
     **/
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits. With AT_MOST it lets the grid
        // measure every row, so inside a scrolling parent it shows all items without scrolling
        // itself.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only sets whether inner vertical dividers are drawn; measuring is unaffected.
     */
    public void setExpanded(boolean verticalDividers) {
        this.verticalDividers = verticalDividers;
    }
}
