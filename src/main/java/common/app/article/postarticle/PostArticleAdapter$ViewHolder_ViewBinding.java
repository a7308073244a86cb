/*
 * Binds a PostArticleAdapter.ViewHolder to the seven TextViews of one list row and later releases
 * them. The constructor fills the holder's fields from the row view, and unbind clears them;
 * unbind can run only once per binding.
 */
package common.app.article.postarticle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.R;

public class PostArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, which is how a second unbind call is detected.
   */
  private PostArticleAdapter.ViewHolder holder;

  @UiThread
  public PostArticleAdapter$ViewHolder_ViewBinding(PostArticleAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup finds the view by id under source and casts it to TextView; ButterKnife throws
    // when a required view is absent, and the message names the field.
    holder.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", TextView.class);
    holder.articleContent = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'articleContent'", TextView.class);
    holder.creatTime = Utils.findRequiredViewAsType(source, R.id.creat_time, "field 'creatTime'", TextView.class);
    holder.editTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'editTime'", TextView.class);
    holder.changeArticle = Utils.findRequiredViewAsType(source, R.id.change_article, "field 'changeArticle'", TextView.class);
    holder.delArticle = Utils.findRequiredViewAsType(source, R.id.del_article, "field 'delArticle'", TextView.class);
    holder.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostArticleAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.articleTitle = null;
    holder.articleContent = null;
    holder.creatTime = null;
    holder.editTime = null;
    holder.changeArticle = null;
    holder.delArticle = null;
    holder.status = null;
  }
}
