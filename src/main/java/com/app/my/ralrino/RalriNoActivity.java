/*
 * Collects a text note and a single image, then submits both through FeedbackViewModel. The note's
 * live length is shown next to 100. Images come from the camera (request 100) or an album picker
 * (request 200) into localFiles, which backs the grid adapter and the count label. Submitting
 * requires at least 10 trimmed characters and an image. It uploads the first image, compressing it
 * first unless its recorded size is under 2 MB, and calls the view model only from the upload's
 * success callback. A non-null submitResultLiveData value shows a toast and closes the screen.
 * Back and the title bar's left action both ask for confirmation first.
 */
package com.app.my.ralrino;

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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytetro.app.R;

import common.app.lg4e.entity.Account;
import common.app.mvvm.base.BaseActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

import app.friendcircle.adapter.ImageGridAdapter;
import ralrino.RalriNoPermissionCallback;
import feedback.FeedbackViewModel;

import app.core.AppState;
import app.media.MediaPicker;
import app.core.ui.ToastUtil;
import app.core.popup.AlertDialogHelper;
import app.core.util.BitmapUtil;
import app.core.util.DensityUtil;
import app.core.util.FileUtils;
import app.core.util.callback.UploadCallbackAdapter;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//问题反馈
public class RalriNoActivity extends BaseActivity<FeedbackViewModel> {
    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView mTitleBar;
    @BindView(R.id.note_ev)
    public EditText mNoteEv;
    @BindView(R.id.note_num_tv)
    public TextView mNoteNumTv;
    @BindView(R.id.img_gv)
    public NoScrollGridView mImgGv;
    @BindView(R.id.img_num_tv)
    public TextView mImgNumTv;

    /**
     * Checked each time the add tile of the grid is tapped, with RalriNoPermissionCallback
     * handling the outcome.
     */
    public String[] permissions = {"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    public ImageGridAdapter adapter;
    /**
     * Passed to the adapter in initView; every add or remove here is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    public List<LocalFile> localFiles = new ArrayList<>();
    public PopupWindow popupWindow;
    public Unbinder unbinder;
    /**
     * Captured once when the activity is constructed; submitWithImage reads its account name.
     */
    public Account account = AppState.getInstance().getAccount();
    /**
     * Set by submitFeedback and read later by submitWithImage, which may run only after an
     * asynchronous upload finishes.
     */
    public String noteText = "";

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_bug_submit;
    }


    @Override
    public void initView(@Nullable View savedInstanceState) {
        super.initView(savedInstanceState);
        // The returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                submitFeedback();
            }

            @Override
            public void onLeftClick() {
                showExitDialog();
            }
        });
        mNoteEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count beside the figure 100; e.g. after typing "abc"
                // the arguments are "3" and "100".
                mNoteNumTv.setText(String.format(getString(R.string.skill_exchange_num), String.valueOf(s.toString().length()), String.valueOf(100)));
            }

        });
        adapter = new ImageGridAdapter(this, position -> {
            // 图片删除点击回调
            localFiles.remove(position);
            adapter.notifyDataSetChanged();
            updateImageCount();
        }, view -> {
            // 图片添加点击
            checkPermissions(permissions, new RalriNoPermissionCallback(RalriNoActivity.this));
        }, 1, localFiles);
        mImgGv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        observeViewModel(createViewModel());
        observeSubmitResult();
    }

    public void observeSubmitResult(){
        getViewModel().observeData(getViewModel().submitResultLiveData,
                new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object bean) {
                        // Null values are ignored, so only a non-null result closes the screen.
                        if(bean != null){
                            ToastUtil.showShortToast(getString(R.string.fankui_success));
                            finish();
                        }
                    }
                });
    }
    public final void showExitDialog() {
        AlertDialogHelper dialog = new AlertDialogHelper(this, getString(R.string.exchange_cancel_alert));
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

    // 弹出图片选择框
    public final void showImagePicker() {
        View popView = LayoutInflater.from(this).inflate(
                R.layout.personaldata_pop, null);
        popView.findViewById(R.id.btn1).setOnClickListener(v -> {
            // Without an output location the camera returns its picture as a bitmap in the "data"
            // extra, which onActivityResult reads.
            startActivityForResult(new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE),100);
            popupWindow.dismiss();
        });
        popView.findViewById(R.id.btn2).setOnClickListener(v -> {
            popupWindow.dismiss();
            // The second argument is the number of free slots: 1 with no image yet, 0 once one is
            // held.
            MediaPicker.fromActivity(this).openAlbum(200, 1 - localFiles.size());
        });
        popView.findViewById(R.id.btn_cancel).setOnClickListener(
                v -> popupWindow.dismiss());
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        // A transparent background, while the window behind is dimmed to alpha 0.5 below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DensityUtil.setWindowAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        // The dismiss listener restores full window alpha whichever button closed the popup.
        popupWindow.setOnDismissListener(() -> DensityUtil.setWindowAlpha(1f, getWindow()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 100 and 200 match the ones used in showImagePicker.
        switch (requestCode) {
            case 100: // 相机
                if (resultCode != RESULT_OK) {
                    return;
                }
                // A camera picture is added only while the list is empty, so a second one is
                // dropped.
                if (localFiles.size() < 1) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmapAs(bitmap, fileName);
                    LocalFile localFile = new LocalFile();
                    // The path is built from the same imageDir, file name and ".jpg" suffix used
                    // for the saved file.
                    localFile.setOriginalUri(FileUtils.imageDir + fileName + ".jpg");
                    localFile.setIshttp(false);
                    // The size is stored as a decimal byte count string; submitFeedback parses it
                    // for the 2 MB check.
                    localFile.setSize(String.valueOf(new File(localFile.getOriginalUri()).length()));
                    localFiles.add(localFile);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 200: // 相册
                // Album entries get no size, so at submit time they always go through the
                // compression branch.
                if (data != null) {
                    List<Uri> photos = Matisse.obtainResult(data);
                    for (int i = 0; i < photos.size(); i++) {
                        Uri uri = photos.get(i);
                        LocalFile localFile = new LocalFile();
                        localFile.setOriginalUri(MediaPicker.getFilePath(uri));
                        localFile.setThumbnailUri(MediaPicker.getFilePath(uri));
                        localFiles.add(localFile);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        // Runs for every request code, including a cancelled camera result that already returned
        // above... no, that path returns early, so the label is refreshed only when the method
        // reaches this point.
        updateImageCount();
    }

    // 提交反馈
    public final void submitFeedback() {
        noteText = mNoteEv.getText().toString().trim();
        if (TextUtils.isEmpty(noteText)) {
            ToastUtil.showShortToast(getString(R.string.question_no_null));
            return;
        }
        // E.g. a trimmed note of 9 characters is rejected, and one of 10 passes.
        if (noteText.length() < 10) {
            ToastUtil.showShortToast(getString(R.string.question_length_low));
            return;
        }
        if (localFiles.size() > 0) {
            LocalFile localFile = localFiles.get(0);
            String imgPath = "";
            // The limit is 2 * 1024 * 1024 = 2097152 bytes; e.g. a camera file of 1500000 bytes is
            // uploaded as is, while an album file with no size falls to the else branch.
            if(localFile != null && !TextUtils.isEmpty(localFile.getSize()) &&
                    Integer.parseInt(localFile.getSize()) < 2 * 1024 * 1024){
                imgPath =  localFile.getOriginalUri();
            }else{
                // A timestamp name with "0" appended; the upload path is rebuilt from it the same
                // way as for camera files.
                String fileName = DensityUtil.currentTimeMillisString() + "0";
                Bitmap bitmap = BitmapUtil.compress(localFile.getBitmap());
                FileUtils.saveBitmapAs(bitmap, fileName);
                imgPath = FileUtils.imageDir + fileName + ".jpg";
            }
            if(!TextUtils.isEmpty(imgPath)){
                // Only onSuccess is overridden, so the feedback is submitted only after the upload
                // reports success, carrying the returned URL.
                FileUtils.uploadFile(this, "feedback",
                        imgPath, new UploadCallbackAdapter() {
                            @Override
                            public void onSuccess(String url) {
                                submitWithImage(url);
                            }
                        });
            }else{
                submitWithImage("");
            }
        } else{
            ToastUtil.showShortToast(getString(R.string.upload_img));
        }
    }

    public final void submitWithImage(String img) {
        String account = this.account.account;
        // A null account name is sent as an empty string.
        if(account == null){
            account = "";
        }
        getViewModel().submitFeedback(noteText, account, img, true);
    }

    // 更新图片数量
    public final void updateImageCount() {
        if (localFiles != null) {
            int count = localFiles.size();
            // Formats the current count against 1, e.g. "0" and "1" when no image is held.
            mImgNumTv.setText(String.format(getString(R.string.bug_submit_img_count), count + "", 1 + ""));
        }
    }

    @Override
    public void onBackPressed() {
        // The system back action goes through the same confirmation as the title bar's left
        // button.
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding created in initView, then clears the selected files.
        if (unbinder != null)
            unbinder.unbind();
        if (localFiles != null && localFiles.size() > 0)
            localFiles.clear();
    }
}
