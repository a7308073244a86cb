/*
 * Lists plain category strings, one text row per entry, read straight from the caller's list.
 * getView reuses a recycled row when given one, finding the text view only once and keeping it in
 * a holder set as the row's tag.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.app.merchants.R;

import java.util.List;

public class HistoryCategoryAdapter extends BaseAdapter
{
	private List<String> categories;
	private  Context context;
	public HistoryCategoryAdapter(Context context,List<String> categories)
	{
		super();
		this.categories = categories;
		this.context = context;
	}
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than content.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryCategoryViewHolder holder;
		if(convertView == null)
		{
			holder = new HistoryCategoryViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.historyproductcategory_item, parent,false);
			
			holder.setNameView((TextView)convertView.findViewById(R.id.nameTextView));
			convertView.setTag(holder);
		}
		else
		{
			holder = (HistoryCategoryViewHolder)convertView.getTag();
		}
		
		// The text is rewritten on every bind, so a recycled row never keeps an old category.
		holder.getNameView().setText(categories.get(position));
		return convertView;
	}

	class HistoryCategoryViewHolder
	{
		public TextView getNameView()
		{
			return nameView;
		}

		public void setNameView(TextView nameView)
		{
			this.nameView = nameView;
		}

		private TextView nameView;
	}
}
