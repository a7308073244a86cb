/*
 * Runs the screen where a user picks the skills they offer and the skills they want, adds a note
 * and up to three photos, then publishes an exchange. Two SkillBean lists back two grid adapters.
 * Tapping an entry flips its isHas flag, and tapping the cell after the last one shows or hides
 * the matching add-skill input row. publish() joins the selected names and checks their counts,
 * then calls uploadImages(), whose callback hands the comma-joined image URLs to submitSkill(),
 * which sends everything through SkillApi. loadSkills() relies on the adapters and loading dialog
 * that initView() creates.
 */
package com.app.my.skill;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.my.skill.bean.SkillBean;
import com.cytetro.app.R;

import common.app.mall.BaseActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

import app.wallet.api.WalletManager;
import app.skill.exchange.SkillPermissionListener;
import feature.main.my.skill.adapter.SkillAdapter;
import app.friendcircle.adapter.ImageGridAdapter;
import feature.main.my.skill.api.SkillApi;
import feature.main.my.skill.watcher.SkillInputWatcher;

import com.zhihu.matisse.Matisse;

import app.core.EventBus;
import app.media.MediaPicker;
import app.core.popup.AlertDialogHelper;
import app.dialog3.ProgressDialog2;
import app.core.util.BitmapUtil;
import app.core.util.DensityUtil;
import app.core.util.FileUtils;
import app.core.util.callback.UploadCallbackAdapter;
import app.ui.area.IntBox;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExChangeSkillActivity extends BaseActivity {
    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView mTitleBar;
    @BindView(R.id.skills_can_gv)
    public NoScrollGridView mSkillsCanGv;
    @BindView(R.id.input_can_skill_etv)
    public EditText mInputCanSkillEtv;
    @BindView(R.id.add_can_skill_btn)
    public Button mAddCanSkillBtn;
    @BindView(R.id.add_can_ly)
    public LinearLayout mAddCanLy;
    @BindView(R.id.skills_want_gv)
    public NoScrollGridView mSkillsWantGv;
    @BindView(R.id.input_want_skill_etv)
    public EditText mInputWantSkillEtv;
    @BindView(R.id.add_want_skill_btn)
    public Button mAddWantSkillBtn;
    @BindView(R.id.add_want_ly)
    public LinearLayout mAddWantLy;
    @BindView(R.id.note_ev)
    public EditText mNoteEv;
    @BindView(R.id.note_num_tv)
    public TextView mNoteNumTv;
    @BindView(R.id.skills_img_gv)
    public NoScrollGridView mSkillsImgGv;
    @BindView(R.id.publish_btn)
    public Button mPublishBtn;

    /**
     * Backing lists shared with the two SkillAdapters; entries with isHas == 1 count as selected
     * and are the only ones publish() sends.
     */
    public List<SkillBean> mCanSkills = new ArrayList<>();
    public List<SkillBean> mWantSkills = new ArrayList<>();

    public SkillAdapter mCanAdapter;
    public SkillAdapter mWantAdapter;

    public ImageGridAdapter mImgAdapter;
    public SkillApi mSkillApi = SkillApi.getInstance();


    public Unbinder mUnbinder;

    @Override
    public void initView() {
        super.initView();
        // Binding comes first because every adapter and listener below uses the bound view fields.
        mUnbinder = ButterKnife.bind(this);

        mCanAdapter = new SkillAdapter(this, mCanSkills);
        mWantAdapter = new SkillAdapter(this, mWantSkills);
        mSkillsCanGv.setAdapter(mCanAdapter);
        mSkillsWantGv.setAdapter(mWantAdapter);

        // The adapter shares mPhotos. The first callback removes the tapped photo and refreshes
        // the grid. The second requests the permissions in mPermissions and hands the outcome to
        // SkillPermissionListener. The 3 matches the photo limit used in showPhotoPopup() and
        // onActivityResult().
        mImgAdapter = new ImageGridAdapter(this, position -> {
            mPhotos.remove(position);
            mImgAdapter.notifyDataSetChanged();
        }, v -> {
            requestPermissions(mPermissions, new SkillPermissionListener(ExChangeSkillActivity.this));
        }, 3, mPhotos);
        mSkillsImgGv.setAdapter(mImgAdapter);

        mNoteEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the note length next to a fixed 100, e.g. typing "hello" fills the format
                // with 5 and 100; 100 is only passed as display text.
                mNoteNumTv.setText(String.format(getString(R.string.skill_exchange_num), String.valueOf(editable.toString().length()), String.valueOf(100)));
            }
        });
        // Created here because loadSkills(), publish() and submitSkill() all show or dismiss this
        // one dialog.
        mLoadingDialog = new ProgressDialog2(this, getString(R.string.hold_on));
    }

    // Make sure the wallet manager instance exists while this screen is open.
    {
        WalletManager.getInstance();
    }

    /**
     * Both permissions are requested in a single call from the image grid's add callback.
     */
    public String[] mPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void initData() {
        super.initData();
        // Both title-bar buttons open the same confirm dialog as onBackPressed(), so the title bar
        // and the back key both ask before leaving.
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                showExitAlert();
            }

            @Override
            public void onRightClick() {
                showExitAlert();
            }
        });


        mSkillsCanGv.setOnItemClickListener((adapterView, view, i, l) -> {
            // A position equal to the list size is treated as the cell after the last skill, e.g.
            // with 3 skills position 3 toggles input row 1.
            if (i == mCanSkills.size()) {
                toggleAddLayout(1);
            } else {
                SkillBean object = mCanSkills.get(i);
                // Entries without a name are ignored. Otherwise the tap flips isHas: 1 becomes 0,
                // and any other value becomes 1.
                if (object != null && !TextUtils.isEmpty(object.name)) {
                    if (object.isHas == 1) {
                        object.isHas = 0;
                    } else {
                        object.isHas = 1;
                    }
                    mCanAdapter.notifyDataSetChanged();
                }
            }
        });

        mSkillsWantGv.setOnItemClickListener((adapterView, view, i, l) -> {
            // Same handling as the offered grid, but for the wanted list and input row 2.
            if (i == mWantSkills.size()) {
                toggleAddLayout(2);
            } else {
                SkillBean object = mWantSkills.get(i);
                if (object != null && !TextUtils.isEmpty(object.name)) {
                    if (object.isHas == 1) {
                        object.isHas = 0;
                    } else {
                        object.isHas = 1;
                    }
                    mWantAdapter.notifyDataSetChanged();
                }
            }
        });

        mAddCanSkillBtn.setOnClickListener(view -> addCanSkill());
        mInputCanSkillEtv.addTextChangedListener(new SkillInputWatcher(this, mInputCanSkillEtv, mAddCanSkillBtn));

        mAddWantSkillBtn.setOnClickListener(view -> addWantSkill());
        mInputWantSkillEtv.addTextChangedListener(new SkillInputWatcher(this, mInputWantSkillEtv, mAddWantSkillBtn));

        mPublishBtn.setOnClickListener(view -> publish());
        // Fetches both lists from the server once the listeners are in place.
        loadSkills();
    }

    public final void publish() {
        // Selected names are collected as comma-terminated strings, e.g. selected A and B give
        // "A,B,". The empty-list checks run before the limit check, so the toast about no
        // selection wins.
        String ourSkills = "";
        int ourSize = 0;
        for (SkillBean item : mCanSkills) {
            if (!TextUtils.isEmpty(item.name) && item.isHas == 1) {
                ourSize++;
                ourSkills = ourSkills + item.name + ",";
            }
        }
        if (TextUtils.isEmpty(ourSkills)) {
            showToast(getString(R.string.exchange_save_can_error));
            return;
        }

        String wantSkills = "";
        int wantSize = 0;
        for (SkillBean item : mWantSkills) {
            if (!TextUtils.isEmpty(item.name) && item.isHas == 1) {
                wantSize++;
                wantSkills = wantSkills + item.name + ",";
            }
        }
        if (TextUtils.isEmpty(wantSkills)) {
            showToast(getString(R.string.exchange_save_want_error));
            return;
        }
        // A list needs at least one and at most five selections; six selected in either list stops
        // publishing.
        if (ourSize > 5 || wantSize > 5) {
            showToast(getString(R.string.skill_num_selecte_limit));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Drops the trailing comma, so "A,B," is sent as "A,B"; the strings cannot be empty here
        // because both were checked above.
        params.put("skill_goodat_str", ourSkills.substring(0, ourSkills.length() - 1));
        params.put("skill_want_str", wantSkills.substring(0, wantSkills.length() - 1));
        // The dialog stays up through upload and save. It is dismissed here on upload failure, or
        // later in submitSkill()'s callback.
        mLoadingDialog.showProgress();
        uploadImages((success, imgUrl) -> {
            if (success) {
                submitSkill(params, imgUrl);
            } else {
                mLoadingDialog.dismissProgress();
            }
        });
    }


    /**
     * 展示提示框
     */
    public final void showExitAlert() {
        // Confirming dismisses the dialog and closes the screen, discarding unsaved choices;
        // declining only dismisses it.
        AlertDialogHelper dialog = new AlertDialogHelper(ExChangeSkillActivity.this, getString(R.string.exchange_cancel_alert));
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                dialog.dismiss();
                ExChangeSkillActivity.this.finish();
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 打开添加布局
     */
    public final void toggleAddLayout(int flag) {
        // flag 1 targets the offered-skill input row and 2 the wanted one; other values do
        // nothing. Each call switches the row between VISIBLE and GONE.
        if (flag == 1) {
            if (mAddCanLy != null && mAddCanLy.getVisibility() == View.VISIBLE) {
                mAddCanLy.setVisibility(View.GONE);
            } else {
                mAddCanLy.setVisibility(View.VISIBLE);
            }
        } else if (flag == 2) {
            if (mAddWantLy != null && mAddWantLy.getVisibility() == View.VISIBLE) {
                mAddWantLy.setVisibility(View.GONE);
            } else {
                mAddWantLy.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Kept as a field so each popup button can dismiss it; each showPhotoPopup() call replaces it.
     */
    public PopupWindow mPopupWindow;

    /**
     * 显示选择打开摄像头还是本地相册的弹框
     */
    public static void openPhotoPicker(ExChangeSkillActivity activity) {
        activity.showPhotoPopup();
    }

    public final void showPhotoPopup() {

        View view = LayoutInflater.from(this).inflate(
                R.layout.personaldata_pop, null);
        // Camera button: starts a capture, whose result arrives in onActivityResult() under
        // REQUEST_IMAGE_CAPTURE.
        view.findViewById(R.id.btn1).setOnClickListener(v -> {
            Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePhoto, REQUEST_IMAGE_CAPTURE);
            mPopupWindow.dismiss();
        });
        view.findViewById(R.id.btn2).setOnClickListener(v -> {
            mPopupWindow.dismiss();
            // Album button: allows at most 3 minus the photos already held, e.g. with 1 held it
            // allows 2 more.
            MediaPicker.fromActivity(ExChangeSkillActivity.this)
                    .openAlbum(REQUEST_IMAGE_PIC,
                            3 - mPhotos.size());
        });

        // 取消按钮
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            // 销毁弹出框
            mPopupWindow.dismiss();
        });
        // 创建PopupWindow对象
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置动画效果
        mPopupWindow.setAnimationStyle(R.style.dialogAnim);
        // Transparent popup background; the dimming comes from the window alpha set next.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Dims the activity window to half opacity while the popup shows; the dismiss listener
        // sets it back to 1 however the popup closes.
        DensityUtil.setWindowAlpha(0.5f, getWindow());
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtil.setWindowAlpha(1f, getWindow());
            }
        });

    }

    public ProgressDialog2 mLoadingDialog;   //等待
    /**
     * Photos shown by mImgAdapter and read by uploadImages(). Captured entries carry a file size
     * string, and album entries do not.
     */
    public List<LocalFile> mPhotos = new ArrayList<>();

    /**
     * 选择图片
     */
    private final static int REQUEST_IMAGE_PIC = 200;
    /**
     * Request codes that tell album results apart from camera results in onActivityResult().
     */
    private final static int REQUEST_IMAGE_CAPTURE = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Album path: each returned Uri becomes a file path used as both original and
            // thumbnail. No size is set, so uploadImages() takes its re-save branch for these
            // entries.
            case REQUEST_IMAGE_PIC:
                //相册获取
                if (data == null) {
                    return;
                }
                List<Uri> selected = Matisse.obtainResult(data);
                Uri item;
                for (int i = 0; i < selected.size(); i++) {
                    item = selected.get(i);
                    LocalFile photoItem = new LocalFile();
                    photoItem.setOriginalUri(MediaPicker.getFilePath(item));
                    photoItem.setThumbnailUri(MediaPicker.getFilePath(item));
                    mPhotos.add(photoItem);
                }
                mImgAdapter.notifyDataSetChanged();
                break;
            case REQUEST_IMAGE_CAPTURE:
                //拍照获取
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Capture path: skipped once 3 photos are held. The bitmap from the "data" extra
                // is saved under the current time in milliseconds as its name.
                if (mPhotos.size() < 3) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    //保存图片到文本
                    String name = String.valueOf(System.currentTimeMillis());
                    FileUtils.saveBitmapAs(bitmap, name);
                    LocalFile photo = new LocalFile();
                    photo.setOriginalUri(FileUtils.imageDir + name + ".jpg");
                    photo.setIshttp(false);
                    // File length in bytes as a string; uploadImages() parses it to decide whether
                    // to send the file as it is.
                    photo.setSize(String.valueOf(new File(photo.getOriginalUri()).length()));
                    mPhotos.add(photo);
                    mImgAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 上传照片
     */
    public final void uploadImages(PublishCallback callback) {
        // Photos with a recorded size under 2 MiB (2,097,152 bytes) are sent as they are. Others
        // are compressed and saved under the temp prefix plus their index, e.g. index 1 becomes
        // prefix + "1" + ".jpg" in FileUtils.imageDir.
        final List<String> filePaths = new ArrayList<>();
        for (int i = 0; i < mPhotos.size(); i++) {
            LocalFile localFile = mPhotos.get(i);
            if (localFile != null && !TextUtils.isEmpty(localFile.getSize())
                    && Integer.parseInt(localFile.getSize()) < 2 * 1024 * 1024) {
                filePaths.add(localFile.getOriginalUri());
            } else {
                String name = DensityUtil.getTempPrefix() + i;
                //保存图片到文本
                FileUtils.saveBitmapAs(BitmapUtil.compress(localFile.getBitmap()), name);
                filePaths.add(FileUtils.imageDir + name + ".jpg");
            }
        }
        // With no photos the callback fires at once with success and an empty URL string, so
        // publishing goes ahead without images.
        if (filePaths.size() > 0) {
            FileUtils.startUpload(this, "article", filePaths, new UploadCallbackAdapter() {

                @Override
                public void onUploaded(List<String> list) {
                    // Joins the returned URLs with commas and trims the trailing comma, e.g. [u1,
                    // u2] becomes "u1,u2"; a null or empty list yields "".
                    String imageUrls = "";
                    if (list != null && list.size() > 0) {
                        for (String urlItem : list) {
                            imageUrls = imageUrls + urlItem + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(imageUrls)) {
                        imageUrls = imageUrls.substring(0, imageUrls.length() - 1);
                    }
                    callback.onResult(true, imageUrls);
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                    // Failure reports an empty string; publish() then only closes the loading
                    // dialog.
                    callback.onResult(false, "");
                }
            });
        } else {
            callback.onResult(true, "");
        }
    }

    /**
     * Result of uploadImages(): whether the upload succeeded, and the comma-joined URLs, empty
     * when there were none.
     */
    public interface PublishCallback {
        void onResult(boolean result, String imgUrls);
    }

    /**
     * 添加拥有的技能
     */
    public final void addCanSkill() {
        // Trimmed input is rejected when empty or when an existing name matches exactly, case
        // included. A new entry starts out selected.
        String skill = mInputCanSkillEtv.getText().toString().trim();
        if (TextUtils.isEmpty(skill)) {
            showToast(getString(R.string.skill_input_hint));
        } else {
            for (SkillBean item : mCanSkills) {
                if (!TextUtils.isEmpty(item.name) && item.name.equals(skill)) {
                    showToast(getString(R.string.skill_add_error_df));
                    return;
                }
            }
            if (mCanSkills != null) {
                SkillBean skillBean = new SkillBean();
                skillBean.name = skill;
                skillBean.isHas = 1;
                mCanSkills.add(skillBean);
                mCanAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加期望学习的技能
     */
    public final void addWantSkill() {
        // Mirrors addCanSkill() for the wanted list and its input field.
        String skill = mInputWantSkillEtv.getText().toString().trim();
        if (TextUtils.isEmpty(skill)) {
            showToast(getString(R.string.skill_input_hint));
        } else {
            for (SkillBean item : mWantSkills) {
                if (!TextUtils.isEmpty(item.name) && item.name.equals(skill)) {
                    showToast(getString(R.string.skill_add_error_df));
                    return;
                }
            }
            if (mWantSkills != null) {
                SkillBean skillBean = new SkillBean();
                skillBean.name = skill;
                skillBean.isHas = 1;
                mWantSkills.add(skillBean);
                mWantAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 提交数据
     */
    public final void submitSkill(Map<String, String> params, String imgUrls) {
        // Adds the image URLs and trimmed note to the params built by publish(). On success it
        // shows a toast, posts IntBox(8) on EventBus and closes the screen; otherwise it shows the
        // result message and stays open.
        String noteDesc = mNoteEv.getText().toString().trim();
        params.put("img_str", imgUrls);
        params.put("remark", noteDesc);
        mSkillApi.saveSkill(params, result -> {
            mLoadingDialog.dismissProgress();
            if (result != null && result.isSuccess()) {
                showToast(getString(R.string.add_skill_publish_successs));
                EventBus.getInstance().post(new IntBox(8));
                finish();
            } else {
                showResultMessage(result);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_exchange_skill);
    }


    @Override
    public void onBackPressed() {
        // The back key asks for confirmation instead of closing directly.
        showExitAlert();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; mUnbinder stays null if initView() never ran.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * 加载技能
     */
    public final void loadSkills() {
        // Each list is cleared before its request, so reloading does not duplicate entries. Both
        // requests run at once and both callbacks dismiss the shared dialog, so it closes when the
        // first answer arrives.
        mWantSkills.clear();
        //获取期望学习的技能
        mLoadingDialog.showProgress();
        mSkillApi.getWantSkills(null, result -> {
            mLoadingDialog.dismissProgress();
            if (result != null && result.isSuccess()) {
                if (result.getData() != null && result.getData().size() > 0) {
                    // Wanted skills keep the isHas values the server returned.
                    mWantSkills.addAll(result.getData());
                }
                mWantAdapter.notifyDataSetChanged();
            } else {
                showResultMessage(result);
            }
        });
        mCanSkills.clear();
        //获取拥有的技能
        mSkillApi.getCanSkills(null, result -> {
            mLoadingDialog.dismissProgress();
            if (result != null && result.isSuccess()) {
                if (result.getData() != null && result.getData().size() > 0) {
                    mCanSkills.addAll(result.getData());
                    // Every offered skill from the server is marked selected, so publishing
                    // without changes sends them all again.
                    for (int i = 0; i < mCanSkills.size(); i++) {
                        SkillBean item = mCanSkills.get(i);
                        item.isHas = 1;
                    }
                }
                mCanAdapter.notifyDataSetChanged();
            } else {
                showResultMessage(result);
            }
        });
    }
}
