/*
 * Lets the user search product categories by keyword and pick one, returning its id and name to
 * the calling screen. Keywords come from the search box, from a stored search history or from a
 * fixed recommended list. Every one of these paths ends in searchCategory, which sends a request;
 * its reply arrives in onMessage and replaces the shown list. Typed searches are appended to
 * historyArray and written to the cache under "historyProductCategory", which initData reads back
 * the next time the screen opens. initData relies on the views found in initView.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.ProductCategoryBean;
import com.shop.app.merchants.merchants.ui.releases.Releases;

import common.app.mall.BaseActivity;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

import app.merchants.api.ApiUrls;
import app.merchants.adapter.HistoryCategoryAdapter;
import app.merchants.adapter.ProductCategoryAdapter;

import app.recharge.net.MessageListener;
import app.recharge.net.ApiClient;
import app.core.util.CacheManager;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductCategory extends BaseActivity implements View.OnClickListener, MessageListener {

    public TitleBarView titleBar;
    public ListView listView;
    /**
     * Backing list for the result adapter; onMessage changes it in place, so the adapter built
     * over it sees each new result after notifyDataSetChanged.
     */
    public List<ProductCategoryBean> categories = new ArrayList<>();
    public ProductCategoryAdapter adapter;
    public ApiClient presenter;
    public EditText searchEditText;
    public NoScrollGridView recommendGridView, historyGridView;
    public LinearLayout historyLayout;
    public CacheManager cacheUtils;
    /**
     * Starts empty and is replaced by the cached array when one exists, so new keywords are
     * appended after the stored ones.
     */
    public JSONArray historyArray = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_productcategory);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        listView=findViewById(R.id.listview);
        searchEditText=findViewById(R.id.leimuEditText);
        findViewById(R.id.searchButton).setOnClickListener(this);
        recommendGridView=findViewById(R.id.tuijianNoScrollGridView);
        historyGridView=findViewById(R.id.historyNoScrollGridView);
        historyLayout=findViewById(R.id.historyLinearLayout);
        findViewById(R.id.shanchuImageView).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        // Replies to every request sent through this client come back to onMessage.
        presenter = new ApiClient(this);
        presenter.setListener(this);

        adapter =new ProductCategoryAdapter(this, categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(ProductCategory.this, Releases.class);
                // The caller reads the extras "id" and "name".
                intent.putExtra("id", categories.get(position).getCid());
                intent.putExtra("name", categories.get(position).getCname());
                // Position indexes categories directly, so the returned cid and cname follow the
                // order of the latest search reply.
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        cacheUtils=CacheManager.getInstance(this);
        // A null array means no history is stored yet, and the history section is then left as the
        // layout declares it.
        JSONArray jsonArray=cacheUtils.getJSONArray("historyProductCategory");
        if(jsonArray!=null){
            historyLayout.setVisibility(View.VISIBLE);
            historyArray=jsonArray;
            // Snapshot taken once here: keywords searched later are saved to the cache but appear
            // in this grid only after the screen is opened again.
            final List<String> historyKeywords=new ArrayList<>();
            for (int i = 0,len=historyArray.length(); i < len; i++) {
                // An element that cannot be read is logged and skipped, so grid positions follow
                // only the readable entries.
                try {
                    historyKeywords.add(historyArray.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            HistoryCategoryAdapter historyCategoryAdapter=new HistoryCategoryAdapter(this,historyKeywords);
            historyGridView.setAdapter(historyCategoryAdapter);
            historyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    searchEditText.setText(historyKeywords.get(position));
                    // Picking a history keyword hides the history section; the recommended grid
                    // below does not hide it.
                    historyLayout.setVisibility(View.GONE);
                    searchCategory(historyKeywords.get(position));
                }
            });
        }

        // Eight fixed string resources form the recommended list; picking one searches it without
        // adding it to the history.
        final List<String> brands=new ArrayList<>();
        brands.add(getString(R.string.app_string_321));
        brands.add(getString(R.string.app_string_322));
        brands.add(getString(R.string.app_string_323));
        brands.add(getString(R.string.app_string_324));
        brands.add(getString(R.string.app_string_325));
        brands.add(getString(R.string.app_string_326));
        brands.add(getString(R.string.app_string_327));
        brands.add(getString(R.string.app_string_328));
        HistoryCategoryAdapter historyCategoryAdapter=new HistoryCategoryAdapter(this,brands);
        recommendGridView.setAdapter(historyCategoryAdapter);
        recommendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchEditText.setText(brands.get(position));
                searchCategory(brands.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int ids = v.getId();
        if (ids == R.id.searchButton) {
            // Trimmed so a blank or whitespace-only entry is rejected with a message instead of
            // being searched or stored.
            String keyword=searchEditText.getText().toString().trim();
            if(!TextUtils.isEmpty(keyword)){
                historyLayout.setVisibility(View.GONE);
                // Each search is appended, repeats included, and the whole array is written back
                // so the history survives restarts.
                historyArray.put(keyword);
                cacheUtils.putJSONArray("historyProductCategory",historyArray);
                searchCategory(keyword);
            }else{
                showMessage("请输入行业信息！");
            }

        }else if(ids==R.id.shanchuImageView){
            // Clears the in-memory array and overwrites the cache entry with an empty string
            // rather than an empty array.
            historyLayout.setVisibility(View.GONE);
            historyArray = new JSONArray();
            cacheUtils.putString("historyProductCategory","");
        }
    }

    public final void searchCategory(String keyword) {
        // Sends the keyword as parameter cname; request code 1 is passed through to onMessage,
        // which does not look at it here.
        String[] paramNames = new String[]{"cname"};
        String[] paramValues = new String[]{keyword};
        presenter.request(ApiUrls.SEARCH_CATEGORY, presenter.buildParams(paramNames, paramValues), true, 1);
    }

    @Override
    public void onMessage(int what, String message) {
        // A null reply leaves the previous results in place. Any other reply replaces them
        // entirely, and an empty list clears the screen and shows a notice.
        if (message != null) {
            Type listType = new TypeToken<List<ProductCategoryBean>>() {
            }.getType();
            List<ProductCategoryBean> userBean = presenter.getGson().fromJson(message, listType);
            categories.clear();
            categories.addAll(userBean);
            if (categories.size() == 0) {
                showMessage("暂无此类目！");
            }
            adapter.notifyDataSetChanged();
        }
    }
}
