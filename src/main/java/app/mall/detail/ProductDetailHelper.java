/*
 * Provides view logic for the product detail screen through a lazily created, process-wide
 * singleton: wholesale price rows, the image and video banner, spec selection text, a promotion
 * countdown, WebView setup and HTML loading, and opening a supplier chat or the login screen.
 * Several methods store the Context they are given, and the countdown keeps the layouts and text
 * view it updates, so every call overwrites state that all callers of getInstance share.
 * showPromotionCountdown picks a display state and may start a timer that stays in countdownTimer
 * until cancelCountdown. setupBanner creates the player that stopPlayer later releases, so
 * stopPlayer needs setupBanner to have run first.
 */
package app.mall.detail;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.bean.ProductDetailBean;
import com.shop.app.mall.bean.ProductSpecBean;
import com.shop.app.mall.bean.PromotionBean;
import com.shop.app.mall.bean.WholesaleConfigBean;

import common.app.ActivityRouter;
import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.view.bannervew.ImageVideoBannerView;
import common.app.im.pojo.GoodsSend;
import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.core.util.CountdownTimer;
import app.core.util.IntentHelper;
import banner.AdvertBannerProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailHelper {

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ProductDetailHelper getInstance() {
        if (instance == null) {
            instance = new ProductDetailHelper();
        }
        return instance;
    }

    private static ProductDetailHelper instance;

    /**
     * Views saved by showPromotionCountdown; the timer callbacks in startCountdown update them
     * after that method has returned.
     */
    private LinearLayout countdownLayout;
    private LinearLayout saleEndLayout;
    private TextView countdownText;
    private AdvertBannerProvider player;
    private CountdownTimer countdownTimer;
    /**
     * Last context passed to getWholesalePrices, setupBanner or contactSupplier; countdown ticks
     * read strings through it.
     */
    private Context context;


    /**
     * Zero-pads values below 10 to two characters, so 7 becomes "07" while 12 stays "12".
     */
    private String twoDigits(int time) {
        String temp = "" + time;
        if (time < 10) {
            temp = "0" + time;
        }
        return temp;
    }

    // 设置批发价列表数据
    public List<WholesaleConfigBean.PriceBean> getWholesalePrices(Context context, ProductDetailBean detailBean) {
        // Builds the wholesale price rows and changes detailBean's showfield list as it goes:
        // matched fields get a value, and fields with no matching price are removed.
        this.context = context;
        ProductDetailBean.ProductInfoBean productInfoBean = detailBean.getProductInfo();

        List<WholesaleConfigBean.PriceBean> priceBeans = new ArrayList<>();
        // Way 2 gives a single row, made of a minimum-order label followed by one price entry per
        // show field matched by name; any other way gives one row per price tier.
        if (productInfoBean.getWholesale_price_way() == 2) {
            {
                WholesaleConfigBean.PriceBean priceBean = new WholesaleConfigBean.PriceBean();
                List<WholesaleConfigBean.PriceBean> priceBeans2 = new ArrayList<>();
                // The first entry is the quantity label built from moq, unit and a string
                // resource, which is why fieldIndex starts at 1.
                priceBeans2.add(new WholesaleConfigBean.PriceBean(productInfoBean.getWholesale_config().getMoq() + productInfoBean.getWholesale_unit() + context.getString(R.string.mall_155)));

                if (productInfoBean.getWholesale_config() != null) {
                    // fieldIndex is the size priceBeans2 must exceed after field i for that field
                    // to be kept. Example: fields A, B, C with prices for A and C only; after A
                    // the size is 2 > 1, so A is kept and fieldIndex becomes 2; after B the size
                    // is still 2 <= 2, so B is removed, i steps back and fieldIndex returns to 2;
                    // C then moves into slot 1 and gives size 3 > 2, so it is kept.
                    int fieldIndex = 1;
                    int max = detailBean.getShowfield().size();
                    for (int i = 0;i < max;i ++)
                    {
                        if (productInfoBean.getWholesale_config().getPrice() != null && productInfoBean.getWholesale_config().getPrice().size() > 0)
                        {
                            int cnt = productInfoBean.getWholesale_config().getPrice().size();
                            for (int j = 0;j < cnt;j ++)
                            {
                                // Matching is by exact name, and the field's value becomes
                                // "min-max" from the price entry.
                                if (detailBean.getShowfield().get(i).getName().equals(productInfoBean.getWholesale_config().getPrice().get(j).getName()))
                                {
                                    priceBeans2.add(productInfoBean.getWholesale_config().getPrice().get(j));
                                    detailBean.getShowfield().get(i).setValue(
                                            productInfoBean.getWholesale_config().getPrice().get(j).getMin_price() + "-" + productInfoBean.getWholesale_config().getPrice().get(j).getMax_price()

                                    );
                                    // Only the first price entry with a matching name is used for
                                    // a field.
                                    break;
                                }
                            }
                        }
                        if (priceBeans2.size() <= fieldIndex) // 本条无数据，删除本项(不显示)
                        {
                            // Removing shifts the later fields down, so i steps back and max is
                            // recomputed to check the field that moved into this slot.
                            detailBean.getShowfield().remove(i);
                            i --;
                            max = detailBean.getShowfield().size();
                            fieldIndex --;
                        }

                        fieldIndex ++;
                    }
                }

                priceBean.setFields(priceBeans2);
                priceBeans.add(priceBean);
            }
        } else {

            // Each tier keeps its quantity range on the row itself and also shows it as the row's
            // first text entry.
            if (productInfoBean.getWholesale_config().getPrice() != null && productInfoBean.getWholesale_config().getPrice().size() > 0) {

                int length = productInfoBean.getWholesale_config().getPrice().size();

                for (int i = 0; i < length; i++) {
                    // 添加数量
                    WholesaleConfigBean.PriceBean priceBean = new WholesaleConfigBean.PriceBean();
                    priceBean.setMin_number(productInfoBean.getWholesale_config().getPrice().get(i).getMin_number());
                    priceBean.setMax_number(productInfoBean.getWholesale_config().getPrice().get(i).getMax_number());

                    List<WholesaleConfigBean.PriceBean> priceBeans2 = new ArrayList<>();
                    // A positive max_number gives a "min-max" label plus unit; zero or less is
                    // open-ended, shown as min and unit followed by a string resource.
                    if (productInfoBean.getWholesale_config().getPrice().get(i).getMax_number() > 0) {
                        priceBeans2.add(new WholesaleConfigBean.PriceBean(productInfoBean.getWholesale_config().getPrice().get(i).getMin_number() + "-" + productInfoBean.getWholesale_config().getPrice().get(i).getMax_number() + productInfoBean.getWholesale_unit()));
                    } else {
                        priceBeans2.add(new WholesaleConfigBean.PriceBean(productInfoBean.getWholesale_config().getPrice().get(i).getMin_number() + productInfoBean.getWholesale_unit() + context.getString(R.string.mall_156)));
                    }

                    // 添加数量属性
                    if (productInfoBean.getWholesale_config().getPrice() != null) {
                        int fieldIndex = 1;
                        int max = detailBean.getShowfield().size();
                        // Same keep-or-remove walk as the single-row case, matched against this
                        // tier's fields. A field removed here is gone for later tiers too, and
                        // each tier overwrites the values of kept fields, so the bean ends up
                        // holding the last tier's values.
                        for (int j = 0; j < max; j++) {
                            for (int k = 0; k < productInfoBean.getWholesale_config().getPrice().get(i).getFields().size(); k++) {
                                if (detailBean.getShowfield().get(j).getName().equals(productInfoBean.getWholesale_config().getPrice().get(i).getFields().get(k).getName())) {
                                    priceBeans2.add(productInfoBean.getWholesale_config().getPrice().get(i).getFields().get(k));
                                    detailBean.getShowfield().get(j).setValue(productInfoBean.getWholesale_config().getPrice().get(i).getFields().get(k).getValue() + "");
                                    break;
                                }
                            }
                            if (priceBeans2.size() <= fieldIndex) // 本条无数据，删除本项(不显示)
                            {
                                detailBean.getShowfield().remove(j);
                                j --;
                                max = detailBean.getShowfield().size();
                                fieldIndex --;
                            }

                            fieldIndex ++;
                        }
                    }

                    // 这条梯度的
                    priceBean.setFields(priceBeans2);
                    priceBeans.add(priceBean);
                }
            }
        }

        // Empty when the way is not 2 and there are no price tiers.
        return priceBeans;
    }

    /**
     * 设置产品banner
     * @param context
     * @param banner
     * @param product
     * @param callback
     */
    public void setupBanner(Context context, ImageVideoBannerView banner, ProductDetailBean.ProductInfoBean product, final PlayerCallback callback) {

        // Stored so the provider built below and later calls share this context.
        this.context = context;

        List<AdvertEntity> data = new ArrayList<>();
        List<String> fileUrls = new ArrayList<>();

        // Splitting an empty image_list gives one empty string, which still becomes a slide.
        String[] imgs = product.getImage_list().split(",");


        // 添加视频
        if (!TextUtils.isEmpty(product.getVideo())) {
            // A non-empty video becomes the first slide, with an empty image and the video URL
            // used both as video and as link.
            AdvertEntity entity = new AdvertEntity();
            entity.setImage("");
            entity.setVideo(product.getVideo());
            entity.setName(product.getProduct_name());
            entity.setUrl(product.getVideo());
            data.add(entity);

            fileUrls.add(product.getVideo());
        }

        for (String file : imgs) {
            AdvertEntity entity = new AdvertEntity();
            entity.setImage(file);
            entity.setName(product.getProduct_name());
            entity.setUrl(file);
            data.add(entity);

            fileUrls.add(file);
        }

        // fileUrls keeps the same order as data, video first; the provider is kept in player so
        // stopPlayer can release it.
        player = new AdvertBannerProvider(this.context, banner, data, imgs, fileUrls);

        // Playback events are forwarded only when there is a video, and a null callback is
        // tolerated.
        if (!TextUtils.isEmpty(product.getVideo())) {
            player.setListener(new AdvertBannerProvider.BannerListener() {
                @Override
                public void onPlay() {
                    if (callback != null)
                        callback.onPlay();
                }

                @Override
                public void setProgress(int progress) {
                    if (callback != null)
                        callback.setProgress(progress);
                }

                @Override
                public void stop() {
                    if (callback != null)
                        callback.stop();
                }
            });
        }
        banner.setData(data, player, null);
    }

    /**
     * Marks the chosen value in each spec group and returns the chosen ids joined by commas.
     * spec_value is split on ';' into one "x:id" pair per group, in the same order as getSpec(),
     * and the part after ':' is compared with each value's id as text; the group names, chosen or
     * not, form the text put into textView. It needs at least as many pairs as groups, each with a
     * ':'. Example: "1:5;2:9" with groups Color and Size selects ids 5 and 9, shows "Color,Size"
     * and returns "5,9".
     */
    public String selectSpecs(ProductDetailBean.ProductInfoBean product, TextView textView) {
        String specValue = product.getSpec_value();
        String title = "";
        String selectedIds = "";
        String[] values = specValue.split(";");
        for (int i = 0; i < product.getSpec().size(); i++) {
            String[] _indexs = values[i].split(":");

            // 选项名称
            title += product.getSpec().get(i).getSpec_name() + ",";

            // 所有选项
            List<ProductSpecBean.SpecValueBean> specList = product.getSpec().get(i).getSpec_value();
            int max = specList.size();

            for (int j = 0; j < max; j++) {
                // Every value is reset first so that only the match is left chosen.
                product.getSpec().get(i).getSpec_value().get(j).setIschoose(0);
                if (String.valueOf(specList.get(j).getSpec_value_id()).equals(_indexs[1])) {

                    product.getSpec().get(i).getSpec_value().get(j).setIschoose(1);

                    // 选中ID拼装
                    selectedIds += product.getSpec().get(i).getSpec_value().get(j).getSpec_value_id() + ",";
                }
            }
        }

        // Drops the trailing comma; with no groups both strings stay empty.
        if (title.length() > 0) {
            title = title.substring(0, title.length() - 1);
        }
        textView.setText(title);

        if (selectedIds.length() > 0) {
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        }
        return selectedIds;
    }

    /**
     * Stops only the most recently started timer; does nothing if none was started.
     */
    public void cancelCountdown()
    {
        if (countdownTimer != null)
            countdownTimer.stop();
    }

    /**
     * Releases the video of the provider created by setupBanner.
     */
    public void stopPlayer()
    {
        player.releaseVideo();
    }

    /**
     * Offsets are measured from the bean's current_time. A start still ahead shows the sale-end
     * layout with no timer; otherwise a positive end offset starts a countdown to the end;
     * otherwise the promotion is shown as ended.
     */
    public void showPromotionCountdown(Context context, PromotionBean promotionBean, LinearLayout countdownLayout, LinearLayout saleEndLayout, TextView countdownText, TextView saleEndText) {
        ProductDetailHelper.this.countdownLayout = countdownLayout;
        ProductDetailHelper.this.saleEndLayout = saleEndLayout;
        ProductDetailHelper.this.countdownText = countdownText;
        long begin_time = 0;
        long end_time = 0;

        // If the end time cannot be computed, both offsets stay 0 and the ended branch runs; if
        // only the begin time fails, end_time is kept and begin counts as 0.
        try {
            end_time = promotionBean.getEnd_time().subtract(promotionBean.getCurrent_time()).longValue();
            begin_time = promotionBean.getBegin_time().subtract(promotionBean.getCurrent_time()).longValue();
        } catch (Exception e) {
            // 时间无效时开始时间按0处理
            begin_time = 0;
        }

        if (begin_time > 0) {
            ProductDetailHelper.this.countdownLayout.setVisibility(View.GONE);
            ProductDetailHelper.this.saleEndLayout.setVisibility(View.VISIBLE);
        } else if (end_time > 0) {
            ((CommodityDetails) context).showAlternateBuyText(); // 更改立即购按钮

            // Requires context to be a CommodityDetails for the cast above; current_time on the
            // bean moves forward by 1, while the timer uses the end offset already computed.
            promotionBean.setCurrent_time(promotionBean.getCurrent_time().add(new BigDecimal("1")));
            // A begin value of 0 makes startCountdown count directly toward the end.
            startCountdown(0, end_time);

        } else { // 已结束
            ProductDetailHelper.this.countdownText.setText(context.getString(R.string.activity_end));
            ProductDetailHelper.this.countdownLayout.setVisibility(View.GONE);
            // Unlike the not-yet-started case, this branch also shows saleEndText and sets the
            // ended text.
            saleEndText.setVisibility(View.VISIBLE);
            ProductDetailHelper.this.saleEndLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts down begin_time when it is non-zero, otherwise end_time, ticking every 1000. The
     * captured begin value makes ticks use the begin format while a start is pending, and makes
     * onFinish chain into a second countdown of end_time.
     */
    private void startCountdown(final long begin_time, final long end_time) {
        long time = end_time;
        if (begin_time != 0) {
            time = begin_time;
        }
        // Replaces the stored timer without stopping the previous one, so cancelCountdown reaches
        // only this latest instance.
        countdownTimer = new CountdownTimer();
        countdownTimer.start(time, new CountdownTimer.CountdownListener() {

            /** 倒计时时间改变 */
            @Override
            public void onTick(int day, int hour, int min, int sec) {
                String _day = ProductDetailHelper.this.twoDigits(day);
                String _hour = ProductDetailHelper.this.twoDigits(hour);
                String _min = ProductDetailHelper.this.twoDigits(min);
                String _sec = ProductDetailHelper.this.twoDigits(sec);

                // Day, hour, minute and second fill the format's placeholders in that order, each
                // padded to two digits.
                String disText = String.format(context.getString(R.string.miao_sha_time_count_down), _day, _hour, _min, _sec);
                if (begin_time > 0) {
                    disText = String.format(context.getString(R.string.miao_sha_time_begin), _day, _hour, _min, _sec);
                }
                ProductDetailHelper.this.countdownText.setText(disText);
            }

            /** 倒计时结束 */
            @Override
            public void onFinish() {
                if (begin_time > 0) { // 此时间处于活动未开始中:进入活动中倒计时
                    startCountdown(0, end_time);
                } else {
                    ProductDetailHelper.this.countdownLayout.setVisibility(View.GONE);
                    saleEndLayout.setVisibility(View.VISIBLE);
                    ProductDetailHelper.this.countdownText.setText(context.getString(R.string.activity_end));
                }
            }
        }, 1000);
    }

    /**
     * 设置商品详情html
     *
     * @param wvDesc
     */
    public void setupWebView(WebView wvDesc) {
        // Enables JavaScript, file access, zooming without on-screen buttons and DOM storage,
        // turns off saving passwords and form data, and disables the cache so that each load goes
        // to the network.
        WebSettings settings = wvDesc.getSettings();
        settings.setJavaScriptEnabled(true); // js
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setBuiltInZoomControls(true); // 设置支持缩放
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件
        settings.setDisplayZoomControls(false); // 不显示缩放按钮
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setDomStorageEnabled(true);

        // Mixed content mode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvDesc.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigations are loaded in this same view.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }

    /**
     * Logged in means an account exists and has a non-empty userName.
     */
    public boolean isLoggedIn() {
        Account account = AppState.getInstance().getAccount();
        return account != null && !TextUtils.isEmpty(account.userName);
    }

    /**
     * html 加载
     * @param webView
     * @param desc
     */
    public void loadHtmlContent(WebView webView, String desc) {
        // Prepends a style block that stretches images, frames, videos, tables and divs to the
        // view width, then loads the result as UTF-8 HTML with an empty base URL; a null view is
        // ignored.
        if (webView != null) {
            String formatDesc = "<style type=\"text/css\">\n" +
                    "img,iframe,video,table,div {height:auto; max-width:100%; width:100% !important; word-break:break-all;} \n" +
                    "</style>\n" + desc;
            webView.loadDataWithBaseURL("", formatDesc, "text/html", "utf-8", null);
        }
    }

    /**
     * 联系供应商
     * @param context
     * @param supply
     * @param product
     */
    public void contactSupplier(Context context, ProductDetailBean.SupplyInfoBean supply, ProductDetailBean.ProductInfoBean product) {
        // Logged-in users get a conversation with the supplier, using its id as the peer account
        // plus a goods card for the product; a null supplier or product does nothing, and users
        // who are not logged in are sent to the login screen.
        this.context = context;

        if (isLoggedIn()) { // 已登录 可进入聊天室
            if (supply != null && product != null) {
                GoodsSend goodsSend = new GoodsSend();
                goodsSend.account = supply.getId();// 商户将作为对方id传过去
                goodsSend.nickName = supply.getName();
                goodsSend.goodId = product.getProduct_id();
                goodsSend.goodTitle = product.getProduct_name();

                // Sell type 2 shows the product's score after a string resource instead of symbol
                // and sell price.
                if (2 == product.getSell_type())
                    goodsSend.goodPrice = context.getString(R.string.mall_sorce) + product.getScore();
                else
                    goodsSend.goodPrice = product.getSymbol_price() + product.getSell_price();

                goodsSend.goodICo = product.getImage();

                IntentHelper.openConversation(this.context, "", goodsSend);
            }
        } else { // 还未登录 跳登录页面
            ActivityRouter.startEmptyContentActivity(this.context, "com.app.lg4e.ui.fragment.login.LoginFragment");
        }
    }


    /**
     * Receives the banner video events that setupBanner forwards from the provider.
     */
    public interface PlayerCallback {
        public void setProgress(int progress);
        public void onPlay();
        public void stop();
    }
}
