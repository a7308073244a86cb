package zenmelix.detail.image;

import com.shop.app.offlineshop.bean.OfflineShopCommandBean;

import java.util.List;

/**
 * The image presenter's callbacks: the loading indicator and each page of reviews it loads.
 */
public interface ImageLoadingView {

    void showLoading();

    void hideLoading();

    void showCommands(List<OfflineShopCommandBean> commands);
}
