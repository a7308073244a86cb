/*
 * Connects a CommodityDetailsFragment to the views in its root layout: each view is found by
 * resource id, checked against the field's declared type and stored in that fragment field.
 * Thirteen of these views also get a debounced click listener. All thirteen call the same
 * onViewClicked(View), so that handler must tell them apart by the view it receives, for example
 * by id. The binding keeps its own references to those thirteen views so unbind can remove the
 * listeners after clearing the fragment's fields. The constructor runs on the UI thread against an
 * inflated layout, and unbind may run only once.
 */
package com.shop.app.mall.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.shop.app.R;

import common.app.base.view.bannervew.ImageVideoBannerView;
import common.app.my.view.Stars;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.TranslucentScrollView;

public class CommodityDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The constructor sets this field and unbind clears it. Null afterwards marks the binding as
     * spent.
     */
    public CommodityDetailsFragment target;
    /**
     * These thirteen fields mirror the clickable views so that their listeners can be detached in
     * unbind. Each one is assigned once, right after its view is cast.
     */
    public View backView;
    public View businessCommandNumView;
    public View businessNameView;
    public View businessScoreView;
    public View busineeProductCountLinView;
    public View busineeProductNewLinView;
    public View columnView;
    public View gotopView;
    public View jindianView;
    public View pingjiaView;
    public View productShareView;
    public View productTackwithBusinessView;
    public View xuanzeguigeView;

    /**
     * source must be the inflated root that holds every id used below. If any lookup or cast
     * fails, an IllegalStateException escapes and no binding is returned. Fields assigned before
     * the failing line stay set on the fragment.
     */
    @UiThread
    public CommodityDetailsFragment_ViewBinding(final CommodityDetailsFragment target, View source) {
        this.target = target;
        // findRequiredView fails on a missing id, and castView then fails if the view found is not
        // an ImageView. Both error messages quote the description string, which names the field
        // and the handler.
        View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        this.backView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances. A tap on
        // back therefore also blocks taps on the other twelve listened views until the reset
        // posted to the main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the clicked view itself, the same instance stored in backView and
                // target.back, so the handler can compare it by id or by reference.
                target.onViewClicked(v);
            }
        });
        // Same pattern as back: view2 is kept both as target.column and as columnView, and its
        // clicks reach the shared handler.
        View view2 = Utils.findRequiredView(source, R.id.column, "field 'column' and method 'onViewClicked'");
        target.column = Utils.castView(view2, R.id.column, "field 'column'", ImageView.class);
        this.columnView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType combines the find and the cast in one call. Views bound this way
        // get no listener and need no extra reference in the binding.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        // The layout must declare this id as an ImageVideoBannerView or a subclass of it. A view
        // of another class with the same id fails the type check here.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ImageVideoBannerView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
        // Here the click target is a LinearLayout, not a text or image view, so the handler
        // receives the container as v.
        View view3 = Utils.findRequiredView(source, R.id.product_share, "field 'productShare' and method 'onViewClicked'");
        target.productShare = Utils.castView(view3, R.id.product_share, "field 'productShare'", LinearLayout.class);
        this.productShareView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
        // The field name differs from the id showfileds. Only the id has to match the layout; the
        // description string just shapes the error message.
        target.showFiledLayout = Utils.findRequiredViewAsType(source, R.id.showfileds, "field 'showFiledLayout'", LinearLayout.class);
        target.buyRules = Utils.findRequiredViewAsType(source, R.id.buyRules, "field 'buyRules'", TextView.class);
        target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
        target.productJifen = Utils.findRequiredViewAsType(source, R.id.product_jifen, "field 'productJifen'", TextView.class);
        target.productZuanshi = Utils.findRequiredViewAsType(source, R.id.product_zuanshi, "field 'productZuanshi'", TextView.class);
        target.productLook = Utils.findRequiredViewAsType(source, R.id.product_look, "field 'productLook'", TextView.class);
        target.businessAddress = Utils.findRequiredViewAsType(source, R.id.business_address, "field 'businessAddress'", TextView.class);
        target.productStock = Utils.findRequiredViewAsType(source, R.id.product_stock, "field 'productStock'", TextView.class);
        // xuanzeguige is a TextView with a listener. xuanRightIco, bound next, gets none, so taps
        // on the icon alone do not reach the handler through this binding.
        View view4 = Utils.findRequiredView(source, R.id.xuanzeguige, "field 'xuanzeguige' and method 'onViewClicked'");
        target.xuanzeguige = Utils.castView(view4, R.id.xuanzeguige, "field 'xuanzeguige'", TextView.class);
        this.xuanzeguigeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.xuanRightIco = Utils.findRequiredViewAsType(source, R.id.xuan_right_ico, "field 'xuanRightIco'", ImageView.class);
        target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
        // businessScore and businessCommandNum are both TextViews with listeners, so a tap on
        // either reaches onViewClicked with its own view.
        View view5 = Utils.findRequiredView(source, R.id.business_score, "field 'businessScore' and method 'onViewClicked'");
        target.businessScore = Utils.castView(view5, R.id.business_score, "field 'businessScore'", TextView.class);
        this.businessScoreView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.business_command_num, "field 'businessCommandNum' and method 'onViewClicked'");
        target.businessCommandNum = Utils.castView(view6, R.id.business_command_num, "field 'businessCommandNum'", TextView.class);
        this.businessCommandNumView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // NoScrollListView comes from the app's common module. Only the cast to that class is
        // checked here.
        target.pingjiaList = Utils.findRequiredViewAsType(source, R.id.pingjiaList, "field 'pingjiaList'", NoScrollListView.class);
        View view7 = Utils.findRequiredView(source, R.id.pingjia, "field 'pingjia' and method 'onViewClicked'");
        target.pingjia = Utils.castView(view7, R.id.pingjia, "field 'pingjia'", TextView.class);
        this.pingjiaView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.businessLogo = Utils.findRequiredViewAsType(source, R.id.business_logo, "field 'businessLogo'", ImageView.class);
        // businessLogo, bound just above, gets no listener. Only businessName among these two
        // reports taps.
        View view8 = Utils.findRequiredView(source, R.id.business_name, "field 'businessName' and method 'onViewClicked'");
        target.businessName = Utils.castView(view8, R.id.business_name, "field 'businessName'", TextView.class);
        this.businessNameView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.businessScoreProduct = Utils.findRequiredViewAsType(source, R.id.business_score_product, "field 'businessScoreProduct'", TextView.class);
        target.businessScoreLogistics = Utils.findRequiredViewAsType(source, R.id.business_score_logistics, "field 'businessScoreLogistics'", TextView.class);
        target.businessScoreSpeed = Utils.findRequiredViewAsType(source, R.id.business_score_speed, "field 'businessScoreSpeed'", TextView.class);
        target.businessScoreService = Utils.findRequiredViewAsType(source, R.id.business_score_service, "field 'businessScoreService'", TextView.class);
        target.busineeProductCount = Utils.findRequiredViewAsType(source, R.id.businee_product_count, "field 'busineeProductCount'", TextView.class);
        // Of the busineeProductCount text and this LinearLayout, only the layout gets a listener.
        // The handler therefore sees busineeProductCountLin, never busineeProductCount, as v.
        View view9 = Utils.findRequiredView(source, R.id.businee_product_count_lin, "field 'busineeProductCountLin' and method 'onViewClicked'");
        target.busineeProductCountLin = Utils.castView(view9, R.id.businee_product_count_lin, "field 'busineeProductCountLin'", LinearLayout.class);
        this.busineeProductCountLinView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.busineeProductNew = Utils.findRequiredViewAsType(source, R.id.businee_product_new, "field 'busineeProductNew'", TextView.class);
        // Same split as the count row: busineeProductNew is bound without a listener and only
        // busineeProductNewLin reports taps.
        View view10 = Utils.findRequiredView(source, R.id.businee_product_new_lin, "field 'busineeProductNewLin' and method 'onViewClicked'");
        target.busineeProductNewLin = Utils.castView(view10, R.id.businee_product_new_lin, "field 'busineeProductNewLin'", LinearLayout.class);
        this.busineeProductNewLinView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.busineeCollectionNum = Utils.findRequiredViewAsType(source, R.id.businee_collection_num, "field 'busineeCollectionNum'", TextView.class);
        // productTackwithBusiness and jindian, next, are the last two TextViews with listeners
        // before the scroll content.
        View view11 = Utils.findRequiredView(source, R.id.product_tackwith_business, "field 'productTackwithBusiness' and method 'onViewClicked'");
        target.productTackwithBusiness = Utils.castView(view11, R.id.product_tackwith_business, "field 'productTackwithBusiness'", TextView.class);
        this.productTackwithBusinessView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.jindian, "field 'jindian' and method 'onViewClicked'");
        target.jindian = Utils.castView(view12, R.id.jindian, "field 'jindian'", TextView.class);
        this.jindianView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here to the end of the constructor, gotop is the only view that gets a listener.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", TranslucentScrollView.class);
        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
        target.zgtuijian = Utils.findRequiredViewAsType(source, R.id.zgtuijian, "field 'zgtuijian'", NoScrollGridView.class);
        // This is the one androidx RecyclerView in this binding. The list-like views around it are
        // the app's NoScroll variants.
        target.caigouTitlelin = Utils.findRequiredViewAsType(source, R.id.caigou_titlelin, "field 'caigouTitlelin'", RecyclerView.class);
        target.caigouPrices = Utils.findRequiredViewAsType(source, R.id.caigou_prices, "field 'caigouPrices'", NoScrollListView.class);
        target.caigouLin2 = Utils.findRequiredViewAsType(source, R.id.caigou_lin2, "field 'caigouLin2'", LinearLayout.class);
        target.gouwuquanlin = Utils.findRequiredViewAsType(source, R.id.gouwuquanlin, "field 'gouwuquanlin'", LinearLayout.class);
        // gotop is the thirteenth and last listened view, so its listener is the last one removed
        // in unbind.
        View view13 = Utils.findRequiredView(source, R.id.gotop, "field 'gotop' and method 'onViewClicked'");
        target.gotop = Utils.castView(view13, R.id.gotop, "field 'gotop'", ImageView.class);
        this.gotopView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.gouwuquan = Utils.findRequiredViewAsType(source, R.id.gouwuquan, "field 'gouwuquan'", TextView.class);
        target.guize = Utils.findRequiredViewAsType(source, R.id.guize, "field 'guize'", TextView.class);
        target.productLin = Utils.findRequiredViewAsType(source, R.id.product_lin, "field 'productLin'", LinearLayout.class);
        target.activityProductPrice = Utils.findRequiredViewAsType(source, R.id.activity_product_price, "field 'activityProductPrice'", TextView.class);
        target.miaoShaTimeDown = Utils.findRequiredViewAsType(source, R.id.miao_sha_time_down, "field 'miaoShaTimeDown'", TextView.class);
        target.tuangou = Utils.findRequiredViewAsType(source, R.id.tuangou, "field 'tuangou'", TextView.class);
        target.priceTitle = Utils.findRequiredViewAsType(source, R.id.price_title, "field 'priceTitle'", TextView.class);
        target.activityHuaxian = Utils.findRequiredViewAsType(source, R.id.activity_huaxian, "field 'activityHuaxian'", TextView.class);
        target.activityProductLook = Utils.findRequiredViewAsType(source, R.id.activity_product_look, "field 'activityProductLook'", TextView.class);
        target.activityLin = Utils.findRequiredViewAsType(source, R.id.activity_lin, "field 'activityLin'", LinearLayout.class);
        // No type argument is given, so the field receives a plain View and a widget of any class
        // with this id passes.
        target.xuanfukuang = Utils.findRequiredView(source, R.id.xuanfukuang, "field 'xuanfukuang'");
        // JzvdStd belongs to the cn.jzvd video player library. The layout must use that class or a
        // subclass under this id.
        target.videoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlay'", JzvdStd.class);
        target.mCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mCountDown'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local before this.target is nulled, so the fields below can still
        // be cleared while the binding already reads as unbound.
        CommodityDetailsFragment target = this.target;
        if (target != null) {
            this.target = null;
            // All 56 fields bound in the constructor are nulled, including those without
            // listeners, so the fragment holds no view references from this binding after the
            // call.
            target.back = null;
            target.column = null;
            target.toolbar = null;
            target.viewPager = null;
            target.productName = null;
            target.productShare = null;
            target.productPrice = null;
            target.showFiledLayout = null;
            target.buyRules = null;
            target.huaxian = null;
            target.productJifen = null;
            target.productZuanshi = null;
            target.productLook = null;
            target.businessAddress = null;
            target.productStock = null;
            target.xuanzeguige = null;
            target.xuanRightIco = null;
            target.stars1 = null;
            target.businessScore = null;
            target.businessCommandNum = null;
            target.pingjiaList = null;
            target.pingjia = null;
            target.businessLogo = null;
            target.businessName = null;
            target.businessScoreProduct = null;
            target.businessScoreLogistics = null;
            target.businessScoreSpeed = null;
            target.businessScoreService = null;
            target.busineeProductCount = null;
            target.busineeProductCountLin = null;
            target.busineeProductNew = null;
            target.busineeProductNewLin = null;
            target.busineeCollectionNum = null;
            target.productTackwithBusiness = null;
            target.jindian = null;
            target.scrollview = null;
            target.web = null;
            target.zgtuijian = null;
            target.caigouTitlelin = null;
            target.caigouPrices = null;
            target.caigouLin2 = null;
            target.gouwuquanlin = null;
            target.gotop = null;
            target.gouwuquan = null;
            target.guize = null;
            target.productLin = null;
            target.activityProductPrice = null;
            target.miaoShaTimeDown = null;
            target.tuangou = null;
            target.priceTitle = null;
            target.activityHuaxian = null;
            target.activityProductLook = null;
            target.activityLin = null;
            target.xuanfukuang = null;
            target.videoPlay = null;
            target.mCountDown = null;
            // Listeners are removed through the binding's own references because the matching
            // fragment fields were nulled above. Each view is released only after its listener is
            // cleared.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.columnView.setOnClickListener(null);
            this.columnView = null;
            this.productShareView.setOnClickListener(null);
            this.productShareView = null;
            this.xuanzeguigeView.setOnClickListener(null);
            this.xuanzeguigeView = null;
            this.businessScoreView.setOnClickListener(null);
            this.businessScoreView = null;
            this.businessCommandNumView.setOnClickListener(null);
            this.businessCommandNumView = null;
            this.pingjiaView.setOnClickListener(null);
            this.pingjiaView = null;
            this.businessNameView.setOnClickListener(null);
            this.businessNameView = null;
            this.busineeProductCountLinView.setOnClickListener(null);
            this.busineeProductCountLinView = null;
            this.busineeProductNewLinView.setOnClickListener(null);
            this.busineeProductNewLinView = null;
            this.productTackwithBusinessView.setOnClickListener(null);
            this.productTackwithBusinessView = null;
            this.jindianView.setOnClickListener(null);
            this.jindianView = null;
            this.gotopView.setOnClickListener(null);
            this.gotopView = null;
            return;
        }
        // This line runs only when target is already null, which happens on a second unbind.
        // Callers that might unbind twice must guard the call themselves.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
