/*
 * Adapter for a list of group articles that chooses one of three item views by how many images an
 * article has. getItemViewType classifies each article, createItemView builds the matching
 * BaseNewsView, and getView rebinds that view on every call with the group, the article, its
 * position and the shared click listener. The list and the group are kept as the references that
 * were passed in.
 */
package messager.app.group.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import common.app.im.model.entity.ImGroup;

import java.util.List;

import messager.app.im.pojo.GroupArticleBean;
import messager.app.im.ui.fragment.group.circle.adapter.item.BaseNewsView;
import messager.app.im.ui.fragment.group.circle.adapter.item.NewMore;
import messager.app.im.ui.fragment.group.circle.adapter.item.NewTops;
import messager.app.im.ui.fragment.group.circle.adapter.item.NewsOne;

public class GroupArticleAdapter extends BaseAdapter {
    public List<GroupArticleBean> articles;
    public ImGroup group;

    public interface OnArticleClickListener {
        void onItemClick(View view, int position);
    }

    public void setClickListener(OnArticleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OnArticleClickListener clickListener;
    public Context context;

    public GroupArticleAdapter(Context context, List<GroupArticleBean> articles, ImGroup group) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.articles = articles;
        this.group = group;
    }

    @Override
    public int getCount() {
        return null == articles ? 0 : articles.size();
    }

    @Override
    public Object getItem(int i) {
        return articles.get(i);
    }

    // 0: no images, 1: a single image, 2: several images
    @Override
    public int getItemViewType(int position) {
        // A null item falls through to type 1, the same type as an article with one image.
        GroupArticleBean item = (GroupArticleBean) getItem(position);
        if (null != item) {
            if (null == item.getImgs() || item.getImgs().size() == 0) {
                return 0;
            } else if (item.getImgs().size() > 1) return 2;
        }
        return 1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter's default count is 1, so this gives 3, which matches the types 0, 1 and 2
        // that getItemViewType returns.
        return super.getViewTypeCount() + 2;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // ListView only passes back a recycled view of the same type, so it is reused as is and
        // rebound by setData.
        if (null == view) view = createItemView(getItemViewType(position));
        ((BaseNewsView) view).setData(group, (GroupArticleBean) getItem(position), position, this.clickListener);
        return view;
    }

    public final BaseNewsView createItemView(int i) {
        // Type 0 gets NewTops, type 2 gets NewMore, and type 1 or any other value gets NewsOne.
        switch (i) {
            case 0:
                return new NewTops(context);
            case 1:
                NewsOne newsOne = new NewsOne(context);
                return newsOne;
            case 2:
                return new NewMore(context);
            default:
                newsOne = new NewsOne(context);
                return newsOne;
        }
    }

}
