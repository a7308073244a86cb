/*
 * Turns a wrapped pager adapter into an endless loop by adding one placeholder page before and
 * after the real pages. When scrolling comes to rest on a placeholder, the pager jumps without
 * animation to the matching real page. setAdapter wraps the caller's adapter in LoopPagerAdapter
 * and opens on wrapper position 1, the first real page. Every listener passed to
 * setOnPageChangeListener is wrapped so that the jump runs whether or not a caller listener
 * exists. Both inner classes read the outer loopAdapter field.
 */
package common.app.base.view.bannervew;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CycleViewPager extends ViewPager {

	public CycleViewPager(Context context) {
		super(context);
		// Passing null still installs the looping wrapper, so the placeholder jump works before
		// any caller sets a listener.
		setOnPageChangeListener(null);
	}

	public LoopPagerAdapter loopAdapter;

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(null);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		loopAdapter = new LoopPagerAdapter(adapter);
		super.setAdapter(loopAdapter);
		// Wrapper position 0 is the placeholder copy of the last page, so position 1 shows the
		// first real page.
		setCurrentItem(1);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Only one listener is kept, and every caller listener is wrapped. Callers receive wrapper
		// positions, not real positions.
		super.setOnPageChangeListener(new LoopPageChangeListener(listener));
	}

	public class LoopPageChangeListener implements OnPageChangeListener {

		/**
		 * Last wrapper position passed to onPageSelected. Once scrolling is idle, it is checked
		 * against the two placeholder slots.
		 */
		public int currentPosition;

		public LoopPageChangeListener(OnPageChangeListener listener) {
			this.listener = listener;
		}

		public OnPageChangeListener listener;

		@Override
		public void onPageScrollStateChanged(int state) {
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
			if (state != SCROLL_STATE_IDLE) {
				return;
			}
			// 停在首尾的占位页时，无动画跳回对应的真实页
			if (currentPosition == loopAdapter.getCount() - 1) {
				setCurrentItem(1, false);
			} else if (currentPosition == 0) {
				// With 3 real pages the wrapper count is 5, so resting on 0 jumps to 3 (the real
				// last page) and resting on 4 jumps to 1.
				setCurrentItem(loopAdapter.getCount() - 2, false);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (listener != null) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			if (listener != null) {
				listener.onPageSelected(position);
			}
		}
	}

	public class LoopPagerAdapter extends PagerAdapter {
		public PagerAdapter adapter;

		public LoopPagerAdapter(PagerAdapter adapter) {
			this.adapter = adapter;
			// Changes in the wrapped adapter are forwarded, so the pager recounts and picks up the
			// two extra pages.
			this.adapter.registerDataSetObserver(new DataSetObserver() {

				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetChanged();
				}

			});
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			adapter.destroyItem(container, toRealPosition(position), object);
		}

		@Override
		public void startUpdate(ViewGroup container) {
			adapter.startUpdate(container);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			adapter.setPrimaryItem(container, toRealPosition(position), object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			adapter.finishUpdate(container);
		}

		/**
		 * Maps wrapper positions to real ones. With 3 real pages, 0 maps to 2, 4 maps to 0, and 1
		 * to 3 map to 0 to 2.
		 */
		private int toRealPosition(int position) {
			if (position == 0) {
				return adapter.getCount() - 1;
			} else if (position == adapter.getCount() + 1) {
				return 0;
			}
			return position - 1;
		}

		@Override
		public int getCount() {
			// 首尾各多一页占位，用于循环滑动
			return adapter.getCount() + 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return adapter.instantiateItem(container, toRealPosition(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return adapter.isViewFromObject(view, object);
		}
	}

}
