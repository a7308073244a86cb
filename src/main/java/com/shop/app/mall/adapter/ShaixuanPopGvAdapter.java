/*
 * Shows brands in a grid, each cell with an image loaded through ImageLoader and a check box that
 * mirrors the brand's isChoice flag. Checking or unchecking writes straight back to that flag in
 * the list, so the list held by the adapter carries the selection.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.bean.ShaixuanPopBean;

import app.core.util.ImageLoader;

import java.util.List;

public class ShaixuanPopGvAdapter extends BaseAdapter {
    public Context context;
    /**
     * May be null, in which case getCount reports 0 cells.
     */
    public List<ShaixuanPopBean.Brand> brands;

    public ShaixuanPopGvAdapter(Context context, List<ShaixuanPopBean.Brand> brands){
        this.context = context;
        this.brands = brands;
    }

    /**
     * Unlike the constructor, this method redraws at once after swapping the list.
     */
    public void setBrands(List<ShaixuanPopBean.Brand> brands){
        this.brands = brands;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null){
            // Because no parent is passed, layout_ attributes on the layout root are not applied.
            view = View.inflate(context, R.layout.item_shaixuan_pop_gv, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        ImageLoader.loadImage(context, brands.get(position).image, viewHolder.imageView);
        // The old listener is removed first so that setChecked on a recycled cell does not write
        // this brand's state into the brand the cell showed before.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(brands.get(position).isChoice);
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                // position is the value captured at this bind, which matches the listener set just
                // above.
                brands.get(position).isChoice = ischeck;
            }
        });

        return view;
    }

    public class ViewHolder{

        @BindView(R2.id.image_pinpai)
        public ImageView imageView;
        @BindView(R2.id.check_box_pinpai)
        public CheckBox checkBox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
