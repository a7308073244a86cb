/*
 * Screen callbacks for ShopListPresenter, a BaseView bound to ShopListContract: top banners, popup
 * adverts, industries, the accumulated shop list and a load-error state.
 */
package zenmelix.list;

import com.shop.app.offlineshop.bean.AllIndustryBean;
import com.shop.app.offlineshop.bean.OfflineShopBean;

import common.app.base.fragment.mall.model.AdvertEntity;

import app.ui.base.BaseView;

import java.util.List;

public interface ShopListView extends BaseView<ShopListContract> {

    void showBanners(List<AdvertEntity> banners);
    void showPopups(List<AdvertEntity> popups);

    void showIndustries(List<AllIndustryBean> allIndustryBeans);

    void showShops(List<OfflineShopBean> shops);

    void showLoadError();

}
