/*
 * Lists industries and marks the one whose name equals the name passed in at construction, showing
 * a check and the stress text color. The selected name is set only in the constructor, so showing
 * a different selection needs a new adapter. Rows are recycled through a holder kept in the view's
 * tag.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.IndustryDataBean;

import java.util.List;

public class IndustryAdapter extends BaseAdapter
{
	private List<IndustryDataBean> industries;
	private Context context;
	/**
	 * Compared with equals against each industry name; a null value here would throw on the first
	 * bound row.
	 */
	private String selectedName;
	public IndustryAdapter(Context context,List<IndustryDataBean> industries,String name)
	{
		super();
		this.industries = industries;
		this.context = context;
		this.selectedName = name;
	}
	
	@Override
	public int getCount() {
		return industries.size();
	}

	@Override
	public Object getItem(int position) {
		return industries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndustryViewHolder holder;
		if(convertView == null)
		{
			holder = new IndustryViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.industry_list_item, parent,false);
			
			holder.setTitleView((TextView) convertView.findViewById(R.id.title));
			
			holder.setChooseView((ImageView) convertView.findViewById(R.id.industry_choose));
			convertView.setTag(holder);
		}
		else
		{
			holder = (IndustryViewHolder)convertView.getTag();
		}
		IndustryDataBean industry = industries.get(position);
		
		// Both branches set the visibility and the color, because recycled rows keep the styling
		// of their last item. A null industry name simply counts as not selected.
		if(selectedName.equals(industry.getName()))
		{
			holder.getChooseView().setVisibility(View.VISIBLE);
			holder.getTitleView().setTextColor(context.getResources().getColor(R.color.default_stress_color));
		}
		else
		{
			// INVISIBLE rather than GONE keeps the check's space, so titles stay aligned across
			// rows.
			holder.getChooseView().setVisibility(View.INVISIBLE);
			holder.getTitleView().setTextColor(context.getResources().getColor(R.color.default_text_nostress_color));
		}
		
		holder.getTitleView().setText(industry.getName());
		return convertView;
	}
	class IndustryViewHolder
	{
		public TextView getTitleView()
		{
			return titleView;
		}

		public void setTitleView(TextView titleView)
		{
			this.titleView = titleView;
		}

		public ImageView getChooseView()
		{
			return chooseView;
		}

		public void setChooseView(ImageView chooseView)
		{
			this.chooseView = chooseView;
		}

		private TextView titleView;
		private ImageView chooseView;
	}

}
