/*
 * Shows a logged-in user's share page in a WebView, lets a long-pressed image be saved to the
 * gallery, and can capture the whole page as a bitmap to share through a chooser. onCreateView
 * inflates and binds the views, initEvents configures the WebView and its listeners, and onResume
 * builds the page URL from the account token and installs the clients. The isPaused flag is set in
 * onPause and onResume and read by the progress callback so the loading dialog is not shown while
 * paused. The static one-line accessors return fields or call methods for the anonymous callbacks;
 * mWeb and mTitleBar must be bound in onCreateView before initEvents or onResume use them.
 */
package com.app.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.base.activity.MainActivity;
import com.cytetro.app.R;

import common.app.base.base.BaseActivity;
import common.app.lg4e.entity.Account;
import common.app.my.Web;
import common.app.ui.view.TitleBarView;

import app.core.AppState;
import app.dialog3.ProgressDialog2;
import app.core.ui.base.BaseFragment;
import app.core.permission.callback.PermissionCallback;
import app.network.manager.HttpManager;
import statusbar.StatusBarUtils;
import app.core.util.DensityUtil;
import app.core.util.FileUtils;
import e.a.n.share.WebBridge;
import app.core.ui.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Fragment whose view fields are filled by SpreadFragment_ViewBinding through ButterKnife.bind and
 * cleared again by unbinder in onDestroy.
 */
public class SpreadFragment extends BaseFragment {

    /**
     * Bound in onCreateView; it is null again after onDestroy unbinds, so nothing may touch it
     * after that.
     */
    @BindView(R.id.web)
    public WebView mWeb;
    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView mTitleBar;

    @BindView(R.id.topview)
    public View topview;
    @BindView(R.id.view_jianmnge)
    public View viewJianmnge;
    public View rootView;
    /**
     * Read through getPermissions by the long-press handler before the save popup is shown.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public View popupView;
    public PopupWindow popupWindow;
    public Account account;
    public AlertDialog dialog;
    public static Intent getIntent(Context context) {
        // Delegates to the base class with this class's fully qualified name as the target.
        return getEmptyIntent(context, SpreadFragment.class.getName());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // enableSlowWholeDocumentDraw only takes effect if it is called before any WebView is
        // created, so it must stay ahead of the inflate that builds mWeb; it lets capturePicture
        // in captureWebView draw the whole document instead of only the visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        rootView = inflater.inflate(R.layout.activity_spread, container, false);
        // Kept so onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        // Inside MainActivity the back button is hidden and a white status bar view is added to
        // the root layout.
        if(getActivity() instanceof MainActivity){
            mTitleBar.setLeftBtnVisable(false);
            StatusBarUtils.addStatusBarColorView(getActivity(), (ViewGroup) rootView,Color.WHITE);
        }
        return rootView;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Shown and dismissed by the WebChromeClient's progress callback installed in onResume.
        loadingDialog = new ProgressDialog2(getActivity(), getString(R.string.hold_on));
    }

    @Override
    public void initEvents() {
        super.initEvents();

        mTitleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                // Walks back through the WebView history first and finishes the host activity only
                // when there is none.
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    getActivity().finish();
                }
            }

            @Override
            public void onRightClick() {

            }
        });

        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setDisplayZoomControls(false); // 隐藏webview缩放按钮

        /**设置可以获取localstorage*/
        settings.setDomStorageEnabled(true);
        /**设置可以获Application Caches*/
        settings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // One-element arrays so the anonymous listener can update them; they hold the last
        // touch-down position.
        final float[] dx = {0};
        final float[] dy = {0};
        mWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dx[0] = event.getX();
                    dy[0] = event.getY();
                }
                // Returning false leaves the event to the WebView, so scrolling and the long-press
                // detection still work.
                return false;
            }
        });

        // Page JavaScript can reach the WebBridge object under the global name androidapp.
        mWeb.addJavascriptInterface(new WebBridge(getActivity(),""), "androidapp");
        mWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test describes the element under the last touch, so only a long press on
                // an image goes on to the save flow.
                WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                //如果是图片类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    // 弹出保存图片的对话框
                    String imageUrl = hitTestResult.getExtra();
                    // The popup appears only after the storage permission is granted; a denial
                    // does nothing.
                    baseActivityForPermission(SpreadFragment.this).requestPermissions(getPermissions(SpreadFragment.this), new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            showSavePopup(SpreadFragment.this,imageUrl);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {

                        }
                    });

                }
                // Returning false does not consume the long press, so the WebView still handles it
                // as well.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here so the progress callback may show the loading dialog again.
        isPaused=false;
        if (isLogined()) {
            // Nothing is loaded and no clients are set unless the user is logged in.
            account = AppState.getInstance().getAccount();
            // Without an account or with an empty token the device parameter falls back to the
            // literal app.
            String code="app";
            if(account!=null&& !TextUtils.isEmpty(account.getAccessToken())){
                code=account.getAccessToken();
            }
            // With token T this gives rootUrl + /wap/#/download/share?device=T, which already
            // holds a question mark, so the language is always added as &lang=<code>.
            String linkurl = HttpManager.rootUrl+ "/wap/#/download/share?device="+code;
            if (!TextUtils.isEmpty(linkurl)) {
                String lang = HttpManager.getLanguageCode();
                if (!linkurl.contains("?")) {
                    linkurl += "&lang=" + lang;
                } else {
                    linkurl += "&lang=" + lang;
                }
            }
            mWeb.loadUrl(linkurl);
            mWeb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links on the same host as rootUrl stay in the WebView; any other URL goes to
                    // an external ACTION_VIEW activity, and a failure there, such as no activity
                    // able to open it, is only logged.
                    if (isAppUrl(url)) {
                        view.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning true tells the WebView the load was handled here in both cases.
                    return true;
                }
            });
            mWeb.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 percent the dialog is dismissed; below that it is shown only while
                    // the fragment is not paused.
                    if (100 == newProgress) {
                        getLoadingDialog(SpreadFragment.this).dismissProgress();
                    } else {
                        if (!isPaused(SpreadFragment.this)) {
                            getLoadingDialog(SpreadFragment.this).showProgress();
                        }
                    }
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1347 is handled, and only the first result is checked.
        if (requestCode == 1347) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//用户不同意，向用户展示该权限作用
                // After a denial, a false rationale result means the system will no longer ask, so
                // the settings dialog is offered; otherwise a toast explains what the permission
                // is for.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    showPermissionDialog();
                } else {
                    ToastUtil.showShortToast(getString(R.string.tuiguang_setting,getString(com.qq.e.R.string.app_name)));
                }
            } else {
                // Granted, so the screenshot can be written to storage and shared.
                shareScreenshot();
            }
        }
    }

    /**
     * Captures the page, saves it through FileUtils, resolves a media content URI for the saved
     * path and opens a share chooser; any exception along the way, including a zero-sized capture,
     * ends in a failure toast.
     */
    public final void shareScreenshot() {
        try {
            Bitmap bitmap = captureWebView(mWeb);
            if (bitmap != null) {
                String picturePath = FileUtils.saveBitmapToFile(bitmap);
                Intent extraIntent = new Intent(Intent.ACTION_SEND);
                extraIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(getActivity(), picturePath));
                extraIntent.setType("image/*");
                startActivity(Intent.createChooser(extraIntent, getResources().getString(R.string.spread_title)));
            }
        } catch (Exception e) {
           ToastUtil.showShortToastRes(R.string.share_fail_try);
        }
    }

    public final void showPermissionDialog() {
        // The dialog cannot be dismissed by back or an outside touch; the positive button opens
        // this app's system settings page and the negative one just closes it.
        dialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.no_sdcard_power))
                .setMessage(getString(R.string.tuiguang_setting,getString(com.qq.e.R.string.app_name)))
                .setPositiveButton(getString(R.string.liji_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(SpreadFragment.this);
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false).show();
    }

    /**
     * Open Application Settings Page
     */
    public final void openAppDetailsSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(),null));
        // The result comes back to onActivityResult, which reloads only when the code equals the
        // requestCode field.
        startActivityForResult(intent, 123);
    }

    public ProgressDialog2 loadingDialog;
    public boolean isPaused=false;
    public int requestCode=100;

    /**
     * Static accessors used by the anonymous callbacks; each returns a field or calls a method of
     * the given fragment.
     */
    public static ProgressDialog2 getLoadingDialog(SpreadFragment spreadFragment) {
        return spreadFragment.loadingDialog;
    }

    public static boolean isPaused(SpreadFragment spreadFragment) {
        return spreadFragment.isPaused;
    }

    private static boolean isAppUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri root = Uri.parse(String.valueOf(HttpManager.rootUrl));
        String scheme = target.getScheme();
        String host = target.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(root.getHost());
    }


    /**
     * capturePicture records the full document, so the bitmap has the content's size: at four
     * bytes per ARGB_8888 pixel a 1080 by 5000 page needs about 21.6 MB; a zero width or height
     * makes createBitmap throw, which the caller catches.
     */
    public static Bitmap captureWebView(WebView mWeb) {
        mWeb.setDrawingCacheEnabled(true);
        mWeb.buildDrawingCache();
        Picture snapShot = mWeb.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        canvas.save();
        canvas.restore();
        mWeb.destroyDrawingCache();
        return bmp;

    }

    @Override
    public void onBackPressed() {
        // Same rule as the title bar's left button.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            getActivity().finish();
        }
    }

    public static Uri getImageUri(Context context, String path) {
        String[] projection = { MediaStore.Images.Media._ID };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { path }, null);
        Uri selectUri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                selectUri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }
        // If no row matched, a new row pointing at path is inserted and its URI returned; the
        // result can still be null if the insert fails.
        if (selectUri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            //加入媒体库，防止在mediastore不存在
            selectUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return selectUri;
    }

    public static void showSavePopup(SpreadFragment spreadFragment, String imageUrl) {
         spreadFragment.showPopup(imageUrl);
    }
    public final void showPopup(String imageUrl) {
        // The popup layout is inflated once and reused: the second button is hidden, the first is
        // relabelled as save, and cancel just dismisses.
        if (popupView == null) {
            popupView = LayoutInflater.from(mActivity).inflate(R.layout.personaldata_pop, null);
            popupView.findViewById(R.id.btn2).setVisibility(View.GONE);
            Button btn = popupView.findViewById(R.id.btn1);
            btn.setText(getString(R.string.person_qr_save));
            popupView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                popupWindow.dismiss();
            });
        }
        // 每次弹出都绑定当前长按的图片地址
        popupView.findViewById(R.id.btn1).setOnClickListener(v -> {
            popupWindow.dismiss();
            // An image without an address cannot be downloaded, so only a toast is shown.
            if (TextUtils.isEmpty(imageUrl)) {
                ToastUtil.showShortToast(getString(R.string.failed_to_download_file));
                return;
            }
           saveImage(imageUrl, new Web.SaveCallback() {
               @Override
               public void onSaved(String saveoath) {

               }
           });

        });
        // A new focusable PopupWindow is created on every call around the reused view; being
        // focusable, it takes back presses and outside touches.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // The activity window is dimmed to half alpha while the popup is open and restored to full
        // alpha by the dismiss listener below.
        DensityUtil.setWindowAlpha(0.5f, mActivity.getWindow());
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtil.setWindowAlpha(1f, baseActivityForWindow(SpreadFragment.this).getWindow());
            }
        });
    }

    public static BaseActivity baseActivityForWindow(SpreadFragment spreadFragment) {
        return spreadFragment.mActivity;
    }

    public static String[] getPermissions(SpreadFragment spreadFragment) {
        return spreadFragment.permissions;
    }

    /**
     * Asks for storage permission again, then downloads or copies the image through FileUtils with
     * the loading dialog shown; the callback gets the save path on both success and failure.
     */
    public final void saveImage(String imageUrl, final Web.SaveCallback callback) {
        mActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                showLoading();
                FileUtils.saveImageFromSource(baseActivityForSave(SpreadFragment.this), imageUrl, (success, imageSavePath, filename) -> {
                    hindeLoading();
                    if (success) {
                        try {
                            // insertImage adds a gallery copy of the saved file; if the file is
                            // missing the error is only logged and the scan broadcast is still
                            // sent.
                            MediaStore.Images.Media.insertImage(baseActivityForInsert(SpreadFragment.this).getContentResolver(), imageSavePath, filename, null);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        //通知相册更新
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // 兼容Android7.0 使用共享文件的形式
                            try {
                                // On Android 7.0 and later a FileProvider content URI is used; if
                                // the path is outside the provider's configured roots
                                // getUriForFile throws and a plain file URI is used instead.
                                intent.setData(FileProvider.getUriForFile(baseActivityForProvider(SpreadFragment.this), "com.cytetro.app.fileprovider", new File(imageSavePath)));
                            } catch (Exception e) {
                                e.printStackTrace();
                                intent.setData(Uri.fromFile(new File(imageSavePath)));
                            }
                        } else {
                            intent.setData(Uri.fromFile(new File(imageSavePath)));
                        }
                        baseActivityForBroadcast(SpreadFragment.this).sendBroadcast(intent);
                    } else {
                        showResult(getString(R.string.common_save_faile));
                    }
                    if (callback != null) {
                        callback.onSaved(imageSavePath);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }

    public static BaseActivity baseActivityForSave(SpreadFragment spreadFragment) {
        return spreadFragment.mActivity;
    }

    public static BaseActivity baseActivityForInsert(SpreadFragment spreadFragment) {
        return spreadFragment.mActivity;
    }

    public static BaseActivity baseActivityForProvider(SpreadFragment spreadFragment) {
        return spreadFragment.mActivity;
    }

    public static void openAppSettings(SpreadFragment spreadFragment) {
        spreadFragment.openAppDetailsSettings();
    }

    public static BaseActivity baseActivityForBroadcast(SpreadFragment spreadFragment) {
        return spreadFragment.mActivity;
    }

    public static BaseActivity baseActivityForPermission(SpreadFragment spreadFragment) {
        return spreadFragment.mActivity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the result is OK and the code matches the requestCode field, which is
        // 100.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            mWeb.reload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the progress callback from showing the loading dialog while the fragment is
        // paused.
        isPaused=true;
    }
    public Unbinder unbinder;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulls the bound view fields; unbinding twice would throw, so this runs once.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
