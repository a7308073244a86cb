/*
 * Base dialog fragment that inflates a subclass layout, binds its views with ButterKnife, and then
 * calls initView and onViewReady in that order. On start it makes the window background
 * transparent and narrows the dialog to the screen width minus 50dp. The binding made in
 * onViewCreated is released in onDestroy.
 */
package app.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.core.util.DensityUtil;

/**
 * @des 封装一下，方便使用
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public Unbinder unbinder;
    public int mLayoutRes;

    public abstract int getLayoutRes();
    public abstract void onViewReady();
    public abstract void initView(View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayoutRes = getLayoutRes();
        // A zero or negative id means there is no layout, so view creation is left to
        // DialogFragment.
        if (mLayoutRes > 0) {
            return inflater.inflate(mLayoutRes, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置背景为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Example: if dp2px gives 150px for 50dp, a 1080px-wide screen yields a 930px-wide dialog.
        // The dialog's current height is kept.
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕宽高
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置对话框的宽为屏幕宽-50dp
        getDialog().getWindow().setLayout(dm.widthPixels - DensityUtil.dp2px(getContext(),50),
                getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding has to come first so the bound fields are ready when initView runs.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        onViewReady();
    }
}
