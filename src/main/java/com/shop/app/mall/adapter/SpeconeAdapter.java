/*
 * Lists product spec values as rows of text and highlights the ones marked as chosen. The caller
 * supplies the list through setSpecs after construction; until then the adapter shows no rows.
 * getView reuses rows through the holder tag and sets both background and text on every bind.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.bean.ProductSpecBean;

import java.util.ArrayList;
import java.util.List;

public class SpeconeAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount works before setSpecs. setSpecs replaces the reference without
	 * copying it.
	 */
	public List<ProductSpecBean.SpecValueBean> specs= new ArrayList<>();
	public Context context;
	/**
	 * Does not call notifyDataSetChanged, so the caller must do that to refresh the view.
	 */
	public void setSpecs(List<ProductSpecBean.SpecValueBean> specs){
		this.specs=specs;
	}
	public SpeconeAdapter(Context context){
		this.context=context;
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
			convertView= LayoutInflater.from(context).inflate(R.layout.item_specone,parent,false);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder= (ViewHolder) convertView.getTag();
		}
		ProductSpecBean.SpecValueBean specValue= specs.get(position);
		// Only ischoose 1 counts as chosen and every other value gets white. Both branches run so
		// a recycled row loses a stale highlight.
		if(specValue.getIschoose()==1){
			holder.name.setBackgroundColor(0xff4fc1e9);
		}else {
			holder.name.setBackgroundColor(0xffffffff);
		}

		holder.name.setText(specValue.getSpec_value_name());

		return convertView;
	}
	public class ViewHolder{
		@BindView(R2.id.name)
		public TextView name;

		public ViewHolder(View view){
			ButterKnife.bind(this,view);
		}
	}
}
