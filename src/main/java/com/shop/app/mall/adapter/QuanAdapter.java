/*
 * Lists QuanBean items through a BaseAdapter, showing the text from getLimit_amount_str and a
 * check box bound to each item's check flag. Tapping a check box makes that item the only checked
 * one by rewriting the flags in the shared list and then redrawing every row, so the list itself
 * holds the single-choice state.
 */
package com.shop.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.bean.QuanBean;

import java.util.ArrayList;
import java.util.List;

public class QuanAdapter extends BaseAdapter {

    public Context context;
    /**
     * Starts as an empty list so getCount is 0 before setQuans is called; setQuans swaps the
     * reference without redrawing.
     */
    public List<QuanBean> quans = new ArrayList<>();

    public QuanAdapter(Context context){
        this.context = context;
    }

    public void setQuans(List<QuanBean> quans){
        this.quans = quans;
    }

    @Override
    public int getCount() {
        return quans.size();
    }

    @Override
    public Object getItem(int position) {
        return quans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row keeps its holder in the tag, so views are looked up only when a row is
        // first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_quan, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        QuanBean bean = quans.get(position);
        viewHolder.tvName.setText(bean.getLimit_amount_str());
        viewHolder.cbCheck.setChecked(bean.isCheck());
        // A new listener replaces the old one on every bind, so a recycled check box always acts
        // on its current position.
        viewHolder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // single choice: check this one and uncheck all others
                quans.get(position).setCheck(true);

                for (int i = 0;i<quans.size();i++){
                    if(i!=position){
                        quans.get(i).setCheck(false);
                    }

                }

                // The redraw is needed so that the rows unchecked in the loop also update on
                // screen.
                QuanAdapter.this.notifyDataSetChanged();
            }
        });

        return view;
    }

    public class ViewHolder {

        @BindView(R2.id.tvName)
        public TextView tvName;
        @BindView(R2.id.cbCheck)
        public CheckBox cbCheck;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
