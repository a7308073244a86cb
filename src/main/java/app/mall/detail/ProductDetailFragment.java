/*
 * Shows a product's description as HTML in a WebView. onCreateView tints the status bar and calls
 * initViews, which binds the title bar, sets up the WebView and then calls loadDetail. loadDetail
 * posts the static productId and loads the returned HTML with a style that fits media to the
 * screen width. A progress dialog follows page-load progress. A tap on the title bar's left button
 * is passed to callback as 1, so both callback and productId must be set before they are used.
 */
package app.mall.detail;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.shop.app.R;

import common.app.ui.view.TitleBarView;

import shop.mall.shoplist.IntCallback;

import statusbar.StatusBarUtils;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import app.recharge.net.ApiUrls;
import app.dialog3.ProgressDialog2;

public class ProductDetailFragment extends Fragment {
    /**
     * Has no null check in the left-click handler, so it must be set before that tap.
     */
    private IntCallback callback;
    private TitleBarView titleBar;
    private WebView webView;
    /**
     * Static, so it is shared by all instances; loadDetail reads whatever value it holds at that
     * moment.
     */
    public static String productId = null;
    private ProgressDialog2 loadingDialog;

    public void setCallback(IntCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commoditydetails_two, container, false);
        // -1 即白色 (0xFFFFFFFF)
        StatusBarUtils.addStatusBarColorView(getActivity(), (ViewGroup) view, Color.WHITE);
        initViews(view, inflater);
        return view;
    }

    /**
     * A blank message leaves the WebView unchanged, and the what code is not checked. Relative
     * links in the HTML resolve against the base URL. The prepended style caps images, iframes and
     * videos at the screen width with auto height.
     */
    public void loadDetail() {
        ApiClient apiClient = new ApiClient(getActivity());
        apiClient.setMessageListener(new MessageListener() {
            @Override
            public void onMessage(int what, String message) {
                if (!TextUtils.isEmpty(message)) {
                    webView.loadDataWithBaseURL(ApiUrls.shortVideoBaseUrl, "<style type=\"text/css\">\n" +
                                                "img,iframe,video {height:auto; max-width:100%; word-break:break-all;} \n" +
                                                "</style>\n" + message, "text/html", "utf-8", null);
                }
            }
        });
        
        // Keys and values are paired by index, so the two arrays must stay the same length.
        String keys[] = {"product_id"}, values[] = {productId};
        apiClient.postJson(ApiUrls.productDescUrl, apiClient.buildArgs(keys, values), true, 1);
    }


    public final void initViews(View root, LayoutInflater inflater) {
        titleBar = (TitleBarView) root.findViewById(R.id.title_bar);
        webView = (WebView) root.findViewById(R.id.web);
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {

            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                callback.onSelect(1);
            }
        });
        // Created before the chrome client is set, because its progress callbacks use it.
        loadingDialog = new ProgressDialog2(getActivity(), getResources().getString(R.string.hold_on));
        WebSettings webSettings = webView.getSettings();
        //设置WebView属性,能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //设置不可访问本地文件
        webSettings.setAllowFileAccess(false);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Zoom works by gesture only, with no on-screen buttons.
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAppCacheEnabled(true);
        //设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            // Returning true means the WebView never navigates by itself: http and https links
            // open in this same view, and any other scheme is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress below 100 calls showLoading again, and 100 dismisses the dialog.
                if (100 == newProgress) {
                    loadingDialog.dismissLoading();
                } else {
                    loadingDialog.showLoading();
                }
            }
        });
        // Runs after the settings and clients are in place, so the loaded HTML uses them.
        loadDetail();
    }

    private static boolean isWebUrl(String url) {
        if (url == null) return false;
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

}
