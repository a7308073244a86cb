// Stand-in for SmartRefreshLayout 1.x RefreshHeader: a view that shows the pull-to-refresh state.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
