/*
 * Shows a category list beside a product area that holds one CategoryFragment per category id,
 * kept in fragmentCache. initView reads cid, adds the first fragment, and registers two observers.
 * It then calls loadLocalCategories, which opens the CacheManager and draws cached categories and
 * products, and loadCategories, which requests fresh categories. When the category list arrives it
 * is cached, a selected category is chosen, and loadCategoryProducts shows that category's cached
 * items and requests new ones. The second observer stores those under the current cid and hands
 * them to bindProducts. cid, categories, productFragment and cache are shared by all of these
 * steps.
 */
package com.shop.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.mall.bean.CategoryBean;
import com.shop.app.mall.bean.NewCategoryBean;
import com.shop.app.mall.shoppingcart.ShoppingCartFragment;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.mvvm.base.BaseActivity;

import com.google.gson.reflect.TypeToken;

import app.mall.api.MallViewModel;
import app.shop.adapter.CategoryAdapter;
import app.mall.detail.CategoryFragment;

import app.dialog3.ProgressDialog2;
import app.core.util.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Desc: 分类界面
 *
 */
public class Category extends BaseActivity<MallViewModel> implements View.OnClickListener {

    public ListView categoryList; //分类列表
    public CategoryAdapter categoryAdapter;
    /**
     * Each CategoryBean carries an ischoose flag, with 1 for the highlighted entry; click handling
     * and selection logic keep at most one flagged where they reset the others.
     */
    public List<CategoryBean> categories = new ArrayList<>();
    /*Fragment 缓存*/
    public Map<String, CategoryFragment> fragmentCache = new HashMap<>();
    /**
     * The fragment currently shown in the product area; bindProducts fills this instance when no
     * cached fragment exists for the cid.
     */
    public CategoryFragment productFragment = new CategoryFragment(); //当前的分类Fragment对象
    public FragmentManager fragmentManager;
    public String cid;

    public Gson gson = new Gson();
    /**
     * Assigned only in loadLocalCategories, so that method must run before loadCachedProducts or
     * any observer callback uses the cache.
     */
    public CacheManager cache; //本地缓存管理器

    public List<ProductEntity> products = new ArrayList<>(); //当前分类产品列表
    public List<NewCategoryBean> newCategories = new ArrayList<>();


    /*加载分类列表*/
    public final void loadCategories() {

        // Category 0 with is_nav 1 and is_tree "no" requests the top-level list; the reply arrives
        // through the categoryList observer registered in initView.
        Map<String, Object> parms = new TreeMap<>();
        parms.put("category_id", "0");
        parms.put("is_nav", "1");
        parms.put("is_tree", "no");

        mViewModel.loadCategories(parms);
    }


    /*查找当前选中的分类, 未找到时返回空字符串*/
    public final String findSelectedCategory() {

        String category_id;
        // Marks the match as chosen but does not clear other flags; callers only reach this with a
        // fresh list from the server, where flags are unset.
        for (int i = 0; i < categories.size(); i++) {
            category_id = "" + categories.get(i).getCategory_id();
            if (category_id.equals(cid)) {
                categories.get(i).setIschoose(1);
                return category_id;
            }
        }
        return "";

    }

    /*加载缓存的产品数据*/
    public void loadCachedProducts(String cid) {
        // Cache keys are the prefix joined to cid. Values of four characters or fewer are ignored,
        // products then keeps its previous contents and newCategories is cleared.
        String cacheList = cache.getString("categorylistss" + cid);
        String cacheProduct;
        cacheProduct = cache.getString("categoryproduct" + cid);

        if (cacheProduct != null && cacheProduct.length() > 4) {
            products = gson.fromJson(cacheProduct, new TypeToken<List<ProductEntity>>() {}.getType());
        }

        if (cacheList != null && cacheList.length() > 4) {
            newCategories = gson.fromJson(cacheList, new TypeToken<List<NewCategoryBean>>() {}.getType());
        } else {
            newCategories = new ArrayList<>();
        }
        // Binding happens when either cached list is non-empty, yet only newCategories is passed
        // on; products is read here but not used further in this class.
        if ((products != null && products.size() != 0) || (newCategories != null && newCategories.size() != 0)) {
            bindProducts(cid, newCategories);
        }
    }

    //获取本地缓存信息
    public final void loadLocalCategories() {

        // Later code, including both observers, reads the cache field that this line sets.
        cache = CacheManager.getInstance(this); //获取本地数据.

        // The "category" entry is written by the categoryList observer, so the cache holds the
        // last server reply shown.
        String categoryList = cache.getString("category");
        if (categoryList != null && categoryList.length() > 4) {
            categories = gson.fromJson(categoryList, new TypeToken<List<CategoryBean>>() {}.getType());

            if (categories != null && categories.size() >= 1) {

                //启动的时候传递了cid, 那么就根据cid查询
                if (cid != null) {
                    loadCachedProducts(cid);
                    for (int i = 0; i < categories.size(); i++) {
                        if (("" + categories.get(i).getCategory_id()).equals(cid)) {
                            categories.get(i).setIschoose(1);
                            break;
                        }
                    }
                } else { //分类id为空, 那么显示第一个分类
                    categories.get(0).setIschoose(1);
                    cid = "" + categories.get(0).getCategory_id();
                    loadCachedProducts(cid);
                }
                showCategoryList(categories);
            }
        }
    }

    //加载分类商品
    public void loadCategoryProducts(String cid) {

        // Cached data is drawn first so the fragment is filled at once; the request below then
        // replaces it when the reply arrives.
        loadCachedProducts(cid);

        Map<String, Object> parms = new TreeMap<>();
        parms.put("category_id", "" + cid);

        mViewModel.loadNewCategories(parms);
    }

    /*绑定当前分类下的产品列表数据*/
    public void bindProducts(String cid, List<NewCategoryBean> cachedNewProducts) {
        // For a new cid the visible fragment is reused and cached only if showCategories returns
        // true; otherwise the next bind tries the same instance again.
        if (fragmentCache.get(cid) == null) { //没有缓存, 那么缓存新的Fragment
            productFragment.setCategoryId(cid);
            if (productFragment.showCategories(cachedNewProducts)) {

                fragmentCache.put(cid, productFragment);
            }
        } else {
            //有缓存, 那么更新数据
            fragmentCache.get(cid).showCategories(cachedNewProducts);
        }
    }

    /*显示分类列表*/
    public void showCategoryList(List<CategoryBean> categoryData) {
        // An empty or null list leaves the previous adapter and data in place.
        if (categoryData != null && categoryData.size() > 0) {//分类数据大于0
            this.categories = categoryData;
            categoryAdapter = new CategoryAdapter(this, categoryData);
            categoryList.setAdapter(categoryAdapter);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_category;
    }

    @Override
    public void initView(@Nullable View view) {
        /*获取分类id*/
        super.initView(view);
        cid = getIntent().getStringExtra("cid");
        // "0" is treated as no preselected category and becomes "", which the categoryList
        // observer handles like null through its length check.
        if (cid != null && "0".equals(cid)) {
            cid = "";
        }

        new ProgressDialog2(this, "数据加载中...");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.shoppingcar).setOnClickListener(this);
        findViewById(R.id.seach_text).setOnClickListener(this);
        categoryList = (ListView) findViewById(R.id.titlelistview);

        fragmentManager = getSupportFragmentManager();
        //添加当前分类的Fragment
        fragmentManager.beginTransaction().add(R.id.product_data, productFragment).commit();
        fragmentManager.beginTransaction().show(productFragment).commit();
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the already chosen entry does nothing; any other click clears all flags
                // and marks only the clicked one.
                if (categories.get(position).getIschoose() == 0) {
                    //设置分类全部未选
                    for (int i = 0; i < categories.size(); i++) {
                        categories.get(i).setIschoose(0);
                    }
                    categories.get(position).setIschoose(1);
                    categoryAdapter.notifyDataSetChanged();
                    fragmentManager.beginTransaction().hide(productFragment).commit();
                    // The click only swaps fragments by category id; it does not call
                    // loadCategoryProducts, so a newly created fragment receives no data from this
                    // activity.
                    productFragment = fragmentCache.get(categories.get(position).getCategory_id());

                    if (productFragment == null) { //没有缓存的Fragment
                        productFragment = new CategoryFragment();
                        productFragment.setCategoryId(categories.get(position).getCategory_id());
                        fragmentManager.beginTransaction().add(R.id.product_data, productFragment).commit();
                        fragmentManager.beginTransaction().show(productFragment).commit();
                        fragmentCache.put(categories.get(position).getCategory_id(), productFragment);
                    } else {
                        fragmentManager.beginTransaction().show(productFragment).commit();
                    }

                }
            }
        });

        getViewModel().observeData(getViewModel().categoryList,new Observer<List<CategoryBean>>() {
                    @Override
                    public void onChanged(@Nullable List<CategoryBean> categoryBeans) {

                        dismissLoading();
                        if (categoryBeans != null){
                            categories = categoryBeans;
                            cache.putString("category", gson.toJson(categories)); //将分类名称数据保存本地

                            //分类数据不为空 并且 至少有一个分类
                            if (categories != null && categories.size() >= 1) {

                                // If the requested cid is not in the new list, selection falls
                                // back to the first category and cid is overwritten, so later
                                // product results are cached under that id.
                                if (cid != null && cid.length() > 0) {
                                    String selectedId = findSelectedCategory();
                                    if (TextUtils.isEmpty(selectedId)) {
                                        categories.get(0).setIschoose(1);
                                        cid = ""+categories.get(0).getCategory_id();
                                        loadCategoryProducts(cid);
                                    }else {
                                        loadCategoryProducts(cid);
                                    }
                                } else {
                                    categories.get(0).setIschoose(1);
                                    String firstId = "" + categories.get(0).getCategory_id();
                                    cid = firstId;

                                    loadCategoryProducts(firstId);
                                }
                                showCategoryList(categories); //显示分类列表
                            }
                        }

                    }
                });

        getViewModel().observeData(getViewModel().newCategoryList,new Observer<List<NewCategoryBean>>() {
                    @Override
                    public void onChanged(@Nullable List<NewCategoryBean> newCategoryBeans) {

                        dismissLoading();
                        if (newCategoryBeans != null){
                            newCategories = newCategoryBeans;
                            // The key uses cid at the time the reply arrives, which is the id most
                            // recently passed to loadCategoryProducts.
                            cache.putString("categorylistss" + cid, gson.toJson(newCategories)); // 分类名称对应的产品列表新写入本地
                            bindProducts(cid,newCategories);
                        }
                    }
                });




        // 加载分类名称数据
        loadLocalCategories();
        // 请求分类列表
        loadCategories();
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.back) {//点击返回按钮
            finish();
        } else if (id == R.id.shoppingcar) {//点击购物车
            // The shopping cart opens through the Intent built by ShoppingCartFragment.getIntent.
            startActivity(ShoppingCartFragment.getIntent(this));
        } else if (id == R.id.seach_text) { //点击搜索
            Intent search = new Intent(Category.this, Search.class);
            startActivity(search);
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
