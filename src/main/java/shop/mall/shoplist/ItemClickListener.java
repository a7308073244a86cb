/*
 * Callback with the same shape as an adapter view's item click handler.
 */
package shop.mall.shoplist;

import android.view.View;
import android.widget.AdapterView;

public interface ItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
