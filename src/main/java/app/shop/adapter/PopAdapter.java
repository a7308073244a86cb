/*
 * Binds a list of POPBean entries to rows built from the shoplistpop_item layout. Each row is
 * reused through a holder kept in the view's tag. A row whose getChose() is 0 shows the name in
 * the default text colour and hides the check image. Any other value shows the name in the stress
 * colour with the image visible. setItems only swaps the list reference and does not notify
 * observers, so a refresh also needs notifyDataSetChanged from the caller.
 */
package app.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.mall.bean.POPBean;

import java.util.ArrayList;
import java.util.List;

public class PopAdapter extends BaseAdapter {
    public Context context;
    /**
     * Starts empty, so getCount returns 0 until setItems is called.
     */
    public List<POPBean> items=new ArrayList<>();
    public PopAdapter(Context context) {
        this.context = context;
    }
    /**
     * Keeps the caller's list itself, so later changes to that list appear on the next bind. A
     * null argument makes getCount throw a NullPointerException.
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
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PopViewHolder holder;
        View view;
        // A new row gets its child views looked up once and cached in its tag. A recycled row
        // reads them back from the tag.
        if (convertView == null) {
            holder = new PopViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.shoplistpop_item, parent, false);
            holder.shopLayout = (LinearLayout) view.findViewById(R.id.dianpu);
            holder.nameView = (TextView) view.findViewById(R.id.shoplistpop_item_name);
            holder.chooseImage = (ImageView) view.findViewById(R.id.choose_img);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PopViewHolder) view.getTag();
        }
        // Both branches set colour and visibility because a recycled row may still carry the other
        // state. INVISIBLE keeps the image's space, so names stay aligned.
        if (items.get(position).getChose()==0){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.default_text_color));
            holder.chooseImage.setVisibility(View.INVISIBLE);
        }else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.default_stress_color));
            holder.chooseImage.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(items.get(position).getName());
        return view;
    }

    public class PopViewHolder {
        public LinearLayout shopLayout;
        public TextView nameView;
        public ImageView chooseImage;
    }
}
