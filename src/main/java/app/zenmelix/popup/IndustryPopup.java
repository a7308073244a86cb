/*
 * Shows a full-screen single-list popup of IndustryBean entries that updateIndustries supplies and
 * ShopListAdapter renders. A row click reports the entry's category id and name to the
 * IndustryListener. It then marks that row alone as chosen through setChose and refreshes the
 * adapter. toggleDropDown opens the popup under an anchor view, or closes it when it is already
 * showing.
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
import com.shop.app.offlineshop.bean.IndustryBean;

import app.shop.adapter.ShopListAdapter;

import java.util.List;

/**
 * 表示控件PopupWindow
 */
public class IndustryPopup extends BasePopupWindow {
    private ListView listView;
    private View contentView;
    private IndustryListener itemListener;
    private ShopListAdapter adapter;
    /**
     * Set only by updateIndustries; the click handler reads rows from this same list that was
     * handed to the adapter.
     */
    private List<IndustryBean> industries;

    public IndustryPopup(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.shoplist_pop, null);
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
        listView = (ListView) contentView.findViewById(R.id.listview);
        adapter = new ShopListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The listener runs before the chose flags are reset, so any bean it reads still
                // shows the previous selection.
                itemListener.onIndustrySelected(industries.get(position).getCategory_id() + "", industries.get(position).getCategory_name());
                // Afterwards exactly one entry, the clicked one, has chose 1.
                for (int i = 0; i < industries.size(); i++) {
                    industries.get(i).setChose(0);
                    if (position == i) {
                        industries.get(i).setChose(1);
                    }
                }
                adapter.notifyDataSetChanged();
            }

        });
        contentView.setOnClickListener(v -> dismiss());
    }

    public void updateIndustries(List<IndustryBean> industries) {
        // Null or empty input keeps the previous list and adapter contents.
        if (industries == null || industries.size() < 1) {
            return;
        }
        this.industries = industries;
        adapter.setItems(industries);
        adapter.notifyDataSetChanged();
    }

    // 在parent下方以下拉方式弹出或关闭pop菜单
    public void toggleDropDown(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                this.showAsDropDown(parent);
            } else {
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight());
                this.update();
            }
        } else {
            // A call while the popup is showing closes it instead.
            this.dismiss();
        }
    }

    //接口回调
    public interface IndustryListener {
        void onIndustrySelected(String id, String name);
    }

    public void setItemListener(IndustryListener itemListener) {
        this.itemListener = itemListener;
    }
}
