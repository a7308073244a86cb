/*
 * Shows the total product count and the count of products added today in one row. bind writes both
 * counts into their text views and does nothing for a null bean, leaving the earlier values.
 */
package app.home.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.model.ProductCountBean;

import app.home.adapter.holder.ItemViewHolder;

//商品总数
public class MallInfoViewHolder extends ItemViewHolder<ProductCountBean> {

    public TextView totalText;
    public TextView todayAddText;

    public MallInfoViewHolder(@NonNull View itemView) {
        super(itemView);
        totalText = itemView.findViewById(R.id.product_sum);
        todayAddText = itemView.findViewById(R.id.today_add);
    }

    public static MallInfoViewHolder create(Context context, @NonNull ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.mallinfo_view_item, parent, false);
        return new MallInfoViewHolder(v);
    }

    @Override
    public void bind(Context context, ProductCountBean bean) {
        if (bean == null) return;
        // Concatenating with an empty string turns the count into its text form before setText.
        totalText.setText("" + bean.getProduct_total());
        todayAddText.setText("" + bean.getProduct_new_total());
    }
}
