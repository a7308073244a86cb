/*
 * Shows a list of navigation entries in a paged menu view, with the grid set to 2 and 4 before the
 * entries are passed.
 */
package app.home.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.shop.app.R;

import common.app.base.fragment.mall.model.NavBean;
import common.app.base.view.bannervew.MenuPageView;

import app.home.adapter.holder.ItemViewHolder;

import java.util.List;

public class MallMenuHolder extends ItemViewHolder<List<NavBean>> {

    public MenuPageView menuPageView;

    public MallMenuHolder(@NonNull View itemView) {
        super(itemView);
        menuPageView = itemView.findViewById(R.id.mall_menu_viewpage);
    }

    public static MallMenuHolder create(Context context, @NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.menu_view_item, parent, false);
        return new MallMenuHolder(rootView);
    }

    @Override
    public void bind(Context context, List<NavBean> data) {
        // A null or empty list returns early, so the menu view keeps whatever it showed before.
        if (data == null || data.size() == 0) {
            return;
        }
        menuPageView.setGrid(2, 4);
        menuPageView.setImageResources(data);
    }

}
