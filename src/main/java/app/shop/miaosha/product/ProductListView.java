/*
 * View side of the product list. The presenter calls showLoading before a request. On a response
 * it then calls hideLoading, showProducts and onLoadFinished; on a failure it calls hideLoading
 * and showError.
 */
package app.shop.miaosha.product;

import com.shop.app.mall.miaosha.bean.MiaoShaProductBean;

import java.util.List;

public interface ProductListView {


    public abstract void showError();

    public abstract void showLoading();

    public abstract void showProducts(List<MiaoShaProductBean> products, int page);

    public abstract void hideLoading();

    public abstract void onLoadFinished();
}
