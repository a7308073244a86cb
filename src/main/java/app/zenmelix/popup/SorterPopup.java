/*
 * Shows a full-screen list popup of SorterBean options rendered by SorterAdapter. updateSorters
 * supplies the list. A row click marks that row alone as chosen, maps its position to a value
 * string and reports both to the SorterListener. toggleDropDown opens the popup under an anchor
 * view, or closes it when it is already showing.
 */
package app.zenmelix.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.shop.app.R;
import com.shop.app.offlineshop.bean.ScreenBean.SorterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示控件PopupWindow
 */
public class SorterPopup extends BasePopupWindow {
    private List<SorterBean> sorters = new ArrayList<>();
    private SorterAdapter adapter;
    private SorterListener itemListener;
    /**
     * Last value sent to the listener; empty until the first click.
     */
    private String selectedValue = "";

    public SorterPopup(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.shoplist_pop, null);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.POPAnimationPreview);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        adapter = new SorterAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resets every ischoose flag and sets only the clicked row, so exactly one row
                // shows the check image.
                for (int i = 0; i < sorters.size(); i++) {
                    sorters.get(i).setIschoose(0);
                    if (position == i) {
                        sorters.get(i).setIschoose(1);
                    }
                }
                // Maps position to value: 0 gives "0", 1 gives "1", and every later position, for
                // example 3, gives "2".
                if (position == 0) {
                    selectedValue = "0";
                } else if (position == 1) {
                    selectedValue = "1";
                } else {
                    selectedValue = "2";
                }
                // The adapter refreshes before the callback, so the new check mark is already set
                // when the listener runs.
                adapter.notifyDataSetChanged();
                itemListener.onSorterSelected(position, selectedValue);
            }

        });
        contentView.setOnClickListener(v -> dismiss());
    }

    public void updateSorters(List<SorterBean> sorters) {
        // Null or empty input is ignored and the previous options stay shown.
        if (sorters != null && sorters.size() > 0) {
            this.sorters = sorters;
            adapter.setSorters(sorters);
            adapter.notifyDataSetChanged();
        }
    }

    public void toggleDropDown(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Before Android N the popup is anchored with showAsDropDown. From N on it is
                // placed at x 0, with its top at the anchor's screen y plus its height, for
                // example 200 + 48 = 248.
                this.showAsDropDown(parent);
            } else {
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight());
                this.update();
            }
        } else {
            // A call while the popup is showing closes it, so one control can both open and close
            // it.
            this.dismiss();
        }
    }


    //接口回调
    public interface SorterListener {
        void onSorterSelected(int position, String id);
    }

    public void setItemListener(SorterListener itemListener) {
        this.itemListener = itemListener;
    }

}
