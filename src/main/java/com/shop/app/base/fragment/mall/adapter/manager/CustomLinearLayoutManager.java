/*
 * A linear layout manager whose vertical scrolling can be switched off at runtime through
 * setVerticalScrollEnabled.
 */
package com.shop.app.base.fragment.mall.adapter.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    public boolean verticalScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setVerticalScrollEnabled(boolean verticalScrollEnabled) {
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so the flag can only block scrolling; enabling it cannot make
        // a horizontal manager scroll vertically.
        return verticalScrollEnabled && super.canScrollVertically();
    }
}
