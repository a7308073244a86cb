/*
 * Shows one product's detail page. onCreateView runs first: it binds the views, makes the banner
 * square, creates sharePopup and recommendAdapter, and registers MallViewModel observers for
 * recommended products and agreement text. bindProductDetail then fills the price, promotion,
 * store, rating and evaluation views from a ProductDetailBean, builds either the spec popup or the
 * wholesale popup, and requests recommendations for the same supplier. The popups write the chosen
 * spec value ids into selectedSpecIds and restore the window alpha that opening them dimmed to
 * 0.5. A scroll listener moves a playing banner video into the floating player xuanfukuang and
 * shows gotop, and an optional countdown calls watchProduct("") when it ends.
 */
package com.shop.app.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JzvdStd;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.CommodityList;
import com.shop.app.mall.ProductQRCodeActivity;
import com.shop.app.mall.StoreDetails;
import com.shop.app.mall.adapter.ProductDetailPiFaPriceAdapter;
import com.shop.app.mall.adapter.ProductDetailPiFaTitleAdapter;
import com.shop.app.mall.adapter.ProductDetailsAdapter;
import com.shop.app.mall.bean.ProductDetailBean;
import com.shop.app.mall.bean.ProductDetailSuppluBean;
import com.shop.app.mall.bean.ProductSpecBean;
import com.shop.app.mall.bean.PromotionBean;
import com.shop.app.mall.bean.WholesaleConfigBean;
import com.shop.app.mall.shoppingcart.ShoppingCartFragment;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.base.model.http.bean.PageData;
import common.app.base.view.bannervew.ImageVideoBannerView;
import common.app.my.view.Stars;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.TranslucentScrollView;

import app.mall.api.MallViewModel;
import shop.mall.shoplist.IntCallback;
import shop.mall.shoplist.ProductSharePopup;
import app.mall.detail.ProductDetailHelper;
import app.guide.popup.GuidePopup;
import app.guide.popup.SpecPopup;
import app.guide.popup.WholesalePopup;
import shop.module.mall.helper.dialog.MessageDialog;

import app.core.AppState;
import app.text.span.SpanLinkMovementMethod;
import app.base.ui.BaseFragment;
import app.core.util.ImageLoader;
import app.core.util.LanguageUtils;
import app.core.util.DensityUtil;
import app.core.util.SpannableUtils;
import statusbar.StatusBarUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommodityDetailsFragment extends BaseFragment<MallViewModel> {
    @BindView(R2.id.business_score)
    public TextView businessScore;
    @BindView(R2.id.back)
    public ImageView back;
    @BindView(R2.id.video_play)
    public JzvdStd videoPlay;
    @BindView(R2.id.business_logo)
    public ImageView businessLogo;
    @BindView(R2.id.business_name)
    public TextView businessName;
    @BindView(R2.id.business_address)
    public TextView businessAddress;
    @BindView(R2.id.column)
    public ImageView column;
    @BindView(R2.id.business_score_logistics)
    public TextView businessScoreLogistics;
    @BindView(R2.id.business_score_product)
    public TextView businessScoreProduct;
    @BindView(R2.id.business_score_speed)
    public TextView businessScoreSpeed;
    @BindView(R2.id.business_score_service)
    public TextView businessScoreService;
    @BindView(R2.id.pingjia_list)
    public NoScrollListView pingjiaList;
    @BindView(4539)
    public TextView productPrice;
    @BindView(R2.id.huaxian)
    public TextView huaxian;
    @BindView(4533)
    public TextView productLook;
    @BindView(3616)
    public TextView busineeProductCount;
    @BindView(R2.id.businee_product_count_lin)
    public LinearLayout busineeProductCountLin;
    @BindView(R2.id.businee_product_new)
    public TextView busineeProductNew;
    @BindView(R2.id.businee_product_new_lin)
    public LinearLayout busineeProductNewLin;
    @BindView(3614)
    public TextView busineeCollectionNum;
    @BindView(R2.id.jindian)
    public TextView jindian;
    @BindView(R2.id.zgtuijian)
    public NoScrollGridView zgtuijian;
    @BindView(R2.id.web)
    public WebView web;
    @BindView(R2.id.tuangou)
    public TextView tuangou;
    @BindView(R2.id.stars1)
    public Stars stars1;
    @BindView(R2.id.business_command_num)
    public TextView businessCommandNum;
    @BindView(R2.id.xuanfukuang)
    public View xuanfukuang;
    @BindView(R2.id.xuanzeguige)
    public TextView xuanzeguige;
    @BindView(R2.id.pingjia)
    public TextView pingjia;
    @BindView(R2.id.gotop)
    public ImageView gotop;
    @BindView(5090)
    public ImageView xuanRightIco;
    @BindView(R2.id.product_name)
    public TextView productName;
    @BindView(R2.id.scrollview)
    public TranslucentScrollView scrollview;
    @BindView(R2.id.guize)
    public TextView guize;
    @BindView(R2.id.product_jifen)
    public TextView productJifen;
    @BindView(4549)
    public TextView productStock;
    @BindView(R2.id.price_title)
    public TextView priceTitle;
    @BindView(4530)
    public LinearLayout productLin;
    @BindView(R2.id.miaosha_time_down)
    public TextView miaoShaTimeDown;
    @BindView(3474)
    public LinearLayout activityLin;
    @BindView(R2.id.activity_huaxian)
    public TextView activityHuaxian;
    @BindView(3478)
    public TextView activityProductPrice;
    @BindView(R2.id.product_tackwith_business)
    public TextView productTackwithBusiness;
    @BindView(3477)
    public TextView activityProductLook;
    @BindView(R2.id.show_field_layout)
    public LinearLayout showFiledLayout;
    @BindView(R2.id.caigou_titlelin)
    public RecyclerView caigouTitlelin;
    @BindView(R2.id.caigou_prices)
    public NoScrollListView caigouPrices;
    @BindView(R2.id.caigou_lin2)
    public LinearLayout caigouLin2;
    @BindView(4896)
    public RelativeLayout toolbar;
    @BindView(R2.id.product_share)
    public LinearLayout productShare;
    @BindView(4978)
    public TextView mCountDown;
    @BindView(R2.id.gouwuquan)
    public TextView gouwuquan;
    @BindView(R2.id.gouwuquan_lin)
    public LinearLayout gouwuquanlin;
    @BindView(R2.id.buy_rules)
    public TextView buyRules;
    @BindView(4557)
    public TextView productZuanshi;
    @BindView(5054)
    public ImageVideoBannerView viewPager;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * view fields must not be used after that.
     */
    public Unbinder unbinder4;
    public ProductSharePopup sharePopup;
    public CountDownTimer countDownTimer;
    public EvaluateAdapter evaluateAdapter;
    public SpecPopup specDialog;
    public WholesalePopup wholesaleSpecDialog;
    public ProductDetailsAdapter recommendAdapter;
    public String selectedSpecIds = "";//已选中的商品属性值的Id值以逗号连接,如1,2,3
    public IntCallback clickListener;
    /**
     * Text shown by the guize popup; it is read at click time, so setRulesContent may be called
     * before or after bindProductDetail.
     */
    public String rulesContent = "";
    public Intent intent;
    public ProductDetailBean.ProductInfoBean productInfo;
    public ProductDetailBean.SupplyInfoBean supplyInfo;
    /**
     * Loaded from string resources in bindProductDetail; rulesName is also the title of the
     * agreement dialog opened by the observer in onCreateView.
     */
    public String rulesName, rulesStart, rulesEnd;
    public ProductDetailPiFaTitleAdapter pifaTitleAdapter;
    /**
     * Kept in sync by the banner PlayerCallback, so the scroll listener can resume the same video
     * in the floating player at the same progress.
     */
    public int videoProgress;
    /**
     * Screen height in pixels, set in onCreateView; the scroll offset at which gotop appears.
     */
    public int screenHeight;
    public boolean videoPlaying = false;
    /**
     * Read only inside bindProductDetail, so setNeedCountDown must be called before binding to
     * have any effect.
     */
    public boolean needCountDown;

    /**
     * Changes the alpha of the whole activity window: 0.5 when a spec popup opens from a click or
     * tab, 1.0 once a spec change is reported.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = alpha;
        getActivity().getWindow().setAttributes(attributes);
    }

    /**
     * specDialog is created only by showSpecDialog, which runs for products whose sell type is not
     * 100, so for sell type 100 this does nothing.
     */
    public void releaseSpecDialog(){
        if (specDialog != null){
            specDialog.animateTopImageToCart();
        }
    }

    /**
     * Expects onCreateView to have run, because sharePopup, viewPager and the observers it relies
     * on are created there.
     */
    public void bindProductDetail(ProductDetailBean detail) {
        //draw
        productInfo = detail.getProductInfo();
        // Copied before the popups are built below, because SpecPopup and WholesalePopup both
        // receive productInfo and so see this purchase limit.
        productInfo.setPurchase_limit_max(detail.getPromotion().getPurchase_limit_max());
        supplyInfo = detail.getSupplyInfo();
        rulesStart = getString(R.string.shop_eve_rules_start);
        rulesName = getString(R.string.shop_eve_rules_name);
        rulesEnd = getString(R.string.shop_eve_rules_end);

        // The recommendation result arrives asynchronously through the recommendProducts observer
        // registered in onCreateView, which passes it to setRecommendList.
        Map<String, Object> map = new TreeMap<>();
        map.put("supply_id", supplyInfo.getId());
        map.put("sell_type", "1");
        getViewModel().loadRecommendProducts(map);

        //规格选择
        selectedSpecIds = ProductDetailHelper.getInstance().selectSpecs(productInfo,xuanzeguige);

        //banner
        if (!TextUtils.isEmpty(productInfo.getVideo())) {
            // Only prepares the floating player; playback starts from the scroll listener, when a
            // playing banner video is moved into it.
            videoPlay.setUp(productInfo.getVideo(), "", 0);

        }

        //采购型的商品
        if (productInfo.getSell_type() == 100) {
            caigouLin2.setVisibility(View.VISIBLE);

            // The computed list is written back into wholesale_config so the WholesalePopup built
            // at the end of this branch uses the same prices the table shows.
            List<WholesaleConfigBean.PriceBean> wholesalePrices = ProductDetailHelper.getInstance().getWholesalePrices(getActivity(), detail);
            productInfo.getWholesale_config().setPrice(wholesalePrices);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            caigouTitlelin.setLayoutManager(manager);

            // The first column header is the spec title, followed by every show field, so the
            // title adapter's column count is one more than the number of show fields.
            List<ProductDetailBean.ShowfieldBean> showfieldData = new ArrayList<>();
            //添加规格
            showfieldData.add(new ProductDetailBean.ShowfieldBean(getString(R.string.mall_157), getString(R.string.mall_157)));
            showfieldData.addAll(detail.getShowfield());
            pifaTitleAdapter = new ProductDetailPiFaTitleAdapter(getActivity(), showfieldData.size());
            pifaTitleAdapter.setTitles(showfieldData);
            caigouTitlelin.setAdapter(pifaTitleAdapter);

            ProductDetailPiFaPriceAdapter pifaPriceAdapter = new ProductDetailPiFaPriceAdapter(getActivity());
            pifaPriceAdapter.setPrices(wholesalePrices);
            caigouPrices.setAdapter(pifaPriceAdapter);
            // Only one of wholesaleSpecDialog and specDialog is created for a product; the tab
            // listener and the xuanzeguige click repeat the same sell type 100 test to pick the
            // one that exists.
            showWholesaleDialog(detail.getShowfield());
        } else {
            showSpecDialog();
        }

        //draw title
        productName.setText(productInfo.getProduct_name());

        //draw product price
        String cashPrice = productInfo.getSell_price() == null ? "0.00" : productInfo.getSell_price();//if cash is null
        // A null sell price is treated as "0.00". For example "12.345" is rounded half up to
        // "12.35" and prefixed with the currency symbol; for sell type 2 this value is replaced
        // further down before being shown.
        String cashPriceAll = productInfo.getSymbol_price() + new BigDecimal(cashPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        //原价
        String marketPrice = productInfo.getSymbol_price() + productInfo.getMarket_price();
        huaxian.setText(marketPrice);

        // For sell types 2 and 3 the market price text is cleared, but the view itself stays
        // visible.
        if (productInfo.getSell_type() == 2 || productInfo.getSell_type() == 3) {
            huaxian.setText("");
        }


        // Old rows are removed first so that binding again does not duplicate them; fields with an
        // empty name and the sell_price and stock fields are left out of this list.
        if (detail.getShowfield() != null && detail.getShowfield().size() > 0) {
            showFiledLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (ProductDetailBean.ShowfieldBean showfieldBean : detail.getShowfield()) {
                if (!TextUtils.isEmpty(showfieldBean.getName()) && !"sell_price".equals(showfieldBean.getName()) && !"stock".equals(showfieldBean.getName())) {
                    View view = inflater.inflate(R.layout.product_detail_show_items, null);
                    TextView title = view.findViewById(R.id.name);
                    TextView value = view.findViewById(R.id.value);
                    title.setText(showfieldBean.getTitle());
                    value.setText(":" + showfieldBean.getValue());
                    showFiledLayout.addView(view);
                }
            }
        }

        // For category 0 the market price is hidden and a rules line is shown in which only the
        // rulesName part is clickable. For example, with rulesStart 5 characters long and
        // rulesName 4, the span covers characters 5 to 9. A tap requests the agreement of type
        // electvoucher, which the agreement observer shows in a dialog.
        if (productInfo.getCategory_id() == 0) {
            buyRules.setVisibility(View.VISIBLE);
            huaxian.setVisibility(View.GONE);
            String content = rulesStart + rulesName + rulesEnd;
            buyRules.setText(SpannableUtils.createClickableSpan(
                    content,
                    rulesStart.length(),
                    rulesStart.length() + rulesName.length(),
                    R.color.default_theme_color,
                    R.color.default_theme_color,
                    v -> {
                        Map<String, Object> agreementParams = new TreeMap<>();
                        agreementParams.put("type", "electvoucher");
                        getViewModel().loadAgreement(agreementParams);
                    }
            ));

            // Without this movement method the clickable span gets no taps; the transparent
            // highlight removes the colored flash on press.
            buyRules.setMovementMethod(new SpanLinkMovementMethod());
            buyRules.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }

        PromotionBean promotion = detail.getPromotion();
        // For "second" and "group" promotions the normal price block and stock line are swapped
        // for the activity block, which shows the promotion price, the struck-through market price
        // and the remaining count.
        if ("second".equals(promotion.getPromotion()) || "group".equals(promotion.getPromotion())) {
            productLin.setVisibility(View.GONE);
            productStock.setVisibility(View.GONE);
            activityLin.setVisibility(View.VISIBLE);
            guize.setVisibility(View.VISIBLE);
            activityProductPrice.setText(DensityUtil.formatPrice(productInfo.getSymbol_price() + promotion.getSell_price()));
            //设置活动设置中划线
            activityHuaxian.getPaint().setAntiAlias(true);//抗锯齿
            // ORing the flag into the existing flags adds strike-through without clearing the
            // other paint flags.
            activityHuaxian.getPaint().setFlags(activityHuaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            activityHuaxian.setText(getString(R.string.mall_1342) + productInfo.getSymbol_price() + promotion.getMarket_price());
            activityProductLook.setText("" + promotion.getRemain());

            // The helper receives both layouts and the stock view so it can change them while
            // counting down; onDestroyView cancels that countdown through cancelCountdown.
            if ("second".equals(promotion.getPromotion())) {
                ProductDetailHelper.getInstance().showPromotionCountdown(
                        getActivity(), promotion, activityLin, productLin, miaoShaTimeDown, productStock
                );

            } else {
                priceTitle.setText(getString(R.string.price_group));//团购价
                tuangou.setText(getString(R.string.tuangou_buyed, promotion.getNum_groupbuy()));
            }
        } else {
            productLin.setVisibility(View.VISIBLE);
            activityLin.setVisibility(View.GONE);
        }

        // For sell type 2 the price becomes score-based. For example, score 100 and sell price "5"
        // give the score label + "100.00 + " + symbol + " 5.00", while a price of 0 or null (which
        // becomes "0.00") shows only the score part.
        if (productInfo.getSell_type() == 2) {
            cashPriceAll = getString(R.string.mall_sorce) + new BigDecimal(productInfo.getScore()).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (Double.parseDouble(cashPrice) > 0) {
                cashPriceAll = getString(R.string.mall_sorce) + new BigDecimal(productInfo.getScore()).setScale(2, BigDecimal.ROUND_HALF_UP) + " + " + productInfo.getSymbol_price() + " " + new BigDecimal(productInfo.getSell_price()).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        }
        // The coupon row is shown only for sell types other than 100 and 2 with a positive coupon;
        // this method never hides it.
        if (productInfo.getSell_type() != 100 && productInfo.getSell_type() != 2 && productInfo.getCoupon() > 0) {
            gouwuquanlin.setVisibility(View.VISIBLE);
            gouwuquan.setText(" " + productInfo.getCoupon());
        }
        productPrice.setText(DensityUtil.formatPrice(cashPriceAll));

        businessAddress.setText(detail.getSendAddress());
        productLook.setText(productInfo.getLook_num() + getString(R.string.mall_95like));

        // Shows the virtual stock value, wrapped between the stock label and a unit string.
        productStock.setText(getString(R.string.mall_kucun) + ":" + productInfo.getStock_virtual() + getString(R.string.mall_162));

        // star and score
        stars1.setStarMark(productInfo.getEva());
        stars1.setFixedMark(true);
        businessCommandNum.setText(detail.getProductEvaSum().getSum() + getString(R.string.mall_renping));
        businessScore.setText("" + detail.getProductInfo().getEva());

        //draw buesiess
        ImageLoader.loadImage(getActivity(),supplyInfo.getLogo(), businessLogo);
        businessName.setText(supplyInfo.getName());
        // Four separate supplier scores, each taken from its own level object of the supplier
        // evaluation.
        businessScoreLogistics.setText("" + detail.getSupplyEvaluation().getWl_lev().getScore());
        businessScoreProduct.setText("" + detail.getSupplyEvaluation().getMs_lev().getScore());
        businessScoreSpeed.setText("" + detail.getSupplyEvaluation().getFh_lev().getScore());
        businessScoreService.setText("" + detail.getSupplyEvaluation().getFw_lev().getScore());

        //设置中划线
        huaxian.getPaint().setAntiAlias(true);//抗锯齿
        huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //评价列表
        if (detail.getProductEvaluation() != null && detail.getProductEvaluation().size() > 0) {
            evaluateAdapter = new EvaluateAdapter(getActivity());
            evaluateAdapter.setBeans(detail.getProductEvaluation());
            pingjiaList.setAdapter(evaluateAdapter);

            pingjia.setTextColor(Color.parseColor("#ff9900"));
            pingjia.setBackgroundResource(R.drawable.bt_span_yello);
            pingjia.setText(getString(R.string.mall_164));
        } else {
            pingjia.setBackgroundColor(getResources().getColor(R.color.white));
            pingjia.setTextColor(Color.parseColor("#454545"));
            pingjia.setText(getString(R.string.mall_165));
        }

        // The callback flags keep videoPlaying and videoProgress current, which the scroll
        // listener and onPause depend on.
        ProductDetailHelper.getInstance().setupBanner(
                getActivity(),
                viewPager,
                productInfo,
                new ProductDetailHelper.PlayerCallback() {
                    @Override
                    public void onPlay() {
                        videoPlaying = true;
                    }

                    @Override
                    public void setProgress(int progres) {
                        videoProgress = progres;
                    }

                    @Override
                    public void stop() {
                        videoPlaying =false;
                    }
                }
        );

        // Index 0 calls AppState.finishAll, 1 opens the cart, 2 opens the QR code screen with the
        // product's data as extras, and 3 shares through the host activity, which must then be a
        // CommodityDetails.
        sharePopup.setItemListener(new ProductSharePopup.OnPopupItemListener() {
            @Override
            public void onSelect(int index) {
                switch (index) {
                    case 0:
                        AppState.finishAll();
                        break;
                    case 1:// 购物车
                        startActivity(ShoppingCartFragment.getIntent(getActivity()));
                        break;
                    case 2:// 二维码
                        intent = new Intent(getActivity(), ProductQRCodeActivity.class);
                        intent.putExtra("logoUrl", productInfo.getImage());
                        intent.putExtra("sell_type", productInfo.getSell_type());
                        intent.putExtra("score", productInfo.getScore());
                        intent.putExtra("qrcodeUrl", detail.getProductQrcode());
                        intent.putExtra("productName", productInfo.getProduct_name());
                        intent.putExtra("productPrice", productInfo.getSell_price() + "");
                        intent.putExtra("businessName", supplyInfo.getName() + "");
                        getActivity().startActivity(intent);
                        break;
                    case 3://分享
                        ((CommodityDetails) getActivity()).shareProduct();
                        break;
                }
            }
        });
        // rulesContent is read when the click happens, not when the listener is attached.
        guize.setOnClickListener(v -> {
            GuidePopup guidePopup = new GuidePopup(getActivity(), rulesContent);
        });

        // A tab in a CommodityDetails host opens whichever popup this product has, passing the tab
        // text, and dims the window.
        if (getActivity() instanceof CommodityDetails) {
            ((CommodityDetails) getActivity()).setTabListener(text -> {
                //如果是采购型
                if (productInfo.getSell_type() == 100) {
                    wholesaleSpecDialog.showPopup(text);
                } else {
                    specDialog.updateButtons(text);
                }
                setWindowAlpha(0.5f);
            });
        }
        // need_look_length is parsed as seconds, so "15" gives a 15 second countdown. Text that is
        // not a number leaves 0, and startCountDown(0) then hides the counter and calls
        // watchProduct at once.
        long timeInSeconds = 0;
        try {
            timeInSeconds = Long.parseLong(detail.need_look_length);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (needCountDown){//需要倒计时
            mCountDown.setVisibility(View.VISIBLE);
            startCountDown(timeInSeconds);
        }else {
            mCountDown.setVisibility(View.GONE);
        }
    }

    /**
     * 供应进列表页统计信息
     */
    public void bindSupplyStats(ProductDetailSuppluBean statsBean) {
        // Fills the supplier's product count, new product count and favourite count, each
        // converted to a string.
        busineeProductCount.setText("" + statsBean.getProductNumAll());
        busineeProductNew.setText("" + statsBean.getProductNumNew());
        busineeCollectionNum.setText("" + statsBean.getFavNumSupply());
    }

    /**
     * 接口回调
     */
    public void setClickListener(IntCallback clickListener) {
        // Receives index 2 when pingjia, business_score or business_command_num is clicked, so it
        // must be set before any of those clicks.
        this.clickListener = clickListener;

    }

    public void setNeedCountDown(boolean needCountDown) {
        this.needCountDown = needCountDown;
    }

    @SuppressLint("SetTextI18n")
    public final void startCountDown(long countDown) {
        // Zero skips the timer completely: the counter is hidden and the watch is reported right
        // away.
        if (countDown == 0) {
            mCountDown.setVisibility(View.GONE);
            getViewModel().watchProduct("");
            return;
        }
        // Sets the first value before the timer starts, so the full count is shown until the first
        // tick.
        mCountDown.setText(countDown + "s");
        // Counts down seconds×1000 ms with one tick per second. Integer division floors the text,
        // so a tick at 14 600 ms shows "14s". onFinish hides the view and reports the watch. The
        // timer is kept in a field so onDestroyView can cancel it.
        countDownTimer = new CountDownTimer(countDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished == 0) {
                    mCountDown.setVisibility(View.GONE);
                }
                mCountDown.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mCountDown.setVisibility(View.GONE);
                getViewModel().watchProduct("");
            }
        }.start();
    }

    /**
     * set html
     */
    public void loadDescription(String fullUrl) {
        // Loads into the WebView that setupWebView configured in onCreateView.
        ProductDetailHelper.getInstance().loadHtmlContent(web, fullUrl);
    }

    /**
     * The column's window coordinates are passed into SpecPopup together with productInfo, so
     * productInfo must already be set, as bindProductDetail does before calling this.
     */
    public final void showSpecDialog() {
        // 获取column在窗口中的位置坐标
        int[] location = new int[2];
        column.getLocationInWindow(location);

        // 实例化SpecPopup并设置坐标
        specDialog = new SpecPopup(getActivity(), null, productInfo, true, location);
        specDialog.setListener(new SpecPopup.SpecListener() {
            @Override
            public void onSpecChanged(List<ProductSpecBean> specs, String specTextStr) {
                // Rebuilds the id string from scratch on every change. For example, with values 3
                // and 7 chosen it gets "3,7," and then drops the trailing comma to give "3,7";
                // with nothing chosen it stays "".
                selectedSpecIds = "";
                for (int i = 0; i < specs.size(); i++) {
                    for (int j = 0; j < specs.get(i).getSpec_value().size(); j++) {
                        if (specs.get(i).getSpec_value().get(j).getIschoose() == 1) {
                            selectedSpecIds += specs.get(i).getSpec_value().get(j).getSpec_value_id() + ",";
                        }
                    }
                }
                if (selectedSpecIds.length() > 0) {
                    selectedSpecIds = selectedSpecIds.substring(0, selectedSpecIds.length() - 1);
                }
                // The summary text comes from the popup; the trailing alpha reset undoes the 0.5
                // dimming applied when it was opened.
                xuanzeguige.setText(specTextStr);
                setWindowAlpha(1.0f);
            }
        });
    }

    public final void showWholesaleDialog(List<ProductDetailBean.ShowfieldBean> showfieldBeans) {
        // Builds selectedSpecIds the same way as the spec popup, but leaves the xuanzeguige text
        // unchanged.
        wholesaleSpecDialog = new WholesalePopup(getActivity(), productInfo, showfieldBeans);
        wholesaleSpecDialog.setListener(new WholesalePopup.OnSpecChangeListener() {
            @Override
            public void onSpecChanged(List<ProductSpecBean> productSpecBeans) {
                selectedSpecIds = "";
                for (int i = 0; i < productSpecBeans.size(); i++) {
                    for (int j = 0; j < productSpecBeans.get(i).getSpec_value().size(); j++) {
                        if (productSpecBeans.get(i).getSpec_value().get(j).getIschoose() == 1) {
                            selectedSpecIds += productSpecBeans.get(i).getSpec_value().get(j).getSpec_value_id() + ",";
                        }
                    }
                }
                if (selectedSpecIds.length() > 0) {
                    selectedSpecIds = selectedSpecIds.substring(0, selectedSpecIds.length() - 1);
                }
                setWindowAlpha(1.0f);
            }
        });
    }

    public void setRulesContent(String content) {
        rulesContent = content;
    }

    // 回调接口
    public interface TextCallback {
        void onResult(String result);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commoditydetails_one, container, false);
        // Applies the saved language to the activity right after inflating the layout and before
        // the views are bound.
        LanguageUtils.applySavedLanguage(getActivity());
        unbinder4 = ButterKnife.bind(this, view);

        //获取屏幕宽
        WindowManager wm = getActivity().getWindowManager();
        // Uses the screen width for both banner sides, so the banner is square; for example, a
        // 1080 px wide screen gives a 1080×1080 banner.
        int width = wm.getDefaultDisplay().getWidth(); //屏幕宽
        screenHeight = wm.getDefaultDisplay().getHeight(); //屏幕高
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, width);
        viewPager.setLayoutParams(linearParams);

        //设置状态栏高度,
        toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        // Created here because bindProductDetail sets its item listener and the column click
        // toggles it.
        sharePopup = new ProductSharePopup(getActivity());
        productTackwithBusiness.setVisibility(View.VISIBLE);

        // Starts empty; the recommendProducts observer below fills it through setRecommendList.
        recommendAdapter = new ProductDetailsAdapter(getActivity());
        zgtuijian.setAdapter(recommendAdapter);
        ProductDetailHelper.getInstance().setupWebView(web);

        // Scroll threshold for the floating player, 340 dp in pixels; for example, 1020 px at a
        // density of 3.
        int footTop = DensityUtil.dip2px(getActivity(), 340.0F);
        scrollview.setOnScrollChangedListener(new TranslucentScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
                // Uses the previous offset oldt. Past the threshold, if the floating player is
                // already visible nothing changes; otherwise a banner video that is playing is
                // stopped and restarted in the floating player at the saved progress.
                if (oldt > footTop) {// 滚动大于一定的值
                    if (xuanfukuang.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (!TextUtils.isEmpty(productInfo.getVideo()) && videoPlaying) {//有视频,并且播放中
                        ProductDetailHelper.getInstance().stopPlayer();
                        xuanfukuang.setVisibility(View.VISIBLE);
                        videoPlay.startVideo();
                        videoPlay.progressBar.setProgress(videoProgress);
                    }
                } else {// 滚动小于一定的值
                    if (xuanfukuang.getVisibility() != View.GONE) {
                        xuanfukuang.setVisibility(View.GONE);
                        videoPlay.reset();
                        videoPlaying = false;
                    }
                }
                //滚动一屏
                if (oldt > screenHeight) {
                    gotop.setVisibility(View.VISIBLE);
                } else {
                    gotop.setVisibility(View.GONE);
                }
            }
        });
        // A null page is ignored; otherwise its product list replaces the recommendations shown.
        getViewModel().observeData(getViewModel().recommendProducts, new Observer<PageData<ProductEntity>>() {
            @Override
            public void onChanged(@Nullable PageData<ProductEntity> productEntityList) {
                if (productEntityList != null) {
                    setRecommendList(productEntityList.getData());
                }
            }
        });

        // Empty agreement text is ignored; other text opens a dialog titled rulesName, which
        // bindProductDetail loads.
        getViewModel().observeData(getViewModel().agreement, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String data) {
                if (!TextUtils.isEmpty(data)) {
                    MessageDialog dialog = new MessageDialog(getActivity(), rulesName, data, null);
                    dialog.show();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both the helper's promotion countdown and this fragment's own timer so neither
        // can update views after they are unbound.
        ProductDetailHelper.getInstance().cancelCountdown();
        unbinder4.unbind();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is reset only when the product has a video and it was flagged as playing.
        if (null != videoPlay && productInfo != null && !TextUtils.isEmpty(productInfo.getVideo())) {
            if (videoPlaying) {
                videoPlay.reset();
            }
        }
    }

    @OnClick({R2.id.product_tackwith_business, R2.id.back, R2.id.pingjia, R2.id.product_share, R2.id.business_score, R2.id.business_command_num, R2.id.xuanzeguige, R2.id.column, R2.id.jindian, R2.id.business_name, R2.id.gotop, R2.id.businee_product_count_lin, R2.id.businee_product_new_lin})
    public void onViewClicked(View view) {
        // Picks the action by view id; each navigation stores its Intent in the intent field
        // before starting the activity.
        int i = view.getId();
        if (i == R.id.business_name) {
            intent = new Intent(getActivity(), StoreDetails.class);
            intent.putExtra("shopId", supplyInfo.getId() + "");
            getActivity().startActivity(intent);
        } else if (i == R.id.businee_product_count_lin) {// 店铺
            intent = new Intent(getActivity(), CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", "" + supplyInfo.getId());
            // This opens the same list screen as the new-products entry below, but with an empty
            // recommend value instead of "4".
            intent.putExtra("recommend", "");
            getActivity().startActivity(intent);
        } else if (i == R.id.businee_product_new_lin) {//新品
            intent = new Intent(getActivity(), CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", "" + supplyInfo.getId());
            intent.putExtra("recommend", "4");
            getActivity().startActivity(intent);
        } else if (i == R.id.gotop) {
            // Both calls are made so the view ends at the top, and gotop is hidden right away
            // instead of waiting for the scroll listener.
            scrollview.scrollTo(0, 0);
            scrollview.fullScroll(View.FOCUS_UP);
            gotop.setVisibility(View.GONE);

        } else if (i == R.id.product_tackwith_business) {// 与商家沟通
            ProductDetailHelper.getInstance().contactSupplier(getActivity(),supplyInfo,productInfo);
        } else if (i == R.id.back) {
            getActivity().finish();
        } else if (i == R.id.pingjia) {
            clickListener.onSelect(2);
        } else if (i == R.id.product_share) {
            ((CommodityDetails) getActivity()).shareProduct();
        } else if (i == R.id.xuanzeguige) {
            // Before bindProductDetail has run there is no product and no popup, so the click is
            // ignored.
            if (productInfo == null){
                return;
            }
            //如果是采购型
            if (productInfo.getSell_type() == 100) {
                wholesaleSpecDialog.showPopup("");
            } else {
                specDialog.updateButtons("");
            }
            setWindowAlpha(0.5f);
        } else if (i == R.id.column) {
            // Opens or closes the share popup anchored on the column view.
            sharePopup.toggle(column);
        } else if (i == R.id.jindian) {
            // Opens the store only once bindProductDetail has set supplyInfo.
            if (supplyInfo != null){
                intent = new Intent(getActivity(), StoreDetails.class);
                intent.putExtra("shopId",supplyInfo.getId() + "");
                getActivity().startActivity(intent);
            }
        } else if (i == R.id.business_score || i == R.id.business_command_num) {
            clickListener.onSelect(2);
        }
    }

    public void setRecommendList(List<ProductEntity> entities) {
        // Replaces the adapter's data and redraws the whole grid.
        recommendAdapter.setProducts(entities);
        recommendAdapter.notifyDataSetChanged();
    }
}
