/*
 * Connects PostArticleActivity's annotated fields to the views of a layout and routes clicks from
 * six views to its onViewClicked. The constructor finds each view by id, casts it to the field's
 * type and installs a DebouncingOnClickListener, and unbind reverses all of it. The view
 * references are held so unbind can detach the listeners after the target's fields are cleared.
 */
package common.app.article.postarticle;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import common.app.R;
import common.app.base.view.RoundImageView;

public class PostArticleActivity_ViewBinding implements Unbinder {
	/**
	 * Activity being bound; it is set to null by unbind, which marks the binding as cleared.
	 */
	private PostArticleActivity target;

	/**
	 * Clickable views kept so unbind can remove their listeners; tv_back and content_view have no
	 * matching activity field.
	 */
	private View viewArticleLogo, viewDelImg, viewArticleContent, viewTvAction, viewTvBack, viewContentView;

	@UiThread
	public PostArticleActivity_ViewBinding(final PostArticleActivity target, View source) {
		this.target = target;

		// findRequiredView throws IllegalStateException naming the field when the id is missing
		// from the layout, so a layout mismatch fails at bind time.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		viewArticleLogo = Utils.findRequiredView(source, R.id.article_logo, "field 'articleLogo' and method 'onViewClicked'");
		target.articleLogo = Utils.castView(viewArticleLogo, R.id.article_logo, "field 'articleLogo'", RoundImageView.class);
		// The debouncing listener drops clicks that arrive before the previous click has been
		// handled, which limits repeated picker launches and submits.
		viewArticleLogo.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		viewDelImg = Utils.findRequiredView(source, R.id.del_img, "field 'delImg' and method 'onViewClicked'");
		target.delImg = Utils.castView(viewDelImg, R.id.del_img, "field 'delImg'", ImageView.class);
		viewDelImg.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.articleLogoRel = Utils.findRequiredViewAsType(source, R.id.article_logo_rel, "field 'articleLogoRel'", RelativeLayout.class);
		target.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", EditText.class);
		viewArticleContent = Utils.findRequiredView(source, R.id.article_content, "field 'articleContent' and method 'onViewClicked'");
		target.articleContent = Utils.castView(viewArticleContent, R.id.article_content, "field 'articleContent'", TextView.class);
		viewArticleContent.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		viewTvAction = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
		target.tvAction = Utils.castView(viewTvAction, R.id.tv_action, "field 'tvAction'", TextView.class);
		viewTvAction.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
		// Bound only for its click; the activity keeps no field for it.
		viewTvBack = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
		viewTvBack.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		viewContentView = Utils.findRequiredView(source, R.id.content_view, "method 'onViewClicked'");
		viewContentView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PostArticleActivity target = this.target;
		// A second unbind fails loudly instead of silently clearing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.articleLogo = null;
		target.delImg = null;
		target.articleLogoRel = null;
		target.articleTitle = null;
		target.articleContent = null;
		target.tvAction = null;
		target.content = null;

		// Removing the listeners releases the anonymous classes that hold a reference to the
		// activity.
		viewArticleLogo.setOnClickListener(null);
		viewArticleLogo = null;
		viewDelImg.setOnClickListener(null);
		viewDelImg = null;
		viewArticleContent.setOnClickListener(null);
		viewArticleContent = null;
		viewTvAction.setOnClickListener(null);
		viewTvAction = null;
		viewTvBack.setOnClickListener(null);
		viewTvBack = null;
		viewContentView.setOnClickListener(null);
		viewContentView = null;
	}
}
