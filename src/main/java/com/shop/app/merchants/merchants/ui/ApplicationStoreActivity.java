/*
 * Runs the merchant store application form: it loads any earlier application, collects shop
 * details, ID and licence images and an address, uploads local images, submits the form, and then
 * opens payment or shows the join dialog. initData creates the ApiClient and requests the saved
 * application, whose reply (code 4) fills the form when approve_supply is 2. Tapping an image slot
 * sets pickType, which routes the camera or gallery result either to cropping (slot 0) or to
 * compression into imagePaths at that index. On submit, validateForm gates uploadImages, which
 * swaps local paths for uploaded ones before submitRegister posts (code 2). The reply then leads
 * to createEnterOrder (code 3) and the payment page, or to BusinessJoinDialog.
 */
package com.shop.app.merchants.merchants.ui;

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

import com.google.gson.reflect.TypeToken;
import com.zxy.tiny.callback.FileCallback;
import com.zxy.tiny.core.FileCompressEngine;

import app.core.permission.callback.PermissionCallback;
import app.recharge.net.MessageListener;
import app.recharge.net.ApiClient;
import base.core.view.image.compress.ImageCompressor;
import app.core.popup.PersonalDataPopup;
import app.core.popup.AlertDialogHelper;
import app.core.util.BitmapUtil;
import app.core.util.ImageCropUtil;
import app.core.util.FileUtils;
import app.core.util.UriUtils;
import app.core.util.ImageLoader;
import app.core.util.IdCardUtils;
import app.core.util.callback.UploadCallbackAdapter;

import app.merchants.api.ApiUrls;
import app.merchant.dialog.BusinessJoinDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//商家申请开店
public class ApplicationStoreActivity extends BaseActivity implements View.OnClickListener, MessageListener {
    public TitleBarView titleBar;
    public Button approveButton;
    public TextView moneyText;
    /**
     * Starts as the launching intent, read for the fee extras, and is then reused for every intent
     * this screen opens.
     */
    public Intent pendingIntent;
    /**
     * Asked for in showImageSourceDialog before the camera or gallery popup is offered.
     */
    public String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * cityArea carries province, city and district; townArea carries only the town, and picking a
     * new city clears it.
     */
    public AreaSelectActivity.SelectedArea cityArea = null;
    public AreaSelectActivity.SelectedArea townArea = null;
    /**
     * An empty string means no industry is chosen; isFormEmpty and validateForm both test it.
     */
    public String industryId = "";//所属行业
    public TextView industryText;
    public CircularImage shopIconView;//商家头像
    public EditText shopNameEdit;//商家名称
    /**
     * Five image slots indexed by pickType: 0 logo, 1 ID front, 2 ID back, 3 licence, 4 second
     * licence. "" means unset, and a value starting with "http" counts as already uploaded.
     */
    public List<String> imagePaths = new ArrayList(Arrays.asList("", "", "", "", ""));
    public EditText nameEdit;//联系人
    public EditText idNumberEdit;//身份证号
    public ImageView frontIdImage;//身份证照片正面
    public ImageView backIdImage;//身份证照片反面
    public TextView cityText;
    public TextView townText;
    public EditText addressEdit;
    public ImageView licenseImage;
    public ImageView licenseExtraImage;
    public TextView agreementText;
    public LinearLayout feeLayout;
    public CheckBox agreeCheckBox;
    public AlertDialogHelper confirmDialog;
    public ApiClient presenter;
    /**
     * Set from the code 4 reply; onMessage reads its fee fields to choose between payment and the
     * join dialog.
     */
    public EnterInfoBean enterInfo;
    /**
     * Set when a submit succeeds before enterInfo has arrived, so the code 4 handler can finish
     * the submit flow.
     */
    public boolean submittedWithoutInfo;
    /**
     * Output of the latest crop; it is deleted before the next crop and after a successful upload,
     * and onPickedImage reads it.
     */
    public Uri cropUri;
    public Uri cameraUri;
    /**
     * Which image slot the next camera or gallery result belongs to; onClick sets it to 0–4 before
     * the picker opens.
     */
    public int pickType;
    public String compressedPath;

    /**
     * Uploads only slots holding local files, then passes the full slot list to submitRegister;
     * remote or empty slots are passed through unchanged.
     */
    public final void uploadImages() {
        ArrayList<String> selectPath = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            // A slot is local when it is non-empty and does not start with "http"; server URLs
            // filled in by fillForm are skipped this way.
            if (!TextUtils.isEmpty(imagePaths.get(i)) && !imagePaths.get(i).startsWith("http")) {
                selectPath.add(imagePaths.get(i));
            }
        }
        // 上传本地图片
        if (selectPath.size() > 0) {
            // The dialog is dismissed on both callbacks so the progress spinner never stays up
            // after the upload ends.
            if (loadingDialog != null)
                loadingDialog.showProgress();
            // The uploaded URLs come back in the same order the local paths were collected, which
            // the merge below depends on.
            FileUtils.startUpload(this, "product", selectPath, new UploadCallbackAdapter() {
                @Override
                public void onUploaded(List<String> paths) {
                    // 处理结果
                    ArrayList<String> result = new ArrayList<>(Arrays.asList("", "", "", "", "", ""));
                    int pointer = 0;
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (!TextUtils.isEmpty(imagePaths.get(i)) && !(imagePaths.get(i)).startsWith("http")) {
                            // The same local test as the collecting loop keeps pointer aligned,
                            // since each local slot consumed exactly one uploaded entry.
                            result.set(i, paths.get(pointer));
                            pointer++;
                        } else {
                            result.set(i, imagePaths.get(i));
                        }
                    }
                    // Storing the remote URLs means a later submit attempt finds no local files
                    // and skips the upload.
                    imagePaths = result;
                    // 删除裁剪图片
                    FileUtils.deleteUri(ApplicationStoreActivity.this, cropUri);
                    // 发送网络请求
                    submitRegister(result);
                    if (loadingDialog != null)
                        loadingDialog.dismissProgress();
                }

                @Override
                public void onFailed() {
                    // Nothing is submitted on failure; the slots keep their local paths, so
                    // tapping submit again retries the upload.
                    super.onFailed();
                    if (loadingDialog != null)
                        loadingDialog.dismissProgress();
                }
            });
        } else {
            submitRegister(imagePaths);
        }
    }

    /**
     * 裁剪图片
     */
    public final void startCrop(Uri uri, int width, int height, int circleRadius, boolean isCircle) {
        // Removing the previous crop file first leaves at most one crop file behind per session.
        FileUtils.deleteUri(this, cropUri);
        cropUri = ImageCropUtil.crop(this, uri, width, height, circleRadius, isCircle);
    }

    //拉取申请信息数据
    public final void loadEnterInfo() {
        // Request code 4 routes the reply to the prefill branch of onMessage.
        this.presenter.postJson(ApiUrls.BASE_URL + "user/register/EnterInfo", presenter.buildDefaultArgs(), true, 4);
    }

    /**
     * 创建保存相机照片的uri
     */
    public final Uri createImageUri() {
        // Names the file by the current millisecond time, then turns it into a shareable Uri
        // through UriUtils so the camera app can write to it via EXTRA_OUTPUT.
        String imageName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        String fullName = FileUtils.imageDir + imageName;
        File file = new File(FileUtils.imageDir);
        // The image directory is created on first use because the camera cannot write into a
        // folder that does not exist.
        if (!file.exists()) {
            file.mkdirs();
        }
        return UriUtils.getUriForFile(this, new File(fullName));
    }

    //判断是否修改过
    public final boolean isFormEmpty() {
        if (!TextUtils.isEmpty(imagePaths.get(0)))
            return false;
        if (!TextUtils.isEmpty(shopNameEdit.getText().toString().trim()))
            return false;
        if (!TextUtils.isEmpty(industryId)) {
            return false;
        }
        if (!TextUtils.isEmpty(nameEdit.getText().toString().trim()))
            return false;
        if (!TextUtils.isEmpty(idNumberEdit.getText().toString().trim()))
            return false;
        if (!TextUtils.isEmpty(imagePaths.get(1)))
            return false;
        if (!TextUtils.isEmpty(imagePaths.get(2)))
            return false;
        if (cityArea != null)
            return false;
        if (townArea != null)
            return false;
        if (!TextUtils.isEmpty(addressEdit.getText().toString().trim()))
            return false;
        if (!TextUtils.isEmpty(imagePaths.get(3)))
            return false;
        return true;
    }

    /**
     * 验证表单
     */
    public final boolean validateForm() {
        // Checks stop at the first missing field and show its message, so the user fixes one field
        // per submit attempt.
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
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showMessage(getString(R.string.bussiness_name));
            return false;
        }
        //验证身份证是否合法
        String idCard = this.idNumberEdit.getText().toString().trim();
        // Accepts either 14 digits plus one letter or digit (15 characters) or 17 digits plus one
        // letter or digit (18 characters); for example 17 digits followed by X passes.
        String regExpr = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        Pattern pattern = Pattern.compile(regExpr);
        Matcher matcher = pattern.matcher(idCard);
        if (!matcher.matches()) { //表达式校验
            showToast(this.getString(R.string.user_approve_check_idcard));
            return false;
        }
        // The pattern only checks shape; IdCardUtils applies the further card-number check, and
        // both failures show the same toast.
        if (!IdCardUtils.isValidIdCard(idCard)) {
            showToast(this.getString(R.string.user_approve_check_idcard));
            return false;
        }
        if (TextUtils.isEmpty(imagePaths.get(1))) {
            showMessage(getString(R.string.bussiness_card1));
            return false;
        }
        if (TextUtils.isEmpty(imagePaths.get(2))) {
            showMessage(getString(R.string.bussiness_card2));
            return false;
        }
        if (cityArea == null) {
            showMessage(getString(R.string.bussiness_choosecity));
            return false;
        }
        if (townArea == null) {
            showMessage(getString(R.string.bussiness_towntishi));
            return false;
        }
        if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            showMessage(getString(R.string.bussiness_detailadd));
            return false;
        }
        // Slot 4, the second licence, is optional and is never checked.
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

    //头像裁剪回调
    public void onPickedImage(Intent intent) {
        String path = cropUri.getPath();
        // Android10.0获取加图真实路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = FileUtils.getFileFromUri(this, cropUri);
            path = file.toString();
        } else {
            path = cropUri.getPath();
        }
        // Slot 0 now holds a local path, so uploadImages will upload the logo.
        imagePaths.set(0, path);
        ImageLoader.loadImageDefault(this, imagePaths.get(0), shopIconView);
    }

    public void compressAndShow(String path) {
        // Empty paths and remote URLs are skipped because only local files can be compressed.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(path) || path.startsWith("http")) return;
        // Holds the uncompressed path until compression succeeds and replaces it.
        compressedPath = path;
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.config = Bitmap.Config.ARGB_8888;
        FileCompressEngine task = Tiny.getInstance().source(path).asFile();
        task.withOptions(options);
        final int type = pickType;
        task.compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String s, Throwable throwable) {
                // On failure or an empty result the slot and its preview stay as they were.
                if (isSuccess && !TextUtils.isEmpty(s)) {
                    compressedPath = s;
                    // pickType is captured when compression starts, so the image lands in the
                    // slot that started the pick.
                    imagePaths.set(type, compressedPath);
                    // Slot 0 has no case because logo images go through cropping, not through this
                    // method.
                    switch (type) {
                        case 1://正面
                            ImageLoader.loadImageDefault(ApplicationStoreActivity.this, imagePaths.get(1), frontIdImage);
                            break;
                        case 2://反面
                            ImageLoader.loadImageDefault(ApplicationStoreActivity.this, imagePaths.get(2), backIdImage);
                            break;
                        case 3://营业执照1
                            ImageLoader.loadImageDefault(ApplicationStoreActivity.this, imagePaths.get(3), licenseImage);
                            break;
                        case 4://营业执照2
                            ImageLoader.loadImageDefault(ApplicationStoreActivity.this, imagePaths.get(4), licenseExtraImage);
                            break;
                    }
                }
            }
        });
    }

    //填充数据
    public final void fillForm(EnterInfoBean infoBean) {
        // Prefills only when approve_supply parses to 2; any other number leaves the form blank,
        // and non-numeric text throws NumberFormatException.
        if (Integer.parseInt(infoBean.getApprove_supply().trim()) != 2) {
            return;
        }
        //填充数据
        ImageLoader.loadImage(this, infoBean.getLogo(), shopIconView);
        imagePaths.set(0, infoBean.getLogo());
        shopNameEdit.setText(infoBean.getSname());
        String industryName = "";
        // Finds the saved industry's name by id; if several entries match, the last one wins, and
        // if none match the name stays empty and industryId keeps its value.
        for (int i = 0; i < infoBean.getIndustry().size(); i++) {
            if (infoBean.getIndustry_id().equals(infoBean.getIndustry().get(i).getIid())) {
                industryName = infoBean.getIndustry().get(i).getIname();
                industryId = infoBean.getIndustry().get(i).getIid();
            }
        }
        industryText.setText(industryName);
        nameEdit.setText(infoBean.getTruename());
        idNumberEdit.setText(infoBean.getCard_no());
        // get(0) and get(1) need img_card to hold at least two entries, for the front and back ID
        // images.
        ImageLoader.loadImage(this, infoBean.getImg_card().get(0), frontIdImage);
        imagePaths.set(1, infoBean.getImg_card().get(0));
        ImageLoader.loadImage(this, infoBean.getImg_card().get(1), backIdImage);
        imagePaths.set(2, infoBean.getImg_card().get(1));
        //设置省市区域
        cityArea = new AreaSelectActivity.SelectedArea();
        townArea = new AreaSelectActivity.SelectedArea();
        City province = new City();
        province.setName(infoBean.getProvince());
        province.setId(infoBean.getProvince_code());
        cityArea.province = province;

        City city = new City();
        city.setName(infoBean.getCity());
        city.setId(infoBean.getCity_code());
        cityArea.city = city;

        City area = new City();
        area.setName(infoBean.getCounty());
        area.setId(infoBean.getCounty_code());
        cityArea.district = area;

        City town = new City();
        town.setName(infoBean.getTown());
        town.setId(infoBean.getTown_code());
        townArea.town = town;

        // Uses the same "province-city-district" format as the area picker result in
        // onActivityResult.
        String areaData = String.format("%s-%s-%s", cityArea.province.getName(), cityArea.city.getName(), cityArea.district.getName());
        cityText.setText(areaData);
        String townData = String.format("%s", townArea.town.getName());
        townText.setText(townData);
        addressEdit.setText(infoBean.getDetail());
        ImageLoader.loadImage(this, infoBean.getImg_license(), licenseImage);
        imagePaths.set(3, infoBean.getImg_license());
    }

    /**
     * 展示拍照和选择相册
     */
    public final void showImageSourceDialog() {
        // The popup appears only after both permissions are granted; on denial nothing happens.
        requestPermissions(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                PersonalDataPopup popup = new PersonalDataPopup(ApplicationStoreActivity.this, getWindow());
                popup.setCallback(new PersonalDataPopup.OnPersonalDataListener() {
                    @Override
                    public void onConfirm() {
                        // A new file Uri is made for every capture, and onActivityResult case 1
                        // reads the photo back from cameraUri.
                        cameraUri = createImageUri();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onCancel() {
                        // The gallery pick comes back as request code 2 with the chosen image Uri
                        // in the result data.
                        pendingIntent = new Intent(Intent.ACTION_PICK);
                        pendingIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(pendingIntent, 2);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        pendingIntent = getIntent();
        // When the caller sets is_enter_pay, the fee section is shown with the amount string
        // passed in enter_pay_number.
        if(pendingIntent.getBooleanExtra("is_enter_pay",false)){
            //显示缴纳费用样式
            feeLayout.setVisibility(View.VISIBLE);
            moneyText.setText(pendingIntent.getStringExtra("enter_pay_number"));
        }

        //titleBar
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                // The title-bar back button goes through the same discard prompt as the system
                // back key.
                confirmExit();
            }
            @Override
            public void onRightClick() {
            }
        });

        // The presenter must be attached before loadEnterInfo so the reply reaches onMessage.
        presenter = new ApiClient(this);
        presenter.attach(this);
        //初始化话时拉取申请信息数据
        loadEnterInfo();
    }

    @Override
    public void initView() {
        super.initView();
        // Binds every view field and sets this activity as the click handler for the pickers,
        // image slots, submit button and agreement link.
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(R.id.hangye).setOnClickListener(this);
        findViewById(R.id.dizhi).setOnClickListener(this);
        shopIconView = (CircularImage) findViewById(R.id.shopicon);
        shopIconView.setOnClickListener(this);
        approveButton = (Button) findViewById(R.id.approve);
        approveButton.setOnClickListener(this);
        shopNameEdit = (EditText) findViewById(R.id.shangjiamingcheng);
        industryText = (TextView) findViewById(R.id.hangyeTextView);
        agreementText = (TextView) findViewById(R.id.xieyiTextView);
        agreementText.setText(getString(R.string.register_rules_end, getString(R.string.app_name)));
        nameEdit = (EditText) findViewById(R.id.xingmingEditText);
        idNumberEdit = (EditText) findViewById(R.id.shenfenzhengEditText);
        frontIdImage = (ImageView) findViewById(R.id.shenfenzhengImg);
        frontIdImage.setOnClickListener(this);
        backIdImage = (ImageView) findViewById(R.id.shenfenzhengsImg);
        backIdImage.setOnClickListener(this);
        cityText = (TextView) findViewById(R.id.cityTextView);
        addressEdit = (EditText) findViewById(R.id.addressEditText);
        licenseImage = (ImageView) findViewById(R.id.yingyezhizhaoImg);
        licenseImage.setOnClickListener(this);
        licenseExtraImage = (ImageView) findViewById(R.id.yingyezhizhaosImg);
        licenseExtraImage.setOnClickListener(this);
        findViewById(R.id.xieyiTextView).setOnClickListener(this);
        feeLayout = (LinearLayout) findViewById(R.id.feiyongLinearLayout);
        moneyText = (TextView) findViewById(R.id.moneyTextView);
        agreeCheckBox = (CheckBox) findViewById(R.id.okCheckBox);
        townText = (TextView) findViewById(R.id.townTextView);
        townText.setOnClickListener(this);
    }

    /*二级确认*/
    public final void confirmExit() {
        if (isFormEmpty()) {
            finish();
        } else {
            if (confirmDialog == null) {
                confirmDialog = new AlertDialogHelper(this, "返回将清空所有已填数据");
                confirmDialog.hideTitle();
                confirmDialog.setListener(new AlertDialogHelper.AlertListener() {
                    @Override
                    public void onYes() {
                        confirmDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNo() {
                        confirmDialog.dismiss();
                    }
                });
            }
            confirmDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1: {//单独拍照处理
                // The logo is cropped to 700×700 as a circle; other slots decode the photo, save
                // it as a file and compress it.
                if (pickType == 0) {
                    if (cameraUri != null)
                        startCrop(cameraUri, 700, 700, 3, true);
                } else {
                    Bitmap bitmap = null;
                    String path = null;
                    try {
                        // An IOException only prints a stack trace, and the slot stays unchanged.
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), cameraUri);
                        path = FileUtils.saveBitmapToFile(bitmap);
                        if (path != null && new File(path).exists()) {
                            compressAndShow(path);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 2: {//相册，根据图片大小决定是否压缩处理
                // Gallery logos are cropped square (isCircle false), unlike camera logos.
                if (pickType == 0) {
                    startCrop(data.getData(), 700, 700, 3, false);
                } else {
                    //判断本地选择的图片是不是大于2M.大于2M则需要先压缩。
                    Uri selectedImage = data.getData();
                    // DATA gives the file path and SIZE the byte count used for the threshold
                    // below.
                    String[] filePathColumns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
                    Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                    int imageSize = cursor.getInt(cursor.getColumnIndex(filePathColumns[1]));
                    String coverImagePath = cursor.getString(columnIndex);
                    Bitmap bitmap = null;
                    // The threshold is 2,097,152 bytes; for example a 3,000,000-byte image is
                    // first shrunk by ImageCompressor and saved, then passed to compressAndShow
                    // like any smaller image.
                    if (imageSize > 1024 * 1024 * 2) {
                        try {
                            bitmap = BitmapUtil.convert(ImageCompressor.compress(coverImagePath));
                            coverImagePath = FileUtils.saveBitmapToFile(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The cursor is closed before compressAndShow, which works on the path string
                    // and no longer needs the cursor.
                    cursor.close();
                    compressAndShow(coverImagePath);
                }
                break;
            }
            case 3://头像
                onPickedImage(data);
                break;
            case 4://行业分类
                // The industry picker returns the name and id extras that fillForm would otherwise
                // have set.
                Bundle bundle = data.getExtras();
                String name = bundle.getString("name");
                industryText.setText(name);
                industryId = bundle.getString("id");
                break;
            case 5://省市区
                if (data != null) {
                    cityArea = data.getParcelableExtra("addressInfo");
                    String city = String.format("%s-%s-%s", cityArea.province.getName(), cityArea.city.getName(),
                            cityArea.district.getName());
                    cityText.setText(city);
                    // The town belongs to the old district, so it is cleared and the hint text is
                    // restored; validateForm then asks for a town again.
                    townArea = null;
                    townText.setText(R.string.addr_content_hint_town);
                }
                break;
            case 6://街道
                if (data != null) {
                    townArea = data.getParcelableExtra("addressInfo");
                    String town = String.format("%s", townArea.town.getName());
                    townText.setText(town);
                }
                break;
            // This runs only when the payment page returns RESULT_OK, because of the early return
            // above.
            case 7://支付页面返回
                BusinessJoinDialog joinDialog = new BusinessJoinDialog(this);
                joinDialog.showDialog();
                break;
        }
    }

    //返回处理
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        // Image slots set pickType before the source dialog opens, so the later result lands in
        // the right slot.
        int i = v.getId();
        if (i == R.id.hangye) {
            pendingIntent = new Intent(this, IndustryActivity.class);
            pendingIntent.putExtra("name", industryText.getText().toString().trim());
            startActivityForResult(pendingIntent, 4);
        } else if (i == R.id.dizhi) {
            pendingIntent = new Intent(ApplicationStoreActivity.this, AreaSelectActivity.class);
            startActivityForResult(pendingIntent, 5);
        } else if (i == R.id.townTextView) {
            // The town picker needs a district: without a city choice a toast is shown, and an
            // empty district id does nothing.
            if (cityArea != null) {
                final String county = cityArea.district.getId();
                if (TextUtils.isEmpty(county)) {
                    return;
                }
                pendingIntent = new Intent(this,
                        AreaSelectActivity.class);
                // The district id is passed under the extra key "countryId".
                pendingIntent.putExtra("countryId", county);
                startActivityForResult(pendingIntent, 6);
            } else {
                showToast(getString(R.string.addr_set_town_suggest));
            }
        }
        //选择图片
        else if (i == R.id.shopicon) {
            pickType = 0;
            showImageSourceDialog();
        } else if (i == R.id.shenfenzhengImg) {
            pickType = 1;
            showImageSourceDialog();
        } else if (i == R.id.shenfenzhengsImg) {
            pickType = 2;
            showImageSourceDialog();
        } else if (i == R.id.yingyezhizhaoImg) {
            pickType = 3;
            showImageSourceDialog();
        } else if (i == R.id.yingyezhizhaosImg) {
            pickType = 4;
            showImageSourceDialog();
        } else if (i == R.id.approve) {//提交表单
            // The upload, and with it the submit, starts only after every required field passes.
            if (validateForm()) {
                uploadImages();
            }
        } else if (i == R.id.xieyiTextView) {//跳转本地显示页面
            // Opens the agreement page by class name through ActivityRouter, with type "supply".
            pendingIntent = ActivityRouter.getIntent(this, "common.app.my.agreement.AgreementWeb");
            pendingIntent.putExtra("title", getString(R.string.app_string_254));
            pendingIntent.putExtra("type", "supply");
            startActivity(pendingIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the form layout; the initView and initData overrides above bind and set up this
        // layout.
        initLayout(R.layout.activity_applicationstore);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops replies from reaching this activity after it is destroyed.
        presenter.detach(this);
    }

    /**
     * Takes the slot list as a parameter because uploadImages passes the merged list; cityArea and
     * townArea must be non-null, which validateForm ensures.
     */
    public final void submitRegister(List<String> imagePaths) {
        // Keys and values are parallel arrays of 17 entries each, and buildArgs pairs them by
        // position, so both must change together.
        String[] strings = new String[]{
                "agreement", "name", "industry_id", "logo", "truename", "card_no", "img_card", "img_license",
                "province", "city", "county", "town",
                "province_code", "city_code", "county_code", "town_code",
                "detail"
        };
        // agreement is always "1". img_card joins slot 1 and slot 2 with a comma, and slot 4 is
        // not sent.
        String[] params = new String[]{
                "1", shopNameEdit.getText().toString().trim(),
                industryId,
                imagePaths.get(0),
                nameEdit.getText().toString().trim(),
                idNumberEdit.getText().toString().trim(),
                imagePaths.get(1) + "," + imagePaths.get(2),
                imagePaths.get(3),
                cityArea.province.getName(), cityArea.city.getName(), cityArea.district.getName(), townArea.town.getName(),
                cityArea.province.getId(), cityArea.city.getId(), cityArea.district.getId(), townArea.town.getId(),
                addressEdit.getText().toString().trim()
        };
        ApiClient apiClient = presenter;
        // Request code 2 routes the reply to the submit branch of onMessage.
        apiClient.postJson(ApiUrls.APPLY_URL, apiClient.buildArgs(strings, params), true, 2);
    }

    //创建申请支付订单
    public final void createEnterOrder() {
        // Request code 3 routes the new order to the payment branch of onMessage.
        presenter.postJson(ApiUrls.BASE_URL + "user/register/CreateEnterOrder", presenter.buildDefaultArgs(), true, 3);
    }

    @Override
    public void onMessage(int what, String data) {
        if (data != null) {
            switch (what) {
                case 2://提交申请
                    // Only the exact reply "true" continues the flow; any other reply does
                    // nothing.
                    if ("true".equals(data)) {
                        // If response 4 never set enterInfo, it is asked for again and case 4
                        // makes this choice once it arrives.
                        if (enterInfo == null) {
                            submittedWithoutInfo = true;
                            loadEnterInfo();
                            break;
                        }
                        // intValue() truncates, so a fee of "0.5" becomes 0 and goes to
                        // the join dialog instead of creating an order.
                        if ("true".equals(enterInfo.getIs_enter_pay()) && new BigDecimal(enterInfo.getEnter_pay_number()).intValue() > 0) {
                            //调用下单接口，成功后跳转支付页面
                            createEnterOrder();
                        } else {
                            //弹窗提示
                            BusinessJoinDialog joinDialog = new BusinessJoinDialog(this);
                            joinDialog.showDialog();
                        }
                    }
                    break;
                case 3://创建申请支付订单
                    if (data != null) {
                        QuickOrderEntity quickOrderEntity = presenter.getGson().fromJson(data, new TypeToken<QuickOrderEntity>() {
                        }.getType());
                        // Opens the payment screen for the new order; returning with RESULT_OK
                        // shows the join dialog through onActivityResult case 7.
                        pendingIntent = ActivityRouter.getIntent(ApplicationStoreActivity.this, "common.app.mall.PaymentOptions");
                        pendingIntent.putExtra("id", quickOrderEntity.getOrder_id());
                        pendingIntent.putExtra("orderType", quickOrderEntity.getTable_name());
                        pendingIntent.putExtra("fromPage", "ordersPage");
                        pendingIntent.putExtra("money", "money");
                        startActivityForResult(pendingIntent, 7);
                    }
                    break;
                case 4://预填充数据
                    enterInfo = presenter.getGson().fromJson(data, new TypeToken<EnterInfoBean>() {
                    }.getType());
                    // fillForm runs on every code 4 reply, including the one requested after a
                    // submit.
                    fillForm(enterInfo);
                    if (submittedWithoutInfo) {
                        submittedWithoutInfo = false;
                        // Replays the successful submit reply now that enterInfo is set; the flag
                        // is cleared first so this happens only once.
                        onMessage(2, "true");
                    }
                    break;
            }
        }
    }
}
