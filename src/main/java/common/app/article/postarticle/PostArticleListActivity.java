/*
 * Shows the user's own articles, or a group's articles when a groupId extra is given, in a
 * pull-to-refresh list that pages from the server. Refresh and load-more both go through initData,
 * which picks the endpoint by groupId. Each response goes to onArticlesLoaded, which uses the
 * shared currentPage and refreshType to close the right spinner and to replace or append rows.
 * articles is the same list the adapter displays, so every change to it is followed by
 * notifyDataSetChanged. Editing, creating and deleting start from row taps or buttons, and a
 * RESULT_OK return reloads from page 1.
 */
package common.app.article.postarticle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import common.app.R;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.BaseActivity;
import common.app.pojo.BasePostArticleListBean;
import common.app.pojo.PostArticleListBean;
import common.app.ui.view.PullToRefreshLayout;

import app.api2.ArticleService;
import app.core.base.net.rx.observer.ApiObserver;
import app.core.ui.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PostArticleListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.content_view)
    ListView assetsList;
    @BindView(R.id.nodata)
    LinearLayout nodata;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout pullView;
    private Gson gson = new Gson();
    private ArticleService service = new ArticleService();
    private PostArticleAdapter adapter;
    private List<PostArticleListBean> articles = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Next page to request; starts at 1 and rises only after a non-empty page arrives.
     */
    private int currentPage = 1;
    private int refreshType = 0;// 0刷新 1 加载
    /**
     * Null or empty means the personal list; otherwise requests and editor launches carry this
     * group id.
     */
    private String groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("groupId");
        initLayout(R.layout.activity_post_article_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the composite passed to every ApiObserver here, so the subscriptions it holds are
        // disposed along with the activity.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(groupId)) {
            loadArticles();
        } else {
            loadGroupArticles();
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.my_article));
        tvAction.setTextColor(0XFF4E569C);
        adapter = new PostArticleAdapter(this);
        // The adapter gets this exact list, so later clear, addAll and remove calls on articles
        // change what it shows.
        adapter.setArticles(articles);
        assetsList.setAdapter(adapter);
        adapter.setActionListener(new PostArticleAdapter.OnItemActionListener() {
            @Override
            public void onAction(int position, int action) {
                // Editing opens the same editor used for new posts, passing the article id and,
                // when present, the group id. Request code 1000 is shared with the item tap and
                // the post button.
                if (action == 0) {
                    // 编辑帖子
                    Intent intent = new Intent(PostArticleListActivity.this, PostArticleActivity.class);
                    intent.putExtra("id", articles.get(position).getId());
                    if (!TextUtils.isEmpty(groupId)) {
                        intent.putExtra("groupId", groupId);
                    }
                    startActivityForResult(intent, 1000);
                } else if (action == 1) {
                    // Deletion waits for confirmation; the position captured here is passed to
                    // deleteArticle when confirm is tapped.
                    new AlertDialog.Builder(PostArticleListActivity.this)
                            .setMessage(getString(R.string.delete_this_article))
                            .setNegativeButton(getString(R.string.cancel), null)
                            .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteArticle(position);
                                }
                            }).create().show();
                }
            }
        });
        pullView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down resets to page 1 and marks a refresh, so the response replaces the
                // list.
                currentPage = 1;
                refreshType = 0;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more keeps currentPage, which already points at the page after the last one
                // received.
                refreshType = 1;
                initData();
            }
        });
        assetsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PostArticleListActivity.this, PostArticleActivity.class);
                intent.putExtra("id", articles.get(position).getId());
                if (!TextUtils.isEmpty(groupId)) {
                    intent.putExtra("groupId", groupId);
                }
                startActivityForResult(intent, 1000);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code returning RESULT_OK reloads from page 1 as a fresh refresh.
        if (resultCode == RESULT_OK) {
            currentPage = 1;
            refreshType = 0;
            initData();
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_action, R.id.post_article})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_action:

                break;
            case R.id.post_article:
                Intent intent = new Intent(this, PostArticleActivity.class);
                if (!TextUtils.isEmpty(groupId)) {
                    intent.putExtra("groupId", groupId);
                }
                startActivityForResult(intent, 1000);
                break;
        }
    }

    private void loadArticles() {
        Map<String, Object> map = new TreeMap<>();
        // TreeMap keeps the request parameters sorted by key.
        map.put("page", currentPage);
        service.getArticleList(map)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(this, disposables) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        onArticlesLoaded(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onLoadError(e);
                    }
                });
    }

    private void onArticlesLoaded(BaseEntity entity) {
        // The spinner matching the request kind is closed first, with 0 on any server response,
        // before the status is checked.
        if (refreshType == 0) {
            pullView.refreshFinish(0);
        } else {
            pullView.loadMoreFinish(0);
        }
        if (entity.getStatus() == 1) {
            // Page 1 replaces the list, but only on status 1, so a failed refresh leaves the old
            // rows in place.
            if (currentPage == 1) {
                articles.clear();
            }
            // getData is turned into the typed bean by writing it to JSON and parsing it back.
            BasePostArticleListBean bean = gson.fromJson(gson.toJson(entity.getData()), BasePostArticleListBean.class);
            List<PostArticleListBean> bannerBeans = bean.getData();
            // Example: page 1 returns 10 items, so articles is cleared, filled with 10, and
            // currentPage becomes 2. A load-more that then returns none shows the no-more toast
            // and leaves currentPage at 2 for the next try.
            if (bannerBeans == null || bannerBeans.size() < 1) {
                if (currentPage > 1) {
                    ToastUtil.showToast(R.string.nomore);
                }
            } else {
                currentPage++;
            }

            if (bannerBeans != null) {
                articles.addAll(bannerBeans);
            }
            // The list and the empty-state view swap visibility depending on whether any article
            // is held after the merge.
            if (articles != null && articles.size() > 0) {
                pullView.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            } else {
                pullView.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } else {
            // A status other than 1 shows the server's info text and leaves the rows unchanged.
            ToastUtil.showMessage(entity.getInfo());
        }
    }

    private void onLoadError(Throwable t) {
        // Returns early if the refresh layout is not bound.
        if (pullView == null)
            return;
        // Same spinner choice as onArticlesLoaded, but finishing with 1 to mark the failure.
        if (refreshType == 0) {
            pullView.refreshFinish(1);
        } else {
            pullView.loadMoreFinish(1);
        }
    }

    public void deleteArticle(final int position) {
        Map<String, Object> map = new TreeMap<>();
        // The id is read before the request, while position still indexes the list.
        final String id = articles.get(position).getId();
        map.put("id", id);
        service.deleteArticle(map)
                .observeOn(((io.reactivex.android.schedulers.AndroidSchedulers) null).mainThread())
                .subscribe(new ApiObserver<BaseEntity>(this, disposables) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            // Removal searches by id instead of reusing position, so the row taken
                            // out is the one that was deleted even if the list was reloaded while
                            // the request was pending; if no id matches, nothing is removed.
                            for (int i = 0; i < articles.size(); i++) {
                                if (TextUtils.equals(id, articles.get(i).getId())) {
                                    articles.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            ToastUtil.showToast(R.string.caozuo_success);
                        } else {
                            ToastUtil.showMessage(entity.getInfo());
                        }
                    }
                });
    } // 删除帖子

    // 群组的帖子列表
    private void loadGroupArticles() {
        Map<String, Object> map = new TreeMap<>();
        map.put("page", currentPage);
        // Same paging as loadArticles plus group_id, with the same success and error handlers.
        map.put("group_id", groupId);
        service.getMyGroupArticles(map)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(this, disposables) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        onArticlesLoaded(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onLoadError(e);
                    }
                });
    }
}
