package common.app.base.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cytetro.app.R;

import app.core.AppState;
import app.core.EventBus;
import app.core.permission.PermissionRequests;
import app.core.permission.callback.PermissionCallback;
import app.core.ui.ToastUtil;
import app.core.ui.base.BaseFragment;
import app.core.util.Logger;
import app.dialog3.ProgressDialog2;
import common.app.lg4e.entity.Account;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Base of the activities that host fragments opened by class name (splash, main, the fragment
 * container). onCreate runs initData and then initView; events on the app EventBus reach onEvent
 * until the activity is destroyed.
 */
public class BaseActivity extends AppCompatActivity {

    public ProgressDialog2 loadingDialog;
    public PermissionCallback permissionCallback;
    public Disposable eventDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that set their layout before super.onCreate find their views in initView.
        initData();
        initView();
        eventDisposable = EventBus.getInstance().observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEvent, e -> Logger.error("BaseActivity", Log.getStackTraceString(e)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventDisposable != null) {
            eventDisposable.dispose();
        }
        if (loadingDialog != null) {
            loadingDialog.dismissProgress();
        }
    }

    public BaseActivity getActivity() {
        return this;
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Receives every object posted on the app EventBus.
     */
    public void onEvent(Object any) {
    }

    public void setContentLayout(int layoutId) {
        setContentView(layoutId);
    }

    /**
     * Shows the fragment named by className in the fragment_container of the current layout; the
     * intent extras become its arguments.
     */
    public BaseFragment openFragment(String className) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), className);
        if (getIntent() != null && getIntent().getExtras() != null) {
            fragment.setArguments(new Bundle(getIntent().getExtras()));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, className)
                .commitAllowingStateLoss();
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /**
     * An account with a user name and an access token counts as logged in.
     */
    public boolean isLoggedIn() {
        Account account = AppState.getInstance().getAccount();
        return account != null && !TextUtils.isEmpty(account.userName)
                && !TextUtils.isEmpty(account.getAccessToken());
    }

    public boolean isLogined() {
        return isLoggedIn();
    }

    public void showMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShortToast(msg);
        }
    }

    public void showMsg(int resId) {
        showMsg(getString(resId));
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog2(this, "");
        } else if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.showProgress();
    }

    public void hindeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissProgress();
        }
    }

    /**
     * Asks for the permissions not yet held (request code 1); when all are held the callback runs
     * at once.
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        permissionCallback = callback;
        PermissionRequests.request(this, permissions, callback);
    }

    public void requestRuntimePermissions(String[] permissions, PermissionCallback callback) {
        requestPermissions(permissions, callback);
    }

    public void requestPermission(String[] permissions, PermissionCallback callback) {
        requestPermissions(permissions, callback);
    }

    public void applyPermissions(String[] permissions, PermissionCallback callback) {
        requestPermissions(permissions, callback);
    }

    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        requestPermissions(permissions, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequests.onResult(requestCode, permissions, grantResults, permissionCallback);
    }
}
