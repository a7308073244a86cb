/*
 * Binds a list of order products to single-choice rows that show each product's name, price and
 * image. A row's radio button is checked only when its position equals selectedPosition. Row taps
 * are passed to listener as a position. The adapter never changes selectedPosition itself, so the
 * caller must update it and refresh the list to move the check.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.pojo.Order;

import app.core.util.ImageLoader;

import base.common.ui.listener.CommodityActionListener;

import java.util.List;

/**
 * 商品评价
 */
public class EvaluateAdapter2 extends BaseAdapter {

	public List<Order.OrderProduct> products;
	public Context context;
	/**
	 * Starts at 0, so the first row is checked until the caller picks another position.
	 */
	public int selectedPosition = 0;
	/**
	 * Must be set before any row is tapped, because the row click handler calls it without a null
	 * check.
	 */
	public CommodityActionListener listener;

	public EvaluateAdapter2(Context context, List<Order.OrderProduct> products) {
		this.products = products;
		this.context = context;
	}

	public class ViewHolder {

		/**
		 * ITEM
		 */
		public LinearLayout item;
		/**
		 * 单选按钮
		 */
		public RadioButton radio;
		/**
		 * 名称
		 */
		public TextView name;
		public ImageView image;
		/**
		 * 价格
		 */
		public TextView price;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A null view means a fresh row, so it is inflated and its children are looked up once.
		// Recycled rows reuse the holder stored in the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.evaluate_item, parent, false);
			holder.item = (LinearLayout) view.findViewById(R.id.item);
			holder.radio = (RadioButton) view.findViewById(R.id.radioButton);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.image = (ImageView) view.findViewById(R.id.img);

			holder.price = (TextView) view.findViewById(R.id.price);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Both branches are needed because a recycled row may still carry the checked state of the
		// position it showed before.
		if (selectedPosition== position) {

			holder.radio.setChecked(true);
		}else{


			holder.radio.setChecked(false);
		}

		// The handler captures this bind's position, so each rebind replaces the previous listener
		// with one for the current row.
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onItemClick(position);
			}
		});
		holder.name.setText(products.get(position).productName);
		holder.price.setText(products.get(position).sellPrice);
		String imgs = products.get(position).image;
		ImageLoader.loadImage(context, imgs, holder.image);
		return view;
	}


}
