/*
 * Screen that only inflates the activity_custom_view_show layout through the base activity's
 * layout hook.
 */
package com.app.base.activity;

import android.os.Bundle;

import com.cytetro.app.R;

import common.app.mvvm.base.BaseActivity;

public class CustomViewShowActivity extends BaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_custom_view_show;
    }
}
