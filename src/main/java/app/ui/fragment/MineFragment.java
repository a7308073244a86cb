/*
 * Shows the signed-in user's profile page: avatar, nickname, account numbers, certification state,
 * member level, three balance figures and an advert image, plus a set of entries that open other
 * screens. onCreateView inflates the binding that every other method reads; initView then sizes
 * the advert, wires the click handlers and installs the pull-to-refresh header; initData
 * subscribes to the view model's userInfo and moneyInfo streams. onResume and a pull-to-refresh
 * both call loadUserInfo and loadAssets, and the results come back through those two observers,
 * which fill the views and end the refresh animation.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.app.my.About;
import com.app.my.CustomerService;
import com.app.my.personal_info.PersonalInfoActivity;
import com.app.my.setting.MySettingActivity;
import com.app.my.wallet.walletdetail.WalletDetailActivity;
import com.cytetro.app.R;
import com.cytetro.app.my.activity.RFActiveActivity;
import com.cytetro.app.my.activity.RFMyTeamActivity;
import com.cytetro.app.my.activity.RFTaskHallActivity;
import com.cytetro.app.my.activity.RFTransferActivity;
import com.cytetro.app.my.activity.RFWalletInfoActivity;
import com.cytetro.app.xichat.activity.RFXiChatActivity;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import common.app.ActivityRouter;
import common.app.my.Web;

import app.shared.databinding.FragmentMineBinding;
import app.module.main.mine.viewmodel.MineViewModel;
import app.base.ui.BaseFragment;
import app.ui.widget2.FragmentSwitcherPagerAdapter;
import app.core.util.DensityUtil;
import app.core.util.ImageLoader;
import app.network.manager.HttpManager;
import statusbar.StatusBarUtils;

/**
 * 我的页面
 */
public class MineFragment extends BaseFragment<MineViewModel> implements OnRefreshListener, FragmentSwitcherPagerAdapter.CachedFragment {
    /**
     * Set in onCreateView and read by every other method, so initView, initData and the click
     * handlers can only work after the view has been created.
     */
    public FragmentMineBinding binding;
    /**
     * Shared by the collection and orders click handlers, which each overwrite it with a newly
     * routed intent just before starting it.
     */
    public Intent intent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMineBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void initView(@Nullable View root) {
        super.initView(root);

        // On every API level except 22, the top layout is padded down by the status bar height so
        // its content starts below the status bar; on API 22 no padding is added.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            binding.topLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        }

        setupAvatarSize();

        bindClickListeners();

        //刷新控件
        ClassicsHeader mClassicsHeader = new ClassicsHeader(context);
        mClassicsHeader.setPrimaryColors(getResources().getColor(R.color.transparent), getResources().getColor(com.kc.openset.R.color.white));
        binding.refreshLayout.setRefreshHeader(mClassicsHeader);
        // The fragment itself is the refresh listener, so a pull on the list calls onRefresh
        // below.
        binding.refreshLayout.setOnRefreshListener(this);

    }

    /**
     * Sizes the advert image ivAdvert, not the avatar. Its width is the screen width minus 32dp,
     * and its height is that width divided by 3.22 and truncated. For example, a 1080px screen at
     * density 3 gives 1080 - 96 = 984px wide and (int)(984 / 3.22) = 305px tall. The casts need
     * the fragment's context to be an Activity and the image to sit inside a LinearLayout.
     */
    public final void setupAvatarSize() {
        ImageView iv_user_indexAtvert = binding.ivAdvert;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_user_indexAtvert.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(((Activity) context).getWindowManager()) - DensityUtil.dip2px(context, 32.0F);
        layoutParams.height = (int) (layoutParams.width / 3.22);
        iv_user_indexAtvert.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        super.initData();

        // Each userInfo emission first stops the refresh animation, so a pull-to-refresh ends as
        // soon as profile data arrives, whether or not the asset request has finished.
        getViewModel().observeData(viewModel.userInfo, userInfo -> {
            binding.refreshLayout.finishRefresh();

            String mImagePath = userInfo.getLogo();
            ImageLoader.loadImage(context, mImagePath, binding.ivAvatar);
            binding.tvNickname.setText(userInfo.getNickname());
            // The username is shown with a fixed prefix, and the copy handler in
            // bindClickListeners strips that prefix off again.
            binding.tvUsername.setText("共建号:" + userInfo.getUsername());
            binding.tvMobile.setText("登录号:" + userInfo.getMobile());
            // Only approve_user == 1 counts as certified: it shows the certified icon and hides
            // the certify button. Any other value shows the uncertified icon and the button, which
            // opens the authentication screen.
            if (userInfo.getApprove_user() == 1) {
                binding.ivCertification.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.rf_icon_me_certification));
                binding.btnCertify.setVisibility(View.GONE);
            } else {
                binding.ivCertification.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.rf_icon_me_no_certification));
                binding.btnCertify.setVisibility(View.VISIBLE);
            }
            //会员等级 1-普通用户 10~50 对应 VIP1~VIP5
            showMemberLevel(userInfo.getRank());
        });

        //资金信息
        getViewModel().observeData(viewModel.moneyInfo, moneyInfo -> {
            // Each show_money entry is matched by its field name to one of three text views.
            // Entries with other names are ignored, and if a name repeats, the last entry wins. A
            // null or empty list leaves the three figures as they were.
            if (moneyInfo != null && null != moneyInfo.show_money && moneyInfo.show_money.size() > 0) {
                for (int i = 0; i < moneyInfo.show_money.size(); i++) {
                    if ("fuxi".equals(moneyInfo.show_money.get(i).field)) {
                        binding.tvFuxi.setText(moneyInfo.show_money.get(i).num);
                    } else if ("money".equals(moneyInfo.show_money.get(i).field)) {
                        binding.tvMoney.setText(moneyInfo.show_money.get(i).num);
                    } else if ("share_look".equals(moneyInfo.show_money.get(i).field)) {
                        binding.tvShareLook.setText(moneyInfo.show_money.get(i).num);
                    }
                }
            }
            //会员广告
            ImageLoader.loadImage(context, moneyInfo.user_index_atvert, binding.ivAdvert);
        });
    }

    /**
     * Reloads both profile and assets. The refresh header is closed by the userInfo observer, not
     * here.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        //加载用户资料
        getViewModel().loadUserInfo();
        //加载用户资产
        getViewModel().loadAssets();
    }

    /**
     * Refetches on every resume, so both profile and assets are loaded again each time the user
     * comes back from a screen opened from this page.
     */
    @Override
    public void onResume() {
        super.onResume();
        //加载用户资料
        getViewModel().loadUserInfo();
        //加载用户资产
        getViewModel().loadAssets();
    }

    // 绑定点击监听
    public final void bindClickListeners() {
        // 修改用户资料
        binding.ivAvatar.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalInfoActivity.class);
            startActivity(intent);
        });
        // 修改用户资料
        binding.tvNickname.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalInfoActivity.class);
            startActivity(intent);
        });

        // 未认证，认证
        binding.btnCertify.setOnClickListener(v -> {
            // Opens the authentication screen by class name through ActivityRouter instead of by a
            // class reference.
            ActivityRouter.startActivity(context, "com.app.my.authentication.AuthenticationMVVM");
        });

        // 复制共建号
        binding.tvUsername.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies only the username: the prefix added in initData is removed before the text
            // goes to the clipboard. For example, a label reading 共建号:abc123 copies abc123.
            ClipData mClipData = ClipData.newPlainText("Label", binding.tvUsername.getText().toString().replace("共建号:", ""));
            cmb.setPrimaryClip(mClipData);
            showToast("复制成功");
        });

        // fuxi 钱包信息
        binding.tvFuxi.setOnClickListener(v -> {
            // The number and its surrounding layout open the same screen, so the whole tile can be
            // tapped. The active-value and money tiles below are paired the same way.
            startActivity(new Intent(context, RFWalletInfoActivity.class));
        });
        binding.fuxiLayout.setOnClickListener(v -> {
            startActivity(new Intent(context, RFWalletInfoActivity.class));
        });

        // 活跃值
        binding.tvShareLook.setOnClickListener(v -> {
            startActivity(new Intent(context, RFActiveActivity.class));
        });
        binding.shareLookLayout.setOnClickListener(v -> {
            startActivity(new Intent(context, RFActiveActivity.class));
        });

        // 积分
        binding.tvMoney.setOnClickListener(v -> {
            Intent walletIntent = new Intent(context, WalletDetailActivity.class);
            // Opens the money wallet with its title and an empty type. The layout click below
            // repeats the same three extras, so a change must be made in both places.
            walletIntent.putExtra("wallet_type", "money");
            walletIntent.putExtra("wallet_title", "积分");
            walletIntent.putExtra("type", "");
            startActivity(walletIntent);
        });
        binding.moneyLayout.setOnClickListener(v -> {
            Intent walletIntent = new Intent(context, WalletDetailActivity.class);
            walletIntent.putExtra("wallet_type", "money");
            walletIntent.putExtra("wallet_title", "积分");
            walletIntent.putExtra("type", "");
            startActivity(walletIntent);
        });

        // 任务大厅
        binding.taskHallEntry.setOnClickListener(v -> {
            startActivity(new Intent(context, RFTaskHallActivity.class));
        });

        // 转账
        binding.transferEntry.setOnClickListener(v -> {
            startActivity(new Intent(context, RFTransferActivity.class));
        });

        // 我的团队
        binding.myTeamEntry.setOnClickListener(v -> {
            startActivity(new Intent(context, RFMyTeamActivity.class));
        });

        // 名片
        binding.inviteEntry.setOnClickListener(v -> {
            // The URL is built from HttpManager.rootUrl plus a hash route and opened through
            // Web.openWeb with a page title. The help entry works the same way.
            String url = HttpManager.rootUrl + "/wap/#/user/sharecard";
            Web.openWeb(context, url, "邀请好友", null);
        });

        // 收藏
        binding.collectionEntry.setOnClickListener(v -> {
            // Collection and orders are located by class name. The collection screen gets
            // openOffline=false and the orders screen gets pd=0 before each is started.
            intent = ActivityRouter.getIntent(context, "com.shop.app.my.Collection");

            intent.putExtra("openOffline", false);
            startActivity(intent);
        });

        // 订单
        binding.ordersEntry.setOnClickListener(v -> {
            intent = ActivityRouter.getIntent(context, "com.shop.app.my.Orders");
            intent.putExtra("pd", 0);
            startActivity(intent);
        });

        // 历史
        binding.historyEntry.setOnClickListener(v -> {
            ActivityRouter.startActivity(context, "com.shop.app.my.history.History");
        });

        // 客服
        binding.customerServiceEntry.setOnClickListener(v -> {
            startActivity(new Intent(context, CustomerService.class));
        });

        //帮助
        binding.helpEntry.setOnClickListener(v -> {
            String url = HttpManager.rootUrl + "/wap/#/help";
            Web.openWeb(context, url, "帮助", null);
        });

        // 关于我们
        binding.aboutEntry.setOnClickListener(v -> {
            startActivity(new Intent(context, About.class));
        });

        // 设置
        binding.settingEntry.setOnClickListener(v -> {
            startActivity(new Intent(context, MySettingActivity.class));
        });

        // 聊天室
        binding.chatEntry.setOnClickListener(v -> {
            startActivity(new Intent(context, RFXiChatActivity.class));
        });
    }

    /**
     * rank comes straight from userInfo.getRank(). The member-level background is set first as the
     * default. Rank 1 swaps in the normal background and clears the text, while 10, 20, 30, 40 and
     * 50 keep the default background and show VIP1 to VIP5; for example, 30 shows VIP3. Any other
     * rank keeps the default background and leaves the earlier text in place.
     */
    @SuppressLint("SetTextI18n")
    public final void showMemberLevel(int rank) {
        Drawable vipLevelDrawableBg = ContextCompat.getDrawable(context, R.mipmap.rf_icon_me_member_level);
        binding.tvMemberLevel.setBackground(vipLevelDrawableBg);
        switch (rank) {
            case 1:
                Drawable normalDrawableBg = ContextCompat.getDrawable(context, R.mipmap.rf_icon_me_member_normal);
                binding.tvMemberLevel.setText("");
                binding.tvMemberLevel.setBackground(normalDrawableBg);
                break;
            case 10:
                binding.tvMemberLevel.setText("VIP1");
                break;
            case 20:
                binding.tvMemberLevel.setText("VIP2");
                break;
            case 30:
                binding.tvMemberLevel.setText("VIP3");
                break;
            case 40:
                binding.tvMemberLevel.setText("VIP4");
                break;
            case 50:
                binding.tvMemberLevel.setText("VIP5");
                break;
        }
    }
}
