/*
 * Shows a bottom popup from personaldata_pop with two action buttons and a cancel button, dimming
 * the given window while it is open. The constructor calls initView before showPopup, and that
 * order is needed because the PopupWindow wraps contentView, which initView creates. btn1 and btn2
 * report to the OnPersonalDataListener and then dismiss; the cancel button only dismisses.
 */
package app.core.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import common.app.R;

import app.core.util.DensityUtil;

public class PersonalDataPopup implements View.OnClickListener {

    public Context context;
    public View contentView;
    public PopupWindow popupWindow;
    public OnPersonalDataListener callback;
    public Window window;

    public PersonalDataPopup(Context context, Window window) {
        this.context = context;
        this.window = window;
        initView();
        showPopup();
    }

    public final void showPopup() {
        //参数为1.contentView 2.宽度 3.高度
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //动画效果 从底部弹起
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        //点击别的位置取消
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Alpha 0.5 is applied before showing, and the dismiss listener resets it to 1.0, so every
        // way the popup closes restores the window.
        DensityUtil.setBackgroundAlpha(0.5f, window);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtil.setBackgroundAlpha(1.0f, window);
            }
        });
    }

    public final void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.personaldata_pop, null);
        // callback is read only at tap time, so setCallback may run after the constructor has
        // already shown the popup, as long as it runs before btn1 or btn2 is tapped.
        contentView.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onConfirm();
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCancel();
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setCallback(OnPersonalDataListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            popupWindow.dismiss();
        }
    }

    public interface OnPersonalDataListener {
        void onConfirm();
        void onCancel();
    }

}
