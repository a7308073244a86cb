/*
 * Shows a list of articles in a NoScrollListView and, when an advert is present, a header above
 * the list with the advert's image, title and a close button. bind copies the incoming articles
 * into a list that the ListView's adapter already holds, so one adapter serves every bind. The
 * header is built and attached at most once per holder.
 */
package app.home.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.adapter.article.ArticleListAdapter;
import com.shop.app.base.fragment.mall.adapter.bean.FdArticleBean;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.ui.view.NoScrollListView;

import app.home.adapter.holder.ItemViewHolder;

import app.core.util.AdvertClickHandler;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ArticleViewHolder extends ItemViewHolder<FdArticleBean> {
    public NoScrollListView articleList;
    /**
     * Backing list given to ArticleListAdapter. It is cleared and refilled rather than replaced,
     * so the adapter keeps seeing the current articles.
     */
    public List<FdArticleBean.ArticleBean> articles = new ArrayList<>();
    public ArticleListAdapter articleAdapter;
    public View headerView;
    /**
     * Keeps the first non-empty advert URL this holder sees; later binds don't overwrite it.
     */
    public String lastUrl;

    public ArticleViewHolder(@NonNull View itemView) {
        super(itemView);
        articleList = itemView.findViewById(R.id.article_lists);
    }

    public static ArticleViewHolder create(Context context,
                                          @NonNull ViewGroup parent,
                                          int index) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.articles_view_item, parent, false);
        return new ArticleViewHolder(itemView);
    }

    /**
     * A null advert leaves the image view unchanged and adds no click listener. Taps pass the same
     * advert that was loaded to AdvertClickHandler.
     */
    public final void loadAdvert(Context context, ImageView imageView, AdvertEntity advert) {
        if (advert == null) {
            return;
        }

        ImageLoader.loadImage(context, advert.getImage(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertClickHandler.handleAdvertClick(context, advert);
            }
        });
    }

    @Override
    public void bind(Context context, FdArticleBean data) {
        Log.d("LikeProductsViewHold", "bind()" + data);
        // Null data or an empty article list returns early, leaving the previously bound articles
        // and header visible.
        if (data == null || data.getArticleBeanList().size() == 0) return;

        Log.d("LikeProductsViewHold", "to bind()" + data.getArticleBeanList().size());
        articles.clear();
        articles.addAll(data.getArticleBeanList());
        if (articleAdapter == null) {
            articleAdapter =
                    new ArticleListAdapter(context, articles);
            articleList.setAdapter(articleAdapter);
        }

        // This refresh matters on later binds, when the adapter already exists and its list was
        // just refilled.
        articleAdapter.notifyDataSetChanged();

        AdvertEntity advBean = data.getAdvBean();
        // Later binds do not update the header's image or title. After close removes the header,
        // headerView stays non-null, so the header is not added back.
        if (headerView == null && advBean != null) {
            headerView = LayoutInflater.from(context).
                    inflate(R.layout.fd_article_head, null);
            ImageView adv_image = headerView.findViewById(R.id.article_adv);
            TextView  adv_title = headerView.findViewById(R.id.adv_title);
            ImageView close = headerView.findViewById(R.id.close_adv);
            String adv_name = advBean.getName();
            if (TextUtils.isEmpty(lastUrl)) {
                lastUrl = advBean.getUrl();
            }

            loadAdvert(context, adv_image, advBean);
            adv_title.setText(adv_name);
            close.setOnClickListener(v -> {
                articleList.removeHeaderView(headerView);
            });
            articleList.addHeaderView(headerView);
        }
    }
}
