/*
 * Shows one category of emoji from EmojiRegistry as horizontally paged grids of seven columns,
 * with up to 20 entries per page and a dot indicator that follows the current page. newInstance
 * stores the category number as a string argument, and getBundleData parses it back into type.
 * onCreateView then inflates the layout, builds the pages and attaches the page listener. Both
 * setupPages and the listener need viewPager and indicator to be looked up first. Taps on any grid
 * go to a listener that EmojiInputHelper builds for this category.
 */
package app.emoji.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.core.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.util.DisplayUtil;

import app.emoji.adapter.EmojiGridAdapter;
import app.emoji.adapter.GridPagerAdapter;
import app.emoji.input.EmojiInputHelper;

import app.util.EmojiRegistry;

import messager.app.R;
import messager.app.im.ui.view.EmojiIndicatorView;

public class EmojiFaceFragment extends BaseFragment {

    // 表情的种类：1->emoji，2->功能，3->表情
    public int type = 1;
    public ViewPager viewPager;
    public EmojiIndicatorView indicator;
    public GridPagerAdapter adapter;

    /**
     * The category is stored under "PARAM_DATA" as its decimal string, which is the form
     * getBundleData reads back.
     */
    public static EmojiFaceFragment newInstance(int type) {

        EmojiFaceFragment fragment = new EmojiFaceFragment();
        Bundle args = new Bundle();
        args.putString("PARAM_DATA", String.valueOf(type));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getBundleData(boolean useSafeModel) {
        // The base call runs first so that mParamData is set before it is checked; true is passed
        // whatever value the caller supplied.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            // When mParamData is not a String, type keeps its default of 1; a non-numeric string
            // would make parseInt throw NumberFormatException.
            type = Integer.parseInt((String) mParamData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_emoji_content, container, false);
        // Order matters: initView finds viewPager and indicator and builds the pages, and
        // setupPageListener then attaches to that same viewPager.
        initView(view);
        setupPageListener();
        return view;
    }

    public void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.vp_emoji_content);
        indicator = (EmojiIndicatorView) view.findViewById(R.id.ll_point_group);
        setupPages();
    }

    public final void setupPages() {
        // 通过屏幕宽度计算ItemSize
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        int padding = DisplayUtil.dpToPx(getActivity(), 12.0F);
        // Eight paddings cover the two outer edges plus six gaps between seven columns. For
        // example, a 1080 px screen with 36 px padding (12 dp at 3x density) gives (1080 - 288) /
        // 7 = 113 px per item.
        int itemSize = (screenWidth - padding * 8) / 7;
        // Three rows of items, plus top and bottom padding (2), plus two vertical gaps of 2 *
        // padding each (4). With the numbers above this is 113 * 3 + 216 = 555 px.
        int height = itemSize * 3 + padding * 6;

        List<GridView> views = new ArrayList<>();
        List<String> tempData = new ArrayList<>();
        // 1.将数据按照原来行数分割成数组
        for (String s : EmojiRegistry.getEmojiMap(type).keySet()) {
            tempData.add(s);
            if (tempData.size() == 20) {
                views.add(createGridView(tempData, screenWidth, padding, itemSize, height));
                tempData = new ArrayList<>();
            }
        }
        // Leftover keys form a last, shorter page: 45 keys give pages of 20, 20 and 5. An empty
        // map gives no pages and zero indicator points.
        if (tempData.size() > 0) {
            views.add(createGridView(tempData, screenWidth, padding, itemSize, height));
        }
        indicator.createPoints(views.size());
        //2.设置适配器
        adapter = new GridPagerAdapter(views);
        viewPager.setAdapter(adapter);
        //3.设置显示内容
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, height);
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Builds one page: a seven-column grid whose padding and spacing match the sizes computed in
     * setupPages, filled by EmojiGridAdapter with this page's keys and items of itemSize.
     */
    public final GridView createGridView(List<String> data, int screenWidth, int padding, int itemSize, int height) {
        GridView gridView = new GridView(getActivity());
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding * 2);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, height));
        gridView.setAdapter(new EmojiGridAdapter(mActivity, data, itemSize, type));
        // Every page of the category gets a click listener built by EmojiInputHelper for the same
        // type.
        gridView.setOnItemClickListener(EmojiInputHelper.getInstance(mActivity).createItemClickListener(type));
        return gridView;
    }

    public void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // lastPosition starts at 0, matching the first page shown. Each selection passes the
            // old and new page to the indicator and then remembers the new page.
            public int lastPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.updateSelection(lastPosition, position);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean needAutoHide() {
        return false;
    }
}
