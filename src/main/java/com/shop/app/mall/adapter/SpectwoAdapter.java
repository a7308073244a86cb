/*
 * Shows one row per spec value, with its name, stock, an optional price and an editable quantity
 * between minus and plus buttons. getView points the reused holder at the current position and
 * spec, then refreshes the quantity text while the holder's text watcher is detached. The watcher
 * and both buttons read the holder's position and bean when they fire, cap the quantity at the
 * spec's stock and report each new quantity to the listener set through setListener. The type
 * passed to the constructor decides whether the price line is hidden or shown.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.bean.ProductSpecBean;

import common.app.ui.view.RegionNumberEditText;

import app.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SpectwoAdapter extends BaseAdapter {
	public List<ProductSpecBean.SpecValueBean> specs=new ArrayList<>();
	public Context context;
	/**
	 * 1 hides the price line and 2 shows it; any other value leaves its visibility as the layout
	 * or a recycled row had it.
	 */
	public int type=0;
	public SpectwoAdapter(Context context,int type){
		this.context=context;
		this.type=type;
	}
	public void setSpecs(List<ProductSpecBean.SpecValueBean> specs){
		this.specs=specs;
	}

	@Override
	public int getCount() {
		return specs.size();
	}

	@Override
	public Object getItem(int position) {
		return specs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.item_spectwo,parent,false);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder= (ViewHolder) convertView.getTag();
		}
		ProductSpecBean.SpecValueBean specValue= specs.get(position);
		// Stored on the holder because its watcher and buttons are created once and must act on
		// whichever spec the recycled row now shows.
		holder.position=position;
		holder.bean=specValue;
		holder.name.setText(specValue.getSpec_value_name());

		// detach the watcher so setting the text does not report a change
		try {
			// The watcher is added back at the end of getView, so each row has it attached at most
			// once.
			holder.number.removeTextChangedListener(holder.watcher);
		}catch (Exception e){

		}
		holder.number.setText(specValue.getSpec_num() + "");

		if(type==1){
			holder.jiage.setVisibility(View.GONE);
		}else if(type==2){
			holder.jiage.setText(context.getString(R.string.mall_441)+":"+"\u00a5 "+specValue.getSpec_price());
			holder.jiage.setVisibility(View.VISIBLE);
		}

		holder.kucun.setText(context.getString(R.string.mall_kucun)+": "+specValue.getSpec());


		// Attached last, so only later edits and button taps reach the listener.
		holder.number.addTextChangedListener(holder.watcher);
		return convertView;
	}
	public class ViewHolder{
		@BindView(R2.id.name)
		public TextView name;
		@BindView(R2.id.jian)
		public ImageView jian;
		@BindView(R2.id.number)
		public RegionNumberEditText number;
		@BindView(R2.id.jia)
		public ImageView jia;
		@BindView(R2.id.kucun)
		public TextView kucun;
		@BindView(R2.id.jiage)
		public TextView jiage;
		/**
		 * Refreshed on every getView, like bean below; the handlers read both when they fire, not
		 * when they are created.
		 */
		public int position;
		public ProductSpecBean.SpecValueBean bean;
		public ViewHolder(View view){
			ButterKnife.bind(this,view);

			watcher=new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					try {
						// Reads the field rather than s. Empty or non-numeric text throws, and the
						// empty catch swallows it, so no change is reported.
						int num=Integer.parseInt(number.getText().toString());
						Logger.log("log",""+num);
						// cap the entered amount at the stock
						if(num>bean.getSpec()){
							num=bean.getSpec();
							// Setting the capped text fires this watcher again synchronously. With
							// stock 5 and input 9, the listener hears 5 from the nested call and
							// then 5 again here.
							number.setText(""+num);
						}
						listener.onNumberChanged(position,num);
					}catch (Exception e){

					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			};
			jian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty field counts as zero. setText
					// also fires the watcher, so a tap from 3 reports 2 twice.
					String text=number.getText().toString();
					int n=text.isEmpty()?0:Integer.parseInt(text);
					// Stops at zero, so a tap at 0 changes nothing.
					if(n>0){
						n--;
						number.setText(""+n);
						listener.onNumberChanged(position,n);
					}
				}
			});
			jia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String text=number.getText().toString();
					int n=text.isEmpty()?0:Integer.parseInt(text);
					// Stops at the spec's stock. With stock 5, a tap at 5 does nothing, and a tap
					// at 4 sets 5, which is reported twice as with the minus button.
					if(n<bean.getSpec()){
						n++;
						number.setText(""+n);
						listener.onNumberChanged(position,n);
					}
				}
			});
		}
		/**
		 * Created once per holder in the constructor; getView detaches it and attaches it again
		 * around setText.
		 */
		public TextWatcher watcher;

	}
	/**
	 * Must be set before any minus or plus tap, because those handlers call it directly.
	 */
	public NumberChangeListener listener;

	public void setListener(NumberChangeListener l){
		listener=l;
	}
	public interface NumberChangeListener{
		/**
		 * Receives the row position and the new quantity, which is kept between 0 and the stock
		 * for button taps and at most the stock for typed values.
		 */
		void onNumberChanged(int position, int num);
	}
}
