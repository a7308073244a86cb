/*
 * Shows five totals from the view model's shaibei data: held total, released, unreleased,
 * destroyed overall and destroyed today. The views are bound through @BindView fields. initData
 * wires the back button to finish, registers an observer that copies the five values into their
 * text views, and only then asks the view model to load.
 */
package com.cytetro.app.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.cytetro.app.R;
import com.cytetro.app.entity.ShaibeiShifang;

import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.viewmodel.ShaibeiViewModel;

public class RFShaibeiShifangActivity extends BaseActivity<ShaibeiViewModel> {
    /**
     * Fields are package-private so that the binding class in this package can assign and clear
     * them.
     */
    @BindView(R.id.title_bar)
    TitleBarView titleBarView;

    @BindView(R.id.allNum)
    TextView allNum;
    @BindView(R.id.yishifangNum)
    TextView yishifangNum;
    @BindView(R.id.weishifangNum)
    TextView weishifangNum;
    @BindView(R.id.allDestroyNum)
    TextView allDestroyNum;
    @BindView(R.id.todayDestroyNum)
    TextView todayDestroyNum;
    @BindView(R.id.dataView)
    LinearLayout dataView;

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // Each emission overwrites all five counts at once.
        getViewModel().observeData(getViewModel().shaibei, new Observer<ShaibeiShifang>() {
            @Override
            public void onChanged(@Nullable ShaibeiShifang shifang) {
                allNum.setText(shifang.fuxi_hold_total);
                yishifangNum.setText(shifang.release_num);
                weishifangNum.setText(shifang.unrelease_num);
                allDestroyNum.setText(shifang.dest_total);
                todayDestroyNum.setText(shifang.today_dest_num);
            }
        });

        // Loading starts after the observer is registered, so its result arrives through onChanged
        // above.
        getViewModel().loadShaibei();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Layout whose ids the bound fields refer to.
        return R.layout.activity_shai_peishifang;
    }
}
