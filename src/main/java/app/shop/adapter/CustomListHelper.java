/*
 * Fills a CustomListView directly with child views and wires click and long-click callbacks onto
 * those children. Rows come from getItemCount and getItemView, which here return 0 and null, so a
 * subclass has to override them to produce rows. bindListView rebuilds all children and then
 * reattaches the stored listeners. Listeners reach only the children that exist when they are set,
 * so they must be set after the rows are built.
 */
package app.shop.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.shop.app.ui.view.CustomListView;

import shop.mall.shoplist.ItemClickListener;
import shop.mall.shoplist.ItemLongClickListener;

public class CustomListHelper {
	public String TAG = CustomListHelper.class.getSimpleName();
	public ItemClickListener itemClickListener;
	public ItemLongClickListener itemLongClickListener;
	public CustomListView listView;
	public View parentView;
	public ViewGroup parentGroup;

	public CustomListHelper() {
		super();
	}

	/*
	 * 生成List Item
	 */
	public View getItemView(int position, View parent, ViewGroup group) {
		return null;
	};

	/*
	 * 设置List Item的数量
	 */
	public int getItemCount() {
		return 0;
	};

	/**
	 * Removes every child, then adds getItemView(i) at index i for each i below getItemCount().
	 * The count is read again on every pass, and no listeners are attached here.
	 */
	public final void rebuildItems() {
		listView.removeAllViews();
		for (int i = 0; i < getItemCount(); i++) {
			View itemView = getItemView(i, parentView, parentGroup);
			listView.addView(itemView, i);
		}
	}

	/**
	 * 绑定CustomList View,并重新构建所有item
	 * 
	 * @param lv
	 */
	public void bindListView(CustomListView lv) {
		this.listView = lv;
		// Rows are rebuilt before the stored listeners are reapplied, because both setters loop
		// over the children that exist at that moment.
		listView.removeAllViews();
		rebuildItems();

		// 设置点击事件监听
		setOnItemClickListener(itemClickListener);
		setOnItemLongClickListener(itemLongClickListener);
	}

	/**
	 * 重新绑定当前的 CustomListView
	 */
	public void init() {

		// Sets the static add-child mode on CustomListView and rebinds the list view already held,
		// so listView must have been assigned before this call.
		CustomListView.setAddChildType(true);
		bindListView(listView);
	}

	/*
	 * 设置List Item的点击事件
	 */
	public void setOnItemClickListener(final ItemClickListener listener) {
		itemClickListener = listener;
		// Set On Click Listener
		for (int i = 0; i < listView.getChildCount(); i++) {

			final int position = i;
			listView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(TAG, "当前Item的值 : " + position);
					// With a null listener a click is only logged. The fourth argument is the item
					// count at click time, not an id.
					if (listener != null)
					listener.onItemClick(null, v, position,
							getItemCount());
				}
			});

		}
	};

	/*
	 * 设置List Item的长按事件
	 */
	public void setOnItemLongClickListener(
			final ItemLongClickListener listener) {
		itemLongClickListener = listener;
		// Set On Long Click Listener
		for (int i = 0; i < listView.getChildCount(); i++) {
			final View longClickItem = listView.getChildAt(i);
			final int position = i;
			longClickItem
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							// Returning false when no listener is set leaves the long press
							// unconsumed. The listener is given the captured child view, not v.
							if (listener == null) return false;
							listener.onItemLongClick(null, longClickItem,
									position, getItemCount());
							return true;
						}
					});
		}
	};

}
