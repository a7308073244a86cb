/*
 * Shows one category of larger stickers from EmojiRegistry as paged grids of four columns and two
 * rows, with up to 8 entries per page and a dot indicator that follows the current page. The
 * category arrives as a string argument that getBundleData parses into type. onCreateView builds
 * the pages and then attaches the page listener to the same viewPager. Taps go to a listener that
 * EmojiInputHelper builds for the category, and EmojiPhizAdapter draws the items.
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
import app.core.util.Logger;
import app.core.util.DensityUtil;
import app.core.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import app.emoji.adapter.GridPagerAdapter;
import app.emoji.input.EmojiInputHelper;

import app.util.EmojiRegistry;

import messager.app.R;
import messager.app.im.ui.fragment.emoji.adapter.EmojiPhizAdapter;
import messager.app.im.ui.view.EmojiIndicatorView;

public class EmojiPhizFragment extends BaseFragment {

    public int type = 3;
    public ViewPager viewPager;
    public EmojiIndicatorView indicator;
    public GridPagerAdapter adapter;

    public static EmojiPhizFragment newInstance(int type) {

        EmojiPhizFragment fragment = new EmojiPhizFragment();
        Bundle args = new Bundle();
        args.putString("PARAM_DATA", String.valueOf(type));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getBundleData(boolean useSafeModel) {
        // The base call runs first so that mParamData is set before it is checked; without a
        // String argument, type stays 3.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            type = Integer.parseInt((String) mParamData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_emoji_content, container, false);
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
        // Same width arithmetic as the emoji grid but with four columns: 1080 px and 36 px padding
        // give 198 px items.
        int itemSize = (screenWidth - padding * 8) / 4;
        // Two rows plus four paddings: 198 * 2 + 144 = 540 px.
        int height = itemSize * 2 + padding * 4;

        List<GridView> views = new ArrayList<>();
        List<String> tempData = new ArrayList<>();
        // 1.将数据按照原来行数分割成数组
        for (String s : EmojiRegistry.getEmojiMap(type).keySet()) {
            tempData.add(s);
            // Pages hold 8 keys in map iteration order, so 19 keys give pages of 8, 8 and 3. A new
            // list is started for each page, so earlier grids keep their own lists.
            if (tempData.size() == 8) {
                views.add(createGridView(tempData, screenWidth, padding, itemSize, height));
                tempData = new ArrayList<>();
            }
        }
        if (tempData.size() > 0) {
            views.add(createGridView(tempData, screenWidth, padding, itemSize, height));
        }
        // One indicator point per page; an empty map gives none.
        indicator.createPoints(views.size());
        //2.设置适配器
        adapter = new GridPagerAdapter(views);
        viewPager.setAdapter(adapter);
        //3.设置显示内容
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, height + DensityUtil.dpToPx(mActivity, 35.0F));
        viewPager.setLayoutParams(layoutParams);
    }

    public final GridView createGridView(List<String> data, int screenWidth, int padding, int itemSize, int height) {
        GridView gridView = new GridView(getActivity());
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(4);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding * 2);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, height));
        gridView.setAdapter(new EmojiPhizAdapter(mActivity, data, itemSize, type));
        // All pages share the click behaviour EmojiInputHelper builds for this type.
        gridView.setOnItemClickListener(EmojiInputHelper.getInstance(mActivity).createItemClickListener(type));
        return gridView;
    }

    public void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // lastPosition starts at 0 for the first page and is updated after each call to
            // updateSelection.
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
        // Logs a fixed message each time it is asked.
        Logger.info("shop", "EmojiPhizFragmentfalse");
        return false;
    }
}
