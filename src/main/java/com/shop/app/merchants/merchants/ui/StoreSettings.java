/*
 * Shows a merchant's store profile and lets the user edit it: name, phone, description, map
 * location, logo, background image and up to five banner photos. initData sets up listeners and
 * the ApiClient, then requests the store's data with tag 1, and onMessage hands the reply to
 * fillStoreInfo. Picking an image goes through onActivityResult. A camera or album request code
 * leads to a crop request, and the crop result reaches onPhotoPicked, which records a local path.
 * Saving runs validateInput and then a chain of uploads, background then logo then banners, and
 * each step is skipped when nothing new is pending. The chain ends in submitStore, whose tag 4
 * reply closes the screen. The local path fields and the remote URL fields are shared state
 * between the picking side and the upload side.
 */
package com.shop.app.merchants.merchants.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.StoreSettingsBean;
import com.zhihu.matisse.MimeType;

import common.app.ActivityRouter;
import common.app.mall.BaseActivity;
import common.app.mall.ChatMapActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.my.view.CircularImage;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

import app.merchants.api.ApiUrls;
import app.merchants.adapter.LocalPhotoAdapter;
import com.zhihu.matisse.Matisse;

import app.core.AppState;
import app.core.permission.callback.PermissionCallback;
import app.media.MediaPicker;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import app.core.popup.PersonalDataPopup;
import app.core.util.FileUtils;
import app.core.util.BitmapUtil;
import app.core.util.DensityUtil;
import app.core.util.ImageCropUtil;
import app.core.util.ImageLoader;
import app.core.util.UriUtils;
import app.core.util.callback.UploadCallbackAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The view click handler serves the popup buttons, the logo and background images and the map
 * text; the message listener receives every ApiClient reply, told apart by its tag.
 */
public class StoreSettings extends BaseActivity implements View.OnClickListener, MessageListener {

    /**
     * Built in initData over the same bannerFiles list, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    private LocalPhotoAdapter adapter = null;
    /**
     * Holds whichever intent was last launched for a result; it is reused by every picker path.
     */
    private Intent pendingIntent;
    private TitleBarView titleBar;
    private NoScrollGridView imageGrid;
    private CircularImage headImage;
    private EditText nameEdit;
    private TextView addressText;
    private EditText phoneEdit;
    private TextView industryText;
    private EditText introEdit;
    private PopupWindow popupWindow;
    /**
     * Requested before any camera or album action on the logo, the background or the banners.
     */
    private String[] permissions =
            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The output URI returned by the crop helper; onPhotoPicked reads the image from here rather
     * than from the result intent.
     */
    private Uri photoUri;
    private ImageView backgroundView;
    /**
     * Remote URL of the logo, seeded by fillStoreInfo so an unchanged logo is resent on save, and
     * replaced after a new logo uploads.
     */
    private String logoUrl = "";
    /**
     * Path of a newly picked logo; a non-empty value means uploadLogo must run before submitting.
     */
    private String localLogo = "";
    /**
     * Path of a newly picked background; a non-empty value makes the save chain start with
     * uploadBackground.
     */
    private String localBackground = "";
    private String backgroundUrl = "";
    /**
     * Comma-joined banner URLs built by uploadBanners and sent as one field by submitStore.
     */
    private String bannerUrls = "";
    private TextView mapText;
    /**
     * Kept as strings for the request; an empty longitude fails validation.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Mixes remote banners (ishttp true, from the server) with local photos that still need
     * uploading.
     */
    private List<LocalFile> bannerFiles = new ArrayList<LocalFile>();
    private ApiClient presenter;

    /**
     * First link of the save chain. On success it stores the returned URL, then uploads the logo
     * if one is pending, or else moves on to the banners. On failure it only dismisses the
     * progress dialog, so nothing is submitted.
     */
    private void uploadBackground() {
        FileUtils.uploadFile(this, "logo", localBackground, new UploadCallbackAdapter() {
            @Override
            public void onSuccess(String imgPath) {
                backgroundUrl = imgPath;
                if (!TextUtils.isEmpty(localLogo)) {
                    uploadLogo();
                }else {
                    uploadBanners();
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
    }

    /**
     * On success it records the logo URL and continues to the banners; on failure the chain stops
     * with the progress dialog dismissed.
     */
    private void uploadLogo() {
        FileUtils.uploadFile(this, "logo", localLogo, new UploadCallbackAdapter() {
            @Override
            public void onSuccess(String imgPath) {
                logoUrl = imgPath;
                uploadBanners();
            }

            @Override
            public void onFailed() {
                super.onFailed();
                if (loadingDialog != null) {
                    loadingDialog.dismissProgress();
                }
            }
        });
    }

    /**
     * Rebuilds bannerUrls from empty on each save. Remote entries are appended as they are, while
     * local ones are collected for one batch upload. Remote URLs therefore come first whatever
     * their grid order: remote "a" and "b" plus a local photo uploaded as "c" give "a,b," and then
     * "a,b,c,", trimmed to "a,b,c".
     */
    private void uploadBanners() {
        List<String> paths = new ArrayList<>();
        bannerUrls = "";
        for (int i = 0; i < bannerFiles.size(); i++) {
            if(!bannerFiles.get(i).ishttp()) {
                LocalFile photo = bannerFiles.get(i);
                // Photos of 2 MB or more are recompressed into the image folder before upload
                if (photo != null && !TextUtils.isEmpty(photo.getSize()) && Integer.parseInt(photo.getSize()) < 2 * 1024 * 1024) {
                    paths.add(photo.getOriginalUri());
                } else if (photo != null) {
                    // Entries without a recorded size, such as album picks, also take this branch.
                    // The index suffix keeps several compressed files from one pass apart, and the
                    // path added next must match where saveBitmapAs writes, which is imageDir plus
                    // the name plus ".jpg".
                    String fileName = DensityUtil.getFileName() + i;
                    FileUtils.saveBitmapAs(BitmapUtil.compress(photo.getBitmap()), fileName);
                    paths.add(FileUtils.imageDir + fileName + ".jpg");
                }
            }else{
                bannerUrls += bannerFiles.get(i).getOriginalUri() + ",";
            }
        }
        // With no local photos the upload is skipped and the store is submitted straight away.
        if(paths.size() > 0) {
            FileUtils.startUpload(this, "banner_pc", paths, new UploadCallbackAdapter() {
                @Override
                public void onUploaded(List<String> imgPaths) {
                    for (int i = 0; i < imgPaths.size(); i++) {
                        bannerUrls += imgPaths.get(i) + ",";
                    }
                    // Drops the trailing comma; the length guard covers the case where both the
                    // remote and the uploaded lists are empty.
                    if(bannerUrls.length() > 0) {
                        bannerUrls = bannerUrls.substring(0, bannerUrls.length() - 1);
                    }
                    submitStore();
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                    if (loadingDialog != null) {
                        loadingDialog.dismissProgress();
                    }
                }
            });
        }else{
            if(bannerUrls.length() > 0){
                bannerUrls = bannerUrls.substring(0, bannerUrls.length() - 1);
            }
            submitStore();
        }
    }

    /**
     * The action is the request code the crop result comes back with: 5 for the logo and 21 for
     * the background. outputX and outputY set the output size, for example 800 by 800 for the logo
     * and 800 by 400 for the background.
     */
    public void cropPhoto(Uri uri, int action, int outputX, int outputY, boolean circle) {
        photoUri = ImageCropUtil.startCrop(this, uri, outputX, outputY, action, circle);
    }

    /**
     * Posts the account's inner id as "uid"; tag 1 routes the reply to fillStoreInfo through
     * onMessage.
     */
    private void fetchStoreInfo() {
        String[] keys = {"uid"};
        String[] values = {AppState.getInstance().getAccount().getInnerAccount()};
        presenter.postJson(ApiUrls.STORE_INFO, presenter.buildArgs(keys, values), true, 1);
    }

    /**
     * The checks run in order and the first failure shows its message and returns false. The
     * location is rejected both while the map text still equals the placeholder string and while
     * no longitude is stored.
     */
    private boolean validateInput() {
        if(TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showMessage(getResources().getString(R.string.storesettings_dianpufeikong));
            return false;
        }
        if(TextUtils.isEmpty(introEdit.getText().toString().trim())) {
            showMessage(getResources().getString(R.string.storesettings_dianpujieshaofeikong));
            return false;
        }
        if(bannerFiles.size() == 0) {
            showMessage(getResources().getString(R.string.storesettings_dianpuhuandengpian));
            return false;
        }
        if(TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            showMessage(getResources().getString(R.string.storesettings_dianhuano));
            return false;
        }
        if(getResources().getString(R.string.storesettings_jieshaono).equals(mapText.getText().toString().trim())) {
            showMessage(getResources().getString(R.string.storesettings_jieshaono));
            return false;
        }
        if(TextUtils.isEmpty(longitude)) {
            showMessage(getResources().getString(R.string.storesettings_jieshaono));
            return false;
        }
        return true;
    }

    /**
     * Its three buttons report to onClick. The window is dimmed to 0.5 alpha while the popup shows
     * and set back to 1 when it is dismissed; the transparent background drawable is set
     * explicitly.
     */
    private void showPhotoPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        popupWindow =
                new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DensityUtil.setBackgroundAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtil.setBackgroundAlpha(1f, getWindow());
            }
        });
    }

    /**
     * The target view is compared by identity: backgroundView fills localBackground, and any other
     * view fills localLogo. From API 29 the path is resolved through FileUtils.getFileFromUri
     * instead of the URI's raw path.
     */
    public void onPhotoPicked(Intent data, ImageView img) {
        String path = photoUri.getPath();
        if (Build.VERSION.SDK_INT >= 29) {
            path = FileUtils.getFileFromUri(this, photoUri).toString();
        }
        if(img == backgroundView){
            localBackground = path;
            ImageLoader.loadImageDefault(this, path, img);
        }else {
            localLogo = path;
            ImageLoader.loadImageDefault(this, path, img);
        }
    }

    /**
     * Seeds the remote logo and background URLs so that unchanged images are resent as they are.
     * Banner URLs are split on commas and empty pieces are skipped, so "a,,b" gives two entries.
     * These are marked ishttp so that uploadBanners reuses them rather than uploading them again.
     */
    private void fillStoreInfo(StoreSettingsBean storeInfo){
        logoUrl = storeInfo.getLogo();
        backgroundUrl = storeInfo.getBackgroud();
        ImageLoader.loadImage(this, storeInfo.getLogo(), headImage);
        ImageLoader.loadImage(this, storeInfo.getBackgroud(), backgroundView);
        if (!TextUtils.isEmpty(storeInfo.getBanner_wap())) {
            String[] images = storeInfo.getBanner_wap().split(",");
            int k = images.length;
            for(int i = 0; i < k; i++) {
                if (images[i].length() > 0) {
                    LocalFile image = new LocalFile();
                    image.setIshttp(true);
                    image.setOriginalUri(images[i]);
                    bannerFiles.add(image);
                }
            }

            // Notified only when the server sent banners, since only then can the list have
            // changed.
            adapter.notifyDataSetChanged();
        }

        nameEdit.setText(storeInfo.getName());
        addressText.setText(storeInfo.getProvince() + " " + storeInfo.getCity() + " " + storeInfo.getCounty() + " " + storeInfo.getTown());
        // Falls back to the mobile number when no telephone number is stored.
        if(TextUtils.isEmpty(storeInfo.getTel())) {
            phoneEdit.setText(storeInfo.getMobile());
        }else{
            phoneEdit.setText(storeInfo.getTel());
        }
        industryText.setText(storeInfo.getIname());
        introEdit.setText(storeInfo.getDesc());
        latitude = storeInfo.getLatitude();
        longitude = storeInfo.getLongitude();
        // The map text changes from its placeholder only when a longitude exists, which keeps
        // validateInput's placeholder check in step.
        if(!TextUtils.isEmpty(longitude)){
            mapText.setText(getString(R.string.app_string_359));
        }
    }

    /**
     * Confirm takes a photo (request code 3) and cancel picks from the album (request code 4);
     * both lead to a crop that returns with code 5 and sets the logo.
     */
    private void showLogoPicker(){
        PersonalDataPopup popup = new PersonalDataPopup(this, getWindow());
        popup.setCallback(new PersonalDataPopup.OnPersonalDataListener() {
            @Override
            public void onConfirm() {
                pendingIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(pendingIntent, 3);
            }

            @Override
            public void onCancel() {
                pendingIntent = new Intent(Intent.ACTION_PICK);
                pendingIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pendingIntent, 4);
            }
        });
    }

    /**
     * Same pattern as the logo picker with codes 19 and 20, whose crop returns with 21 and sets
     * the background.
     */
    private void showBackgroundPicker(){
        PersonalDataPopup popup = new PersonalDataPopup(this, getWindow());
        popup.setCallback(new PersonalDataPopup.OnPersonalDataListener() {
            @Override
            public void onConfirm() {
                pendingIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(pendingIntent, 19);
            }

            @Override
            public void onCancel() {
                pendingIntent = new Intent(Intent.ACTION_PICK);
                pendingIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pendingIntent, 20);
            }
        });
    }

    /**
     * Uses views assigned in initView, so initView must already have run.
     */
    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                // The chain starts at the first pending step: background, then logo, then banners.
                // Each upload callback moves on to the remaining steps itself.
                if(validateInput()) {
                    loadingDialog.showProgress();
                    if (!TextUtils.isEmpty(localBackground)) {
                        uploadBackground();
                    } else if (!TextUtils.isEmpty(localLogo)) {
                        uploadLogo();
                    } else {
                        uploadBanners();
                    }
                }
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        adapter = new LocalPhotoAdapter(this, bannerFiles);
        // The limit of 5 matches the album picker's request of 5 minus the current count in
        // onClick.
        adapter.setMaxCount(5);
        imageGrid.setAdapter(adapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A tap at an index equal to the list size falls past the last photo and is
                // treated as adding one: permissions are checked first, then the source popup is
                // shown.
                if (position == bannerFiles.size()) {

                    requestPermissions(permissions, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            showPhotoPopup();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission) {

                        }
                    });

                } else {
                    // Any other index opens the gallery with the whole list and the tapped
                    // position; its result (code 7) replaces the list.
                    pendingIntent = ActivityRouter.getIntent(StoreSettings.this, "common.app.my.GalleryActivity");
                    pendingIntent.putExtra("position", "1");
                    pendingIntent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) bannerFiles);
                    pendingIntent.putExtras(bundle);
                    startActivityForResult(pendingIntent, 7);
                }
            }
        });
        // The client must exist before fetchStoreInfo, which is why the fetch comes last.
        presenter = new ApiClient(this);
        presenter.setMessageListener(this);
        fetchStoreInfo();
    }

    /**
     * Binds the views and routes taps on the logo, the map text and the background to onClick.
     */
    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        imageGrid = (NoScrollGridView) findViewById(R.id.gridviewimg);
        headImage = (CircularImage) findViewById(R.id.headCircularImage);
        nameEdit = (EditText) findViewById(R.id.nameEditText);
        addressText = (TextView) findViewById(R.id.dizhiTextView);
        phoneEdit = (EditText) findViewById(R.id.phoneEditText);
        introEdit = (EditText) findViewById(R.id.jieshaoEditText);
        headImage.setOnClickListener(this);
        mapText = (TextView) findViewById(R.id.dituTextView);
        mapText.setOnClickListener(this);
        industryText = (TextView) findViewById(R.id.hangyeTextView);
        backgroundView = (ImageView) findViewById(R.id.img_back_main);
        backgroundView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code marks one step of a picker flow. Result-based cases act only on
        // RESULT_OK.
        switch (requestCode) {
            case 1:
                // Album picks record only paths and set no size, so uploadBanners always
                // compresses them.
                if (data != null) {
                    List<Uri> uris = Matisse.obtainResult(data);
                    for (int i = 0; i < uris.size(); i++) {
                        Uri uri = uris.get(i);
                        LocalFile imageFile = new LocalFile();
                        imageFile.setOriginalUri(MediaPicker.getFilePath(uri));
                        imageFile.setThumbnailUri(MediaPicker.getFilePath(uri));
                        bannerFiles.add(imageFile);
                    }

                    adapter.notifyDataSetChanged();
                }

                break;
            case 2:

                if (resultCode == RESULT_OK) {
                    if (bannerFiles.size() < 9) {
                        if (resultCode == RESULT_OK) {
                            String fileName = String.valueOf(System.currentTimeMillis());
                            // Uses the camera's "data" bitmap, saves it under a timestamp name and
                            // records the saved file's length as its size, which uploadBanners
                            // later compares with 2 MB.
                            Bitmap bm = (Bitmap) data.getExtras().get("data");
                            FileUtils.saveBitmapAs(bm, fileName);
                            LocalFile imageCamera = new LocalFile();
                            imageCamera.setOriginalUri(FileUtils.imageDir + fileName + ".jpg");
                            imageCamera.setSize(String.valueOf(new File(imageCamera.getOriginalUri()).length()));
                            bannerFiles.add(imageCamera);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                break;
            case 19:
                if (resultCode == RESULT_OK) {
                    String path = FileUtils.saveBitmapToFile((Bitmap) data.getExtras().get("data"));
                    // The result is dropped if the bitmap could not be saved to a file.
                    if (path == null)
                        return;
                    File photoFile = new File(path);
                    if (photoFile.exists()) {
                        cropPhoto(UriUtils.getUriForFile(this, photoFile), 21, 800, 400, true);
                    }
                }
                break;
            case 20:
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData(), 21, 800, 400, false);
                }
                break;
            case 21:
                if (resultCode == RESULT_OK) {
                    onPhotoPicked(data, backgroundView);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    String path = FileUtils.saveBitmapToFile((Bitmap) data.getExtras().get("data"));
                    if (path == null)
                        return;
                    File photoFile = new File(path);
                    if (photoFile.exists()) {
                        cropPhoto(UriUtils.getUriForFile(this, photoFile), 5, 800, 800, true);
                    }
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData(), 5, 800, 800, false);
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    onPhotoPicked(data, headImage);
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    // Missing extras default to 0. Joining a double to a string never gives an
                    // empty result, so a successful map result always sets the address text.
                    latitude = "" + data.getDoubleExtra("latitude", 0);
                    longitude = "" + data.getDoubleExtra("longitude", 0);
                    if(!TextUtils.isEmpty(longitude)){
                        mapText.setText(data.getStringExtra("address"));
                    }
                }
                break;
            case 7://go to gallery
                if (RESULT_OK == resultCode) {
                    bannerFiles.clear();
                    // Replaces the whole list with the gallery's version, so removals made there
                    // carry back here.
                    bannerFiles.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * btn1 takes a banner photo with code 2. btn2 opens the album for the slots left, so with 3
     * photos up to 2 more can be picked. The map text opens ChatMapActivity with code 6.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1) {
            pendingIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(pendingIntent, 2);
            popupWindow.dismiss();
        } else if (v.getId() == R.id.btn2) {
            popupWindow.dismiss();
            MediaPicker.fromActivity(this).openAlbumWithTypes(1, 5 - bannerFiles.size(), MimeType.ofImage());
        } else if (v.getId() == R.id.btn_cancel) {
            popupWindow.dismiss();
        }else if(v.getId() == R.id.headCircularImage){
            requestPermissions(permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    showLogoPicker();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {

                }
            });
        }else if(v.getId() == R.id.dituTextView){
            pendingIntent = new Intent(this, ChatMapActivity.class);
            startActivityForResult(pendingIntent, 6);
        }else if(v.getId() == R.id.img_back_main){
            requestPermissions(permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    showBackgroundPicker();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {

                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_storesettings);
    }

    /**
     * Keys and values are matched by index, so any change to one array must be mirrored at the
     * same position in the other. Tag 4 marks the save reply.
     */
    private void submitStore() {
        String[] keys = {"shop_name", "logo_img", "backgroud", "mobileshophome_images", "longitude", "latitude", "tel", "desc"};
        String[] values = {nameEdit.getText().toString().trim(), logoUrl, backgroundUrl, bannerUrls, longitude, latitude, phoneEdit.getText().toString().trim(), introEdit.getText().toString().trim()};
        presenter.postJson(ApiUrls.STORE_SAVE, presenter.buildArgs(keys, values), true, 4);
    }

    /**
     * The progress dialog is dismissed for every reply, including a null message, which is
     * otherwise ignored.
     */
    @Override
    public void onMessage(int tag, String message) {
        if (loadingDialog != null) {
            loadingDialog.dismissProgress();
        }
        if (message != null) {
            switch (tag) {
                case 1:
                    // Parses the tag 1 reply into the store bean and fills the form from it.
                    StoreSettingsBean storeInfo = presenter.getGson().fromJson(message,
                            new TypeToken<StoreSettingsBean>() {
                            }.getType());
                    fillStoreInfo(storeInfo);
                    break;
                case 4:
                    // A save reply closes the screen and shows the success string.
                    finish();
                    showMessage(getResources().getString(R.string.reset_pwd_success));
                    break;
            }
        }
    }
}
