package com.cytetro.app.my.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cytetro.app.ads.AdUtils;

import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.base.ui.BaseViewModel;
import app.ui.binding.ActivityNewsBinding;
import statusbar.StatusBarUtils;

/**
 * 资讯 task of the activity page: hosts the ad SDK's news feed (set up through AdUtils.initNews).
 */
public class RFNewsActivity extends BaseActivity<BaseViewModel> {

    public ActivityNewsBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        binding = ActivityNewsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);
        //沉浸栏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(this);
            binding.topView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        binding.titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        new AdUtils(this).initNews(this, null, null);
    }
}
