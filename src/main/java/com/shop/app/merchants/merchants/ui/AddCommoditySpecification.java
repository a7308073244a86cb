/*
 * Collects a specification name and its values for one commodity and posts them to the server.
 * initData reads the commodity id from the "id" extra, seeds specValues with blank rows and wires
 * the title bar. It uses views bound in initView, so initView must run first. The adapter edits
 * specValues in place, the add button appends blank rows, and the title bar's right action
 * validates and then submits.
 */
package com.shop.app.merchants.merchants.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.shop.app.merchants.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.merchants.api.ApiUrls;
import app.merchants.adapter.AddCommoditySpecificationAdapter;

import app.recharge.net.MessageListener;
import app.recharge.net.ApiClient;

import app.core.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddCommoditySpecification extends BaseActivity implements View.OnClickListener, MessageListener {

    public TitleBarView titleBar;
    public ListView listView;
    public AddCommoditySpecificationAdapter adapter;
    /**
     * Index 0 holds the spec name and each later index holds one value.
     */
    public List<String> specValues = new ArrayList<>();
    public String commodityId;

    public ApiClient presenter;

    @Override
    public void initData() {
        super.initData();
        commodityId = getIntent().getStringExtra("id");

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                if (!allSpecsFilled()) {
                    showMessage("不能为空！");
                } else {
                    submitSpecs();
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Two blank rows give the name row plus one value row.
        specValues.add("");
        specValues.add("");
        adapter = new AddCommoditySpecificationAdapter(this, specValues);
        listView.setAdapter(adapter);

        presenter = new ApiClient(this);
        presenter.setMessageListener(this);
    }

    @Override
    public void initView() {
        super.initView();

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.listview);

        findViewById(R.id.zengjiaButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zengjiaButton) {
            // The check runs before adding, so the list can grow to 11 rows: the name plus at most
            // 10 values, reached after nine adds from the initial two.
            if (specValues.size() > 10) {
                ToastUtil.showShortToast("最多增加10个规格值");
                return;
            }
            specValues.add("");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_addcommodityspecification);

    }

    // The first entry is the spec name; the remaining entries are sent as a comma-separated value list
    public final void submitSpecs() {
        List<String> temp = new ArrayList<>();
        // Works on a copy so that removing the name does not shift specValues, whose index 0 is
        // still read for spec_name.
        temp.addAll(specValues);
        temp.remove(0);
        String listText = temp.toString();
        // List.toString gives "[Red, Blue]", so cutting the brackets sends "Red, Blue", with a
        // comma and a space between values.
        String val = listText.substring(1, listText.length() - 1);
        String[] keys = new String[]{"spec_name", "spec_value_data", "cid"};
        String[] values = new String[]{specValues.get(0), val, commodityId};
        presenter.postJson(ApiUrls.ADD_SPEC, presenter.buildArgs(keys, values), true, 1);
    }

    public final boolean allSpecsFilled() {
        int len = specValues.size();
        for (int i = 0; i < len; i++) {
            // Any blank row, the name included, blocks submission.
            if (TextUtils.isEmpty(specValues.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onMessage(int id, String message) {
        // The request id is not checked, so any non-null reply closes the screen as a success.
        if (message != null) {
            showMessage("操作成功！");
            setResult(RESULT_OK);
            finish();
        }
    }
}
