/*
 * A TextView that implements PoiPaging by always reporting both a next and a previous page, so any
 * pull direction is allowed.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.map.poi.PoiPaging;

public class PullableTextView extends TextView implements PoiPaging {

    public PullableTextView(Context context) {
        super(context);
    }

    @Override
    public boolean hasNextPage() {
        // This always returns true, whatever the text or scroll position.
        return true;
    }

    @Override
    public boolean hasPreviousPage() {
        return true;
    }

    public PullableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
