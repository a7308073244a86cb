/*
 * Group article feed screen. It takes a group id from the bundle and asks the presenter for the
 * group; only once showGroup receives it does it build the list adapter and the add-menu popup and
 * load page one. Pull-to-refresh and load-more page through the presenter, and showArticles merges
 * each page into the articles list the adapter reads. Bubble popups let the user post, search,
 * list their own articles and change the header background (owner only), and pin, edit or delete
 * an article. Changing the background runs the camera or album, compresses the image, uploads it
 * and passes the returned URL to the presenter.
 */
package messager.app.im.ui.fragment.group.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zxy.tiny.Tiny;

import common.app.article.BaseWebViewNoTitleActivity;
import common.app.article.postarticle.PostArticleActivity;
import common.app.article.postarticle.PostArticleListActivity;
import common.app.base.model.http.bean.Result;
import common.app.base.view.TopBackBar;
import common.app.im.model.entity.ImGroup;
import common.app.lg4e.entity.Account;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import com.zxy.tiny.core.FileCompressEngine;

import app.core.ui.base.BaseFragment;

import app.core.AppState;
import app.core.popup.AlertDialogHelper;
import app.core.popup.PersonalDataPopup;
import app.core.util.ApiPrefs;
import app.core.util.ImageLoader;
import app.media.MediaPicker;
import app.recharge.RechargeManager;
import messager.app.im.ui.view.bubble.BubblePopupHelper;
import app.util.DisplayUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import messager.app.group.circle.GroupCirclePresenter;
import messager.app.group.circle.GroupCircleView;
import messager.app.group.circle.GroupCircleRetryCallback;
import messager.app.group.circle.GroupCirclePresenterImpl;
import messager.app.group.circle.adapter.GroupArticleAdapter;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.GroupArticleBean;
import messager.app.im.ui.fragment.group.circle.search.SearchArticleFragment;
import messager.app.im.ui.view.bubble.ArrowDirection;
import messager.app.im.ui.view.bubble.BubbleLayout;

/**
 * 群朋友圈页面
 *
 */
public class GroupCircleFragment extends BaseFragment<GroupCirclePresenter> implements GroupCircleView {

    @BindView(R2.id.title_bar)
    public TopBackBar mTitleBar;
    @BindView(R2.id.list_view)
    public PullableListView mListView;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout mRefreshView;

    /**
     * Only used to request the group; after showGroup, the code reads group.groupId instead.
     */
    public String groupId;
    public PopupWindow articlePopup;
    public File photoFile;
    public PopupWindow circlePopup;
    public GroupArticleAdapter articleAdapter;
    public ImageView headerBgView;
    /**
     * The same list object is given to the adapter, so showArticles and onArticleDeleted change it
     * in place.
     */
    public List<GroupArticleBean> articles = new ArrayList<>();
    public ImGroup group;
    /**
     * One-based page number of the last request: refresh resets it and load-more increases it.
     */
    public int page = 1;
    /**
     * footerView is the empty-state placeholder, which showArticles keeps attached only while
     * articles is empty.
     */
    public View footerView, headerView;

    @Override
    public void getBundleData(boolean isFirst) {
        super.getBundleData(true);
        if (mParamData instanceof String) {
            this.groupId = (String) mParamData;
        }
    }

    @Override
    public void initEvents() {

        // Refresh resets page to 1, and load-more bumps page before requesting. Both read
        // group.groupId, so before showGroup has run they only end the indicator.
        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (group == null) {
                    pullToRefreshLayout.refreshFinish(0);
                    return;
                }
                page = 1;
                mPresenter.loadArticles(page, group.groupId, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (group == null) {
                    pullToRefreshLayout.loadMoreFinish(0);
                    return;
                }
                page++;
                mPresenter.loadArticles(page, group.groupId, null);
            }
        });

        // parent.getAdapter() is the list's header/footer wrapping adapter. Position therefore
        // counts the header, and taps on the header or footer give null, which the check skips.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            GroupArticleBean article = (GroupArticleBean) parent.getAdapter().getItem(position);
            if (article != null) {
                Intent intent = new Intent(getActivity(), BaseWebViewNoTitleActivity.class);
                String url = ApiPrefs.getArticleUrl() + "home/article/info/appid/" + ApiPrefs.getAppId() + "/id/" + article.getArticle_id() + "/inapp/" + article.getU_time();

                intent.putExtra("url", url);
                intent.putExtra("id", article.getArticle_id());
                // group is set by then, because the adapter with article rows is only attached in
                // showGroup.
                intent.putExtra("groupId", group.groupId);
                startActivity(intent);
                
                // Bumps the shown view count locally without reloading, e.g. 7 becomes 8, stored
                // back as a BigDecimal.
                int num = article.getIntLook_num() + 1;
                article.setLook_num(new BigDecimal(num));
                articleAdapter.notifyDataSetChanged();
            }
        });

        // Only showGroup loads articles, so nothing is listed until the presenter delivers the
        // group to it.
        mPresenter.loadGroup(groupId);
    }

    @Override
    public void initViews() {
        mTitleBar.setLeftListener(v -> mActivity.finish());
        mTitleBar.setMiddleTitle(R.string.sqpengyouquan, R.color.default_titlebar_title_color);
        mTitleBar.setRightImage(R.drawable.group_circle_add, R.drawable.group_circle_add, v -> {
                    showCirclePopup(v);
                });

        new GroupCirclePresenterImpl(this);

        // Inflated without a parent, then added as a list header; its topbg image later shows the
        // group background.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.group_circle_header, null);
        headerBgView = headerView.findViewById(R.id.topbg);
        mListView.addHeaderView(headerView);

        footerView = LayoutInflater.from(getContext()).inflate(R.layout.group_circle_foot_empty, null);
        mListView.addFooterView(footerView);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group_circle, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void showGroup(ImGroup group) {
        this.group = group;

        articleAdapter = new GroupArticleAdapter(mActivity, articles, group);
        mListView.setAdapter(articleAdapter);

        // Built only now because it checks ownership against group. Until then circlePopup is null
        // and the title bar add button does nothing.
        initCirclePopup();
        articleAdapter.setClickListener((view, position) -> {
            showArticleMenu(view, position);
        });

        // The header keeps its layout default when the group has no background.
        if (!TextUtils.isEmpty(group.background))
            ImageLoader.loadImage(mActivity, group.background, headerBgView);
        mPresenter.loadArticles(page, group.groupId, null);
    }

    @Override
    public void hideLoading() {
        // Ends both indicators, since either refresh or load-more may have started the request.
        // The null check covers calls after the views are unbound.
        if (mRefreshView != null) {
            mRefreshView.refreshFinish(0);
            mRefreshView.loadMoreFinish(0);
        }

    }

    @Override
    public void showArticles(List<GroupArticleBean> data, int page) {
        // Page 1 replaces the list and a later page appends. An empty later page only shows the
        // no-more message, e.g. page 3 with zero items leaves the list as it was.
        if (page == 1) articles.clear();
        else if (data == null || data.size() == 0) {
            showMsg(R.string.has_no_more);
        }
        if (data != null && data.size() > 0) articles.addAll(data);

        if (articles.size() > 0) {
            // Removing first in both branches keeps the footer from being added twice when two
            // empty results arrive in a row.
            mListView.removeFooterView(footerView);
        } else {
            mListView.removeFooterView(footerView);
            mListView.addFooterView(footerView);
        }

        articleAdapter.notifyDataSetChanged();
    }

    public final void initCirclePopup() {
        BubbleLayout bubbleView = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.group_circle_popup, null);
        circlePopup = BubblePopupHelper.createPopup(mActivity, bubbleView);
        // Restores the full window opacity that showCirclePopup lowered to 0.8.
        circlePopup.setOnDismissListener(() -> {
            setWindowAlpha(1f);
        });
        bubbleView.findViewById(R.id.publish_article).setOnClickListener(v -> {
            circlePopup.dismiss();
            Intent i = new Intent(getActivity(), PostArticleActivity.class);
            i.putExtra("groupId", group.groupId);
            // Request code 1000 makes onActivityResult auto-refresh the feed when the post screen
            // returns OK.
            startActivityForResult(i, 1000);
        });

        bubbleView.findViewById(R.id.search_article).setOnClickListener(v -> {
            circlePopup.dismiss();
            targetFragment4P(SearchArticleFragment.class.getName(), group);

        });

        bubbleView.findViewById(R.id.my_article).setOnClickListener(v -> {
            circlePopup.dismiss();
            Intent i = new Intent(getActivity(), PostArticleListActivity.class);
            i.putExtra("groupId", group.groupId);
            startActivity(i);
        });
        bubbleView.findViewById(R.id.change_bg).setOnClickListener(v -> {
            circlePopup.dismiss();
            showImagePicker();
        });
        // The background change is offered only to the group owner.
        if (!isGroupOwner())
            bubbleView.findViewById(R.id.change_bg).setVisibility(View.GONE);
    }

    public final boolean isGroupOwner() {
        Account account = AppState.getInstance().getAccount();
        // No group or no signed-in account counts as not owner. Otherwise the account's
        // innerAccount must equal groupOwner.
        if (group == null || account == null) return false;
        return account.innerAccount.equals(group.groupOwner);
    }

    public final void showCirclePopup(View view) {
        // Does nothing before showGroup has built the popup, or while it is already open.
        if (circlePopup != null && !circlePopup.isShowing()) {
            setWindowAlpha(0.8f);
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int w = getDimension(R.dimen.group_circle_popu_width);
            // The popup top sits two thirds down the anchor, and its left edge half the popup
            // width left of the anchor; e.g. an anchor at x 900 with width 300 opens at x 750.
            int y = location[1] + view.getHeight() * 2 / 3;
            circlePopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - w / 2, y);
        }
    }


    /**
     * Builds a fresh popup on each call. position indexes articles directly and is handed on to
     * the presenter for pin and delete.
     */
    public final void showArticleMenu(View target, int position) {
        BubbleLayout bubbleView = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.group_article_popup, null);
        articlePopup = BubblePopupHelper.createPopup(mActivity, bubbleView);

        GroupArticleBean bean = articles.get(position);
        String articleId = bean.getArticle_id();

        TextView topView = bubbleView.findViewById(R.id.take_top);
        bubbleView.findViewById(R.id.take_top).setOnClickListener(v -> {
            articlePopup.dismiss();
            // After pinning, onArticleTopped reloads the whole feed rather than moving the item
            // locally.
            mPresenter.setArticleTop(group.groupId, articleId, position);
        });

        //若没有编辑权限，做处理
        if (!canEditArticle(bean)) {
            bubbleView.findViewById(R.id.take_edit).setVisibility(View.GONE);
        } else {
            bubbleView.findViewById(R.id.take_edit).setVisibility(View.VISIBLE);
        }

        bubbleView.findViewById(R.id.take_edit).setOnClickListener(v -> {
            articlePopup.dismiss();
            Intent i = new Intent(getActivity(), PostArticleActivity.class);
            i.putExtra("id", articleId);
            i.putExtra("groupId", group.groupId);
            startActivityForResult(i, 1000);
        });

        bubbleView.findViewById(R.id.take_del).setOnClickListener(v -> {
            articlePopup.dismiss();
            AlertDialogHelper dialogHelper = new AlertDialogHelper(getActivity(), getString(R.string.g_circle_del_alert));
            // Deletion waits for the confirm dialog; the callback receives the article id and its
            // list position.
            dialogHelper.setListener(new GroupCircleRetryCallback(this, dialogHelper, articleId, position));
            dialogHelper.show();
        });
        // Pin is owner-only; the label reads cancel-pin when is_top is 1 and pin otherwise.
        if (!isGroupOwner()) {
            bubbleView.findViewById(R.id.take_top).setVisibility(View.GONE);
        } else {
            if (bean.getIs_top() == 1) {
                topView.setText(R.string.g_circle_cancel_top);
            } else {
                topView.setText(R.string.g_circle_take_top);
            }
        }

        if (!articlePopup.isShowing()) {
            final int screenHeight = DisplayUtils.getRealScreenHeight(getActivity());

            // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, which
            // is needed to decide whether it fits below the anchor.
            bubbleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            final int height = bubbleView.getMeasuredHeight();
            final int width = bubbleView.getMeasuredWidth();
            final int[] topLocInWindow = new int[2];
            // compute popup top location
            target.getLocationInWindow(topLocInWindow);
            int y = topLocInWindow[1] + target.getHeight();
            // Flips above when the popup would overflow the screen. E.g. screen 2000, anchor top
            // 1700 and height 200, popup 250: 1900 + 250 > 2000, so y becomes 1450 and the arrow
            // points down.
            if (y + height > screenHeight) {
                y = topLocInWindow[1] - height;
                bubbleView.setArrowDirection(ArrowDirection.BOTTOM);
            }

            int w = getDimension(R.dimen.group_c_operate_pop_width);
            // The horizontal position centres a popup of width w on the anchor's left edge.
            int x = topLocInWindow[0] - w / 2;
            articlePopup.showAtLocation(target, Gravity.NO_GRAVITY, x, y);

        }

    }

    public final boolean canEditArticle(GroupArticleBean bean) {
        Account account = AppState.getInstance().getAccount();
        if (bean == null || account == null) return false;

        String userId = account.innerAccount;
        String articleUserId = bean.getUser_id();
        // Returns true unless the user is the group owner and the article has a different,
        // non-empty author. E.g. a non-owner gets true for any article, while an owner gets false
        // for another member's post. A null bean or account gives false.
        return group == null || TextUtils.isEmpty(userId) || !userId.equals(group.groupOwner) ||
                TextUtils.isEmpty(articleUserId) || TextUtils.isEmpty(userId) || articleUserId.equals(userId);
    }

    @Override
    public void onArticleDeleted(int position) {
        // Removes by position, so position must still match the article after confirmation.
        articles.remove(position);
        articleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onArticleTopped(int position) {
        if (mRefreshView != null) {
            // Triggers onRefresh, reloading page 1 so the list reflects the new pin order.
            mRefreshView.autoRefresh();
        }
    }

    @Override
    public void onBackgroundUpdated(String url) {
        ImageLoader.loadImage(mActivity, url, headerBgView);
    }

    public final void showImagePicker() {
        // Confirm opens the camera with request code 1 and cancel opens the album with request
        // code 2; onActivityResult matches these codes.
        PersonalDataPopup popup = new PersonalDataPopup(getActivity(), getActivity().getWindow());
        popup.setCallback(new PersonalDataPopup.OnPersonalDataListener() {
            @Override
            public void onConfirm() {
                // The returned file is kept because the camera branch of onActivityResult uploads
                // photoFile, not anything from the intent.
                photoFile = MediaPicker.fromFragment(GroupCircleFragment.this).takePhoto(1);
            }

            @Override
            public void onCancel() {
                MediaPicker.fromFragment(GroupCircleFragment.this).openAlbum(2, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so cancelled picks and posts do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2: //相册
                    // Only the first selected image is uploaded.
                    List<Uri> photos = com.zhihu.matisse.Matisse.obtainResult(data);
                    if (photos != null && photos.size() > 0) {
                        String imagePath = MediaPicker.getFilePath(photos.get(0));
                        uploadImage(imagePath);
                    }
                    break;

                case 1: //拍照
                    if (photoFile != null) uploadImage(photoFile.getAbsolutePath());
                    break;

                case 1000:
                    if (mRefreshView != null) {
                        mRefreshView.autoRefresh();
                    }
                    break;
            }
        }

    }

    public final void uploadImage(String path) {

        // Runs when the upload finishes. It hides the loader, then stops with a failure message on
        // a null, unsuccessful or empty-URL result; otherwise it passes the URL and group to the
        // presenter.
        io.reactivex.functions.Consumer<Result<String>> callback = result -> {
            hindeLoading();
            if (result == null || !result.isSuccess()) {
                showMsg(R.string.g_circle_do_fail);
                return;
            }
            String url = result.getData();
            if (TextUtils.isEmpty(url)) {
                showMsg(R.string.g_circle_do_fail);
                return;
            }
            mPresenter.updateBackground(group, url);

        };
        try {
            // Compression is tried first; on failure or an empty output path, the original file is
            // uploaded instead.
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_8888;
            FileCompressEngine builder = Tiny.getInstance().source(path).asFile();
            builder.withOptions(options);
            builder.compress(new com.zxy.tiny.callback.FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile, Throwable t) {
                    String compassPath = path;
                    if (isSuccess && !TextUtils.isEmpty(outfile)) {
                        compassPath = outfile;
                        Log.d("GroupCircleFragment", "compress successful !");
                    }
                    // The loader is shown right before the upload, and the callback above hides
                    // it.
                    setTitle(getString(R.string.hold_on));
                    showLoading();
                    RechargeManager.getInstance().uploadFile("article", compassPath, callback);
                }
            });
        } catch (Exception err) {
            // If building the compression throws, the original path is uploaded directly with the
            // same callback.
            err.printStackTrace();
            setTitle(getString(R.string.hold_on));
            showLoading();
            RechargeManager.getInstance().uploadFile("article", path, callback);
        }
    }

    public void setWindowAlpha(float alpha) {
        // FLAG_DIM_BEHIND is added on each call. Alpha 0.8 dims the window while the menu is open,
        // and 1 restores it.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
