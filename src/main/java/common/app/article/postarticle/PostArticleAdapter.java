/*
 * Supplies list rows for posted articles: each row shows the title, formatted content, release and
 * update times and a review status, and offers edit and delete buttons. getView reuses recycled
 * row views through a ViewHolder kept in the view's tag. It fills that holder from the article at
 * the given position and reports button taps to the registered OnItemActionListener as a position
 * plus an action code.
 */
package common.app.article.postarticle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.R;
import common.app.pojo.PostArticleListBean;

import app.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PostArticleAdapter extends BaseAdapter {

    private OnItemActionListener actionListener;
    private Context context;
    private List<PostArticleListBean> articles = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy, so a caller that changes that list and then
     * calls notifyDataSetChanged sees the rows follow.
     */
    public void setArticles(List<PostArticleListBean> articles) {
        this.articles = articles;
    }

    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * action is 0 for the edit button and 1 for the delete button, as set in getView.
     */
    public interface OnItemActionListener {
        public void onAction(int position, int action);
    }

    public PostArticleAdapter(Context context) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder stored in the tag only when there is no recycled
        // view; otherwise the tag already holds the holder made earlier.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_post_artical, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PostArticleListBean data = articles.get(position);
        holder.articleTitle.setText(data.getTitle());
        holder.articleContent.setText(DensityUtil.formatContent(data.getRemark()));
        // Timestamps are turned into strings by concatenation before formatting, then prefixed
        // with a localized label and a colon.
        holder.creatTime.setText(context.getString(R.string.release) + ": " + DensityUtil.formatTime("" + data.getW_time()));
        holder.editTime.setText(context.getString(R.string.pdate) + ": " + DensityUtil.formatTime("" + data.getU_time()));
        // Audit values 1, 0 and 2 map to audited, under review and rejected.
        if (data.getAudit() == 1) {
            holder.status.setText(context.getString(R.string.audited));
        } else if (data.getAudit() == 0) {
            holder.status.setText(context.getString(R.string.under_review));
        } else if (data.getAudit() == 2) {
            holder.status.setText(context.getString(R.string.rejected));
        }
        // Listeners are reassigned on every bind so that a recycled row reports its current
        // position, not the one it was first built for.
        holder.changeArticle.setOnClickListener(v -> {
            actionListener.onAction(position, 0);
        });
        holder.delArticle.setOnClickListener(v -> {
            actionListener.onAction(position, 1);
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.article_title)
        TextView articleTitle;
        @BindView(R.id.article_content)
        TextView articleContent;
        @BindView(R.id.creat_time)
        TextView creatTime;
        @BindView(R.id.edit_time)
        TextView editTime;
        @BindView(R.id.change_article)
        TextView changeArticle;
        @BindView(R.id.del_article)
        TextView delArticle;
        @BindView(R.id.status)
        TextView status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
