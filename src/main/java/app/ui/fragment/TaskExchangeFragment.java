/*
 * Lists task packages that can be exchanged, with pull-to-refresh and a no-data view. Tapping a
 * child view of an item opens a confirmation dialog whose text includes exchangeCost. Confirming
 * sends that item's type_gift to exchangeTask, and a successful result reloads the list and shows
 * a toast. The list is loaded through loadExchangeTasks on every resume and every refresh, and
 * each packages emission replaces the whole list.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.cytetro.app.R;
import com.cytetro.app.entity.RFTaskPackageEntity;
import com.cytetro.app.my.activity.RFTaskHallActivity;
import com.cytetro.app.my.adapter.RFTaskPackageAdapter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.shared.databinding.FragmentTaskPackageBinding;
import app.widget.dialog.ConfirmDialog;
import app.module.main.mine.viewmodel.TaskViewModel;
import app.core.ui.ToastUtil;
import app.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换任务包
 */
public class TaskExchangeFragment extends BaseFragment<TaskViewModel> implements OnRefreshListener {
    public FragmentTaskPackageBinding binding;

    /**
     * Checked by onPackagesLoaded. It starts true, and onRefresh and onResume both set it to true
     * before loading.
     */
    public boolean isRefresh = true;

    // 任务包列表适配器
    public RFTaskPackageAdapter adapter;

    /**
     * Read when the dialog text is built. If setExchangeCost has not been called yet, string
     * concatenation puts the text null into the message.
     */
    public String exchangeCost;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTaskPackageBinding.inflate(inflater, container, false);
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

        adapter = new RFTaskPackageAdapter(new ArrayList<>());

        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.has_no_data, binding.recyclerView, false));
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // The entity is read from the adapter's data at the tapped position and captured by
            // the callback, so confirming exchanges that same package.
            RFTaskPackageEntity taskPackageEntity = (RFTaskPackageEntity) baseQuickAdapter.getData().get(i);
            new ConfirmDialog.Builder(context)
                    .confirm("", "兑换任务后需在任务周期内观看" + exchangeCost + "个广告来完成签到，未签到者无法获得硒贝奖励", () -> {
                        // type_gift is turned into a string by concatenating it with an empty
                        // string.
                        getViewModel().exchangeTask(taskPackageEntity.type_gift + "");
                    }).show();
        });
    }

    /**
     * Stores the third argument, which the confirmation dialog shows as the number of adverts.
     */
    public void setExchangeCost(String exchangeOilNum, String exchangeTimeLimit, String exchangeCost) {
        this.exchangeCost = exchangeCost;
    }

    @Override
    public void initData() {
        super.initData();

        //任务列表
        getViewModel().observeData(viewModel.packages, this::onPackagesLoaded);

        //兑换结果
        getViewModel().observeData(viewModel.exchangeResult, isSuccess -> {
            // Only a true result reloads the list and shows the toast.
            if (isSuccess) {
                getViewModel().loadExchangeTasks();
                ToastUtil.showLongToast("兑换成功！");
            }
        });
    }

    public final void onPackagesLoaded(List<RFTaskPackageEntity> data) {
        if (isRefresh) {
            // Replaces all items, stops the refresh animation and marks load-more as ended for
            // this single list.
            adapter.setNewData(data);
            binding.refreshLayout.finishRefresh();
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        isRefresh = true;
        getViewModel().loadExchangeTasks();

        // When the host is RFTaskHallActivity, its hall summary is refreshed as well; the
        // instanceof check passes over any other host.
        FragmentActivity activity = getActivity();
        if (activity instanceof RFTaskHallActivity) {
            ((RFTaskHallActivity) activity).refreshHallInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isRefresh = true;
        // 发起网络请求，加载数据
        getViewModel().loadExchangeTasks();
    }
}
