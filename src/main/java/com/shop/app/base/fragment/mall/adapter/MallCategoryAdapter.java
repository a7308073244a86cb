/*
 * Shows CategoryBean entries as a list of selectable categories. onBindViewHolder styles each row
 * from the bean's ischoose flag and installs a click handler. The handler rewrites the flags in
 * categoryList and calls notifyDataSetChanged, so every row is rebound and restyled. The selection
 * state lives only in the beans, so the list passed to setCategories is changed in place.
 */
package com.shop.app.base.fragment.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.mall.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class MallCategoryAdapter extends RecyclerView.Adapter<MallCategoryAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CategoryBean category;

        @BindView(4150)
        public View leftView;

        @BindView(3680)
        public TextView categoryName;

        @BindView(4510)
        public View productChoose;

        @BindView(4092)
        public View itemBody;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Every holder gets the bt_bg background on the selection marker once, here; binding
            // only toggles the marker's visibility.
            productChoose.setBackgroundResource(R.drawable.bt_bg);
        }
    }

    public List<CategoryBean> categoryList = new ArrayList();
    public MallCategoryAdapter(Context context) {

    }

    public static List getCategories(MallCategoryAdapter adapter){
        return adapter.categoryList;
    }

    /**
     * Swaps in the caller's list without notifying the RecyclerView, so rows change only on a
     * later notify or rebind. Later clicks modify this same list object.
     */
    public void setCategories(List<CategoryBean> categories) {
        categoryList = categories;
    }

    @Override public void onBindViewHolder(final ViewHolder holder, final int position) {
        CategoryBean category = categoryList.get(position);
        holder.category = category;
        // Recycled holders keep their old visibility, so both branches set it. leftView shows only
        // on the last row, for example row 4 of a 5-item list.
        if (position == categoryList.size() - 1) {
            holder.leftView.setVisibility(View.VISIBLE);
        } else {
            holder.leftView.setVisibility(View.GONE);
        }
        if (category.getIschoose() == 1) {
            holder.productChoose.setVisibility(View.VISIBLE);
            holder.categoryName.setTextSize(20);
            holder.categoryName.setTextColor(0xff111111);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so a deselected row does not
            // lose that room.
            holder.productChoose.setVisibility(View.INVISIBLE);
            holder.categoryName.setTextSize(14);
            holder.categoryName.setTextColor(0xff999999);
        }
        holder.categoryName.setText(category.getCategory_name());
        holder.itemBody.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // Only the tapped category stays selected
                for(int i=0; i<getCategories(MallCategoryAdapter.this).size(); i++){
                    ((CategoryBean)getCategories(MallCategoryAdapter.this).get(i)).setIschoose(0);
                }
                ((CategoryBean)getCategories(MallCategoryAdapter.this).get(position)).setIschoose(1);
                // Every row is rebound because the previously selected category may sit in a
                // different holder than the tapped one.
                notifyDataSetChanged();
            }
        });
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_category_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override public int getItemCount() {
        return categoryList.size();
    }
}
