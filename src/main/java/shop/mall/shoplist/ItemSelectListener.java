/*
 * Callback for an item choice that receives its position and an id.
 */
package shop.mall.shoplist;

import app.core.mvp.base.BasePresenter;

public interface ItemSelectListener extends BasePresenter {
    /**
     * 当用户选择了第N个ITEM
     * @param itemSelected 当前选中的条目
     */
    void onItemSelected(int itemSelected, String id);
}
