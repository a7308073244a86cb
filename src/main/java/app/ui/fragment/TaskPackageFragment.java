/*
 * Shows a paged list of task packages below a header view, with pull-to-refresh at the top and
 * load-more at the bottom. The isRefresh flag records which kind of request is in flight.
 * onRefresh and onResume set it to true and call loadTaskPackages, while onLoadMore sets it to
 * false and calls loadMoreTaskPackages. onTasksLoaded observes the view model's packages and reads
 * the flag to decide whether to replace the list or append a page.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.cytetro.app.R;
import com.cytetro.app.entity.RFTaskPackageEntity;
import com.cytetro.app.my.activity.RFTaskHallActivity;
import com.cytetro.app.my.adapter.RFTaskPackageAdapter2;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.shared.databinding.FragmentTaskPackageBinding;
import app.shared.databinding.ItemTaskPackageHeaderBinding;
import app.module.main.mine.viewmodel.TaskViewModel;
import app.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务包
 */
public class TaskPackageFragment extends BaseFragment<TaskViewModel> implements OnRefreshListener, OnLoadMoreListener {

    public FragmentTaskPackageBinding binding;
    /**
     * Inflated in onCreateView without a parent so it can be added to the adapter as a header.
     * setHeaderTexts uses it, so that method only works after onCreateView.
     */
    public ItemTaskPackageHeaderBinding headerBinding;

    public boolean isRefresh = true;

    // 任务包列表适配器
    public RFTaskPackageAdapter2 adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTaskPackageBinding.inflate(inflater, container, false);
        headerBinding = ItemTaskPackageHeaderBinding.inflate(getLayoutInflater());
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void initView(@Nullable View root) {
        super.initView(root);

        //刷新控件
        ClassicsHeader mClassicsHeader = new ClassicsHeader(context);
        mClassicsHeader.setPrimaryColors(getResources().getColor(R.color.transparent), getResources().getColor(R.color.default_theme_color));
        binding.refreshLayout.setRefreshHeader(mClassicsHeader);
        binding.refreshLayout.setOnRefreshListener(this);

        adapter = new RFTaskPackageAdapter2(new ArrayList<>());
        // Keeps the header visible when the list is empty and the no-data view is shown.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.addHeaderView(headerBinding.getRoot());
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.has_no_data, binding.recyclerView, false));
        // Starts loading the next page once the list is scrolled to within three items of its end.
        adapter.getLoadMoreModule().setPreLoadNumber(3);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Writes the title and subtitle into the header views.
     */
    public void setHeaderTexts(String title, String subtitle, String extra) {
        headerBinding.tvTitle.setText(title);
        headerBinding.tvSubtitle.setText(subtitle);
    }

    @Override
    public void initData() {
        super.initData();

        //任务列表
        getViewModel().observeData(viewModel.packages, this::onTasksLoaded);
    }

    /**
     * On a refresh, the data replaces the list and the refresh animation stops. On a load-more,
     * null marks the load as failed so the list can offer a retry, an empty list marks the end,
     * and a non-empty list marks the page complete and is appended. For example, a load-more
     * returning 10 items adds them below the current ones and leaves further loading enabled.
     */
    public final void onTasksLoaded(List<RFTaskPackageEntity> data) {
        if (isRefresh) {
            adapter.setNewData(data);
            binding.refreshLayout.finishRefresh();
        } else {
            if (data == null) {
                adapter.getLoadMoreModule().loadMoreFail();
            } else {
                if (data.size() > 0) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                adapter.addData(data);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        isRefresh = true;
        getViewModel().loadTaskPackages();

        FragmentActivity activity = getActivity();
        // When the host is RFTaskHallActivity, its hall summary is refreshed as well.
        if (activity instanceof RFTaskHallActivity) {
            ((RFTaskHallActivity) activity).refreshHallInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isRefresh = true;
        getViewModel().loadTaskPackages();
    }

    @Override
    public void onLoadMore() {
        // Cleared before the request so the next emission is appended instead of replacing the
        // list; a resume or refresh sets it back to true.
        isRefresh = false;
        getViewModel().loadMoreTaskPackages();
    }
}
