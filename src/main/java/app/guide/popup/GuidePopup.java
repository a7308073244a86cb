/*
 * Shows an HTML text in a popup at the bottom of the screen. The constructor inflates a layout
 * holding a WebView and a cancel button, prepends a width-fitting style to the text, and loads it.
 * It then shows a focusable full-width popup and dims the activity window to half opacity.
 * Dismissing the popup, by the cancel button or otherwise, restores full opacity. Constructing the
 * object is what displays it.
 */
package app.guide.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.shop.app.R;

import app.core.util.DensityUtil;

public class GuidePopup {


    public PopupWindow popupWindow;
    public View contentView;
    public WebView webView;

    public GuidePopup(Activity activity, String guizeText) {

        if (popupWindow == null) {
            if (contentView == null) {
                contentView = LayoutInflater.from(activity).inflate(R.layout.guize_poplist, null);
                webView = contentView.findViewById(R.id.listview);
                contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read at click time, which comes after the constructor
                        // assigns popupWindow below.
                        popupWindow.dismiss();
                    }
                });


            }
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);

            webView.setWebChromeClient(new WebChromeClient());

            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setUseWideViewPort(false);
            settings.setAllowFileAccess(true);
            settings.setBuiltInZoomControls(false);
            settings.setBlockNetworkImage(false);
            settings.setBlockNetworkLoads(false);
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setAppCacheEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
            webView.requestFocusFromTouch();

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link the page follows opens in this same WebView instead of going to
                    // another app.
                    view.loadUrl(url);
                    return true;
                }
            });

            // Makes images, frames, videos, tables and divs scale to the popup width and lets long
            // words wrap instead of overflowing sideways.
            String css = "<style type=\"text/css\">\n" +
                    "img,iframe,video,table,div {height:auto; max-width:100%; width:100% !important; word-break:break-all;} \n" +
                    "</style>\n";

            String total = css + guizeText;
            webView.loadDataWithBaseURL("", total, "text/html", "utf-8", null);





            // Full width with content height lets the popup span the screen and grow with the
            // text. The final true makes it focusable, so it receives key events such as back.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);//设置动画
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));//设置背景
            // Dims the whole activity behind the popup; the dismiss listener below resets it to 1.
            DensityUtil.setBackgroundAlpha(0.5f, activity.getWindow());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    DensityUtil.setBackgroundAlpha(1f, activity.getWindow());
                }
            });
            // contentView supplies the window token here. Bottom gravity with zero offsets pins
            // the popup to the bottom edge.
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        } else {



            DensityUtil.setBackgroundAlpha(0.5f, activity.getWindow());
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);


        }
    }
}
