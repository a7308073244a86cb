/*
 * Builds the user's "me" screen: a profile header, order-status badges, a flipping logistics strip
 * and a menu shown either as a vertical list or as a 4-column grid. initView binds the views,
 * creates both menu adapters over menuBeans, installs one from the stored "pattern" flag and then
 * fills the menu; initMenuItems and addMenuItem need an adapter already installed. On each resume,
 * if an account exists, three view-model loads start, and the observer registered in initData
 * routes each successful reply by its message tag to showUserInfo, showOrderCounts or
 * showLogisticsMarquee. Menu taps and header taps both end in navigation to activities, routed
 * screens or web pages under HttpManager.rootUrl.
 */
package com.app.base.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.my.CustomerService;
import com.app.my.MyPattern;
import com.app.my.SpreadFragment;
import com.app.my.beans.MeLogisticsBean;
import com.app.my.beans.MeMenuBean;
import com.app.my.checkquanma.CheckQuanMaActivity;
import com.app.my.dynamic.MyDynamic;
import com.app.my.personal_info.PersonalInfoActivity;
import com.app.my.quickpayrecord.QuikPayRecordActivity;
import com.app.my.setting.MySettingActivity;
import com.app.my.skill.MySkillActivity;
import com.app.my.skill.SkillCenterActivity;
import com.app.my.wallet.NewWalletActivity;
import com.google.gson.Gson;
import com.cytetro.app.R;
import com.shop.app.my.Logistics;

import common.app.ActivityRouter;
import common.app.base.view.RoundImageView;
import common.app.im.pojo.UserInfo;
import common.app.lg4e.entity.Account;
import common.app.my.Web;
import common.app.my.view.CircularImage;
import common.app.pojo.XsyConfigBean;

import app.shop.viewmodel.ShopViewModel;
import app.ui.util.SettingsStore;

import app.core.AppState;
import app.base.ui.BaseFragment;
import app.ui.widget2.FragmentSwitcherPagerAdapter;
import app.ui.area.IntBox;
import app.core.util.DensityUtil;
import app.core.util.ApiPrefs;
import app.core.util.ImageLoader;
import app.core.ui.ToastUtil;
import app.data.repository.RequestResult;
import app.network.manager.HttpManager;
import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple fragment subclass.
 */
public class NewMeFragment extends BaseFragment<ShopViewModel> implements FragmentSwitcherPagerAdapter.CachedFragment {
    /**
     * Passed unchanged as the "canLive" extra when the "merchants" menu item opens the business
     * screen; being static, it holds one value for every instance.
     */
    public static int canLive;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView, which clears the
     * bound view fields.
     */
    public Unbinder unbinder2;
    @BindView(R.id.signbtn)
    public ImageView signbtn;

    /**
     * Reused by most navigation branches; each branch that uses it builds a new intent first, so
     * it only holds the last intent started.
     */
    public Intent intent;
    @BindView(R.id.guanzhunumTextView)
    public TextView guanzhunumTextView;
    @BindView(R.id.bianhao)
    public TextView bianhao;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.img_head_logo)
    public CircularImage imgHeadLogo;
    @BindView(R.id.shouhou_count)
    public TextView mShouhouCount;
    @BindView(R.id.wait_pay_count)
    public TextView mWaitPayCount;
    @BindView(R.id.wait_send_count)
    public TextView mWaitSendCount;
    @BindView(R.id.wait_get_count)
    public TextView mWaitGetCount;
    @BindView(R.id.wait_rate_count)
    public TextView mWaitRateCount;
    @BindView(R.id.me_menu)
    public RecyclerView meMenu;
    /**
     * Read once in initData: 0 hides the sign button and any other value shows it; showUserInfo
     * later sets visibility from the server's sign flag instead.
     */
    public int signState = 0;
    @BindView(R.id.top_view)
    public ImageView topView;
    /**
     * Both adapters are handed menuBeans in initView, and setMenuLayout picks which one the
     * RecyclerView uses.
     */
    public MeMenuGridAdapter gridAdapter;
    public MeMenuListAdapter listAdapter;
    /**
     * Created in the constructor so it exists before initView hands it to the adapters;
     * initMenuItems clears and refills it, and addMenuItem appends to it.
     */
    public List<MeMenuBean> menuBeans;
    @BindView(R.id.soucangnumTextView)
    public TextView soucangnumTextView;
    @BindView(R.id.zujinumTextView)
    public TextView zujinumTextView;
    @BindView(R.id.marquee_view)
    public ViewFlipper marqueeView;
    @BindView(R.id.rankTextView)
    public TextView rankTextView;
    /**
     * Set from UserInfo.isZenmeLix in showUserInfo; while true, the "merchants" menu item shows a
     * not-supported toast instead of opening.
     */
    public boolean zenmeLix = false;
    /**
     * Sent as the "openOffline" extra to both collection screens; nothing in this class assigns
     * it, so it stays 0 unless set from outside.
     */
    public int openOffline;
    /**
     * Account snapshot from AppState, taken at construction and again in each onResume;
     * showUserInfo copies several server fields into it.
     */
    public Account account;

    public NewMeFragment() {
        menuBeans = new ArrayList<>();
        account = AppState.getInstance().getAccount();
    }

    /**
     * Rebuilds the menu from scratch: twelve fixed items, plus "mySkill" and "exchangeSkill" right
     * after "friendCircles" when the stored config has skill equal to 1, giving fourteen. Clearing
     * first means a second call does not duplicate entries, but it also drops any "agent" or
     * "checkquanma" item that showUserInfo added, until the next user-info reply. Example: with
     * skill 1 the grid layout shows 14 items in rows of 4, 4, 4 and 2.
     */
    public void initMenuItems() {
        menuBeans.clear();
        menuBeans.add(new MeMenuBean(R.mipmap.me_menu_tgurl, R.string.me_menu_tgurl, "tuiguang"));
        menuBeans.add(new MeMenuBean(R.mipmap.me_menu_share, R.string.spread_title, "share"));
        menuBeans.add(new MeMenuBean(R.mipmap.me_menu_fensiquan, R.string.app_string_19, "friendCircles"));
        // An empty config string skips the skill check; a config that parses to null is only
        // logged. In both cases the menu is built without the skill items.
        String xsyConfig = ApiPrefs.getXsyConfig();
        if (!TextUtils.isEmpty(xsyConfig)) {
            XsyConfigBean xsyConfigBean = new Gson().fromJson(xsyConfig, XsyConfigBean.class);
            if (xsyConfigBean != null) {
                if (xsyConfigBean.getSkill() == 1) {
                    menuBeans.add(new MeMenuBean(R.mipmap.me_menu_me_jineng, R.string.app_string_22, "mySkill"));
                    menuBeans.add(new MeMenuBean(R.mipmap.me_menu_jinengjiaohuan, R.string.app_string_23, "exchangeSkill"));
                }
            } else {
                Log.e("NewMeFragment", "xsy config is null");
            }
        }

        menuBeans.add(new MeMenuBean(R.mipmap.me_menu_businessjoin, R.string.app_string_1121, "merchants"));

        menuBeans.add(new MeMenuBean(R.mipmap.me_menu_baobiao, R.string.app_string_21, "baobiao"));
        menuBeans.add(new MeMenuBean(R.mipmap.me_menu_coupon, R.string.app_string_29, "coupon"));

        menuBeans.add(new MeMenuBean(R.mipmap.me_menu_zhanshimianban, R.string.app_string_26, "pattern"));

        menuBeans.add(new MeMenuBean(R.mipmap.me_menu_kefu, R.string.app_string_30, "service"));
        menuBeans.add(new MeMenuBean(R.mipmap.me_menu_help, R.string.app_string_31, "helps"));

        menuBeans.add(new MeMenuBean(R.mipmap.me_menu_zhongchou, R.string.app_string_28, "zhongchou_order"));
        menuBeans.add(new MeMenuBean(R.mipmap.me_menu_ruanwen, R.string.ruanwen, "ruanwen"));
        menuBeans.add(new MeMenuBean(R.mipmap.me_menu_pintuanorder, R.string.me_pingtuanorder, "pingtuanorder"));
        // Needs meMenu to have an adapter already, which initView ensures by calling setMenuLayout
        // before this method.
        meMenu.getAdapter().notifyDataSetChanged();
    }

    /**
     * 打开物流详情页
     */
    public final void openLogistics(String orderId, String productNum, String productImg) {
        // Starts the logistics screen with order id, product count and image; ImageLoader turns
        // the image path into a full URL before it goes into the intent.
        Intent intent = new Intent(getContext(), Logistics.class);
        intent.putExtra(Logistics.ORDER_ID_KEY, orderId);
        intent.putExtra(Logistics.PRODUCT_NUM_KEY, productNum);
        intent.putExtra(Logistics.PRODUCT_IMG_KEY, ImageLoader.getFullUrl(productImg));
        startActivity(intent);
    }

    /**
     * Shows or hides the sign button from signState, then observes the view model's result stream
     * for this fragment's lifecycle. Code 1 means success, and the message string tags the payload
     * type, so each tag casts the data to its own type before dispatch; any other code shows the
     * result's info text as a toast. A null payload on success is ignored, leaving the current
     * views unchanged.
     */
    @Override
    public void initData() {
        if (signState == 0) {
            signbtn.setVisibility(View.GONE);
        } else {
            signbtn.setVisibility(View.VISIBLE);
        }
        getViewModel().getLiveData().observe(this, new Observer<RequestResult>() {
            @Override
            public void onChanged(@Nullable RequestResult requestResult) {
                if (requestResult.code == 1) {
                    if (requestResult.message.equals("userinfo")) {
                        UserInfo data = (UserInfo) requestResult.data;
                        if (data != null) {
                            showUserInfo(data);
                        }
                    } else if (requestResult.message.equals("orderinfo")) {
                        List<Number> orderCount = (List<Number>) requestResult.data;
                        if (orderCount != null) {
                            showOrderCounts(orderCount);
                        }
                    } else if (requestResult.message.equals("logistics")) {
                        List<MeLogisticsBean> data = (List<MeLogisticsBean>) requestResult.data;
                        if (data != null) {
                            showLogisticsMarquee(data);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(requestResult.info);
                }
            }
        });
    }

    /**
     * Dispatches a menu item by its code string to an activity, a routed screen or a web page
     * built from HttpManager.rootUrl plus a path, titled with the item's string resource. Codes
     * not in the switch do nothing. Some handled codes, such as "wallet", "setting" or "live", are
     * not added by initMenuItems or showUserInfo, so they act only if an item with that code is
     * present in menuBeans.
     */
    public final void onMenuItemClick(final MeMenuBean bean) {
        switch (bean.getCode()) {
            case "agent"://代理商
                Web.openWebPage(context, HttpManager.rootUrl + "/wap/#/user/agent", getString(bean.getTitle()), null);
                break;
            case "wallet"://我的钱包
                intent = new Intent(context, NewWalletActivity.class);
                getActivity().startActivity(intent);
                break;
            case "shoppingCar"://购物车
                ActivityRouter.startEmptyContentActivity(context, "com.shop.app.mall.shoppingcart.ShoppingCartFragment");
                break;
            case "friendCircles"://粉丝圈
                intent = new Intent(context, MyDynamic.class);
                getActivity().startActivity(intent);
                break;
            case "merchants"://商家入住
                // Returns before any intent is built, so no screen opens while zenmeLix is set.
                if (zenmeLix) {
                    ToastUtil.showShortToast(getString(R.string.notsupport));
                    return;
                } else {
                    intent = ActivityRouter.getIntent(context, "com.shop.app.merchants.merchants.ui.home.BusinessActivity");
                    intent.putExtra("canLive", canLive);
                    startActivity(intent);
                }
                break;
            case "baobiao"://报表
                Web.openWebPage(context, HttpManager.rootUrl + "/wap/#/forms", getString(bean.getTitle()), null);
                break;
            case "offlineorder"://离线单子
                Web.openWebPage(context, HttpManager.rootUrl + "/wap/#/offline/takeout/order/list", getString(R.string.offline_order), null);
                break;
            case "mySkill"://我的技能
                intent = new Intent(context, MySkillActivity.class);
                getActivity().startActivity(intent);
                break;
            case "exchangeSkill"://技能交换
                intent = new Intent(context, SkillCenterActivity.class);
                getActivity().startActivity(intent);
                break;
            case "tuiguang"://推广粉丝
                startActivity(SpreadFragment.getIntent(context));
                break;
            case "share"://推广有礼
                Web.openWebPage(context, HttpManager.rootUrl + "/wap/#/contrive/index", getString(bean.getTitle()), null);
                break;
            case "ruanwen"://软文推广
                Web.openWebPage(context, HttpManager.rootUrl + "/wap/#/promotion", getString(bean.getTitle()), null);
                break;
            case "setting"://设置
                intent = new Intent(context, MySettingActivity.class);
                getActivity().startActivity(intent);
                break;
            // Request code 1 ties this launch to onActivityResult, which re-reads the "pattern"
            // flag and swaps the menu layout when the result is RESULT_OK.
            case "pattern"://展示模式
                intent = new Intent(context, MyPattern.class);
                startActivityForResult(intent, 1);
                break;
            case "rapid_pay":
                intent = new Intent(context, QuikPayRecordActivity.class);
                startActivity(intent);
                break;

            case "zhongchou_order":
                Web.openWebPage(context, HttpManager.rootUrl + "/wap/#/crowdfund/order/list", getString(bean.getTitle()), null);
                break;

            case "coupon":
                Web.openWebPage(context, HttpManager.rootUrl + "/wap/#/offline/coupons/", getString(bean.getTitle()), null);
                break;

            case "service":
                intent = new Intent(context, CustomerService.class);
                startActivity(intent);
                break;
            case "helps":
                Web.openWebPage(context, HttpManager.rootUrl + "/wap/#/help", getString(bean.getTitle()), null);
                break;
            case "live":
                ActivityRouter.startActivity(context, "com.newsc.newlivevideo.main.LiveVideoMainActivity");
                break;

            case "pingtuanorder":
                Web.openWebPage(context, HttpManager.rootUrl + "/wap/#/groupbuy/order", getString(bean.getTitle()), null);
                break;
            case "checkquanma":
                startActivity(new Intent(context, CheckQuanMaActivity.class));
                break;
            case "edu_small_video_manager":
                intent = ActivityRouter
                        .getIntent(context, "com.live.app.newlivevideo.main.LiveVideoMainActivity");
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Linear scan comparing codes; a null or empty code returns false at once, so such a code is
     * never reported as present.
     */
    public final boolean containsMenuCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        for (int i = 0; i < menuBeans.size(); i++) {
            if (code.equals(menuBeans.get(i).getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * true gives a vertical LinearLayoutManager with listAdapter; false gives a 4-column
     * GridLayoutManager with gridAdapter. Example: the twelve base items fill exactly 3 grid rows.
     */
    public final void setMenuLayout(boolean listLayout) {
        if (listLayout) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            meMenu.setLayoutManager(layoutManager);
            meMenu.setAdapter(listAdapter);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            meMenu.setLayoutManager(layoutManager);
            meMenu.setAdapter(gridAdapter);
        }
    }

    /**
     * 物流广播
     */
    public final void showLogisticsMarquee(List<MeLogisticsBean> data) {
        // An empty list leaves the flipper exactly as it was. New item views replace any
        // already in it.
        if (data.size() > 0) {
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.removeAllViews();

            // Builds one item view per bean, filled with order number, logistics text, formatted
            // time and product image.
            for (int i = 0; i < data.size(); i++) {
                View view = View.inflate(getActivity(), R.layout.item_dsh, null);
                TextView order_no = (TextView) view.findViewById(R.id.ordernotext);
                RoundImageView img = (RoundImageView) view.findViewById(R.id.img);
                TextView info = (TextView) view.findViewById(com.od.R.id.info);
                TextView time = (TextView) view.findViewById(com.od.R.id.time);
                order_no.setText(data.get(i).getOrder_no());
                info.setText(data.get(i).getLogistics_info());
                info.setSelected(true);
                // Concatenating with "" turns the time value into a String before it is passed to
                // formatTime.
                time.setText(DensityUtil.formatTime("" + data.get(i).getLogistics_time()));
                ImageLoader.loadImage(context, data.get(i).getProduct_image(), img);
                // A final copy of the bean is needed because the lambda cannot capture the
                // changing loop index; each view then opens its own order.
                final MeLogisticsBean bean = data.get(i);
                // The order id is turned into a string and the product count is passed empty.
                view.setOnClickListener(v ->
                        openLogistics(bean.getOrder_id() + "", "", bean.getProduct_image()));
                marqueeView.addView(view);
            }
            // Flipping runs only with two or more views: 3 beans cycle through 3 views, while a
            // single bean is shown still, with flipping stopped.
            if (data.size() > 1) {
                marqueeView.setAutoStart(true);
                marqueeView.startFlipping();

            } else {
                marqueeView.setAutoStart(false);
                marqueeView.stopFlipping();

            }

        }
    }

    /**
     * Reads badge counts by position: 0 to pay, 1 to ship, 2 to receive, 3 to review. An empty
     * list returns at once and leaves every badge as it was. A shorter list is padded with zeros
     * up to five entries, in the caller's own list, so missing positions hide their badge; for
     * example [3, 0] becomes [3, 0, 0, 0, 0], showing "3" on the pay badge and hiding the other
     * three. A count of zero or less hides its badge.
     */
    public final void showOrderCounts(List<Number> data) {
        if (data.size() < 1) {
            return;
        }
        for (int i = data.size(); i < 5; i++) {
            data.add(0);
        }
        // 待支付
        Number count = data.get(0);
        if (count.intValue() > 0) {
            mWaitPayCount.setVisibility(View.VISIBLE);
            mWaitPayCount.setText(count.intValue() + "");
        } else {
            mWaitPayCount.setVisibility(View.GONE);
        }

        // 待发货
        count = data.get(1);
        if (count.intValue() > 0) {
            mWaitSendCount.setVisibility(View.VISIBLE);
            mWaitSendCount.setText(count.intValue() + "");
        } else {
            mWaitSendCount.setVisibility(View.GONE);
        }
        // Starts at 0 and takes only position 2, so this badge shows exactly that one count.
        int waitGetOrderCount = 0;
        // 待收货
        Number receiveCount = data.get(2);
        waitGetOrderCount += receiveCount.intValue();
        if (waitGetOrderCount > 0) {
            mWaitGetCount.setVisibility(View.VISIBLE);
            mWaitGetCount.setText(waitGetOrderCount + "");
        } else {
            mWaitGetCount.setVisibility(View.GONE);
        }

        // 待评价
        count = data.get(3);
        if (count.intValue() > 0) {
            mWaitRateCount.setVisibility(View.VISIBLE);
            mWaitRateCount.setText(count.intValue() + "");
        } else {
            mWaitRateCount.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the server's user info and copies the question, shop, QR code,
     * quick-pay and email fields into the account object. An empty rank name hides the rank view,
     * and nothing in this class shows it again. The sign button is shown only when isSign is
     * exactly "0"; any other value, null included, hides it.
     */
    public final void showUserInfo(UserInfo data) {
        soucangnumTextView.setText(data.getFav_product_num());
        guanzhunumTextView.setText(data.getFav_supply_num());
        zujinumTextView.setText(data.getHistory_num());
        if (!TextUtils.isEmpty(data.getRank_name())) {
            rankTextView.setText(data.getRank_name());
        } else {
            rankTextView.setVisibility(View.GONE);
        }
        name.setText(data.getNickname());
        bianhao.setText("账号:" + data.getUsername());
        String logo = data.getLogo();
        ImageLoader.loadImage(context, logo, imgHeadLogo);
        account.setIs_set_question(data.getIs_set_question());
        account.setIs_shop(data.getIs_shop());
        account.setQrcode(data.getQrcode());
        account.setQuick_pay(data.getQuick_pay());
        account.setEmail(data.getEmail());

        if (!"0".equals(data.getIsSign())) {
            signbtn.setVisibility(View.GONE);
        } else {
            signbtn.setVisibility(View.VISIBLE);
        }
        // zenmeLix is only ever set to true here and never cleared, so one offline-shop
        // response blocks the "merchants" entry for the rest of this fragment's life.
        if (data.isZenmeLix()) {
            zenmeLix = true;
        }

        // Adds the agent item when agent_type is positive and the last menu item is not already
        // "agent"; addMenuItem's own code check also blocks a duplicate anywhere else in the list.
        // menuBeans.get(size - 1) needs a non-empty list, which initMenuItems provides with at
        // least twelve items.
        if (data.agent_type > 0 && !"agent".equals(menuBeans.get(menuBeans.size() - 1).getCode())) {
            addMenuItem(R.mipmap.me_menu_dailishang, R.string.app_me_item_agent, "agent");
        }
        // The same duplicate check in addMenuItem means repeated user-info replies add
        // "checkquanma" only once.
        if (data.isZenmeLix()) {
            addMenuItem(R.mipmap.me_menu_checkquanma, R.string.me_checkquanma, "checkquanma");
        }
    }


    /**
     * Binding comes first because every later step uses bound views. The top view gets
     * status-bar-height top padding on every API level except 22. Both adapters forward taps to
     * onMenuItemClick; setMenuLayout then installs one of them from the stored "pattern" flag
     * before initMenuItems fills the list, which needs an adapter in place.
     */
    @Override
    public void initView(@Nullable View view) {
        unbinder2 = ButterKnife.bind(this, view);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            topView.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        meMenu.setNestedScrollingEnabled(false);
        gridAdapter = new MeMenuGridAdapter(context);
        gridAdapter.setMenuList(menuBeans);
        gridAdapter.setOnItemClickListener(new MeMenuGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MeMenuBean data) {
                onMenuItemClick(data);
            }
        });
        listAdapter = new MeMenuListAdapter(context);
        listAdapter.setMenuList(menuBeans);
        listAdapter.setOnItemClickListener(new MeMenuListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MeMenuBean data) {
                onMenuItemClick(data);
            }
        });
        SettingsStore settingsStore = SettingsStore.getInstance(getActivity());
        setMenuLayout(settingsStore.readFlag("pattern"));
        initMenuItems();
    }

    /**
     * Only request code 1 with RESULT_OK, the return from the pattern screen, re-reads the flag
     * and swaps the layout; a cancelled pattern screen leaves the layout as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                setMenuLayout(SettingsStore.getInstance(getActivity()).readFlag("pattern"));
            }
        }
    }


    /**
     * Releases the ButterKnife bindings made in initView; unbinder2 is only set there, so this
     * relies on initView having run for this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder2.unbind();
    }

    /**
     * Handles taps in the header and order area. The five order buttons open the same routed
     * orders screen with "pd" set to 0 for all_order, 1 for daifukuan, 2 for daifahuo, 3 for
     * daishouhuo and 4 for daipingjia. The two collection entries differ only in that
     * shoucangLinearLayout1 adds "type" 1.
     */
    @OnClick({R.id.shouhou, R.id.daifukuan, R.id.daifahuo, R.id.daishouhuo, R.id.daipingjia, R.id.all_order,
            R.id.signbtn, R.id.user_setting, R.id.kuaisumaidan, R.id.shoucangLinearLayout, R.id.zujiLinearLayout, R.id.wallet,
            R.id.userinfo_lin, R.id.shoucangLinearLayout1, R.id.xianxiadingdan, R.id.gouwuche, 2131298990})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_setting:

                intent = new Intent(getActivity(), MySettingActivity.class);
                getActivity().startActivity(intent);

                break;

            case R.id.xianxiadingdan:
                Web.openWebPage(context, HttpManager.rootUrl + "/wap/#/offline/takeout/order/list", getString(R.string.offline_order), null);
                break;
            case R.id.wallet://我的钱
                intent = new Intent(context, NewWalletActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.shoucangLinearLayout1:
                intent = ActivityRouter.getIntent(context, "com.shop.app.my.Collection");
                intent.putExtra("type", 1);
                intent.putExtra("openOffline", openOffline);
                getActivity().startActivity(intent);
                break;
            case R.id.shoucangLinearLayout:
                intent = ActivityRouter.getIntent(context, "com.shop.app.my.Collection");
                intent.putExtra("openOffline", openOffline);

                getActivity().startActivity(intent);
                break;
            case R.id.zujiLinearLayout:
                ActivityRouter.startActivity(context, "com.shop.app.my.history.History");
                break;
            case R.id.userinfo_lin:
                intent = new Intent(context, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.daipingjia:
                intent = ActivityRouter.getIntent(context, "com.shop.app.my.Orders");
                intent.putExtra("pd", 4);
                getActivity().startActivity(intent);
                break;
            case R.id.daishouhuo:
                intent = ActivityRouter.getIntent(context, "com.shop.app.my.Orders");
                intent.putExtra("pd", 3);
                getActivity().startActivity(intent);
                break;
            case R.id.daifahuo:
                intent = ActivityRouter.getIntent(context, "com.shop.app.my.Orders");
                intent.putExtra("pd", 2);
                getActivity().startActivity(intent);
                break;
            case R.id.daifukuan:
                intent = ActivityRouter.getIntent(context, "com.shop.app.my.Orders");
                intent.putExtra("pd", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.all_order:
                intent = ActivityRouter.getIntent(context, "com.shop.app.my.Orders");
                intent.putExtra("pd", 0);
                getActivity().startActivity(intent);
                break;
            case R.id.signbtn:
                Web.openWebPage(context, HttpManager.rootUrl + "/wap/#/user/sign", getString(R.string.sign_title), null);
                break;
            case R.id.kuaisumaidan:
                intent = new Intent(context, QuikPayRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.shouhou://售后退款
                Web.openWebPage(context, HttpManager.rootUrl + "/wap/#/order/refund/list", getString(R.string.order_refund_shouhoutuikuan), null);
                break;
            case R.id.gouwuche:
                ActivityRouter.startEmptyContentActivity(context, "com.shop.app.mall.shoppingcart.ShoppingCartFragment");
                break;
            default:
                break;
        }
    }

    /**
     * A success callback carrying an IntBox whose value is 9 starts a fresh order-count request;
     * any other object is ignored.
     */
    @Override
    public void succeed(Object object) {
        if (object instanceof IntBox && ((IntBox) object).value == 9) {
            requestOrderCounts();
        }
    }

    /**
     * Adds a menu item unless one with the same code is already in the list.
     */
    public final synchronized void addMenuItem(@DrawableRes int iconRes,
                                               @StringRes int titleRes,
                                               final String code) {
        // Duplicates are detected by code only, so the same code with a different icon or title is
        // still rejected. After adding, the adapter currently installed on meMenu is told to
        // redraw.
        if (containsMenuCode(code)) {
            return;
        }
        menuBeans.add(new MeMenuBean(iconRes, titleRes, code));
        meMenu.getAdapter().notifyDataSetChanged();
    }


    /**
     * Asks the view model for counts with a fixed comma-separated status string; the observer in
     * initData passes replies tagged "orderinfo" to showOrderCounts.
     */
    public final void requestOrderCounts() {
        getViewModel().loadOrderStatus("0,1,2,3,4,5,6,7,8,9,10");
    }

    /**
     * Replies tagged "userinfo" reach showUserInfo through the observer in initData.
     */
    public final void requestUserInfo() {
        getViewModel().loadUserInfo();
    }

    /**
     * Replies tagged "logistics" reach showLogisticsMarquee through the observer in initData.
     */
    public final void requestLogistics() {
        getViewModel().loadLogistics();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return R.layout.fragment_me_new;
    }

    /**
     * Refreshes the account on every resume and, only when one exists, starts all three loads, so
     * coming back to the screen updates the header, badges and logistics strip. With no account
     * nothing is requested, and the views keep their last state.
     */
    @Override
    public void onResume() {
        super.onResume();
        account = AppState.getInstance().getAccount();
        if (account != null) {
            requestUserInfo();
            requestOrderCounts();
            requestLogistics();
        }

    }
}
