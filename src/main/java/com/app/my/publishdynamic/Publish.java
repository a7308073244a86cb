/*
 * Activity screen for composing and posting a feed entry: text plus exactly one of a share card, a
 * single video, or a set of local images, with location, remind list and visibility settings
 * attached. initData reads the launch intent to pick the mode: a share card if "sharetext" is
 * present, otherwise a video preview if "path" is present, otherwise the image grid. It also
 * registers the publish-result observer and creates the ApiClient uploader. Tapping the title
 * bar's right button submits: a share card posts at once, a video is uploaded first and posted
 * from onMessage, and images are uploaded through FileUtils.startUpload and posted from its
 * callback. The fields path, localFiles, address, visibleType, visibleIds and remindIds are filled
 * by onActivityResult from the picker screens and read on submit, while submitting blocks a second
 * submit until a result or failure clears it.
 */
package com.app.my.publishdynamic;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.app.my.FriendData;
import com.app.my.Whosee;
import com.app.my.beans.VideoBean;
import com.app.my.dynamic.MyDynamic;
import com.app.my.recording.VideoPreviewActivity;
import com.app.my.view.EmojiEditText;
import com.cytetro.app.R;

import common.app.mall.ChatMapActivity;
import common.app.mvvm.base.BaseActivity;
import common.app.my.GalleryActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

import app.post.publish.PublishViewModel;
import app.user.util.EmojiUtil;

import app.core.permission.callback.PermissionCallback;
import app.qrcode.QrCodeHelper;
import app.media.MediaPicker;
import app.core.ui.ToastUtil;
import app.recharge.net.MessageListener;
import app.recharge.net.ApiClient;
import app.recharge.net.ApiUrls;
import app.core.ui.adapter.ImageGridAdapter;
import app.core.popup.AlertDialogHelper;
import app.core.file.util.FileTypeUtils;
import app.core.util.BitmapUtil;
import app.core.util.DensityUtil;
import app.core.util.FileUtils;
import app.core.util.ImageLoader;
import app.core.util.callback.UploadCallbackAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Publish extends BaseActivity<PublishViewModel> implements MessageListener, View.OnClickListener {
    public EmojiEditText contentEdit;
    public NoScrollGridView imageGrid;
    // 放置本地图片/视频缩略图 adapter
    public ImageGridAdapter adapter = null;
    public TitleBarView titleBar;
    public Intent intent;
    public ImageView previewImage;
    public RelativeLayout voidView;
    /**
     * Local video path. An empty string means no video is attached, and this value picks the
     * submit branch and blocks mixing images with a video.
     */
    public String path = "";
    public PopupWindow popupWindow;
    public String shareContent = "";
    public TextView weizhi, tixing, who, xuanxiang, shareText;
    public String shareUrl;
    public List<String> imageList;
    public ImageView shareImage;
    public RelativeLayout shareView;
    /**
     * Visibility code "0" to "3", mapped in onActivityResult from the Whosee result "pd" values 1
     * to 4.
     */
    public String visibleType = "0";
    public String address = "0"; // 定位地址，默认为0
    /**
     * Comma-separated ids returned by FriendData. "0" means nobody is reminded.
     */
    public String remindIds = "0";
    /**
     * Comma-separated ids, set only for visibility choices 3 and 4.
     */
    public String visibleIds = "";
    /**
     * Checked before the camera/album popup opens.
     */
    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public ApiClient uploader;
    public File videoFile;
    /**
     * Holds one of two things depending on mode: in share mode, the first share image with
     * shortVideoBaseUrl removed; in image mode, the uploaded URLs joined by commas.
     */
    public String imageUrls = "";

    /**
     * The same list instance is handed to ImageGridAdapter, so it is changed in place and followed
     * by notifyDataSetChanged rather than being reassigned.
     */
    public List<LocalFile> localFiles = new ArrayList<>();

    // 防止重复提交
    public boolean submitting = false;


    /**
     * Posts type "0", passing the text and a comma-joined image URL list. The bean supplies the
     * video URL and cover image, with the base URL prefixed to the cover; a null bean sends both
     * as "", so a text-only post is sendVideo(text, "", null).
     */
    public final void sendVideo(String type, String url, VideoBean bean) {
        getViewModel().publishPost("0", type, url, bean == null ? "" : bean.getVideo(), bean == null ? "" : ImageLoader.prependBaseUrlSafe(bean.getImage()), address, visibleType, visibleIds, remindIds);
    }

    /**
     * Posts type "1". The only caller, onRightClick, passes empty title and url and puts the share
     * card JSON in the image argument.
     */
    public final void sendShare(String content, String title, String url, String image) {
        getViewModel().publishPost("1", content, title, url, image, address, visibleType, visibleIds, remindIds);
    }


    /**
     * Form fields pair by index (formname=file, type=v_collect). The file sent is videoFile, which
     * showVideoPreview sets, and message id 1 routes the server reply to onMessage.
     */
    public final void uploadVideo() {
        String[] params = new String[]{
                "formname", "type"
        };
        String[] values = new String[]{
                "file", "v_collect"
        };
        this.uploader.setLoadingMessage("视频上传中...");
        uploader.uploadFile(ApiUrls.uploadVideoUrl, uploader.buildArgs(params, values), videoFile, true, 1);
    }

    /**
     * Builds the upload list in localFiles order. A file whose recorded size is under 2 * 1024 *
     * 1024 = 2097152 bytes uploads from its original path. Any other file, including album picks,
     * which carry no size, is compressed and saved as the prefix plus its index; index 1 becomes
     * prefix + "1.jpg" under FileUtils.imageDir.
     */
    public final void uploadImages() {
        List<String> imagePaths = new ArrayList<>();
        for (int i = 0; i < localFiles.size(); i++) {
            LocalFile file = localFiles.get(i);

            if (file != null && !TextUtils.isEmpty(file.getSize()) && Integer.parseInt(file.getSize()) < (2 * 1024 * 1024)) {
                imagePaths.add(file.getOriginalUri());
                continue;
            }

            Bitmap bmp = file.getBitmap();
            bmp = BitmapUtil.compressBitmap(bmp);
            String fileName = DensityUtil.getFileNamePrefix() + i;
            FileUtils.saveBitmapAs(bmp, fileName);
            imagePaths.add(FileUtils.imageDir + fileName + ".jpg");
        }


        if (imagePaths.size() > 0) {
            // 上传本地图片
            FileUtils.startUpload(this, "product", imagePaths, new UploadCallbackAdapter() {
                @Override
                public void onUploaded(List<String> excessiveFiles) {
                    // Reset before joining so a retried upload does not append to URLs from an
                    // earlier attempt.
                    imageUrls = "";
                    for (int i = 0; i < excessiveFiles.size(); i++) {
                        imageUrls += excessiveFiles.get(i) + ",";
                    }
                    // Drops the trailing comma: ["a", "b"] gives "a,b," and then "a,b".
                    String imgUrl = imageUrls.substring(0, imageUrls.length() - 1);

                    // 发布动态
                    VideoBean bean = null;
                    // Image posts go through sendVideo with a null bean, so the video and cover
                    // fields are sent empty.
                    sendVideo(EmojiUtil.filterEmoji(contentEdit.getText().toString()), imgUrl, bean);
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                    // Clears the guard so the user can tap submit again after a failed upload.
                    submitting = false;
                }
            });
        }
    }

    /**
     * Clears submitting on every result. On success it marks the dynamic list for refresh and
     * closes the screen; on failure the screen stays open for another try.
     */
    public void observePublishResult() {
        getViewModel().observeData(getViewModel().publishResult, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                submitting = false;
                if (result) {
                    ToastUtil.showShortToast("发表成功！");
                    MyDynamic.needRefresh = true;
                    finish();
                }
            }
        });
    }

    //显示视频缩略图
    public final void showVideoPreview() {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        voidView.setVisibility(View.VISIBLE);
        MediaMetadataRetriever oMediaMetadataRetriever = new MediaMetadataRetriever();
        oMediaMetadataRetriever.setDataSource(path);
        Bitmap bBitmap = oMediaMetadataRetriever.getFrameAtTime();
        try {
            oMediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        previewImage.setImageBitmap(bBitmap);
        previewImage.setOnClickListener(this);
        videoFile = new File(path);
    }

    /**
     * Bottom popup with camera (btn1, request 4), album (btn2, request 2) and cancel, all handled
     * in onClick. The window is dimmed to alpha 0.5 while the popup is shown and restored to 1.0
     * in the dismiss listener, so every way of closing the popup undims the window.
     */
    public final void showPhotoPopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        popView.findViewById(R.id.btn1).setOnClickListener(this);
        popView.findViewById(R.id.btn2).setOnClickListener(this);
        popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DensityUtil.setWindowAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtil.setWindowAlpha(1.0f, getWindow());
            }
        });
    }

    //显示分享卡片
    public final void showShareCard(String content, List<String> imagelist) {
        shareText.setText(content);
        if (imagelist.size() > 0) {
            ImageLoader.loadImage(this, imagelist.get(0), shareImage);
            imageUrls = imagelist.get(0);
        }
        String url = imageUrls.replace(ApiUrls.shortVideoBaseUrl, "");
        imageUrls = url;
        shareView.setOnClickListener(this);
    }

    //退出
    public final void showExitDialog() {
        AlertDialogHelper dialog = new AlertDialogHelper(Publish.this, getString(R.string.exchange_cancel_alert));
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * initData uses these views (titleBar, imageGrid, shareView and others), so they must be bound
     * before it runs.
     */
    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        titleBar = findViewById(com.iBookStar.R.id.title_bar);
        imageGrid = findViewById(R.id.gridviewimg);
        findViewById(R.id.shuikeyikan).setOnClickListener(this);
        findViewById(R.id.suozaiweizhi).setOnClickListener(this);
        findViewById(R.id.tixingshuikan).setOnClickListener(this);
        voidView = findViewById(R.id.voidview);
        previewImage = findViewById(R.id.imageView_show);
        contentEdit = findViewById(com.od.R.id.content);
        weizhi = findViewById(R.id.weizhi);
        tixing = findViewById(R.id.tixing);
        who = findViewById(R.id.who);
        xuanxiang = findViewById(R.id.xuanxiang);
        shareView = findViewById(R.id.shareview);
        shareImage =  findViewById(R.id.shareimg);
        shareText = findViewById(R.id.sharetext);
    }

    /**
     * Request codes used with onActivityResult: 1 location, 2 album, 3 remind list, 4 camera, 5
     * visibility, and 6 gallery, which is started from initData.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.suozaiweizhi:
                // 所在位置
                startActivityForResult(intent = new Intent(Publish.this, ChatMapActivity.class), 1);
                break;
            case R.id.tixingshuikan:
                // 提醒谁看
                startActivityForResult(intent = new Intent(Publish.this, FriendData.class), 3);
                break;
            case R.id.btn1:
                // A capture intent with no output URI returns only a small bitmap under the extra
                // "data", which case 4 saves to a file.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 4);
                popupWindow.dismiss();
                break;
            case R.id.btn2:
                popupWindow.dismiss();
                MediaPicker.fromActivity(Publish.this)
                        .openAlbum(2, 5 - localFiles.size());
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.imageView_show:
                intent = new Intent(Publish.this, VideoPreviewActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
                break;
            case R.id.shuikeyikan:
                // 谁可见
                startActivityForResult(intent = new Intent(Publish.this, Whosee.class), 5);
                break;
            case R.id.shareview:
                // 分享链接
                QrCodeHelper.getInstance(this).handleScanResult(shareUrl);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 选取手机图片/视频 result
            case 2:
                if (data != null) {
                    List<Uri> imgUrls = com.zhihu.matisse.Matisse.obtainResult(data);
                    List<String> videos = new ArrayList<>();
                    List<LocalFile> localFileList = new ArrayList<>();
                    for (int i = 0; i < imgUrls.size(); i++) {
                        Uri uri = imgUrls.get(i);
                        try {
                            String filePath = MediaPicker.getFilePath(uri);
                            if (FileTypeUtils.matchesExtension(filePath, new String[]{"wmv", "rmvb", "avi", "mp4"})) {
                                videos.add(filePath);
                            } else {
                                LocalFile localFile = new LocalFile();
                                localFile.setOriginalUri(MediaPicker.getFilePath(uri));
                                localFile.setThumbnailUri(MediaPicker.getFilePath(uri));
                                localFileList.add(localFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 选择的文件中，既有图片又有视频时，直接提示错误
                    if (videos.size() > 0 && localFileList.size() > 0) {
                        ToastUtil.showShortToast("不支持视频和图片同时发布");
                        return;
                    }

                    // 只选择了视频
                    if (videos.size() > 0) {
                        // 判断是否选择过图片
                        if (localFiles.size() > 0) {
                            ToastUtil.showShortToast("不支持视频和图片同时发布");
                            return;
                        }
                        if (videos.size() != 1) {
                            ToastUtil.showShortToast("只能选择一个视频");
                            return;
                        }

                        String videoPath = videos.get(0);
                        File videoFile = new File(videoPath);
                        // Integer division gives whole megabytes, so a 10.9 MB file counts as 10
                        // and passes, while an 11 MB file is rejected.
                        long videoSize = videoFile.length() / 1024 / 1024;
                        if (videoSize > 10) {
                            ToastUtil.showShortToast("视频文件不能超过10M大小");
                            return;
                        }

                        path = videos.get(0);
                        // The grid is hidden once a video is chosen, so no more images can be
                        // added.
                        imageGrid.setVisibility(View.GONE);
                        showVideoPreview();

                        return;
                    }

                    // 选择了图片
                    if (localFileList.size() > 0) {
                        // 判断是否选择过视频
                        if (!TextUtils.isEmpty(path)) {
                            ToastUtil.showShortToast("不支持视频和图片同时发布");
                            return;
                        }

                        // New images are appended to earlier picks, with no duplicate check.
                        localFiles.addAll(localFileList);
                        adapter.notifyDataSetChanged();

                        return;
                    }
                }
                break;
            // 自拍返回
            case 4:
                // Accepts a shot only while fewer than 9 files are held. Its size in bytes is
                // recorded so uploadImages can upload shots under 2 MB without compressing them.
                if (localFiles.size() < 9) {
                    if (data != null && data.getExtras() != null) {
                        String fileName = String.valueOf(System.currentTimeMillis());
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        FileUtils.saveBitmapAs(bitmap, fileName);
                        LocalFile localFile = new LocalFile();
                        localFile.setOriginalUri(FileUtils.imageDir + fileName + ".jpg");
                        localFile.setIshttp(false);
                        localFile.setSize(String.valueOf(new File(localFile.getOriginalUri()).length()));
                        localFiles.add(localFile);
                        adapter.notifyDataSetChanged();
                    }

                }
                break;
            // 所在位置
            case 1:
                // A cancelled or empty result resets address to the default "0" and clears the
                // label.
                if (RESULT_OK == resultCode) {
                    if (data == null) {
                        address = "0";
                        weizhi.setText("");
                        break;
                    }
                    address = data.getStringExtra("address");
                    weizhi.setText(address);
                } else {
                    address = "0";
                    weizhi.setText("");
                }
                break;
            // 提醒谁看
            case 3:
                if (RESULT_OK == resultCode) {
                    // The label shows the count of ids, e.g. "12,34,56" gives 3. An OK result with
                    // an empty list leaves the previous selection, while a cancel resets remindIds
                    // to "0".
                    if (data != null && data.getStringExtra("data").length() > 0) {
                        String[] strings = data.getStringExtra("data").split(",");
                        tixing.setText(getString(R.string.app_string_415) + strings.length + getString(R.string.app_string_416));
                        remindIds = data.getStringExtra("data");
                    }
                } else {
                    tixing.setText("");
                    remindIds = "0";
                }
                break;
            // 谁可见
            case 5:
                if (RESULT_OK == resultCode && data != null) {
                    // Maps pd 1 to 4 onto visibleType "0" to "3", and a missing pd counts as 1.
                    // For 3 and 4, visibleType is set even when the id list is empty, but the
                    // labels and visibleIds change only for a non-empty list.
                    switch (data.getIntExtra("pd", 1)) {
                        case 1:
                            xuanxiang.setText(getString(R.string.app_string_417));
                            who.setText(getString(R.string.app_string_418));
                            visibleType = "0";
                            break;
                        case 2:
                            xuanxiang.setText(getString(R.string.app_string_419));
                            who.setText(getString(R.string.app_string_420));
                            visibleType = "1";
                            break;
                        case 3:
                            visibleType = "2";
                            if (data.getStringExtra("data").length() > 0) {
                                String[] strings = data.getStringExtra("data").split(",");
                                who.setText(strings.length + getString(R.string.app_string_421));
                                xuanxiang.setText(getString(R.string.app_string_422));
                                visibleIds = data.getStringExtra("data");
                            }
                            break;
                        case 4:
                            visibleType = "3";
                            if (data.getStringExtra("data").length() > 0) {
                                String[] strings = data.getStringExtra("data").split(",");
                                who.setText(strings.length + getString(R.string.app_string_423));
                                xuanxiang.setText(getString(R.string.app_string_424));
                                visibleIds = data.getStringExtra("data");
                            }
                            break;
                    }
                } else {
                    // A cancel resets only the "who" label; visibleType and visibleIds keep their
                    // earlier values.
                    who.setText(getString(R.string.app_string_425));
                }
                break;

            // 查看九宫格返回数据
            case 6:
                if (RESULT_OK == resultCode && data != null) {
                    // The gallery returns the edited list. Its contents are copied into the
                    // existing list so the adapter keeps the same reference.
                    localFiles.clear();
                    localFiles.addAll((Collection<? extends LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        // The observer is registered before any submit can happen, so no publish result is missed.
        observePublishResult();
        intent = getIntent();
        if (intent != null) {
            path = intent.getExtras().getString("path", "");
            shareContent = intent.getExtras().getString("sharetext", "");
            shareUrl = intent.getExtras().getString("shareurl", "");
            imageList = intent.getStringArrayListExtra("imglist");
        }

        // Mode priority: share card, then video path, then the image grid. The adapter and grid
        // listener exist only in grid mode.
        if ("".equals(shareContent)) {
            if ("".equals(path)) {
                imageGrid.setVisibility(View.VISIBLE);
                adapter = new ImageGridAdapter(this, localFiles);
                imageGrid.setAdapter(adapter);
                imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A position equal to the file count is treated as the add cell. It asks
                        // for camera and storage permissions and opens the popup only when they
                        // are granted.
                        if (position == localFiles.size()) {
                            checkPermissions(permissions, new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    showPhotoPopup();
                                }

                                @Override
                                public void onDenied(List<String> deniedList) {
                                }
                            });
                        } else {
                            // Any other cell opens GalleryActivity at the tapped index with the
                            // whole list; its result (request 6) replaces localFiles.
                            Intent intent = new Intent(Publish.this, GalleryActivity.class);
                            intent.putExtra("position", "1");
                            intent.putExtra("ID", position);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", (Serializable) localFiles);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 6);
                        }
                    }
                });
            } else {
                showVideoPreview();
            }
        } else {
            shareView.setVisibility(View.VISIBLE);
            showShareCard(shareContent, imageList);
        }

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                showExitDialog();
            }

            @Override
            public void onRightClick() {
                // Ignores taps while a submit is in flight, preventing duplicate posts.
                if (submitting) {
                    return;
                }
                submitting = true;
                //视频分享
                if (!"".equals(shareContent)) {
                    // The card carries the stripped image path, the shared text as "head", and the
                    // share URL.
                    JSONObject shareCard = new JSONObject();
                    try {
                        shareCard.put("image_url", imageUrls);
                        shareCard.put("head", shareContent);
                        shareCard.put("url", shareUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendShare(EmojiUtil.filterEmoji(contentEdit.getText().toString()), "", "", shareCard.toString());
                    return;
                } else if (!"".equals(path)) {
                    //上传视频
                    uploadVideo();
                } else if (localFiles.size() > 0) {
                    uploadImages();
                } else {
                    sendVideo(EmojiUtil.filterEmoji(contentEdit.getText().toString()), "", null);
                }
            }
        });

        // uploadVideo depends on this client and listener, so a video submit requires initData to
        // have run.
        uploader = new ApiClient(this);
        uploader.setMessageListener(this);
    }

    @Override
    public void onMessage(int messageId, String response) {
        // Only message id 1, the video upload, is handled. The guard is cleared before the post is
        // sent, and a null response posts nothing.
        if (messageId == 1) {
            submitting = false;
            if (response != null) {
                // The parsed bean supplies the video URL and cover image that sendVideo sends.
                VideoBean res = uploader.getGson().fromJson(response, new com.google.gson.reflect.TypeToken<VideoBean>(){}.getType());

                sendVideo(EmojiUtil.filterEmoji(contentEdit.getText().toString()), "", res);
            }
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_publishs;
    }
}
