/*
 * A ViewPager that restores the neighbouring page during a drag once the scroll passes the
 * lazyItemOffset fraction. This only happens when the adapter is a SparseItemPagerAdapter, which
 * setAdapter caches. The starting threshold is read from XML.
 */
package common.app.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import common.app.R;

import app.ui.widget2.SparseItemPagerAdapter;

public class LazyViewPager extends ViewPager {
	/**
	 * Fraction of a page in (0, 1]; default 0.5.
	 */
	public float lazyItemOffset = 0.5f;
	public SparseItemPagerAdapter lazyAdapter;

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);
		setInitLazyItemOffset(a.getFloat(R.styleable.LazyViewPager_init_lazy_item_offset, 0.5f));
		a.recycle();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Lazy loading happens only when the adapter is a SparseItemPagerAdapter.
		if (lazyAdapter != null) {
			// Current equals position, so the drag goes toward the next page: e.g. offset 0.6 ≥
			// 0.5 restores position + 1 if the adapter has it.
			if (getCurrentItem() == position) {
				int nextPosition = position + 1;
				if (positionOffset >= lazyItemOffset && lazyAdapter.hasItem(nextPosition)) {
					//认为用户真的要去下一页
					lazyAdapter.startUpdate(this);
					lazyAdapter.restoreItem(this, nextPosition);
					lazyAdapter.finishUpdate(this);
				}
			} else if (getCurrentItem() > position) {
				if (1 - positionOffset >= lazyItemOffset && lazyAdapter.hasItem(position)) {
					//认为用户真的要回到上一页
					lazyAdapter.startUpdate(this);
					lazyAdapter.restoreItem(this, position);
					lazyAdapter.finishUpdate(this);
				}
			}
		}
		// ViewPager's own scroll handling runs after any lazy restore.
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		// A null or non-sparse adapter sets lazyAdapter to null, turning lazy loading off.
		this.lazyAdapter = adapter == null || !(adapter instanceof SparseItemPagerAdapter) ? null : (SparseItemPagerAdapter) adapter;
	}

	public void setInitLazyItemOffset(float offset) {
		// Values outside (0, 1], e.g. 0 or 1.5, are ignored and the previous threshold stays.
		if (offset > 0 && offset <= 1) {
			this.lazyItemOffset = offset;
		}
	}
}
