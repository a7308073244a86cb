// Stand-in for SmartRefreshLayout 1.x ClassicsHeader: a text header; setPrimaryColors takes the
// background colour, then the text/accent colour.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A plain TextView with no text set, unlike ClassicsHeader, which shows an arrow, a progress icon
 * and text for the pull state.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {

    /** 0 until setPrimaryColors gives one. */
    private int accentColor;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public ClassicsHeader setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            accentColor = colors[1];
            setTextColor(accentColor);
        }
        return this;
    }

    public int getAccentColor() {
        return accentColor;
    }

    @Override
    public View getView() {
        return this;
    }
}
