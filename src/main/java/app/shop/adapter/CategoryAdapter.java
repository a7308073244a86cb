/*
 * Supplies rows for a list of product categories, showing each category name and styling a row
 * differently when its choose flag equals 1. The list is kept by reference, so a caller changes
 * the selection by editing the beans and refreshing the list, and getView reads the flag again on
 * every bind. Each row keeps its looked-up children in a holder stored as the view's tag, so a
 * recycled row skips the lookups.
 */
package app.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.mall.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类菜单
 * <p>
 */
public class CategoryAdapter extends BaseAdapter {
    /**
     * The empty default is replaced by the constructor's argument, so the adapter works on the
     * caller's list itself rather than a copy.
     */
    public List<CategoryBean> categories = new ArrayList<>();
    public Context context;

    public CategoryAdapter(Context context, List<CategoryBean> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id does not follow its item if the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CategoryViewHolder categoryViewHolder = null;
        // A null view means no recycled row is available, so the layout is inflated and its two
        // children are cached; otherwise the holder cached earlier is reused.
        if (view == null) {
            categoryViewHolder = new CategoryViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.titleitem, viewGroup, false);
            categoryViewHolder.setTitleView(view.findViewById(R.id.title));
            categoryViewHolder.setItemBody(view.findViewById(R.id.item_body));
            view.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder) view.getTag();
        }

        categoryViewHolder.getTitleView().setText(categories.get(i).getCategory_name());
        if (categories.get(i).getIschoose() == 1) {
            categoryViewHolder.getTitleView().setTextColor(context.getResources().getColor(R.color.default_text_color));
            categoryViewHolder.getItemBody().setBackgroundColor(context.getResources().getColor(R.color.default_top_background_color));
            categoryViewHolder.getTitleView().setBackgroundResource(R.mipmap.class_new_bg);
        } else {
            categoryViewHolder.getTitleView().setTextColor(context.getResources().getColor(R.color.default_text_three_color));
            categoryViewHolder.getItemBody().setBackgroundColor(Color.TRANSPARENT);
            categoryViewHolder.getTitleView().setBackgroundResource(0);
        }

        return view;
    }

    public class CategoryViewHolder {
        public TextView titleView;
        public RelativeLayout itemBody;

        public TextView getTitleView() {
            return titleView;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }

        public RelativeLayout getItemBody() {
            return itemBody;
        }

        public void setItemBody(RelativeLayout itemBody) {
            this.itemBody = itemBody;
        }
    }
}
