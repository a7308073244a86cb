/*
 * Shows a full-screen image view that zooms in from a thumbnail's on-screen bounds and zooms back
 * out when back is pressed. initData reads the thumbnail's x, y, width and height from the
 * launching Intent. It also builds five inflated photo pages for a ViewPager and adds one
 * indicator image per page to a row, with the first indicator marked as selected. The
 * SmoothImageView gets the original bounds, is stretched to fill its parent and is transformed in.
 * The pager layout in rootLayout appears only when that transform completes. It is hidden again
 * before the outward transform, after which the activity finishes.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.cytetro.app.R;

import app.core.util.DensityUtil;
import app.ui.pager.ViewListPagerAdapter;

import common.app.mall.BaseActivity;
import common.app.ui.view.DragImageView;
import common.app.ui.view.SmoothImageView;

import java.util.ArrayList;
import java.util.List;

public class SpaceImageDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 装ViewPager的集合
     */
    public List<View> pageViews;

    public LinearLayout indicatorLayout;

    public ViewPager pager;

    /**
     * 指示器所对应的数组，根据数组的下标进行对应资源文件的显示
     */
    public ImageView[] indicators;
    /**
     * These are the thumbnail bounds taken from the Intent extras; each is 0 when its extra is
     * absent.
     */
    public int imageX, imageY, imageWidth, imageHeight;
    public Intent intent;
    public RelativeLayout rootLayout;
    public SmoothImageView detailImage;

    public SpaceImageDetailActivity() {
        new ArrayList<String>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_spaceimagedetail);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The window transition is turned off only when the activity is finishing, so the
        // SmoothImageView zoom-out is the only exit effect.
        if(isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        intent.getIntExtra("position", 0);
        imageX = intent.getIntExtra("locationX", 0);
        imageY = intent.getIntExtra("locationY", 0);
        imageWidth = intent.getIntExtra("width", 0);
        imageHeight = intent.getIntExtra("height", 0);
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // The page count is fixed at five, whatever the Intent carries.
        for(int i = 0; i < 5; ++i) {
            View view = inflater.inflate(R.layout.photo, null);
            DragImageView imageView = (DragImageView) view.findViewById(R.id.img);
            pageViews.add(view);
        }
        pager.setAdapter(new ViewListPagerAdapter(this, pageViews));
        // The array is sized from the page list, so indicator index i always belongs to pager page
        // i.
        indicators = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++){
            ImageView imgView = new ImageView(this);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(this, 20.0F),
                    DensityUtil.dip2px(this, 20.0F)));
            // The padding is 5 raw pixels, not dp, inside each 20dp square.
            imgView.setPadding(5, 5, 5, 5);
            indicators[i] = imgView;
            if (i == 0) {
                indicators[i].setImageResource(R.mipmap.ic_launcher);
            } else {
                indicators[i].setImageResource(R.mipmap.load_failed);
            }
            indicatorLayout.addView(indicators[i]);
        }
        //为ViewPager设置监听
        pager.addOnPageChangeListener(new IndicatorPageChangeListener());
        detailImage.setOriginalInfo(imageWidth, imageHeight, imageX, imageY);
        ViewGroup.LayoutParams lp = detailImage.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        detailImage.setLayoutParams(lp);
        detailImage.transformIn();
        // This listener shows the pager once the zoom-in ends. onBackPressed replaces it.
        detailImage.setOnTransformListener(new SmoothImageView.OnTransformListener() {
            @Override
            public void onTransformComplete(int status) {
                rootLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * R.id.img here is the full-screen SmoothImageView in the activity layout, separate from the
     * DragImageView inside each inflated photo page.
     */
    @Override
    public void initView() {
        super.initView();
        pager = (ViewPager) findViewById(R.id.viewpage);
        detailImage = (SmoothImageView) findViewById(R.id.img);
        rootLayout = (RelativeLayout) findViewById(R.id.all);
        indicatorLayout = (LinearLayout) findViewById(R.id.group);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The pager is hidden first and the listener is swapped before transformOut, so that
        // completion finishes the activity instead of showing rootLayout again.
        rootLayout.setVisibility(View.GONE);
        detailImage.setOnTransformListener(new SmoothImageView.OnTransformListener() {
            @Override
            public void onTransformComplete(int status) {
                // Any status other than 2 leaves the activity open.
                if(status == 2) {
                    finish();
                }
            }
        });

        detailImage.transformOut();
    }

    public class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * After the loop the selected page's indicator shows ic_launcher and every other one shows
         * load_failed. For example, selecting page 2 of 5 marks index 2 and resets indices 0, 1, 3
         * and 4.
         */
        @Override
        public void onPageSelected(int position) {
            //遍历数组让当前选中图片下的小圆点设置颜色
            for (int i = 0; i < indicators.length; i++) {
                indicators[position].setImageResource(R.mipmap.ic_launcher);
                if (position != i) {
                    indicators[i].setImageResource(R.mipmap.load_failed);
                }
            }
        }
    }
}
