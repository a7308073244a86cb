/*
 * Collects an offline supplier's entry application: shop logo, industry, personal and company
 * details, region and town, and photos of the ID card and business licence, then posts it to the
 * server. On start it requests any stored entry info, and it prefills the form only when the
 * stored approval status is 2. Tapping an image sets imageType first, then the camera or gallery
 * result is written into imagePaths at that index, through cropping for the logo or compression
 * for the others. Submitting runs checkInput, uploads the local image paths, maps the returned
 * URLs back by position, and posts the form. Server replies come back through onMessage, keyed by
 * the type number given to postJson.
 */
package com.shop.app.merchants.merchants.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.EnterInfoBean;
import com.shop.app.merchants.merchants.beans.QuickOrderEntity;
import com.zxy.tiny.Tiny;

import common.app.ActivityRouter;
import common.app.mall.BaseActivity;
import common.app.mall.db.City;
import common.app.my.AreaSelectActivity;
import common.app.my.view.CircularImage;
import common.app.ui.view.TitleBarView;

import com.zxy.tiny.callback.FileCallback;
import com.zxy.tiny.core.FileCompressEngine;

import app.merchants.api.ApiUrls;
import app.merchant.dialog.BusinessJoinDialog;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import app.core.permission.callback.PermissionCallback;
import android.graphics.BitmapFactory;
import app.core.popup.PersonalDataPopup;
import app.core.util.BitmapUtil;
import app.core.util.FileUtils;
import app.core.util.IdCardUtils;
import app.core.util.ImageCropUtil;
import app.core.util.ImageLoader;
import app.core.util.UriUtils;
import app.core.util.callback.UploadCallbackAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 申请入驻-线下供应商
 */
public class RequestOffLineStoreActivity extends BaseActivity implements View.OnClickListener, MessageListener {
    public TitleBarView titleBar;
    public TextView moneyText, industryText, cityText, townText;
    public EditText shopNameEdit, realNameEdit, idCardEdit, managerNameEdit, phoneEdit, companyNameEdit,
            legalPersonEdit, legalPhoneEdit, licenseNumberEdit, addressEdit;
    public ImageView idCardImage, idCardBackImage, licenseImage, licenseBackImage;
    public LinearLayout feeLayout;
    public CheckBox agreeCheckBox;
    public CircularImage shopIcon;
    public TextView agreementText;
    public Button approveButton;

    /**
     * Holds the source path when a compression starts, then the compressed output path once it
     * succeeds; only the last value is kept.
     */
    public String imageUrl;
    /**
     * Five image slots indexed like imageType: 0 logo, 1 ID card front, 2 ID card back, 3 licence
     * front, 4 licence back. An empty string means not chosen, an "http" prefix means already on
     * the server, and anything else is a local file that uploadImages will send.
     */
    public List<String> imagePaths = new ArrayList<>(Arrays.asList("", "", "", "", ""));
    /**
     * Reused for the launching intent in initData and for each outgoing intent built in this
     * activity.
     */
    public Intent pendingIntent;
    // 记录拍照保存的uri
    public Uri cameraUri;
    /**
     * Output of the most recent crop; cropImage deletes the previous file before starting a new
     * one, and a successful upload deletes it too.
     */
    public Uri cropUri;
    // 图片类型
    public int imageType;
    /**
     * Its replies arrive in onMessage with the number passed to postJson: 4 for the stored entry
     * info, 2 for the submit result.
     */
    public ApiClient presenter;
    // 所需的全部权限
    public String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * selectedCity carries province, city and district; selectedTown carries only the town.
     * Picking a new city clears the town, so the two must be chosen in that order.
     */
    public AreaSelectActivity.SelectedArea selectedCity = null;
    public AreaSelectActivity.SelectedArea selectedTown = null;
    /**
     * Empty until the industry picker returns or prefill finds a match; checkInput rejects it
     * while empty.
     */
    public String industryId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_request_offline);
    }

    /**
     * 初始化视图控件
     */
    @Override
    public void initView() {
        super.initView();

        titleBar = findViewById(R.id.title_bar);

        // 所在行业
        findViewById(R.id.hangye).setOnClickListener(this);
        // Opens the region picker, whose result returns under request 5.
        findViewById(R.id.dizhi).setOnClickListener(this);

        shopIcon = findViewById(R.id.shopicon);
        shopIcon.setOnClickListener(this);

        approveButton = findViewById(R.id.approve);
        approveButton.setOnClickListener(this);

        shopNameEdit = findViewById(R.id.shangjiamingcheng);
        industryText = findViewById(R.id.hangyeTextView);
        agreementText = findViewById(R.id.xieyiTextView);
        // The agreement line is formatted with the app name inserted into the string resource.
        agreementText.setText(getString(R.string.register_rules_end, getString(R.string.app_name)));
        realNameEdit = findViewById(R.id.xingmingEditText);
        idCardEdit = findViewById(R.id.shenfenzhengEditText);
        managerNameEdit = findViewById(R.id.wangzhanfuzeren);
        phoneEdit = findViewById(R.id.lianxidianhua);
        companyNameEdit = findViewById(R.id.gongsimingcheng);
        legalPersonEdit = findViewById(R.id.qiyefaren);
        legalPhoneEdit = findViewById(R.id.farenphone);
        licenseNumberEdit = findViewById(R.id.zhucehao);

        idCardImage = findViewById(R.id.shenfenzhengImg);
        idCardImage.setOnClickListener(this);

        idCardBackImage = findViewById(R.id.shenfenzhengsImg);
        idCardBackImage.setOnClickListener(this);

        cityText = findViewById(R.id.cityTextView);
        addressEdit = findViewById(R.id.addressEditText);

        licenseImage = findViewById(R.id.yingyezhizhaoImg);
        licenseImage.setOnClickListener(this);

        licenseBackImage = findViewById(R.id.yingyezhizhaosImg);
        licenseBackImage.setOnClickListener(this);

        findViewById(R.id.xieyiTextView).setOnClickListener(this);

        feeLayout = findViewById(R.id.feiyongLinearLayout);
        moneyText = findViewById(R.id.moneyTextView);
        agreeCheckBox = findViewById(R.id.okCheckBox);
        townText = findViewById(R.id.townTextView);
        // Town selection is only allowed after a city has been chosen; onClick enforces this.
        townText.setOnClickListener(this);
    }


    @Override
    public void initData() {
        super.initData();

        // Only when the launching intent has is_enter_pay set to true does this method make the
        // fee row visible and show the enter_pay_number extra as its text.
        pendingIntent = getIntent();
        if (pendingIntent.getBooleanExtra("is_enter_pay", false)) {
            feeLayout.setVisibility(View.VISIBLE);
            String enter_pay_number = pendingIntent.getStringExtra("enter_pay_number");
            moneyText.setText(enter_pay_number);
        }
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {
            }
        });
        // The listener is registered before loadEnterInfo so that the type 4 reply reaches
        // onMessage; onDestroy removes it.
        presenter = new ApiClient(this);
        presenter.addListener(this);
        loadEnterInfo();
    }

    /**
     * 获取商家入驻的所有信息
     */
    public final void loadEnterInfo() {
        // Type 4 routes the reply through onMessage into fillEnterInfo.
        presenter.postJson(ApiUrls.ENTER_INFO, presenter.buildDefaultArgs(), true, 4);
    }

    /**
     * Prefills the form only when offline_approve_supply, trimmed, parses to 2; otherwise the form
     * stays empty. A non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public final void fillEnterInfo(EnterInfoBean enterInfoBean) {
        if (!(Integer.parseInt(enterInfoBean.getOffline_approve_supply().trim()) == 2)) {
            return;
        }
        ImageLoader.loadImage(this, enterInfoBean.getLogo(), shopIcon);
        imagePaths.set(0, enterInfoBean.getLogo());
        shopNameEdit.setText(enterInfoBean.getSname());
        int n = enterInfoBean.getIndustry().size();
        String industryName = "";
        // Compares industry_id with each industry's iid; if several match, the last one wins, and
        // with no match the text stays empty and industryId keeps its previous value.
        for (int i = 0; i < n; i++) {
            if (enterInfoBean.getIndustry_id().equals(enterInfoBean.getIndustry().get(i).getIid())) {
                industryName = enterInfoBean.getIndustry().get(i).getIname();
                industryId = enterInfoBean.getIndustry().get(i).getIid();
            }
        }
        industryText.setText(industryName);
        realNameEdit.setText(enterInfoBean.getTruename());
        idCardEdit.setText(enterInfoBean.getCard_no());
        managerNameEdit.setText(enterInfoBean.getFuzeren_name());
        phoneEdit.setText(enterInfoBean.getFuzeren_mobile());
        companyNameEdit.setText(enterInfoBean.getBusiness_name());
        legalPersonEdit.setText(enterInfoBean.getBusiness_entity());
        legalPhoneEdit.setText(enterInfoBean.getBusiness_entity_mobile());
        licenseNumberEdit.setText(enterInfoBean.getBusiness_licence_no());
        // Expects img_card to hold at least two entries: index 0 is the card front and goes to
        // slot 1, index 1 is the back and goes to slot 2.
        ImageLoader.loadImage(this, enterInfoBean.getImg_card().get(0), idCardImage);
        imagePaths.set(1, enterInfoBean.getImg_card().get(0));
        ImageLoader.loadImage(this, enterInfoBean.getImg_card().get(1), idCardBackImage);
        imagePaths.set(2, enterInfoBean.getImg_card().get(1));
        // Builds the same shape the area picker returns, so checkInput and submitApply treat
        // prefilled and picked regions alike.
        selectedCity = new AreaSelectActivity.SelectedArea();
        selectedTown = new AreaSelectActivity.SelectedArea();
        City city = new City();
        city.setName(enterInfoBean.getProvince());
        city.setId(enterInfoBean.getProvince_code());
        selectedCity.province = city;
        city = new City();
        city.setName(enterInfoBean.getCity());
        city.setId(enterInfoBean.getCity_code());
        selectedCity.city = city;
        city = new City();
        city.setName(enterInfoBean.getCounty());
        city.setId(enterInfoBean.getCounty_code());
        selectedCity.district = city;
        city = new City();
        city.setName(enterInfoBean.getTown());
        city.setId(enterInfoBean.getTown_code());
        selectedTown.town = city;
        // Shows "province-city-district", for example "P-C-D" when those are the three names.
        String address = String.format("%s-%s-%s",
                selectedCity.province.getName(),
                selectedCity.city.getName(),
                selectedCity.district.getName());
        cityText.setText(address);
        String townName = String.format("%s", selectedTown.town.getName());
        townText.setText(townName);
        addressEdit.setText(enterInfoBean.getAddress_detail());
        ImageLoader.loadImage(this, enterInfoBean.getBusiness_licence_img(), licenseImage);
        // Slot 3 gets the licence image; the licence back in slot 4 is not prefilled.
        imagePaths.set(3, enterInfoBean.getBusiness_licence_img());
    }

    /**
     * 显示选取图片对话框
     */
    public final void showImageSourceDialog() {
        // Asks for camera and storage write access first; if either is denied, nothing else
        // happens.
        requestPermissions(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                // In this popup, confirm takes a new photo and cancel picks an existing image from
                // the gallery.
                PersonalDataPopup popup = new PersonalDataPopup(RequestOffLineStoreActivity.this, getWindow());
                popup.setCallback(new PersonalDataPopup.OnPersonalDataListener() {
                    @Override
                    public void onConfirm() {
                        // Kept in a field because the camera writes its output there and request 1
                        // in onActivityResult reads it back.
                        cameraUri = prepareCameraUri();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        startActivityForResult(intent, 1);

                    }

                    @Override
                    public void onCancel() {
                        pendingIntent = new Intent(Intent.ACTION_PICK);
                        pendingIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // Gallery results return under request 2, with the chosen image's uri in
                        // the result data.
                        startActivityForResult(pendingIntent, 2);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }

    /**
     * 准备拍照的uri
     */
    public final Uri prepareCameraUri() {
        // Names the photo after the current time in milliseconds under FileUtils.imageDir and
        // creates that directory if it is missing; the file itself is not created here.
        String filePath = FileUtils.imageDir + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File dir = new File(FileUtils.imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File cameraImage = new File(filePath);
        return UriUtils.getUriForFile(this, cameraImage);
    }

    /**
     * @param uri         需要裁剪的Uri
     * @param width       宽
     * @param height      高
     * @param requestCode 请求码
     * @param isCamera    是否来自拍照
     */
    public final void cropImage(Uri uri, int width, int height, int requestCode, boolean isCamera) {
        // Deletes the previous crop output first, so at most one crop file from this screen is
        // kept at a time.
        FileUtils.deleteUri(this, cropUri);
        // Callers pass request code 3, so the crop result comes back to handleCropResult.
        cropUri = ImageCropUtil.startCrop(this, uri, width, height, requestCode, isCamera);
    }

    /**
     * 处理裁剪结果
     */
    public void handleCropResult(Intent intent) {
        String path = cropUri.getPath();
        // From Android Q on, the path is resolved through FileUtils.getFileFromUri; on older
        // versions the uri's own path is used.
        String realPath = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ? FileUtils.getFileFromUri(this, cropUri).toString() : path;
        // Cropping is only used for the logo, so the result always goes into slot 0.
        imagePaths.set(0, realPath);
        ImageLoader.loadImageDefault(RequestOffLineStoreActivity.this, imagePaths.get(0), shopIcon);
    }

    /**
     * 压缩图片并显示到对应的图片控件
     */
    public void compressImage(String path) {
        // Empty paths and "http" URLs are skipped, so only local files are compressed.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(path) && !path.startsWith("http")) {
            imageUrl = path;
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_8888;
            // Tiny compresses the file in the background with ARGB_8888 and reports the output
            // path to the callback.
            FileCompressEngine compressEngine = Tiny.getInstance().source(path).asFile();
            compressEngine.withOptions(options);
            final int type = imageType;
            compressEngine.compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outFile, Throwable throwable) {
                    // imageType is captured when compression starts. Slot and view follow the
                    // image this compression was picked for. A failed compression leaves the
                    // slot unchanged.
                    if (isSuccess && !TextUtils.isEmpty(outFile)) {
                        imageUrl = outFile;
                        // Slot 0 has no case below because the logo goes through cropping, not
                        // this method.
                        imagePaths.set(type, imageUrl);
                        switch (type) {
                            case 1:
                                ImageLoader.loadImageDefault(RequestOffLineStoreActivity.this, imagePaths.get(1), idCardImage);
                                break;
                            case 2:
                                ImageLoader.loadImageDefault(RequestOffLineStoreActivity.this, imagePaths.get(2), idCardBackImage);
                                break;
                            case 3:
                                ImageLoader.loadImageDefault(RequestOffLineStoreActivity.this, imagePaths.get(3), licenseImage);
                                break;
                            case 4:
                                ImageLoader.loadImageDefault(RequestOffLineStoreActivity.this, imagePaths.get(4), licenseBackImage);
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 拍照回来
                    // 裁剪头像
                    if (imageType == 0) {
                        if (cameraUri != null) {
                            // The logo is cropped to 700 by 700, and the result returns under
                            // request 3.
                            cropImage(cameraUri, 700, 700, 3, true);
                        }
                    } else {
                        // For slots 1 to 4, the photo is decoded from cameraUri, saved through
                        // FileUtils and then compressed. An IOException is only printed, and the
                        // slot keeps its old value.
                        try {
                            String photoPath = FileUtils.saveBitmapToFile(MediaStore.Images.Media
                                    .getBitmap(getContentResolver(), cameraUri));
                            if (photoPath != null && new File(photoPath).exists()) {
                                compressImage(photoPath);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 2:// 相册回来
                    // 裁剪头像
                    if (imageType == 0) {
                        // Gallery images are cropped with isCamera false, which tells
                        // ImageCropUtil the source did not come from the camera.
                        cropImage(data.getData(), 700, 700, 3, false);
                    } else {
                        String realPath = null;
                        Uri resultUri = data.getData();
                        // Asks the gallery provider for the file path (DATA) and the byte size
                        // (SIZE) of the picked image.
                        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
                        Cursor cursor = getContentResolver().query(resultUri, proj, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(proj[0]);
                        realPath = cursor.getString(columnIndex);
                        int fileSize = cursor.getInt(cursor.getColumnIndex(proj[1]));
                        // The limit is 2 × 1024 × 1024 = 2,097,152 bytes. For example, a 3,000,000
                        // byte image is decoded, shrunk with BitmapUtil and saved again. If that
                        // throws a RuntimeException, the original path is kept.
                        if (fileSize > 1024 * 1024 * 2) {
                            try {
                                // 大于2M的图片重新处理并另存
                                realPath = FileUtils.saveBitmapToFile(
                                        BitmapUtil.compress(BitmapFactory.decodeFile(realPath)));
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                        cursor.close();
                        // Every picked image still goes through Tiny compression, whatever its
                        // size.
                        compressImage(realPath);
                    }
                    break;

                case 3: // 裁剪完成
                    handleCropResult(data);
                    break;
                case 4: // 选择行业
                    // The industry picker returns the display name and the id; the id is what
                    // submitApply sends.
                    Bundle bundle = data.getExtras();
                    String name = bundle.getString("name");
                    industryText.setText(name);
                    industryId = bundle.getString("id");
                    break;
                case 5: // 选择地址
                    if (data != null) {
                        // A new region clears the town because a town belongs to one district, and
                        // checkInput then asks for the town again.
                        selectedCity = data.getParcelableExtra("addressInfo");
                        String address = String.format("%s-%s-%s", selectedCity.province.getName(),
                                selectedCity.city.getName(),
                                selectedCity.district.getName());
                        cityText.setText(address);
                        selectedTown = null;
                        townText.setText(R.string.addr_content_hint_town);
                    }
                    break;
                case 6: // 选择乡镇地址
                    if (data != null) {
                        // The town result fills only the town field of selectedTown.
                        selectedTown = data.getParcelableExtra("addressInfo");
                        String townName = String.format("%s", selectedTown.town.getName());
                        townText.setText(townName);
                    }
                    break;
                case 7:
                    // Request 7 comes from the payment screen opened in onMessage type 3; on
                    // success this screen closes with RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops later server replies from reaching this destroyed activity.
        presenter.removeListener(this);
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.hangye) {
            pendingIntent = new Intent(RequestOffLineStoreActivity.this, IndustryActivity.class);
            // The current industry name is passed along to the picker.
            pendingIntent.putExtra("name", industryText.getText().toString().trim());
            startActivityForResult(pendingIntent, 4);

        } else if (i == R.id.dizhi) {
            pendingIntent = new Intent(RequestOffLineStoreActivity.this, AreaSelectActivity.class);
            startActivityForResult(pendingIntent, 5);

        } else if (i == R.id.townTextView) {
            // The town picker needs the district id, passed as the countryId extra. With no city
            // chosen, a toast asks for one; an empty district id does nothing.
            if (selectedCity != null) {
                String districtId = selectedCity.district.getId();
                if (!TextUtils.isEmpty(districtId)) {
                    pendingIntent = new Intent(RequestOffLineStoreActivity.this, AreaSelectActivity.class);
                    pendingIntent.putExtra("countryId", districtId);
                    startActivityForResult(pendingIntent, 6);
                }
            } else {
                showToast(getString(R.string.addr_set_town_suggest));
            }

        } else if (i == R.id.shopicon) { // 设置头像
            // imageType is set before the dialog so that onActivityResult and compressImage write
            // into the slot for the tapped image.
            imageType = 0;
            showImageSourceDialog();

        } else if (i == R.id.shenfenzhengImg) {  // 设置身份证正面
            imageType = 1;
            showImageSourceDialog();

        } else if (i == R.id.shenfenzhengsImg) {  // 设置身份证反面
            imageType = 2;
            showImageSourceDialog();

        } else if (i == R.id.yingyezhizhaoImg) {  // 设置执照正面
            imageType = 3;
            showImageSourceDialog();

        } else if (i == R.id.yingyezhizhaosImg) {  // 设置执照背面
            imageType = 4;
            showImageSourceDialog();

        } else if (i == R.id.approve) {  // 提交审核
            // Uploading starts only after every check passes; the form itself is posted after the
            // upload.
            if (checkInput()) {
                uploadImages();
            }

        } else if (i == R.id.xieyiTextView) { // 服务协议
            // Opens the agreement page through ActivityRouter with type "supply".
            pendingIntent = ActivityRouter.getIntent(RequestOffLineStoreActivity.this, "common.app.my.agreement.AgreementWeb");
            pendingIntent.putExtra("title", getString(R.string.app_string_254));
            pendingIntent.putExtra("type", "supply");
            startActivity(pendingIntent);
        }
    }


    /**
     * 输入信息的校验
     */
    public final boolean checkInput() {
        // Checks run in a fixed order and stop at the first failure, so the user sees only the
        // message for the earliest missing item.
        if (TextUtils.isEmpty(imagePaths.get(0))) {
            showMessage(getString(R.string.bussiness_touxiang));
            return false;
        }
        if (TextUtils.isEmpty(shopNameEdit.getText().toString().trim())) {
            showMessage(getString(R.string.app_string_1124) + "！");
            return false;
        }
        if (TextUtils.isEmpty(industryId)) {
            showMessage(getString(R.string.app_string_1167) + "！");
            return false;
        }
        if (TextUtils.isEmpty(realNameEdit.getText().toString().trim())) {
            showMessage(getString(R.string.bussiness_name));
            return false;
        }
        if (TextUtils.isEmpty(managerNameEdit.getText().toString().trim())) {
            showMessage(getString(R.string.storesettings_qingshuru) + getString(R.string.wangzhanfuzeren));
            return false;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            showMessage(getString(R.string.storesettings_qingshuru) + getString(R.string.wzlianxidianhua));
            return false;
        }
        if (TextUtils.isEmpty(companyNameEdit.getText().toString().trim())) {
            showMessage(getString(R.string.storesettings_qingshuru) + getString(R.string.gongsimingcheng));
            return false;
        }
        if (TextUtils.isEmpty(legalPersonEdit.getText().toString().trim())) {
            showMessage(getString(R.string.storesettings_qingshuru) + getString(R.string.qiyefaren));
            return false;
        }
        if (TextUtils.isEmpty(legalPhoneEdit.getText().toString().trim())) {
            showMessage(getString(R.string.storesettings_qingshuru) + getString(R.string.farenphone));
            return false;
        }
        if (TextUtils.isEmpty(licenseNumberEdit.getText().toString().trim())) {
            showMessage(getString(R.string.storesettings_qingshuru) + getString(R.string.qiyezhuce));
            return false;
        }
        String idCardNo = idCardEdit.getText().toString().trim();
        // Accepts 15 or 18 characters: 14 or 17 digits followed by one digit or letter. For
        // example, 17 digits followed by X passes.
        String idCardRegex = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        Pattern idCardPattern = Pattern.compile(idCardRegex);
        Matcher idCardMatcher = idCardPattern.matcher(idCardNo);
        if (!idCardMatcher.matches()) {
            showToast(getString(R.string.user_approve_check_idcard));
            return false;
        }
        // A string that passes the length and character pattern must also pass
        // IdCardUtils.isValidIdCard.
        if (!IdCardUtils.isValidIdCard(idCardNo)) {
            showToast(getString(R.string.user_approve_check_idcard));
            return false;
        }
        // Only slots 0 to 3 are required; the licence back in slot 4 is never checked.
        if (TextUtils.isEmpty(imagePaths.get(1))) {
            showMessage(getString(R.string.bussiness_card1));
            return false;
        }
        if (TextUtils.isEmpty(imagePaths.get(2))) {
            showMessage(getString(R.string.bussiness_card2));
            return false;
        }
        // Both the city and the town must be present, because submitApply reads names and ids from
        // them without checks.
        if (selectedCity == null) {
            showMessage(getString(R.string.bussiness_choosecity));
            return false;
        }
        if (selectedTown == null) {
            showMessage(getString(R.string.bussiness_towntishi));
            return false;
        }
        if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            showMessage(getString(R.string.bussiness_detailadd));
            return false;
        }
        if (TextUtils.isEmpty(imagePaths.get(3))) {
            showMessage(getString(R.string.bussiness_zhizhao));
            return false;
        }
        if (!agreeCheckBox.isChecked()) {
            showMessage(getString(R.string.bussiness_xieyi));
            return false;
        }

        return true;
    }


    /**
     * 上传图片,成功后上传内容
     */
    public final void uploadImages() {
        // Collects the local paths in slot order; that order is how the returned URLs are mapped
        // back later.
        List<String> uploadPaths = new ArrayList<String>();
        int m = imagePaths.size();
        for (int i = 0; i < m; i++) {
            if (!TextUtils.isEmpty(imagePaths.get(i))
                    && !imagePaths.get(i).startsWith("http")) {
                uploadPaths.add(imagePaths.get(i));
            }
        }
        // When every image is already remote or empty, the form is posted directly without an
        // upload.
        if (uploadPaths.size() > 0) {
            if (loadingDialog != null) {
                loadingDialog.showProgress();
            }
            FileUtils.startUpload(this, "product", uploadPaths, new UploadCallbackAdapter() {
                @Override
                public void onUploaded(List<String> urls) {
                    // Walks the slots in order and uses the next URL for each local one. For
                    // example, slots [http logo, "/a.jpg", "", "/b.jpg", ""] with urls [u1, u2]
                    // give slot 1 = u1 and slot 3 = u2.
                    List<String> imageArray = new ArrayList<String>(Arrays.asList("", "", "", "", "", ""));
                    int n = imagePaths.size();
                    int j = 0;
                    for (int i = 0; i < n; i++) {
                        if (TextUtils.isEmpty(imagePaths.get(i)) || imagePaths.get(i).startsWith("http")) {
                            imageArray.set(i, imagePaths.get(i));
                        } else {
                            imageArray.set(i, urls.get(j));
                            j++;
                        }
                    }
                    // Replacing imagePaths with the uploaded URLs means a later resubmit skips
                    // these images, since they now start with "http".
                    imagePaths = imageArray;
                    // The crop file is no longer needed once its upload has succeeded.
                    FileUtils.deleteUri(RequestOffLineStoreActivity.this, cropUri);
                    submitApply(imageArray);

                    // The progress dialog is dismissed right after the submit request is sent, not
                    // when its reply arrives.
                    if (loadingDialog != null) {
                        loadingDialog.dismissProgress();
                    }
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                    if (loadingDialog != null) {
                        loadingDialog.dismissProgress();
                    }
                }
            });
        } else {
            submitApply(imagePaths);
        }
    }

    /**
     * 提交入驻申请
     */
    public final void submitApply(List<String> imageArray) {
        // key and value are parallel arrays, so each key must stay at the same index as its value.
        String[] key = {"agreement", "name", "industry_id", "logo",
                "truename",
                "card_no",
                "img_card",
                "business_licence_img", "province", "city", "county",
                "town",
                "province_code", "city_code", "county_code", "town_code",
                "address_detail", "fuzeren_name",
                "fuzeren_mobile",
                "business_name",
                "business_entity",
                "business_entity_mobile",
                "business_licence_no"
        };
        // agreement is always sent as "1" because checkInput requires the checkbox.
        String[] value = {"1",
                shopNameEdit.getText().toString().trim(),
                industryId, imageArray.get(0),
                realNameEdit.getText().toString().trim(),
                idCardEdit.getText().toString().trim(),
                imageArray.get(1) + "," + imageArray.get(2),
                imageArray.get(3),
                selectedCity.province.getName(),
                selectedCity.city.getName(),
                selectedCity.district.getName(),
                selectedTown.town.getName(),
                selectedCity.province.getId(),
                selectedCity.city.getId(),
                selectedCity.district.getId(),
                selectedTown.town.getId(),
                addressEdit.getText().toString().trim(),
                managerNameEdit.getText().toString().trim(),

                phoneEdit.getText().toString().trim(),
                companyNameEdit.getText().toString().trim(),
                legalPersonEdit.getText().toString().trim(),
                legalPhoneEdit.getText().toString().trim(),
                licenseNumberEdit.getText().toString().trim()
        };
        // The reply returns to onMessage as type 2.
        presenter.postJson(ApiUrls.OFFLINE_SUPPLY_APPLY, presenter.buildArgs(key, value), true, 2);

    }

    @Override
    public void onMessage(int type, String json) {
        // A null reply is dropped for every type.
        if (json == null) {
            return;
        }
        switch (type) {
            // Parses a JSON list of uploaded URLs and maps them onto the local slots the same way
            // onUploaded does, then submits.
            case 1:// 压缩图片上传
                List<String> uploadedPaths = (List<String>) presenter.getGson()
                        .fromJson(json, new TypeToken<List<String>>() {
                        }.getType());
                List<String> imageArray = new ArrayList<String>(Arrays.asList("", "", "", "", "", ""));
                int n = imagePaths.size();
                int j = 0;
                for (int i = 0; i < n; i++) {
                    if (TextUtils.isEmpty(imagePaths.get(i)) || imagePaths.get(i).startsWith("http")) {
                        imageArray.set(i, imagePaths.get(i));
                    } else {
                        imageArray.set(i, uploadedPaths.get(j));
                        j++;
                    }
                }
                submitApply(imageArray);
                break;

            case 2:  // 申请提交结果
                loadingDialog.dismissProgress();
                // The success dialog appears only when the reply is the exact string "true"; any
                // other reply shows nothing.
                if ("true".equals(json)) {
                    BusinessJoinDialog dialog = new BusinessJoinDialog(this);
                    dialog.showDialog();
                }
                break;
            // Parses the order, then opens the payment options screen with its id and table name;
            // the payment result returns under request 7.
            case 3:  // 支付线下供应商的入驻费
                if (json != null) {
                    QuickOrderEntity enterPayBean = presenter.getGson()
                            .fromJson(json, new TypeToken<QuickOrderEntity>() {
                            }.getType());
                    pendingIntent = ActivityRouter.getIntent(this, "common.app.mall.PaymentOptions");
                    pendingIntent.putExtra("id", enterPayBean.getOrder_id());
                    pendingIntent.putExtra("orderType", enterPayBean.getTable_name());
                    pendingIntent.putExtra("fromPage", "ordersPage");
                    pendingIntent.putExtra("money", "money");
                    startActivityForResult(pendingIntent, 7);
                }
                break;
            // Parses the stored entry info; fillEnterInfo decides from its approval status whether
            // to prefill.
            case 4: // 获取商家入驻的所有信息
                EnterInfoBean enterInfoBean = presenter.getGson()
                        .fromJson(json, new TypeToken<EnterInfoBean>() {
                        }.getType());
                fillEnterInfo(enterInfoBean);
                break;
        }
    }

}
