/*
 * Display contract for a store detail screen: store details, a loading indicator, ShopElevInfo
 * data, a page count and ShopElevOrder items.
 */
package shop.mall.shoplist;

import com.shop.app.mall.bean.ShopElevInfo;
import com.shop.app.mall.bean.ShopElevOrder;

import common.app.mall.bean.StoreDetailsBean;

import java.util.List;

public interface ShopDetailView {
    /**
     * 展示店铺信息
     */
    void showStoreDetails(StoreDetailsBean entity);
    void showLoading();
    void hideLoading();

    void showElevInfo(ShopElevInfo info);

    void showPageCount(int count);

    void showElevOrders(List<ShopElevOrder> pay_elevs);
}
