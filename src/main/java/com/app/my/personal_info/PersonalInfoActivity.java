/*
 * Edits the signed-in user's profile. It loads user info from the view model into the views and
 * gathers each change the user makes into a separate editAccount. When the update button is
 * pressed, those changes are sent as a parameter map. For the avatar, permissions are checked
 * first; a popup then offers camera (request 1) or gallery (request 2), the image is cropped
 * (request 3) and uploaded, and the returned URL is stored in editAccount. When the update reports
 * success, the non-empty edits are merged into currentAccount, written to AppState, and saved on
 * an io thread as the current database row.
 */
package com.app.my.personal_info;

import android.Manifest;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.my.Address;
import com.app.my.MyQR;
import com.cytetro.app.R;

import common.app.im.model.db.dao.AccountDao;
import common.app.im.pojo.UserInfo;
import common.app.lg4e.entity.Account;
import common.app.mvvm.base.BaseActivity;
import common.app.my.AreaSelectActivity;
import common.app.my.GalleryActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.my.view.CircularImage;

import app.user.profile.UserProfileViewModel;
import app.dialog2.SettingDialog;
import app.user.util.EmojiUtil;

import app.core.AppState;
import app.core.permission.callback.PermissionCallback;
import dialog.SimpleListDialog;
import app.core.db.DbManager;
import app.core.ui.ToastUtil;
import core.base.widget.picker.date.DatePicker;
import app.dialog3.ProgressDialog2;
import app.core.util.Logger;
import app.core.util.DensityUtil;
import app.core.util.ImageCropUtil;
import app.core.util.FileUtils;
import app.core.util.UriUtils;
import app.core.util.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The popup's buttons go through onClick, because they live in an inflated popup view. Views in
 * the layout are bound and routed through onClick1 by ButterKnife.
 */
public class PersonalInfoActivity extends BaseActivity<UserProfileViewModel> implements View.OnClickListener{

    @BindView(R.id.tv_gander)
    public TextView gander;
    @BindView(R.id.mobile)
    public TextView mobile;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.btn_update)
    public Button update;
    @BindView(R.id.nicheng)
    public LinearLayout niCheng;
    @BindView(R.id.shouhuodizhi)
    public LinearLayout shouHuoDiZhi;
    @BindView(R.id.erweima)
    public LinearLayout erWeiMa;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_brithday)
    public TextView tvBrithday;
    @BindView(R.id.sex_layout)
    public LinearLayout sexLayout;
    /**
     * Set to today's day of month in initDate. The birthday click only opens the picker when this
     * is above zero, so it shows that initDate has run.
     */
    public int dayOfMonth;
    /**
     * The picker's current date, with a 1-based month (Calendar.MONTH + 1). It starts as today and
     * is overwritten by each pick.
     */
    public int selectedYear, selectedMonth, selectedDay;
    public DatePicker datePicker;
    /**
     * Filled from the AreaSelectActivity result with request code 100. All four levels are read
     * from it, so the screen relies on that activity returning every level.
     */
    public AreaSelectActivity.SelectedArea selectedArea = null;
    @BindView(R.id.userno)
    public TextView userNo;
    public String selectedAreaText;
    @BindView(R.id.head)
    public CircularImage head;
    @BindView(R.id.et_weixin)
    public EditText etWeixin;
    @BindView(R.id.nick)
    public TextView nick;

    /**
     * Holds only what the user changed in this screen. Fields left null are dropped from the
     * request map, and only non-empty fields are merged into currentAccount after a successful
     * update.
     */
    public Account editAccount;
    /**
     * The account read from AppState in initData. Successful edits are merged into it, then it is
     * written back to AppState and the database.
     */
    public Account currentAccount;

    /**
     * Inflated once by openAvatarPopup and reused for every later showing of the popup.
     */
    public View popupView;
    public PopupWindow popupWindow;
    /**
     * The file URI the camera writes into. It is created just before the camera starts and cropped
     * when request 1 returns.
     */
    public Uri cameraImageUri;
    /**
     * Requested before the avatar popup opens. The popup appears only if both are granted.
     */
    public String[] permissions = new String[]{Manifest
            .permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Reused by the navigation cases in onClick1. Each case assigns it again before starting an
     * activity.
     */
    public Intent intent;
    /**
     * Obtained once, when the activity instance is created, and used by saveAccountToDb on the io
     * thread.
     */
    public AccountDao accountDao = DbManager.getInstance().getAccountDao();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_personal_info;
    }


    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        new ProgressDialog2(PersonalInfoActivity.this, getString(R.string.hold_on));
    }

    /**
     * Pairs the 14 keys with the 14 getter values by position, so both arrays must keep the same
     * order. Values that are still null are dropped by buildParamMap, so only edited fields are
     * sent. Empty strings are kept and sent.
     */
    public final Map<String, String> accountToMap(Account account) {
        return buildParamMap(new String[]{"avatar", "nickname", "gender", "birthday","province","city","county","town","province_code","city_code","county_code","town_code","address","wechat_number"}, new String[]{account.getIco(), account.getNickName(),account.getGender(),account.getBirthday(),account.getProvince(),account.getCity(),account.getCounty(),account.getTown(),account.getProvince_code(),account.getCity_code(),account.getCounty_code(),account.getTown_code(),account.getAddress(),account.wx});
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before initDatePicker, which opens the picker on selectedYear/Month/Day.
        initDate();
        // Starts empty, so a new update request carries only the changes made after this point.
        editAccount = new Account();
        currentAccount=AppState.getInstance().getAccount();
        initDatePicker(tvBrithday);
        // The user-info observer is registered and the load started here, so the views fill in
        // once the view model publishes the result.
        observeUserInfo();
        Observer<Boolean> updateObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Runs when the update result arrives. Only a true result merges edits, shows the
                // success toast and saves.
                if (aBoolean ){
                    ToastUtil.show(getString(R.string.app_3_7_string_18));
                    if(!TextUtils.isEmpty(editAccount.getIco()))
                    {
                        currentAccount.setIco(editAccount.getIco());
                    }
                    if(!TextUtils.isEmpty(editAccount.getGender()))
                    {
                        currentAccount.setGender(editAccount.getGender());
                    }
                    if(!TextUtils.isEmpty(editAccount.getNickName()))
                    {
                        currentAccount.setNickName(editAccount.getNickName());
                    }
                    if(!TextUtils.isEmpty(editAccount.getBirthday()))
                    {
                        currentAccount.setBirthday(editAccount.getBirthday());
                    }
                    // A non-empty province gates all eight area fields together, because the area
                    // result sets names and codes for all four levels at once.
                    if(!TextUtils.isEmpty(editAccount.getProvince()))
                    {
                        currentAccount.setProvince(editAccount.getProvince());
                        currentAccount.setProvince_code(editAccount.getProvince_code());
                        currentAccount.setCity(editAccount.getCity());
                        currentAccount.setCity_code(editAccount.getCity_code());
                        currentAccount.setCounty(editAccount.getCounty());
                        currentAccount.setCounty_code(editAccount.getCounty_code());
                        currentAccount.setTown(editAccount.getTown());
                        currentAccount.setTown_code(editAccount.getTown_code());
                    }
                    if(!TextUtils.isEmpty(editAccount.getAddress()))
                    {
                        currentAccount.setAddress(editAccount.getAddress());
                    }

                    // AppState is updated right away. saveAccountToDb sets it again on the io
                    // thread, but only when the account passes isAccountComplete.
                    AppState.getInstance().setAccount(currentAccount);
                    saveAccountToDb(currentAccount);
                }
            }
        };
        getViewModel().observe(getViewModel().updateResult,updateObserver);
        Observer<String> avatarObserver = new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Receives the uploaded avatar URL. The URL is shown in the head view and recorded
                // in editAccount, but the server profile changes only on the next update press.
                // The cropped temporary file is then deleted.
                ImageLoader.load(PersonalInfoActivity.this, s, head);
                editAccount.setIco(s);
                FileUtils.deleteUri(PersonalInfoActivity.this,cropImageUri);
            }
        };
        getViewModel().observe(getViewModel().avatarUrl,avatarObserver);
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    /**
     * Fills selectedYear, selectedMonth and selectedDay with today's date. For example, on 3 March
     * the values are the current year, 3 and 3.
     */
    public void initDate() {
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDay = dayOfMonth;
        String month = selectedMonth + "";
        String day = selectedDay + "";
        if (dayOfMonth < 10) {
            day = "0" + selectedDay;           //显示为02月03日这样的格式
        }
        if (selectedMonth < 10) {
            month = "0" + selectedMonth;
        }
    }

    public void initDatePicker(TextView birthday) {
        // The picker is built once per initData, and each birthday click shows this same instance.
        datePicker = new DatePicker(this, 0);
        datePicker.setTopBackgroundColor(getResources().getColor(R.color.default_top_background_color));
        datePicker.setWheelGradient(true);                                           // 滚轮背景是否是渐变     允许
        datePicker.setTopLineColor(getResources().getColor(R.color.default_dividing_line));                    // 滚轮顶部线的颜色
        datePicker.setLabelTextColor(getResources().getColor(R.color.default_text_color));                //  文本的颜色值
        datePicker.setDividerColor(getResources().getColor(R.color.default_text_color));    // 设置分割线的颜色值
        datePicker.setTextColor(getResources().getColor(R.color.default_text_color),
                getResources().getColor(R.color.default_text_color));             // 设置分隔线之间包裹的文字颜色值
        datePicker.setLineColor(getResources().getColor(R.color.default_dividing_line));                            //设置线条的颜色
        // Opens on the date set by initDate, so initDate must run first.
        datePicker.setSelectedItem(selectedYear, selectedMonth, selectedDay);
        datePicker.setOnDatePickListener(new DatePicker.OnDatePickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                selectedYear = Integer.parseInt(year);
                selectedMonth = Integer.parseInt(month);
                selectedDay = Integer.parseInt(day);
                editAccount.setBirthday(year + "-" + month + "-" + day);
                birthday.setText(year + "-" + month + "-" + day);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                // A fresh timestamped URI is made for each capture. The camera writes to it, and
                // onActivityResult reads it back for request 1.
                cameraImageUri = createImageUri();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Lets the receiving app read the URI; the camera app writes its photo to the
                // EXTRA_OUTPUT location.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, 1);
                // 拍照
                popupWindow.dismiss();
                break;
            case R.id.btn2:
                // Opens the external image store with an image MIME filter. The chosen URI comes
                // back in data for request 2.
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, 2);
                popupWindow.dismiss();
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * On the first call it inflates the popup, wires its buttons to this activity, dims the window
     * to 0.5 alpha and shows the popup at the bottom. The dismiss listener added here sets the
     * alpha back to 1 whenever it closes. Later calls reuse the same PopupWindow, dimming the
     * window and showing it again.
     */
    public final void openAvatarPopup() {
        if (popupWindow == null) {
            if (popupView == null) {
                popupView = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
                popupView.findViewById(R.id.btn1).setOnClickListener(this);
                popupView.findViewById(R.id.btn2).setOnClickListener(this);
                popupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }
            // Passing true makes the popup focusable, so it takes touches and the back key while
            // it is shown.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            // A fully transparent background is set, so only the inflated layout is visible over
            // the dimmed window.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            DensityUtil.setBackgroundAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    DensityUtil.setBackgroundAlpha(1f, getWindow());
                }
            });
        } else {
            DensityUtil.setBackgroundAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Builds a path from imageDir, the current time in milliseconds and ".jpg", for example
     * imageDir + "1700000000000.jpg". It creates the directory when missing, then converts the
     * path to a shareable URI through UriUtils. The image file itself is not created here.
     */
    public final Uri createImageUri() {
        String path = FileUtils.imageDir + System.currentTimeMillis() + ".jpg";
        String fileDir = FileUtils.imageDir;
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File f = new File(path);
        return UriUtils.getUriForFile(this, f);
    }

    /**
     * Handles the clicks bound by ButterKnife for the layout rows and buttons.
     */
    @OnClick({R.id.brithday_layout, R.id.address_layout, R.id.btn_update, R.id.head, R.id.gerenziliao, R.id.nicheng, R.id.shouhuodizhi, R.id.erweima,R.id.sex_layout})
    public void onClick1(View view) {
        switch (view.getId()) {
            case R.id.head: {
                // A null account becomes an empty avatar, and nothing opens. Otherwise the current
                // avatar is shown in GalleryActivity as a one-item list marked as an HTTP source,
                // with the delete button hidden.
                Account account = AppState.getInstance().getAccount();
                String avatar = account == null ? "" : account.ico;
                if (!TextUtils.isEmpty(avatar)) {
                    ArrayList<LocalFile> files = new ArrayList<>();
                    LocalFile file = new LocalFile();
                    file.setIshttp(true);
                    file.setOriginalUri(avatar);
                    files.add(file);
                    Intent intent = new Intent(this, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", files);
                    intent.putExtras(bundle);
                    intent.putExtra("showDelBtn", false);
                    startActivity(intent);
                }
                break;
            }
            case R.id.gerenziliao:
                // The avatar popup opens only in onGranted. A denial does nothing and shows no
                // message.
                checkPermissions(permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                       openAvatarPopup();
                    }

                    @Override
                    public void onDenied(List<String> list) {
                    }
                });
                break;
            case R.id.sex_layout:
                showGenderDialog();
                break;
            case R.id.nicheng:
                showNicknameDialog();
                break;
            case R.id.shouhuodizhi:
                intent = new Intent(this, Address.class);
                startActivity(intent);
                break;
            case R.id.erweima:
                intent = new Intent(this, MyQR.class);
                startActivity(intent);
                break;
            case R.id.brithday_layout:
                // The picker is only shown once initDate has set a day above zero.
                if (dayOfMonth > 0) {
                    datePicker.show();
                }
                break;
            case R.id.address_layout:
                intent = new Intent(this, AreaSelectActivity.class);
                // Asks AreaSelectActivity for four levels. onActivityResult reads province, city,
                // district and town from its result.
                intent.putExtra("useFourLevel", true);
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_update:
                //更新个人资料
                String addr = address.getText().toString();
                editAccount.setAddress(addr);
                String wechat = etWeixin.getText().toString();
                editAccount.setWx(wechat);
                getViewModel().updateUserInfo(accountToMap(editAccount));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    //选择地址
                    if (data == null) {
                        return;
                    } else {
                        selectedArea = data.getParcelableExtra("addressInfo");
                        // Joins the four level names with hyphens for display, for example
                        // "P-C-D-T". The names and ids are then copied into editAccount in
                        // matching pairs.
                        selectedAreaText = String.format("%s-%s-%s-%s", selectedArea.province.getName(),
                                selectedArea.city.getName(), selectedArea.district.getName(), selectedArea.town.getName());
                        tvAddress.setText(selectedAreaText);
                        editAccount.setProvince(selectedArea.province.getName());
                        editAccount.setProvince_code(selectedArea.province.getId());
                        editAccount.setCity(selectedArea.city.getName());
                        editAccount.setCity_code(selectedArea.city.getId());
                        editAccount.setCounty(selectedArea.district.getName());
                        editAccount.setCounty_code(selectedArea.district.getId());
                        editAccount.setTown(selectedArea.town.getName());
                        editAccount.setTown_code(selectedArea.town.getId());
                    }
                    break;
                case 1:
                    //拍照
                    if (cameraImageUri != null) {
                        // 裁剪
                        cropImage(cameraImageUri, 400, 400, 3, true);
                    }
                    break;
                case 2:
                    // The gallery returns the picked URI in data. It is cropped to 400x400 without
                    // the circle flag.
                    if(data!=null){
                        Uri systemPicUri = data.getData();
                        cropImage(systemPicUri, 400, 400, 3, false);
                    }
                    break;
                case 3:
                    // The crop result goes to upload, and the new avatar URL arrives through the
                    // avatarUrl observer.
                    uploadAvatar(data);
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Set by cropImage to the URI that ImageCropUtil returns. It is read by uploadAvatar and
     * deleted by the avatar observer after upload.
     */
    public Uri cropImageUri;

    /**
     * Stores the URI returned by ImageCropUtil.startCrop as cropImageUri, so the later
     * request-code-3 result knows which file to upload.
     */
    public final void cropImage(Uri uri, int outputX, int outputY, int requestCode, boolean isCircle) {
        Logger.log("zzz",uri.toString()+"     "+uri.getPath());

        cropImageUri = ImageCropUtil.startCrop(this, uri, outputX, outputY, requestCode, isCircle);
    }


    /**
     * Uploads the cropped file under the name "avatar", taking the path from cropImageUri.
     */
    public void uploadAvatar(Intent data) {
        //上传头像
        String path = cropImageUri.getPath();
        String avaterPath = path;
        // From Android 10 (API 29) the URI path is not used directly; FileUtils resolves the URI
        // to a File first. Earlier versions use the URI's path as the file path.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            avaterPath =  FileUtils.getFileFromUri(this, cropImageUri).toString();
        }
        getViewModel().uploadImage("avatar", avaterPath);
    }

    public Toast toast;

    /**
     * Reuses one Toast instance, changing its text on later calls instead of making a new toast
     * each time.
     */
    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Fills the views from server data. A sex of 0 selects one label, and any other value selects
     * the other.
     */
    public final void showUserInfo(UserInfo userInfo) {
        ImageLoader.load(this, userInfo.getLogo(), head);
        nick.setText(userInfo.getNickname());
        gander.setText(getString(userInfo.getSex()==0?R.string.app_3_7_string_23:R.string.app_3_7_string_24));
        mobile.setText(userInfo.getMobile());
        address.setText(userInfo.getAddress());
        // The area line is shown only when a province is present, joining province, city, county
        // and town with hyphens.
        if(!TextUtils.isEmpty(userInfo.getProvince())){
            tvAddress.setText(userInfo.getProvince()+"-"+userInfo.getCity()+"-"+userInfo.getCounty()+"-"+userInfo.getTown());
        }
        tvBrithday.setText(DensityUtil.formatDate(userInfo.getBirthday()));
        userNo.setText(userInfo.getUsername());
        etWeixin.setText(userInfo.getWx());
    }

    /**
     * Does nothing for a null account. Otherwise the save runs on an io-thread subscription, so
     * database work stays off the UI thread.
     */
    public final void saveAccountToDb(Account account) {
        if(account==null){
            return;
        }
        Observable<Account> observable = Observable.fromArray(account);
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Account>() {

                    @Override
                    public void accept(Account account) throws Exception {
                        // The creation time is set in seconds before the completeness check, so
                        // that check's createTime test always passes here.
                        account.setCreateTime(System.currentTimeMillis() / 1000);
                        // An incomplete account returns before any row is touched, so the stored
                        // current account keeps its flag.
                        boolean status = isAccountComplete(account);
                        if (!status) {
                            return;
                        }
                        QueryBuilder<Account> aQueryBuilder = accountDao.queryBuilder();
                        // Finds stored rows that match by inner account or by account. These
                        // decide below between insert, update and replace.
                        aQueryBuilder.whereOr(AccountDao.Properties.InnerAccount.eq(account.getInnerAccount()), AccountDao.Properties.Account.eq(account.getAccount()));
                        List<Account> accounts = aQueryBuilder.build().forCurrentThread().list();
                        QueryBuilder<Account> currentQueryBuilder = accountDao.queryBuilder();
                        currentQueryBuilder.where(AccountDao.Properties.Current.eq("1"));
                        List<Account> currentAccounts = currentQueryBuilder.build().forCurrentThread().list();
                        // Every current=1 row is cleared, then this complete account is saved as current.
                        if (currentAccounts != null && currentAccounts.size() > 0) {
                            //将旧的改成 不可登录
                            for (int i = 0; i < currentAccounts.size(); i++) {
                                currentAccounts.get(i).setCurrent(0);
                            }
                            accountDao.updateInTx(currentAccounts);
                        }

                        //保存 可登录帐号
                        account.setCurrent(1);
                        AppState.getInstance().setAccount(account);
                        Logger.log("log", "save Account=" + account.getAccount());
                        // With no match, the account is inserted. With exactly one match, it takes
                        // that row's id and updates it in place. With two or more matches, all of
                        // them are deleted and one fresh row is inserted, leaving a single row for
                        // this account.
                        if (accounts == null || accounts.size() == 0) {
                            Logger.log("log", "insert account");
                            accountDao.insert(account);
                        } else {
                            Logger.log("log", "update account");
                            if (accounts.size() == 1) {
                                account.setId(accounts.get(0).getId());
                                accountDao.update(account);
                            } else {
                                accountDao.deleteInTx(accounts);
                                accountDao.insert(account);
                            }
                        }
                    }
                });
    }

    /**
     * Returns false for a null account, or when any of the access token, inner account, account,
     * nickname or creation time is null. Empty strings still count as present.
     */
    public final boolean isAccountComplete(Account account) {
        boolean status = true;
        if (account != null) {
            if (account.getAccessToken() == null) {
                status = false;
            } else if (account.getInnerAccount() == null) {
                status = false;
            } else if (account.getAccount() == null) {
                status = false;
            } else if (account.getNickName() == null) {
                status = false;
            } else if (account.getCreateTime() == null) {
                status = false;
            }
        } else {
            status = false;
        }
        return status;
    }

    public final void observeUserInfo() {
        // The observer is registered before loadUserInfo is called, so the loaded result reaches
        // showUserInfo.
        getViewModel().observe(getViewModel().userInfo, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
               showUserInfo(userInfo);
            }
        });
        getViewModel().loadUserInfo();
    }


    /**
     * The dialog is pre-filled with the nickname currently shown.
     */
    public final void showNicknameDialog() {
        SettingDialog settingDialog = new SettingDialog(this,"");
        String nickName = nick.getText().toString();
        if (!TextUtils.isEmpty(nickName)) {
            settingDialog.setInputText(nickName);
        }
        settingDialog.setPositiveListnner(v -> {
            String content = settingDialog.getInputText();
            // Empty input just closes the dialog with no change. Input containing emoji shows a
            // toast, and the early return keeps the dialog open for another try. Accepted text
            // updates the label and editAccount.
            if (!TextUtils.isEmpty(content)) {
                if(EmojiUtil.containsEmoji(content))
                {
                    showToast(getString(R.string.nicename_emoji));
                    return;
                }
                nick.setText(content);
                editAccount.setNickName(content);
            }
            settingDialog.dismiss();
        });
        settingDialog.show();
    }

    public final void showGenderDialog(){
        // The item order sets the stored code: position 0 stores gender "0" and position 1 stores
        // "1".
        List<String> list=new ArrayList<>();
        list.add(getString(R.string.app_3_7_string_19));
        list.add(getString(R.string.app_3_7_string_20));
        SimpleListDialog dialog = new SimpleListDialog(PersonalInfoActivity.this,"",list);
        dialog.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id)
            {

                switch (position)
                {
                    case 0:
                        editAccount.setGender("0");
                        gander.setText(getString(R.string.app_3_7_string_21));
                        break;
                    case 1:
                        editAccount.setGender("1");
                        gander.setText(getString(R.string.app_3_7_string_22));
                        break;
                    default:
                        break;
                }
                // The dialog closes after any item click, including positions with no matching
                // case.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 构建一个用于参数保存的map
     *
     * @param key 键
     * @param params 值
     * @return TreeMap
     */
    public Map<String, String> buildParamMap(String[] key, String[] params) {
        // TreeMap keeps entries sorted by key, so iteration follows alphabetical key order rather
        // than the order of the arrays.
        Map<String, String> map = new TreeMap<>();
        //参数校验,参数为空或大小不相等会返回空map
        if (key == null || params == null || key.length != params.length || key.length <= 0) {
            return map;
        }
        int size = key.length;
        for (int i = 0; i < size; i++) {
            // Pairs with a null key or a null value are skipped, while empty strings are kept. For
            // example, keys {"b","a"} with values {"1",null} give just {b=1}.
            if (key[i] == null || params[i] == null) continue;
            map.put(key[i], params[i]);
        }
        return map;
    }
}
