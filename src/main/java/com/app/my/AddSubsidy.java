/*
 * Shows a fixed layout whose only behaviour is a title-bar back action that finishes the activity.
 * The layout comes from com.cytetro.app.R, while the title bar id comes from com.iBookStar.R.
 */
package com.app.my;

import android.os.Bundle;
import android.view.View;

import com.iBookStar.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

public class AddSubsidy extends BaseActivity implements View.OnClickListener
{
    public TitleBarView titleBar;

    @Override
    public void onClick(View v)
    {
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(com.cytetro.app.R.layout.activity_addsubsidy);
    }

    @Override
    public void findViews()
    {
        super.findViews();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
    }

    @Override
    public void initViews()
    {
        super.initViews();
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener()
        {
            @Override
            public void onRightClick()
            {

            }

            @Override
            public void onLeftClick()
            {
                finish();
            }
        });
    }
}
