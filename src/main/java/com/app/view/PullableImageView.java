/*
 * An ImageView that implements PoiPaging by always reporting both a next and a previous page, so
 * any pull direction is allowed.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.map.poi.PoiPaging;

public class PullableImageView extends ImageView implements PoiPaging {

    public PullableImageView(Context context) {
        super(context);
    }

    @Override
    public boolean hasNextPage() {
        // This is constant and does not depend on content or scroll state.
        return true;
    }

    @Override
    public boolean hasPreviousPage() {
        return true;
    }

    public PullableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
