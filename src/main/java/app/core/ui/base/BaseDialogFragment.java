package app.core.ui.base;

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
 * Base of the IM dialog fragments: initViews and then initEvents run once the view exists.
 * Subclasses bind their views into unbinder, which is released with the view.
 */
public abstract class BaseDialogFragment<P> extends DialogFragment {

    public FragmentActivity activity;
    public P presenter;
    public Unbinder unbinder;

    public void initViews() {
    }

    public void initEvents() {
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public void showMsg(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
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
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
