/*
 * Renders wallet records as a type label, a signed amount, a remark, a formatted time and an in or
 * out word colored by the amount's sign. Each bind parses the amount string as a float to choose
 * that word and color, and turns the record time into a date string with one shared formatter.
 * Rows reuse a holder of five text views kept in the view's tag.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.LoanWalletListDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LoanWalletAdapter extends BaseAdapter
{
	List<LoanWalletListDataBean> wallets;
	private Context context;
	/**
	 * One instance is reused for every row; it formats in the device's default time zone.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public LoanWalletAdapter(Context context,List<LoanWalletListDataBean> wallets)
	{
		super();
		this.wallets = wallets;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return wallets.size();
	}

	@Override
	public Object getItem(int position) {
		return wallets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoanWalletViewHolder holder;
		if(convertView == null)
		{
			holder = new LoanWalletViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.loanwallet_item, parent,false);
			
			holder.setTypeView((TextView)convertView.findViewById(R.id.type));
			
			holder.setDescView((TextView)convertView.findViewById(R.id.desc));
			
			holder.setNumberView((TextView)convertView.findViewById(R.id.number));
			
			holder.setTimeView((TextView)convertView.findViewById(R.id.time));
			
			holder.setInoutView((TextView)convertView.findViewById(R.id.inout));
			convertView.setTag(holder);
		}
		else
		{
			holder = (LoanWalletViewHolder)convertView.getTag();
		}
		
		LoanWalletListDataBean wallet = wallets.get(position);
		String number = wallet.getNumber();
		String type = wallet.getType_name() ;
		// w_time is given in seconds
		Date date = new Date(wallet.getW_time() * 1000L);
		// Multiplying by the long literal 1000L keeps the millisecond value a long, so large
		// second counts don't overflow an int; for example 1 second becomes 1000 ms.
		String time = dateFormat.format(date);
		String desc = wallet.getRemark();
		type += ":";
		String inoutString;
		// The amount must parse as a number: a non-numeric string throws NumberFormatException and
		// null throws too. Only positive amounts count as income, so "12.5" gives the in word and
		// green, while "0" and "-3" give the out word and red.
		if(Float.valueOf(number) > 0)
		{
			inoutString = context.getString(R.string.wallet_change_in);
		}
		else
		{
			inoutString = context.getString(R.string.wallet_change_out);
		}
		
		holder.getInoutView().setTextColor(context.getResources().
				getColor(Float.valueOf(number) > 0 ? R.color.green : R.color.red_FC4343));
		
		holder.getTypeView().setText(type);
		
		// The amount goes into the view held as descView, and the remark, formatted through
		// record_remark, goes into numberView.
		holder.getDescView().setText(number);
		
		holder.getNumberView().setText(String.format(context.getString(R.string.record_remark), desc));
		
		holder.getTimeView().setText(time);
		
		holder.getInoutView().setText(inoutString);
		
		return convertView;
	}
	
	class LoanWalletViewHolder
	{
		public TextView getTypeView()
		{
			return typeView;
		}
		public void setTypeView(TextView typeView)
		{
			this.typeView = typeView;
		}
		public TextView getDescView()
		{
			return descView;
		}
		public void setDescView(TextView descView)
		{
			this.descView = descView;
		}
		public TextView getNumberView()
		{
			return numberView;
		}
		public void setNumberView(TextView numberView)
		{
			this.numberView = numberView;
		}
		public TextView getTimeView()
		{
			return timeView;
		}
		public void setTimeView(TextView timeView)
		{
			this.timeView = timeView;
		}
		public TextView getInoutView()
		{
			return inoutView;
		}
		public void setInoutView(TextView inoutView)
		{
			this.inoutView = inoutView;
		}
		private TextView typeView;
		private TextView descView;
		private TextView numberView;
		private TextView timeView;
		private TextView inoutView;

	}

}
