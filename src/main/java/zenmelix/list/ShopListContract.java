/*
 * Presenter contract adding a city switch and a shop list load to BasePresenter.
 */
package zenmelix.list;

import app.core.mvp.base.BasePresenter;

public interface ShopListContract extends BasePresenter {

    void changeCity(String city);

    void loadShops();
}
