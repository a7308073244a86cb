/*
 * Binds browsing-history entries to rows that show either a product (type "0") or a store (any
 * other type). A date header appears on the first row of each run of equal w_time values. Product
 * rows open either a native detail screen or a shop web page, depending on the entry's active
 * field. Store rows open store details. When checkable is on, each row shows its own check box and
 * a group box that toggles every entry sharing its w_time. Check state lives in the data items and
 * is read back on every bind, then checkedListener is told of each change.
 */
package app.adapter;

import app.core.util.ApiPrefs;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.StoreDetails;
import com.shop.app.my.beans.HistoryproductsBean_data;

import common.app.my.Web;

import app.core.util.ImageLoader;

import java.util.List;

/**
 * 浏览历史
 */
public class HistoryAdapter extends BaseAdapter {

	public Context context;
	public List<HistoryproductsBean_data> items;

	/**
	 * Does not refresh the list, so the caller must call notifyDataSetChanged for visible rows to
	 * show or hide their boxes.
	 */
	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public boolean checkable = false;

	public HistoryAdapter(Context context, List<HistoryproductsBean_data> items) {
		this.context =context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		HistoryViewHolder holder;
		if (view == null) {
			holder = new HistoryViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);

			holder.oldPrice = (TextView) view.findViewById(R.id.oldmoney);

			holder.time = (TextView) view.findViewById(R.id.time);

			holder.selectBox = (CheckBox) view.findViewById(R.id.xuanze);

			holder.image = (ImageView) view.findViewById(R.id.img);

			holder.title = (TextView) view.findViewById(R.id.title);

			holder.content = (TextView) view.findViewById(R.id.context);

			holder.newPrice = (TextView) view.findViewById(R.id.newmoney);

			holder.goButton = (Button) view.findViewById(R.id.go);

			holder.topImage = (ImageView) view.findViewById(R.id.imgtop);

			holder.allLayout = (LinearLayout) view.findViewById(R.id.allon);

			holder.titleLayout = (LinearLayout) view.findViewById(R.id.titleLinearLayout);

			holder.groupBox = (CheckBox) view.findViewById(R.id.groupCheckBox);

			view.setTag(holder);
		} else {
			holder = (HistoryViewHolder) view.getTag();
		}
		final HistoryproductsBean_data item = items.get(i);
		// Comparing from the literal side means a null type does not throw and is treated as a
		// store row.
		if ("0".equals(item.getType())) {
			ImageLoader.loadImage(context, item.getProduct_image(), holder.image);
			holder.topImage.setImageResource(R.mipmap.topchanpin);
			holder.title.setText(item.getProduct_name());

			holder.content.setText(item.getProduct_supply_name());
			holder.content.setVisibility(View.VISIBLE);

			holder.newPrice.setVisibility(View.VISIBLE);
			holder.newPrice.setText("¥" + item.getProduct_price());

			holder.oldPrice.setVisibility(View.VISIBLE);
			// The strike-through flag is OR-ed into the existing paint flags, so other flags are
			// kept. Setting it again on a recycled row changes nothing.
			holder.oldPrice.getPaint().setAntiAlias(true);
			holder.oldPrice.getPaint().setFlags(holder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.oldPrice.setText("¥" + item.getProduct_market_price());
			holder.goButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// An empty or null active value, or "second", opens the native detail screen
					// with the data id. Any other value opens the shop web page instead, e.g. id
					// 42 gives the shop URL plus "wap/#/product/detail/42".
					if (TextUtils.isEmpty(item.getActive())||"second".equals(item.getActive())){
						Intent intent = new Intent(context, CommodityDetails.class);
						intent.putExtra("productId", item.getData_id());
						context.startActivity(intent);
					}else{
						Web.openWebPage(context, ApiPrefs.getShopUrl() + "wap/#/product/detail/"+item.getData_id(), item.getProduct_name(), null);
					}
				}
			});
			// Tapping anywhere on the row does the same as the go button.
			holder.allLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (TextUtils.isEmpty(item.getActive())||"second".equals(item.getActive())){
						Intent intent = new Intent(context, CommodityDetails.class);
						intent.putExtra("productId", item.getData_id());
						context.startActivity(intent);
					}else{
						Web.openWebPage(context, ApiPrefs.getShopUrl() + "wap/#/product/detail/"+item.getData_id(), item.getProduct_name(), null);
					}
				}
			});
		} else {
			ImageLoader.loadImage(context, item.getSupply_logo(), holder.image);
			holder.topImage.setImageResource(R.mipmap.topdianpu);
			holder.title.setText(item.getSupply_name());

			// Content and new price collapse with GONE, but old price uses INVISIBLE, so it keeps
			// its space in store rows.
			holder.content.setVisibility(View.GONE);
			holder.newPrice.setVisibility(View.GONE);

			holder.oldPrice.setVisibility(View.INVISIBLE);
			holder.goButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Store rows pass the supplier id as shopId rather than the data id.
					Intent intent = new Intent(context, StoreDetails.class);
					intent.putExtra("shopId", item.getSupply_id());
					context.startActivity(intent);
				}
			});
			holder.allLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, StoreDetails.class);
					intent.putExtra("shopId", item.getSupply_id());
					context.startActivity(intent);
				}
			});
		}

		// Both check listeners are attached on every bind while checkable is on, so they always
		// act on the current position i.
		if (checkable == true) {
			holder.groupBox.setVisibility(View.VISIBLE);
			holder.groupBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The clicked item is toggled first, then its new state is copied to every
					// item with the same w_time, including itself. With times A, A, B, a group tap
					// on either A row checks both A rows and leaves B alone.
					items.get(i).setCheck(!items.get(i).isCheck());
					//遍历items中与当前点击的item时间相同的item，设置为相同的选中状态
					int size = items.size();
					for (int j = 0; j < size; j++) {
						String w_time1 = (items.get(i)).getW_time();
						String w_time2 = (items.get(j)).getW_time();
						// The clicked item's w_time must be non-null here, or equals throws.
						if (w_time1.equals(w_time2)) {
							//获取当前点击的item的选中状态，设置为相同的状态
							items.get(j).setCheck(items.get(i).isCheck());
						}
					}
					// Redrawing is needed so other rows of the same group show their new state.
					notifyDataSetChanged();
					if (null != checkedListener) {
						checkedListener.onCheckChanged();
					}
				}
			});

			holder.selectBox.setVisibility(View.VISIBLE);
			holder.selectBox.setChecked(item.isCheck());
			// The group box mirrors this row's own flag. A group stays uniform after a group tap,
			// but single-row toggles can leave its rows differing.
			holder.groupBox.setChecked(item.isCheck());
			holder.selectBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// item is the one bound at this position, so this toggles that same item.
					items.get(i).setCheck(!item.isCheck());
					// The list is redrawn before the listener runs, so the listener sees the
					// updated flags.
					notifyDataSetChanged();
					if (null != checkedListener) {
						checkedListener.onCheckChanged();
					}
				}
			});
		}else{
			holder.groupBox.setVisibility(View.GONE);
			holder.selectBox.setVisibility(View.GONE);
		}
		// The first row always gets a header. A later row gets one only when its w_time differs
		// from the previous row's, e.g. A, A, B shows headers on rows 0 and 2. The check against
		// getCount always holds because i indexes items.
		if (i == 0) {
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.time.setText(item.getW_time());
		} else {
			if (i < getCount() && !item.getW_time().equals(items.get(i - 1).getW_time())) {
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.time.setText(item.getW_time());
			} else {
				holder.titleLayout.setVisibility(View.GONE);
			}
		}
		return view;
	}
	public class HistoryViewHolder {
		/**
		 * 旧价格
		 */
		public TextView oldPrice;

		/**
		 * 总布局
		 */
		public LinearLayout allLayout;

		/**
		 * 时间布局
		 */
		public LinearLayout titleLayout;

		/**
		 * 时间分组CheckBox
		 */
		public CheckBox groupBox;

		/**
		 * 时间
		 */
		public TextView time;

		/**
		 * 选择框
		 */
		public CheckBox selectBox;

		/**
		 * 图片
		 */
		public ImageView image;

		/**
		 * 商品或店铺名
		 */
		public TextView title;

		/**
		 * 商家名
		 */
		public TextView content;
		/**
		 * 新价格
		 */
		public TextView newPrice;

		/**
		 * 跳转按钮
		 */
		public Button goButton;

		/**
		 * 顶部图片
		 */
		public ImageView topImage;
	}

	/**
	 * Optional callback, fired after any check box changes an item's state and the list has been
	 * redrawn.
	 */
	public interface CheckedListener{
		void onCheckChanged();
	}
	public CheckedListener checkedListener;

	public void setCheckedListener(CheckedListener checkedListener) {
		this.checkedListener = checkedListener;
	}
}
