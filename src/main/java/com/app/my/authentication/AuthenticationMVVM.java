/*
 * Identity verification screen. It loads the stored verification state through the view model and,
 * on each state update, sets the step indicator, locks or unlocks the inputs, and fills the name,
 * card number, area, town, address and two card images. Tapping an image asks for camera and
 * storage permissions, then sets pickingFront so the photo or album result lands in the matching
 * image. Submitting sends only the trimmed name and card number, and it runs either from the
 * button after validation or when both image paths have arrived from the view model. A result
 * emission posts an IntBox(4) event, shows a toast and closes the screen.
 */
package com.app.my.authentication;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pojo.ApproveInfo;
import com.app.pojo.ApproveState;
import com.cytetro.app.R;

import common.app.mall.db.City;
import common.app.mvvm.base.BaseActivity;
import common.app.my.AreaSelectActivity;
import common.app.ui.view.LeanTextView;
import common.app.ui.view.StepProgressView;
import common.app.ui.view.TitleBarView;

import approve.ApproveViewModel;

import app.core.EventBus;
import app.core.permission.callback.PermissionCallback;
import app.media.MediaPicker;
import app.core.ui.ToastUtil;
import app.ui.area.IntBox;
import app.core.popup.PersonalDataPopup;
import app.core.util.ImageLoader;

import com.zhihu.matisse.Matisse;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

/**
 * 用户认证
 */

public class AuthenticationMVVM extends BaseActivity<ApproveViewModel> {

    /**
     * Both permissions are requested before either card image can be picked.
     */
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @BindView(R.id.stepProgressView)
    public StepProgressView mStepProgressView;

    @BindView(R.id.zimg)
    public ImageView zimg;

    @BindView(R.id.bimg)
    public ImageView bimg;

    @BindView(R.id.zimgzhezhao)
    public LeanTextView zimgZhezhao;

    @BindView(R.id.bimgzhezhao)
    public LeanTextView bimgZhezhao;

    @BindView(R.id.name)
    public EditText name;

    @BindView(R.id.cardno)
    public EditText cardno;

    @BindView(R.id.approve)
    public Button approve;

    @BindView(R.id.area)
    public TextView area;

    @BindView(R.id.address)
    public TextView address;

    @BindView(R.id.town)
    public TextView town;

    @BindView(R.id.comments)
    public TextView comments;

    /**
     * This id comes from a different resource class than the rest of the screen.
     */
    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView titleBarView;


    /**
     * Card image paths, set from the loaded state or from the view model's path updates.
     * showCardImage resets the matching one to null after a new local pick.
     */
    public String zimgPath;
    public String bimgPath;

    public ApproveState approveState;

    /**
     * Chooses which card a picked image belongs to. It is written just before the picker opens and
     * read when the result comes back.
     */
    public boolean pickingFront;

    public PersonalDataPopup picker;
    /**
     * File the camera writes to, kept until the 0x01 result arrives.
     */
    public File photoFile;
    /**
     * Area and town choices, rebuilt from the loaded state when ids are present or replaced by
     * picker results under request codes 100 and 200.
     */
    public AreaSelectActivity.SelectedArea areaSelection;
    public AreaSelectActivity.SelectedArea townSelection;


    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        zimgZhezhao.setText(getString(R.string.only_appname) + getString(com.qq.e.R.string.app_name));
        bimgZhezhao.setText(getString(R.string.only_appname) + getString(com.qq.e.R.string.app_name));
        // init() reruns on every state emission, so the screen always reflects the latest state.
        observeViewModel();
    }

    public final void observeViewModel() {
        getViewModel().observeData(getViewModel().approveStateLiveData, new Observer<ApproveState>() {
            @Override
            public void onChanged(@Nullable ApproveState approveState) {
                AuthenticationMVVM.this.approveState = approveState;
                init();
            }
        });
        getViewModel().observeData(getViewModel().zimgPathLiveData, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // A null path is ignored. Submission fires only when the other path is already
                // set, so whichever image arrives second triggers it. If the front path arrives
                // while bimgPath is null, nothing is sent; the later back path then submits.
                if (s != null) {
                    zimgPath = s;
                    if (bimgPath != null) {
                        submitApproveInfo();
                    }
                }
            }
        });
        getViewModel().observeData(getViewModel().bimgPathLiveData, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (s != null) {
                    bimgPath = s;
                    if (zimgPath != null) {
                        submitApproveInfo();
                    }
                }
            }
        });

        getViewModel().observeData(getViewModel().resultLiveData, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object s) {
                // Any emission counts as success, including null, so the event is posted and the
                // screen closes without checking the value.
                EventBus.getInstance().post(new IntBox(4));
                ToastUtil.showShortToast("资料提交成功");

                finish();

            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // 查询认证信息
        getViewModel().loadApproveState(new HashMap<>());
    }

    public final void init() {
        // The status text is parsed with the default-locale NumberFormat and truncated to an int,
        // so "1" and "1.5" both select case 1. Text that does not parse skips the switch but still
        // fills the fields below, and numbers outside -1..2 leave the step and inputs unchanged.
        if (!TextUtils.isEmpty(approveState.status)) {
            try {
                int status = NumberFormat.getInstance().parse(approveState.status).intValue();
                switch (status) {
                    // The cases map to steps 1 to 4. In -1 and 2 the form stays editable with the
                    // submit button shown, while 0 and 1 lock the inputs, hide the button and show
                    // the overlays.
                    case -1:                                //未审批
                        mStepProgressView.setCurrentStep(1);
                        approve.setVisibility(View.VISIBLE);
                        enableInputs();
                        break;
                    case 0:                                //审批中
                        mStepProgressView.setCurrentStep(2);
                        disableInputs();
                        approve.setVisibility(View.GONE);
                        zimgZhezhao.setVisibility(View.VISIBLE);
                        bimgZhezhao.setVisibility(View.VISIBLE);
                        break;
                    case 1:                                //审批通过
                        mStepProgressView.setCurrentStep(3);
                        zimgZhezhao.setVisibility(View.VISIBLE);
                        bimgZhezhao.setVisibility(View.VISIBLE);
                        approve.setVisibility(View.GONE);
                        disableInputs();
                        break;
                    case 2:                                //失败
                        enableInputs();
                        approve.setVisibility(View.VISIBLE);
                        zimgZhezhao.setVisibility(View.VISIBLE);
                        bimgZhezhao.setVisibility(View.VISIBLE);
                        mStepProgressView.setCurrentStep(4);
                        // The reviewer comment is shown only when it is non-empty, otherwise it is
                        // hidden.
                        if (!TextUtils.isEmpty(approveState.comment)) {
                            comments.setVisibility(View.VISIBLE);
                            comments.setText(String.format(getString(R.string.user_approve_comments), approveState.comment));
                        } else {
                            comments.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(approveState.truename)) {
            name.setText(approveState.truename);
        }
        if (!TextUtils.isEmpty(approveState.cardNo)) {
            cardno.setText(approveState.cardNo);
        }
        // The area text needs all three names. The selection object also needs all three ids, and
        // otherwise areaSelection keeps whatever it held before.
        if (!TextUtils.isEmpty(approveState.province)
                && !TextUtils.isEmpty(approveState.city)
                && !TextUtils.isEmpty(approveState.county)) {
            area.setText(String.format(getString(R.string.user_approve_area_detail), approveState.province, approveState.city, approveState.county));
            if (!TextUtils.isEmpty(approveState.provinceId) && !TextUtils.isEmpty(approveState.cityId) && !TextUtils.isEmpty(approveState.countyId)) {
                areaSelection = new AreaSelectActivity.SelectedArea();
                areaSelection.province = new City(approveState.provinceId, approveState.province);
                areaSelection.city = new City(approveState.cityId, approveState.city);
                areaSelection.district = new City(approveState.countyId, approveState.county);

            }
        }


        // Town is handled the same way: the text needs a name, and the selection also needs the
        // id.
        if (!TextUtils.isEmpty(approveState.town)) {
            town.setText(approveState.town);
            if (!TextUtils.isEmpty(approveState.townId)) {
                townSelection = new AreaSelectActivity.SelectedArea();
                townSelection.town = new City(approveState.townId, approveState.town);
            }
        }

        if (!TextUtils.isEmpty(approveState.detail)) {
            address.setText(approveState.detail);
        }

        // Images are used only when exactly two entries are present, with index 0 as the front and
        // 1 as the back. Setting the paths here means a later single path update from the view
        // model can trigger a submit.
        List<String> imgs = approveState.imgCard;
        if(imgs != null && imgs != null) {
            if(imgs.size() == 2) {
                String fallback = imgs.get(0);
                if (!TextUtils.isEmpty(fallback)) {
                    zimgPath = fallback;
                    ImageLoader.loadImage(this, fallback, zimg);
                }

                fallback = imgs.get(1);
                if (!TextUtils.isEmpty(fallback)) {
                    bimgPath = fallback;
                    ImageLoader.loadImage(this, fallback, bimg);
                }
            }
        }

    }

    /**
     * The button is disabled as well as hidden in the locked states.
     */
    public final void disableInputs() {
        approve.setEnabled(false);
        name.setEnabled(false);
        cardno.setEnabled(false);
        area.setEnabled(false);
        town.setEnabled(false);
        address.setEnabled(false);
        zimg.setEnabled(false);
        bimg.setEnabled(false);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_authentication_mvvm;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x01 is the camera result, read from photoFile. 0x02 is the album result, where only the
        // first selected Uri is used.
        switch (requestCode) {
            case 0x01: {
                if (resultCode == RESULT_OK) {
                    if (photoFile != null) {
                        showCardImage(photoFile.getAbsolutePath());
                    }
                }
                break;
            }
            case 0x02: {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        List<Uri> selections = Matisse.obtainResult(data);                                     //get selections from data
                        if (selections != null && selections.size() > 0) {
                            String absolutePath = MediaPicker.getFilePath(selections.get(0));       //we only take one photo, get the first one and process it.
                            showCardImage(absolutePath);
                        }
                    }
                }
                break;
            }
        }
        // The area and town results are checked after the switch, on their own request codes. The
        // area is shown as "province-city-district", which is not the resource format init() uses.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            areaSelection = data.getParcelableExtra("addressInfo");
            String areaString = String.format("%s-%s-%s", areaSelection.province.getName(), areaSelection.city.getName(), areaSelection.district.getName());
            this.area.setText(areaString);
        }

        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            townSelection = data.getParcelableExtra("addressInfo");
            String townString = String.format("%s", townSelection.town.getName());
            this.town.setText(townString);
        }

    }

    /**
     * All three views share this handler, which dispatches by view id. A denied permission does
     * nothing, so no picker opens.
     */
    @OnClick({R.id.zimg, R.id.bimg, R.id.approve})
    public void onClick(View view) {
        if (view.getId() == R.id.zimg) {
            requestRuntimePermissions(permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    pickingFront = true;
                    onPickerRequested();
                }

                @Override
                public void onDenied(List<String> permissions) {

                }
            });
        } else if (view.getId() == R.id.bimg) {
            requestRuntimePermissions(permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    pickingFront = false;
                    onPickerRequested();
                }

                @Override
                public void onDenied(List<String> permissions) {

                }
            });
        } else if (view.getId() == R.id.approve) {
            if (validateInput()) {
                submitApprove();
            }
        }
    }

    public final void submitApprove() {
        submitApproveInfo();
    }

    /**
     * Only the trimmed name and card number go into ApproveInfo; the area, address and images are
     * not set on it.
     */
    public final void submitApproveInfo() {
        ApproveInfo approveInfo = new ApproveInfo();
        String name = this.name.getText().toString().trim();
        String cardNo = this.cardno.getText().toString().trim();

        approveInfo.setTrueName(name);
        approveInfo.setCardNo(cardNo);
        doSubmit(approveInfo);
    }

    public final void doSubmit(ApproveInfo approveInfo) {
        getViewModel().submitApprove(approveInfo);
    }

    public final boolean validateInput() {
        String name = this.name.getText().toString().trim();
        String cardNo = this.cardno.getText().toString().trim();

        // Both fields are required, and whitespace-only input counts as empty once trimmed.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo)) {
            // 必填：姓名 和 身份证号
            ToastUtil.showShortToast(getString(R.string.user_approve_check));
            return false;
        }
        return true;
    }

    public final void enableInputs() {
        approve.setEnabled(true);
        name.setEnabled(true);
        cardno.setEnabled(true);
        area.setEnabled(true);
        town.setEnabled(true);
        address.setEnabled(true);
        zimg.setEnabled(true);
        bimg.setEnabled(true);
    }

    /**
     * A new popup is made on each request. Confirm takes a photo and cancel opens the album, and
     * their results come back as 0x01 and 0x02 in onActivityResult.
     */
    public final void onPickerRequested() {
        picker = new PersonalDataPopup(this, getWindow());
        picker.setCallback(new PersonalDataPopup.OnPersonalDataListener() {
            @Override
            public void onConfirm() {
                photoFile = MediaPicker.fromActivity(AuthenticationMVVM.this).takePhoto(1);
            }

            @Override
            public void onCancel() {
                MediaPicker.fromActivity(AuthenticationMVVM.this).openAlbum(2, 1);
            }
        });
    }

    /**
     * The matching path is cleared so the earlier path no longer counts toward the both-paths
     * check, and the new local image is shown in its place.
     */
    public final void showCardImage(String imagePath) {
        if (pickingFront) {
            zimgPath = null;
            ImageLoader.loadImageDefault(this, imagePath, zimg);
        } else {
            bimgPath = null;
            ImageLoader.loadImageDefault(this, imagePath, bimg);
        }
    }


}
