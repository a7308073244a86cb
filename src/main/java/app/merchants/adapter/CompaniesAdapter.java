/*
 * Shows a list of delivery companies, each row with a name, a logo and a chosen or unchosen mark
 * taken from the bean's select flag. The adapter reads the caller's list directly, so the caller
 * changes the list or the flags and then asks the list to redraw. getView inflates a row only when
 * no recycled view is offered, caches its child views in a holder stored as the view's tag, and
 * rebinds every field on each call.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.util.ImageLoader;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.DeliverGoodsCompaniesBean;

import java.util.List;

public class CompaniesAdapter extends BaseAdapter
{
	/**
	 * Held by reference, not copied; its size and order define the rows.
	 */
	List<DeliverGoodsCompaniesBean> companies;
	Context context;
	public CompaniesAdapter(Context context,List<DeliverGoodsCompaniesBean> companies)
	{
		super();
		this.companies = companies;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return companies.size();
	}

	@Override
	public Object getItem(int position)
	{
		return companies.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are just positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CompaniesViewHolder holder;
		if(convertView == null)
		{
			holder = new CompaniesViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.companies_item, parent,false);
			
			holder.setNameView((TextView)convertView.findViewById(R.id.nameTextView));
			
			holder.setSelectView((ImageView)convertView.findViewById(R.id.selectImageView));
			
			holder.setLogoView((ImageView) convertView.findViewById(R.id.wuliu_logo));
			convertView.setTag(holder);
		}
		else
		{
			// A recycled row already carries the holder set in the inflate branch, so the view
			// lookups are not repeated.
			holder = (CompaniesViewHolder)convertView.getTag();
		}
		
		DeliverGoodsCompaniesBean companie  = companies.get(position);
		// Both branches set the image, because a recycled row still shows the mark of whichever
		// company it held before.
		if(companie.isSelect())
		{
			holder.getSelectView().setImageResource(R.mipmap.wuliu_choose);
		}
		else
		{
			holder.getSelectView().setImageResource(R.mipmap.wuliu_unchoose);
		}
		holder.getLogoView().setVisibility(View.VISIBLE);
		holder.getNameView().setText(companie.getCom_name());
		ImageLoader.loadImage(context, companie.getCom_logo(), holder.getLogoView());
		return convertView;
	}
	
	class CompaniesViewHolder
	{
		public TextView getNameView()
		{
			return nameView;
		}
		public void setNameView(TextView nameView)
		{
			this.nameView = nameView;
		}
		public ImageView getSelectView()
		{
			return selectView;
		}
		public void setSelectView(ImageView selectView)
		{
			this.selectView = selectView;
		}
		public ImageView getLogoView()
		{
			return logoView;
		}
		public void setLogoView(ImageView logoView)
		{
			this.logoView = logoView;
		}
		private TextView nameView;
		private ImageView selectView;
		private ImageView logoView;
	}

}
