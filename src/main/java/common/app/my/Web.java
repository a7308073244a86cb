/*
 * Builds a full-screen page from Intent extras: a title bar sits over a WebView that loads the
 * given url. The static helpers (createIntent and its many aliases) pack the url, title, optional
 * right-button link and params into an Intent. onCreate reads those extras back, builds the views
 * in code and wires the title bar, the link routing and a WebBridge JavaScript object that gets
 * the params' "from" value. Back first walks the WebView history and only then closes the screen.
 */
package common.app.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.core.util.FileUtils;
import common.app.ui.view.TitleBarView;
import e.a.n.share.WebBridge;

/**
 * In-app web page: a title bar over a WebView showing the "url" extra, titled by the "title"
 * extra (or the page's own title). With "rightUrl"/"rightTitle" extras the title bar gets a
 * right button that opens that second page. A "params" extra (map) may carry "from", the page
 * the payment bridge reports (WebBridge). Back steps back in the page history first.
 */
public class Web extends AppCompatActivity {
    /**
     * Extra keys shared by createIntent, openWithRightLink and onCreate; a change on one side must
     * be made on the other.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_RIGHT_URL = "rightUrl";
    public static final String EXTRA_RIGHT_TITLE = "rightTitle";
    public static final String EXTRA_PARAMS = "params";

    /** Told the saved file's name, or null when saving failed. */
    public interface SaveCallback {
        void onSaved(String fileName);
    }

    /**
     * Both are created in onCreate and stay null before it runs, which is why onBackPressed and
     * onDestroy check web for null.
     */
    public WebView web;
    public TitleBarView titleBar;

    // ---- starting ----

    /** Intent for the page at url titled title; params (may be null) go along as "params". */
    public static Intent createIntent(Context context, String url, String title, Map<String, ?> params) {
        Intent intent = new Intent(context, Web.class);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (params != null) {
            // Every value is turned into a String, so the extra is a HashMap<String, String>,
            // which is Serializable whatever the caller passed in.
            HashMap<String, String> copy = new HashMap<>();
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // A null value stays null; for example {"from": 3} becomes {"from": "3"}.
                copy.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
            intent.putExtra(EXTRA_PARAMS, copy);
        }
        return intent;
    }

    /**
     * Same Intent as createIntent; the caller starts it.
     */
    public static Intent getWebIntent(Context context, String url, String title, Map<String, ?> params) {
        return createIntent(context, url, title, params);
    }

    /**
     * openUrl, openPage, openWeb, start, startWeb, launch and openWebPage below all pass straight
     * to this.
     */
    public static void open(Context context, String url, String title, Map<String, ?> params) {
        context.startActivity(createIntent(context, url, title, params));
    }

    public static void openUrl(Context context, String url, String title, Map<String, ?> params) {
        open(context, url, title, params);
    }

    public static void openPage(Context context, String url, String title, Map<String, ?> params) {
        open(context, url, title, params);
    }

    public static void openWeb(Context context, String url, String title, Map<String, ?> params) {
        open(context, url, title, params);
    }

    public static void start(Context context, String url, String title, Map<String, ?> params) {
        open(context, url, title, params);
    }

    public static void startWeb(Context context, String url, String title, Map<String, ?> params) {
        open(context, url, title, params);
    }

    public static void launch(Context context, String url, String title, Map<String, ?> params) {
        open(context, url, title, params);
    }

    public static void openWebPage(Context context, String url, String title, Map<String, ?> params) {
        open(context, url, title, params);
    }

    /** Page with a right title-bar button (rightTitle) that opens rightUrl. */
    public static void openWithRightLink(Context context, String url, String title, String rightUrl,
                                         String rightTitle, Map<String, ?> params) {
        // The right-button extras are added on top of the normal Intent; onCreate shows the button
        // only when rightUrl is non-empty.
        Intent intent = createIntent(context, url, title, params);
        intent.putExtra(EXTRA_RIGHT_URL, rightUrl);
        intent.putExtra(EXTRA_RIGHT_TITLE, rightTitle);
        context.startActivity(intent);
    }

    public static void startWebWithExtraPage(Context context, String url, String title, String rightUrl,
                                             String rightTitle, Map<String, ?> params) {
        openWithRightLink(context, url, title, rightUrl, rightTitle, params);
    }

    /** Saves the image at imageUrl (http(s) or data: URI) to the gallery, then tells callback. */
    public static void saveImage(Web web, String imageUrl, SaveCallback callback) {
        // The save result is posted to the UI thread, so the callback can touch views. A failed
        // save reports null, and a null callback drops the result.
        FileUtils.saveImageFromSource(web, imageUrl, (ok, filePath, fileName) ->
                web.runOnUiThread(() -> {
                    if (callback != null) callback.onSaved(ok ? fileName : null);
                }));
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // ---- screen ----

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String rightUrl = intent.getStringExtra(EXTRA_RIGHT_URL);
        String rightTitle = intent.getStringExtra(EXTRA_RIGHT_TITLE);
        // Stays "" when params is missing, is not a Map, or has no "from" entry; WebBridge
        // receives it in every case.
        String fromPage = "";
        Serializable params = intent.getSerializableExtra(EXTRA_PARAMS);
        if (params instanceof Map && ((Map<?, ?>) params).get("from") != null) {
            fromPage = String.valueOf(((Map<?, ?>) params).get("from"));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBarView(this);
        // 48 dp converted to pixels; at a density of 3 this gives 144 px.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        web = new WebView(this);
        // Height 0 with weight 1 lets the WebView take all the height left below the title bar.
        root.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (title != null) titleBar.setText(title);
        // The right text is set only when there is a link to open; rightTitle may still be null.
        if (!TextUtils.isEmpty(rightUrl)) titleBar.setRightText(rightTitle);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                // The second page opens without params, so its WebBridge gets "" as fromPage.
                if (!TextUtils.isEmpty(rightUrl)) open(Web.this, rightUrl, rightTitle, null);
            }
        });

        // The loaded page and WebBridge depend on JavaScript; DOM storage is switched on for pages
        // that use localStorage.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        // Pages reach this object under the name WebBridge.METHOD_NAME.
        web.addJavascriptInterface(new WebBridge(this, fromPage), WebBridge.METHOD_NAME);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    // Returning false lets the WebView load http and https links itself.
                    return false;
                }
                // tel:, mailto:, app schemes go to the system
                try {
                    // Any other scheme is handed to the system as ACTION_VIEW; if no app accepts
                    // it, the exception is swallowed.
                    startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(target)));
                } catch (Exception ignored) {
                    // no app handles it
                }
                // Returning true keeps the WebView from trying to load the non-web link.
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page's own title is used only when the title extra was null or empty; a
                // given title is never replaced.
                if (TextUtils.isEmpty(title) && pageTitle != null) titleBar.setText(pageTitle);
            }
        });
        // A missing url leaves the WebView blank.
        if (url != null) web.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first and closes the activity only when there is
        // nothing left to go back to.
        if (web != null && web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (web != null) {
            // Destroyed before super.onDestroy so the WebView's resources are freed with the
            // activity.
            web.destroy();
        }
        super.onDestroy();
    }
}
