/*
 * Runs a product detail screen. initView reads the product id and video fields from the launching
 * intent, binds the header buttons and registers observers on the view model's LiveData; initData
 * then needs productId and shotTime from initView to add the detail fragment and request the
 * product detail. When the detail arrives it is bound to the buttons and fragment, and requests
 * for supplier info, description and promotion rules follow, each result being pushed into the
 * detail fragment. Buying passes through checkAndBuy or selectSpec, whose spec response either
 * adds to cart or opens order confirmation. Fields such as selectedSpecId, specValue, orderType,
 * useWalletType and directBuyFlag are shared state read when the order intent is built, and
 * switchTab swaps between three fragments in one container.
 */
package com.shop.app.mall;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.shop.app.R;
import com.shop.app.mall.bean.GuizeBean;
import com.shop.app.mall.bean.ProductDetailBean;
import com.shop.app.mall.bean.ProductDetailSuppluBean;
import com.shop.app.mall.bean.ProductExtBean;
import com.shop.app.mall.bean.ProductSpecBean;
import com.shop.app.mall.confirmorder.ConfirmOrderNewActivity;
import com.shop.app.mall.fragment.CommodityDetailsFragment;

import common.app.ActivityRouter;
import common.app.im.pojo.GoodsSend;
import common.app.mvvm.base.BaseActivity;

import app.mall.api.MallViewModel;
import app.mall.detail.EvaluateFragment;
import app.mall.detail.ProductDetailFragment;
import shop.mall.shoplist.IntCallback;
import app.guide.popup.SpecPopup;

import app.core.EventBus;
import statusbar.StatusBarUtils;
import app.core.ui.ToastUtil;
import app.ui.area.IntBox;
import app.dialog3.ProgressDialog2;
import app.core.util.IntentHelper;
import app.core.popup.AlertDialogHelper;
import app.share.ShareHelper;
import app.core.permission.callback.PermissionCallback;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 商品详情
 */
public class CommodityDetails extends BaseActivity<MallViewModel> {

    /**
     * Starts as an empty bean so updateFavorite and getProductEvaSum can run before the detail
     * response; bindProductDetail replaces it wholesale.
     */
    public ProductDetailBean productDetail = new ProductDetailBean();
    /**
     * Null until the detail response is bound; checkAndBuy, chatWithSeller and the tab click
     * listener test it to block actions before data arrives.
     */
    public ProductDetailBean.ProductInfoBean productInfo;
    public ProductDetailBean.SupplyInfoBean supplyInfo;
    /**
     * Required intent extra "productId"; initView finishes the activity when it is null or blank.
     */
    public String productId;
    public ImageView collectionImage;
    public LinearLayout collectionLayout;
    public LinearLayout businessDetailParent;
    public LinearLayout productTackWithBusiness;
    public TextView shareButton;
    public TextView buyButton;
    public CommodityDetailsFragment.TextCallback tabListener;
    /**
     * Read from the intent extra "video_type" with default 0; only values 1 and 2 make the order
     * intents carry video fields.
     */
    public int videoType;
    public String roomVideoId;


    public ProductDetailFragment orderFragment;
    public EvaluateFragment secondFragment;

    /**
     * Products whose sell type equals this value get the wholesale spec popup instead of the
     * normal buy flow and always keep the share button visible.
     */
    public int scoreSellType = 100;
    /**
     * updateFavorite treats this string as not favorited and any other string as favorited.
     */
    public String favoriteOffValue = "0";
    public CommodityDetailsFragment detailFragment;
    /**
     * 当前选中的tab页面
     */
    public int currentTab = 0;
    /**
     * Reset to "1" on each bind and overwritten by selectSpec and setSpecs; it is sent as the
     * quantity, as "num" through addToCart and as "nums" through goConfirmOrder.
     */
    public String selectedSpecId = "1";
    // 规格值
    public String specValue = "";
    /**
     * 下单类型
     */
    public int orderType = 0;
    /**
     * 为1时去确认订单后恢复为0
     */
    public int directBuyFlag = 0;
    /**
     * 差价订单Id
     */
    public String diffPriceOrderId = "";

    /**
     * 用哪个钱包支付
     */
    public String useWalletType = "1";

    /**
     * 查看商品规格(点击购买)
     */
    public void selectSpec(String Tag, String mid, String spec, String source) {
        // Stored before the request because the productExt observer, which fires later, reads
        // source to choose between adding to cart ("shopcar") and confirming the order, and reads
        // selectedSpecId as the quantity.
        this.selectedSpecId = mid;
        this.source = source;
        Map<String, Object> map = new TreeMap();
        // Concatenating with "" means a null Tag or spec is sent as the string "null" rather than
        // left out.
        map.put("id", "" + Tag);
        map.put("spec", "" + spec);
        getViewModel().loadProductExt(map);
    }

    /**
     * 加入购物车
     */
    public void addToCart(String product_id, String nums, String product_ext_id) {
        Map<String, Object> data = new TreeMap();
        data.put("pid", product_id);
        data.put("num", nums);
        data.put("peid", product_ext_id);
        // Since "" + videoType is never empty, only a non-empty roomVideoId decides whether the
        // two video fields are sent.
        if (!TextUtils.isEmpty("" + videoType) && !TextUtils.isEmpty(roomVideoId)) {
            data.put("video_type", "" + videoType);
            data.put("video_type_id", roomVideoId);//视频id
        }
        getViewModel().addToCart(data);
    }

    //隐藏所有Fragment
    public final void hideFragments(FragmentTransaction ft) {
        // The null checks let this run before switchTab has lazily created the description or
        // evaluation fragment.
        if (detailFragment != null)
            ft.hide(detailFragment);
        if (orderFragment != null)
            ft.hide(orderFragment);
        if (secondFragment != null)
            ft.hide(secondFragment);
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // checkAndBuy passes 0.5f here to dim the activity while the wholesale spec popup is
        // shown.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 去确认订单
     */
    public void goConfirmOrder(String product_id, String product_ext_id) {
        Intent intent = new Intent(this, ConfirmOrderNewActivity.class);
        // The first parameter goes out as "nums"; both callers in this class pass selectedSpecId.
        intent.putExtra("nums", product_id);
        intent.putExtra("ext_ids", "" + product_ext_id);//规格id
        intent.putExtra("use_wallet_type", useWalletType);

        // directBuyFlag is one-shot: it is reset here so the next order falls back to orderType;
        // the direct path adds the product id, forces type 0 and overwrites ext_ids without the ""
        // prefix, so a null ext id stays null instead of becoming "null".
        if (directBuyFlag == 1) {
            directBuyFlag = 0;
            intent.putExtra("ext_ids", product_ext_id);
            intent.putExtra("id", productId);
            intent.putExtra("type", 0);
        } else {
            intent.putExtra("type", orderType);
        }
        // With the default videoType 0 no video extras are sent.
        if (videoType == 1 || videoType == 2) {
            intent.putExtra("video_type", videoType);
            intent.putExtra("mRoomVideoId", roomVideoId);//视频id
        }
        startActivity(intent);
    }

    /**
     * 去立即购买
     */
    public void goBuyNow(String product_ext_id) {
        Intent intent = new Intent(this, ConfirmOrderNewActivity.class);
        // Always order type 1 with the product id taken from productInfo, so the detail must
        // already be bound; the ext id travels under "ext", not "ext_ids".
        intent.putExtra("type", 1);
        intent.putExtra("id", productInfo.getProduct_id());
        intent.putExtra("ext", product_ext_id);
        if (videoType == 1 || videoType == 2) {
            intent.putExtra("video_type", videoType);
            intent.putExtra("mRoomVideoId", roomVideoId);//视频id
        }
        startActivity(intent);
    }

    /**
     * 更新收藏状态
     */
    public void updateFavorite(String is_Favorite) {
        // Posts IntBox(10) on every favorite change, including the call made while binding the
        // detail.
        EventBus.getInstance().post(new IntBox(10));
        // For example "0" keeps the outline icon and sets isFavorite 0, while "1" or any other
        // string sets isFavorite 1 and the filled icon.
        if (favoriteOffValue.equals(is_Favorite)) {
            productDetail.setIsFavorite(0);
            collectionImage.setImageResource(R.mipmap.product_detail_top_more_collection);
        } else {
            productDetail.setIsFavorite(1);
            collectionImage.setImageResource(R.mipmap.product_detail_top_more_collectioned);
        }
    }

    public String source;
    public boolean shotTime;

    public ProductDetailBean.productEvaSumBean getProductEvaSum() {
        // Reads from whatever detail was bound last.
        return productDetail.getProductEvaSum();
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);

        productId = getIntent().getStringExtra("productId");
        videoType = getIntent().getIntExtra("video_type", 0);
        roomVideoId = getIntent().getStringExtra("mRoomVideoId");
        // A missing or whitespace-only id shows a toast and finishes; the return skips all view
        // and observer setup below.
        if (productId == null || productId.trim().length() < 1) {
            Toast.makeText(this, getString(R.string.mall_137), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Whether to show a countdown; initData hands it to the detail fragment.
        shotTime = getIntent().getBooleanExtra("shotime", false); // 是否显示倒计时
        diffPriceOrderId = getIntent().getStringExtra("diffPriceOrderId");
        // Assigned through the class name, so it is a static value shared by ProductDetailFragment
        // instances and is set before switchTab can create one.
        ProductDetailFragment.productId = productId;
        // Cleared so bindProductDetail's default spec string is built from empty.
        specValue = "";
        new ProgressDialog2(CommodityDetails.this, "");
        StatusBarUtils.setTransparent(this);

        // When "isLiveing" is true a cancelable notice without buttons is shown; both listener
        // callbacks only dismiss it.
        if(getIntent().getBooleanExtra("isLiveing", false)){
            AlertDialogHelper dialog = new AlertDialogHelper(this, "当前正在直播中……");
            dialog.hideButtons();
            dialog.setCancelable(true);
            dialog.setListener(new AlertDialogHelper.AlertListener() {
                @Override
                public void onYes() {
                    dialog.dismiss();
                }

                @Override
                public void onNo() {
                    dialog.dismiss();
                }

            });
            dialog.show();
        }

        collectionImage = (ImageView) findViewById(R.id.product_collection_img);
        collectionLayout = (LinearLayout) findViewById(R.id.product_collection);
        businessDetailParent = (LinearLayout) findViewById(R.id.business_detail_parent);
        productTackWithBusiness = (LinearLayout) findViewById(R.id.product_tackwith_business);
        // The chat-with-seller entry is forced visible regardless of the layout default.
        productTackWithBusiness.setVisibility(View.VISIBLE);
        shareButton = (TextView) findViewById(R.id.business_detail_share);
        buyButton = (TextView) findViewById(R.id.business_detail_buy);
        // 注册收藏接口
        collectionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Favoriting needs a login; otherwise the login fragment is opened through the
                // router and no request is sent.
                if (!isLogin()) {
                    ActivityRouter.startEmptyContentActivity(CommodityDetails.this, "com.app.lg4e.ui.fragment.login.LoginFragment");
                    return;
                }
                Map<String, Object> data = new TreeMap();
                // 这个地方写死的
                data.put("favType", "0");
                // 商品id
                data.put("favId", productId);
                // 商品收藏状态
                if (productDetail.getIsFavorite() == 0) {
                    getViewModel().setFavorite(data);
                } else {
                    getViewModel().deleteFavorite(data);
                }
            }
        });

        productTackWithBusiness.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chatWithSeller();
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy button selects wallet type "0" and the share button "1"; the value is
                // pushed into the spec dialog before checkAndBuy so the dialog and the later
                // "use_wallet_type" extra agree.
                useWalletType = "0";
                detailFragment.specDialog.setPayType(useWalletType);
                checkAndBuy();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useWalletType = "1";
                detailFragment.specDialog.setPayType(useWalletType);
                checkAndBuy();
            }
        });

        //处理返回的商品的数据
        getViewModel().observeData(getViewModel().productDetail, new Observer<ProductDetailBean>() {
            @Override
            public void onChanged(@Nullable ProductDetailBean bean) {
                dismissLoading();
                if (bean != null) {
                    // Binding first fills productInfo and supplyInfo before the follow-up requests
                    // are fired.
                    bindProductDetail(bean);
                    // 加载供应商信息
                    Map<String, Object> supplyInfo = new TreeMap();
                    // The supplier request uses the id carried in the detail's own supply info.
                    supplyInfo.put("supply_id", bean.getSupplyInfo().getId());
                    getViewModel().loadSupplyProductInfo(supplyInfo);
                    // 加载商品描述信息
                    Map<String, Object> descMap = new TreeMap();
                    descMap.put("product_id", productId);
                    getViewModel().loadProductDesc(descMap);
                    Map<String, Object> promotionMap = new TreeMap();
                    promotionMap.put("type", orderType);
                    promotionMap.put("", productId);
                    getViewModel().loadPromotionInfo(descMap);
                }
            }
        });
        //处理描述的数据
        getViewModel().observeData(getViewModel().productDesc, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String string) {
                dismissLoading();
                if (string != null) {
                    // Null description results are ignored, leaving the fragment's current
                    // content.
                    detailFragment.loadDescription(string);
                }
            }
        });
        //处理供应商数据
        getViewModel().observeData(getViewModel().supplyProductInfo, new Observer<ProductDetailSuppluBean>() {
            @Override
            public void onChanged(@Nullable ProductDetailSuppluBean bean) {
                dismissLoading();
                if (bean != null) {
                    detailFragment.bindSupplyStats(bean);
                }
            }
        });
        //处理规则
        getViewModel().observeData(getViewModel().promotionInfo, new Observer<GuizeBean>() {
            @Override
            public void onChanged(@Nullable GuizeBean bean) {
                dismissLoading();
                if (bean != null) {
                    detailFragment.setRulesContent(bean.getContent());
                }
            }
        });
        //处理添加购物车成功
        getViewModel().observeData(getViewModel().addCartResult, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                dismissLoading();
                // On cart success the spec dialog is released before the confirmation toast.
                detailFragment.releaseSpecDialog();
                ToastUtil.showShortToast(getString(R.string.mall_173));
            }
        });

        //删除收藏成功的
        getViewModel().observeData(getViewModel().deleteFavoriteResult, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                dismissLoading();
                ToastUtil.showShortToast(getString(R.string.favourite_removed));
                // "0" matches favoriteOffValue, so removal shows the outline icon.
                updateFavorite(0 + "");
            }
        });

        //收藏成功的
        getViewModel().observeData(getViewModel().favoriteResult, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                dismissLoading();
                ToastUtil.showShortToast(getString(R.string.favourite_added));
                updateFavorite(1 + "");
            }
        });
        //规格对象
        getViewModel().observeData(getViewModel().productExt, new Observer<ProductExtBean>() {
            @Override
            public void onChanged(@Nullable ProductExtBean bean) {
                if (bean != null) {
                    // Concatenating with "" turns the ext id into a string; a "shopcar" source
                    // adds to cart with productId and selectedSpecId as quantity, and any other
                    // source, null included, goes to order confirmation.
                    String product_ext_id = bean.getProduct_ext_id() + "";
                    if ("shopcar".equals(source)) {
                        addToCart(productId, selectedSpecId, product_ext_id);
                    } else {
                        goConfirmOrder(selectedSpecId, product_ext_id);
                    }
                }
            }
        });


    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_commoditydetails;
    }

    public FragmentManager fragmentManager;

    @Override
    public void initData() {
        super.initData();

        // 用fragment来显示详情内容
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        detailFragment = new CommodityDetailsFragment();
        // Needs shotTime from initView; the fragment is configured before it is added.
        detailFragment.setNeedCountDown(shotTime);
        // Tab clicks are ignored until the product is bound; 1 opens the description tab and any
        // other value opens the evaluation tab 2.
        detailFragment.setClickListener(new IntCallback() {
            @Override
            public void onSelect(int value) {
                if (productInfo == null) {
                    return;
                }
                if (value == 1) {
                    switchTab(1);
                } else {
                    switchTab(2);
                }
            }
        });

        // The detail fragment is added once here; switchTab(0) creates a new one only if this
        // field has become null.
        transaction.add(R.id.content, detailFragment);
        transaction.commit();
        Map<String, Object> params = new TreeMap();
        params.put("id", productId);
        // "toid" is sent only when a difference-price order id came in the intent.
        if (!TextUtils.isEmpty(diffPriceOrderId)) {
            params.put("toid", diffPriceOrderId);
        }
        // 加载详情数据
        getViewModel().loadProductDetail(params);
    }

    @Override
    public void onBackPressed() {
        // On tab 1 or 2 back returns to tab 0; on tab 0 it first closes a showing spec popup and
        // only a second press finishes the activity.
        int currentTab = this.currentTab;
        if (currentTab != 0) {
            switchTab(0);
        } else {
            //若规格弹层显示，则关闭弹层
            SpecPopup dialog = detailFragment.specDialog;
            if (dialog != null &&
                    dialog.popupWindow != null &&
                    dialog.popupWindow.isShowing()) {
                dialog.popupWindow.dismiss();
                return;
            }
            finish();
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from here, including order confirmation, opens with no transition
        // animation.
        overridePendingTransition(0, 0);
    }

    /**
     * 显示活动兑换购买
     */
    public void showAlternateBuyText() {
        buyButton.setText(getString(R.string.shop_string_41));
        // Type 2 reaches the order screen through goConfirmOrder whenever directBuyFlag is not 1.
        orderType = 2;
    }

    /**
     * 点击购买，库存不足时提示
     */
    public void checkAndBuy() {
        // A detail that is not yet loaded counts as out of stock, so the toast also covers a tap
        // before data arrives.
        if (productInfo == null || productInfo.getStock_virtual() <= 0) {
            Toast.makeText(this, getString(R.string.mall_nokucun), Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.isDirectBuyAllowed()) {
            // tabListener is registered through setTabListener; while it is null the tap does
            // nothing. Wholesale products open the wholesale popup over a dimmed window, other
            // products forward "buy" to the listener.
            if (tabListener != null) {
                if (productInfo != null && productInfo.getSell_type() == scoreSellType) {
                    if (detailFragment.wholesaleSpecDialog != null) {
                        detailFragment.wholesaleSpecDialog.showPopup("buy");
                        setWindowAlpha(0.5f);
                    }
                } else {
                    tabListener.onResult("buy");
                }
            }
        } else {
            if (productInfo != null && productInfo.getSell_type() == scoreSellType) {
                if (detailFragment.wholesaleSpecDialog != null) {
                    detailFragment.wholesaleSpecDialog.showPopup("buy");
                    setWindowAlpha(0.5f);
                }
            } else {
                goConfirmOrder(selectedSpecId, productInfo.getProduct_ext_id());
            }
        }
    }

    /**
     * 切换Tab
     */
    public void switchTab(int position) {
        // Builds one transaction that hides every fragment and then shows or lazily creates the
        // target; a position outside 0 to 2 commits with all fragments hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_open, R.anim.fragment_close);
        //隐藏所有显示的fragment
        hideFragments(transaction);
        switch (position) {
            case 0:
                // The bottom business bar is visible on tabs 0 and 1 and hidden on the evaluation
                // tab 2.
                businessDetailParent.setVisibility(View.VISIBLE);
                currentTab = 0;
                if (detailFragment == null) {
                    detailFragment = new CommodityDetailsFragment();
                    transaction.add(R.id.content, detailFragment);
                } else {
                    transaction.show(detailFragment);
                }
                break;
            case 1:
                businessDetailParent.setVisibility(View.VISIBLE);
                currentTab = 1;
                if (orderFragment == null) {
                    orderFragment = new ProductDetailFragment();
                    // Lazily created tab fragments each get a callback that returns to tab 0,
                    // whatever position they report.
                    orderFragment.setCallback(new IntCallback() {
                        @Override
                        public void onSelect(int position) {
                            switchTab(0);
                        }
                    });
                    transaction.add(R.id.content, orderFragment);
                } else {
                    transaction.show(orderFragment);
                }
                break;
            case 2:
                businessDetailParent.setVisibility(View.GONE);
                currentTab = 2;
                if (secondFragment == null) {
                    // The evaluation fragment is built once with the productId current at that
                    // moment.
                    secondFragment = EvaluateFragment.newInstance(productId);
                    secondFragment.setCallback(new IntCallback() {
                        @Override
                        public void onSelect(int position) {
                            switchTab(0);
                        }
                    });
                    transaction.add(R.id.content, secondFragment);
                } else {
                    transaction.show(secondFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 设置商品页面开关监听器
     */
    public void setTabListener(CommodityDetailsFragment.TextCallback listener) {
        tabListener = listener;
    }

    /**
     * 保存商品规格信息
     */
    public void setSpecs(String specId, String specValueP) {
        // Overwrites the quantity and spec string that the next order or cart request will use.
        this.selectedSpecId = specId;
        this.specValue = specValueP;
    }

    /**
     * 设置商品信息
     */
    public void bindProductDetail(ProductDetailBean bean) {
        if (bean == null) {
            return;
        }
        productDetail = bean;
        productInfo = bean.getProductInfo();
        supplyInfo = bean.getSupplyInfo();
        // Each bind resets the quantity to "1", discarding any earlier selection.
        selectedSpecId = "1";
        // 初始化默认规格值
        if (productInfo.getSpec_value() != null && productInfo.getSpec_value().length() >= 5) {
            specValue = productInfo.getSpec_value();
        } else {
            if (productInfo.getSpec() != null && productInfo.getSpec().size() > 0) {
                for (int i = 0; i < productInfo.getSpec().size(); i++) {
                    ProductSpecBean spec = productInfo.getSpec().get(i);
                    if (spec.getSpec_value() != null && spec.getSpec_value().size() > 0) {
                        specValue += spec.getSpec_id()
                                + ":"
                                + spec.getSpec_value().get(0)
                                .getSpec_value_id() + ";";
                    }
                }
                if (specValue.length() > 0) {
                    specValue = specValue.substring(0, specValue.length() - 1);
                }
            }
            // Stored back on the product info so the detail fragment receives the default spec
            // string.
            productInfo.setSpec_value(specValue);

            bean.getProductInfo().setSpec_value(specValue);
        }

        // The wholesale sell type always shows the share button; otherwise a difference-price
        // order hides it and restyles the buy button.
        if (productInfo.getSell_type() == scoreSellType) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(diffPriceOrderId)) {
                shareButton.setVisibility(View.GONE);
                buyButton.setBackgroundResource(R.drawable.lin_31befe_bg);
            } else {
                shareButton.setVisibility(View.VISIBLE);
            }
        }

        // 不能加入购物车时隐藏该按钮
        if (productInfo.getCan_add_cart() == 0) {
            shareButton.setVisibility(View.GONE);
            buyButton.setBackgroundResource(R.drawable.lin_31befe_bg);
        }
        // 更新收藏信息
        updateFavorite(bean.getIsFavorite() + "");
        // Only a "group" promotion relabels both buttons and sets orderType 3; "second" and all
        // other values leave texts and orderType unchanged.
        if (!"second".equals(bean.getPromotion().getPromotion())) {
            if ("group".equals(bean.getPromotion().getPromotion())) {
                shareButton.setText(getString(R.string.shop_string_42));
                buyButton.setText(getString(R.string.shop_string_43));
                orderType = 3;
            }
        }
        // The fragment is bound last, after the activity's buttons and spec state are set.
        detailFragment.bindProductDetail(bean);
    }

    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 分享商品
     */
    public void shareProduct() {
        // Sharing runs only once storage write permission is granted; denial does nothing.
        this.checkPermissions(storagePermissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                new ShareHelper(CommodityDetails.this)
                        .share("product", productId, null);
            }

            @Override
            public void onDenied(List<String> permissions) {
            }
        });
    }

    /**
     * 在线客服
     */
    public void chatWithSeller() {
        // Chatting needs a login and a bound detail, and returns silently when either info is
        // missing.
        if (isLogin()) {
            if (supplyInfo == null || productInfo == null) {
                return;
            }
            GoodsSend send = new GoodsSend();
            send.account = supplyInfo.getId();
            send.nickName = supplyInfo.getName();
            send.goodId = productInfo.getProduct_id();
            send.goodTitle = productInfo.getProduct_name();

            // Sell type 2 shows the price as the score label plus the score; every other type
            // shows the currency symbol plus the sell price.
            if (2 == productInfo.getSell_type()) {
                send.goodPrice = getString(R.string.mall_sorce) + productInfo.getScore();
            } else {
                send.goodPrice = productInfo.getSymbol_price() + productInfo.getSell_price();
            }

            send.goodICo = productInfo.getImage();
            IntentHelper.openConversation(CommodityDetails.this, "", send);
        } else {
            ActivityRouter.startEmptyContentActivity(this, "com.app.lg4e.ui.fragment.login.LoginFragment");
        }
    }



    public final boolean isDirectBuyAllowed() {
        return true;
    }
}
