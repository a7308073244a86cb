/*
 * Shows one RecyclerView row per ProductSpecBean, with the spec name and, when the spec has
 * values, a list of those values fed by a new SpecValueAdapter. Tapping an unselected value marks
 * it chosen, clears the others in the same spec, calls init on the value adapter and reports the
 * spec and value positions to the OnSpecSelectListener. The selection lives in the ischoose flags
 * of the beans themselves, so the list passed to setSpecs is both read and modified.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.bean.ProductSpecBean;
import com.shop.app.ui.view.CustomListView;

import app.core.util.DensityUtil;
import shop.mall.shoplist.ItemClickListener;
import app.shop.adapter.SpecValueAdapter;

import java.util.Collections;
import java.util.List;

public class ProductSpecAdapter extends RecyclerView.Adapter<ProductSpecAdapter.ViewHolder> {


    public Context context;
    public List<ProductSpecBean> specs;
    public OnSpecSelectListener listener;

    public ProductSpecAdapter(Context context){
        this.context = context;
        // Starts empty so getItemCount returns 0 until setSpecs supplies data.
        this.specs = Collections.emptyList();
    }

    /**
     * Swaps in the list without notifying; rows change only after the caller triggers a refresh.
     */
    public void setSpecs(List<ProductSpecBean> specs){
        this.specs = specs;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ProductSpecBean spec = specs.get(position);
        holder.position = position;
        holder.specBean = spec;
        holder.productClasName.setText(spec.getSpec_name());
        // A null or empty value list hides the choice list instead of showing an empty one.
        if(spec.getSpec_value()!=null&&spec.getSpec_value().size()>0) {
            holder.product_choice.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind over the spec's own value objects, so the flags
            // set in the click handler are the ones it reads.
            final SpecValueAdapter specValueAdapter = new SpecValueAdapter(context, spec.getSpec_value());
            // Both gaps are 10 dp, converted to pixels for the current screen density.
            holder.product_choice.setDividerHeight(DensityUtil.dp2px(context,10.0f));
            holder.product_choice.setDividerWidth(DensityUtil.dp2px(context,10.0f));
            holder.product_choice.setAdapter(specValueAdapter);
            holder.product_choice.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
                    // only react when an unselected value is tapped; keep a single selection per spec
                    if (spec.getSpec_value().get(posi).getIschoose() == 0) {
                        // Clearing every flag first keeps exactly one value per spec marked; for
                        // example, with A chosen and B not, tapping B sets A to 0 and then B to 1.
                        for (int k = 0; k < spec.getSpec_value().size(); k++) {
                            spec.getSpec_value().get(k).setIschoose(0);
                        }
                        spec.getSpec_value().get(posi).setIschoose(1);
                        specValueAdapter.init();
                        // position is the row index captured at this bind, and posi is the index
                        // of the tapped value.
                        listener.onSpecSelected(position, posi);
                    }
                }
            });
        } else {
            holder.product_choice.setVisibility(View.GONE);
        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_class_layout, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        return specs.size();
    }

    public void setSelectListener(OnSpecSelectListener listener){
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.product_class_name)
        public TextView productClasName;
        @BindView(R2.id.product_choice)
        public CustomListView product_choice;

        public int position;
        public ProductSpecBean specBean;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnSpecSelectListener {
        void onSpecSelected(int specPosition, int specValuePosition);
    }

}
