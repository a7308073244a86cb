/*
 * Displays a product's logo, name, price and a QR code generated from a URL passed in the intent,
 * and offers a bottom popup to save that code image or forward it. onCreate copies the intent
 * extras into fields before the layout is set, so initData can fill the views from them. The
 * popup's save and send buttons first request storage write permission, then write the bitmap as a
 * JPEG under the public DCIM folder through saveBitmap. Save then registers the file with the
 * media gallery, while send passes the file path to a forward screen opened through
 * ActivityRouter.
 */
package com.shop.app.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.app.R;

import common.app.ActivityRouter;
import common.app.lg4e.entity.Account;
import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.core.AppState;
import app.core.util.ImageLoader;
import app.qrcode.QrCodeHelper;
import app.core.permission.callback.PermissionCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品二维码
 */
public class ProductQRCodeActivity extends BaseActivity  implements View.OnClickListener {
    TitleBarView titleBar;
    ImageView productLogo;
    TextView productNameView;
    TextView productPriceView;
    TextView businessNameView;
    ImageView qrcodeView;

    /**
     * These defaults only last until onCreate, because getStringExtra returns null for a missing
     * extra and overwrites them.
     */
    public String logoUrl = "";
    public String qrcodeUrl = "";
    public String productName = "";
    public String productPrice = "";
    public String businessName = "";
    /**
     * Read with a default of 0; only the value 2 changes how the price line is shown.
     */
    public int sellType;
    public String score;//消费积分数(sell_type=2时生效)



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            logoUrl = getIntent().getStringExtra("logoUrl");
            sellType = getIntent().getIntExtra("sell_type",0);
            score = getIntent().getStringExtra("score");
            qrcodeUrl = getIntent().getStringExtra("qrcodeUrl");
            productName = getIntent().getStringExtra("productName");
            productPrice = getIntent().getStringExtra("productPrice");
            businessName = getIntent().getStringExtra("businessName");
            Log.d("ProductQRCodeActivity","logoUrl=" + logoUrl + ",qrcodeUrl=" + qrcodeUrl);
        }catch (Exception e){
        }
        initLayout(R.layout.activity_qr_code);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_bar);
        productLogo = findViewById(R.id.product_logo);
        productNameView = findViewById(R.id.product_name);
        productPriceView = findViewById(R.id.product_price);
        businessNameView = findViewById(R.id.product_suuper_name);
        qrcodeView = findViewById(R.id.qrcode);
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                showPopup(ProductQRCodeActivity.this);
            }
        });
        titleBar.setRightImgVisable(true);
        // The QR bitmap is kept in a field because save and send later write this same bitmap to
        // disk.
        ImageLoader.loadImage(this, logoUrl, productLogo);
        qrBitmap = QrCodeHelper.createQrBitmap(qrcodeUrl);
        qrcodeView.setImageBitmap(qrBitmap);
        productNameView.setText(productName);
        // With sellType 2 the price line shows the points label and the score, for example
        // "label:300"; any other value shows "¥" followed by productPrice.
        if (sellType == 2){
            productPriceView.setText(getString(R.string.mall_sorce)+":"+score);
        }else {
            productPriceView.setText("¥"+productPrice);
        }

        businessNameView.setText(businessName);
    }

    /**
     * The popup and its view are created once on first use and reused for later shows.
     */
    protected PopupWindow popupWindow;
    protected View popupView;
    Bitmap qrBitmap;

    private static void showPopup(ProductQRCodeActivity activity) {
        activity.showPopupWindow();
    }

    private void showPopupWindow() {
        // The dismiss listener is attached only when the window is built, but it stays on the same
        // PopupWindow, so the dimmed background is restored after every dismissal.
        if (popupWindow == null) {
            if (popupView == null) {
                popupView = LayoutInflater.from(this).inflate(R.layout.myqr_pop, null);
                popupView.findViewById(R.id.save).setOnClickListener(this);
                popupView.findViewById(R.id.send).setOnClickListener(this);

                popupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }
            // Passing true makes the popup focusable, so it takes touches and the back key while
            // shown.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            // A fully transparent background lets the popup's own layout show without a frame.
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
            popupWindow.setBackgroundDrawable(dw);

            // The activity window is dimmed to half opacity while the popup is up.
            setWindowAlpha(0.5f);
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        } else {
            setWindowAlpha(0.5f);
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * Alpha applies to the whole activity window: 1 is fully opaque and 0.5 is half dimmed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams l = getWindow().getAttributes();
        l.alpha = alpha;
        this.getWindow().setAttributes(l);
    }
    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save) {//保存
            // Saving happens only in the granted callback; on denial nothing happens and the popup
            // stays open.
            requestPermissions(PERMISSIONS, new PermissionCallback() {
                @Override
                public void onGranted() {
                    saveQrCode(ProductQRCodeActivity.this);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {

                }
            });
        } else if (id == R.id.send) {//发送给好友
            requestPermissions(PERMISSIONS, new PermissionCallback() {
                @Override
                public void onGranted() {
                    sendQrCode(ProductQRCodeActivity.this);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {

                }
            });
        } else if (id == R.id.btn_cancel) {//取消
             // Only reachable from the popup, so popupWindow is already set here.
             popupWindow.dismiss();
        }
    }

    private static void saveQrCode(ProductQRCodeActivity activity) {
        activity.saveQrCodeToGallery();
    }

    private static void sendQrCode(ProductQRCodeActivity activity) {
        activity.forwardQrCode();
    }

    private void forwardQrCode() {
        // The callback runs synchronously on the calling thread once the file is written; the list
        // carries a share-type marker followed by the file path.
        saveBitmap((success, path, name)->{
            if (success){
                ArrayList<String> shareInfo = new ArrayList<>();
                shareInfo.add("SHARETYPE_IMG");
                shareInfo.add(path);
                ActivityRouter.startArrayStrContentActivity(this,"messager.app.im.ui.fragment.conversion.forward.ForwardFragment", shareInfo);
            }
        });
    }

    private void saveQrCodeToGallery() {
        saveBitmap((success, path, name)->{
            if (success) {
                try {
                    // The file is inserted into the media store with the account name as its
                    // title, then the scan broadcast below makes the gallery pick up the path.
                    MediaStore.Images.Media.insertImage(getContentResolver(), path, name, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                showToast(getString(R.string.person_qr_save_success) + path);
            }
        });
    }

    public interface QrSaveCallback {
        void onResult(boolean success, String path, String name);
    }

    /**
     * Reports its result only through the callback: false with null path and name when there is no
     * bitmap or the write fails, true with the absolute path and file stem on success.
     */
    private void saveBitmap(QrSaveCallback cb) {
        if (qrBitmap == null) {
            cb.onResult(false, null, null);
            return;
        }
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        Account account = AppState.getInstance().getAccount();
        // Fallback file stem used when there is no logged-in account.
        String nickName = "xsy";
        if (account != null) {
            nickName = account.getInnerAccount();
        }
        // The name depends only on the account, so each save replaces the previous file, which is
        // deleted first if present.
        String fileName = nickName + ".jpg";
        File file = new File(dirPath, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
            // JPEG quality 100 is the highest the compressor accepts, in the range 0 to 100.
            qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            cb.onResult(true, file.getAbsolutePath(), nickName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast(getString(R.string.person_qr_save_fail));
            cb.onResult(false, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            showToast(getString(R.string.person_qr_save_fail));
            cb.onResult(false, null, null);
        }
    }

}
