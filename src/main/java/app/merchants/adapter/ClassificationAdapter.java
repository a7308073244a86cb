/*
 * Binds a list of category beans to rows that show the category name, a go icon, and a
 * checkbox-style icon that appears only in check mode. Taps on the name and on the go icon go to
 * the listener with the row position. A tap on the check icon flips the bean's check flag and
 * redraws the list.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.ClassificationBean1;

import base.common.ui.listener.CommodityActionListener;

import java.util.List;

public class ClassificationAdapter extends BaseAdapter {
	List<ClassificationBean1.ClassificationDataBean> items;
	Context context;
	CommodityActionListener listener;
	
	/**
	 * When false, every row hides the check icon; setCheckMode redraws all rows so a switch takes
	 * effect at once.
	 */
	private boolean checkMode=false;
	
	public void setCheckMode(boolean checkMode) {
		this.checkMode = checkMode;
		notifyDataSetChanged();
	}

	public void setListener(CommodityActionListener listener) {
		this.listener = listener;
	}

	public ClassificationAdapter(Context context, List<ClassificationBean1.ClassificationDataBean> items) {
		super();
		this.items = items;
		this.context = context;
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
	 * Reuses a recycled row through the holder stored in its tag and inflates only when no view is
	 * given. Every listener is set again on each bind, so it captures this row's item and position
	 * rather than those of the row the view last showed.
	 */
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ClassificationHolder holder;
		if (contentView == null) {
			holder = new ClassificationHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.classification_item, parent, false);
			holder.setTitleView((TextView) contentView.findViewById(R.id.titleTextView));
			holder.setGoView((ImageView) contentView.findViewById(R.id.goImageView));
			holder.setDeleteView((ImageView) contentView.findViewById(R.id.deleteImageView));
			contentView.setTag(holder);
		} else {
			holder = (ClassificationHolder) contentView.getTag();
		}
		final ClassificationBean1.ClassificationDataBean item = items.get(position);
		
		if(checkMode){
			if(item.isCheck()){
				holder.getDeleteView().setImageResource(R.drawable.checkbox_yes);
			}else{
				holder.getDeleteView().setImageResource(R.drawable.checkbox_no);
			}
			holder.getDeleteView().setVisibility(View.VISIBLE);
			// The check flag lives on the bean, not the view, so it survives recycling; the redraw
			// then picks checkbox_yes or checkbox_no from it.
			holder.getDeleteView().setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					item.setCheck(!item.isCheck());
					notifyDataSetChanged();
				}
			});
		}else{
			// In normal mode the icon is GONE, so a click listener left from an earlier check-mode
			// bind cannot be reached.
			holder.getDeleteView().setVisibility(View.GONE);
		}
		
		
		holder.getTitleView().setText(item.getCategory_name());
		
		holder.getTitleView().setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				// The listener must be set before any row is tapped; it receives only the
				// position, not the bean.
				listener.onItemClick(position);
			}
		});
		
		holder.getGoView().setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				listener.onOpenClick(position);
			}
		});
		
		return contentView;
	}

	/**
	 * Caches the three child views found once at inflation, so later binds of a recycled row skip
	 * findViewById.
	 */
	class ClassificationHolder {
		private TextView titleView;
		private ImageView goView;
		private ImageView deleteView;
		
		public TextView getTitleView() {
			return titleView;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}

		public ImageView getGoView() {
			return goView;
		}

		public void setGoView(ImageView goView) {
			this.goView = goView;
		}

		public ImageView getDeleteView() {
			return deleteView;
		}

		public void setDeleteView(ImageView deleteView) {
			this.deleteView = deleteView;
		}

	}
}
