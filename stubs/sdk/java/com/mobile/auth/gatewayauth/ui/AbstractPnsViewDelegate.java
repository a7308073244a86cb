// Stand-in for the Aliyun one-tap number login SDK: callback for a custom login-page layout
// (never shown by the stand-in, so onViewCreated is never called).
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    private View rootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
