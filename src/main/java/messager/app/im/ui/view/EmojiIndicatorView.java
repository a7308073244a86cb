/*
 * Builds a horizontal row of equally sized dots, one per page, and marks one as selected.
 * createPoints rebuilds the row with the first dot selected. updateSelection then swaps the
 * selected and normal drawables between two dots in the list createPoints built, so createPoints
 * must run first.
 */
package messager.app.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.core.util.DensityUtil;

import java.util.ArrayList;

import messager.app.R;

public class EmojiIndicatorView extends LinearLayout {
	public Context content;

	public int pointSizeDp = 6;
	public int pointMarginDp = 15; // 默认指示点间距15dp

	public int pointSize; // 大小。单位为：px
	public int pointMargin; // 间距。单位为：px

	public ArrayList<View> pointViews;

	public EmojiIndicatorView(Context context) {
		this(context, null);
	}

	public EmojiIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		content = context;
		// The dot size is converted from 6dp once, here, and the margin is converted from
		// pointMarginDp.
		pointSize = DensityUtil.dp2px(content, 6);
		pointMargin = DensityUtil.dp2px(context, pointMarginDp);
	}

	/**
	 * 显示point
	 */
	public void createPoints(int size) {
		// Clears the old list and child views so a repeated call does not stack dots from an
		// earlier count; size 0 leaves an empty row.
		pointViews = new ArrayList<>();
		removeAllViews();

		for (int i = 0; i < size; i++) {
			View view = new View(content);
			LayoutParams layoutParams = new LayoutParams(pointSize, pointSize);

			// Only dots after the first get a left margin, so 3 dots span 3 sizes plus 2 margins.
			if (i != 0) {
				layoutParams.leftMargin = pointMargin;
			}

			view.setLayoutParams(layoutParams);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
			} else {
				view.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
			}

			pointViews.add(view);
			addView(view);
		}
	}

	public void updateSelection(int prePosition, int currentPosition) {
		// Negative or equal positions fall back to index 0, but indices at or past the dot count
		// are not checked and make get throw.
		if (prePosition < 0 || currentPosition < 0 || currentPosition == prePosition) {
			prePosition = 0;
			currentPosition = 0;
		}
		View preView = pointViews.get(prePosition);
		// 当前显示view
		View currentView = pointViews.get(currentPosition);
		currentView.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
		preView.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
	}
}
