/*
 * Shows an auto-advancing advert banner in a ViewPager, with a row of dot indicators under it.
 * setAdverts builds one dot per advert, installs AdvertPagerAdapter and starts a 3-second timer on
 * the view's Handler. Each timer run moves the pager to the next index. When the pager settles,
 * the page listener re-arms the timer, which keeps the cycle going. Touching the pager stops the
 * timer, and lifting the finger restarts it. The adapter reuses removed ImageViews and hands image
 * loading and clicks to the caller's AdvertClickListener.
 */
package common.app.base.view.bannervew;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import common.app.R;
import common.app.base.fragment.mall.model.AdvertEntity;

import app.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件
 * 
 */
public class ImageCycleView extends LinearLayout {

	/**
	 * 上下文
	 */
	public Context context;

	/**
	 * 图片轮播视图
	 */
	public ViewPager viewPager = null;

	/**
	 * 滚动图片视图适配器
	 */
	public AdvertPagerAdapter adapter;

	/**
	 * 指示符下标
	 */
	public int currentIndex = 0;

	/**
	 * 装指示器的LinearLayout
	 */
	public LinearLayout indicatorGroup;

	/**
	 * 手机的屏幕密度
	 */
	public float density;

	/**
	 * 单张图片
	 */
	public ImageView indicator = null;

	/**
	 * 圆点指示器
	 */
	public ImageView[] indicators = null;

	/**
	 * 自动轮播用的handler
	 */
	public Handler handler = new Handler();
	
	/**
	 * handler滚动
	 */
	public Runnable autoScrollRunnable = new Runnable() {
		// With 3 adverts and currentIndex 2, the index becomes 3, equals the length, and wraps
		// back to 0. The pager then animates to the first page.
		@Override
		public void run() {
	        if (null != indicators) {
	        	currentIndex++;
	        	if(currentIndex == indicators.length)
	        		currentIndex = 0;
	            viewPager.setCurrentItem(currentIndex);
	        }
		}
	};

	/**
	 * This constructor inflates nothing and sets no fields. Only the AttributeSet constructor
	 * makes a working banner.
	 */
	public ImageCycleView(Context context) {
		super(context);
	}
	

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);
		viewPager = findViewById(R.id.pager_banner);
		// add ViewPager Listener
		viewPager.setOnPageChangeListener(new ImageCyclePageListener());
		viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	// Any action other than ACTION_UP (down, move, cancel) cancels the pending timer.
            	// Returning false leaves the swipe to the pager.
            	if(event.getAction()!=MotionEvent.ACTION_UP) {
            		stopAutoScroll();
            	} else
            		startAutoScroll();
                return false;
            }
        });
		indicatorGroup = findViewById(R.id.viewGroup);
		
	}

	/**
	 * 填充ImageCycleView
	 *
	 * 
	 */
	public  void setAdverts(List<AdvertEntity> adverts,AdvertClickListener listener) {
		// Clears dots left from an earlier call, so a second setAdverts does not stack indicators.
		indicatorGroup.removeAllViews();
		// 实例化圆点指示器
		indicators = new ImageView[adverts.size()];
		for (int i = 0; i < indicators.length; i++) {
			indicator = new ImageView(context);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context,5f), DensityUtil.dip2px(context,5f));
			// The margins are raw pixels, while the dot size is 5 dip converted for the screen
			// density.
			params.setMargins(12, 0, 12, 0);
			indicator.setLayoutParams(params);
			indicators[i] = indicator;
			if (i == 0) {
				indicators[i].setBackgroundResource(R.mipmap.banner_check);
			} else {
				indicators[i].setBackgroundResource(R.mipmap.banner_notcheck);
			}
			// 添加view
			indicatorGroup.addView(indicators[i]);
		}

		adapter = new AdvertPagerAdapter(context,adverts,listener);
		viewPager.setAdapter(adapter);
		// startAutoScroll cancels any pending run first, so repeated setAdverts calls keep a
		// single timer.
		startAutoScroll();
	}

	/**
	 * 指示器靠右
	 */
	public void alignIndicatorsRight() {
		indicatorGroup.setGravity(Gravity.RIGHT);
	}

    /**
     * @param listener 自动轮播时，滑动停止的监听接口（当前未使用）
     */
    public void setTouchListener(final TouchListener listener) {
    }

	public final class ImageCyclePageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			if(state==ViewPager.SCROLL_STATE_IDLE) {
				// Every settle re-arms the timer. This is how auto scrolling continues after each
				// automatic or manual page change.
				startAutoScroll();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			Log.i("jdoe",""+position+"--------------------------------------------------------------------");
			if (indicators.length == 0) {//说明list数据还没有加载完毕
				return;
			}
			
			// Syncs the timer's index with the page the user swiped to, so the next auto step
			// continues from there.
			currentIndex = position;
			indicators[position].setBackgroundResource(R.mipmap.banner_check);
			for (int i = 0; i < indicators.length; i++) {
				if(position != i)
					indicators[i].setBackgroundResource(R.mipmap.banner_notcheck);
			}
		}

	}

	/**
	 * 开始自动翻页
	 * 
	 * 
	 */
	public final void startAutoScroll() {
		// Removing before posting ensures at most one pending autoScrollRunnable, so calls in a
		// row do not speed up the cycle.
		stopAutoScroll();
		
	    handler.postDelayed(autoScrollRunnable, 3000L);
	}

	/**
	 * 停止自动翻页
	 * 
	 * 
	 */
	public final void stopAutoScroll() {
		handler.removeCallbacks(autoScrollRunnable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (null != indicators) {
			// A non-null indicators array means setAdverts has run. Before that there is nothing
			// to scroll.
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels the pending run so the Handler does not keep moving a pager that is off screen.
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	/**
	 * 页面适配器,用于ViewPager适配
	 */
	public class AdvertPagerAdapter extends PagerAdapter {

		/**
		 * 真实展示的数据
		 */
		public List<AdvertEntity> adverts = new ArrayList<AdvertEntity>();

		/**
		 * 上下文
		 */
		public Context context;
		
		/**图片点击**/
		public AdvertClickListener clickListener;

		/**
		 * 图片缓存
		 */
		public ArrayList<ImageView> recycledViews;

		/**
		 * AdvertPagerAdapter的构造方法
		 * 
		 * @param context
		 *            上下文
		 * @param adverts
		 *            广告集合
		 * @param clickListener
		 *            点击及图片加载监听
		 */
		public AdvertPagerAdapter(Context context,List<AdvertEntity> adverts,AdvertClickListener clickListener) {
			this.context = context;
			this.adverts = adverts;
			this.clickListener = clickListener;
			recycledViews = new ArrayList<ImageView>();
		}

		/**
		 * 销毁视图
		 * 
		 * @param container ViewPager容器
		 * @param position 要销毁的ImageView下标
		 * @param object 要销毁的ImageView对象
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object returned by instantiateItem is the ImageView itself, so it can be cast,
			// removed and pooled.
			ImageView iv = (ImageView) object;
			container.removeView((View) object);
			recycledViews.add(iv);
		}

		/**
		 * 获取item的个数
		 * 
		 * @return 广告数量
		 */
		@Override
		public int getCount() {
			return adverts.size();
		}

		/**
		 * 初始化视图
		 * 
		 * @param container ViewPager容器
		 * @param position 要创建的ImageView下标
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// With no adverts, no page is built.
			if (adverts == null || adverts.size() == 0)
				return null;
			ImageView imageView;
			String url = adverts.get(position).getImage();

			if (recycledViews.isEmpty()) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context,8f), DensityUtil.dip2px(context, 8f)));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				// Reuses the oldest pooled view. A new click listener is set below, so the reused
				// view reports its new position.
				imageView = recycledViews.remove(0);
			}
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.onAdvertClick(adverts.get(position),position,v);
				}

			});
			imageView.setOnTouchListener(new OnTouchListener() {

	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                return false;
	            }
	        });
			container.addView(imageView);
			// The adapter does not load images itself. The caller's listener fills the view from
			// the advert's image path.
			clickListener.onImageLoad(url, imageView);
			return imageView;

		}

		/**
		 * 判断视图对象
		 * 
		 * @param view
		 *            第一个参数
		 * @param object
		 *            第二个参数
		 * @return 布尔类型
		 */
	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // Pages are their own key objects, so identity comparison is enough.
	        return (view == object);
	    }
	}

	/**
	 * 轮播图片，广告点击监听
	 * 
	 */
	public interface AdvertClickListener {

		/**
		 * 单击图片事件
		 * 
		 * @param advert 被点击的广告
		 * @param position 下标
		 * @param v 被点击的视图
		 */
		public abstract void onAdvertClick(AdvertEntity advert,int position,View v);
		
		public abstract void onImageLoad(String path, ImageView imageView);

	}


	/**
	 * 自动轮播断开的时候监听
	 * 
	 * 
	 */
	public interface TouchListener {
		
	}

}
