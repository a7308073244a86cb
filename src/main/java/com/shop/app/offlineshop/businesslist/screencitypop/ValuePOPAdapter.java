/*
 * Feeds a selectable list of POPBean entries to an AdapterView. Each row shows the entry's name
 * and, when the entry is marked chosen, a visible check image with the name in the stress colour.
 * Rows are recycled through a ViewHolder stored in each row view's tag, so inflation and
 * ButterKnife binding happen only for new rows.
 */
package com.shop.app.offlineshop.businesslist.screencitypop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.bean.POPBean;

import java.util.ArrayList;
import java.util.List;

public class ValuePOPAdapter extends BaseAdapter {
    public Context context;
    /**
     * Starts as an empty list so getCount returns 0 before setItems is called.
     */
    public List<POPBean> items = new ArrayList<>();

    public ValuePOPAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list as is and does not call notifyDataSetChanged; passing null makes
     * getCount throw.
     */
    public void setItems(List<POPBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cityvalue_pop, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any value other than 0 counts as chosen.
        if (items.get(position).getChose() == 0) {// 未选中
            // INVISIBLE, not GONE, keeps the image's space in the row, so the layout does not
            // shift when an entry becomes chosen.
            holder.chooseImg.setVisibility(View.INVISIBLE);
            holder.shoplistpopItemName.setTextColor(context.getResources().getColor(R.color.default_text_color));
        } else {
            holder.chooseImg.setVisibility(View.VISIBLE);
            holder.shoplistpopItemName.setTextColor(context.getResources().getColor(R.color.default_stress_color));
        }
        holder.shoplistpopItemName.setText(items.get(position).getName());
        return convertView;
    }

    public class ViewHolder {
        @BindView(R2.id.choose_img)
        public ImageView chooseImg;
        @BindView(R2.id.shoplistpop_item_name)
        public TextView shoplistpopItemName;
        @BindView(R2.id.menu_body)
        public LinearLayout menuBody;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
