/*
 * A list adapter over company name strings: the strings fix the row count and what getItem
 * returns, while getView only inflates the row layout on first use and hands back the recycled
 * view after that.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.shop.app.merchants.R;

import java.util.ArrayList;
import java.util.List;

public class LogisticsCompanyAdapter extends BaseAdapter
{
	/**
	 * This empty list is replaced by the constructor's argument.
	 */
	private List<String> companies = new ArrayList<String>();
	private Context context;
	public LogisticsCompanyAdapter(Context context,List<String> companies)
	{
		super();
		this.companies = companies;
		this.context = context;
	}

	@Override
	public int getCount() {
		return companies.size();
	}

	@Override
	public Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogisticsCompanyViewHolder holder;
		if(convertView == null)
		{
			holder = new LogisticsCompanyViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.logisticscompany_item, parent, false);
			// The empty holder is tagged so the cast in the recycle branch still succeeds.
			convertView.setTag(holder);
		}
		else
		{
			holder = (LogisticsCompanyViewHolder)convertView.getTag();
		}
		return convertView;
	}
	
	class LogisticsCompanyViewHolder
	{
		
	}

}
