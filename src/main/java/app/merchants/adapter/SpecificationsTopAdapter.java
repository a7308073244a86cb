/*
 * Shows specification option names as rows whose text colour and background follow each bean's
 * select flag. When the constructor's pull flag is set, the row count is capped at six.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.SpecificationsTopBean;

import java.util.List;

//规格点击
public class SpecificationsTopAdapter extends BaseAdapter {
	List<SpecificationsTopBean> items;
	Context context;
	/**
	 * Fixed by the constructor: with pull set, 10 items give 6 and 4 items give 4; without pull,
	 * all items count. Later changes to the list size do not change this count.
	 */
	int visibleCount = 6;

	public SpecificationsTopAdapter(Context context,List<SpecificationsTopBean> items,boolean pull) {
		super();
		this.items = items;
		this.context = context;
		if(pull){
			if(items.size()>6){
				visibleCount =6;
			}else{
				visibleCount = items.size();
			}
		}else{
			visibleCount = items.size();
		}
	}

	@Override
	public int getCount() {
		return visibleCount;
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
	 * The colour and background are set in both branches on every bind, so a recycled row never
	 * keeps the look of a previously selected item.
	 */
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		SpecificationsTopHolder holder;
		if (contentView == null) {
			holder = new SpecificationsTopHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.specifications_s_item, parent, false);
			holder.setNameView((TextView) contentView.findViewById(R.id.title));
			contentView.setTag(holder);
		} else {
			holder = (SpecificationsTopHolder) contentView.getTag();
		}
		SpecificationsTopBean item = items.get(position);
		if(item.isSelect()){
			holder.getNameView().setTextColor(context.getResources().getColor(R.color.default_stress_color));
			holder.getNameView().setBackgroundResource(R.drawable.lin_f1f7ff_5_bg);
		}else{
			holder.getNameView().setTextColor(context.getResources().getColor(R.color.default_text_nostress_color));
			holder.getNameView().setBackgroundResource(R.drawable.lin_f2f2f2_5_bg);
		}
		holder.getNameView().setText(item.getName());
		return contentView;
	}

	/**
	 * Caches the name view found once at inflation, so later binds of a recycled row skip
	 * findViewById.
	 */
	class SpecificationsTopHolder {
		private TextView nameView;

		public TextView getNameView() {
			return nameView;
		}

		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}

	}
}
