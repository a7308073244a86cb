/*
 * Base of the MVP fragments. onCreate reads the arguments and, when isNeedLogin() says so,
 * replaces a logged-out user's screen with the login fragment. onViewCreated runs the subclass
 * hooks and then subscribes succeed to the EventBus on the main thread. onDestroyView undoes the
 * view-bound state: the event subscription, the loading dialog and the ButterKnife binding. The
 * remaining methods are toast, loading, resource and drawable helpers, plus starters that open
 * another fragment by class name through ActivityRouter.
 */
package app.core.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.core.AppState;
import app.core.EventBus;
import app.core.ui.ToastUtil;
import app.core.util.Logger;
import app.dialog3.ProgressDialog2;
import butterknife.Unbinder;
import common.app.ActivityRouter;
import common.app.base.activity.ContentActivity;
import common.app.base.base.BaseActivity;
import common.app.lg4e.entity.Account;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Base of the MVP fragments. A fragment is usually shown alone in a {@link ContentActivity},
 * which gets its class name under "CLASS" and its parameter under "DATA"; getBundleData puts that
 * parameter in mParamData. After the view is created initViews and then initEvents run. Objects
 * posted on the app EventBus reach succeed.
 */
public abstract class BaseFragment<P> extends Fragment {

    /**
     * Stays null when the host is not a BaseActivity, in which case onBackPressed does nothing.
     */
    public BaseActivity mActivity;
    public P mPresenter;
    public Unbinder mUnbinder;
    /**
     * The "DATA" argument: a String, a Parcelable, a Bundle or (see mIsArrayString) a string list.
     */
    public Object mParamData;
    /**
     * True when mParamData holds a list of strings rather than a single value.
     */
    public boolean mIsArrayString;
    /**
     * Created lazily by the first showLoading and reused after that.
     */
    public ProgressDialog2 mLoadingDialog;
    /**
     * The EventBus subscription for the current view; it is replaced on each onViewCreated and
     * disposed in onDestroyView.
     */
    public Disposable mEventDisposable;

    public void initViews() {
    }

    public void initEvents() {
    }

    /**
     * Reads the arguments into mParamData and mIsArrayString: the router's DATA, or the PARAM_DATA
     * that a fragment's own newInstance puts (a string list there is an array param).
     */
    public void getBundleData(boolean isRecreate) {
        // Without arguments, mParamData and mIsArrayString keep their defaults of null and false.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // The router's DATA key wins; PARAM_DATA is read only when DATA is absent or null.
        mParamData = args.get(ContentActivity.DATA);
        mIsArrayString = args.getBoolean(ContentActivity.IS_ARRAY_STR, false);
        if (mParamData == null && args.containsKey("PARAM_DATA")) {
            mParamData = args.get("PARAM_DATA");
            // For example, an ArrayList<String> under PARAM_DATA sets the flag to true, while a
            // plain String sets it to false.
            mIsArrayString = mParamData instanceof ArrayList;
        }
    }

    /**
     * Receives every object posted on the app EventBus.
     */
    public void succeed(Object object) {
    }

    /**
     * Only stores the reference; the fragment never calls into the presenter itself.
     */
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    /**
     * Back from the host activity; by default it closes the host.
     */
    public void onBackPressed() {
        // Subclasses that need another action on back override this method.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * True when the soft keyboard is hidden as the fragment pauses.
     */
    public boolean needAutoHide() {
        return true;
    }

    /**
     * True when the fragment opens the login screen instead for a logged-out user.
     */
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity leaves mActivity null rather than failing the attach.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag tells subclasses whether the fragment is being recreated from saved state.
        getBundleData(savedInstanceState != null);
        // The login fragment opens in a new ContentActivity and the host is finished, which also
        // closes this fragment's screen.
        if (isNeedLogin() && !isLogined()) {
            startActivity(getEmptyIntent(getActivity(), "com.app.lg4e.ui.fragment.login.LoginFragment"));
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initEvents();
        // Subscribing after initViews lets succeed use the views. If an error reaches the
        // subscriber, it is logged and the subscription ends, so no more events arrive until the
        // next view is created.
        mEventDisposable = EventBus.getInstance().observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::succeed, e -> Logger.error("BaseFragment", Log.getStackTraceString(e)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Subclasses return false from needAutoHide to keep the keyboard open across a pause.
        if (needAutoHide()) {
            hideKeyboard();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here makes sure a destroyed view never receives events.
        if (mEventDisposable != null) {
            mEventDisposable.dispose();
        }
        // A loading dialog left showing would outlive its view, so it is dismissed here.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissProgress();
        }
        if (mUnbinder != null) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException e) {
                // already unbound by the subclass
            }
            // Clearing the reference makes a second onDestroyView skip the unbind.
            mUnbinder = null;
        }
    }

    public void hideKeyboard() {
        Activity activity = getActivity();
        // With nothing focused there is no window token to hide the keyboard from, so the method
        // returns without action.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public boolean isLogined() {
        Account account = AppState.getInstance().getAccount();
        // Login needs both a non-empty user name and a non-empty access token; an account holding
        // only one of them counts as logged out.
        return account != null && !TextUtils.isEmpty(account.userName)
                && !TextUtils.isEmpty(account.getAccessToken());
    }

    public void showMsg(String msg) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShortToast(msg);
        }
    }

    /**
     * Shows the message exactly as showMsg does.
     */
    public void showResult(String msg) {
        showMsg(msg);
    }

    /**
     * Does nothing here; fragments that own a title bar override it.
     */
    public void setTitle(String title) {
    }

    public void showMsg(int resId) {
        showMsg(getString(resId));
    }

    /**
     * A second call while the dialog is showing is ignored, so only one loading dialog is ever
     * visible.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog2(getActivity(), "");
        } else if (mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog.showProgress();
    }

    /**
     * Safe to call before any showLoading, because it checks for a missing dialog first.
     */
    public void hindeLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissProgress();
        }
    }

    /**
     * requireContext throws when the fragment is not attached, so this is only for use between
     * onAttach and onDetach.
     */
    public int getColor(int colorId) {
        return ContextCompat.getColor(requireContext(), colorId);
    }

    /**
     * Returns whole pixels rounded from the dimension, with a minimum of 1 for a nonzero value.
     */
    public int getDimension(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    public void setLeftDrawable(TextView view, int drawableId) {
        // setCompoundDrawables uses the drawable's bounds as they stand, so the intrinsic size
        // must be set first or nothing is drawn.
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    public void setLeftDrawable(TextView view, int drawableId, int size) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableId);
        // Draws the icon as a size by size square in pixels, whatever its intrinsic shape.
        drawable.setBounds(0, 0, size, size);
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Lets the clickable spans of the text take taps.
     */
    public void setTouchableSpan(TextView view) {
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a coloured box from flashing over a span when it is
        // tapped.
        view.setHighlightColor(Color.TRANSPARENT);
    }

    public void setRightDrawable(TextView view, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Puts the child fragment into the container view of this fragment.
     */
    public void setChildFragement(int containerId, Fragment fragment) {
        // commitAllowingStateLoss lets this run after state has been saved, but the change may
        // then be missing when the fragment is restored.
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Lets the tabs share the width evenly.
     */
    public void setTabModel(TabLayout tabLayout) {
        // MODE_FIXED together with GRAVITY_FILL gives each tab an equal share of the width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    // ---- opening other fragments in a ContentActivity ----

    public static Intent getEmptyIntent(Context context, String className) {
        // The Intent opens a ContentActivity that creates the named fragment with no DATA
        // argument.
        return ActivityRouter.getEmptyContentIntent(context, className);
    }

    public static Intent getStrIntent(Context context, String data, String className) {
        return ActivityRouter.getStrContentActivity(context, className, data);
    }

    public static Intent getParIntent(Context context, Object data, String className) {
        return ActivityRouter.getPContentIntent(context, className, data);
    }

    public static Intent getArrayStrIntent(Context context, ArrayList<String> data, String className) {
        return ActivityRouter.getArrayStrContentIntent(context, className, data);
    }

    public void targetFragment(String className) {
        startActivity(getEmptyIntent(getActivity(), className));
    }

    public void targetFragment4S(String className, String data) {
        startActivity(getStrIntent(getActivity(), data, className));
    }

    public void targetFragment4SForResult(String className, String data) {
        // This uses request code 1, the same code as targetFragment4PForResult, so
        // onActivityResult cannot tell the two apart by code alone.
        startActivityForResult(getStrIntent(getActivity(), data, className), 1);
    }

    public void targetFragment4P(String className, Object data) {
        startActivity(getParIntent(getActivity(), data, className));
    }

    public void targetFragment4P(String className, Object data, int requestCode) {
        // The given requestCode comes back unchanged to this fragment's onActivityResult.
        startActivityForResult(getParIntent(getActivity(), data, className), requestCode);
    }

    /**
     * Opens the fragment for a result under request code 1.
     */
    public void targetFragment4PForResult(String className, Object data) {
        startActivityForResult(getParIntent(getActivity(), data, className), 1);
    }

    public void targetFragment4SList(String className, ArrayList<String> data) {
        // The string list arrives in the target as mParamData with mIsArrayString set.
        startActivity(getArrayStrIntent(getActivity(), data, className));
    }

    public void targetFragment4B(String className, Bundle data) {
        // The Bundle becomes the target's DATA argument, so there mParamData holds that Bundle.
        startActivity(ActivityRouter.getBContentIntent(getActivity(), className, data));
    }

}
