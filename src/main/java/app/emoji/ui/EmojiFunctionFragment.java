/*
 * Shows the chat function buttons as paged grids of four columns and turns a tap into a
 * ConversionFunction event posted on EventBus. newInstance packs type and isFunctionMapped into a
 * list of strings, and getBundleData unpacks them. onCreateView only looks up the views; initViews
 * then loads functions and builds the pages, so the views and functions must both be set before
 * setupFunctionPages runs. isFunctionMapped chooses which of two handlers maps a tapped button's
 * code to an event code.
 */
package app.emoji.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.core.EventBus;
import app.core.ui.base.BaseFragment;
import app.core.util.DisplayUtil;
import app.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

import chat.im.manager.event.ConversionFunction;

import app.emoji.adapter.CommonTypeAdapter;
import app.emoji.adapter.GridPagerAdapter;

import app.util.EmojiRegistry;

import messager.app.R;
import messager.app.im.pojo.EmojiFunction;
import messager.app.im.ui.view.EmojiIndicatorView;

public class EmojiFunctionFragment extends BaseFragment {

    public int type = 2;
    public boolean isFunctionMapped = false;
    public ViewPager viewPager;
    public EmojiIndicatorView indicator;
    // 内容区域
    public LinearLayout panel;
    public GridPagerAdapter adapter;
    // 功能的这几个按钮，相册，转账，图片等等
    public ArrayList<EmojiFunction> functions;

    /**
     * The list order is fixed: index 0 holds the type and index 1 the flag, which is how
     * getBundleData reads them.
     */
    public static EmojiFunctionFragment newInstance(int type, boolean isFunctionMapped) {

        EmojiFunctionFragment fragment = new EmojiFunctionFragment();
        Bundle args = new Bundle();
        ArrayList<String> data = new ArrayList<>();
        data.add(String.valueOf(type));
        data.add(String.valueOf(isFunctionMapped));
        args.putStringArrayList("PARAM_DATA", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getBundleData(boolean useSafeModel) {
        super.getBundleData(true);
        // Only an array-of-strings argument is read. Boolean.parseBoolean gives false for anything
        // other than "true" (ignoring case), so an unexpected flag falls back to unmapped
        // handling.
        if (mIsArrayString) {
            ArrayList<String> data = (ArrayList<String>) mParamData;
            type = Integer.parseInt(data.get(0));
            isFunctionMapped = Boolean.parseBoolean(data.get(1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_emoji_content, container, false);
        // Any exception while looking up views is logged, and the inflated view is still returned.
        try {
            initView(view);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("EmojiFunctionFragment", Log.getStackTraceString(e));
        }
        return view;
    }

    public final void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.vp_emoji_content);
        indicator = (EmojiIndicatorView) view.findViewById(R.id.ll_point_group);
        panel = (LinearLayout) view.findViewById(R.id.emoji_panel_parent);
    }

    @Override
    public void initViews() {
        // functions must be loaded before setupFunctionPages, which sizes its buffers from
        // functions.size().
        functions = EmojiRegistry.getChatFunctions(type, isFunctionMapped);
        setupFunctionPages();
    }

    public final void setupFunctionPages() {
        // 通过屏幕宽度计算ItemSize
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        int padding = DisplayUtil.dpToPx(getActivity(), 12.0F);
        // 一共四列，所以除以4
        int itemSize = (screenWidth - padding * 8) / 4;
        // Three rows of items plus four paddings: 198 * 3 + 144 = 738 px in the same example.
        int height = itemSize * 3 + padding * 4;

        List<GridView> views = new ArrayList<>();
        int maxSize = functions.size();
        // Each page buffer holds at most 8 entries. With fewer than 8 functions the buffers are
        // sized to the exact count, so 5 functions fill arrays of length 5.
        String[] tempDes = maxSize < 8 ? new String[maxSize] : new String[8];
        int[] tempImg = maxSize < 8 ? new int[maxSize] : new int[8];
        int index = 0;
        for (int i = 0; i < maxSize; i++) {
            EmojiFunction function = functions.get(i);
            tempDes[i] = function.mDes;
            tempImg[i] = function.mImgSelector;
            index++;

            // With fewer than 8 functions, the single page is emitted once the last function is
            // placed; otherwise a page is emitted each time index reaches a multiple of 8.
            if (maxSize < 8 && index == maxSize) {
                views.add(createFunctionGrid(tempDes, tempImg, screenWidth, padding, itemSize, height));
                tempDes = new String[8];
                tempImg = new int[8];
                index = 1;
            } else if (index % 8 == 0) {
                views.add(createFunctionGrid(tempDes, tempImg, screenWidth, padding, itemSize, height));
                tempDes = new String[8];
                tempImg = new int[8];
                index = 1;
            }
        }
        // Points are created and the indicator shown only when there is more than one page; a
        // single page hides it with GONE.
        if (views.size() > 1) {
            indicator.createPoints(views.size());
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
        Logger.debug("EmojiFunctionFragment", views.size() + "\t" + indicator.getVisibility());

        //2.设置适配器
        adapter = new GridPagerAdapter(views);
        viewPager.setAdapter(adapter);
        //3.设置显示内容
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);

    }

    public final GridView createFunctionGrid(String[] tempDes, int[] tempImg, int screenWidth, int padding, int itemSize, int height) {
        int indicatorPadding = DisplayUtil.dpToPx(getActivity(), 12.0F);
        // Half of this is passed to CommonTypeAdapter. For example, a 600 px panel with a 20 px
        // indicator and 36 px padding gives (600 - 20 - 36) / 2 = 272. The value uses the measured
        // heights of panel and indicator at the moment the grid is built.
        int gridViewHeight = panel.getHeight() - indicator.getHeight() - indicatorPadding;

        GridView gridView = new GridView(getActivity());
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(4);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding * 2);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, height));
        gridView.setAdapter(new CommonTypeAdapter(mActivity, tempDes, tempImg, gridViewHeight / 2));
        // The tap's position within this grid is handed on unchanged as the index into functions.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (isFunctionMapped) {
                handleFunctionClick(position);
            } else {
                handleFunctionSend(position);
            }
        });
        return gridView;
    }

    /**
     * Maps the code to an intermediate itemType and then to an event code: camera→0, image→1,
     * location→2, redpackt→4, file→5. Any other code leaves itemType at -1 and posts nothing; a
     * null mFunction makes the String switch throw NullPointerException.
     */
    public final void handleFunctionClick(int position) {
        String funcDesc = this.functions.get(position).mFunction;
        int itemType = -1;// 传递给聊天界面不同的数值来用来识别执行的功能
        switch (funcDesc) {
            case "camera":
                itemType = 0;
                break;
            case "location":
                itemType = 1;
                break;
            case "image":
                itemType = 2;
                break;
            case "redpackt":
                itemType = 3;
                break;
            case "file":
                itemType = 4;
                break;
        }
        switch (itemType) {
            case 0:
                EventBus.getInstance().post(new ConversionFunction(0));
                break;
            case 1:
                EventBus.getInstance().post(new ConversionFunction(2));
                break;
            case 2:
                EventBus.getInstance().post(new ConversionFunction(1));
                break;
            case 3:
                EventBus.getInstance().post(new ConversionFunction(4));
                break;
            case 4:
                EventBus.getInstance().post(new ConversionFunction(5));
                break;
        }
    }

    /**
     * Maps the code straight to an event code. It has the same mappings as handleFunctionClick,
     * plus transfer→3, voiceCall→6 and videoCall→7. Unknown codes post nothing.
     */
    public final void handleFunctionSend(int position) {
        EmojiFunction emojiFunction = this.functions.get(position);
        String functionCode = emojiFunction.mFunction;
        switch (functionCode) {
            case "camera":
                EventBus.getInstance().post(new ConversionFunction(0));
                break;
            case "location":
                EventBus.getInstance().post(new ConversionFunction(2));
                break;
            case "image":
                EventBus.getInstance().post(new ConversionFunction(1));
                break;
            case "transfer":
                EventBus.getInstance().post(new ConversionFunction(3));
                break;
            case "redpackt":
                EventBus.getInstance().post(new ConversionFunction(4));
                break;
            case "file":
                EventBus.getInstance().post(new ConversionFunction(5));
                break;
            case "voiceCall":
                EventBus.getInstance().post(new ConversionFunction(6));
                break;
            case "videoCall":
                EventBus.getInstance().post(new ConversionFunction(7));
                break;
        }
    }

    @Override
    public void initEvents() {

    }

    @Override
    public boolean needAutoHide() {
        return false;
    }
}
