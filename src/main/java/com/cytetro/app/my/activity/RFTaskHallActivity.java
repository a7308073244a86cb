/*
 * Task hall screen with today's ad progress and two tabs. initView creates both tab fragments and
 * the watch-ad button. initData subscribes showHallInfo. onResume reloads the hall info each time
 * the screen comes back. showHallInfo writes the progress and pushes texts into both fragments, so
 * it relies on initView having created them.
 */
package com.cytetro.app.my.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cytetro.app.ads.AdUtils;
import com.cytetro.app.entity.RFTaskPackageHomeEntity;

import common.app.mvvm.base.BaseActivity;

import app.home.ads.SimpleCallback;
import app.module.main.mine.viewmodel.TaskViewModel;
import app.ui.binding.ActivityTaskHallBinding;
import app.ui.fragment.TaskExchangeFragment;
import app.ui.fragment.TaskPackageFragment;

import java.util.ArrayList;

/**
 * 任务大厅: today's ad task progress on top, and two tabs below, the bought task packages
 * (TaskPackageFragment) and the packages that can be exchanged (TaskExchangeFragment).
 */
public class RFTaskHallActivity extends BaseActivity<TaskViewModel> {

    public ActivityTaskHallBinding binding;
    /**
     * Kept as fields because showHallInfo writes to them directly.
     */
    public TaskPackageFragment packageFragment;
    public TaskExchangeFragment exchangeFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is set as content before super.onCreate, which runs initView and initData.
        binding = ActivityTaskHallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);
        initTopBar(binding.topView, binding.titleBar);

        packageFragment = new TaskPackageFragment();
        exchangeFragment = new TaskExchangeFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(packageFragment);
        fragments.add(exchangeFragment);
        // The titles are paired with the fragments by position: package first, exchange second.
        binding.tabLayout.setViewPager(binding.viewPager, new String[]{"我的任务包", "兑换任务包"}, this, fragments);

        // 看广告: each finished reward video counts towards today's task.
        binding.btnTaskSeeAd.setOnClickListener(v -> {
            // The loading view stays up until the ad callback's onFinish hides it.
            showLoading();
            new AdUtils(this).loadRewardVideo(this, new SimpleCallback() {
                @Override
                public void onComplete(String extra) {
                    // The extra value from the ad is ignored; an empty string is submitted.
                    getViewModel().submitAdvert("");
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }
            });
        });
    }

    @Override
    public void initData() {
        super.initData();
        getViewModel().observe(vm.hallInfo, this::showHallInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here updates the progress after returning from an ad or from another screen.
        refreshHallInfo();
    }

    /** Reloads the header; the tabs call it when they are pulled to refresh. */
    public void refreshHallInfo() {
        getViewModel().loadHallInfo();
    }

    public final void showHallInfo(RFTaskPackageHomeEntity info) {
        binding.tvTaskTitle.setText("今日任务");
        binding.tvTaskProgress.setText(info.finish_num + "/" + info.need_num);
        // Example: finish_num 3 and need_num 5 show "3/5" and "今日还需观看2个广告" with the button
        // enabled. At 5/5 the tip reads 已完成 and the button is disabled.
        binding.tvTaskTip.setText(info.finish_num >= info.need_num
                ? "今日任务已完成" : "今日还需观看" + (info.need_num - info.finish_num) + "个广告");
        binding.btnTaskSeeAd.setEnabled(info.finish_num < info.need_num);
        // The header texts are written only after the package fragment's header exists; if it does
        // not, they wait for the next load.
        if (packageFragment.headerBinding != null) {
            packageFragment.setHeaderTexts("今日可接单数量：" + info.today_num, "等待发货数量：" + info.wait_num, null);
        }
        // Only the third cost text is given (need_num); the other two are passed as null.
        exchangeFragment.setExchangeCost(null, null, String.valueOf(info.need_num));
    }
}
