/*
 * Supplies spec-value cells to a CustomListHelper through getItemCount and getItemView. Each cell
 * is one TextView showing a spec value's name. Its background marks whether that value is chosen:
 * ischoose equal to 1 uses the selected drawable, and any other value uses the normal one. Cells
 * are recycled through a holder stored in the view's tag.
 */
package app.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.mall.bean.ProductSpecBean;

import java.util.List;

/**
 * 描述：规格适配器.
 */
public class SpecValueAdapter extends CustomListHelper {
    public Context context;
    /**
     * Held by reference. A null list makes getItemCount throw.
     */
    public List<ProductSpecBean.SpecValueBean> specValues;
    public LayoutInflater inflater;
    /**
     * 构造方法.
     *
     * @param context      上下文
     * @param specValues     规格数据
     */
    public SpecValueAdapter(Context context, List<ProductSpecBean.SpecValueBean> specValues) {
        this.context = context;
        this.specValues = specValues;
        // Created once here rather than on every cell bind.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return specValues.size();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View view;
        SpecViewHolder holder;
        if (convertView == null) {
            holder = new SpecViewHolder();
            // Inflated with a null parent, so the layout root's own layout parameters from the XML
            // are not applied.
            view = inflater.inflate(R.layout.adapter_sexangle_item_style,null);
            holder.text = (TextView) view.findViewById(R.id.adapter_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SpecViewHolder) view.getTag();
        }
        // Both branches set the background because a recycled cell may still show the previous
        // value's state. Only 1 counts as chosen, so 0 or 2 both give the normal background.
        if (specValues.get(position).getIschoose()==1){
            holder.text.setBackgroundResource(R.drawable.xuanze_select_bg);
        } else {
            holder.text.setBackgroundResource(R.drawable.xuanze_bg);
        }
        String spec_value_name = specValues.get(position).getSpec_value_name();

        holder.text.setText(spec_value_name);


        return view;
    }


    /**
     * 描述：缓存内部类.
     */
    public class SpecViewHolder {
        public TextView text;
    }

}
