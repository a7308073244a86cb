/*
 * Shows the user's QR code and lets them save it or forward it as an image. The bitmap comes from
 * one of two sources: an image loaded from the "qrPath" intent extra, or a code generated from the
 * logged-in account's inner account. Save and share can be started from the on-screen buttons or
 * from a bottom popup that the title bar's right button opens, and both first request storage
 * permission. Saving goes through FileUtils and then triggers a media scan. Sharing writes a JPEG
 * into DCIM and then opens the forward screen with that file. qrBitmap is the state they share,
 * and both write paths do nothing useful while it is still null.
 */
package com.app.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.lg4e.entity.Account;
import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.core.AppState;
import app.core.permission.callback.PermissionCallback;
import app.qrcode.QrCodeHelper;
import app.core.util.FileUtils;
import app.core.util.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 我的二维码
 */

public class MyQR extends BaseActivity implements View.OnClickListener {


    public TitleBarView titleBar;

    public ImageView qrCodeView;//二维码展示

    public TextView suggestView, nameView;

    public PopupWindow popupWindow;
    public View popupView = null;
    public Button shareButton, saveButton;

    public ImageView headView;

    /**
     * Null until loadQrCode supplies it; when the image comes from qrPath it is set later, in the
     * loader's callback.
     */
    public Bitmap qrBitmap;

    /**
     * Read from the "qrPath" extra; an empty or absent value makes loadQrCode generate the current
     * user's code instead.
     */
    public String qrPath;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrPath = getIntent().getStringExtra("qrPath");

        initLayout(R.layout.activity_myqr);

    }

    @Override
    public void initView() {
        super.initView();
        titleBar = findViewById(com.iBookStar.R.id.title_bar);
        qrCodeView = findViewById(R.id.qrcode);
        nameView = findViewById(R.id.name);
        suggestView = findViewById(R.id.qr_suggest);
        headView = findViewById(R.id.head);
        saveButton = findViewById(R.id.saveBtn);
        shareButton = findViewById(R.id.shareBtn);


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
                showPopup();
            }
        });
        loadQrCode();
        Account account = AppState.getInstance().getAccount();
        // The avatar is loaded only when an account is logged in; otherwise headView keeps its
        // layout default.
        if (account != null) {
            ImageLoader.loadImage(MyQR.this, account.ico, headView);
        }
        // The buttons call the same permission-gated methods as the popup items, so both entry
        // points behave identically.
        saveButton.setOnClickListener(v -> requestSave());
        shareButton.setOnClickListener(v -> requestShare());
    }

    /**
     * 显示保存/转发弹窗
     */
    public final void showPopup() {
        // The popup is built once, on first use; later calls reuse it and only dim the screen and
        // show it again.
        if (popupWindow == null) {
            if (popupView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                popupView = layoutInflater.inflate(R.layout.myqr_pop, null);
                popupView.findViewById(R.id.save).setOnClickListener(this);
                popupView.findViewById(R.id.send).setOnClickListener(this);
                popupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }

            // Width matches the parent and height wraps the content; the last argument makes the
            // popup focusable.
            popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            // Dims the whole activity window to half opacity while the popup is up; the dismiss
            // listener below restores it to 1.
            setBackgroundAlpha(0.5f);
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
            // Registered only when the window is created; it stays attached to the reused window,
            // so the else branch does not need to set it again.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1);
                }
            });
        } else {
            setBackgroundAlpha(0.5f);
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the three views inflated into the popup route here.
        switch (view.getId()) {

            case R.id.save:
                requestSave();
                break;
            case R.id.send:
                requestShare();
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Changes the alpha of the activity's own window, from 0 for invisible to 1 for opaque, not
     * the alpha of the popup.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 保存二维码图片
     */
    public final void saveImage() {
        if (null == qrBitmap) {
            return;
        }
        // FileUtils picks the location and returns the path; the broadcast that follows asks the
        // media scanner to index that file so it appears in the gallery.
        String path = FileUtils.saveBitmapToFile(qrBitmap);

        //  发送广播通知更新相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        sendBroadcast(intent);

        // The success text is followed directly by the saved path.
        showToast(getString(R.string.person_qr_save_success) + path);
    }


    /**
     * 将二维码以 JPEG 写入 DCIM 目录，结果通过回调返回
     */
    public final void saveBitmapToDcim(SaveCallback saveCallback) {
        // With no bitmap the callback still fires, reporting failure with null path and text.
        if (null == qrBitmap) {
            saveCallback.onSaved(false, null, null);
            return;
        }
        String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        // The file is named after the inner account; for example, "u1" gives DCIM/u1.jpg. Any
        // existing file is deleted first, so each share replaces the previous image.
        String innerAccount = AppState.getInstance().getAccount().getInnerAccount();
        try {
            File file = new File(dcimPath, innerAccount + ".jpg");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // JPEG at quality 100, the maximum for compress.
                qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                fos.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws; the
                // exception then reaches the catch blocks below.
                fos.close();
            }

            // The third argument carries the inner account used for the file name.
            saveCallback.onSaved(true, file.getAbsolutePath(), innerAccount);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast(getString(R.string.person_qr_save_fail));
            saveCallback.onSaved(false, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            showToast(getString(R.string.person_qr_save_fail));
            saveCallback.onSaved(false, null, null);
        }

    }

    /**
     * 加载二维码
     */
    public final void loadQrCode() {
        if (!TextUtils.isEmpty(qrPath)) {
            // The load is asynchronous, so qrBitmap stays null until this callback runs. A save
            // attempted earlier exits or reports failure.
            ImageLoader.loadBitmapWithCallback(this, qrPath, qrCodeView, bitmap -> {
                qrBitmap = bitmap;
            });
            suggestView.setText(getString(R.string.person_qr_other));
        } else {
            Account account = AppState.getInstance().getAccount();
            if (account != null) {
                // The view, nickname and suggestion are updated only when generation returns a
                // bitmap; a null result leaves the screen as laid out.
                qrBitmap = QrCodeHelper.getInstance(this).createUserQrBitmap(account.innerAccount);
                if (null != qrBitmap) {
                    qrCodeView.setImageBitmap(qrBitmap);
                    nameView.setText(account.getNickName());
                    suggestView.setText(getString(R.string.person_qr_suggest));
                }
            }

        }
    }


    /**
     * 申请存储权限
     */
    public final void requestSave() {
        // Saves only once permission is granted; a denial does nothing.
        requestPermissions(storagePermissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                saveImage();
            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        });
    }

    /**
     * 转发
     */
    public final void requestShare() {
        requestPermissions(storagePermissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                forwardImage();
            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        });
    }


    public final void forwardImage() {
        // The image is written first, and only a successful write opens the forward screen. Its
        // argument list holds the share type tag followed by the file path. On failure,
        // saveBitmapToDcim has already shown its toast.
        saveBitmapToDcim((isSuccess, filePath, saleText) -> {
            if (isSuccess) {
                ArrayList<String> array = new ArrayList<>();
                array.add("SHARETYPE_IMG");
                array.add(filePath);
                ActivityRouter.startArrayStrContentActivity(this,
                        "messager.app.im.ui.fragment.conversion.forward.ForwardFragment", array);
            }
        });

    }

    public String[] storagePermissions =
            {WRITE_EXTERNAL_STORAGE};

    /**
     * On failure both strings are null; on success they hold the written path and the inner
     * account.
     */
    public interface SaveCallback {
        void onSaved(boolean isSuccess, String filePath, String saleText);
    }
}
