package shop.mall.shoplist;

import com.baidu.mapapi.model.LatLng;

import app.core.mvp.base.BasePresenter;

public interface MapView2 extends BasePresenter {

    void loadBusinessList();

    /**
     * Shows the lists cached by the last load, before the network answers.
     */
    void loadCachedData();

    /**
     * Province, city and district come separately, along with the map point and a full address
     * string.
     */
    void showLocation(String strProvince, String strCity, String strDistrict, LatLng point, String goodsAddress);
    void onMapReady();

}
