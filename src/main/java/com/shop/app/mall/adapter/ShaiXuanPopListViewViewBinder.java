/*
 * Binds ShaixuanPopBean.Prop items to collapsible rows in a list built on ItemViewBinder. Each row
 * shows the prop's name, an arrow, and a grid of its ext_prop_values fed by a new
 * ShaixuanPopLvGvAdapter. Tapping the title flips the grid between shown and hidden and writes the
 * new state to prop.isOpen. The next bind reads that flag back, so an open row stays open after
 * recycling.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.bean.ShaixuanPopBean;

import common.app.ui.view.NoScrollGridView;

import core.shop.mall.widget.adapter.ItemViewBinder;

public class ShaiXuanPopListViewViewBinder extends ItemViewBinder<ShaixuanPopBean.Prop, ShaiXuanPopListViewViewBinder.ViewHolder> {

    public Context context;

    public ShaiXuanPopListViewViewBinder(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_listview_shaixuan_pop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShaixuanPopBean.Prop prop) {

        // tapping the title toggles the value grid and remembers the state on the item
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grid's current visibility, not isOpen, decides the toggle; the two stay in
                // step because each branch sets both.
                if(holder.contentGv.getVisibility() == View.VISIBLE){
                    holder.contentGv.setVisibility(View.GONE);
                    prop.isOpen = false;
                    holder.arrow.setImageResource(R.mipmap.arrow_down_grey);
                }else{
                    holder.contentGv.setVisibility(View.VISIBLE);
                    prop.isOpen = true;
                    holder.arrow.setImageResource(R.mipmap.arrow_up_grey);
                }
            }
        });

        // Restores the saved open state on each bind, because a recycled holder may still show the
        // previous prop's grid and arrow.
        int visibility = prop.isOpen ? View.VISIBLE : View.GONE;
        holder.contentGv.setVisibility(visibility);
        holder.arrow.setImageResource(prop.isOpen ? R.mipmap.arrow_up_grey : R.mipmap.arrow_down_grey);

        // A fresh grid adapter is made on each bind over the prop's own value list.
        ShaixuanPopLvGvAdapter shaixuanPopLvGvAdapter = new ShaixuanPopLvGvAdapter(context, prop.ext_prop_values);
        holder.contentGv.setAdapter(shaixuanPopLvGvAdapter);
        holder.titleText.setText(prop.name);

    }

    /**
     * Not static, so each holder also keeps a reference to its binder instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.title_ll)
        public LinearLayout title;
        @BindView(R2.id.title_text)
        public TextView titleText;
        @BindView(R2.id.title_arrow)
        public ImageView arrow;
        @BindView(R2.id.gv_content)
        public NoScrollGridView contentGv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }




}
