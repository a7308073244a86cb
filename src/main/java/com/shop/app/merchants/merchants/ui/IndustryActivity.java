/*
 * Lets the user pick an industry category and hands the choice back to the caller. loadData
 * requests the list with a limit of 100. onMessage copies the reply into allIndustries, the full
 * set, and into shownIndustries, the list the adapter displays. Typing in the search box rebuilds
 * shownIndustries in place from allIndustries by substring match. Tapping a row returns that row's
 * id and name with RESULT_OK.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.IndustryBean;
import com.shop.app.merchants.merchants.beans.IndustryDataBean;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.merchants.api.ApiUrls;
import app.merchants.adapter.IndustryAdapter;

import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明： 行业类别
 */
public class IndustryActivity extends BaseActivity implements MessageListener {
    public TitleBarView titleBar;
    public GridView gridView;
    public ApiClient presenter;
    /**
     * Full list from the last reply, used as the source every time the search filter is rebuilt.
     */
    public List<IndustryDataBean> allIndustries = new ArrayList<>();
    /**
     * The adapter holds this exact list object, so filtering must change its contents and never
     * replace it.
     */
    public List<IndustryDataBean> shownIndustries = new ArrayList<>();
    public ListView listView;
    public IndustryAdapter adapter;
    /**
     * Starts as the launching intent, whose "name" extra is passed to the adapter, and is replaced
     * by the result intent when a row is tapped.
     */
    public Intent resultIntent;
    public EditText seach;

    @Override
    public void initData() {
        super.initData();
        resultIntent = getIntent();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        presenter = new ApiClient(this);
        presenter.setListener(this);
        loadData();

    }

    @Override
    public void initView() {
        super.initView();

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        gridView = (GridView) findViewById(R.id.gridview);

        listView = (ListView) findViewById(R.id.listview);
        seach = (EditText) findViewById(R.id.seach);
        seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = seach.getText().toString();
                // Before any data arrives the adapter is still null, so filtering stops here
                // instead of notifying it.
                if (allIndustries == null || allIndustries.size() < 1) {
                    return;
                }
                // The list is rebuilt in place and the adapter notified, since the adapter keeps a
                // reference to this list.
                shownIndustries.clear();
                if (!TextUtils.isEmpty(keyword)) {
                    for (int i = 0; i < allIndustries.size(); i++) {
                        // The match is a case-sensitive substring test, so keyword "ab" keeps
                        // "Lab" but not "AB". An empty keyword restores the whole list.
                        if (allIndustries.get(i).getName().contains(keyword)) {
                            shownIndustries.add(allIndustries.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    shownIndustries.addAll(allIndustries);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout(R.layout.activity_industry);
    }


    public final void loadData() {
        String[] keys = {"limit"};
        String[] valus = {"100"};
        presenter.postJson(ApiUrls.INDUSTRY_LIST, presenter.buildArgs(keys, valus),
                true, 1);
    }

    @Override
    public void onMessage(int what, String message) {
        if (message == null) {
            return;
        }
        // The request code is not checked, since loadData is the only request this screen sends.
        IndustryBean industryBean = presenter.getGson().fromJson(
                message, new TypeToken<IndustryBean>() {
                }.getType());
        // Clearing both lists first keeps a repeated reply from duplicating entries.
        allIndustries.clear();
        shownIndustries.clear();
        allIndustries.addAll(industryBean.getData());
        shownIndustries.addAll(industryBean.getData());
        adapter = new IndustryAdapter(this, shownIndustries, resultIntent.getStringExtra("name"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resultIntent = new Intent(IndustryActivity.this, ApplicationStoreActivity.class);
                // position indexes the filtered list, so the id and name returned match the row
                // the user actually sees.
                resultIntent.putExtra("id", shownIndustries.get(position).getId());
                resultIntent.putExtra("name", shownIndustries.get(position).getName());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }
}
