/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, phone, user number,
 * birthday, detail address and region. Views are bound in initView and filled from the cached
 * AppState account in refreshUserInfo. Each edit builds a fresh Account with only the changed
 * fields set and passes it to update, which calls WalletManager and redraws the screen on success.
 * Changing the avatar runs as a chain of activity results: a popup button starts the camera
 * (request 1) or the gallery (request 2), the crop started from either returns request 3, and
 * uploadAvatar then sends the cropped file and stores the returned URL through update. captureUri
 * and cropUri carry the file locations between these steps.
 */
package com.app.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytetro.app.R;

import common.app.lg4e.entity.Account;
import common.app.mall.BaseActivity;
import common.app.my.AreaSelectActivity;
import common.app.my.GalleryActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.my.view.CircularImage;
import common.app.ui.view.TitleBarView;

import app.wallet.api.WalletManager;
import app.dialog2.SettingDialog;
import app.user.util.EmojiUtil;

import app.core.AppState;

import app.core.permission.callback.PermissionCallback;
import app.dialog3.ProgressDialog2;
import app.core.util.DensityUtil;
import app.core.util.ImageCropUtil;
import app.core.util.FileUtils;
import app.core.util.UriUtils;
import app.core.util.ImageLoader;
import app.core.util.callback.UploadCallbackAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalData extends BaseActivity implements View.OnClickListener {
    /**
     * Set just before the camera is launched and read back when request 1 returns, so the captured
     * file can be cropped; if the camera was never launched it stays null and that result is
     * ignored.
     */
    public Uri captureUri;//拍照生成的URI
    /**
     * Output location returned by ImageCropUtil; uploadAvatar reads it when request 3 returns and
     * deletes the file after a successful upload.
     */
    public Uri cropUri;//生成图片裁剪生成的URI
    public Intent lastIntent;
    // 个人资料部分
    public CircularImage avatarView;//圆形头像
    public TextView nickText;
    public RadioGroup genderGroup;
    public TextView mobileText;
    public TextView addressText;
    public TextView selectAddressText;
    public TextView userNoText;
    public TextView birthdayText;
    public ProgressDialog2 waitDialog;//提示框
    public PopupWindow popupWindow;
    /**
     * Both permissions must be granted before the avatar popup is shown.
     */
    public String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public TitleBarView titleBar;

    /**
     * Last region returned from the area picker with request 100; all four levels (province, city,
     * district, town) are read from it.
     */
    public AreaSelectActivity.SelectedArea selectedArea = null;
    public String address;

    /**
     * These URI parts are filled in onResume only when the launching intent carries a data URI;
     * otherwise they keep their earlier values, which start as null.
     */
    public String dataString;
    public String host;
    public String queryId;
    public String path;
    public String encodedPath;
    public String queryString;

    public View popupView;

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_personaldata);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();

        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        if (null != uri) {
            host = uri.getHost();
            dataString = intent.getDataString();
            queryId = uri.getQueryParameter("d");
            path = uri.getPath();
            encodedPath = uri.getEncodedPath();
            queryString = uri.getQuery();
            System.out.println("host:" + host);
            System.out.println("dataString:" + dataString);
            System.out.println("id:" + queryId);
            System.out.println("path:" + path);
            System.out.println("path1:" + encodedPath);
            System.out.println("queryString:" + queryString);
        }
        // String.valueOf keeps these log calls working when no URI was parsed; a null field is
        // logged as "null".
        Log.i("ABC+++", String.valueOf(dataString));
        Log.i("ABC+++", String.valueOf(queryString));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(com.iBookStar.R.id.title_bar);

        // gerenziliao opens the avatar picker popup after the permission check, and head opens the
        // current avatar full size.
        findViewById(R.id.gerenziliao).setOnClickListener(this);
        findViewById(R.id.head).setOnClickListener(this);
        findViewById(R.id.nicheng).setOnClickListener(this);
        findViewById(R.id.erweima).setOnClickListener(this);
        addressText = ((TextView) findViewById(R.id.addressdetil));
        selectAddressText = ((TextView) findViewById(R.id.select_address));
        avatarView = (CircularImage) findViewById(R.id.head);
        nickText = (TextView) findViewById(R.id.nick);
        genderGroup = (RadioGroup) findViewById(R.id.sex_rg);
        mobileText = (TextView) findViewById(R.id.mobile);
        birthdayText = (TextView) findViewById(R.id.birthdaynum);
        userNoText = (TextView) findViewById(R.id.userno);
        findViewById(R.id.shouhuodizhi).setOnClickListener(this);
        // One wait dialog is shared by every update call and by the avatar upload.
        waitDialog = new ProgressDialog2(this, getString(R.string.hold_on));
        addressText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Uses titleBar and genderGroup, so it depends on initView having bound them first.
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // Fill the views before attaching the gender listener, so that the check() call inside
        // refreshUserInfo does not fire onGenderChecked and send the stored gender back as an
        // update.
        refreshUserInfo();
        genderGroup.setOnCheckedChangeListener((group, checkedId) -> onGenderChecked(checkedId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results skip every branch; a capture file that was already created
        // is left as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍摄
                case 1:
                    // Crop the photo the camera wrote to captureUri into a 700x700 image; the crop
                    // reports back with request code 3.
                    if (captureUri != null)
                        cropImage(captureUri, 700, 700, 3, true);
                    break;
                // 选择照片
                case 2:
                    // Crop the picked gallery image the same way; false tells ImageCropUtil that
                    // the source is not a camera capture.
                    cropImage(data.getData(), 700, 700, 3, false);
                    break;
                // 最后数据
                case 3:
                    // The crop writes its output to cropUri, so uploadAvatar reads that field
                    // rather than this intent.
                    uploadAvatar(data);
                    break;
                //选择地区返回，更新地址
                case 100:
                    selectedArea = data.getParcelableExtra("addressInfo");
                    // The four level names are joined with dashes, e.g. "A-B-C-D", the same format
                    // refreshUserInfo uses for the stored region.
                    address = String.format("%s-%s-%s-%s", selectedArea.province.getName(), selectedArea.city.getName(), selectedArea.district.getName(), selectedArea.town.getName());
                    selectAddressText.setText(address);
                    // Names and codes of all four levels are sent together in one update.
                    Account account = new Account();
                    account.setProvince(selectedArea.province.getName());
                    account.setProvince_code(selectedArea.province.getId());
                    account.setCity(selectedArea.city.getName());
                    account.setCity_code(selectedArea.city.getId());
                    account.setCounty(selectedArea.district.getName());
                    account.setCounty_code(selectedArea.district.getId());
                    account.setTown(selectedArea.town.getName());
                    account.setTown_code(selectedArea.town.getId());
                    update(account);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 收货地址
            case R.id.shouhuodizhi:
                // Opens the shipping address screen; no result is expected back.
                lastIntent = new Intent(PersonalData.this, Address.class);
                startActivity(lastIntent);
                break;
            case R.id.addressdetil:
                // On confirm, empty input just closes the dialog; input containing emoji shows a
                // toast and leaves the dialog open so the text can be edited.
                SettingDialog addressDialog = new SettingDialog(this, getString(R.string.detail_addr));
                addressDialog.setPositiveListnner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inputtext = addressDialog.getInputText();
                        if (!TextUtils.isEmpty(inputtext)) {
                            if (EmojiUtil.containsEmoji(inputtext)){
                                showToast(getString(R.string.nicename_emoji));
                                return;
                            }
                            Account account = new Account();
                            account.setAddress(inputtext);
                            update(account);
                        }
                        addressDialog.dismiss();
                    }
                });
                addressDialog.show();
                break;
            case R.id.birthdaynum:
                // The birthday is taken as free text with the same empty and emoji checks; no date
                // format is enforced here.
                SettingDialog birthdayDialog = new SettingDialog(this, getString(R.string.shengri));
                birthdayDialog.setPositiveListnner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inputtext = birthdayDialog.getInputText();
                        if (!TextUtils.isEmpty(inputtext)) {

                            if (EmojiUtil.containsEmoji(inputtext)){
                                showToast(getString(R.string.nicename_emoji));
                                return;
                            }
                            Account account = new Account();
                            account.setBirthday(inputtext);
                            update(account);
                        }
                        birthdayDialog.dismiss();
                    }
                });
                birthdayDialog.show();
                break;
            // 打开图片获取popupwindow
            case R.id.gerenziliao:
                // The popup appears only after both permissions are granted; a denial does
                // nothing.
                requestPermissions(permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        showAvatarPopupWindow();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                });
                break;
            case R.id.erweima://查看二维码
                lastIntent = new Intent(PersonalData.this, MyQR.class);
                startActivity(lastIntent);
                break;
            case R.id.head:
                // The preview opens only when the account has a non-empty avatar URL. That URL is
                // wrapped as a single remote LocalFile and passed under "list", with position "1"
                // and the delete button hidden.
                Account accounts = AppState.getInstance().getAccount();
                String head = accounts == null ? "" : accounts.ico;
                if (!TextUtils.isEmpty(head)) {
                    ArrayList<LocalFile> localFile = new ArrayList<>();
                    LocalFile photo = new LocalFile();
                    photo.setIshttp(true);
                    photo.setOriginalUri(head);
                    localFile.add(photo);
                    Intent intent = new Intent(PersonalData.this, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", localFile);
                    intent.putExtras(bundle);
                    intent.putExtra("showDelBtn", false);
                    startActivity(intent);
                }
                break;
            // 修改昵称----------------------------------------
            case R.id.nicheng:
                editNickname();
                break;

            case R.id.btn1://拍照
                // A new capture file is created for each shot, named after the current time in
                // milliseconds, and the result returns as request 1.
                captureUri = createCaptureUri();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                startActivityForResult(captureIntent, 1);
                popupWindow.dismiss();
                break;
            case R.id.btn2://从相册获取
                // Picks from external image storage; the chosen URI comes back in the result data
                // as request 2.
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, 2);
                popupWindow.dismiss();
                break;

            // btn1, btn2 and btn_cancel live in the popup view and route back to this same
            // onClick; each one dismisses the popup, whose dismiss listener restores full window
            // opacity.
            case R.id.btn_cancel://取消
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 修改昵称操作
     */
    public final void editNickname() {
        // The dialog is prefilled with the nickname currently shown. Empty input closes it without
        // a change, and emoji input keeps it open with a toast.
        final SettingDialog settingDialog = new SettingDialog(this, "");
        String nick = nickText.getText().toString();
        if (!TextUtils.isEmpty(nick)) {
            settingDialog.setInputText(nick);
        }
        settingDialog.setPositiveListnner(view -> {
            String inputtext = settingDialog.getInputText();
            if (!TextUtils.isEmpty(inputtext)) {
                if (EmojiUtil.containsEmoji(inputtext)){//是否包含非法字符
                    showToast(getString(R.string.nicename_emoji));
                    return;
                }
                Account account = new Account();
                account.setNickName(inputtext);
                update(account);
            }
            settingDialog.dismiss();
        });
        settingDialog.show();
    }

    /**
     * 上传图像
     */
    public void uploadAvatar(final Intent data) {
        // The upload type is "avatar". From Android Q on, the file path is resolved from the crop
        // URI through FileUtils; on older versions the URI's own path is used.
        String path = cropUri.getPath();
        String type = "avatar";//类型：头像
        path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? FileUtils.getFileFromUri(this, cropUri).toString() : path;
        FileUtils.uploadFile(this, type, path, new UploadCallbackAdapter() {
            @Override
            public void onSuccess(String url) {
                // Only the success callback is handled. The cropped file is then deleted, and an
                // empty URL leaves the account unchanged; otherwise the cached account gets the
                // URL at once and the server is told through update.
                waitDialog.dismissProgress();
                FileUtils.deleteUri(PersonalData.this, cropUri);
                if (!TextUtils.isEmpty(url)) {
                    AppState.getInstance().getAccount().setIco(url);
                    Account account = new Account();
                    account.setIco(url);
                    update(account);
                }
            }
        });

    }

    /**
     * 更新用户信息
     *
     * @param account
     */
    private void update(Account account) {
        // Shows the shared wait dialog until the callback arrives. A null result is ignored
        // silently, a failure shows the server's message, and on success refreshUserInfo redraws
        // from AppState's account, not from the Account passed here.
        waitDialog.showProgress();
        WalletManager.getInstance().updateAccount(account, result -> {
            waitDialog.dismissProgress();
            if (null != result) {
                if (result.isSuccess()) {
                    showToast(getString(R.string.person_info_update_success));
                    refreshUserInfo();
                } else {
                    showToast(result.getInfo());
                }
            }
        });
    }


    public final void cropImage(Uri uri, int outputX, int outputY, int requestCode, boolean isCamera) {
        // Each crop overwrites cropUri, so only the newest crop can be uploaded; callers pass 3 so
        // that the result reaches the upload branch.
        cropUri = ImageCropUtil.cropImage(this, uri, outputX, outputY, requestCode, isCamera);
    }

    /**
     * 刷新用户信息
     */
    public final void refreshUserInfo() {

        // Gender "0" checks the male button and "1" the female button; any other value leaves the
        // group as it is. Address and region text are replaced only when non-empty, so the
        // layout's default text stays otherwise.
        Account accounts = AppState.getInstance().getAccount();

        ImageLoader.loadImage(this, accounts.getIco(), avatarView);
        nickText.setText(accounts.getNickName());
        if (accounts.getGender().equals("0")) {
            genderGroup.check(R.id.man_rb);
        } else if (accounts.getGender().equals("1")) {
            genderGroup.check(R.id.woman_rb);
        }
        mobileText.setText(accounts.getAccount());
        userNoText.setText(accounts.getUserName());
        if (accounts.getAddress() != null && !"".equals(accounts.getAddress())) {
            addressText.setText(accounts.getAddress());
        }

        if (accounts.getProvince() != null && !"".equals(accounts.getProvince())) {
            selectAddressText.setText(String.format("%s-%s-%s-%s", accounts.getProvince(), accounts.getCity(), accounts.getCounty(), accounts.getTown()));
        }

        birthdayText.setText(accounts.getBirthday());

    }

    /**
     * 更新性别
     */
    public final void onGenderChecked(int id) {
        // The Account is sent only for the two known buttons; any other id, such as -1 after the
        // group is cleared, sends nothing.
        Account account = new Account();
        switch (id) {
            case R.id.man_rb:
                account.setGender("0");
                update(account);
                break;
            case R.id.woman_rb:
                account.setGender("1");
                update(account);
                break;
        }
    }


    /**
     * 展示弹窗
     */
    public final void showAvatarPopupWindow() {
        // The popup and its view are built once and reused on later calls. Every show dims the
        // window to 0.5 alpha, and the dismiss listener resets it to 1.
        if (popupWindow == null) {
            if (popupView == null) {
                popupView = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
                popupView.findViewById(R.id.btn1).setOnClickListener(this);
                popupView.findViewById(R.id.btn2).setOnClickListener(this);
                popupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }

            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            DensityUtil.setWindowAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    DensityUtil.setWindowAlpha(1f, getWindow());
                }
            });
        } else {
            DensityUtil.setWindowAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 构建拍照时图片生成Uri
     */
    public final Uri createCaptureUri() {
        // The file name is appended directly to FileUtils.imageDir, so that path has to end with a
        // separator. Only the directory is created here; the file itself is left for the camera to
        // write, and UriUtils converts it to a URI that can be handed to the camera app.
        String imageFileName = System.currentTimeMillis() + ".jpg";
        File jpg = new File(FileUtils.imageDir + imageFileName);
        File dir = new File(FileUtils.imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return UriUtils.getUriForFile(this, jpg);
    }
}
