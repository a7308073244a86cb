/*
 * Shows a news feed page: the binding is set before super.onCreate, and initView adds the top bar
 * and starts the feed with AdUtils.initNews.
 */
package com.cytetro.app.my.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cytetro.app.ads.AdUtils;

import common.app.mvvm.base.BaseActivity;

import app.base.ui.BaseViewModel;
import app.ui.binding.ActivityNewsBinding;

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
        initTopBar(binding.topView, binding.titleBar);
        // A fresh AdUtils is made here and not kept; both optional arguments are passed as null.
        new AdUtils(this).initNews(this, null, null);
    }
}
