/*
 * Feeds a list of selectable property values into an AdapterView, one check box per value, and
 * writes each tick back into that value's isChoice flag. getView reuses a row's holder through the
 * view tag, shows the bean's stored state and name, then installs a listener bound to that row's
 * position. The list passed to the constructor is held by reference, so the caller's beans are the
 * ones that change.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.mall.bean.ShaixuanPopBean;

import java.util.List;

public class ShaixuanPopLvGvAdapter extends BaseAdapter {


    public Context context;

    public List<ShaixuanPopBean.PropValue> propValues;

    public ShaixuanPopLvGvAdapter(Context context, List<ShaixuanPopBean.PropValue> propValues) {
        this.context = context;
        this.propValues = propValues;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return propValues == null ? 0 : propValues.size();
    }

    @Override
    public Object getItem(int position) {
        return propValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ShaixuanPopBean.PropValue bean = (ShaixuanPopBean.PropValue) getItem(position);



        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shaixuan_pop_lv_gv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // a recycled view still carries the listener of its previous position
        holder.checkBox.setOnCheckedChangeListener(null);
        // Done while no listener is attached, so showing the stored state never writes into any
        // bean.
        holder.checkBox.setChecked(bean.isChoice);
        holder. checkBox.setText(bean.name);

        holder. checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes into the list element at this position; for example, ticking row 2 sets
                // propValues.get(2).isChoice to true.
                propValues.get(position).isChoice = b;
            }
        });

        return convertView;
    }


    public class ViewHolder {

        @BindView(R.id.shaixuan_check_box)
        public CheckBox checkBox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
