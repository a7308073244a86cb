/*
 * Shows ReleasesPeiZhiTypeBean entries as rows with a name and a checkbox image that mirrors each
 * entry's select flag. The adapter only reads that flag and never changes it, so a new selection
 * appears only after the list's beans change and the adapter is told to redraw. Rows reuse
 * recycled views through a holder kept in the view tag.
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
import com.shop.app.merchants.merchants.beans.ReleasesPeiZhiTypeBean;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {

    private List<ReleasesPeiZhiTypeBean> companies;
    private Context context;

    public CompanyAdapter(Context context, List<ReleasesPeiZhiTypeBean> companies){
        this.companies = companies;
        this.context = context;
    }
    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyViewHolder holder;
        if (convertView == null){
            holder = new CompanyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.companies_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.checkbox = (ImageView) convertView.findViewById(R.id.selectImageView);
            convertView.setTag(holder);
        }else{
            holder = (CompanyViewHolder) convertView.getTag();
        }
        ReleasesPeiZhiTypeBean company = companies.get(position);
        // Both branches set an image because a recycled row may still show the previous entry's
        // checkbox state.
        if(company.isSelect()){
            holder.checkbox.setImageResource(R.drawable.checkbox_yes);
        }else{
            holder.checkbox.setImageResource(R.mipmap.def_choose);
        }
        holder.name.setText(company.getName());
        return convertView;
    }

    private class CompanyViewHolder{
        private TextView name;
        private ImageView checkbox;
    }
}
