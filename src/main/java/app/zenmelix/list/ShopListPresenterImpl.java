/*
 * Presenter for a paged, filterable shop list that reads saved location, address and city id at
 * construction, then fills the screen from server calls whose responses are observed on the
 * Android main thread. loadInitialData fetches distance options and sorters, sub-industries and,
 * when no industry was given, the full industry tree; the distance options and the child cities of
 * the saved city become cached pop items. search rebuilds the shared params map and resets page to
 * 1, and loadPage then appends each page to shops, caches the list and advances page. Call search
 * before loadPage, because only search fills params; detach drops the view and clears disposables.
 */
package app.zenmelix.list;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.mall.bean.POPBean;
import com.shop.app.offlineshop.bean.AllIndustryBean;
import com.shop.app.offlineshop.bean.BaseOfflineShopBean;
import com.shop.app.offlineshop.bean.FilterBean;
import com.shop.app.offlineshop.bean.IndustryBean;
import com.shop.app.offlineshop.bean.OfflineShopBean;
import com.shop.app.offlineshop.bean.ScreenBean;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.bean.OfflineJuliBean;
import common.app.mall.db.City;
import common.app.mall.db.CityImpl;

import app.supply.data.SupplyRepository;

import app.core.mvp.presenter.api.ApiPresenter;

import app.core.ui.ToastUtil;
import app.core.util.CacheManager;
import app.core.util.Logger;
import app.core.util.LocationPrefs;

import app.core.base.net.rx.observer.ApiObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShopListPresenterImpl extends ApiPresenter implements ShopListPresenter {

    /**
     * The page argument is never stored; the page field starts at 1. location is parsed from the
     * JSON string kept in LocationPrefs and is null when nothing is stored, which search later
     * replaces with (0,0).
     */
    public ShopListPresenterImpl(Context context, ShopListView view, String keyword, String industry,int page) {
        this.context = context;
        this.view = view;
        cache = CacheManager.getInstance(context);
        location = gson.fromJson(LocationPrefs.getLatLng(context), LatLng.class);
        this.keyword = keyword;
        this.industry = industry;
        cityName = LocationPrefs.getAddress(context);
        cityCode = LocationPrefs.getCityId(context);
        Logger.log("logN",cityName+"  "+cityCode);
    }

    /**
     * Called from loadScreens once distances has been assigned. The first item is a selected
     * distance group whose children copy each option's ischoose flag and use its value as id;
     * every further item is one unselected flat entry per child city. The result is cached as JSON
     * under "shoplist_address" plus cityCode, e.g. "shoplist_address110100" for city code 110100.
     */
    public void buildPopItems() {
        popItems.clear();
        POPBean pop = new POPBean();
        pop.setChose(1);
        pop.setId("");
        pop.setType(1);
        pop.setName(context.getString(R.string.mall_523));
        List<POPBean> childs = new ArrayList<>();
        for (int i = 0; i < distances.size(); i++) {
            POPBean tag = new POPBean();
            tag.setChose(distances.get(i).getIschoose());
            tag.setId(distances.get(i).getValue() + "");
            tag.setName(distances.get(i).getName());
            tag.setType(1);
            childs.add(tag);
        }
        pop.set_child(childs);
        popItems.add(pop);
        List<City> citys = new CityImpl().queryChild(cityCode);
        for (int i = 0; i < citys.size(); i++) {
            POPBean tag = new POPBean();
            tag.setChose(0);
            tag.setId(citys.get(i).getCode() + "");
            tag.setName(citys.get(i).getName());
            popItems.add(tag);
        }
        cache.put("shoplist_address" + cityCode, gson.toJson(popItems));
        view.showPopItems(popItems);
    }

    /**
     * The requests run independently, so they may finish in any order. When industry is empty,
     * both loadIndustries and loadAllIndustries rebuild industries and call showIndustries, so
     * whichever response arrives last decides what the view shows.
     */
    @Override
    public void loadInitialData() {
        loadScreens();
        loadIndustries();
        if (industry == null || industry.length() < 1) {
            loadAllIndustries();
        }
    }

    /**
     * Clearing the composite disposes the subscriptions it holds, so their callbacks stop reaching
     * the nulled view.
     */
    @Override
    public void detach() {
        view = null;
        if (disposables != null) {
            disposables.clear();
        }
    }

    public ShopListView view;
    public SupplyRepository api = new SupplyRepository();
    public CacheManager cache;
    /**
     * The next page to request: search resets it to 1, and each successful page load increments
     * it.
     */
    public int page = 1;
    /**
     * Results accumulated across pages; the list is cleared only when a page-1 response arrives.
     */
    public List<OfflineShopBean> shops = new ArrayList<>();
    public List<IndustryBean> industries = new ArrayList<>();
    public List<IndustryBean> allIndustries = new ArrayList<>();
    public List<POPBean> popItems = new ArrayList<>();
    public List<ScreenBean.SorterBean> sorters = new ArrayList<>();
    public Context context;
    public LatLng location;
    public String keyword = "";
    public String industry, cityName, cityCode;
    /**
     * A TreeMap, so request keys stay sorted; search replaces it, and loadPage updates page and
     * drops sign on every call.
     */
    public Map<String, Object> params = new TreeMap<>();
    public List<ScreenBean.SorterBean> distances = new ArrayList<>();
    public Gson gson = new Gson();

    /**
     * The origin is the current location as "lat,lng"; the result list is handed to applyDistances
     * together with the same shops, which must be in the same order as dests.
     */
    public void requestDistances(String dests, List<OfflineShopBean> shops) {

        Map<String, Object> data = new HashMap<>();

        data.put("output", "json");
        data.put("origins", location.latitude + "," + location.longitude);
        data.put("destinations", dests);
        Logger.log("logN", gson.toJson(data));
        data.put("ak", "YOUR_BAIDU_MAP_AK");

        api.getDrivingRoute(data)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<OfflineJuliBean>(context, disposables) {
                    @Override
                    public void onSuccess(OfflineJuliBean bean) {
                        applyDistances(bean.getResult(), shops);
                    }
                });
    }

    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    // Always empty, so shop distances are never requested.
    public final String buildDestinations(List<OfflineShopBean> shops) {
        return "";
    }

    /**
     * Uses the constructor's industry value, not the name passed to search. The data is serialised
     * back to JSON so Gson can parse it into typed adverts; parse failures are only printed and
     * request errors are ignored.
     */
    public final void loadAdverts() {
        Map<String, Object> data = new TreeMap<>();
        data.put("industry",industry);
        disposables.add(api.getTopIndustryBanners(data)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        if (baseEntity.getStatus() == 1) {
                            String json = gson.toJson(baseEntity.getData());
                            try {
                                List<AdvertEntity> adverts = gson.fromJson(json, new com.google.gson.reflect.TypeToken<List<AdvertEntity>>() {
                                }.getType());
                                view.showAdverts(adverts);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Both lists are rebuilt: industries gets a leading selected "All" entry with an empty id
     * before the server items, while allIndustries gets only the server items. The third argument
     * passed to the view is that same "All" label.
     */
    public final void loadIndustries() {
        Map<String, Object> data = new TreeMap<>();
        data.put("industry",industry);
        disposables.add(api.getSubIndustryLists(data)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        if (baseEntity.getStatus() == 1) {
                            String json = gson.toJson(baseEntity.getData());
                            try {
                                industries.clear();
                                allIndustries.clear();
                                IndustryBean industryBean = new IndustryBean();
                                industryBean.setChose(1);
                                industryBean.setCategory_id("");
                                industryBean.setCategory_name(context.getString(R.string.me_corder_all));
                                String indusiondName = context.getString(R.string.me_corder_all);
                                industries.add(industryBean);
                                List<IndustryBean> beans = gson.fromJson(gson.toJson(baseEntity.getData()), new com.google.gson.reflect.TypeToken<List<IndustryBean>>() {
                                }.getType());
                                industries.addAll(beans);
                                allIndustries.addAll(beans);
                                view.showIndustries(allIndustries, industries, indusiondName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Flattens the category_list of every top-level group into industries after an "All" entry.
     * allIndustries is passed on unchanged, so it holds whatever loadIndustries last filled, or
     * nothing if that response has not arrived yet. A non-1 status shows the server's info as a
     * toast.
     */
    public final void loadAllIndustries() {
        Map<String, Object> data = new TreeMap<>();
        api.getIndustryLists(data)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(context, disposables) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            industries.clear();
                            List<AllIndustryBean> dataList = gson.fromJson(gson.toJson(baseEntity.getData()), new com.google.gson.reflect.TypeToken<List<AllIndustryBean>>() {
                            }.getType());
                            IndustryBean bean = new IndustryBean();
                            bean.setChose(1);
                            bean.setCategory_id("");
                            bean.setCategory_name(context.getString(R.string.me_corder_all));
                            industries.add(bean);
                            for (int i = 0; i < dataList.size(); i++) {
                                industries.addAll(dataList.get(i).getCategory_list());
                            }
                            view.showIndustries(allIndustries, industries,context.getString(R.string.me_corder_all));
                        } else {
                            ToastUtil.show(baseEntity.getInfo());
                        }
                    }
                });
    }

    /**
     * Overrides onNext rather than onSuccess, and parses the data from its toString() text instead
     * of from gson.toJson.
     */
    public void loadScreens() {
        sorters.clear();
        Map<String, Object> data = new TreeMap<>();
        api.getSupplyFilterConditions(data)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(context, disposables) {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        //获取成功
                        if (baseEntity.getStatus() == 1) {
                            Logger.log("logN", baseEntity.getData().toString());
                            ScreenBean bean = gson.fromJson(baseEntity.getData().toString(), ScreenBean.class);
                            Logger.log("logN", bean.toString());
                            // distances must be set before buildPopItems runs, since the pop items
                            // are built from it.
                            distances = bean.getDistance();
                            sorters = bean.getSorter();
                            view.showSorters(sorters);
                            buildPopItems();
                        }
                    }
                });
    }

    // Each shop with coordinates takes the next result in order; metres become kilometres.
    public final void applyDistances(List<OfflineJuliBean.ResultBean> pois, List<OfflineShopBean> shops) {
        // Worked example: for shops [A at 30,120; B at 0,0; C at 31,121] and results [1234 m, 5678
        // m], A gets 1234/1000 = 1.234 → 1.23 and C gets 5.678 → 5.68, while B is skipped and
        // consumes no result. Dividing by 1000 always terminates, so BigDecimal needs no rounding
        // mode until setScale.
        try {
            for (int i = 0; i < shops.size(); i++) {
                // A shop is skipped only when both latitude and longitude are zero or negative.
                if (shops.get(i).getLatitude() <= 0 && shops.get(i).getLongitude() <= 0) {
                    continue;
                }
                double distance = pois.get(0).getDistance().getValue();
                BigDecimal bg = new BigDecimal(distance);
                double distanceKm = bg.divide(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                shops.get(i).setDistance(distanceKm);
                // Removing the head lets the next qualifying shop read the next result; this
                // mutates the caller's list.
                pois.remove(0);
            }
        } catch (Exception e) {
        }
        // The shops are appended and cached even if the loop stopped early on an exception, in
        // which case the shops after that point keep their previous distance.
        this.shops.addAll(shops);
        view.showShops(this.shops);
        cache.put("shoplist", gson.toJson(this.shops));
    }

    /**
     * name goes into the "industry" param and indusName into the filter category; keyword and city
     * come from construction and prefs. Prefixing with "" turns a null into the text "null".
     */
    @Override
    public void search(String name, String indusName, String province, String city, String district, String distance) {
        view.showLoading();
        // Adverts are reloaded on every search, independently of the page request.
        loadAdverts();
        // Resetting page here makes the coming response take the page-1 branch, which clears the
        // old results.
        page = 1;
        if (location == null) {
            location = new LatLng(0.0, 0.0);
        }
        // A fresh map discards the previous page and sign entries along with the old filters.
        params = new TreeMap<>();
        params.put("keyword", "" + keyword);
        params.put("industry", "" + name);
        params.put("city", cityName);
        params.put("user_position", "" + gson.toJson(location));

        // The filter is sent as one JSON string combining category, area (province, city,
        // district) and the distance sorter.
        FilterBean filterBean = new FilterBean(new FilterBean.Category(indusName), new FilterBean.Area(province, city, district), new FilterBean.Sorter(distance));
        params.put("filter", "" + gson.toJson(filterBean));
        loadPage();
    }

    @Override
    public void loadPage() {
        // Any sign entry left in the map is dropped before page is written as a string.
        if (params.get("sign") != null) {
            params.remove("sign");
        }
        params.put("page", "" + page);

        api.getSupplyList(params)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(context, disposables) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        view.hideLoading();
                        if (baseEntity.getStatus() == 1) {
                            // Clearing at response time rather than request time keeps the old
                            // list on screen until new data arrives.
                            if (page == 1) {
                                shops.clear();
                            }
                            String json = gson.toJson(baseEntity.getData());
                            BaseOfflineShopBean bean = gson.fromJson(json, BaseOfflineShopBean.class);
                            List<OfflineShopBean> products = bean.getList().getData();
                            if (products == null) {
                                products = new ArrayList<>();
                            }
                            // For a later page with no items, a toast shows, the unchanged list is
                            // re-shown and page is not incremented, so the next call requests the
                            // same page again.
                            if (page > 1 && (products == null || products.size() < 1)) {
                                Toast.makeText(context, context.getString(R.string.mall_518), Toast.LENGTH_SHORT).show();
                                view.showShops(shops);
                                return;
                            }
                            // With empty destinations the page is appended, shown and cached under
                            // "shoplist" right away; otherwise applyDistances does this when the
                            // route response arrives.
                            String dests = buildDestinations(products);
                            if (TextUtils.isEmpty(dests)) {
                                shops.addAll(products);
                                view.showShops(shops);
                                cache.put("shoplist", gson.toJson(shops));
                            } else {
                                requestDistances(dests, products);
                            }
                            // page advances even for an empty first page and before any distance
                            // lookup completes.
                            page++;
                        } else {
                            // On a non-1 status, the server's info is shown as a toast and the
                            // current list is re-shown; page stays the same.
                            Toast.makeText(context, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                            view.showShops(shops);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.hideLoading();
                        view.onError();
                    }
                });
    }
}
