/*
 * Shows a list of strings in a full-width PopupWindow at the bottom of the activity's window, with
 * a cancel button that closes it. The constructor inflates bt_poplist, fills its ListView through
 * MessageActionAdapter, builds a focusable popup and shows it at once, optionally dimming the
 * window behind. Item clicks reach the caller through setOnItemClickListener, and the caller
 * closes the popup with dismiss.
 */
package app.core.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import common.app.R;

import app.core.util.DensityUtil;
import app.dialog.adapter.MessageActionAdapter;

import java.util.List;

/**
 * 列表对话框[底部弹出]
 */
public class ListPopup {

    public View contentView;
    public ListView listView;
    public PopupWindow popupWindow;

    public ListPopup(final Activity activity, List<String> list, boolean dim) {
        if (popupWindow == null) {
            if (contentView == null) {
                contentView = LayoutInflater.from(activity).inflate(R.layout.bt_poplist, null);
                listView = (ListView) contentView.findViewById(R.id.listview);
                MessageActionAdapter itemAdapter = new MessageActionAdapter(activity, list);
                listView.setAdapter(itemAdapter);
                contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
            //参数为1.contentView 2.宽度 3.高度
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //动画效果 从底部弹起
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            //点击别的位置取消
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            // With dim the window alpha drops to 0.5 and the dismiss listener puts it back to 1.0;
            // that listener runs on every dismissal, so the cancel button, an outside touch and
            // dismiss all restore full brightness.
            if (dim) {
                //设置屏幕透明度
                DensityUtil.setBackgroundAlpha(0.5f, activity.getWindow());
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //设置屏幕透明度
                        DensityUtil.setBackgroundAlpha(1.0f, activity.getWindow());
                    }
                });
            }
            // Anchoring to the decor view with BOTTOM gravity and zero offsets places the popup
            // flush with the bottom edge of the activity window.
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            if (dim) {
                //设置屏幕透明度
                DensityUtil.setBackgroundAlpha(0.5f, activity.getWindow());
            }
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * An item click does not close the popup. The listener has to call dismiss itself.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Replaces any listener set earlier on the ListView.
        listView.setOnItemClickListener(listener);
    }

}
