package feature.xichat.home.tab.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.my.dynamic.MyDynamic;

import app.base.ui.BaseFragment;
import app.base.ui.BaseViewModel;
import app.ui.binding.LifeCircleFragmentBinding;
import statusbar.StatusBarUtils;

/**
 * "发现" tab of the chat hub. 生活圈 opens the friend-circle feed; 本地圈 and 扫一扫 are not
 * available in this build and say so ("开发中"), as the community page does for its unfinished
 * tiles.
 */
public class FindFragment extends BaseFragment<BaseViewModel> {

    public LifeCircleFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LifeCircleFragmentBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void initView(@Nullable View root) {
        super.initView(root);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            binding.topView.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        }
        binding.titleBar.setLeftBtnVisable(false);
        binding.lifeCircle.setOnClickListener(v -> startActivity(new Intent(context, MyDynamic.class)));
        binding.nativeCircle.setOnClickListener(v -> showToast("开发中"));
        binding.scanButton.setOnClickListener(v -> showToast("开发中"));
    }
}
