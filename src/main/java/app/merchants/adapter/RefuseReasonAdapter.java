/*
 * Lists RefuseBean reasons as rows with the reason text and a checkbox image that reflects each
 * bean's select flag. It uses the companies_item layout, the same row CompanyAdapter inflates, but
 * shows checkbox_no rather than def_choose for unselected rows. Selection state lives only in the
 * beans, and the adapter reads it on each bind.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.RefuseBean;

import java.util.List;

public class RefuseReasonAdapter extends BaseAdapter {
    private List<RefuseBean> reasons;
    private Context context;
    public RefuseReasonAdapter(Context context, List<RefuseBean> reasons) {
        this.reasons = reasons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift when reasons are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefuseReasonViewHolder holder;
        if (convertView == null) {
            holder = new RefuseReasonViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.companies_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.checkbox = (ImageView) convertView.findViewById(R.id.selectImageView);
            convertView.setTag(holder);
        } else {
            holder = (RefuseReasonViewHolder) convertView.getTag();
        }
        RefuseBean refuse = reasons.get(position);
        // Setting an image in both branches clears the state left over from a recycled row.
        if (refuse.isSelect()) {
            holder.checkbox.setImageResource(R.drawable.checkbox_yes);
        } else {
            holder.checkbox.setImageResource(R.drawable.checkbox_no);
        }
        // The row text comes from getItem on the bean, not from the adapter's own getItem.
        holder.name.setText(refuse.getItem());
        return convertView;
    }

    private class RefuseReasonViewHolder {
        private TextView name;
        private ImageView checkbox;
    }
}
