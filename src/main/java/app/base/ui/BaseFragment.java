/*
 * Base for fragments paired with a view model. It builds the view model from the subclass's first
 * generic type argument and routes that model's dialog, toast and loading events to UI calls. When
 * a subclass supplies a layout, it inflates the layout and binds its views. Lifecycle callbacks
 * drive overridable hooks in a fixed order: initParams on create, then initView, initData and an
 * event-bus subscription once the view exists. lazyLoad runs once, before the first onVisible,
 * when the fragment is both user-visible and has a view. A permission result with request code 1
 * goes to the stored callback.
 */
package app.base.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import common.app.lg4e.entity.Account;

import com.trello.rxlifecycle3.components.support.RxFragment;

import app.core.AppState;
import app.core.EventBus;
import app.core.permission.callback.PermissionCallback;
import app.core.popup.AlertDialogHelper;
import app.dialog3.ProgressDialog2;
import app.core.util.Logger;
import app.core.util.RxSchedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<VM extends BaseViewModel> extends RxFragment {
    public Context context;
    public ProgressDialog2 loadingDialog;
    public AlertDialogHelper confirmDialog;
    public View rootView;
    public Unbinder unbinder;
    /**
     * userVisible mirrors the last visibility hint, paused is true from onPause until onResume,
     * and firstLoad makes lazyLoad run at most once per instance.
     */
    public boolean userVisible = false;
    public boolean paused = false;
    public boolean firstLoad = true;
    public VM viewModel;
    /**
     * Created on first use by addSubscription and cleared in onDestroyView; clear disposes the
     * contents but keeps the container usable if the view is created again.
     */
    public io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Set by the subclass before requesting permissions; read only in onRequestPermissionsResult.
     */
    public PermissionCallback permissionCallback;

    public void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissProgress();
        }
    }

    public Account getAccount() {
        return AppState.getInstance().getAccount();
    }

    /**
     * Creates the view model on first call, so subclasses may use this instead of the field before
     * anything else has created it.
     */
    public VM getViewModel() {
        initViewModel();
        return viewModel;
    }

    /**
     * The type comes from the direct superclass's type argument. For example, a class extending
     * BaseFragment<HomeViewModel> gets HomeViewModel, while a raw subclass falls back to
     * BaseViewModel.
     */
    public final void initViewModel() {
        if (viewModel == null) {
            Class modelClass = null;
            Type type = getClass().getGenericSuperclass();
            if (type != null && type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                if (parameterizedType.getActualTypeArguments() != null && parameterizedType.getActualTypeArguments().length > 0) {
                    modelClass = (Class) parameterizedType.getActualTypeArguments()[0];
                } else {
                    Log.d("BaseFragment", "has no Any T class");
                }
            } else {
                Log.d("BaseFragment", "GenericSuperclass may Null or not ParameterizedType");
            }

            // Going through ViewModelProviders keeps the instance in the fragment's store, so the
            // same model is returned while that store lives.
            viewModel = (VM) createViewModel(this, modelClass == null ? BaseViewModel.class : modelClass);
            // The fragment is the Rx lifecycle provider, and true makes the model's lifecycle
            // transformer end streams at FragmentEvent.DESTROY.
            viewModel.setProvider(this, true);
            // The owner must be set before observeViewModel, because observeData subscribes with
            // whatever getLifecycleOwner returns.
            viewModel.setLifecycleOwner(this);
            observeViewModel();
        }
    }

    /**
     * Null disposables are ignored, so callers can pass a subscription result without checking it.
     */
    public final void addSubscription(io.reactivex.disposables.Disposable d) {
        if (d == null) {
            return;
        }
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add(d);
    }

    /**
     * Binds each of the model's five UI events to the matching fragment method, using the fragment
     * itself as lifecycle owner; it runs once per view model, from initViewModel.
     */
    public void observeViewModel() {

        viewModel.observeData(viewModel.showDialogEvent, new Observer<DialogData>() {
            @Override
            public void onChanged(@Nullable DialogData data) {
                showDialog(data.message, data.confirmListener, data.cancelListener);
            }
        });

        viewModel.observeData(viewModel.dismissDialogEvent, new Observer() {
            @Override
            public void onChanged(@Nullable Object t) {
                dismissDialog();
            }
        });

        viewModel.observeData(viewModel.toastEvent, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                showToast(s);
            }
        });
        viewModel.observeData(viewModel.loadingEvent, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                showLoading(s);
            }
        });
        viewModel.observeData(viewModel.dismissLoadingEvent, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                dismissLoading();
            }
        });

    }

    /**
     * Any confirmation dialog already showing is dismissed first, so only one is on screen. Both
     * listeners receive a null view when called.
     */
    public void showDialog(String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new AlertDialogHelper(getActivity(), message);
        confirmDialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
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

    /**
     * Error handler for the event-bus subscription; it logs the full stack trace.
     */
    public void failure(Throwable throwable) {
        Logger.error("BaseFragment", Log.getStackTraceString(throwable));
    }

    /**
     * The single loading dialog is reused, and a request made while it is showing returns early so
     * repeated loading events do not stack.
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog2(getActivity(), "Loading");
        } else if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.showProgress();
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logged in means an account exists with both a non-empty user name and a non-empty access
     * token.
     */
    public boolean isLogined() {
        Account account = getAccount();
        if (account == null) {
            return false;
        }
        if (TextUtils.isEmpty(account.userName) || TextUtils.isEmpty(account.accessToken)) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // -1, the default, means the subclass supplies no layout, and the superclass's view
        // creation is used instead.
        int layoutId = getLayoutId(inflater, container, savedInstanceState);
        if (-1 != layoutId) {
            rootView = inflater.inflate(layoutId, container, attachToRoot());
            // The unbinder is kept so onDestroyView can release the bound views.
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        // Subscribes after initView and initData. The disposable joins the composite, so the
        // subscription ends when the view is destroyed.
        addSubscription(subscribeEvents());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions are cleared before views are unbound, so no event callback runs against
        // released views.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        onInvisible();
    }

    /**
     * A hint can arrive before the view exists; in that case nothing happens here, and onResume
     * performs the first load. Trace: hint true with no view does nothing, then onResume with a
     * view runs lazyLoad and onVisible. While paused, any hint change reports onInvisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
        } else {
            userVisible = false;
        }
        if (paused) {
            onInvisible();
            return;
        }
        if (userVisible && rootView != null) {
            if (firstLoad) {
                firstLoad = false;
                lazyLoad(rootView);
                onVisible();
            } else {
                onVisible();
            }
        } else if (userVisible) {
            // visible but the view is not created yet: nothing to do
        } else {
            onInvisible();
        }

    }

    /**
     * Visibility is reported on resume only when a view exists and userVisible is true. Because
     * userVisible starts false, a fragment whose hint is never set never reaches lazyLoad or
     * onVisible from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        boolean isHidden = false;

        if (!isHidden && rootView != null) {
            if (userVisible) {
                if (firstLoad) {
                    firstLoad = false;
                    lazyLoad(rootView);
                    onVisible();
                } else {
                    onVisible();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. An empty result array, as when a request is cancelled,
        // triggers no callback.
        if (requestCode == 1) {
            if (grantResults != null && grantResults.length > 0) {
                // Collects every permission not granted, whatever the reason. For example, results
                // {granted, denied} pass only the second name to onDenied.
                List<String> neverAsk = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        neverAsk.add(permissions[i]);
                    }
                }
                if (neverAsk.isEmpty()) {
                    if (permissionCallback != null) {
                        permissionCallback.onGranted();
                    }
                } else {
                    if (permissionCallback != null) {
                        permissionCallback.onDenied(neverAsk);
                    }

                }
            }
        }
    }

    /**
     * Hook for a subclass's first-time loading; it runs once, before the first onVisible.
     */
    public void lazyLoad(View rootView) {

    }


    public void initParams() {

    }


    public void initView(@Nullable View rootView) {


    }

    public void initData() {

    }

    public void onVisible() {
    }

    /**
     * Sends each event-bus item to succeed and errors to failure; after an error the stream ends,
     * as Rx streams do.
     */
    public final io.reactivex.disposables.Disposable subscribeEvents() {
        return EventBus.getInstance().observe()
                .compose(RxSchedulers.transformer())
                .subscribe(this::succeed, this::failure);
    }

    public void succeed(Object object) {
    }

    /**
     * 该方法若不需要可重写
     */
    public void onInvisible() {

    }


    /**
     * Passed to inflate; false lets the framework add the view to its container.
     */
    public boolean attachToRoot() {
        return false;
    }

    /**
     * Scoped to the given fragment, so each fragment gets its own model instance per class.
     */
    public <T extends ViewModel> T createViewModel(@NonNull Fragment fragment, Class<T> cls) {
        return ViewModelProviders.of(fragment)
                .get(cls);
    }

    /**
     * Subclasses return a layout resource to have it inflated and bound; -1 skips that.
     */
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return -1;
    }
}
