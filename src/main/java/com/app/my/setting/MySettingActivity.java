/*
 * Shows the user settings screen: clicks on its items open other screens, show a language dialog,
 * clear the cache or log out, and a switch toggles night mode. initEvent restores the saved
 * language and night settings, shows the current cache size and watches the view model's logout
 * result. Cache clearing runs from a confirm dialog to background deletion, then to a refreshed
 * size label and a toast. Logout goes through the view model, and a true result opens the login
 * screen and closes this one.
 */
package com.app.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lg4e.ui.fragment.findPwd.RetrievePayPwdFragment;
import com.app.lg4e.ui.fragment.login.LoginFragment;
import com.app.my.About;
import com.app.my.Address;
import com.app.my.BindMobile;
import com.app.my.personal_info.PersonalInfoActivity;
import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.base.view.SlideSwitchButton;
import common.app.lg4e.entity.Account;
import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.SettingItem;
import common.app.ui.view.TitleBarView;

import app.account.logout.LogoutViewModel;

import app.core.EventBus;
import app.core.AppState;
import app.ui.area.IntBox;
import app.core.popup.AlertDialogHelper;
import app.core.ui.ToastUtil;
import app.core.util.ApiPrefs;
import app.core.util.CacheManager;
import app.core.util.FileUtils;
import app.core.util.LanguageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;

public class MySettingActivity extends BaseActivity<LogoutViewModel> {
    @BindView(R.id.person_info)
    public SettingItem personalInfo;
    @BindView(R.id.account_safe)
    public SettingItem accountSafe;
    @BindView(R.id.new_information)
    public SettingItem newInformation;
    @BindView(R.id.wuraomoshi)
    public SettingItem wuRaoMoShi;
    @BindView(R.id.chat_setting)
    public SettingItem chatSetting;
    @BindView(R.id.black_tips)
    public SettingItem blackTips;
    @BindView(R.id.kinds_language)
    public SettingItem kindsLanguage;
    @BindView(R.id.clean_cache)
    public SettingItem cleanCache;
    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView titleBarView;
    @BindView(R.id.about)
    public SettingItem about;
    @BindView(R.id.app_logout)
    public Button logout;
    @BindView(R.id.night_stype)
    public SlideSwitchButton nightStype;
    /**
     * Holds the last Intent built by a click or by the bind-mobile dialog; the language case
     * builds its own local Intent instead.
     */
    public Intent intent;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_setting;
    }
    /**
     * Dispatches every bound click by view id; address_setting has no field but its clicks still
     * arrive here. The notice, disturb, chat and blacklist screens are opened through
     * ActivityRouter by their fully qualified fragment class names.
     */
    @OnClick({R.id.person_info, R.id.account_safe, R.id.new_information, R.id.wuraomoshi, R.id.chat_setting, R.id.black_tips, R.id.kinds_language, R.id.clean_cache, R.id.about, R.id.app_logout, R.id.address_setting})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.person_info:
                intent = new Intent(this, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.clean_cache:
                showClearCacheDialog();
                break;
            case R.id.account_safe:
                // getAccountName returns null and shows the bind-mobile dialog when no account
                // name is stored, so the safety screen opens only for an account that has a name.
                if (!TextUtils.isEmpty(this.getAccountName())) {
                    intent = RetrievePayPwdFragment.getIntent(this);
                    startActivity(intent);
                }
                break;
            case R.id.address_setting:
                intent = new Intent(this, Address.class);
                startActivity(intent);
                break;
            case R.id.new_information:
                ActivityRouter.startEmptyContentActivity(this,
                        "messager.app.im.ui.fragment.setting.item.notice.ImSettingNoticeFragment");
                break;
            case R.id.wuraomoshi:
                ActivityRouter.startEmptyContentActivity(this,
                        "messager.app.im.ui.fragment.setting.item.disturb.ImSettingDisturbFragment");
                break;
            case R.id.chat_setting:
                ActivityRouter.startEmptyContentActivity(this,
                        "messager.app.im.ui.fragment.setting.item.chat.ImSettingChatFragment");
                break;
            case R.id.black_tips:
                ActivityRouter.startEmptyContentActivity(this,
                        "messager.app.im.ui.fragment.setting.item.blacklist.BlackListFragment");
                break;
            case R.id.kinds_language:
                // When the dialog's callback runs, the main activity starts in a new task with the
                // old task cleared and this screen finishes, so no screen from the old task
                // remains.
                LanguageUtils.showLanguageDialog(this, () -> {
                    Intent intent = ActivityRouter.getMainActivityIntent(this);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                });
                break;
            case R.id.about:
                intent = new Intent(this, About.class);
                startActivity(intent);
                break;
            case R.id.app_logout:
                performLogout();
                break;
            default:
                break;
        }

    }

    /**
     * Sums file lengths under folder, recursing into subdirectories. If listFiles returns null, as
     * it does for a path that is not a readable directory, the exception is caught and the size
     * gathered so far is returned, which is 0 for the top call. A failure deep in the tree drops
     * only the rest of that subtree.
     */
    public static long getFolderSize(File folder) throws Exception {
        long size = 0;
        try {
            File[] fileList = folder.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides a byte count by 1024 until it is under 1024 in the current unit, then rounds to two
     * decimals half up; anything below 1024 bytes shows as "0K". For example, 1536 gives kiloByte
     * 1.5 and megaByte under 1, so "1.50KB"; 3145728 gives megaByte 3, so "3.00MB".
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building from Double.toString keeps the double's printed decimal form, so rounding
            // works on those digits and not on its exact binary expansion.
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Values of 1024 GB and up always land here and are shown in TB, however large they are.
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    @Override
    public void initEvent() {
        super.initEvent();
        String languageStyle = LanguageUtils.getLanguageName(this);
        kindsLanguage.setLanguage(languageStyle);

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                MySettingActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Restores the switch from the saved night-style flag. The listener then saves each
        // change, sets the app-wide night mode and recreates this activity so the new mode takes
        // effect here.
        boolean state=ApiPrefs.isNightStyle();
        nightStype.setDefaultState(state);

        nightStype.setSlideListener((is_open,action)->{
            ApiPrefs.setNightStyle(is_open);
            if(is_open){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }else{
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            recreate();
        });


        // The label measures only getCacheDir, not the downloaded apk that deleteCacheFiles also
        // removes.
        cleanCache.setLanguage(getCacheSizeText());
        getViewModel().observeData(getViewModel().logoutResult, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean mine) {
                // Only a true result acts: it posts IntBox(3) on the event bus, opens the login
                // screen and finishes; false leaves this screen as it is.
                if (mine) {
                    //退出登入succesfully
                    EventBus.getInstance().post(new IntBox(3));
                    Intent intent = LoginFragment.getIntent(MySettingActivity.this);
                    MySettingActivity.this.startActivity(intent);
                    MySettingActivity.this.finish();

                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }


    /**
     * Asks the user to bind a mobile number; yes opens BindMobile, and either answer dismisses the
     * dialog.
     */
    public final void showBindMobileDialog() {
        AlertDialogHelper dialog = new AlertDialogHelper(this,getString(R.string.transfer_bind_mobile));
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                intent=new Intent(MySettingActivity.this,BindMobile.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });
        dialog.setYesText(getString(R.string.to_bind));
        dialog.show();
    }

    /**
     * Returns the stored account name. When there is no account or its name is empty, it shows the
     * bind-mobile dialog and returns null, so callers must check for null and should not show a
     * prompt of their own.
     */
    public final String getAccountName() {
        Account account = AppState.getInstance().getAccount();
        if (null != account && !TextUtils.isEmpty(account.account)) {
            return account.account;
        }
        showBindMobileDialog();
        return null;
    }


    /**
     * Runs deleteCacheFiles on an RxJava io thread and delivers its single true value on the main
     * thread, where the size label is recomputed and a toast confirms. The disposable is not kept,
     * so leaving the screen does not cancel the deletion.
     */
    public final void cleanCacheAsync() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                deleteCacheFiles();
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean isSucc) {
                        cleanCache.setLanguage(getCacheSizeText());
                        ToastUtil.showShortToast(getString(R.string.clean_cache_result));
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes the internal cache directory and clears CacheManager. It also removes the file named
     * app_<package name>.apk at the root of external storage if that file exists.
     */
    public final void deleteCacheFiles() {
        FileUtils.deleteRecursively(getCacheDir());
        CacheManager.getInstance(this).clear();
        String downloadFile = "app_" + getPackageName() + ".apk";
        String downloadPath = Environment.getExternalStorageDirectory() + "/" + downloadFile;
        File file = new File(downloadPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns formatSize of the cache directory, or an empty string if anything throws, so the
     * label can be blank.
     */
    public String getCacheSizeText() {
        try {
            double size = getFolderSize(this.getCacheDir());
            return formatSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The outcome arrives through logoutResult, which initEvent observes.
     */
    public final void performLogout() {
        getViewModel().logout();
    }

    /**
     * Yes starts the background clean and dismisses the dialog at once, without waiting for the
     * clean to finish.
     */
    public final void showClearCacheDialog() {

        AlertDialogHelper dialog = new AlertDialogHelper(this, getString(R.string.clear_cache_confirm));
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                cleanCacheAsync();
                dialog.dismiss();
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);
    }
}
