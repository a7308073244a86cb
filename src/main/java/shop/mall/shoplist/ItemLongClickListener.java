/*
 * Callback shaped like an adapter view's item long-click handler, returning a boolean.
 */
package shop.mall.shoplist;

import android.view.View;
import android.widget.AdapterView;

public interface ItemLongClickListener {
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
