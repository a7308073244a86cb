/*
 * Merchant home screen that shows either the store's application state or, once the store is
 * approved, its dashboard. initView binds the views and registers the activity as the ApiClient
 * listener. initData wires the clicks and the MerchantInfoViewModel observers, then requests the
 * entry info and the user info. Each entry-info update goes through showApproveState, which picks
 * the rejected, pending, not-applied or approved layout. The approved path requests store settings
 * and the operation report, whose arrival fills the figures and the tool grid. Screens started
 * with request code 1 refresh the data when they return RESULT_OK, and an entry-fee order comes
 * back through onMessage to open payment.
 */
package com.shop.app.merchants.merchants.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.BusinessColumnBeans;
import com.shop.app.merchants.merchants.beans.EnterInfoBean;
import com.shop.app.merchants.merchants.beans.OperationReportBean;
import com.shop.app.merchants.merchants.beans.QuickOrderEntity;
import com.shop.app.merchants.merchants.beans.StoreSettingsBean;
import com.shop.app.merchants.merchants.ui.ApplicationStoreActivity;
import com.shop.app.merchants.merchants.ui.CommodityManagementActivity;
import com.shop.app.merchants.merchants.ui.CommoditySpecification;
import com.shop.app.merchants.merchants.ui.LoanWallet;
import com.shop.app.merchants.merchants.ui.MerchantOrder;
import com.shop.app.merchants.merchants.ui.OperationReport;
import com.shop.app.merchants.merchants.ui.RequestOffLineStoreActivity;
import com.shop.app.merchants.merchants.ui.Retreat;
import com.shop.app.merchants.merchants.ui.StoreSettings;
import com.shop.app.merchants.merchants.ui.logisticscost.LogisticsCost;
import com.shop.app.merchants.merchants.ui.releases.Releases;

import common.app.ActivityRouter;
import common.app.im.pojo.UserInfo;
import common.app.mvvm.base.BaseActivity;
import common.app.my.view.CircularImage;
import common.app.ui.view.TitleBarView;

import app.merchants.api.ApiUrls;
import app.merchants.adapter.BusinessColumnAdapter;
import app.merchant.enterinfo.MerchantInfoViewModel;

import app.core.AppState;
import app.core.permission.callback.PermissionCallback;
import app.core.popup.AlertDialogHelper;
import app.core.util.ImageLoader;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//商户入口
public class BusinessActivity extends BaseActivity<MerchantInfoViewModel> implements MessageListener{

    /**
     * Shared by every launch in this class; each handler assigns a fresh Intent here right before
     * starting it, so no launch depends on a previous value.
     */
    public Intent intent;
    public LinearLayout topViewLayout;
    public LinearLayout topViewNoLayout;
    public View chooseOnlineView;
    public View offlineView;
    public View onlineView;
    public RelativeLayout yesLayout;
    public RelativeLayout noLayout;
    public ImageView tipsImage;
    public TextView tipsText;
    public TextView stateText;
    public Button approveAgainButton;
    public Button approveButton;
    public View noView;

    public GridView contentGrid;
    public List<BusinessColumnBeans> columns;
    public BusinessColumnAdapter columnAdapter;
    public CircularImage headLogoView;
    public TextView nameText;
    public TextView orderCountText;
    public TextView visitTodayText;
    public TextView turnoverText;
    public LinearLayout publishLayout;

    /**
     * Real-name approval state taken from the user-info observer. It stays -1 until that update
     * arrives, so the withdrawal tile shows the -1 suggestion dialog until then.
     */
    public int approveUser = -1;
    public TitleBarView titleBar;
    /**
     * Sends the entry-fee order request; its responses reach onMessage because initView registers
     * this activity as a listener.
     */
    public ApiClient requestHelper;

    public String[] permissions = new String[] { Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);

        // Without this registration, the order created by createEnterOrder would never open the
        // payment screen in onMessage.
        requestHelper = new ApiClient(this);
        requestHelper.addListener(this);

        if (getIntent()!=null && getIntent().hasExtra("canLive"))
        {
            getIntent().getIntExtra("canLive", 0);
        }

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        topViewLayout = (LinearLayout) findViewById(R.id.top_view);
        chooseOnlineView = findViewById(R.id.choose_online);
        offlineView = findViewById(R.id.xianxia_lin);
        onlineView=findViewById(R.id.xianshang_lin);
        topViewNoLayout = (LinearLayout) findViewById(R.id.top_view_no);
        // Except on API 22, the status bar is made transparent and both top containers are padded
        // by its height, so their content starts below the bar instead of under it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(this);
            topViewLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            topViewNoLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }


        yesLayout = (RelativeLayout) findViewById(R.id.yes);
        noLayout = (RelativeLayout) findViewById(R.id.no);
        noView = findViewById(R.id.no_view);
        tipsImage = (ImageView) findViewById(R.id.img_tips);
        stateText = (TextView) findViewById(R.id.state);
        approveAgainButton = (Button) findViewById(R.id.approve_again);
        approveButton = (Button) findViewById(R.id.approve);
        tipsText = (TextView)findViewById(R.id.tips);

        contentGrid = (GridView)findViewById(R.id.content_view);
        publishLayout = (LinearLayout) findViewById(R.id.fabu);
        headLogoView = (CircularImage) findViewById(R.id.img_head_logo);
        nameText = (TextView) findViewById(R.id.nameTextView);
        orderCountText = (TextView) findViewById(R.id.dingdanTextView);
        visitTodayText = (TextView) findViewById(R.id.fangkeTextView);
        turnoverText = (TextView) findViewById(R.id.chengjiaoeTextView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All startActivityForResult calls in this class use request code 1, including the online
        // and offline application forms and payment. Any of them returning RESULT_OK reloads the
        // entry info.
        if (resultCode == RESULT_OK && requestCode == 1) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // enterInfo is null until the first entry-info observer update, so an early resume returns
        // here instead of dereferencing it.
        if(enterInfo==null){
            return;
        }
        // Only an approved store (approve_supply "1") reloads the operation report, so the
        // dashboard figures are refreshed each time the screen comes back to the front.
        if ("1".equals(enterInfo.getApprove_supply().trim())) {
            loadEnterStatus();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_business;
    }

    @Override
    public void initData() {
        super.initData();
        // The right image opens the receipt-code screen through the router. It is hidden here and
        // shown only by the approved branch of showApproveState.
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                intent = ActivityRouter.getIntent(BusinessActivity.this,"com.shop.app.mall.ReceiptCodeActivity");
                startActivity(intent);
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        titleBar.setRightImgVisable(false);

        // The online and offline entries both pass the fee flags from the last entry-info update.
        // Boolean.valueOf gives true only for "true" (ignoring case), so "false" or null both send
        // false.
        onlineView.setOnClickListener(view->{
            intent = new Intent(this,ApplicationStoreActivity.class);
            intent.putExtra("is_enter_pay",Boolean.valueOf(isEnterPay));
            intent.putExtra("enter_pay_number",enterPayNumber);
            startActivityForResult(intent, 1);
        });

        offlineView.setOnClickListener(view->{
            intent =new Intent(this, RequestOffLineStoreActivity.class);
            intent.putExtra("is_enter_pay",Boolean.valueOf(isEnterPay));
            intent.putExtra("enter_pay_number",enterPayNumber);
            startActivityForResult(intent, 1);
        });

        // With a fee required and status 0 (pending), this button pays instead of applying. For
        // example, isEnterPay "true" with approveStatus 0 calls createEnterOrder, while
        // approveStatus -1 opens the application form.
        approveButton.setOnClickListener(view->{
            if("true".equals(isEnterPay) &&  approveStatus == 0){
                createEnterOrder();
            }else {
                intent = new Intent(this,ApplicationStoreActivity.class);
                intent.putExtra("is_enter_pay",Boolean.valueOf(isEnterPay));
                intent.putExtra("enter_pay_number",enterPayNumber);
                startActivityForResult(intent, 1);
            }
        });
        // When online is true, re-applying after a rejection shows the online/offline chooser in
        // place of the rejection panel instead of launching a form directly.
        approveAgainButton.setOnClickListener(view->{
            if (online){
                chooseOnlineView.setVisibility(View.VISIBLE);
                noView.setVisibility(View.GONE);
            }else {
                intent = new Intent(this,ApplicationStoreActivity.class);
                intent.putExtra("is_enter_pay",Boolean.valueOf(isEnterPay));
                intent.putExtra("enter_pay_number",enterPayNumber);
                startActivityForResult(intent, 1);
            }

        });
        publishLayout.setOnClickListener(view->{
            openReleases();
        });
        // The detail and plain entry-info LiveData both store the bean and redraw through
        // showApproveState, so whichever update arrives last decides the layout.
        getPresenter().observeData(getPresenter().enterInfoDetail, new Observer<EnterInfoBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(@Nullable EnterInfoBean bean) {
                enterInfo = bean;
                showApproveState(enterInfo);
            }
        });

        getPresenter().observeData(getPresenter().userInfo, new Observer<UserInfo>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(@Nullable UserInfo bean) {
                approveUser = bean.getApprove_user();
            }
        });
        getPresenter().observeData(getPresenter().storeSettings, new Observer<StoreSettingsBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(@Nullable StoreSettingsBean bean) {
                TextUtils.isEmpty(bean.getBackgroud());
                // Fills the round head image with the store logo from the store-settings response.
                ImageLoader.loadImage(BusinessActivity.this,bean.getLogo(),headLogoView);
            }
        });

        getPresenter().observeData(getPresenter().operationReport, new Observer<OperationReportBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(@Nullable OperationReportBean bean) {
                // The store name comes from the enterInfo field, not from the report. Both paths
                // that call loadEnterStatus run after enterInfo has been set.
                showMerchantInfo(enterInfo, bean);
            }
        });

        getPresenter().observeData(getPresenter().enterInfo, new Observer<EnterInfoBean>() {
            @Override
            public void onChanged(@Nullable EnterInfoBean bean) {
                enterInfo = bean;
                showApproveState(enterInfo);
            }

        });

        // The first load: the entry info decides the layout, and the user info supplies
        // approveUser for the withdrawal tile.
        refreshData();
        loadStoreSettings();

    }

    public final void openReleases() {
        intent = new Intent(this, Releases.class);
        startActivity(intent);
    }

    public final void createEnterOrder() {
        // The 3 passed as the last argument is the same code that onMessage checks before treating
        // a response as the created order.
        String args = requestHelper.buildDefaultArgs();
        requestHelper.postJson(ApiUrls.BASE_URL + "user/register/CreateEnterOrder", args, true, 3);
    }

    /**
     * Builds the ten tiles of the grid. The grid position indexes this list, so the order of these
     * adds is the order on screen and in the click switch, and each first argument must match a
     * case label there.
     */
    public final void initColumns() {
        columns = new ArrayList<>();
        columns.add(new BusinessColumnBeans("shangpinguanli",
                getString(R.string.app_string_291),
                R.mipmap.shangpinguanli, "0"));
        columns.add(new BusinessColumnBeans("dingdanguanli",
                getString(R.string.app_string_292),
                R.mipmap.dingdanguanli, "0"));
        columns.add(new BusinessColumnBeans("wuliufei",
                getString(R.string.app_string_293),
                R.mipmap.wuliufei, "0"));

        columns.add(new BusinessColumnBeans("shangjiashezhi",
                getString(R.string.app_string_294),
                R.mipmap.shangjiashezhi, "0"));
        columns.add(new BusinessColumnBeans("yunyingbaobiao",
                getString(R.string.app_string_295),
                R.mipmap.yunyingbaobiao, "0"));
        columns.add(new BusinessColumnBeans("shangpinguige",
                getString(R.string.app_string_296),
                R.mipmap.quhuopingzheng, "0"));

        columns.add(new BusinessColumnBeans("huokuanqianbao",
                getString(R.string.app_string_297),
                R.mipmap.daiquanqianbao, "0"));
        columns.add(new BusinessColumnBeans("huokuantixian",
                getString(R.string.app_string_298),
                R.mipmap.daikuantixian, "0"));
        columns.add(new BusinessColumnBeans("tuikuantuihuo",
                getString(R.string.app_string_299),
                R.mipmap.tuikuan, "0"));

        columns.add(new BusinessColumnBeans("dianpuzhuye",
                getString(R.string.app_string_storehome),
                R.mipmap.dianpu1, ""));
    }

    /**
     * Despite its name, this asks the view model for store settings, keyed by the signed-in
     * account's inner id; the TreeMap keeps the parameters sorted by key. The result drives the
     * head logo.
     */
    public final void loadUserInfo() {
        Map<String, String> params = new TreeMap<>();
        params.put("uid", AppState.getInstance().getAccount().getInnerAccount());
        getPresenter().loadStoreSettings(params);
    }

    /**
     * The detail request is always sent; the plain entry-info request is added only in online
     * mode. Both feed showApproveState.
     */
    public final void refreshData() {

        getPresenter().loadEnterInfoDetail();
        if (online) {
            getPresenter().loadEnterInfo();
        }
    }

    /**
     * The report arrives in the operationReport observer, which calls showMerchantInfo.
     */
    public final void loadEnterStatus() {
        getPresenter().loadOperationReport();
    }

    /**
     * Despite its name, this requests the user info, whose observer sets approveUser.
     */
    public final void loadStoreSettings(){
        getPresenter().loadUserInfo();
    }

    /**
     * Kept as strings and compared with "true". Both are overwritten on every showApproveState
     * call and then forwarded to the application and payment screens.
     */
    public String isEnterPay = "false";//审核需要支付货币
    public String enterPayNumber = "0";//审核需要支付货币数量

    /**
     * Chooses between showing the online/offline chooser and the single "no store" panel in the
     * -1, -2 and rejection-retry paths.
     */
    public boolean online = false;// true为线上 ,false为线下

    /**
     * The latest bean from either entry-info observer; null until the first update.
     */
    public EnterInfoBean enterInfo;

    /**
     * -2 means no approval update has arrived yet; showApproveState takes each real code.
     */
    public int approveStatus = -2;

    //审核状态，0为申请中，1为申请通过，-1为未申请，2为申请被拒绝
    @SuppressLint("SetTextI18n")
    public final void showApproveState(EnterInfoBean enterInfo) {
        // The fee flags are copied before the switch, so case 0 and the click handlers see the
        // values from this update.
        isEnterPay = enterInfo.getIs_enter_pay();
        enterPayNumber = enterInfo.getEnter_pay_number();
        // approve_supply must be an integer string; Integer.parseInt throws NumberFormatException
        // for anything else, after trimming spaces.
        int approve = Integer.parseInt(enterInfo.getApprove_supply().trim());
        // -2 marks "not yet set", so the first update always takes effect. After that every
        // update other than -2 moves it on. Example: a first update of "0" sets 0, and a later
        // "1" (approved or paid) sets 1.
        if (approveStatus == -2 || approve != -2) {
            approveStatus = approve;
        }
        // Codes other than 2, 1, 0, -1 and -2 match no case and leave every view as it was.
        switch (approveStatus) {
            // Rejected: shows the failure panel with the server's comment as the reason and offers
            // only the re-apply button.
            case 2:
                noLayout.setVisibility(View.VISIBLE);
                yesLayout.setVisibility(View.GONE);
                noView.setVisibility(View.VISIBLE);
                chooseOnlineView.setVisibility(View.GONE);
                tipsText.setText(getString(R.string.shenhe_shibai));
                stateText.setText(getString(R.string.reason) + "：" + enterInfo.getComment());
                tipsImage.setImageResource(R.drawable.img_shenheshibai);
                approveAgainButton.setVisibility(View.VISIBLE);
                approveButton.setVisibility(View.GONE);
                break;
            // Approved: shows the dashboard and the title-bar right image. If disabled is "1", the
            // "no" panel is shown again and no data is loaded; otherwise store settings and the
            // operation report are requested, and the report fills the dashboard.
            case 1:
                titleBar.setRightImgVisable(true);
                noLayout.setVisibility(View.GONE);
                yesLayout.setVisibility(View.VISIBLE);
                if ("1".equals(enterInfo.getDisabled())) {
                    noLayout.setVisibility(View.VISIBLE);
                    yesLayout.setVisibility(View.GONE);
                } else {
                    loadUserInfo();
                    loadEnterStatus();
                }
                break;
            // Pending: hides both buttons. The pay button returns, labelled for payment, only when
            // a fee is required; its click then creates the fee order because approveStatus is 0.
            case 0:
                noLayout.setVisibility(View.VISIBLE);
                noView.setVisibility(View.VISIBLE);
                chooseOnlineView.setVisibility(View.GONE);
                yesLayout.setVisibility(View.GONE);
                tipsText.setText(getString(R.string.shenqingshenhe));
                stateText.setText(getString(R.string.shenhe_hint));
                tipsImage.setImageResource(R.drawable.img_shenhezhong);
                approveAgainButton.setVisibility(View.GONE);
                approveButton.setVisibility(View.GONE);
                if ("true".equals(isEnterPay)) {
                    approveButton.setVisibility(View.VISIBLE);
                    approveButton.setText("去缴费");
                }
                break;
            // Not applied: shows either the online/offline chooser or the single panel, depending
            // on online, with the apply button visible and re-apply hidden.
            case -1:
                noLayout.setVisibility(View.VISIBLE);
                if (online) {
                    chooseOnlineView.setVisibility(View.VISIBLE);
                } else {
                    noView.setVisibility(View.VISIBLE);
                }

                yesLayout.setVisibility(View.GONE);
                approveAgainButton.setVisibility(View.GONE);
                approveButton.setVisibility(View.VISIBLE);
                tipsText.setText(getString(R.string.noopenbuss));
                stateText.setText(getString(R.string.shenbiandezhushou));
                tipsImage.setImageResource(R.drawable.icon_dianpu_nodata);
                break;
            // Reached only when approveStatus is still -2, that is when every update so far has
            // been -2. It draws the same screen as -1, with the views set in a different order.
            case -2:
                noLayout.setVisibility(View.VISIBLE);
                if (online) {
                    chooseOnlineView.setVisibility(View.VISIBLE);
                } else {
                    noView.setVisibility(View.VISIBLE);
                }
                yesLayout.setVisibility(View.GONE);
                tipsText.setText(getString(R.string.noopenbuss));
                stateText.setText(getString(R.string.shenbiandezhushou));
                approveAgainButton.setVisibility(View.GONE);
                approveButton.setVisibility(View.VISIBLE);
                tipsImage.setImageResource(R.drawable.icon_dianpu_nodata);
                break;
        }
    }


    @SuppressLint("SetTextI18n")
    public final void showMerchantInfo(EnterInfoBean enterInfo, OperationReportBean operationReport) {
        nameText.setText(enterInfo.getNickname());
        // Concatenating with "" turns each report value into its text form for setText, whatever
        // its type.
        orderCountText.setText("" + operationReport.getOrder_today());
        visitTodayText.setText("" + operationReport.getBrowse_supply_today());
        turnoverText.setText("" + operationReport.getIncome_today());

        initColumns();

        columnAdapter = new BusinessColumnAdapter(this, columns);
        contentGrid.setAdapter(columnAdapter);
        contentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the tile id string, not on the position, so reordering initColumns
                // does not change where a tile leads.
                switch (columns.get(position).getId()) {
                    case "shangpinguanli"://商品管理
                        intent = new Intent(BusinessActivity.this, CommodityManagementActivity.class);
                        startActivity(intent);
                        break;
                    case "dingdanguanli"://订单管理
                        intent = new Intent(BusinessActivity.this, MerchantOrder.class);
                        startActivity(intent);
                        break;

                    case "wuliufei"://运费模板
                        intent = new Intent(BusinessActivity.this, LogisticsCost.class);
                        startActivity(intent);
                        break;
                    case "shangjiashezhi"://商家设置
                        intent = new Intent(BusinessActivity.this, StoreSettings.class);
                        startActivity(intent);
                        break;
                    case "yunyingbaobiao"://运营报表
                        intent = new Intent(BusinessActivity.this, OperationReport.class);
                        // The report screen gets the logo and name from the current enterInfo
                        // rather than loading them again.
                        intent.putExtra("img", enterInfo.getLogo());
                        intent.putExtra("name", enterInfo.getNickname());
                        startActivity(intent);
                        break;
                    case "shangpinguige"://商品规格
                        intent = new Intent(BusinessActivity.this, CommoditySpecification.class);
                        startActivity(intent);
                        break;
                    case "huokuanqianbao"://货款钱包
                        intent = new Intent(BusinessActivity.this, LoanWallet.class);
                        startActivity(intent);
                        break;
                    case "huokuantixian"://货款提现
                        // Withdrawal needs approveUser 1; any other value, including the default
                        // -1, opens the suggestion dialog for that value instead.
                        if (approveUser == 1) {
                            intent = ActivityRouter.getIntent(BusinessActivity.this, "com.app.my.Withdrawals");
                            intent.putExtra("wallet_type", "s_money");
                            startActivity(intent);
                        } else {
                            showApproveSuggestDialog(approveUser);
                        }
                        break;
                    case "tuikuantuihuo"://退款退货
                        intent = new Intent(BusinessActivity.this, Retreat.class);
                        startActivity(intent);
                        break;
                    case "zhiboguanli"://直播管理
                        intent = ActivityRouter.getIntent(BusinessActivity.this, "com.live.app.ui.activity.LiveRoomManagerActivity");
                        startActivity(intent);
                        break;
                    case "kaiqizhibo"://开启直播
                        requestPermissions(permissions, new PermissionCallback() {

                            @Override
                            public void onGranted() {
                                intent = ActivityRouter.getIntent(BusinessActivity.this, "com.live.app.ui.activity.txlive.camerapush.CameraPusherActivity");
                                startActivity(intent);
                            }

                            @Override
                            public void onDenied(List<String> deniedList) {
                            }
                        });
                        break;
                    case "dianpuzhuye": //进入店铺首页
                        intent = ActivityRouter.getIntent(BusinessActivity.this, "com.shop.app.mall.StoreDetails");
                        // The signed-in account's inner id is used as the shop id for the
                        // storefront page.
                        intent.putExtra("shopId", AppState.getInstance().getAccount().getInnerAccount());
                        startActivity(intent);

                        break;
                }
            }
        });
    }

    /**
     * Picks the dialog message by approveUser: -1 (none) and 2 (rejected) also get a confirm label
     * that leads to real-name authentication, while 0 (in progress) shows only the message. Any
     * other value leaves the message null.
     */
    public final void showApproveSuggestDialog(int approve_user) {
        String text = null;
        String yesButton = null;
        switch (approve_user) {
            case -1:
                text = getString(R.string.user_approve_suggest_no_all);
                yesButton = getString(R.string.user_approve_suggest_yes);
                break;
            case 0:
                text = getString(R.string.user_approve_suggest_ing_all);
                break;
            case 2:
                text = getString(R.string.user_approve_suggest_obj_all);
                yesButton = getString(R.string.user_approve_suggest_yes);
                break;
        }

        // The confirm label is replaced only when a case set one; for 0 the dialog keeps its
        // default label.
        AlertDialogHelper helper = new AlertDialogHelper(this, text);
        if (!TextUtils.isEmpty(yesButton)) {
            helper.setYesText(yesButton);
        }
        helper.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                // Only the -1 and 2 cases open authentication on confirm; for 0 the confirm button
                // just closes the dialog.
                if (approve_user == -1 || approve_user == 2) {
                    //跳转实名认证
                    intent = ActivityRouter.getIntent(BusinessActivity.this, "com.app.my.authentication.AuthenticationMVVM");
                    startActivity(intent);
                }
                helper.dismiss();
            }

            @Override
            public void onNo() {
                helper.dismiss();
            }
        });
        helper.show();
    }

    @Override
    public void onMessage(int code, String response) {
        // A null response is ignored for every code, so nothing below runs on an empty reply.
        if (response == null) {
            return;
        }
        if (code == 3 && response != null) {
            // Code 3 is the entry-fee order from createEnterOrder; its JSON is parsed with the
            // client's Gson to get the order id and table name for payment.
            QuickOrderEntity entity = requestHelper.getGson().fromJson(response, new TypeToken<QuickOrderEntity>() {
            }.getType());
            //去缴费
            intent = ActivityRouter.getIntent(this, "common.app.mall.PaymentOptions");
            intent.putExtra("id",entity.getOrder_id());
            intent.putExtra("orderType",entity.getTable_name());
            intent.putExtra("fromPage", "ordersPage");
            intent.putExtra("money", "money");
            // Started with request code 1, so a payment that returns RESULT_OK reloads the entry
            // info through onActivityResult and redraws the approval state.
            startActivityForResult(intent, 1);
        }
    }
}
