/*
 * Feeds an adapter view with article rows read from the shared articles list. getView inflates
 * article_item only when no recycled view is given, and keeps a ViewHolder in the view's tag so
 * reused rows skip the lookups. Each row shows image, publish time, read count with a suffix
 * string and title. A row click opens the Web screen on the article's detail page under
 * HttpManager.rootUrl.
 */
package com.shop.app.base.fragment.mall.adapter.article;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.base.fragment.mall.adapter.bean.FdArticleBean;

import app.core.AppState;
import app.network.manager.HttpManager;
import app.core.util.DateUtils;
import app.core.util.ImageLoader;

import common.app.base.view.RoundImageView;
import common.app.lg4e.entity.Account;
import common.app.my.Web;

import java.util.List;

/**
 * 文章列表适配器
 */
public class ArticleListAdapter extends BaseAdapter {
    /**
     * Passed as the device query value in the detail URL. It starts as "app"; a click that finds a
     * non-empty access token on the current account passes that token instead.
     */
    public Context context;

    public String device = "app";


    /**
     * Kept by the reference the constructor receives; getCount, getItem and getView read it
     * directly, so it must not be null.
     */
    public List<FdArticleBean.ArticleBean> articles;


    public ArticleListAdapter(Context context, List<FdArticleBean.ArticleBean> articles) {
        this.context = context;
        this.articles = articles;

    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot, not the article.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // while leaving attachment to the adapter view.
            convertView = LayoutInflater.from(context).inflate(R.layout.article_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        FdArticleBean.ArticleBean article = articles.get(position);
        String url = "";
        if (article.getImage() == null) {
            url = "";
        } else {
            url = article.getImage();
        }

        if (article != null) {
            if (url != null)
                ImageLoader.loadImage(context, url, holder.mImage);

            // u_time is multiplied by 1000 before formatting, so it is read as seconds: 1600000000
            // becomes 1600000000000 milliseconds.
            holder.mPublishTime.setText(DateUtils.formatDate(article.getU_time() * 1000));
            holder.mReadCount.setText(article.getLook_num() + context.getString(R.string.shop_string_0));
            holder.mTitle.setText(article.getTitle());
        }

        // A fresh listener is set on every bind, so a recycled row opens the article it shows now,
        // captured in the lambda.
        holder.rtlayout_article.setOnClickListener(v -> {
            Account account = AppState.getInstance().getAccount();
            String deviceValue = device;
            // The token is read at click time, so a login after the list appeared still counts;
            // with no account or an empty token, the device field goes out instead.
            if (account != null && !TextUtils.isEmpty(account.getAccessToken())) {
                deviceValue = account.getAccessToken();
            }

            Intent intent = new Intent(context, Web.class);
            // NEW_TASK lets startActivity succeed even when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", context.getString(R.string.shop_string_1));
            intent.putExtra("url", HttpManager.rootUrl + "/wap/#/crowdfund/article/detail/" + article.getArticle_id() + "?device=" + deviceValue);
            context.startActivity(intent);
        });


        return convertView;
    }


    public static class ViewHolder {
        @BindView(R2.id.image)
        public RoundImageView mImage;
        @BindView(R2.id.title)
        public TextView mTitle;
        @BindView(R2.id.publish_time)
        public TextView mPublishTime;
        @BindView(R2.id.read_count)
        public TextView mReadCount;

        @BindView(R2.id.rtlayout_article)
        public RelativeLayout rtlayout_article;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
