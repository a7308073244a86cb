/*
 * Shows a two-level region picker and returns the picked region codes and names as an activity
 * result. The grid holds a fixed "all" entry followed by one entry per top-level region delivered
 * through the view model's regions observer. Tapping a grid entry fills the child list from
 * allRegions. On save, collectSelection reads the selection flags of the grid entries, the child
 * rows and the children's own children. It builds a comma-joined code string and a matching
 * display name, which are sent back to AddLogisticsCost.
 */
package com.shop.app.merchants.merchants.ui.Region;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.RegionBean;
import com.shop.app.merchants.merchants.ui.addlogisticscost.AddLogisticsCost;

import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.TitleBarView;

import app.merchants.adapter.RegionAdapter;
import app.merchants.adapter.RegionAdapter2;
import app.merchant.region.RegionListViewModel;

import java.util.ArrayList;
import java.util.List;

//地区列表
public class Region extends BaseActivity<RegionListViewModel> implements View.OnClickListener {

    public TitleBarView titleBar;
    public GridView gridView;
    public RegionAdapter2 firstLevelAdapter;
    public NoScrollListView childListView;
    public RegionAdapter childAdapter;
    /**
     * Kept in the same order as the grid entries after the leading "all" entry, so grid position p
     * maps to index p - 1 here.
     */
    public List<RegionBean> allRegions = new ArrayList<>(); // 完整地区数据（含子项）
    public List<RegionBean> firstLevelRegions = new ArrayList<>(); // 一级地区（网格视图）
    /**
     * Refilled in place rather than replaced, because childAdapter is built over this exact list
     * instance.
     */
    public List<RegionBean> childRegions = new ArrayList<>();      // 二级地区（列表视图）
    /**
     * Written as a side effect of collectSelection and read by onClick only after that call
     * returns.
     */
    public String selectedName = "";

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        titleBar = findViewById(R.id.title_bar);
        gridView = findViewById(R.id.content_view);
        childListView = findViewById(R.id.explistview);
        findViewById(R.id.preservationButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.preservationButton) {
            if (allRegions == null) return;
            Intent intent = new Intent(this, AddLogisticsCost.class);
            // Must run before the "uiname" extra is filled, since this call is what sets
            // selectedName.
            String regionCode = collectSelection();
            // AddLogisticsCost reads these two keys in onActivityResult: "name" carries the codes
            // and "uiname" the display text.
            intent.putExtra("name", regionCode);
            intent.putExtra("uiname", selectedName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 收集用户选择的地区
     * @return 选中的地区编码（逗号分隔）
     */
    public final String collectSelection() {
        String ids = "";
        // Index 0 is the "all" entry added in initData; when it is selected the per-region scan is
        // skipped and the literal code "all" is returned.
        if (!firstLevelRegions.get(0).isSelect()) {
            // 处理一级地区选择
            for (int i = 0; i < firstLevelRegions.size(); i++) {
                // The first selected grid entry wins; the grid click handler clears all flags
                // before setting one.
                if (firstLevelRegions.get(i).isSelect()) {
                    selectedName = firstLevelRegions.get(i).getName();
                    ids = firstLevelRegions.get(i).getCode();
                    break;
                }
            }
            // 处理二级地区选择
            for (int i = 0; i < childRegions.size(); i++) {
                if (childRegions.get(i).isSelect()) {
                    // A missing trailing comma means the strings still hold only the first-level
                    // name and code, which the first child pick replaces. For example, grid
                    // "A"/"10" with children "B"/"11" and "C"/"12" selected gives "B,C," and
                    // "11,12,".
                    if (!selectedName.endsWith(",")) {
                        selectedName = ""; ids = "";
                    }
                    selectedName += childRegions.get(i).getName() + ",";
                    ids += childRegions.get(i).getCode() + ",";
                } else {
                    // 处理三级地区选择
                    for (int j = 0; j < childRegions.get(i).getChild().size(); j++) {
                        if (childRegions.get(i).getChild().get(j).isSelect()) {
                            if (!selectedName.endsWith(",")) {
                                selectedName = ""; ids = "";
                            }
                            selectedName += childRegions.get(i).getChild().get(j).getName() + ",";
                            ids += childRegions.get(i).getChild().get(j).getCode() + ",";
                        }
                    }
                }
            }
            // 清理末尾逗号
            if (selectedName.endsWith(",")) {
                selectedName = selectedName.substring(0, selectedName.length() - 1);
                ids = ids.substring(0, ids.length() - 1);
            }
        } else {
            // Picking "all" replaces any earlier per-region name with the fixed label.
            selectedName = getString(R.string.app_string_330);
            ids = "all";
        }
        return ids;
    }

    /**
     * 加载地区数据
     */
    public final void loadRegions() {
        // The result arrives through the regions observer set up in initData, which is registered
        // before this is first called.
        getViewModel().loadRegions();
    }

    /**
     * 加载指定一级地区的子地区
     * @param position 一级地区位置
     */
    public final void loadChildRegions(int position) {
        // position is an index into allRegions, not a grid position; the grid handler subtracts
        // one to skip "all".
        childRegions.clear(); // 清空当前子列表
        RegionBean parent = allRegions.get(position);
        for (int i = 0; i < parent.getChild().size(); i++) {
            RegionBean child = parent.getChild().get(i);
            childRegions.add(child);
        }
        childAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_region;
    }

    @Override
    public void initData() {
        super.initData();
        // 设置标题栏点击事件
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // 设置一级地区网格视图
        firstLevelRegions.add(new RegionBean(true, getString(R.string.app_string_329), "all"));
        firstLevelAdapter = new RegionAdapter2(this, firstLevelRegions);
        gridView.setAdapter(firstLevelAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping "all" only empties the child list; it loads no children.
                if (position == 0) {
                    childRegions.clear();
                    childAdapter.notifyDataSetChanged();
                } else {
                    loadChildRegions(position - 1);
                }

                // 重置选择状态
                for (int i = 0; i < firstLevelRegions.size(); i++) {
                    firstLevelRegions.get(i).setSelect(false);
                }

                // 设置当前选中项
                firstLevelRegions.get(position).setSelect(!firstLevelRegions.get(position).isSelect());
                firstLevelAdapter.notifyDataSetChanged();
            }
        });

        // 设置二级地区列表视图
        childAdapter = new RegionAdapter(this, childRegions);
        childListView.setAdapter(childAdapter);

        // 观察地区数据变化
        getViewModel().observeData(getViewModel().regions, new Observer<List<RegionBean>>() {
            @Override
            public void onChanged(@Nullable List<RegionBean> regionBeans) {
                if (regionBeans != null) {
                    allRegions.clear();
                    allRegions.addAll(regionBeans);
                    // 保留"全部"项，移除旧的一级地区并回到初始选择
                    firstLevelRegions.subList(1, firstLevelRegions.size()).clear();
                    firstLevelRegions.get(0).setSelect(true);
                    childRegions.clear();
                    childAdapter.notifyDataSetChanged();

                    // 初始化一级地区数据
                    int size = allRegions.size();
                    for (int i = 0; i < size; i++) {
                        RegionBean regionBean = allRegions.get(i);
                        // Grid entries are new, unselected beans with only name and code. Children
                        // are always read from allRegions, not from these copies.
                        RegionBean firstLevelRegion = new RegionBean(false, regionBean.getName(), regionBean.getCode());
                        firstLevelRegions.add(firstLevelRegion);
                    }

                    firstLevelAdapter.notifyDataSetChanged();
                }
            }
        });

        // 加载初始数据
        loadRegions();
    }
}
