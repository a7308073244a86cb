/*
 * Callbacks DetailPresenter uses: loading indicator, error state, favourite state as an int (1
 * added, 0 removed), details, suggested products, evaluations and image count as text.
 */
package zenmelix.detail;

import com.shop.app.offlineshop.bean.BaseOfflineShopCommandBean;
import com.shop.app.offlineshop.bean.OfflineProductBean;
import com.shop.app.offlineshop.bean.OfflineShopDetailsBean;

import java.util.List;

public interface DetailView {

    void showLoading();

    void hideLoading();

    void showError();

    void showFavoriteState(int type);

    void showDetails(OfflineShopDetailsBean details);

    void showProducts(List<OfflineProductBean> products);

    void showCommands(BaseOfflineShopCommandBean commandList);

    void showSupplyCount(String count);

}
