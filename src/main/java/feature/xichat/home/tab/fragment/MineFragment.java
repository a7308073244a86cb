/*
 * Shows the signed-in user's profile header and opens the linked screens. The view model's
 * userInfo feeds the header. Every emission fills the avatar, nickname, username and rank and ends
 * any pull-to-refresh. The profile is reloaded on each resume and on pull, so changes made on
 * other screens appear on return.
 */
package feature.xichat.home.tab.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.my.CustomerService;
import com.app.my.MyQR;
import com.app.my.personal_info.PersonalInfoActivity;
import com.cytetro.app.community.activity.RFShaibeiShifangActivity;

import common.app.ActivityRouter;

import app.base.ui.BaseFragment;
import app.core.util.ImageLoader;
import app.module.main.mine.viewmodel.MineViewModel;
import app.ui.binding.ChatRuleFragmentBinding;
import messager.app.im.ui.fragment.rules.RuleFragment;
import messager.app.im.ui.fragment.setting.ImSettingFragment;
import statusbar.StatusBarUtils;

/**
 * "我的" tab of the chat hub: the user's avatar, name, id and level, with entries for the QR card,
 * the profile, customer service, the platform rules, the chat settings and the share-feed
 * holdings. Pull to refresh reloads the profile.
 */
public class MineFragment extends BaseFragment<MineViewModel> {

    public ChatRuleFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView and initData read binding, so they rely on this having run first.
        binding = ChatRuleFragmentBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void initView(@Nullable View root) {
        super.initView(root);
        // On every API level except 22 (LOLLIPOP_MR1), the top view is padded by the status-bar
        // height so content starts below it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            binding.topView.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        }
        // The refresh spinner is stopped by the userInfo observer, not here.
        binding.refreshView.setOnRefreshListener(refreshLayout -> getViewModel().loadUserInfo());

        binding.meClickQr.setOnClickListener(v -> startActivity(new Intent(context, MyQR.class)));
        // The row and the avatar both open the profile screen.
        binding.meClickRr.setOnClickListener(v -> startActivity(new Intent(context, PersonalInfoActivity.class)));
        binding.meAvatar.setOnClickListener(v -> startActivity(new Intent(context, PersonalInfoActivity.class)));
        binding.contactService.setOnClickListener(v -> startActivity(new Intent(context, CustomerService.class)));
        // Rules and settings are fragments, opened inside a host activity by class name.
        binding.platformRules.setOnClickListener(v -> ActivityRouter.startEmptyContentActivity(context, RuleFragment.class.getName()));
        binding.settings.setOnClickListener(v -> ActivityRouter.startEmptyContentActivity(context, ImSettingFragment.class.getName()));
        binding.shareBalance.setOnClickListener(v -> startActivity(new Intent(context, RFShaibeiShifangActivity.class)));
    }

    @Override
    public void initData() {
        super.initData();
        getViewModel().observeData(viewModel.userInfo, userInfo -> {
            // Called on every emission, including the loads from onResume when no refresh is
            // running.
            binding.refreshView.finishRefresh();
            ImageLoader.loadImage(context, userInfo.getLogo(), binding.meAvatar);
            binding.tvMeUsername.setText(userInfo.getNickname());
            // The username goes into the id field.
            binding.tvMeUserId.setText(userInfo.getUsername());
            binding.tvLevel.setText(userInfo.getRank_name());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume so edits made on the profile screen show when the user comes
        // back.
        getViewModel().loadUserInfo();
    }
}
