/*
 * Callbacks the presenter drives: loading state, content or error display, and each loaded page of
 * products.
 */
package app.mall.miaosha.mvp;

import com.shop.app.mall.miaosha.bean.MiaoShaProductBean;

import java.util.List;

public interface MiaoShaView {
    void hideLoading();

    void showContent();

    void showError();

    void showLoading();

    void showProducts(List<MiaoShaProductBean> products, int page);
}
