/*
 * Callback that receives a single integer choice.
 */
package shop.mall.shoplist;

public interface IntCallback {
    void onSelect(int which);
}
