/*
 * Base activity that keeps every created instance in two static lists and hides the soft keyboard
 * on touch-down. It plays push animations when starting and finishing activities and reuses a
 * single toast. In onCreate it can send the user to a login screen when a subclass requires login
 * and no account user name exists. It then subscribes to the app event bus and keeps the
 * disposable in a composite that is created on first use and cleared in onDestroy. Bus events go
 * through handleResult, which finishes the activity on an AccountError and then passes every event
 * on to onEventReceived. Permission requests store the caller's callback so that
 * onRequestPermissionsResult can report grants or denials for request code 1.
 */
package common.app.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.core.AppState;
import app.core.EventBus;
import app.core.permission.callback.PermissionCallback;
import app.model.error.AccountError;
import app.model.error.Counter;
import app.core.util.ApiPrefs;
import app.core.util.DensityUtil;
import app.core.util.LanguageUtils;
import app.core.util.Logger;
import app.core.util.RxSchedulers;
import app.dialog3.FloatViewManager;
import app.dialog3.ProgressDialog2;

import common.app.ActivityRouter;
import common.app.R;
import common.app.base.model.http.bean.Result;
import common.app.lg4e.entity.Account;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
  public ProgressDialog2 loadingDialog;
  public Toast toast;
  /**
   * 是否需要先检查登录
   */
  public boolean needLogin = false;
  // 所有的Activity
  public static LinkedList<Activity> activities = new LinkedList<>();

  public CompositeDisposable compositeDisposable;
  /**
   * Null disposables are ignored. The composite is created only when the first disposable arrives,
   * so an activity that never subscribes allocates none.
   */
  public void addSubscription(Disposable disposable) {
    if (disposable == null) {
      return;
    }

    if (compositeDisposable == null) {
      compositeDisposable = new CompositeDisposable();
    }

    compositeDisposable.add(disposable);
  }

  /**
   * 子类可重写这个方法，返回 true 时要求先登录
   */
  public boolean isLoginRequired() {
    return false;
  }

  /**
   * 接收事件总线上的事件
   */
  public void onEventReceived(Object event) {

  }

  public InputMethodManager inputMethodManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 应用保存的语言设置
    LanguageUtils.applySavedLanguage(this);
    loadingDialog = new ProgressDialog2(this, "数据加载中...");
    // needLogin is fixed at creation from the subclass override. When login is needed and the
    // account is missing or has an empty user name, the login fragment opens in a container
    // activity and this one finishes. finish() does not return from onCreate, so the registration
    // and subscription below still run.
    needLogin = isLoginRequired();
    if (needLogin) {
      Account account = AppState.getInstance().getAccount();
      if (account == null || TextUtils.isEmpty(account.userName)) {
        ActivityRouter.startEmptyContentActivity(
            this,
            "com.app.lg4e.ui.fragment.login.LoginFragment");
        finish();
      }
    }

    // The activity is added to both the local list and the app-wide list, and onDestroy removes it
    // from both.
    activities.add(this);
    AppState.activities.add(this);

    inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    addSubscription(subscribeEvents());

    // This is a second handle to the same system service. dispatchTouchEvent uses this one, and
    // onTouchEvent uses inputMethodManager.
    softInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // clear() disposes the bus subscription so no events reach a destroyed activity, and the
    // composite stays usable afterwards.
    if (compositeDisposable != null) {
      compositeDisposable.clear();
    }
    activities.remove(this);
    AppState.activities.remove(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    // ====== 刷新浮动View =======
    if (ApiPrefs.isDebug()) {
      // The floating view is refreshed only in debug mode.
      FloatViewManager.refreshFloatView(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // ====== 刷新浮动View =======
    if (!DensityUtil.isAppOnForeground(this)) {
      FloatViewManager.hideFloatView(this);
    }
    // A Counter event is posted when the app has gone to the background. It is also posted
    // whenever an activity whose simple class name is CommodityDetails stops, even while the app
    // is in the foreground.
    if (!DensityUtil.isAppOnForeground(this) || getClass().getSimpleName().equals("CommodityDetails")) {
      EventBus.getInstance().post(new Counter(10011));
    }
  }

  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
    // Every startActivity(Intent) call from this class or a subclass gets the right-push
    // animation, and finish() uses the left-push pair.
    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // 按下时隐藏软键盘
      if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
  }

  /**
   * 绑定页面布局
   */
  public void initLayout(int resourceId) {
    setContentView(resourceId);
    initView();
    initData();
  }

  public void initLayoutWithId(int id) {
    setContentView(id);
    initView();
    initData();
  }

  /**
   * Sets the layout, then runs findViews and initViews on it.
   */
  public void setContentLayout(int layoutId) {
    setContentView(layoutId);
    findViews();
    initViews();
  }

  public void findViews() {
  }

  public void initViews() {
  }

  public void initView() {
    // 初始化视图，如：findViewById()等
  }

  public void initData() {
    // 初始化数据
  }

  public void showResultMessage(Result result) {
    // Falls back to the generic unknown-error string when result is null or its info is empty.
    if (result != null && !TextUtils.isEmpty(result.getInfo())) {
      showToast(result.getInfo());
    } else {
      showToast(getString(R.string.error_unknow));
    }
  }

  @SuppressLint("ShowToast")
  public void showMessage(String message) {
    showToast(message);
  }

  public Disposable subscribeEvents() {
    // Events arrive on the schedulers chosen by RxSchedulers.applySchedulers. Errors are only
    // logged, and in RxJava an error ends this subscription, so no later bus events are received.
    return EventBus.getInstance()
        .observe()
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::handleResult, this::handleError);
  }

  public void handleResult(Object result) {

    // An AccountError finishes the activity and still falls through to onEventReceived.
    if (result instanceof AccountError) {
      Logger.debug("log", "errorCode=" + ((AccountError) result).errorCode);
      finish();
    }
    onEventReceived(result);
  }

  public void handleError(Throwable throwable) {
    Logger.error("mall/BaseActivity", Log.getStackTraceString(throwable));
  }

  public void showToast(String message) {
    // Reusing one Toast replaces the text on screen instead of queueing a new toast for each call.
    if (toast == null) {
      toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
    } else {
      toast.setText(message);
    }
    toast.show();
  }

  public PermissionCallback permissionCallback;

  /**
   * 请求权限列表
   */
  public void requestPermissions(String[] permissions, PermissionCallback callback) {
    // The callback is stored before any check so onRequestPermissionsResult can reach it later.
    // Below API 23 permissions are granted at install time, so success is reported at once.
    permissionCallback = callback;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      callback.onGranted();
      return;
    }

    // Only permissions not yet granted are requested. For example, if camera is granted and
    // storage is not, the system dialog asks for storage only. If all of them are granted,
    // onGranted runs without any dialog.
    List<String> noPermissionList = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(this, permission)
          != PackageManager.PERMISSION_GRANTED) {
        noPermissionList.add(permission);
      }
    }
    if (!noPermissionList.isEmpty()) {
      ActivityCompat.requestPermissions(this,
          noPermissionList.toArray(new String[noPermissionList.size()]), 1);
    } else {
      permissionCallback.onGranted();
    }
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Request code 1 matches the code passed in requestPermissions, and other codes are ignored.
    // An empty result array, which the platform returns when the request is interrupted, reports
    // nothing.
    if (requestCode == 1) {
      if (grantResults != null && grantResults.length > 0) {
        List<String> declinedPermissionList = new ArrayList<>();
        // grantResults and permissions are parallel arrays, so index i names the permission whose
        // result is being checked.
        for (int i = 0; i < grantResults.length; i++) {
          int grant = grantResults[i];
          if (grant != PackageManager.PERMISSION_GRANTED) {
            declinedPermissionList.add(permissions[i]);
          }
        }

        if (declinedPermissionList.isEmpty()) {
          permissionCallback.onGranted();
        } else {
          if (permissionCallback != null) {
            permissionCallback.onDenied(declinedPermissionList);
          }
        }

      }

    }
  }

  public InputMethodManager softInputManager;

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {

    // dispatchTouchEvent sees every touch, including those a child view consumes, while
    // onTouchEvent only gets touches no view handled. So the keyboard hides on any touch-down, and
    // possibly twice for unhandled ones.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // 按下时隐藏软键盘
      if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
        softInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
    return super.dispatchTouchEvent(event);

  }
}
