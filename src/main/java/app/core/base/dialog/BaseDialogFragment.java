package app.core.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.Unbinder;

/**
 * Base of dialog fragments: loadArguments runs in onCreate, initViews and then initEvents once the
 * view exists. Subclasses bind their views into mUnbinder, which is released with the view.
 */
public abstract class BaseDialogFragment<P> extends DialogFragment {

    public FragmentActivity mActivity;
    public P mPresenter;
    public Unbinder mUnbinder;

    public void loadArguments() {
    }

    public void initViews() {
    }

    public void initEvents() {
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public void showMsg(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
