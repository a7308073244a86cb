/*
 * Shared plumbing for screens: it creates or binds a ViewModel, shows the dialogs, toasts and
 * loading that the model asks for, forwards app EventBus objects, and routes permission results.
 * viewModel, vm and mViewModel are three names for one model and are set together. Rx
 * subscriptions go into compositeDisposable and the dialogs are kept in fields, so onDestroy can
 * dispose and dismiss them. A permission request stores its callback, and
 * onRequestPermissionsResult hands the result to that stored callback.
 */
package common.app.mvvm.base;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.base.ui.BaseViewModel;
import app.base.ui.DialogData;
import app.core.AppState;
import app.core.EventBus;
import app.core.permission.PermissionRequests;
import app.core.permission.callback.PermissionCallback;
import app.core.popup.AlertDialogHelper;
import app.core.util.Logger;
import app.dialog3.ProgressDialog2;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import common.app.lg4e.entity.Account;
import common.app.ui.view.TitleBarView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import statusbar.StatusBarUtils;

/**
 * Base of the MVVM activities. The ViewModel type is the first type argument of the subclass.
 * onCreate runs initParams (a screen that finishes there goes no further), sets the layout from
 * getLayoutId (binding views with ButterKnife),
 * then initView, initEvent and initData. The model's dialog, toast and loading events are shown
 * here; objects posted on the app EventBus reach onEventReceived.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends RxAppCompatActivity {

    /**
     * Assign the model through bindViewModel or getViewModel so the three aliases stay equal.
     */
    public VM viewModel;
    public VM vm;
    public VM mViewModel;
    /**
     * Only set when getLayoutId returns a positive id; otherwise ButterKnife is not bound.
     */
    public Unbinder unbinder;
    public ProgressDialog2 loadingDialog;
    public AlertDialogHelper confirmDialog;
    public CompositeDisposable compositeDisposable;
    /**
     * Holds only the latest callback; a second request before the first result replaces it.
     */
    public PermissionCallback permissionCallback;

    /**
     * The layout to set in onCreate; 0 when the subclass sets its own content view.
     */
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    public void initParams() {
    }

    public void initView(@Nullable View contentView) {
    }

    public void initEvent() {
    }

    public void initData() {
    }

    /**
     * Receives every object posted on the app EventBus.
     */
    public void onEventReceived(Object event) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        // A screen that finishes in initParams skips layout, model creation and the event
        // subscription.
        if (isFinishing()) return;
        int layoutId = getLayoutId(savedInstanceState);
        if (layoutId > 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        // Creates the model before initView so the hooks below can use viewModel.
        getViewModel();
        initView(findViewById(android.R.id.content));
        initEvent();
        initData();
        reloadFirstPage();
        // Events arrive on the main thread, and the subscription is added to compositeDisposable
        // so onDestroy ends it. After an error is logged the stream has ended, so no further
        // events reach onEventReceived.
        addSubscription(EventBus.getInstance().observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEventReceived, e -> Logger.error("BaseActivity", Log.getStackTraceString(e))));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (loadingDialog != null) {
            loadingDialog.dismissProgress();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The ViewModel under the name some screens use.
     */
    public VM getPresenter() {
        return getViewModel();
    }

    /**
     * Only sets the aliases; unlike getViewModel it sets no provider, lifecycle owner or
     * observers, and getViewModel then skips that setup because viewModel is no longer null.
     */
    public void bindViewModel(VM model) {
        viewModel = model;
        vm = model;
        mViewModel = model;
    }

    public VM getViewModel() {
        // Creates and wires the model on the first call; later calls return the same instance.
        if (viewModel == null) {
            viewModel = createViewModel();
            vm = viewModel;
            mViewModel = viewModel;
            viewModel.setProvider(this, false);
            viewModel.setLifecycleOwner(this);
            observeViewModel(viewModel);
        }
        return viewModel;
    }

    /**
     * Builds the model of the class named by the subclass's type argument, or a plain
     * BaseViewModel when there is none.
     */
    @SuppressWarnings("unchecked")
    public VM createViewModel() {
        Class modelClass = BaseViewModel.class;
        // For ScreenActivity extends BaseActivity<ScreenModel>, args[0] is ScreenModel.class. A
        // class extending ScreenActivity sees ScreenActivity as its superclass, which has no type
        // arguments, so the model falls back to BaseViewModel.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > 0 && args[0] instanceof Class) {
                modelClass = (Class) args[0];
            }
        }
        // The provider is scoped to this activity, so the same model instance is returned after a
        // configuration change; the factory needs a constructor it can call, taking the
        // Application or no arguments.
        return (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(modelClass);
    }

    /**
     * The model already observed, so calling observeViewModel again with it adds no duplicate
     * observers.
     */
    public VM observedModel;

    public void observeViewModel(VM model) {
        if (model == observedModel) {
            return;
        }
        observedModel = model;
        model.observeData(model.showDialogEvent, new Observer<DialogData>() {
            @Override
            public void onChanged(@Nullable DialogData data) {
                showConfirmDialog(data.message, data.confirmListener, data.cancelListener);
            }
        });
        model.observeData(model.dismissDialogEvent, o -> dismissDialog());
        // The casts pick the String overloads of showToast and showLoading for the method
        // references.
        model.observeData(model.toastEvent, (Observer<String>) this::showToast);
        model.observeData(model.loadingEvent, (Observer<String>) this::showLoading);
        model.observeData(model.dismissLoadingEvent, o -> dismissLoading());
    }

    /**
     * Hands app EventBus objects to handleEvent.
     */
    public Consumer<Object> createEventObserver() {
        // Pass the result to subscribeEvent to route bus objects to handleEvent; that is a second
        // subscription, so each object also still reaches onEventReceived.
        return this::handleEvent;
    }

    public void handleEvent(Object event) {
    }

    public void subscribeEvent(Consumer<Object> observer) {
        addSubscription(EventBus.getInstance().observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer, e -> Logger.error("BaseActivity", Log.getStackTraceString(e))));
    }

    /**
     * Reloads a paged list from its first page, as the screen opens too; screens with lists override it.
     */
    public void reloadFirstPage() {
    }

    /**
     * Null is ignored and the composite is made on first use. After onDestroy has disposed it, an
     * added Disposable is disposed at once.
     */
    public final void addSubscription(Disposable d) {
        if (d == null) {
            return;
        }
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(d);
    }

    public void showConfirmDialog(String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        // A visible dialog is closed before the field is replaced, so only the latest one stays on
        // screen.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new AlertDialogHelper(this, message);
        confirmDialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                // Listeners receive null as their View argument.
                if (confirmListener != null) {
                    confirmListener.onClick(null);
                }
            }

            @Override
            public void onNo() {
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
            }
        });
        confirmDialog.show();
    }

    public void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String message) {
        // The dialog is created once with the first message and reused: showLoading("A") then
        // showLoading("B") still shows A, since B is never passed to the dialog, and a call while
        // it is showing does nothing.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog2(this, message);
        } else if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.showProgress();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissProgress();
        }
    }

    public void showToast(String message) {
        // Null or empty messages show nothing, so model toast events with no text are silent.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showMsg(String message) {
        showToast(message);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * An account with a user name and an access token counts as logged in.
     */
    public boolean isLogin() {
        Account account = AppState.getInstance().getAccount();
        // No account, or a missing user name or token, gives false.
        return account != null && !TextUtils.isEmpty(account.userName)
                && !TextUtils.isEmpty(account.getAccessToken());
    }

    /**
     * Immersive status bar (the top view is padded by the status bar's height, except on 5.1) and a
     * title bar whose left button closes the screen.
     */
    public final void initTopBar(View topView, TitleBarView titleBar) {
        //沉浸栏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Transparency and padding are skipped together on API 22, so the view is never padded
            // without a see-through status bar.
            StatusBarUtils.setTransparent(this);
            topView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    /**
     * Asks for the permissions not yet held (request code 1); when all are held the callback runs
     * at once.
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        // Stored before the request so onRequestPermissionsResult can reach the callback.
        permissionCallback = callback;
        PermissionRequests.request(this, permissions, callback);
    }

    /**
     * requestRuntimePermissions, requestPermission and checkPermissions all just call
     * requestPermissions.
     */
    public void requestRuntimePermissions(String[] permissions, PermissionCallback callback) {
        requestPermissions(permissions, callback);
    }

    public void requestPermission(String[] permissions, PermissionCallback callback) {
        requestPermissions(permissions, callback);
    }

    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        requestPermissions(permissions, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands every request code to PermissionRequests with the latest stored callback.
        PermissionRequests.onResult(requestCode, permissions, grantResults, permissionCallback);
    }
}
