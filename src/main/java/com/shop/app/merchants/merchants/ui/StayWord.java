/*
 * Runs a screen where the user writes a remark for the refund named by the "refundid" extra,
 * attaches up to three images and submits both. initView binds the views and the text counter, and
 * initData reads the refund id, builds the image grid and registers this screen as the ApiClient
 * listener. Camera shots, album picks and gallery edits all feed the shared selectedImages list,
 * which backs the grid adapter and the upload. On submit, local images are uploaded first and the
 * returned strings are joined into one field. The remark is then posted with action code 2, which
 * onMessage waits for before closing with RESULT_OK.
 */
package com.shop.app.merchants.merchants.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.app.merchants.R;

import common.app.ActivityRouter;
import common.app.mall.BaseActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

import app.merchants.api.ApiUrls;
import app.merchants.adapter.LocalPhotoAdapter;

import app.core.permission.callback.PermissionCallback;
import app.recharge.net.MessageListener;
import app.recharge.net.ApiClient;
import app.core.util.DensityUtil;
import app.core.util.FileUtils;
import app.core.util.callback.UploadCallbackAdapter;
import app.media.MediaPicker;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家留言
 */

public class StayWord extends BaseActivity implements View.OnClickListener, MessageListener {
    public NoScrollGridView imageGrid;//图片列表
    /**
     * Asked for each time the empty slot is tapped, before the picker popup opens.
     */
    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public PopupWindow popupWindow;
    public LocalPhotoAdapter imageAdapter = null;
    /**
     * The single list shared by the grid adapter, the activity results and the upload, so any
     * change must be followed by notifyDataSetChanged.
     */
    public List<LocalFile> selectedImages = new ArrayList<>();
    public EditText descriptionEdit;
    public TextView contentNumView;
    public TextView imageNumView;

    /**
     * Holds the launching intent first, then is overwritten with the gallery intent when an image
     * is tapped.
     */
    public Intent pendingIntent;

    public ApiClient presenter;


    /**
     * Sent as refund_no, and an empty value closes the screen in initData.
     */
    public String refundId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_stayword);
    }


    @Override
    public void initView() {
        super.initView();
        ((TitleBarView) findViewById(R.id.title_bar)).setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        imageGrid = (NoScrollGridView) findViewById(R.id.gridviewimg);
        findViewById(R.id.tijiaoButton).setOnClickListener(this);
        descriptionEdit = (EditText) findViewById(R.id.shuomingEditText);
        contentNumView = (TextView) findViewById(R.id.content_num);
        imageNumView = (TextView) findViewById(R.id.img_num);
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts trimmed length, so "  ab " shows 2/200 and whitespace-only text shows
                // 0/200, and nothing here stops input beyond 200.
                String content = descriptionEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    contentNumView.setText("0/200");
                } else {
                    contentNumView.setText(new StringBuilder().append(content.trim().length()).append("/200").toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        pendingIntent = getIntent();
        refundId = pendingIntent.getStringExtra("refundid");
        if (TextUtils.isEmpty(refundId)) {
            // Returning here means the adapter, click listener and ApiClient are never built for a
            // screen with no refund id.
            finish();
            return;
        }

        imageAdapter = new LocalPhotoAdapter(this, selectedImages);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the slot after the last image, so with two
                // images positions 0 and 1 open the gallery and 2 opens the picker.
                if (position == selectedImages.size()) {
                    requestPermissions(permissions, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The cap is checked again after permission, because the popup is the
                            // only route to the camera and album.
                            if (selectedImages.size() >= 3) {//最大张数为3张
                                showMessage(getString(R.string.merchants_string_8));
                                return;
                            }
                            showPickerPopup();
                        }

                        @Override
                        public void onDenied(List<String> notAllowPermissions) {

                        }
                    });
                } else {
                    // Opens the gallery at the tapped index with the whole list, and request code
                    // 6 later replaces selectedImages with what the gallery returns.
                    pendingIntent = ActivityRouter.getIntent(StayWord.this, "common.app.my.GalleryActivity");
                    pendingIntent.putExtra("position", "1");
                    pendingIntent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    // The cast holds because selectedImages stays the same ArrayList, which is
                    // cleared and refilled but never reassigned.
                    bundle.putSerializable("list", (Serializable) selectedImages);
                    pendingIntent.putExtras(bundle);
                    startActivityForResult(pendingIntent, 6);
                }
            }
        });

        // Registering the listener is what routes the postJson result back into onMessage.
        presenter = new ApiClient(this);
        presenter.addListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn1) {
            if (selectedImages.size() >= 3) {//最大张数为3张
                showMessage(getString(R.string.merchants_string_9));
                return;
            }
            // Request code 4 is handled in onActivityResult, which reads the small bitmap from the
            // "data" extra.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 4);
            popupWindow.dismiss();
        } else if (id == R.id.btn2) {
            if (selectedImages.size() >= 3) {//最大张数为3张
                showMessage(getString(R.string.merchants_string_10));
                return;
            }
            popupWindow.dismiss();


            // Request code 2 with room left as the limit, e.g. one image already chosen allows up
            // to two more.
            MediaPicker.fromActivity(this).openAlbum(2, 3 - selectedImages.size());

        } else if (id == R.id.btn_cancel) {
            popupWindow.dismiss();

        } else if (id == R.id.tijiaoButton) {
            // Nothing is uploaded when the remark is empty, so no image upload is wasted on a
            // rejected submit.
            if (!checkDescription()) {
                return;
            }
            uploadImagesAndSubmit();
        }
    }

    /**
     * Fails with a message when the text is empty after trimming, so spaces alone are rejected.
     */
    public final boolean checkDescription() {
        String ms = descriptionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(ms)) {
            showMessage("说明不能为空！");
            return false;
        }
        return true;
    }


    @Override
    public void onMessage(int action, String fromWho) {
        // Only code 2, the one submitRefund passes, is handled, and an empty response leaves the
        // screen open with no message.
        switch (action) {
            case 2:
                if (!TextUtils.isEmpty(fromWho)) {
                    showMessage("操作成功！");
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    public final void uploadImagesAndSubmit() {
        // Uploads use each image's original path, not its thumbnail.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            list.add(selectedImages.get(i).getOriginalUri());
        }

        if (list.size() > 0) {
            FileUtils.startUpload(this, "feedback", list, new UploadCallbackAdapter() {
                @Override
                public void onUploaded(List<String> s) {
                    // Joins with a trailing comma and then cuts the last character, e.g. ["a","b"]
                    // gives "a,b," and then "a,b".
                    String ps = "";
                    for (int i = 0; i < s.size(); i++) {
                        ps = ps + s.get(i) + ",";
                    }
                    ps = ps.substring(0, ps.length() - 1);
                    submitRefund(ps);
                }
            });
        } else {
            // With no images the request is sent without the pics key.
            submitRefund(null);
        }
    }

    /**
     * The remark is sent untrimmed, while only checkDescription trims it. pics is added only when
     * it is non-empty.
     */
    public final void submitRefund(String pics) {
        if (TextUtils.isEmpty(pics)) {
            String[] args = {"refund_no", "remark"};
            String[] values = {refundId, descriptionEdit.getText().toString()};
            presenter.postJson(ApiUrls.REFUND_REMARK, presenter.buildArgs(args, values), true, 2);
        } else {
            String[] args = {"refund_no", "remark", "pics"};
            String[] values = {refundId, descriptionEdit.getText().toString(), pics};
            presenter.postJson(ApiUrls.REFUND_REMARK, presenter.buildArgs(args, values), true, 2);
        }
    }

    public final void showPickerPopup() {
        View popup = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        popup.findViewById(R.id.btn1).setOnClickListener(this);
        popup.findViewById(R.id.btn2).setOnClickListener(this);
        popup.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Creates a new focusable popup on every call and stores it in popupWindow, which the
        // button handlers dismiss.
        popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Dims the activity window while the popup shows, and the dismiss listener restores full
        // opacity.
        DensityUtil.setWindowAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(popup, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtil.setWindowAlpha(1f, getWindow());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4:
                if (selectedImages.size() > 3) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    // The path below is rebuilt from this same timestamp name, so it must match
                    // where saveBitmapAs writes the file.
                    String filename = String.valueOf(System.currentTimeMillis());
                    FileUtils.saveBitmapAs((Bitmap) data.getExtras().get("data"), filename);
                    LocalFile shopImage = new LocalFile();
                    shopImage.setOriginalUri(FileUtils.imageDir + filename + ".jpg");
                    shopImage.setIshttp(false);
                    // Size is read from the saved file's length in bytes.
                    shopImage.setSize(String.valueOf(new File(shopImage.getOriginalUri()).length()));
                    selectedImages.add(shopImage);
                    imageNumView.setText(selectedImages.size() + "/3");
                    imageAdapter.notifyDataSetChanged();
                }
                break;
            case 6:
                if (RESULT_OK == resultCode) {
                    // The gallery returns the full list, possibly with images removed, so the old
                    // contents are cleared rather than merged.
                    selectedImages.clear();
                    selectedImages.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    imageNumView.setText(selectedImages.size() + "/3");
                    imageAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (data != null) {
                    // Each picked URI becomes a file path used for both original and thumbnail. No
                    // cap is applied here, since the count passed to openAlbum limits the picks.
                    List<Uri> pickedUris = Matisse.obtainResult(data);
                    for (int i = 0; i < pickedUris.size(); i++) {
                        Uri uri = pickedUris.get(i);
                        LocalFile shopImage = new LocalFile();
                        shopImage.setOriginalUri(MediaPicker.getFilePath(uri));
                        shopImage.setThumbnailUri(MediaPicker.getFilePath(uri));
                        selectedImages.add(shopImage);
                    }
                    // Counter and grid are refreshed after every result branch that changes the
                    // list.
                    imageNumView.setText(selectedImages.size() + "/3");
                    imageAdapter.notifyDataSetChanged();
                }
                break;
        }

    }
}
