/*
 * Shows a full-screen two-column picker: the left list holds first-level POPBean entries given
 * through setData, and the right list holds children of the picked entry. A left click either
 * copies that entry's own children into the right column (type 1) or fetches them from
 * MallRepository through loadSecondLevel. A right click fills categoryId, firstId and secondId and
 * reports them, with the left and right names, to the listener set by setItemListener. The click
 * handlers, setData and the network callback all work on the shared firstLevelItems and
 * secondLevelItems lists.
 */
package app.mall.screen;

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

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.mall.bean.POPBean;
import com.shop.app.offlineshop.businesslist.screencitypop.ValuePOPAdapter;

import app.zenmelix.popup.BasePopupWindow;
import app.core.util.Logger;
import app.mall.remote.MallRepository;
import app.net.api.ResponseBody2;
import app.core.base.net.rx.observer.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 表示控件PopupWindow
 */
public class ScreenCityPopup extends BasePopupWindow {
    private PopAdapter firstAdapter;
    private ValuePOPAdapter secondAdapter;
    private ListView firstColumnList;
    private ListView secondColumnList;
    private View contentView;
    /**
     * After a right-column click at most one of categoryId and secondId is non-empty. firstId is
     * non-empty only when the left entry's children were fetched remotely.
     */
    private String categoryId = "", firstId = "", secondId = "";
    private Context context;
    /**
     * Name of the left entry picked last, or of the first entry right after setData.
     */
    private String selectedName = "";
    private MallRepository service;
    Gson gson;
    private List<POPBean> firstLevelItems = new ArrayList<>();
    private List<POPBean> secondLevelItems = new ArrayList<>();
    private CityListener itemListener;


    public ScreenCityPopup(final Context context) {
        this.service = new MallRepository();
        this.context = context;
        this.gson = new Gson();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_screen_city, null);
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
        firstColumnList = (ListView) contentView.findViewById(R.id.name);
        secondColumnList = (ListView) contentView.findViewById(R.id.value);
        firstAdapter = new PopAdapter(context);
        secondAdapter = new ValuePOPAdapter(context);
        firstColumnList.setAdapter(firstAdapter);
        secondColumnList.setAdapter(secondAdapter);
        firstColumnList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A type 1 left entry already holds its children, so they are copied in place;
                // firstId and secondId are cleared but categoryId is kept. Any other type clears
                // categoryId, records the entry id as firstId and requests the children remotely.
                if (firstLevelItems.get(position).getType() == 1) {
                    firstId = "";
                    secondId = "";
                    // Refilling the existing list keeps secondLevelItems the same instance that
                    // the right-column handler and loadSecondLevel read.
                    secondLevelItems.clear();
                    secondLevelItems.addAll(firstLevelItems.get(position).get_child());
                    secondAdapter.setItems(secondLevelItems);
                    secondAdapter.notifyDataSetChanged();
                } else {
                    categoryId = "";
                    firstId = firstLevelItems.get(position).getId() + "";
                    secondId = "";
                    loadSecondLevel(firstId);
                }
                selectedName = firstLevelItems.get(position).getName();
                // Clears every chose flag and sets only the clicked one, so PopAdapter highlights
                // exactly one row.
                for (int i = 0; i < firstLevelItems.size(); i++) {
                    firstLevelItems.get(i).setChose(0);
                    if (i == position) {
                        firstLevelItems.get(position).setChose(1);
                    }
                }
                firstAdapter.notifyDataSetChanged();
            }
        });

        secondColumnList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the left column: a type 1 row sets categoryId and clears secondId, and
                // any other row clears categoryId and sets secondId.
                if (secondLevelItems.get(position).getType() == 1) {
                    categoryId = secondLevelItems.get(position).getId() + "";
                    secondId = "";
                } else {
                    categoryId = "";
                    secondId = secondLevelItems.get(position).getId() + "";
                }
                for (int i = 0; i < secondLevelItems.size(); i++) {
                    secondLevelItems.get(i).setChose(0);
                    if (i == position) {
                        secondLevelItems.get(position).setChose(1);
                    }
                }
                secondAdapter.notifyDataSetChanged();
                String adressName = secondLevelItems.get(position).getName();
                Logger.log("logN", context.getString(R.string.mall_516) + secondLevelItems.get(position).getId() + "||" + adressName);

                // The first right row's name is reported as null. After loadSecondLevel that row
                // is the inserted entry with an empty id.
                if (position == 0) {
                    adressName = null;
                }
                itemListener.onCitySelected(categoryId, firstId, secondId, selectedName, adressName);
            }
        });
        // A click that reaches the content view itself, not a list row, closes the popup.
        contentView.setOnClickListener(v -> dismiss());
    }

    /**
     * 设置一级地址列表数据
     */
    public void setData(List<POPBean> data, String categoryId) {
        // Null or empty data leaves the popup unchanged.
        if (data == null || data.size() <= 0) {
            return;
        }
        Logger.log("logN", context.getString(R.string.mall_515));
        // Stores the caller's list, so the setChose calls in the left click handler change the
        // caller's beans.
        firstLevelItems = data;
        ScreenCityPopup.this.categoryId = categoryId;
        secondLevelItems.addAll(data.get(0).get_child());//初始化默认加载第一项的所有二级地址，
        selectedName = firstLevelItems.get(0).getName();
        secondAdapter.setItems(secondLevelItems);
        secondAdapter.notifyDataSetChanged();
        firstAdapter.setItems(firstLevelItems);
        firstAdapter.notifyDataSetChanged();
    }

    /**
     * 获取二级地址列表数据
     */
    public void loadSecondLevel(String code) {
        // A TreeMap keeps the request parameters in key order: code, then level.
        Map<String, Object> mMap = new TreeMap<>();
        mMap.put("code", code);
        mMap.put("level", "4");
        // Results are delivered on the main thread because the callback updates the adapter.
        service.getChildAreaList(mMap).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ApiObserver<ResponseBody2<List<POPBean>>>(context, null) {
                    @Override
                    public void onSuccess(ResponseBody2<List<POPBean>> listResponseBody2) {
                        // The firstId check drops stale replies. If the user picks entry A, then B
                        // before A's reply arrives, firstId already holds B's id and A's list is
                        // ignored.
                        if (listResponseBody2.isSuccess() && code.equals(firstId)) {
                            gson.toJson(listResponseBody2.getData());
                            secondLevelItems.clear();
                            // A synthetic row with an empty id and the "all" text is placed ahead
                            // of the fetched children as row 0. The right click handler reports
                            // that row's name as null.
                            POPBean pOPBean = new POPBean();
                            pOPBean.setChose(0);
                            pOPBean.setId("");
                            pOPBean.setName(context.getString(R.string.me_corder_all));
                            secondLevelItems.add(pOPBean);
                            List<POPBean> list = listResponseBody2.getData();
                            secondLevelItems.addAll(list);
                            if (secondLevelItems != null) {
                                secondAdapter.setItems(secondLevelItems);
                                secondAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


    // 在parent下方以下拉方式弹出或关闭pop菜单
    public void toggleDropDown(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                this.showAsDropDown(parent);
            } else {
                int[] a = new int[2];
                parent.getLocationOnScreen(a);
                this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, a[1] + parent.getHeight());
                this.update();
            }
        } else {
            // Calling again while the popup is showing closes it, so one control can both open and
            // close it.
            this.dismiss();
        }
    }

    //接口回调
    public interface CityListener {
        void onCitySelected(String categoryId, String firstId, String secondId, String selectedName, String adressName);
    }

    public void setItemListener(CityListener itemListener) {
        this.itemListener = itemListener;
    }
}
