/*
 * Shows the user's activity-value summary and three task lists (system, invite, exchange), each in
 * its own RecyclerView with its own header binding. initView builds the headers and adapters, and
 * initData registers callbacks that fill them from view-model data. onResume reloads on each
 * return, so counts refresh after a task screen closes. A child-view click in any row goes to
 * handleAction, which uses the task's type to open a screen, play a reward video, post an event or
 * open a web page.
 */
package com.cytetro.app.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cytetro.app.R;
import com.cytetro.app.ads.AdUtils;
import com.cytetro.app.community.fragment.RFCommunityActivity;
import com.cytetro.app.entity.RFActiveEntity;
import com.cytetro.app.entity.RFActiveHomeEntity;
import com.cytetro.app.my.adapter.RFActiveAdapter;
import com.shop.app.mall.CommodityDetails;

import common.app.mvvm.base.BaseActivity;
import common.app.my.Web;
import common.app.my.agreement.AgreementWeb;
import common.app.ui.view.TitleBarView;

import app.ui.binding.ActiveBinding;
import app.ui.binding.ActiveHeaderBinding;
import app.home.ads.SimpleCallback;
import module.feature.main.my.viewmodel.ActiveViewModel;

import app.core.EventBus;
import app.ui.area.IntBox;
import app.core.util.ApiPrefs;
import app.network.manager.HttpManager;
import statusbar.StatusBarUtils;

import java.util.ArrayList;

/*
 * @Description: 活跃值
 */
public class RFActiveActivity extends BaseActivity<ActiveViewModel> {

    public ActiveBinding binding;
    /**
     * Each header binding is inflated once and reattached to its list whenever that list receives
     * items.
     */
    public ActiveHeaderBinding sysTaskHeader;
    public ActiveHeaderBinding inviteHeader;
    public ActiveHeaderBinding exchangeHeader;

    public RFActiveAdapter sysTaskAdapter;
    public RFActiveAdapter inviteAdapter;
    public RFActiveAdapter exchangeAdapter;

    /**
     * Shared by the "shequ" and "product" branches of handleAction; the other branches build their
     * own intents inline.
     */
    public Intent intent;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is inflated and set as content before super.onCreate, so it exists by the
        // time the base class's onCreate runs.
        binding = ActiveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);

        //沉浸栏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(this);
            int statusHeight = StatusBarUtils.getStatusBarHeight(this);
            binding.topView.setPadding(0, statusHeight, 0, 0);
        }
        binding.titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                // The right title-bar button opens the explanation page, selected by the "active"
                // type extra.
                Intent intent=new Intent(RFActiveActivity.this, AgreementWeb.class);
                intent.putExtra("type","active");
                intent.putExtra("title","活跃值说明");
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // Three separate bindings are needed because a view can sit under only one parent, and
        // each list gets its own header. The first keeps the layout's default title background,
        // while the other two get their own drawables.
        sysTaskHeader = ActiveHeaderBinding.inflate(getLayoutInflater());
        inviteHeader = ActiveHeaderBinding.inflate(getLayoutInflater());
        exchangeHeader = ActiveHeaderBinding.inflate(getLayoutInflater());
        sysTaskHeader.title.setText("系统任务");
        Drawable inviteTitleBackground = ContextCompat.getDrawable(this, R.mipmap.rf_icon_active_bg_title2);
        inviteHeader.title.setText("推荐好友注册");
        inviteHeader.title.setBackground(inviteTitleBackground);
        Drawable exchangeTitleBackground = ContextCompat.getDrawable(this, R.mipmap.rf_icon_active_bg_title3);
        exchangeHeader.title.setText("兑换推广任务");
        exchangeHeader.title.setBackground(exchangeTitleBackground);
        //RecyclerView
        sysTaskAdapter = new RFActiveAdapter(new ArrayList<>(),1);
        // Each list gets its own adapter, built with a distinct number 1, 2 or 3 and an empty list
        // that initData's callbacks later fill.
        binding.list1.setAdapter(sysTaskAdapter);
        inviteAdapter = new RFActiveAdapter(new ArrayList<>(),2);
        binding.list2.setAdapter(inviteAdapter);
        exchangeAdapter = new RFActiveAdapter(new ArrayList<>(),3);
        binding.list3.setAdapter(exchangeAdapter);

        //adapter 按钮点击
        sysTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only child views registered by the adapter trigger this; the item's type picks the
            // action and its id is used by the product branch.
            RFActiveEntity item = (RFActiveEntity) adapter.getData().get(position);
            handleAction(item.type,item.id);
        });

        inviteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            RFActiveEntity item = (RFActiveEntity) adapter.getData().get(position);
            handleAction(item.type,item.id);
        });

        exchangeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            RFActiveEntity item = (RFActiveEntity) adapter.getData().get(position);
            handleAction(item.type,item.id);
        });

    }

    /**
     * 按任务的功能标识跳转
     */
    public final void  handleAction(String type,String id){
        // Types not matched by any case do nothing.
        switch (type) {
            case "news":
                startActivity(new Intent(RFActiveActivity.this, RFNewsActivity.class));
                break;
            case "advert":
                // 广告任务
                showLoading();
                // A loading indicator is shown before the reward video is loaded. When the
                // callback completes, submitAdvert is sent with an empty argument whatever error
                // string the callback receives.
                AdUtils adUtils =new AdUtils(RFActiveActivity.this);
                adUtils.loadRewardVideo(RFActiveActivity.this, new SimpleCallback() {
                    @Override
                    public void onComplete(String error) {
                        getViewModel().submitAdvert("");
                    }
                });
                break;
            case "shequ":
                // A flag is saved in ApiPrefs before the community list opens with cid "2", which
                // RFCommunityActivity titles as its non-"1" category.
                ApiPrefs.setShowTimeOfShequ(true);
                intent = new Intent(RFActiveActivity.this, RFCommunityActivity.class);
                intent.putExtra("cid", "2");
                startActivity(intent);
                break;
            case "product":
                intent = new Intent(RFActiveActivity.this, CommodityDetails.class);
                // The task's id is passed as the product id, with the boolean "shotime" extra set
                // to true.
                intent.putExtra("productId", id);
                intent.putExtra("shotime", true);
                startActivity(intent);
                break;
            case "gift":
                startActivity(new Intent(RFActiveActivity.this, RFTaskHallActivity.class));
                // The gift, activeuser and hot_advert branches close this screen after acting. The
                // news, advert, shequ and product branches leave it on the back stack, so onResume
                // reloads the data when the user returns.
                finish();
                break;
            case "activeuser":
                // The page address is HttpManager.rootUrl followed by a fixed path.
                Web.launch(RFActiveActivity.this,  HttpManager.rootUrl+"/wap/#/user/sharecard", "邀请好友", null);
                finish();
                break;
            case "hot_advert":
                // Posts an IntBox carrying 31 on the app-wide EventBus for another component to
                // handle, then closes.
                EventBus.getInstance().post(new IntBox(31));
                finish();
                break;
        }
    }

    /**
     * Concatenating with "" turns the int counters into text for setText. The task counters are
     * not in numeric order: today_task_3 fills the daily field, today_task_1 the invite field and
     * today_task_2 the promotion field.
     */
    private void  handleHomeData(RFActiveHomeEntity homeEntity){
        binding.allText.setText("" + homeEntity.total);
        binding.todayText.setText("" + homeEntity.today_num);

        binding.everyDayText.setText("" + homeEntity.today_task_3);
        binding.introFriendText.setText("" + homeEntity.today_task_1 );
        binding.promoteTaskText.setText("" + homeEntity.today_task_2 );
        binding.zhiyingshangText.setText("" + homeEntity.buy_product_num);

        String fireBi = homeEntity.every_feng_num + "";
        String feng = homeEntity.feng_num + "";
    }

    /**
     * 加载数据
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        super.initData();
        // initData only registers callbacks; the requests themselves come from onResume.
        getViewModel().register(vm.homeData, this::handleHomeData);
        getViewModel().register(vm.systemTasks, (list) -> {
            // A header is added only when the list has items. Removing all headers first stops
            // repeated loads, one per onResume, from stacking duplicate headers.
            if(list!=null&&list.size()>0) {
                sysTaskAdapter.removeAllHeaderView();
                sysTaskAdapter.addHeaderView(sysTaskHeader.getRoot());
            }
            // This runs for null and empty lists too, so an empty result clears that list's rows.
            sysTaskAdapter.setNewData(list);
        });
        getViewModel().register(vm.inviteTasks, (list) -> {
            if(list!=null&&list.size()>0) {
                inviteAdapter.removeAllHeaderView();
                inviteAdapter.addHeaderView(inviteHeader.getRoot());
            }
            inviteAdapter.setNewData(list);
        });
        getViewModel().register(vm.exchangeTasks, (list) -> {
            if(list!=null&&list.size()>0) {
                exchangeAdapter.removeAllHeaderView();
                exchangeAdapter.addHeaderView(exchangeHeader.getRoot());
            }
            exchangeAdapter.setNewData(list);
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and again on each return to this screen, so the summary and task
        // lists always come from a fresh load.
        getViewModel().loadData();
    }
}
