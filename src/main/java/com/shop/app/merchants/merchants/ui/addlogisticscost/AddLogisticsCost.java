/*
 * Edits a freight configuration: a pricing type chosen from a bottom list dialog, plus a list of
 * cost rows. Each row holds first and additional quantities and prices, and an area picked by
 * launching Region. initData reads an optional LogisticsCostListBean under "freightId" to switch
 * to edit mode, seeds the rows and asks the view model for the type config. Row text lives in the
 * list's EditTexts and is copied into costItems by readInputs before validation and before leaving
 * for Region. Saving serializes costItems with Gson and sends a create or update request depending
 * on editingCost. A true result from either observer finishes with RESULT_OK.
 */
package com.shop.app.merchants.merchants.ui.addlogisticscost;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.AddLogisticsCostBean;
import com.shop.app.merchants.merchants.beans.FreightTypeBean;
import com.shop.app.merchants.merchants.beans.LogisticsCostListBean;
import com.shop.app.merchants.merchants.beans.LogisticsCostconfigBean;
import com.shop.app.merchants.merchants.ui.Region.Region;

import common.app.mvvm.base.BaseActivity;
import common.app.pojo.BottomListItemBean;
import common.app.ui.view.BottomListDialog;
import common.app.ui.view.TitleBarView;

import app.merchants.adapter.AddLogisticsCostAdapter;
import app.merchant.logisticsconfig.LogisticsConfigViewModel;

import app.core.ui.ToastUtil;
import base.common.ui.listener.CommodityActionListener;
import app.core.popup.SettingDialog;
import app.core.util.Logger;
import app.network.manager.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//运费设置
public class AddLogisticsCost extends BaseActivity<LogisticsConfigViewModel> implements View.OnClickListener {
    public TitleBarView titleBar;
    public TextView freightTypeView;
    /**
     * Holds the launching intent in initData, then is reused for the Region intent in
     * onAreaSelect.
     */
    public Intent pendingIntent;
    public ListView itemListView;
    public AddLogisticsCostAdapter costAdapter;
    public LinearLayout setLinearLayout;
    /**
     * Row whose area pick is pending; onActivityResult writes the returned area into this row.
     */
    public int selectedIndex;
    public BottomListDialog typeDialog;
    /**
     * Code of the chosen pricing type; "0" makes isInputValid accept without checking rows.
     */
    public String freightType;
    /**
     * Shared with costAdapter, so any change here needs notifyDataSetChanged.
     */
    public List<AddLogisticsCostBean> costItems = new ArrayList<>();
    public String confirmMessage = "";
    /**
     * Null means create mode; non-null means an existing config is being updated under its id.
     */
    public LogisticsCostListBean editingCost = null;

    // 保存运费配置
    public final void saveFreight(String name) {
        Gson gson = new Gson();
        // The rows go to the server as one JSON array in the freight_ext field.
        String freightExt = gson.toJson(costItems);
        if (editingCost == null) {
            // Keys and values are listed in matching order; the update branch adds the existing
            // id.
            String[] params = {"freight_name", "freight_type", "freight_ext"};
            String[] values = {name, freightType, freightExt};
            Map<String, String> requestParams = HttpManager.getInstance().arraysToMap(params, values);
            getViewModel().saveConfig(requestParams);
        } else {
            String[] params = {"id", "freight_type", "freight_name", "freight_ext"};
            String[] values = {editingCost.getId(), freightType, name, freightExt};
            Map<String, String> requestParams = HttpManager.getInstance().arraysToMap(params, values);
            getViewModel().updateConfig(requestParams);
        }
    }

    // 添加新的运费项
    public final void addCostItem() {
        // A new row is offered only when every existing row passes validation; new rows get type
        // "2".
        if (isInputValid()) {
            appendCostItem("2");
            costAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(getString(R.string.app_string_250));
        }
    }

    // 添加运费项数据
    public final void appendCostItem(String type) {
        // Fields start as empty strings rather than null, so the TextUtils checks see empty values
        // and Gson, which drops nulls by default, still writes every field.
        AddLogisticsCostBean item = new AddLogisticsCostBean();
        item.setEdit(false);
        item.setId("");
        item.setType(type);
        item.setFirst("");
        item.setFirst_price("");
        item.setLast("");
        item.setLast_price("");
        item.setArea("");
        item.setArea_name("");
        costItems.add(item);
        costAdapter.notifyDataSetChanged();
    }

    // 验证输入是否有效
    public final boolean isInputValid() {
        boolean isValid = true;
        // Returns before readInputs, so for type "0" the stored rows keep whatever text they last
        // had.
        if ("0".equals(freightType)) return true;

        // Pulls the current on-screen text into costItems so the checks below see it.
        readInputs(); // 确保使用最新输入
        int size = costItems.size();
        for (int i = 0; i < size; i++) {
            AddLogisticsCostBean item = costItems.get(i);
            // Only the quantities are required; the two price fields are not checked.
            if (TextUtils.isEmpty(item.getFirst())) isValid = false;
            if (TextUtils.isEmpty(item.getLast())) isValid = false;

            // 类型不为"0"时需要选择地区
            if (TextUtils.isEmpty(item.getArea_name()) && !item.getType().equals("0")) {
                isValid = false;
            }
        }
        return isValid;
    }

    // 读取所有输入内容到数据模型
    public final void readInputs() {
        int size = costItems.size();
        for (int i = 0; i < size; i++) {
            // getChildAt takes an index relative to the first visible row. If row 3 is first
            // visible, row 5 is child 2. Rows scrolled out of view return null and keep their
            // stored values.
            View view = itemListView.getChildAt(i - itemListView.getFirstVisiblePosition());
            if (view == null) continue;

            EditText firstEdit = view.findViewById(R.id.firstEditText);
            EditText lastEdit = view.findViewById(R.id.lastEditText);
            EditText firstPriceEdit = view.findViewById(R.id.shouzhongEditText);
            EditText lastPriceEdit = view.findViewById(R.id.cizhongEditText);

            costItems.get(i).setFirst(firstEdit.getText().toString());
            costItems.get(i).setFirst_price(firstPriceEdit.getText().toString());
            costItems.get(i).setLast(lastEdit.getText().toString());
            costItems.get(i).setLast_price(lastPriceEdit.getText().toString());
        }
    }

    // 显示确认保存对话框
    public final void showConfirmDialog() {
        // The text typed into this dialog becomes the freight name passed to saveFreight.
        SettingDialog dialog = new SettingDialog(this, getString(R.string.app_string_250));
        if (!"".equals(confirmMessage)) dialog.setInputText(confirmMessage);
        dialog.show();

        dialog.setOnNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing now is not the end of the flow; the outcome arrives through the
                // saveResult or updateResult observer.
                saveFreight(dialog.getInputText());
            }
        });
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        titleBar = findViewById(R.id.title_bar);
        freightTypeView = findViewById(R.id.jijiafangshi);
        itemListView = findViewById(R.id.listview);
        setLinearLayout = findViewById(R.id.setLinearLayout);

        // Its add button is routed to onClick, which calls addCostItem.
        View footView = LayoutInflater.from(this).inflate(R.layout.addlogisticscost_footview, null);
        footView.findViewById(R.id.addLinearLayout).setOnClickListener(this);

        // 配置列表适配器
        costAdapter = new AddLogisticsCostAdapter(this, costItems);
        costAdapter.setListener(new CommodityActionListener() {
            @Override
            public void onAreaSelect(int position) {
                selectedIndex = position;
                // Copies the typed text into costItems before leaving, so the values are already
                // stored when the list is redrawn after the area is returned.
                readInputs();
                pendingIntent = new Intent(AddLogisticsCost.this, Region.class);
                // Request code 1 is the one onActivityResult matches.
                startActivityForResult(pendingIntent, 1);
            }

            @Override public void onPrimaryAction(int position) {}
            @Override public void onSecondaryAction(int position) {}
        });

        itemListView.setAdapter(costAdapter);
        itemListView.addFooterView(footView);
        findViewById(R.id.preservationButton).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Region sets RESULT_OK only from its save button; leaving it through the title bar gives
        // no result.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Bundle bundle = data.getExtras();
            // An empty code means nothing was picked, so the row keeps its old area. Otherwise the
            // display text goes to area_name, which validation checks, and the codes go to area.
            if (!TextUtils.isEmpty(bundle.getString("name"))) {
                costItems.get(selectedIndex).setArea_name(bundle.getString("uiname"));
                costItems.get(selectedIndex).setArea(bundle.getString("name"));
                costAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.preservationButton) {
            if (isInputValid()) {
                showConfirmDialog();
            } else {
                ToastUtil.showShortToast(getString(R.string.app_string_250));
            }
        } else if (id == R.id.addLinearLayout) {
            addCostItem();
        } else if (id == R.id.jijiafangshi) {
            // typeDialog stays null until the config observer has built it, so taps before the
            // data arrives do nothing.
            if (typeDialog != null) typeDialog.show();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_addlogisticscost;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override public void onRightClick() {}
        });

        freightTypeView.setOnClickListener(this);

        // 初始化编辑模式
        pendingIntent = getIntent();
        // Presence of this extra is what switches the screen into edit mode.
        editingCost = (LogisticsCostListBean) pendingIntent.getSerializableExtra("freightId");

        // 观察运费类型配置
        getViewModel().observeData(getViewModel().costConfig,
                new Observer<LogisticsCostconfigBean>() {
                    @Override
                    public void onChanged(@Nullable LogisticsCostconfigBean bean) {
                        Logger.log("logN", String.valueOf(bean));
                        // Without any type the observer returns early, leaving typeDialog null and
                        // the type picker inactive.
                        if (bean == null || bean.getFreight_type() == null ||
                                bean.getFreight_type().size() <= 0) return;

                        List<BottomListItemBean> bottomListItemBeanList = new ArrayList<>();

                        // The edit branch below sets freightType before loadCostConfig is called,
                        // so this default to the first type applies when creating.
                        if (TextUtils.isEmpty(freightType)) {
                            freightTypeView.setText(bean.getFreight_type().get(0).getName());
                            freightType = bean.getFreight_type().get(0).getCode();
                            if (bean.getFreight_type().get(0).getList().size() > 0) {
                                itemListView.setVisibility(View.VISIBLE);
                            }
                        }

                        for (int i = 0; i < bean.getFreight_type().size(); i++) {
                            FreightTypeBean freightTypeBean = bean.getFreight_type().get(i);
                            bottomListItemBeanList.add(new BottomListItemBean(freightTypeBean.getName()));

                            // The matching type labels the view and hands its list to the adapter;
                            // a default chosen just above also passes through here.
                            if (!TextUtils.isEmpty(freightType) && freightType.equals(freightTypeBean.getCode())) {
                                freightTypeView.setText(freightTypeBean.getName());
                                costAdapter.setFreightTypes(freightTypeBean.getList());
                            }
                        }

                        // Rebuilt on each emission; the items follow the order of freight_type,
                        // which lets the click position index it below.
                        typeDialog = new BottomListDialog(AddLogisticsCost.this,
                                getString(R.string.app_string_1117), bottomListItemBeanList);

                        typeDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                typeDialog.dismiss();
                                freightTypeView.setText(bean.getFreight_type().get(position).getName());
                                freightType = bean.getFreight_type().get(position).getCode();
                                costAdapter.setFreightTypes(bean.getFreight_type().get(position).getList());

                                // Rows are hidden when the chosen type has an empty list.
                                if (bean.getFreight_type().get(position).getList().size() < 1) {
                                    itemListView.setVisibility(View.GONE);
                                } else {
                                    itemListView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });

        // The list starts hidden; it is shown by the edit branch for types other than "0", or by
        // the observer when the chosen type has list entries.
        itemListView.setVisibility(View.GONE);

        // 如果是编辑模式，加载现有数据
        if (editingCost != null) {
            // Appending "" gives the string form compared with the config codes and "0".
            freightType = editingCost.getFreight_type() + "";
            freightTypeView.setText(editingCost.getFreight_type_hint());
            // For type "0" a blank type-"0" row is appended after the stored rows, and the list
            // stays hidden.
            costItems.addAll(editingCost.getExt_list());

            if (!freightType.equals("0")) {
                itemListView.setVisibility(View.VISIBLE);
            } else {
                appendCostItem("0");
            }
        } else {
            // Create mode starts with one blank type-"0" row.
            appendCostItem("0");
        }

        // 加载配置数据
        getViewModel().loadCostConfig();

        // 观察保存结果
        getViewModel().observeData(getViewModel().saveResult,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean success) {
                        // A true result hands RESULT_OK back to the caller and closes the screen.
                        if (success) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showShortToast(getString(R.string.caozuo_success));
                        }
                    }
                });

        // 观察更新结果
        getViewModel().observeData(getViewModel().updateResult,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean success) {
                        // Update results are handled the same way as create results.
                        if (success) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showShortToast(getString(R.string.caozuo_success));
                        }
                    }
                });
    }
}
