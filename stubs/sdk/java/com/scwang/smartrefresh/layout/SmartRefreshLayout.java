// Stand-in for SmartRefreshLayout 1.x: built on androidx SwipeRefreshLayout, so pulling the
// content child down shows the spinner and calls the OnRefreshListener; finishRefresh hides it.
// A header declared as a child in XML, or set with setRefreshHeader, only lends its colours.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator defaultHeaderCreator;

    private RefreshHeader header;
    // SwipeRefreshLayout has its own nested OnRefreshListener, so this one is named in full.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
            else setRefreshing(false);
        });
        if (defaultHeaderCreator != null) setRefreshHeader(defaultHeaderCreator.createRefreshHeader(context, this));
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                // A header child is taken out of the layout and never drawn, unlike
                // SmartRefreshLayout, which lays the header out above the content and shows it
                // while the user pulls.
                removeViewAt(i);
                setRefreshHeader((RefreshHeader) child);
            }
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        this.header = header;
        if (header instanceof ClassicsHeader && ((ClassicsHeader) header).getAccentColor() != 0) {
            setColorSchemeColors(((ClassicsHeader) header).getAccentColor());
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        // Only the second colour id is used, and only for the spinner, unlike SmartRefreshLayout,
        // which gives the first colour to the header background and the second to its text.
        if (colorIds.length > 1) setColorSchemeColors(ContextCompat.getColor(getContext(), colorIds[1]));
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> setRefreshing(false), delayed);
        return this;
    }
}
