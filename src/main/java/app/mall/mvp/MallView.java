/*
 * Screen callbacks through which MallPresenterImpl delivers each home section as decoded data,
 * with no values returned to the presenter. showNewProducts receives null when that load fails.
 */
package app.mall.mvp;

import com.shop.app.base.fragment.mall.model.MallBean;
import com.shop.app.base.fragment.mall.model.ProductCountBean;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.fragment.mall.model.NavBean;
import common.app.base.fragment.mall.model.NoticeBean;
import common.app.base.fragment.mall.model.ProductEntity;

import app.ui.base.BaseView;

import java.util.List;

public interface MallView extends BaseView<MallPresenter> {

    void showNavs(List<NavBean> navs);

    void showSlideAdverts(List<AdvertEntity> adverts);

    /**
     * flag is 6 to 9 for the four corner slots, as mapped in MallPresenterImpl.
     */
    void showAdverts(List<AdvertEntity> adverts, int flag);

    void showNewProducts(List<ProductEntity> products);

    void showNotices(List<NoticeBean.DataBean> notices);

    void showRecommendProducts(List<ProductEntity> productEntities);

    void showNoMoreProducts();

    void showRecommendError();

    void showCategoryProducts(List<MallBean> data, ProductCountBean count);
}
