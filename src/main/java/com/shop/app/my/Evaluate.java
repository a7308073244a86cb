/*
 * Collects a product review for one order (a text comment, four star ratings, a privacy flag and
 * photos) and posts it through OrderService. onCreate rejects a missing order id or product id
 * list before any layout is built. Photos come from the camera, the album picker or the gallery
 * preview. All three return through onActivityResult into selectedFiles, which backs the image
 * grid. On submit, validateInput builds the Evaluation, uploadImages turns the photos into URLs,
 * and submitEvaluation attaches them and sends the request, closing with RESULT_OK on success.
 */
package com.shop.app.my;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.pojo.Evaluation;
import com.shop.app.pojo.Order;

import common.app.mall.BaseActivity;
import common.app.my.GalleryActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.my.view.Stars;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

import app.order.api.OrderService;
import app.adapter.EvaluateAdapter2;

import app.core.permission.callback.PermissionCallback;
import app.media.MediaPicker;
import app.core.ui.adapter.ImageGridAdapter;
import app.dialog3.ProgressDialog2;
import app.core.util.BitmapUtil;
import app.core.util.DensityUtil;
import app.core.util.FileUtils;
import app.core.util.callback.UploadCallbackAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价
 */
public class Evaluate extends BaseActivity implements View.OnClickListener {

    public TitleBarView titleBar;
    public EditText contentEdit;
    public TextView wordCount;
    public NoScrollGridView imageGrid;
    public ImageGridAdapter adapter = null;
    public Stars wlStars, msStars, fhStars, fwStars;
    public PopupWindow popupWindow;
    public CheckBox privateCheckBox;
    public String orderId;
    /**
     * Ids from the PRODUCT_IDS_KEY extra; each one becomes its own EvaluateContent entry sharing
     * the same text, ratings and photos.
     */
    public List<String> productIds;
    public List<Order.OrderProduct> products = new ArrayList<>();

    public static String ORDER_ID_KEY = "orderId";
    public static String PRODUCT_IDS_KEY = "productIds";

    public OrderService service = OrderService.getInstance();
    public ProgressDialog2 loadingDialog15;

    /**
     * Requested together before the picker pop-up opens; the denied callback does nothing, so the
     * pop-up simply does not appear.
     */
    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Backs the image grid adapter, so each change is followed by notifyDataSetChanged; the camera
     * path stops adding at nine entries and the album picker is limited to nine minus the current
     * count.
     */
    public List<LocalFile> selectedFiles = new ArrayList<>();
    /**
     * Built by validateInput and read by submitEvaluation, so it only holds the current input
     * after a successful validation.
     */
    public Evaluation evaluation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);
        productIds = getIntent().getStringArrayListExtra(PRODUCT_IDS_KEY);
        // Finishing before initLayout means no views are set up for an invalid launch.
        if (TextUtils.isEmpty(orderId) || productIds == null || productIds.size() == 0) {
            showToast(getString(R.string.order_info_null));
            finish();
            return;
        }
        initLayout(R.layout.activity_evaluate);
    }

    @Override
    public void initData() {
        super.initData();

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 45 characters remain, e.g. 12 typed characters gives 33.
                wordCount.setText(getString(R.string.mall_398) + (45 - s.length()) + getString(R.string.mall_399));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A transparent selector removes the default highlight on grid taps.
        imageGrid.setSelector(new ColorDrawable(0));
        adapter = new ImageGridAdapter(this, selectedFiles);
        imageGrid.setAdapter(adapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at index selectedFiles.size(), one past the last photo, acts as the add
                // button; e.g. with 3 photos, tapping position 3 opens the picker once camera and
                // storage permission are granted.
                if (position == selectedFiles.size()) {
                    requestPermissions(permissions, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            showImagePicker();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission) {

                        }
                    });

                } else { // 预览图片
                    Intent intent = new Intent(Evaluate.this, GalleryActivity.class);
                    // 放大预览的position
                    intent.putExtra("position", "1");
                    // ID carries the tapped index, and the whole list is passed so the gallery can
                    // hand back a list under request code 6.
                    intent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) selectedFiles);// 记录图片集合
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 6);
                }
            }
        });
        // Each rating starts at the full five stars.
        wlStars.setStarMark(5.0f);
        msStars.setStarMark(5.0f);
        fhStars.setStarMark(5.0f);
        fwStars.setStarMark(5.0f);

        new EvaluateAdapter2(this, products);
    }

    @Override
    public void initView() {
        super.initView();

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        contentEdit = (EditText) findViewById(R.id.ganshoutext);
        wordCount = (TextView) findViewById(R.id.text);
        imageGrid = (NoScrollGridView) findViewById(R.id.gridviewimg);
        wlStars = (Stars) findViewById(R.id.stars1);
        msStars = (Stars) findViewById(R.id.stars2);
        fhStars = (Stars) findViewById(R.id.stars3);
        fwStars = (Stars) findViewById(R.id.stars4);
        privateCheckBox = (CheckBox) findViewById(R.id.is_private);

        // Only the submit button is wired here; the pop-up buttons are wired in showImagePicker.
        findViewById(R.id.evaluatebtn).setOnClickListener(this);
        loadingDialog15 = new ProgressDialog2(this, getResources().getString(R.string.hold_on));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btn1, btn2 and btn_cancel live in the pop-up, so popupWindow has been set by
        // showImagePicker before they can be clicked.
        if (id == R.id.btn1) {// 拍照
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intentFromCapture, 1);
            popupWindow.dismiss();
        } else if (id == R.id.btn2) {// 从相册中选择
            popupWindow.dismiss();
            // Album request code 2, allowing only the rest of the nine, e.g. 4 selected leaves
            // room for 5.
            MediaPicker.fromActivity(this).openAlbum(2, 9 - selectedFiles.size());
        } else if (id == R.id.btn_cancel) {// 取消
            popupWindow.dismiss();
        } else if (id == R.id.evaluatebtn && validateInput()) {// 发布评论
            submitEvaluation();
        }
    }

    /**
     * 发表评论
     */
    public final void submitEvaluation() {
        // Photos are uploaded first and the request is sent only from the upload callback, so the
        // image URLs are in place before addEvaluation.
        uploadImages(new UploadCallback() {
            @Override
            public void onSuccess(List<String> imgs) {
                if (imgs != null) {
                    // The same URL list is assigned to every product entry.
                    for (Evaluation.EvaluateContent ec : evaluation.eva) {
                        ec.img = imgs;
                    }
                }
                loadingDialog15.showProgress();
                service.addEvaluation(evaluation, result -> {
                    loadingDialog15.dismissProgress();
                    // A null or unsuccessful result shows the message and leaves the screen open,
                    // so the input stays for another try.
                    if (result == null || !result.isSuccess()) {
                        showResultMessage(result);
                        return;
                    }
                    showToast(getString(R.string.evaluate_success));
                    // RESULT_OK tells the calling screen that the review was posted.
                    setResult(RESULT_OK);
                    finish();
                });
            }
        });

    }

    public final boolean validateInput() {
        // Trimmed, so text made only of whitespace counts as empty.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.evaluate_check_null));
            return false;
        } else if (productIds == null || productIds.size() == 0) {
            showToast(getString(R.string.evaluate_check_order));
            return false;
        }

        evaluation = new Evaluation();
        evaluation.eva = new ArrayList<>();
        evaluation.id = orderId;
        for (String productId : productIds) {
            Evaluation.EvaluateContent ec = new Evaluation.EvaluateContent();
            ec.oeid = productId;
            ec.comments = content;
            // Star marks are truncated to whole numbers, so a 4.5 mark is sent as "4".
            ec.wl_lev = String.valueOf((int) wlStars.getStarMark());
            ec.ms_lev = String.valueOf((int) msStars.getStarMark());
            ec.fh_lev = String.valueOf((int) fhStars.getStarMark());
            ec.fw_lev = String.valueOf((int) fwStars.getStarMark());
            // Privacy is sent as the string "1" when checked and "0" otherwise.
            if (privateCheckBox.isChecked()) {
                ec.is_private = "1";
            } else {
                ec.is_private = "0";
            }

            evaluation.eva.add(ec);
        }
        return true;
    }

    public final void uploadImages(final UploadCallback callback) {
        // Local paths to upload, in the same order as selectedFiles.
        final List<String> uploadFiles = new ArrayList<>();
        if (selectedFiles != null && selectedFiles.size() > 0) {
            for (int i = 0; i < selectedFiles.size(); i++) {
                LocalFile item = selectedFiles.get(i);
                // 判断照片是否小于2M 如果小于不压缩 直接上传
                if (item != null && !TextUtils.isEmpty(item.getSize())
                        && Integer.parseInt(item.getSize()) < 2 * 1024 * 1024) {
                    // Files with a recorded size under 2 * 1024 * 1024 = 2097152 bytes are
                    // uploaded from their original path without compression.
                    String file = item.getOriginalUri();
                    uploadFiles.add(file);
                } else {
                    // Other entries, including those whose size string is empty, are compressed
                    // from their bitmap and saved under a unique name plus the loop index (index 2
                    // appends "2"). The upload then reads that file from imageDir with a .jpg
                    // extension.
                    Bitmap bitmap = item.getBitmap();
                    String fileName = DensityUtil.getUniqueName() + i;
                    FileUtils.saveBitmapAs(BitmapUtil.compress(bitmap), fileName);
                    String file = FileUtils.imageDir + fileName + ".jpg";
                    uploadFiles.add(file);
                }
            }
        }

        // Callers always get a non-null list, which is empty when there are no photos or the
        // upload returns no URLs.
        final List<String> uploadedUrls = new ArrayList<>();
        if (uploadFiles.size() > 0) {
            loadingDialog15.showProgress();
            // Uploads under the "evaluation" category; the progress dialog stays up until
            // onUploaded.
            FileUtils.startUpload(this, "evaluation", uploadFiles, new UploadCallbackAdapter() {
                @Override
                public void onUploaded(List<String> urls) {
                    loadingDialog15.dismissProgress();
                    if (urls != null && urls.size() > 0) {
                        uploadedUrls.addAll(urls);
                    }
                    callback.onSuccess(uploadedUrls);
                }
            });

        } else {
            // With no photos the callback runs at once with the empty list.
            callback.onSuccess(uploadedUrls);
        }

    }

    // Bottom pop-up offering camera, album or cancel; dims the window while shown
    public final void showImagePicker() {
        // The pop-up's three buttons all route back to this activity's onClick.
        View layout = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        layout.findViewById(R.id.btn1).setOnClickListener(this);
        layout.findViewById(R.id.btn2).setOnClickListener(this);
        layout.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Created focusable, with a transparent background set below, so touches go to the pop-up
        // while it shows.
        popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Dims the activity to half alpha while the pop-up shows; the dismiss listener restores
        // full alpha, so every dismiss path undoes the dimming.
        DensityUtil.setWindowAlpha(0.5f, this.getWindow());
        popupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtil.setWindowAlpha(1, Evaluate.this.getWindow());

            }
        });
    }

    // 回调处理图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:// 新增拍照图片
                // The photo is dropped once nine are selected or when the capture did not return
                // RESULT_OK.
                if (selectedFiles.size() < 9 && resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    // 获得拍的照片
                    Bitmap photo = (Bitmap) extras.get("data");
                    // The bitmap from the "data" extra is saved under the current time in
                    // milliseconds. The saved file's byte length becomes its size, so uploadImages
                    // sends it uncompressed when it is under 2 MiB.
                    String fileName = String.valueOf(System.currentTimeMillis());
                    FileUtils.saveBitmapAs(photo, fileName);
                    LocalFile localFile = new LocalFile();
                    localFile.setOriginalUri(FileUtils.imageDir + fileName + ".jpg");
                    String fileSize = String.valueOf(new File(localFile.getOriginalUri()).length());
                    localFile.setSize(fileSize);
                    selectedFiles.add(localFile);
                    // 刷新gridview视图
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:// 相册选择返回
                // Only null data is checked here. Each picked URI becomes a file path used as both
                // original and thumbnail, with no size set.
                if (data != null) {
                    List<Uri> result = com.zhihu.matisse.Matisse.obtainResult(data);
                    for (int i = 0; i < result.size(); i++) {
                        Uri temp = result.get(i);
                        LocalFile localFile = new LocalFile();
                        localFile.setOriginalUri(MediaPicker.getFilePath(temp));
                        localFile.setThumbnailUri(MediaPicker.getFilePath(temp));
                        selectedFiles.add(localFile);
                    }
                    // 刷新gridview视图
                    adapter.notifyDataSetChanged();
                }
                break;
            case 6:// 预览图片返回
                // The list returned by the preview replaces the whole current selection.
                if (RESULT_OK == resultCode) {
                    selectedFiles.clear();
                    selectedFiles.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Receives the uploaded image URLs; uploadImages passes a list that is never null.
     */
    public interface UploadCallback {
        void onSuccess(List<String> imgs);
    }

}
