/*
 * Drives a paged store list filtered by area, keyword and user position, plus the industry, area
 * and sort option lists. loadCachedData first shows earlier lists from CacheManager when page is
 * 1. It then calls loadSortOptions, which rebuilds the sort list and starts loadIndustries and
 * onMapReady, and it also calls loadAdverts. showLocation resets paging and calls
 * loadBusinessList, and each later call to loadBusinessList fetches the next page. Network results
 * arrive on the main thread and are written back to the cache. onDestroy drops the view and clears
 * subscriptions.
 */
package shop.mall.shoplist;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shop.app.R;
import com.shop.app.mall.bean.BaseAdverEntity;
import com.shop.app.mall.bean.BasePopBean;
import com.shop.app.mall.bean.BusinessBean;
import com.shop.app.mall.bean.MyLatlng;
import com.shop.app.mall.bean.POPBean;
import com.shop.app.offlineshop.bean.FilterBean;

import common.app.mall.db.City;
import common.app.mall.db.CityImpl;

import app.mall.remote.MallRepository;

import app.net.api.ResponseBody2;

import app.core.util.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import app.core.base.net.rx.observer.ApiObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShopListPresenter implements MapView2 {
    public Activity activity;
    public MallRepository api = new MallRepository();
    /**
     * Next page to request. It goes up by one only after a page that returned stores.
     */
    public int page = 1;
    public List<BusinessBean.ListBean.DataBean> shopItems = new ArrayList<BusinessBean.ListBean.DataBean>();
    public List<POPBean> industryList = new ArrayList<POPBean>();
    public List<POPBean> addressList = new ArrayList<POPBean>();
    public List<POPBean> sortList = new ArrayList<POPBean>();
    /**
     * Area code from showLocation. It is sent in the filter and also makes up the store cache key.
     */
    public String  areaId = "";
    public String keyword = "";
    public StoreView view;
    public String cityCode;
    public MyLatlng location = new MyLatlng();
    public Gson gson;
    public CacheManager cache;
    public CompositeDisposable subscriptions = new CompositeDisposable();

    public ShopListPresenter(Activity activity, StoreView view, String cityCode, String cityName, LatLng location) {
        super();
        this.activity = activity;
        this.view = view;
        gson = new Gson();
        cache = CacheManager.getInstance(activity);
        this.cityCode = cityCode;
    }


    /**
     * 加载当前城市下的区域选项
     */
    @Override
    public void onMapReady() {
        // Rebuilds the area options from the local city data. Entry 0 is a chosen entry with id
        // "", followed by one unchosen entry per child of cityCode. A city with two districts
        // gives three entries.
        addressList.clear();
        POPBean bean = new POPBean();
        bean.setChose(1);
        bean.setId("");
        bean.setName(activity.getString(R.string.mall_201));
        addressList.add(bean);
        List<City> list = new CityImpl().queryChild(cityCode);
        for (int i = 0; i < list.size(); i++) {
            POPBean areaBean = new POPBean();
            areaBean.setChose(0);
            areaBean.setId("" + list.get(i).getCode());
            areaBean.setName(list.get(i).getName());
            addressList.add(areaBean);
        }
        // Cached per city so that loadCachedData can show the options of this city.
        cache.putString("shoplist_address" + cityCode, gson.toJson(addressList));
        view.showPops(addressList);
    }

    @Override
    public void showLocation(String city, String code, String address, LatLng location, String keyword) {
        // A null position is replaced by 0,0 so that latitude and longitude can still be read
        // below.
        if (location == null) {
            location = new LatLng(0.00, 0.00);
        }
        view.showLoading();
        // A new location or keyword restarts paging. loadBusinessList then sees page 1 and replaces the list
        // instead of appending to it.
        page = 1;
        areaId = code;
        // Both null and the literal text "null" become an empty keyword.
        this.keyword = keyword == null || "null".equals(keyword) ? "" : keyword;
        this.location.setLatitude("" + location.latitude);
        this.location.setLongitude("" + location.longitude);
        loadBusinessList();
    }


    @Override
    public void loadCachedData() {
        // Cached data is shown only while paging is at the first page, so it never mixes with
        // pages already loaded.
        if (page == 1) {
            String industries = cache.getString("shoplist_industry");
            // The cached lists are used only when the industry cache string is longer than four
            // characters. The other keys are read without a check of their own.
            if (industries != null && industries.length() > 4) {
                String strshoplist = cache.getString("shoplist" + areaId);
                String straddress = cache.getString("shoplist_address" + cityCode);
                String strsort = cache.getString("shoplist_sort");
                industryList = gson.fromJson(industries, new TypeToken<List<POPBean>>() {
                }.getType());
                addressList = gson.fromJson(straddress, new TypeToken<List<POPBean>>() {
                }.getType());
                // A missing address key gives null from Gson, so an empty list takes its place.
                if (addressList == null) {
                    addressList = new ArrayList<POPBean>();
                }
                sortList = gson.fromJson(strsort, new TypeToken<List<POPBean>>() {
                }.getType());
                view.showPopBeans(industryList, sortList);
                view.showPops(addressList);
                List<BusinessBean.ListBean.DataBean> list = gson.fromJson(strshoplist, new TypeToken<List<BusinessBean.ListBean.DataBean>>() {
                }.getType());
                view.showBusinesses(list);
            }
        }

        // Runs whether or not a cache was used. loadSortOptions replaces the sortList that was
        // just read from the cache.
        loadSortOptions();
        loadAdverts();
    }

    @Override
    public void onDestroy() {
        view = null;
        // Disposes whatever the composite holds, so later callbacks do not reach the nulled view
        // through it.
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }


    /**
     * 加载行业列表并缓存
     */
    public final void loadIndustries() {
        Map<String, Object> params = new TreeMap<String, Object>();
        // Keys are kept sorted by the TreeMap. The limit asks for up to 200 industries.
        params.put("limit", "200");
        api.getIndustryList(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody2<BasePopBean<POPBean>>>(activity, subscriptions) {
                    @Override
                    public void onSuccess(ResponseBody2<BasePopBean<POPBean>> res) {
                        if (res.isSuccess()) {
                            try {
                                industryList.clear();
                                // The leading chosen entry has no id set and is added in front of
                                // the server list.
                                POPBean bean = new POPBean();
                                bean.setChose(1);
                                bean.setName(activity.getString(R.string.mall_199));
                                industryList.add(bean);
                                BasePopBean entity = res.getData();
                                industryList.addAll(entity.getData());
                                // Only the server entries are cached, so an industryList restored
                                // by loadCachedData lacks the leading entry until this call
                                // succeeds.
                                cache.putString("shoplist_industry", gson.toJson(entity.getData()));
                                view.showPopBeans(industryList, sortList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 获取广告
     */
    public final void loadAdverts() {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("flag_str", "mobile_supply_list_top");
        params.put("limit", "1");
        api.getAdverList(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody2<BaseAdverEntity>>(activity, subscriptions) {
                    @Override
                    public void onSuccess(ResponseBody2<BaseAdverEntity> res) {
                        if (res.isSuccess()) {
                            BaseAdverEntity entity = res.getData();
                            try {
                                // Shows the first advert of the list. A missing or empty list
                                // throws, and the exception is caught, so no advert is shown.
                                view.showAdvert(entity.getMobile_supply_list_top().get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }


    /**
     * 被 loadCachedData，
     */
    public void loadSortOptions() {
        // Three fixed options with no ids, the first one chosen. The list is cached under
        // shoplist_sort.
        sortList.clear();
        POPBean defaultSort = new POPBean();
        defaultSort.setChose(1);
        defaultSort.setName(activity.getString(R.string.mall_202));
        POPBean nearestSort = new POPBean();
        nearestSort.setChose(0);
        nearestSort.setName(activity.getString(R.string.mall_203));
        POPBean popularSort = new POPBean();
        popularSort.setChose(0);
        popularSort.setName(activity.getString(R.string.mall_204));
        sortList.add(defaultSort);
        sortList.add(nearestSort);
        sortList.add(popularSort);
        cache.putString("shoplist_sort", gson.toJson(sortList));
        // sortList is built before loadIndustries, whose success handler shows the industry list
        // together with sortList.
        loadIndustries();
        onMapReady();
    }

    /**
     * showLocation 中调用，
     */
    @Override
    public void loadBusinessList() {
        // The keyword is sent as both supplyName and name. page is the next page to fetch and
        // starts at 1. The area picked (its name, "" for the whole city) goes in the filter's area
        // and the user's position as user_position, as the other store lists send them.
        Map params = new TreeMap();
        params.put("supplyName", "" + keyword);
        params.put("name", "" + keyword);
        params.put("page", "" + page);
        // The filter's area holds areaId, the code passed to showLocation, and its other parts are
        // null. The position is sent as the JSON of the string latitude and longitude.
        params.put("filter", gson.toJson(new FilterBean(null, new FilterBean.Area(areaId, null, null), null)));
        params.put("user_position", gson.toJson(location));
        api.getBusinessList(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody2<BusinessBean>>(activity, subscriptions) {
                    @Override
                    public void onSuccess(ResponseBody2<BusinessBean> res) {
                        view.hideLoading();
                        if (res.isSuccess()) {
                            // Page 1 replaces the list, and later pages append to it.
                            if (page == 1) {
                                shopItems.clear();
                            }
                            BusinessBean bean = res.getData();
                            // A missing or empty page leaves page unchanged. On pages after the
                            // first it shows a toast, and in every case the current list is shown
                            // again.
                            if (bean == null || bean.getList() == null || bean.getList().getData() == null || bean.getList().getData().size() < 1) {
                                if (page > 1) {
                                    Toast.makeText(activity, activity.getString(R.string.mall_206), Toast.LENGTH_SHORT).show();
                                }
                                view.showBusinesses(shopItems);
                                return;
                            }
                            shopItems.addAll(bean.getList().getData());
                            view.showBusinesses(shopItems);
                            // The whole accumulated list is cached under the area key, so the
                            // cache grows with each page loaded.
                            cache.putString("shoplist" + areaId, gson.toJson(shopItems));
                            // E.g. page 1 returns 10 stores, so shopItems holds 10 and page
                            // becomes 2. The next call then appends page 2.
                            page++;
                        } else {
                            // On a failed response the server message is shown and page is kept,
                            // so the next call requests the same page again.
                            Toast.makeText(activity, res.getInfo(), Toast.LENGTH_SHORT).show();
                            view.showBusinesses(shopItems);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors leave page and shopItems as they were, hide the loading
                        // indicator and report the error to the view.
                        super.onError(e);
                        view.hideLoading();
                        view.onError();
                    }
                });

    }

}
