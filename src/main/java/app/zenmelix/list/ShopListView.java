/*
 * Screen callbacks that the list presenter calls on the main thread to show loading, errors,
 * shops, sorters, industries, adverts and pop-up filter items.
 */
package app.zenmelix.list;

import com.shop.app.mall.bean.POPBean;
import com.shop.app.offlineshop.bean.IndustryBean;
import com.shop.app.offlineshop.bean.OfflineShopBean;
import com.shop.app.offlineshop.bean.ScreenBean;

import common.app.base.fragment.mall.model.AdvertEntity;

import java.util.List;

public interface ShopListView {
    void showLoading();

    void hideLoading();

    void onError();

    void showShops(List<OfflineShopBean> data);

    void showSorters(List<ScreenBean.SorterBean> sorters);

    /**
     * indusiondName is the label of the leading "All" entry in industries.
     */
    void showIndustries(List<IndustryBean> allIndustries, List<IndustryBean> industries, String indusiondName);

    void showAdverts(List<AdvertEntity> data);

    void showPopItems(List<POPBean> popItems);
}
