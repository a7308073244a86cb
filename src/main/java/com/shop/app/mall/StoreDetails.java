/*
 * Shows one store's home page: a header above a list of the store's products. The header holds a
 * banner carousel, background, logo, favourite toggle, positioned ad images and an electronic
 * pickup-voucher panel. A shopId extra is required; without it the activity closes at once.
 * StorePresenterImpl, created in initData with this activity as its view, loads the data and calls
 * back showStoreDetails, showElevInfo, showElevOrders, showPageCount and the loading methods.
 * Those callbacks store details and elevInfo, which the chat, favourite and voucher-rules handlers
 * read later. Header views are inflated separately and send clicks to onClick, while
 * activity-level buttons go through ButterKnife to onViewClicked.
 */
package com.shop.app.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.adapter.StoreDetailsListAdapter;
import com.shop.app.mall.allcategory.AllCategoriesActivity;
import com.shop.app.mall.bean.ShopElevInfo;
import com.shop.app.mall.bean.ShopElevOrder;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.view.bannervew.ImageCycleView;
import common.app.im.event.Chat;
import common.app.mall.BaseActivity;
import common.app.mall.bean.StoreDetailsBean;
import common.app.mall.bean.SupplyAdvertBean;
import common.app.my.Web;

import shop.mall.shoplist.StorePresenterImpl;
import shop.mall.shoplist.ItemSelectListener;
import shop.mall.shoplist.ShopDetailView;

import app.network.manager.HttpManager;
import app.dialog3.ProgressDialog2;
import app.core.util.IntentHelper;
import app.core.util.DateUtils;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页
 */

public class StoreDetails extends BaseActivity implements ShopDetailView,View.OnClickListener{
    /**
     * A ListView despite the name. It holds the store header as its first row and the product
     * adapter below it.
     */
    @BindView(R2.id.shop_product_list)
    public ListView gridview;
    @BindView(R2.id.chat_shop)
    public View chatShop;
    public StoreDetailsListAdapter adapter;
    /**
     * Required store id from the launching intent. It is passed to the presenter and to every
     * screen opened from here.
     */
    public String shopId;
    public Intent intent;
    public View headerView;
    /**
     * Store data from the last showStoreDetails call, null until then. showPageCount writes the
     * favourite flag back into it.
     */
    public StoreDetailsBean details;
    /**
     * Built in initData. It receives favourite clicks and drives every show/hide callback.
     */
    public ItemSelectListener presenter;
    /**
     * Shown and hidden through showLoading and hideLoading.
     */
    public ProgressDialog2 loadingDialog14;

    public ImageView businessAd;
    public ImageView businessLogo;
    public TextView businessContent;
    public ImageView collectionImg;
    public TextView businessName;
    /**
     * Banner entries for viewPager, cleared and rebuilt on each showStoreDetails.
     */
    public List<AdvertEntity> advertList = new ArrayList<>();
    public ImageCycleView viewPager;
    public ImageView mustLookLeft;
    public ImageView mustLookRight;
    public ImageView mustLookRight2;
    public ImageView mustLookBottom;

    public LinearLayout shopAdLayout;

    //电子提货券
    public TextView rulesView;
    public TextView dzthNumView;
    public TextView dzthGiveNumView;
    public TextView dzthBalanceView;
    public TextView dzthYesterdayNumView;
    public TextView dzthAllNumView;
    public TextView dzthMoreView;
    public ViewFlipper recordFlipper;
    public LinearLayout dzthLayout;
    public LinearLayout recordsLayout;
    /**
     * Voucher data from showElevInfo, or null. The rules popup reads its rules text.
     */
    public ShopElevInfo elevInfo;
    /**
     * The current rules popup. It is kept so a new tap can dismiss the old one and the close
     * button can reach it.
     */
    public PopupWindow rulesPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId = getIntent().getStringExtra("shopId");
        // A null or empty id ends the screen before any layout or dialog is created.
        if (shopId==null||shopId.length()<1){
            Toast.makeText(StoreDetails.this, getString(R.string.mall_213), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Created only after the id check passes.
        loadingDialog14 = new ProgressDialog2(StoreDetails.this,getString(R.string.hold_on));
        initLayout(R.layout.activity_store);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Inflated without a parent. Every lookup below searches headerView, because these views
        // belong to store_head and not to the activity layout.
        headerView = LayoutInflater.from(StoreDetails.this).inflate(R.layout.store_head, null);
        gridview.addHeaderView(headerView, null, true);
        businessAd = (ImageView) headerView.findViewById(R.id.business_ad);
        businessLogo = (ImageView) headerView.findViewById(R.id.business_logo);
        collectionImg = (ImageView) headerView.findViewById(R.id.collection_img);
        viewPager = (ImageCycleView) headerView.findViewById(R.id.view_pager);
        mustLookLeft = (ImageView) headerView.findViewById(R.id.must_look_left);
        mustLookRight = (ImageView) headerView.findViewById(R.id.must_look_right);
        mustLookRight2 = (ImageView) headerView.findViewById(R.id.must_look_right2);
        mustLookBottom = (ImageView) headerView.findViewById(R.id.must_look_bottem);
        businessName = (TextView) headerView.findViewById(R.id.business_name);
        businessContent = (TextView) headerView.findViewById(R.id.business_content);

        rulesView = (TextView) headerView.findViewById(R.id.dzth_rules);
        dzthNumView = (TextView) headerView.findViewById(R.id.dzth_num);
        dzthGiveNumView = (TextView) headerView.findViewById(R.id.dzth_give_num);
        dzthBalanceView = (TextView) headerView.findViewById(R.id.dzth_balance);
        dzthYesterdayNumView = (TextView) headerView.findViewById(R.id.dzth_yestorday_num);
        dzthAllNumView = (TextView) headerView.findViewById(R.id.dzth_all_num);
        dzthMoreView = (TextView) headerView.findViewById(R.id.dzth_more);
        recordFlipper = (ViewFlipper) headerView.findViewById(R.id.dzth_vf);

        shopAdLayout = (LinearLayout) headerView.findViewById(R.id.shop_ad);
        dzthLayout = (LinearLayout) headerView.findViewById(R.id.dzth_layout);
        recordsLayout = (LinearLayout) headerView.findViewById(R.id.dzth_records_layout);


        // All header clicks go to onClick, which dispatches on the view id.
        headerView.findViewById(R.id.collection_lin).setOnClickListener(this);
        headerView.findViewById(R.id.store_all_class).setOnClickListener(this);
        headerView.findViewById(R.id.store_all_product).setOnClickListener(this);
        headerView.findViewById(R.id.store_class_new).setOnClickListener(this);
        headerView.findViewById(R.id.class_jingpin).setOnClickListener(this);
        headerView.findViewById(R.id.must_look_left).setOnClickListener(this);
        headerView.findViewById(R.id.must_look_right).setOnClickListener(this);
        headerView.findViewById(R.id.must_look_right2).setOnClickListener(this);
        headerView.findViewById(R.id.must_look_bottem).setOnClickListener(this);
        headerView.findViewById(R.id.dzth_rules).setOnClickListener(this);
        headerView.findViewById(R.id.dzth_more).setOnClickListener(this);

        // Makes the chat button visible once binding has run; with a null field, the method ends
        // here.
        if(chatShop==null){
            return;
        }
        chatShop.setVisibility(View.VISIBLE);
    }

    @OnClick({R2.id.back, R2.id.search, R2.id.store_all_class_lin, R2.id.chat_shop})
    public void onViewClicked(View view) {
        // Every button here except back is ignored until showStoreDetails has stored the store
        // data. The chat branch needs its supply user id and name.
        if (details==null&&view.getId()!=R.id.back){
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.search) {
            intent = new Intent(StoreDetails.this, Search.class);
            intent.putExtra("businessId",shopId);
            startActivity(intent);
        } else if (id == R.id.store_all_class_lin) {
            intent = new Intent(StoreDetails.this, AllCategoriesActivity.class);
            intent.putExtra("businessId",shopId);
            startActivity(intent);
        } else if (id == R.id.chat_shop) {
            // Opens an IM conversation with the store, using the supply user id and name from
            // details.
            IntentHelper.openConversation(StoreDetails.this,"",new Chat(0,details.getSupplyInfo().getUser_id(),details.getSupplyInfo().getName(),true));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.collection_lin) {
            // Sends the current favourite flag and the shop id to the presenter. The heart icon
            // changes only when showPageCount is called.
            presenter.onItemSelected(details.getIs_fav(), shopId);
        } else if (id == R.id.store_all_class) {
            intent = new Intent(StoreDetails.this, AllCategoriesActivity.class);
            intent.putExtra("businessId",shopId);
            startActivity(intent);
        } else if (id == R.id.store_all_product) {
            // The three product-list entries differ only in the recommend extra: empty for
            // store_all_product, "4" for store_class_new and "1" for class_jingpin.
            intent = new Intent(StoreDetails.this, CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", shopId);
            intent.putExtra("recommend","");
            startActivity(intent);
        } else if (id == R.id.store_class_new) {
            intent = new Intent(StoreDetails.this, CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", shopId);
            intent.putExtra("recommend","4");
            startActivity(intent);
        } else if (id == R.id.class_jingpin) {
            intent = new Intent(StoreDetails.this, CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", shopId);
            intent.putExtra("recommend","1");
            startActivity(intent);
        } else if (id == R.id.dzth_rules) {//规则点击触发
            // Any popup still showing is dismissed before the field is replaced, so no popup is
            // left on screen without a reference.
            if(rulesPopup!=null&&rulesPopup.isShowing()){
                rulesPopup.dismiss();
            }
            rulesPopup = new PopupWindow(StoreDetails.this);
            View rulesView = LayoutInflater.from(this).inflate(R.layout.elev_rules_dialog,null);
            rulesView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   if(rulesPopup!=null){
                       rulesPopup.dismiss();
                   }
                }
            });
            ((TextView) rulesView.findViewById(R.id.rules_txt)).setText(elevInfo.rules);
            //设置popupwindow布局（最外层）
            rulesPopup.setContentView(rulesView);
            //设置popupwindow显示时是否可以外部点击事件，意味着外部点击后，popupwindow消失
            rulesPopup.setOutsideTouchable(true);
            //宽度和高度为包裹内容
            rulesPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            rulesPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置动画　系统自带
            rulesPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            //设置透明背景
            rulesPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //居中显示，偏移为0
            rulesPopup.showAtLocation(rulesView, Gravity.CENTER, 0, 0);
            // Dims the activity to 0.8 while the popup is up. The dismiss listener restores 1.0
            // for every way of closing it: the close button or a touch outside.
            setWindowAlpha(0.8f);
            //设置可触摸弹出框
            rulesPopup.setTouchable(true);
            rulesPopup.setOnDismissListener(() -> setWindowAlpha(1.0f));
        } else if (id == R.id.dzth_more) {
            // Opens the voucher record page in a web view. The URL is rootUrl +
            // "wap/#/ticket/record/" + shopId.
            Web.openUrl(StoreDetails.this,HttpManager.rootUrl+"wap/#/ticket/record/"+shopId,getString(R.string.dzth_record_title),null);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The activity is passed twice, as context and as ShopDetailView, along with the shop id.
        // start() begins loading, and results return through the show methods.
        presenter = new StorePresenterImpl(StoreDetails.this, StoreDetails.this, shopId);
        presenter.start();
    }

    @Override
    public void showStoreDetails(StoreDetailsBean data) {
        // Assigned first because showPageCount at the end writes into details.
        details = data;
        businessName.setText(data.getSupplyInfo().getName());

        advertList.clear();
        // banner_wap is split on commas into image URLs. A value of 4 characters or fewer gives no
        // banners at all. For example, "a.png,b.png" yields two entries.
        if (data.getSupplyInfo().getBanner_wap().length() > 4) {
            String[] bannerImgArray = data.getSupplyInfo().getBanner_wap().split(",");

            for (int a = 0; a < bannerImgArray.length; a++) {
                AdvertEntity advertEntity = new AdvertEntity();
                advertEntity.setImage(bannerImgArray[a]);
                // Links are blank and onAdvertClick does nothing, so the banners are display-only.
                advertEntity.setLink_in("");
                advertEntity.setLink_objid("");
                advertList.add(advertEntity);
            }
        }

        // When a background exists it is loaded. The block below may still override it.
        if (data.getSupplyInfo().getBackgroud() != null) {
            ImageLoader.loadImage(this, data.getSupplyInfo().getBackgroud(), businessAd);
        }
        if (advertList == null || advertList.size() < 1) {
            viewPager.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            // If banners exist but the background is null or shorter than 4 characters, the first
            // banner image fills businessAd instead.
            if (data.getSupplyInfo().getBackgroud() == null || data.getSupplyInfo().getBackgroud().length() < 4) {
                ImageLoader.loadImage(this, advertList.get(0).getImage(), businessAd);
            }
        }
        // Called even with an empty list; in that case the carousel was hidden just above.
        viewPager.setAdverts(advertList, new ImageCycleView.AdvertClickListener() {
            @Override
            public void onAdvertClick(AdvertEntity advertEntity, int position, View imageView) {

            }

            @Override
            public void onImageLoad(String uri, ImageView imageView) {
                ImageLoader.loadImage(StoreDetails.this, uri, imageView);
            }
        });

        //广告
        if (data.getSupplyAdvert() == null || data.getSupplyAdvert().size() < 1) {
            shopAdLayout.setVisibility(View.GONE);
        } else {
            shopAdLayout.setVisibility(View.VISIBLE);
            // Each ad goes to its slot by position key. Unknown keys are skipped, and a later ad
            // with the same key overwrites the earlier image. Only the bottom slot is made visible
            // here.
            for (int i = 0; i < data.getSupplyAdvert().size(); i++) {
                SupplyAdvertBean advert = data.getSupplyAdvert().get(i);
                if ("supply_left".equals(advert.getPosition())) {
                    ImageLoader.loadImage(this, advert.getImage(), mustLookLeft);
                } else if ("supply_right_top".equals(advert.getPosition())) {
                    ImageLoader.loadImage(this, advert.getImage(), mustLookRight);
                } else if ("supply_right_bottom".equals(advert.getPosition())) {
                    ImageLoader.loadImage(this, advert.getImage(), mustLookRight2);
                } else if ("supply_bottom".equals(advert.getPosition())) {
                    ImageLoader.loadImage(this, advert.getImage(), mustLookBottom);
                    mustLookBottom.setVisibility(View.VISIBLE);
                }
            }
        }

        // A new adapter replaces the old one on each call.
        adapter = new StoreDetailsListAdapter(StoreDetails.this, data.getSupplyProduct(), shopId);
        gridview.setAdapter(adapter);
        businessName.setText(data.getSupplyInfo().getName());
        ImageLoader.loadImage(StoreDetails.this, data.getSupplyInfo().getLogo(), businessLogo);
        // Shows the favourite count, e.g. collectcount text + 12 + "人".
        businessContent.setText(getString(R.string.collectcount) + data.getSupplyInfo().getFav_num() + "人");
        // Sets the heart icon from is_fav and keeps details in step with it.
        showPageCount(data.getIs_fav());
    }

    @Override
    public void showLoading() {
        loadingDialog14.showProgress();
    }

    @Override
    public void hideLoading() {
        loadingDialog14.dismissProgress();
    }

    @Override
    public void showPageCount(int data) {
        // 0 shows the not-favourited icon; any other value shows the favourited one.
        if (data == 0) {
            collectionImg.setImageResource(R.mipmap.shop_collection);
        } else {
            collectionImg.setImageResource(R.mipmap.shop_collectioned);
        }
        // Writing back means the next collection click sends the new state.
        details.setIs_fav(data);
    }

    @Override
    public void showElevInfo(ShopElevInfo elevInfo) {
        this.elevInfo = elevInfo;

        // A null input hides the panel and also clears elevInfo.
        if(elevInfo==null){
            dzthLayout.setVisibility(View.GONE);
            return;
        }
        dzthLayout.setVisibility(View.VISIBLE);
        dzthNumView.setText(elevInfo.bonus_day);
        // The strings dzth_give_tips and dzth_balance are format patterns. Balance takes remaining
        // then total.
        dzthGiveNumView.setText(String.format(getString(R.string.dzth_give_tips),elevInfo.income));
        dzthBalanceView.setText(String.format(getString(R.string.dzth_balance),elevInfo.voucher_remain_total,elevInfo.voucher_total));
        dzthYesterdayNumView.setText(elevInfo.bonus_yesterday_total);
        dzthAllNumView.setText(elevInfo.bonus_total);
    }

    @Override
    public void showElevOrders(List<ShopElevOrder> data) {
        // A null or empty list hides the records area.
        if(data==null||data.size()==0){
            recordsLayout.setVisibility(View.GONE);
            return;
        }
        recordsLayout.setVisibility(View.VISIBLE);
        // Each flipper page shows two orders. The body uses index i and then i+1, so i advances by
        // two per pass. With 5 orders, the pages hold (0,1), (2,3) and (4), with the second row
        // hidden.
        for (int i=0;i<data.size();i++){
            ShopElevOrder order1 = data.get(i);
            View view = View.inflate(this,R.layout.item_store_order,null);
            TextView nameView1 = (TextView) view.findViewById(R.id.coupon_name);
            TextView usernameView1 = (TextView) view.findViewById(R.id.buy_username);
            TextView priceView1 = (TextView) view.findViewById(R.id.buy_price);
            TextView timeView1 = (TextView) view.findViewById(R.id.buy_time);
            TextView numView1 = (TextView) view.findViewById(R.id.buy_num);
            LinearLayout order2 = (LinearLayout) view.findViewById(R.id.order2);
            View order_view = view.findViewById(R.id.order_view);
            TextView nameView2 = (TextView) view.findViewById(R.id.coupon_name2);
            TextView usernameView2 = (TextView) view.findViewById(R.id.buy_username2);
            TextView priceView2 = (TextView) view.findViewById(R.id.buy_price2);
            TextView timeView2 = (TextView) view.findViewById(R.id.buy_time2);
            TextView numView2 = (TextView) view.findViewById(R.id.buy_num2);

            nameView1.setText(order1.name);
            usernameView1.setText(order1.nickname);
            priceView1.setText(order1.sell_price_total);
            // pay_time is treated as seconds. The long literal keeps the ×1000 in long arithmetic.
            timeView1.setText(DateUtils.formatDateTime(order1.pay_time*1000L));
            numView1.setText(order1.product_num);

            // 每页显示两条记录
            i+=1;
            // An odd count leaves the last page with one order, so its second row and divider are
            // hidden.
            if(i<data.size()){
                order2.setVisibility(View.VISIBLE);
                order_view.setVisibility(View.VISIBLE);
                ShopElevOrder order = data.get(i);
                nameView2.setText(order.name);
                usernameView2.setText(order.nickname);
                priceView2.setText(order.sell_price_total);
                timeView2.setText(DateUtils.formatDateTime(order.pay_time*1000L));
                numView2.setText(order.product_num);
            }else{
                order2.setVisibility(View.GONE);
                order_view.setVisibility(View.GONE);
            }
            recordFlipper.addView(view);
        }
        // More than 2 orders means more than one page, so the flipper cycles automatically; a
        // single page stays still.
        if(data.size()>2){
            recordFlipper.setAutoStart(true);
            recordFlipper.startFlipping();
        }else {
            recordFlipper.setAutoStart(false);
            recordFlipper.stopFlipping();
        }
    }

    public  void setWindowAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window. Passing 1.0 makes it opaque again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = bgAlpha;
        getWindow().setAttributes(wl);
    }
}
