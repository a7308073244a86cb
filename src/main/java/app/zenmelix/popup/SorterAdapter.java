/*
 * Binds SorterBean entries to rows of the same item layout PopAdapter uses, for display in a
 * ListView. The owner sets the list with setSorters and then notifies the adapter. getView reuses
 * recycled rows through a holder kept in the row's tag. It marks each row by its ischoose flag
 * with a text colour and a check image.
 */
package app.zenmelix.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.offlineshop.bean.ScreenBean.SorterBean;

import java.util.ArrayList;
import java.util.List;

public class SorterAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 until setSorters runs. setSorters keeps the caller's
     * list reference rather than a copy.
     */
    private List<SorterBean> sorters = new ArrayList<>();

    public SorterAdapter(Context context) {
        this.context = context;
    }

    public void setSorters(List<SorterBean> sorters) {
        this.sorters = sorters;
    }

    @Override
    public int getCount() {
        return sorters.size();
    }

    @Override
    public Object getItem(int position) {
        return sorters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its views; a recycled convertView brings
        // its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shoplistpop_item, parent, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.dianpu);
            holder.nameView = (TextView) convertView.findViewById(R.id.shoplistpop_item_name);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.choose_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An ischoose of 0 uses the plain text colour and hides the check image with INVISIBLE,
        // which keeps its layout space. Any other value uses the button colour and shows the
        // image.
        if (sorters.get(position).getIschoose() == 0) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.default_text_color));
            holder.checkImage.setVisibility(View.INVISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.default_button_color));
            holder.checkImage.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(sorters.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        LinearLayout container;
        TextView nameView;
        ImageView checkImage;
    }
}
