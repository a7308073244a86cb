/*
 * Shows the browsing-history screen: a top bar, a list, and a bottom panel that is added as a
 * separate window over the activity rather than placed in the fragment's layout. initViews builds
 * the panel and its window parameters, wires the top bar, and asks the presenter to load data. The
 * top bar's right text adds the panel to the WindowManager or removes it. The state field records
 * whether the panel is attached, and onDestroyView removes the panel if it is still showing.
 */
package com.app.base.fragment.me.history;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.app.R;

import common.app.base.view.TopBackBar;

import app.shop.presenter.CollectView;
import app.shop.presenter.CollectPresenter;
import app.shop.presenter.CollectPresenterImpl;

import app.core.ui.base.BaseFragment;

//浏览记录
public class HistoryFragment extends BaseFragment<CollectView> implements CollectPresenter {
    @BindView(R.id.history_topbar)
    public TopBackBar mHistoryTopbar;
    @BindView(R.id.history_ls)
    public ListView mHistoryLs;
    /**
     * Inflated with no parent in initViews and shown only through windowManager.
     */
    public View bottomView;
    public CollectView presenter;
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowLayoutParams;

    public HistoryFragment() {
    }

    public int getState() {
        return state;
    }

    /**
     * Holds 1 while the bottom panel is detached and -2 while it is attached.
     */
    public int state = 1;

    public final void toggleBottomView() {
        // Bitwise NOT switches between the two values. On the first tap ~1 = -2, so the panel is
        // added. On the second tap ~(-2) = 1, so it is removed.
        state = ~getState();
        // The new state decides the action. State changes only here, next to the add or remove, so
        // it matches whether the panel is attached.
        if (state == 1) {
            windowManager.removeView(bottomView);
        } else {
            windowManager.addView(bottomView, windowLayoutParams);
        }

    }

    /**
     * Stores the object that initViews calls loadData on, so it must be set before initViews
     * reaches that call.
     */
    @Override
    public void setPresenter(CollectView presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void initViews() {
        // The constructed object is not stored here; presenter is assigned only through
        // setPresenter.
        new CollectPresenterImpl(this);
        this.bottomView = LayoutInflater.from(mActivity).inflate(R.layout.history_buttom_item, null);
        // Full width and content height, as an application window that does not take key focus and
        // may extend past the screen limits.
        windowLayoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888
        );
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        mHistoryTopbar.setTitle(R.string.me_history, R.color.white);
        mHistoryTopbar.setLeftClickListener(v -> mActivity.finish());
        // The delete text shows the bottom panel on one tap and hides it on the next.
        mHistoryTopbar.setRightTextClick(R.string.history_delete, v -> {
                    toggleBottomView();

                });
        presenter.loadData();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Binding comes before the superclass call, so the annotated view fields are already
        // assigned when that call runs.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A state of -2 means the panel is still attached, so toggling removes it before the
        // fragment's views go away.
        if (getState() == -2) {
            toggleBottomView();

        }


    }
}
