/*
 * Home screen fragment that shows an advert carousel and a grid of entry buttons. onCreateView
 * inflates the view binding, and initView sets the status-bar padding, pull-to-refresh and button
 * navigation. initData asks HomeAdvertViewModel for adverts and registers showBanners as the
 * handler for its advert data. Pulling to refresh asks the view model again, and showBanners ends
 * the refresh indicator when data arrives. Each resume reloads customer service data while the
 * user is logged in.
 */
package app.home.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.lg4e.ui.fragment.login.LoginFragment;
import com.cytetro.app.community.activity.RFShaibeiShifangActivity;
import com.cytetro.app.community.fragment.RFCommunityActivity;
import com.cytetro.app.xichat.activity.RFXiChatActivity;
import com.shop.app.mall.GongGaoListActivity;
import com.shop.app.mall.bean.BaseAdverEntity;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.view.bannervew.RoundImageCycleView;
import common.app.my.Web;

import app.ui.binding.CommunityTwoFragmentBinding;
import app.viewmodel.HomeAdvertViewModel;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import statusbar.StatusBarUtils;
import app.core.ui.ToastUtil;
import app.base.ui.BaseFragment;
import app.core.util.AdvertClickHandler;
import app.core.util.DensityUtil;
import app.core.util.ImageLoader;
import app.network.manager.HttpManager;

import java.util.List;

public class HomeFragment extends BaseFragment<HomeAdvertViewModel> implements OnRefreshListener {

    /**
     * Checked in showBanners before refreshView.finishRefresh() is called; onRefresh sets it back to true.
     */
    public boolean firstLoad = true;

    public CommunityTwoFragmentBinding binding;

    /**
     * finishRefresh runs before the empty check, so the refresh indicator stops even when the
     * response carries no adverts and the carousel is left as it was.
     */
    public final void showBanners(BaseAdverEntity bannerEntity) {
        if (firstLoad) {
            binding.refreshView.finishRefresh();
        }
        List<AdvertEntity> bannerEntities = bannerEntity.mobile_shequ_index;
        if (bannerEntities == null || bannerEntities.size() == 0)
            return;

        binding.viewPager.setData(bannerEntity.mobile_shequ_index, new RoundImageCycleView.BannerListener() {
            @Override
            public void onItemClick(AdvertEntity item, int postion, View view) {
                AdvertClickHandler.handleClick(getActivity(), item);
            }

            @Override
            public void loadImage(String url, ImageView view) {
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                // From Lollipop (API 21) on, images load plainly; older versions use the rounded
                // loader, with a corner value of 10 dp passed through DensityUtil.dp2px.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ImageLoader.loadImage(getActivity(), url, view);
                } else {
                    ImageLoader.loadRoundedImage(getActivity(), url, view, DensityUtil.dp2px(getActivity(), 10.0F));
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getViewModel().refreshAdvert();
        // refreshAdvert is called just before this handler is registered, and onRefresh calls it
        // again later; showBanners is the handler that receives the advert data.
        getViewModel().observeData(viewModel.advert, this::showBanners);
    }

    @Override
    public void initView(@Nullable View rootView) {
        super.initView(rootView);

        // Top padding equal to the status bar height is added on every API level except 22
        // (Android 5.1).
        if (Build.VERSION.SDK_INT != 22) {
            binding.topView.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        }
        binding.refreshView.setOnRefreshListener(this);

        binding.shareValue.setOnClickListener(view -> {
            // Both community entries open the same activity and differ only in the cid extra: "1"
            // here and "2" for industry news.
            Intent intent = new Intent(context, RFCommunityActivity.class);
            intent.putExtra("cid", "1");
            startActivity(intent);
        });

        binding.industryNews.setOnClickListener(view -> {
            Intent intent = new Intent(context, RFCommunityActivity.class);
            intent.putExtra("cid", "2");
            startActivity(intent);
        });

        binding.shareFeed.setOnClickListener(view -> {
            startActivity(new Intent(context, RFShaibeiShifangActivity.class));
        });
        binding.changshaHudong.setOnClickListener(view -> {
            // The chat and invite entries check isLogined on each tap and send logged-out users to
            // the intent from LoginFragment instead.
            if (isLogined()) {
                startActivity(new Intent(context, RFXiChatActivity.class));
            } else {
                startActivity(LoginFragment.getIntent(context));
            }
        });
        binding.gameZone.setOnClickListener(view -> {
            ToastUtil.showLongToast("开发中...");
        });
        binding.brandValue.setOnClickListener(view -> {
            ToastUtil.showLongToast("开发中...");
        });
        binding.inviteFriends.setOnClickListener(view -> {
            if (isLogined()) {
                // The invite page URL is HttpManager.rootUrl followed by the route
                // /wap/#/user/sharecard, opened through Web.openUrl.
                Web.openUrl(context, HttpManager.rootUrl + "/wap/#/user/sharecard", "邀请好友", null);
            } else {
                startActivity(LoginFragment.getIntent(context));
            }
        });
        binding.announcement.setOnClickListener(v -> startActivity(new Intent(context, GongGaoListActivity.class)));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is assigned here, and initView and showBanners both dereference it, so they
        // depend on this having run first. attachToParent is false because the fragment framework
        // attaches the returned view itself.
        binding = CommunityTwoFragmentBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh resets firstLoad and requests the adverts again.
        firstLoad = true;
        getViewModel().refreshAdvert();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The login check repeats on every resume, so customer service data starts loading once
        // the user comes back logged in.
        if (isLogined()) {
            getViewModel().loadCustomerService();
        }
    }

}
