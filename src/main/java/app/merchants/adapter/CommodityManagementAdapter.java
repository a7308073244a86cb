/*
 * Shows a product list in one of two row layouts, chosen by a single adapter-wide edit flag. One
 * layout has image, name, price, sales, stock, time and edit, delete and share buttons; the other
 * has the same product fields plus a selection checkbox. getItemViewType maps the flag to type 0
 * or 1, and getView inflates, recycles and binds by that type, each type with its own holder
 * class. Edit and delete taps go to the listener by position, share starts a share request for the
 * product id, and checkbox changes are written to the bean's select flag before the listener is
 * told.
 */
package app.merchants.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.CommodityManagementFragmentDataBean;

import base.common.ui.listener.CommodityActionListener;
import app.core.util.DensityUtil;
import app.core.util.ImageLoader;
import app.share.ShareHelper;

import java.util.List;

public class CommodityManagementAdapter extends BaseAdapter {

	/**
	 * Held by reference; getCount and getView read it directly, so a caller that changes the list
	 * must call notifyDataSetChanged.
	 */
	List<CommodityManagementFragmentDataBean> items;
	Context context;
	LayoutInflater inflater;
	private boolean editMode=true;//true显示编辑和分享
	CommodityActionListener listener;
	
	/**
	 * Switches the view type of every row at once; the redraw makes the list ask getItemViewType
	 * again and recycle views only within the new type.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public void setListener(CommodityActionListener listener) {
		this.listener = listener;
	}

	public CommodityManagementAdapter(Context context, List<CommodityManagementFragmentDataBean> items) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Declaring two types makes the list keep recycled rows per type, so a convertView handed to
	 * getView carries the holder class that matches TYPE.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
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
	
	/**
	 * The type depends only on editMode and never on the position: true gives 0, the edit layout,
	 * and false gives 1, the checkbox layout.
	 */
	@Override
	public int getItemViewType(int position) {
		if(editMode){
			return 0;
		}else{
			return 1;
		}
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		int TYPE=getItemViewType(position);
		CommodityHolder holder=null;
		CommodityCheckHolder checkHolder=null;
		
		// After this block exactly one of holder and checkHolder is non-null, matching TYPE; the
		// switch below relies on that.
		if (contentView == null) {
			if(TYPE==0){
				contentView = inflater.inflate(
						R.layout.commoditymanagementfragment1_item, parent, false);
				holder = new CommodityHolder();
				holder.setImageView((ImageView) contentView.findViewById(R.id.imgImageView));
				holder.setNameView((TextView) contentView.findViewById(R.id.nameTextView));
				holder.setPriceView((TextView) contentView.findViewById(R.id.moneyTextView));
				holder.setSalesView((TextView) contentView.findViewById(R.id.yishouTextView));
				holder.setStockView((TextView) contentView.findViewById(R.id.kucunTextView));
				holder.setTimeView((TextView) contentView.findViewById(R.id.timeTextView));
				holder.setEditLayout((LinearLayout) contentView.findViewById(R.id.bianjiLinearLayout));
				holder.setDeleteLayout((LinearLayout) contentView.findViewById(R.id.deleteLinearLayout));
				holder.setShareLayout((LinearLayout) contentView.findViewById(R.id.fenxaingLinearLayout));
				contentView.setTag(holder);
			}else if(TYPE == 1){
				contentView = inflater.inflate(
						R.layout.commoditymanagementfragment_item, parent, false);
				checkHolder = new CommodityCheckHolder();
				checkHolder.setImageView((ImageView) contentView.findViewById(R.id.imgImageView));
				checkHolder.setNameView((TextView) contentView.findViewById(R.id.nameTextView));
				checkHolder.setPriceView((TextView) contentView.findViewById(R.id.moneyTextView));
				checkHolder.setSalesView((TextView) contentView.findViewById(R.id.yishouTextView));
				checkHolder.setStockView((TextView) contentView.findViewById(R.id.kucunTextView));
				checkHolder.setCheckBox((CheckBox) contentView.findViewById(R.id.selectCheckBox));
				contentView.setTag(checkHolder);
			}
		} else {
			// The cast holds because the list hands back only a view of the same type, as declared
			// in getViewTypeCount.
			if(TYPE==0){
				holder = (CommodityHolder) contentView.getTag();
			}else if(TYPE == 1){
				checkHolder = (CommodityCheckHolder) contentView.getTag();
			}
		}
		final CommodityManagementFragmentDataBean item = items.get(position);
		switch (TYPE) {
		case 0:
			ImageLoader.loadImage(context, item.getImage(), holder.getImageView());
			holder.getNameView().setText(item.getProduct_name());
			// The price is shown as a yen sign followed by the bean's sell price with no
			// formatting, so a price of 12.5 shows as ¥12.5.
			holder.getPriceView().setText("¥"+item.getSell_price());
			holder.getSalesView().setText(context.getString(R.string.app_string_228)+item.getSell_num());
			holder.getStockView().setText(context.getString(R.string.app_string_kucun)+item.getStock_num());
			holder.getTimeView().setText(DensityUtil.formatTime(item.getW_time()));
			// These listeners are created again on each bind so they capture this row's position;
			// setListener must have been called before any tap.
			holder.getEditLayout().setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					listener.onEdit(position);
				}
			});
			holder.getDeleteLayout().setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					listener.onDelete(position);
				}
			});
			holder.getShareLayout().setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The context is cast to Activity, so the adapter must be built with an
					// Activity for share taps to work; the share uses the bean captured at bind
					// time.
					ShareHelper shareHelper = new ShareHelper((Activity)context);
					shareHelper.share("product", item.getProduct_id(), null);
				}
			});
			break;
		case 1:			
			// Binds the same product fields as the edit layout, but the sales label comes from a
			// different string resource.
			ImageLoader.loadImage(context, item.getImage(), checkHolder.getImageView());
			checkHolder.getNameView().setText(item.getProduct_name());
			checkHolder.getPriceView().setText("¥"+item.getSell_price());
			checkHolder.getSalesView().setText(context.getString(R.string.app_string_230)+item.getSell_num());
			checkHolder.getStockView().setText(context.getString(R.string.app_string_kucun)+item.getStock_num());
			// drop the recycled row's listener so setChecked does not update the previous item
			checkHolder.getCheckBox().setOnCheckedChangeListener(null);
			checkHolder.getCheckBox().setChecked(item.isSelect());
			checkHolder.getCheckBox().setOnCheckedChangeListener(new OnCheckedChangeListener() {				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The bean is updated before the listener is notified, so onSelectChanged sees the
					// new state. This fires only on user changes, never during binding.
					item.setSelect(isChecked);
					listener.onSelectChanged(position);
				}
			});
			break;
		}
		return contentView;
	}


	/**
	 * Holds the nine views of the edit layout, found once at inflation and reused on every bind of
	 * a recycled row.
	 */
	class CommodityHolder {
		private ImageView imageView;
		private TextView nameView;//商品名称
		private TextView priceView;//商品价格
		private TextView salesView;//商品销量
		private TextView stockView;//商品库存
		private TextView timeView;//商品时间
		private LinearLayout editLayout;//编辑按钮
		private LinearLayout deleteLayout;//删除按钮
		private LinearLayout shareLayout;//分享按钮
		
		public ImageView getImageView() {
			return imageView;
		}

		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}

		public TextView getNameView() {
			return nameView;
		}

		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}

		public TextView getPriceView() {
			return priceView;
		}

		public void setPriceView(TextView priceView) {
			this.priceView = priceView;
		}

		public TextView getSalesView() {
			return salesView;
		}

		public void setSalesView(TextView salesView) {
			this.salesView = salesView;
		}

		public TextView getStockView() {
			return stockView;
		}

		public void setStockView(TextView stockView) {
			this.stockView = stockView;
		}

		public TextView getTimeView() {
			return timeView;
		}

		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}

		public LinearLayout getEditLayout() {
			return editLayout;
		}

		public void setEditLayout(LinearLayout editLayout) {
			this.editLayout = editLayout;
		}

		public LinearLayout getDeleteLayout() {
			return deleteLayout;
		}

		public void setDeleteLayout(LinearLayout deleteLayout) {
			this.deleteLayout = deleteLayout;
		}

		public LinearLayout getShareLayout() {
			return shareLayout;
		}

		public void setShareLayout(LinearLayout shareLayout) {
			this.shareLayout = shareLayout;
		}
		
	}
	
	/**
	 * Holds the checkbox layout's views; it has no time view or action buttons, only the checkbox
	 * that mirrors the bean's select flag.
	 */
	class CommodityCheckHolder {
		private ImageView imageView;
		private TextView nameView;//商品名称
		private TextView priceView;//商品价格
		private TextView salesView;//商品销量
		private TextView stockView;//商品库存
		private CheckBox checkBox;
		
		public ImageView getImageView() {
			return imageView;
		}
		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}
		public TextView getNameView() {
			return nameView;
		}
		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}
		public TextView getPriceView() {
			return priceView;
		}
		public void setPriceView(TextView priceView) {
			this.priceView = priceView;
		}
		public TextView getSalesView() {
			return salesView;
		}
		public void setSalesView(TextView salesView) {
			this.salesView = salesView;
		}
		public TextView getStockView() {
			return stockView;
		}
		public void setStockView(TextView stockView) {
			this.stockView = stockView;
		}
		public CheckBox getCheckBox() {
			return checkBox;
		}
		public void setCheckBox(CheckBox checkBox) {
			this.checkBox = checkBox;
		}
		
	}
}
