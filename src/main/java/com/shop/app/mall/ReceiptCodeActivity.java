/*
 * Shows the signed-in user's receipt QR code in one of two modes, user receipt or business
 * receipt, chosen from the account's flags. initView binds the views, builds the code from the
 * cached account in init, then fetchUserInfo refreshes the account flags and runs init again. The
 * title bar's right button opens ReceiptCodeSettingActivity. Its returned amount and remark are
 * shown in the matching panel and sent to a mode-specific endpoint whose answer becomes the new QR
 * code. The save button captures the code area with its background into a bitmap and writes it as
 * a JPEG to the app image directory.
 */
package com.shop.app.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.R2;

import common.app.ActivityRouter;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.base.model.http.bean.Result;
import common.app.im.pojo.UserInfo;
import common.app.lg4e.entity.Account;
import common.app.mall.BaseActivity;
import common.app.my.Web;
import common.app.ui.view.TitleBarView;

import app.core.AppState;
import app.core.ui.ToastUtil;
import app.core.util.FileUtils;
import app.core.util.MapManager;
import app.mall.remote.MallRepository;
import app.network.manager.HttpManager;
import app.qrcode.QrCodeHelper;
import app.recharge.RechargeManager;
import app.core.permission.callback.PermissionCallback;
import app.core.base.net.rx.observer.ApiObserver;
import statusbar.StatusBarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ReceiptCodeActivity extends BaseActivity {

    /**
     * The ids come from R2 because ButterKnife annotations need constant values; view ids compared
     * at runtime use R.
     */
    @BindView(R2.id.title_bar)
    TitleBarView titleBarView;
    @BindView(R2.id.top)
    LinearLayout top;
    @BindView(R2.id.down_img)
    ImageView downImg;
    @BindView(R2.id.down_view)
    View downView;
    @BindView(R2.id.save_qrcode)
    TextView saveQrcode;
    @BindView(R2.id.remarks)
    TextView remarks;
    @BindView(R2.id.user_name)
    TextView userName;
    @BindView(R2.id.qrcode)
    ImageView qrcode;
    @BindView(R2.id.xiaofei_price)
    TextView xiaofeiPrice;
    @BindView(R2.id.receipt_jieshao)
    TextView receiptJieshao;
    @BindView(R2.id.user_setting)
    LinearLayout userSetting;
    @BindView(R2.id.business_setting)
    LinearLayout businessSetting;
    @BindView(R2.id.xiaofei_price2)
    TextView xiaofeiPrice2;
    @BindView(R2.id.not_join_money)
    TextView notJoinMoney;
    @BindView(R2.id.receipt_history)
    TextView receiptHistory;
    Intent jumpIntent;
    MallRepository model = new MallRepository();
    private Gson gson = new Gson();
    /**
     * 消费金额
     */
    private String totalMoney = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout(R.layout.activity_receipt_code);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // On every API level except 22 the status bar becomes transparent, and the top container
        // is padded by its height so content starts below it.
        if (Build.VERSION.SDK_INT != 22) {
            StatusBarUtils.setTransparent(this);
            top.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The current mode goes to the settings screen so it can ask for the matching
                // fields.
                jumpIntent = new Intent(ReceiptCodeActivity.this, ReceiptCodeSettingActivity.class);
                jumpIntent.putExtra("type", receiptType);
                startActivityForResult(jumpIntent, 1000);
            }
        });
        init();
        fetchUserInfo();
    }

    /**
     * Every call resets the mode, hides both amount panels and rebuilds the bitmap from the
     * account's own qrcode value. When fetchUserInfo triggers it again, any amount-specific code
     * shown earlier is replaced.
     */
    private void init() {
        receiptType = 0;
        // "offline" in either the QR code type or the shop flag selects business mode; both
        // remaining branches show the same title.
        if ("offline".equals(account.getQrcode_type()) || "offline".equals(account.getIs_shop())) {
            titleBarView.setText(getString(R.string.mall_176));
            // receiptType moves to 1 only here. A later call with other flags sets it back to 0.
            receiptType = 1;
        } else if ("online".equals(account.getIs_shop()))
            titleBarView.setText(getString(R.string.mall_178));
        else
            titleBarView.setText(getString(R.string.mall_178));
        userSetting.setVisibility(View.GONE);
        businessSetting.setVisibility(View.GONE);
        String qrcode = account.getQrcode();
        userName.setText(account.nickName);
        qrBitmap = QrCodeHelper.createQrBitmap(qrcode);
        downImg.setImageBitmap(qrBitmap);
        this.qrcode.setImageBitmap(qrBitmap);
    }


    /**
     * 0 为用户收款，1 为经营者收款
     */
    private int receiptType = 0;
    /**
     * 备注
     */
    private String remark = "";



    /**
     * Any RESULT_OK with data is handled whatever the request code. The mode decides which panel
     * shows the values, and the user panel prefixes the amount with "¥".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                totalMoney = data.getStringExtra("xiaofei");
                remark = data.getStringExtra("nojoin");
                if (receiptType == 0) {
                    userSetting.setVisibility(View.VISIBLE);
                    xiaofeiPrice2.setText("¥" + totalMoney);
                    remarks.setText(remark);
                } else {
                    businessSetting.setVisibility(View.VISIBLE);
                    xiaofeiPrice.setText(totalMoney);
                    notJoinMoney.setText(remark);
                }
                updateReceiptQr();
            }
        }
    }

    /**
     * Initialised when the activity object is constructed, so it is already set when initView
     * calls init.
     */
    Account account = AppState.getInstance().getAccount();

    /**
     * Clicks for the three ids in this annotation are routed here by ButterKnife after bind.
     */
    @OnClick({R2.id.save_qrcode, R2.id.receipt_jieshao, R2.id.receipt_history})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.save_qrcode) {//保存二维码与背景
            // The bitmap is replaced by a capture of the whole downView before asking for
            // permission, so the saved image includes the background around the code.
            qrBitmap = MapManager.captureViewBitmap(downView);
            requestPermissions(storagePermissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    saveQrCodeWithPermission(ReceiptCodeActivity.this);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {

                }
            });
        } else if (i == R.id.receipt_jieshao) {//向用户介绍

            Web.open(ReceiptCodeActivity.this, HttpManager.rootUrl+"wap/#/user/receivables/intro", getString(R.string.mall_181), null);
        } else if (i == R.id.receipt_history) {//收取记录
            // Opens the history screen through the router by class name and asks for the "money"
            // wallet.
            jumpIntent = ActivityRouter.getIntent(this, "com.app.my.Consumption");
            jumpIntent.putExtra("wallet_type", walletType);
            startActivity(jumpIntent);
        }
    }

    private String walletType = "money";
    private String[] storagePermissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Bitmap qrBitmap;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes both QR requests' subscriptions, so their callbacks don't touch views
        // after the activity is gone.
        if (compositeDisposable2 != null) {
            compositeDisposable2.clear();
        }
    }

    private CompositeDisposable compositeDisposable2 = new CompositeDisposable();

    /**
     * 获取经营者收款二维码
     */
    private void fetchFixedReceiptQr(Map<String, Object> params) {
        loadingDialog.show();
        // Results are delivered on the main thread because onSuccess updates views directly.
        model.getSupplyIndex(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(this, compositeDisposable2) {
                    @Override
                    public void onSuccess(BaseEntity t) {
                        loadingDialog.dismiss();
                        if (t.getStatus() == 1) {
                            Bitmap bitmap = QrCodeHelper.createQrBitmap(t.getData().getAsString());
                            // A data string that yields no bitmap leaves the previous code on
                            // screen.
                            if (bitmap == null) return;
                            ReceiptCodeActivity.this.qrBitmap = bitmap;
                            downImg.setImageBitmap(qrBitmap);
                            qrcode.setImageBitmap(qrBitmap);
                        } else
                            ToastUtil.showShortToast(t.getInfo());
                    }
                });

    }

    /**
     * Example: total "50" and remark "abc" in business mode send {fixed=abc, total=50} to the
     * supply endpoint. In user mode the same remark goes as "remark" to the user QR endpoint.
     */
    private void updateReceiptQr() {
        Map<String, Object> params = new TreeMap<>();
        params.put("total", totalMoney);
        if (receiptType == 0) {
            params.put("remark", remark);
            fetchRemarkReceiptQr(params);

        } else {
            params.put("fixed", remark);
            fetchFixedReceiptQr(params);
        }

    }

    /**
     * Unlike the product QR screen, this only broadcasts a media scan for the file and does not
     * insert it into the media store.
     */
    private void saveQrCodeToGallery() {
        saveBitmapToFile((success, path, name) -> {
            if (success) {
                // 最后通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                showToast(getString(R.string.person_qr_save_success) + path);
            }
        });
    }

    public interface ReceiptSaveCallback {
        void onResult(boolean success, String path, String name);
    }

    /**
     * The bitmap saved is whatever qrBitmap holds at the time, normally the view capture made in
     * onViewClicked. A null bitmap reports failure and shows its own toast.
     */
    private void saveBitmapToFile(ReceiptSaveCallback cb) {
        if (qrBitmap == null) {
            cb.onResult(false, null, null);
            ToastUtil.showShortToast(getString(R.string.mall_183));
            return;
        }
        String dirPath = FileUtils.imageDir;
        // Appending the current time in milliseconds gives each save its own file name, so earlier
        // saves stay on disk.
        String nickName = AppState.getInstance().getAccount().getInnerAccount() + System.currentTimeMillis();
        String fileName = nickName + ".jpg";
        File file = new File(dirPath, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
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

    private static void saveQrCodeWithPermission(ReceiptCodeActivity activity) {
        activity.saveQrCodeToGallery();
    }

    /**
     * 获取用户收款二维码
     */
    private void fetchRemarkReceiptQr(Map<String, Object> params) {
        // Same flow as fetchFixedReceiptQr, but against the user QR endpoint used in user mode.
        loadingDialog.show();
        model.getUserQrcode(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(this, compositeDisposable2) {
                    @Override
                    public void onSuccess(BaseEntity t) {
                        loadingDialog.dismiss();
                        if (t.getStatus() == 1) {
                            Bitmap bitmap = QrCodeHelper.createQrBitmap(t.getData().getAsString());
                            if (bitmap == null) return;
                            ReceiptCodeActivity.this.qrBitmap = bitmap;
                            downImg.setImageBitmap(qrBitmap);
                            qrcode.setImageBitmap(qrBitmap);
                        } else
                            ToastUtil.showShortToast(t.getInfo());
                    }
                });
    }

    private void fetchUserInfo() {
        // On a successful result with data, the shop flag, QR code and quick-pay value are copied
        // into this activity's account object. init then reruns so the title, mode and code follow
        // the fresh values.
        RechargeManager.getInstance().getUserInfo(null, null, new Consumer<Result<UserInfo>>() {
            @Override
            public void accept(Result<UserInfo> userInfoResult) throws Exception {
                if (null != userInfoResult && userInfoResult.isSuccess()) {
                    UserInfo userInfo = userInfoResult.getData();
                    if (null != userInfo) {
                        account.setIs_shop(userInfo.getIs_shop());
                        account.setQrcode(userInfo.getQrcode());
                        account.setQuick_pay(userInfo.getQuick_pay());
                        init();
                    }
                }
            }
        });
    }

}
