/*
 * Shows a horizontal strip of categories and, above it, the picture of a chosen category. Each
 * bind builds a new horizontal layout manager and a new MallCategoryAdapter given the whole list.
 * It then hides the picture container and shows it again only if some category is marked as chosen
 * and has a picture.
 */
package app.home.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.adapter.MallCategoryAdapter;
import com.shop.app.mall.bean.CategoryBean;

import common.app.base.view.RoundImageView;

import app.home.adapter.holder.ItemViewHolder;

import app.core.util.ImageLoader;

import java.util.List;

public class MallCategoryViewHolder extends ItemViewHolder<List<CategoryBean>> {

    public RecyclerView recycler;

    public MallCategoryAdapter adapter;
    public RelativeLayout container;
    public RoundImageView image;

    public MallCategoryViewHolder(@NonNull View itemView) {
        super(itemView);

        recycler = itemView.findViewById(R.id.category_list);
        image = itemView.findViewById(R.id.category_img);
        container = itemView.findViewById(R.id.category_lin);
    }

    public static MallCategoryViewHolder create(Context context, @NonNull ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.mall_category_product, parent, false);
        return new MallCategoryViewHolder(v);
    }

    @Override
    public void bind(Context context, List<CategoryBean> bean) {
        if (bean == null) return;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new MallCategoryAdapter(context);
        adapter.setCategories(bean);
        recycler.setAdapter(adapter);
        // Hidden first so a row with no qualifying category never keeps an earlier picture.
        container.setVisibility(View.GONE);
        // Each entry with ischoose 1 and a non-empty pic makes the container visible and loads its
        // pic into the same image view. Example: entries (0, "a"), (1, empty), (1, "b") show the
        // container and load only "b".
        for (int i = 0; i < bean.size(); i++) {
            if (bean.get(i).getIschoose() == 1) {
                if (!TextUtils.isEmpty(bean.get(i).getPic())) {
                    container.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, bean.get(i).getPic(), image);
                }
            }

        }
    }
}
