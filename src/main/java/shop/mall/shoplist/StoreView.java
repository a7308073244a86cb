/*
 * Screen contract for a business listing: shows businesses, industry and sort options, adverts and
 * popup entries, and switches loading and error states.
 */
package shop.mall.shoplist;

import com.shop.app.mall.bean.BusinessBean;
import com.shop.app.mall.bean.POPBean;

import common.app.base.fragment.mall.model.AdvertEntity;

import java.util.List;

public interface StoreView {
    void showBusinesses(List<BusinessBean.ListBean.DataBean> businessList);

    void showPopBeans(List<POPBean> industries, List<POPBean> sortOptions);

    void hideLoading();

    void onError();

    void showLoading();

    void showAdvert(AdvertEntity result);

    void showPops(List<POPBean> popBeans);
}
