/*
 * Shows a banner that auto-advances every 3 seconds. Its pages and indicators either come from a
 * BannerItemProvider or are built by default from AdvertEntity items. setData resets views and
 * indicators, fills them on one of the two paths, and hands the page views to BannerPagerAdapter.
 * With more than 20 pages the dots are hidden and a text counter such as "5/25" is shown instead.
 * The timer, touch handling and idle re-arming work as a loop. releaseAutoScroll disables that
 * loop for good by dropping the Handler, which makes every later start and stop do nothing.
 */
package common.app.base.view.bannervew;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import common.app.R;
import common.app.base.fragment.mall.model.AdvertEntity;

import pager.BannerPagerAdapter;
import banner.BannerItemProvider;
import app.core.util.AdvertClickHandler;
import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件
 * 
 */
public class ImageVideoBannerView extends RelativeLayout {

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
	public BannerPagerAdapter adapter;

	/**
	 * 指示符下标
	 */
	public int currentIndex = 0;

	/**
	 * 装指示器的LinearLayout
	 */
	public LinearLayout indicatorGroup;

	/**
	 * Number of data items from the last setData. It chooses between dots and the text counter and
	 * is the denominator of the counter.
	 */
	public int pageCount;

	public TextView countText;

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
		@Override
		public void run() {
	        if (null != indicators) {
	        	currentIndex++;
	        	if(currentIndex == indicators.length)
	        		currentIndex = 0;
	            // Wraps at indicators.length, which setData sizes to pageCount even when the
	            // provider left some entries null.
	            viewPager.setCurrentItem(currentIndex);
	        }
		}
	};


	public ImageVideoBannerView(Context context) {
		super(context);
	}

	public ImageVideoBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);
		viewPager = findViewById(R.id.pager_banner);
		countText = findViewById(R.id.view_count);
		// add ViewPager Listener
		viewPager.addOnPageChangeListener(new BannerPageChangeListener());
		viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	// Any action other than ACTION_UP pauses the timer, and lifting the finger
            	// restarts it. Returning false lets the pager still handle the swipe.
            	if(event.getAction()!=MotionEvent.ACTION_UP) {
            		stopAutoScroll();
            	} else
            		startAutoScroll();
                return false;
            }
        });
		indicatorGroup = findViewById(R.id.viewGroup);
		
	}

	public List adverts;
	public List<View> views=new ArrayList<>();
	public OnItemClickListener itemClickListener;

    public void releaseAutoScroll()
    {
        stopAutoScroll();
        // After this, startAutoScroll and stopAutoScroll check for null and do nothing, so auto
        // scrolling cannot be resumed on this view.
        handler = null;
    }

	public void pauseAutoScroll()
    {
        stopAutoScroll();
    }

    /**
     * Builds one 5-dip dot. Index 0 starts as the selected image, so the first page appears active
     * before any page change.
     */
    public ImageView createIndicator(int index){
		ImageView imageView = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,5f), DensityUtil.dip2px(context,5f));
		params.setMargins(12, 0, 12, 0);
		imageView.setLayoutParams(params);
		if (index == 0) {
			imageView.setBackgroundResource(R.mipmap.banner_check);
		} else {
			imageView.setBackgroundResource(R.mipmap.banner_notcheck);
		}
		return imageView;
	}

	public  void setData(List data,BannerItemProvider itemProvider,OnItemClickListener listener) {
        // Set before the page views are built, because createPageView reads it to decide how
        // clicks are handled.
        itemClickListener = listener;
        indicatorGroup.removeAllViews();
        views.clear();
		adverts=data;
		// 实例化圆点指示器
		pageCount = adverts.size();
		indicators = new ImageView[pageCount];
		// Provider path: a null item view is skipped and a null indicator leaves a null slot.
		// views can end up shorter than pageCount, and indicators can hold nulls.
		if(itemProvider!=null)
		{
			for (int i = 0; i < pageCount; i++) {
				View itemView=itemProvider.createItemView(i);
				if(itemView!=null)
                {
				    if(itemClickListener!=null)
                    {
                        final int position=i;
                        itemView.setOnClickListener(v->{
                            itemClickListener.onItemClick(position,v);
                        });
                    }
                    views.add(itemView);
                }
                ImageView imageView = itemProvider.getImageView(i);
                if(imageView!=null)
                {
                    indicators[i]=imageView;
                    indicatorGroup.addView(indicators[i]);
                }
			}
		}
		else
        {
            for (int i = 0; i < pageCount; i++) {
                views.add(createPageView(i));
                indicators[i]=createIndicator(i);
                indicatorGroup.addView(indicators[i]);
            }
        }
        // 页数过多时改用数字显示
        if(pageCount>20)
        {
            // Example: 25 items gives "1/25". Dots already added are removed, but the indicators
            // array is kept for the timer's wrap count.
            indicatorGroup.removeAllViews();
            countText.setVisibility(View.VISIBLE);
            countText.setText("1"+"/"+pageCount);
        }
        else
        {
            countText.setVisibility(View.GONE);
        }

        adapter = new BannerPagerAdapter(views);
        viewPager.setAdapter(adapter);
        // Keeps every page alive off screen, so pages are not rebuilt while cycling.
        viewPager.setOffscreenPageLimit(views.size());
		startAutoScroll();
	}

	/**
	 * Default page: a full-size FIT_XY image. Only AdvertEntity items get an image URL loaded, and
	 * other item types stay blank.
	 */
	public View createPageView(int position)
    {
        ImageView imageView=new ImageView(context);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(params);
        if(adverts.get(position) instanceof AdvertEntity) {
            ImageLoader.loadImage(context, ((AdvertEntity) adverts.get(position)).getUrl(), imageView);
        }
        if(itemClickListener!=null)
        {
            // A listener from setData takes the click. Without one, AdvertEntity clicks go to
            // AdvertClickHandler and other types do nothing.
            imageView.setOnClickListener(v->{
                itemClickListener.onItemClick(position,v);
            });
        }
        else
        imageView.setOnClickListener(v->{
            //图片点击处理
            if(adverts.get(position) instanceof AdvertEntity)
                AdvertClickHandler.handleClick(context,((AdvertEntity) adverts.get(position)));
        });
        return  imageView;
    }

	public void setCurrentItem(int position)
    {
        viewPager.setCurrentItem(position);
    }

	public void resumeAutoScroll()
    {
        startAutoScroll();
    }

	public final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			if(state==ViewPager.SCROLL_STATE_IDLE) {
				startAutoScroll();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Returns early for empty data and for slots the provider left null, so nothing is
			// highlighted for them.
			if (indicators.length == 0||indicators.length<position||indicators[position]==null) {//说明list数据还没有加载完毕
				return;
			}
            if(pageCount>20)
            {
                indicatorGroup.removeAllViews();
                // Position is 0-based, so position 4 of 25 shows "5/25".
                countText.setText((position + 1)+"/"+pageCount);
                currentIndex = position;
            }
            else
            {
                currentIndex = position;
                // changeListener is notified only in dot mode. With more than 20 pages it is not
                // called.
                if(changeListener!=null)
                    changeListener.onPageChanged(currentIndex);
                indicators[position].setBackgroundResource(R.mipmap.banner_check);
                for (int i = 0; i < indicators.length; i++) {
                    if(position != i && indicators[i] != null)
                        indicators[i].setBackgroundResource(R.mipmap.banner_notcheck);
                }
            }
		}

	}

	/**
	 * 开始自动翻页
	 * 
	 * 
	 */
	public final void startAutoScroll() {
		stopAutoScroll();
        // handler is null after releaseAutoScroll, and then nothing is posted.
        if(handler!=null)
		handler.postDelayed(autoScrollRunnable, 3000L);
	}

	/**
	 * 停止自动翻页
	 * 
	 * 
	 */
	public final void stopAutoScroll() {
	    if(handler!=null)
		    handler.removeCallbacks(autoScrollRunnable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the timer only if setData has run, so an empty banner stays idle when attached
		// again.
		if (null != indicators) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}


    /**
     * 轮播图片，广告点击监听
     *
     */
    public interface OnItemClickListener {
        void onItemClick(int position,View view);
    }

    /**
     * 轮播页面切换监听
     *
     */
    public interface OnChangeListener {
        void onPageChanged(int currentIndex);
    }

	public OnChangeListener changeListener;
	public void setOnChange(OnChangeListener listener)
    {
        changeListener=listener;
    }

}
