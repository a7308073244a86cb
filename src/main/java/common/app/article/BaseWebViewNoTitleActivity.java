/*
 * Shows an article in a WebView, with a comment list, a like button and a row of share targets
 * beneath it. initView reads the "url" and "id" extras and sets up the WebView. If HTML was stored
 * for this page before, it loads that HTML. Otherwise it loads pageUrl, either as an address or as
 * raw HTML. A JavaScript bridge stores the rendered HTML once the page finishes. initData fetches
 * article info and comments, and the comment, like and delete calls all change the shared commands
 * list, pageIndex and articleInfo. Share buttons fetch ShareData and hand it to delegateShare by
 * type code. Two Timers and the scrolling flag swap the bottom bar between its big and small label
 * rows.
 */
package common.app.article;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.tauth.UiError;

import common.app.ActivityRouter;
import common.app.R;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.base.share.bean.ShareData;
import common.app.im.pojo.Share2Con;
import common.app.mall.BaseActivity;
import common.app.my.view.CircularImage;
import common.app.pojo.ArticleInfoBean;
import common.app.pojo.BaseCommandBean;
import common.app.pojo.CommandEntity;
import common.app.ui.view.HorizontalScrollScrollView;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableScrollView;

import app.api2.ArticleService;
import app.core.base.net.rx.observer.ApiObserver;
import app.share.QqUiListener;
import app.share.ShareLauncher;
import app.share.QqShareHelper;
import app.share.WxShareHelper;
import app.core.ui.BitmapUtils;
import app.core.ui.ToastUtil;
import app.core.popup.ShareDialog;
import app.core.AppState;
import app.core.util.CacheManager;
import app.core.util.DensityUtil;
import app.core.util.ImageLoader;
import app.core.util.Logger;
import app.core.util.ApiPrefs;
import app.core.util.ThreadPools;
import app.core.util.ShareHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Responses from ArticleService arrive through ApiObserver on the main thread, so every view
 * update in the callbacks below runs on the UI thread.
 */
public class BaseWebViewNoTitleActivity extends BaseActivity {
    @BindView(4339)
    public LinearLayout topLin;
    @BindView(3610)
    public LinearLayout dianzanLin;
    @BindView(3609)
    public ImageView dianzan;
    @BindView(4454)
    public TextView zanNum;
    @BindView(4113)
    public PullToRefreshLayout refreshView;
    @BindView(3544)
    public TextView commandSum;
    @BindView(3680)
    public NoScrollListView findCommandList;
    @BindView(3970)
    public TextView nodata;
    @BindView(4413)
    public TextView username;
    @BindView(3581)
    public TextView creatTime;
    @BindView(3557)
    public PullableScrollView contentView;
    @BindView(3464)
    public HorizontalScrollScrollView bottomLin;
    @BindView(4196)
    public TextView sendCommand;
    @BindView(4216)
    public LinearLayout smallLabel;
    @BindView(3449)
    public LinearLayout bigLabel;
    @BindView(3540)
    public ImageView command;
    @BindView(3434)
    public CircularImage avatar;
    @BindView(3401)
    public TextView allpinglun;
    @BindView(3688)
    public ImageView findShareWxPyq;
    /**
     * Looked up with findViewById in initView, not bound through ButterKnife, so it is null until
     * initView has run.
     */
    public WebView webView;
    /**
     * Holds either an http address or a raw HTML body, as loadPageContent decides. It is also the
     * prefix of the cache key for stored page HTML.
     */
    public String pageUrl = "";
    public String articleId;
    /**
     * HTML escaping is off, so characters such as < and & pass through unchanged when response
     * data is converted to JSON and back into beans.
     */
    public Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public ArticleService api = new ArticleService();

    /**
     * The adapter is built on this same list instance. reloadComments, likeComment and
     * deleteComment change it in place and then notify the adapter. Positions from the adapter
     * listener index straight into it.
     */
    public List<CommandEntity> commands = new ArrayList<>();
    public FindCommandAdapter commandAdapter;
    /**
     * Next comment page to request. It starts at 1, callers set it back to 1 before a full reload,
     * and reloadComments moves it forward only when a page returns at least one item.
     */
    public int pageIndex = 1;
    public FindCommandDialog commandDialog;
    public CacheManager cacheStore;
    public ArticleInfoBean articleInfo;
    /**
     * Set to true when the bottom share bar is scrolled. The reset timer sets it back to false
     * once the bar has been scrolled back to the start.
     */
    public boolean scrolling = false;
    public Timer hideLabelTimer;
    public TimerTask hideLabelTask;
    public TimerTask scrollResetTask;
    public Timer scrollResetTimer;
    /**
     * Passed to every ApiObserver in this class and cleared in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resource is handed to the base class, which owns inflating it.
        initLayout(R.layout.activity_webview_notitlet);

    }

    @Override
    public void initData() {
        //文章详情
        ThreadPools.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                //获取评论
                reloadComments();
                Map<String, Object> params = new TreeMap<>();
                params.put("id", articleId);
                api.getBasicArticleInfo(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                             ApiObserver<BaseEntity>(BaseWebViewNoTitleActivity.this, disposables) {

                                                                                                 @Override
                                                                                                 public void onSuccess(BaseEntity baseEntity) {
                                                                                                     if (baseEntity.getStatus() == 1) {
                                                                                                         // The generic response data is turned into JSON and
                                                                                                         // parsed back to get a typed ArticleInfoBean.
                                                                                                         articleInfo = gson.fromJson(gson.toJson(baseEntity.getData()), ArticleInfoBean.class);
                                                                                                         // A remark count of 3, for example, shows "3" on the
                                                                                                         // counter and the all-comments label followed by "
                                                                                                         // 3". A count of 0 hides the counter and drops the
                                                                                                         // number from the label.
                                                                                                         if (articleInfo.getRemark_num() > 0) {
                                                                                                             commandSum.setVisibility(View.VISIBLE);
                                                                                                             commandSum.setText("" + articleInfo.getRemark_num());
                                                                                                             allpinglun.setText(getString(R.string.all_comments) + " " + articleInfo.getRemark_num());
                                                                                                         } else {
                                                                                                             commandSum.setVisibility(View.GONE);
                                                                                                             allpinglun.setText(getString(R.string.all_comments));
                                                                                                         }
                                                                                                         // This must follow the assignment of articleInfo,
                                                                                                         // because refreshLikeStatus reads its is_updown
                                                                                                         // state.
                                                                                                         refreshLikeStatus();
                                                                                                         creatTime.setText(DensityUtil.formatTimeAgo("" + articleInfo.getW_time()));
                                                                                                         username.setText(articleInfo.getAuthor());
                                                                                                         //显示用户头像
                                                                                                         ImageLoader.loadImage(BaseWebViewNoTitleActivity.this, articleInfo.getAvatar(), avatar);

                                                                                                     } else {
                                                                                                         ToastUtil.showShortToast(baseEntity.getInfo());
                                                                                                     }

                                                                                                 }
                                                                                             }
                        );
            }
        });

    }

    @Override
    public void initView() {
        // Must run before any @BindView field is used. Every listener set up below touches those
        // fields.
        ButterKnife.bind(this);
        cacheStore = CacheManager.get(this);
        shareHelper = new ShareHelper(this);
        pageUrl = getIntent().getStringExtra("url");
        articleId = getIntent().getStringExtra("id");
        Logger.log("logN", pageUrl);
        webView = findViewById(R.id.baseweb_webview);

        // JavaScript has to be on for the onPageFinished script to call the java_obj bridge.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //设置支持弹窗
        webView.setWebChromeClient(new WebChromeClient());

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(false);
        //是否允许访问文件
        settings.setAllowFileAccess(false);
        //是否使用内置的缩放机制
        settings.setBuiltInZoomControls(false);
        //是否阻止网络图像
        settings.setBlockNetworkImage(false);
        //是否阻止网络资源
        settings.setBlockNetworkLoads(false);
        //启用DOM storage API功能
        settings.setDomStorageEnabled(true);

        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        //之前缓存的页面HTML
        String content = cacheStore.getString(pageUrl + 1);

        // Registers the bridge under the name java_obj, which is the name the script injected in
        // onPageFinished calls.
        webView.addJavascriptInterface(new SourceJsBridge(), "java_obj");


        settings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        // With stored HTML present, the WebView prefers cached resources and goes to the network
        // only when they are missing. Otherwise it uses normal cache rules.
        if (content == null || TextUtils.isEmpty(content)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }


        //设置Application Caches 缓存目录

        //开启Application Cache存储机制

        settings.setAppCacheMaxSize(1024 * 1024 * 12);
        settings.setAppCacheEnabled(true);
        // The application cache goes to a private "cache" directory. The size limit set just above
        // is 1024*1024*12 = 12,582,912 bytes.
        String appCacheDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCacheDir);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                //页面加载完后把HTML交给java_obj缓存
                view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The method returns true for every URL, so the WebView never loads a link by
                // itself. Only http and https links are loaded here, case-insensitively. Links
                // with any other scheme, or a null URL, are dropped.
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // Stored HTML of at least 6 characters is shown directly. It gets a style block that
        // limits images, iframes and videos to the view width. The base URL is empty, so relative
        // paths are not resolved against pageUrl.
        if (!TextUtils.isEmpty(content) && content.length() >= 6) {
                                           webView.loadDataWithBaseURL("", "<style type=\"text/css\">\n" +
                                                   "img,iframe,video {" +
                                                   "height:auto;" +
                                                   " max-width:100%;" +
                                                   " word-break:break-all;" +
                                                   "} \n" +
                                                   "</style>\n" +
                                                   content, "text/html", "UTF-8", null);
                                       } else {
            loadPageContent();

        }


        commandAdapter = new FindCommandAdapter(this, commands);
        // Action codes from the adapter: 1 likes the comment, 2 either opens its reply thread or
        // starts a reply, and 3 deletes it.
        commandAdapter.setOnCommandActionListener(new FindCommandAdapter.OnCommandActionListener() {
            @Override
            public void onCommandAction(int position, int action) {
                if (action == 1) {
                    likeComment(position, commands.get(position).getId());
                } else if (action == 2) {
                    // A comment that already has replies opens CommantDetailActivity with its id.
                    // One with none opens the dialog in mode 1, addressed to the commenter's
                    // nickname and comment id.
                    if (commands.get(position).getReply_num() > 0) {
                        Intent intent = new Intent(BaseWebViewNoTitleActivity.this, CommantDetailActivity.class);
                        intent.putExtra("id", commands.get(position).getId());
                        startActivity(intent);
                    } else {
                        // commandDialog is assigned further down in initView. This listener only
                        // runs on a user tap, which comes after initView has finished.
                        commandDialog.show(1, commands.get(position).getNickname(), commands.get(position).getId());
                    }

                } else if (action == 3) {
                    deleteComment(position, commands.get(position).getId());
                }
            }
        });

        findCommandList.setAdapter(commandAdapter);
        refreshView.autoRefresh();
        // A pull to refresh starts again from page 1 and also refetches article info. Load-more
        // asks for the current pageIndex without resetting the list.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                reloadComments();

            }
        });

        commandDialog = new FindCommandDialog(this);
        // A reply goes to postReply with the comment id. A top-level comment goes to
        // requestNewComment for this article.
        commandDialog.setListener(new FindCommandDialog.CommandSendListener() {
            @Override
            public void onReply(String id, String content) {
                commandDialog.dismiss();
                postReply(id, content);
            }

            @Override
            public void onComment(String content) {
                commandDialog.dismiss();
                requestNewComment(content);
            }
        });
        bottomLin.setScrollViewListener(new HorizontalScrollScrollView.HorizontalScrollViewListener() {
            @Override
            public void onScrollChanged(HorizontalScrollScrollView scrollView, int x, int y, int oldx, int oldy) {
                // While a scroll is in progress, the first scroll event switches to the big label
                // row. Later events find scrolling already true and leave the rows alone.
                if (!scrolling) {
                    bigLabel.setVisibility(View.VISIBLE);
                    smallLabel.setVisibility(View.GONE);
                }
                if (hideLabelTimer == null) {
                    startHideLabelTimer();
                } else {
                    // The pending hide is cancelled before a new one is started, so the big row
                    // hides 3 seconds after the last scroll event, not the first.
                    hideLabelTimer.cancel();
                    startHideLabelTimer();
                }

                scrolling = true;
            }
        });
        bottomLin.setOnClickListener(v -> {
        });
        findViewById(R.id.body).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch anywhere in the body during a bottom-bar scroll collapses to the small
                // row at once and schedules the bar reset 500 ms later. Returning false lets the
                // touch continue to the views beneath.
                if (scrolling) {
                    smallLabel.setVisibility(View.VISIBLE);
                    bigLabel.setVisibility(View.GONE);
                    startBottomBarResetTimer();
                }
                return false;
            }
        });
        sendCommand.setOnClickListener(v -> {
            // Without a logged-in account, the login fragment is opened by its class name. Any
            // exception from that launch is swallowed, so the tap then does nothing.
            if (AppState.getInstance().getAccount() != null) {
                commandDialog.show(0, "", "");
            } else {

                try {
                    ActivityRouter.startEmptyContentActivity(BaseWebViewNoTitleActivity.this, "com.app.lg4e.ui.fragment.login.LoginFragment");
                } catch (Exception e) {

                }
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses WebView history first, matching the hardware back key handling in
                // onKeyDown.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        command.setOnClickListener(v -> {
            // Scrolls the outer scroll view so the top of the comment list lines up with the top
            // of the view.
            contentView.scrollTo(0, findCommandList.getTop());
        });
        findViewById(R.id.share).setOnClickListener(v -> {

            shareArticle();
        });
        contentView.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(PullableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The scroll offset is in pixels and is converted to dp before the 305 dp check.
                // For example, at a density of 3, y = 1000 px is about 333 dp, so the top bar and
                // avatar show. At y = 900 px it is 300 dp, so they hide.
                if (DensityUtil.pxToDp(BaseWebViewNoTitleActivity.this, y) > 305) {

                    topLin.setVisibility(View.VISIBLE);
                    avatar.setVisibility(View.VISIBLE);
                } else {
                    topLin.setVisibility(View.GONE);
                    avatar.setVisibility(View.GONE);
                }

            }


        });

    }

    /**
     * Shared by delegateShare types 1 and 2. It keeps the last logo loaded for a share, scaled to
     * 48x48, across later shares.
     */
    public Bitmap logoBitmap;

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = android.net.Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }


    /**
     * When either the Qq or Wx app id is set, the share goes through app.share.ShareHelper with
     * mode 1 and the "article" type. This is a different class from the shareHelper field. When
     * neither id is set, share data is fetched and passed to ShareLauncher as type 0.
     */
    public final void shareArticle() {
//        初始化分享
        if ((ApiPrefs.getQqAppId() != null && !TextUtils.isEmpty(ApiPrefs.getQqAppId())) || (ApiPrefs.getWxAppId() != null && !TextUtils.isEmpty(ApiPrefs.getWxAppId()))) {
            new app.share.ShareHelper(BaseWebViewNoTitleActivity.this, 1).share("article", articleId, new QqUiListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(UiError uiError) {
                    // Only a failure gives feedback, as a toast with the error detail. Success and
                    // cancel are silent.
                    ToastUtil.showShortToast(uiError.errorDetail);
                }

                @Override
                public void onCancelled() {

                }
            });

        } else {
            loadShareData(0);
        }
    }

    /**
     * pageUrl is treated as an address only when it starts with "http", which covers "https" too.
     * The check is case-sensitive, so anything else, including an empty string, is loaded as an
     * HTML body with the same width-limiting style block used for stored HTML.
     */
    public void loadPageContent() {


        if (!pageUrl.startsWith("http")) {
            webView.loadDataWithBaseURL("", "<style type=\"text/css\">\n" +
                    "img,iframe,video {" +
                    "height:auto;" +
                    " max-width:100%;" +
                    " word-break:break-all;}" +
                    " \n</style>\n" +
                    pageUrl, "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(pageUrl);

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final class SourceJsBridge {
        //只在还没有缓存时保存页面HTML
        @JavascriptInterface
        public void showSource(String html) {
            // The first capture for a key wins. Later page loads, including navigation inside the
            // WebView, never overwrite stored HTML under this key, because the key always comes
            // from the original pageUrl.
            if ((cacheStore.getString(pageUrl + 1) == null || TextUtils.isEmpty(cacheStore.getString(pageUrl + 1)))) {
                cacheStore.putString(pageUrl + 1, html);

            }

        }
    }

    /**
     * Posts a new top-level comment on this article. On success it reloads from page 1 and adds
     * one to the count shown locally, without refetching the count. For example, 4 becomes 5 on
     * both the counter and the label. This relies on articleInfo already being loaded by initData.
     */
    public final void requestNewComment(String content) {
        Map<String, Object> params = new TreeMap<>();
        params.put("content", content);
        params.put("id", articleId);
        loadingDialog.show();
        api.postArticleRemark(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(BaseWebViewNoTitleActivity.this, disposables) {
                                                                                         @Override
                                                                                         public void onSuccess(BaseEntity baseEntity) {
                                                                                             loadingDialog.dismiss();
                                                                                             if (baseEntity.getStatus() == 1) {
                                                                                                 pageIndex = 1;
                                                                                                 initData();
                                                                                                 int pinglunsum = articleInfo.getRemark_num() + 1;
                                                                                                 articleInfo.setRemark_num(pinglunsum);
                                                                                                 commandSum.setVisibility(View.VISIBLE);
                                                                                                 commandSum.setText(pinglunsum + "");
                                                                                                 allpinglun.setText(getString(R.string.all_comments) + " " + pinglunsum);
                                                                                             } else {
                                                                                                 ToastUtil.showShortToast(baseEntity.getInfo());
                                                                                             }

                                                                                         }
                                                                                     }
        );

    }

    /**
     * The id here is the comment being replied to, not the article. On success only the comment
     * list and article info are reloaded, and the shown comment count is left unchanged.
     */
    public final void postReply(String id, String content) {
        Map<String, Object> params = new TreeMap<>();
        params.put("content", content);
        params.put("id", id);
        loadingDialog.show();
        api.replyArticle(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(BaseWebViewNoTitleActivity.this, disposables) {
                                                                                             @Override
                                                                                             public void onSuccess(BaseEntity baseEntity) {
                                                                                                 loadingDialog.dismiss();
                                                                                                 if (baseEntity.getStatus() == 1) {
                                                                                                     pageIndex = 1;
                                                                                                     initData();
                                                                                                 } else {
                                                                                                     ToastUtil.showShortToast(baseEntity.getInfo());
                                                                                                 }

                                                                                             }
                                                                                         }
        );

    }

    /**
     * Sends a like request of type "remark" for one comment. On success the local state is flipped
     * rather than reread. For example, is_ilike 0 with like_num 7 becomes 1 with 8, and is_ilike 1
     * with 7 becomes 0 with 6. The index is the adapter position from the tap.
     */
    public final void likeComment(final int index, String id) {
        Map<String, Object> params = new TreeMap<>();
        params.put("type", "remark");
        params.put("id", id);
        loadingDialog.show();
        api.likeArticle(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(BaseWebViewNoTitleActivity.this, disposables) {
                                                                                                                    @Override
                                                                                                                    public void onSuccess(BaseEntity baseEntity) {
                                                                                                                        loadingDialog.dismiss();
                                                                                                                        if (baseEntity.getStatus() == 1) {
                                                                                                                            if (commands.get(index).getIs_ilike() == 0) {
                                                                                                                                commands.get(index).setIs_ilike(1);
                                                                                                                                commands.get(index).setLike_num(commands.get(index).getLike_num() + 1);

                                                                                                                            } else {
                                                                                                                                commands.get(index).setIs_ilike(0);
                                                                                                                                commands.get(index).setLike_num(commands.get(index).getLike_num() - 1);


                                                                                                                            }
                                                                                                                            commandAdapter.notifyDataSetChanged();

                                                                                                                        } else {
                                                                                                                            ToastUtil.showShortToast(baseEntity.getInfo());
                                                                                                                        }

                                                                                                                    }
                                                                                                                }
        );

    }

    /**
     * On success, the entry is removed at the tapped position and the shown count drops by one.
     * Going from 1 to 0 hides the counter, but its text is still set to "0" and the label still
     * gets " 0" appended.
     */
    public final void deleteComment(int index, String id) {
        Map<String, Object> params = new TreeMap<>();
        params.put("id", id);
        loadingDialog.show();
        api.deleteArticleRemark(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(BaseWebViewNoTitleActivity.this, disposables) {
                                                                                                               @Override
                                                                                                               public void onSuccess(BaseEntity baseEntity) {
                                                                                                                   loadingDialog.dismiss();
                                                                                                                   if (baseEntity.getStatus() == 1) {
                                                                                                                       commands.remove(index);
                                                                                                                       commandAdapter.notifyDataSetChanged();
                                                                                                                       int pinglunsum = articleInfo.getRemark_num() - 1;
                                                                                                                       articleInfo.setRemark_num(pinglunsum);
                                                                                                                       if (pinglunsum == 0) {
                                                                                                                           commandSum.setVisibility(View.GONE);

                                                                                                                       }
                                                                                                                       commandSum.setText(pinglunsum + "");
                                                                                                                       allpinglun.setText(getString(R.string.all_comments) + " " + pinglunsum);


                                                                                                                   } else {
                                                                                                                       ToastUtil.showShortToast(baseEntity.getInfo());
                                                                                                                   }

                                                                                                               }
                                                                                                           }
        );

    }

    /**
     * Loads the comment page for pageIndex. Page 1 replaces the list, and later pages append to
     * it. For example, page 1 with 10 items clears the list, adds 10 and moves pageIndex to 2. A
     * load-more that then returns an empty page appends nothing and leaves pageIndex at 2, so the
     * next load-more asks for page 2 again.
     */
    public final void reloadComments() {

        Map<String, Object> params = new TreeMap<>();
        params.put("id", articleId);
        params.put("page", pageIndex);
        api.getArticleRemarks(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(BaseWebViewNoTitleActivity.this, disposables) {
                                                                                         @Override
                                                                                         public void onSuccess(BaseEntity baseEntity) {
                                                                                             // The refresh or load indicator is ended on any
                                                                                             // successful response, even when status is not 1.
                                                                                             // onError ends it with result 1 instead.
                                                                                             refreshView.finishRefresh(0);

                                                                                             if (baseEntity.getStatus() == 1) {
                                                                                                 List<CommandEntity> results = gson.fromJson(gson.toJson(baseEntity.getData()), BaseCommandBean.class).getData();

                                                                                                 if (pageIndex == 1) {
                                                                                                     commands.clear();
                                                                                                 }
                                                                                                 if (results != null && results.size() > 0) {

                                                                                                     pageIndex++;
                                                                                                 }
                                                                                                 if (results != null) {
                                                                                                     commands.addAll(results);
                                                                                                 }


                                                                                                 // The empty-state text shows only when the list as a
                                                                                                 // whole is empty, not merely the page just loaded.
                                                                                                 if (commands == null || commands.size() < 1) {
                                                                                                     nodata.setVisibility(View.VISIBLE);
                                                                                                     findCommandList.setVisibility(View.GONE);
                                                                                                 } else {
                                                                                                     nodata.setVisibility(View.GONE);
                                                                                                     findCommandList.setVisibility(View.VISIBLE);
                                                                                                     commandAdapter.notifyDataSetChanged();
                                                                                                 }
                                                                                             } else {
                                                                                                 ToastUtil.showShortToast(baseEntity.getInfo());
                                                                                             }

                                                                                         }

                                                                                         @Override
                                                                                         public void onError(Throwable e) {
                                                                                             super.onError(e);
                                                                                             if (refreshView != null) {
                                                                                                 refreshView.finishRefresh(1);
                                                                                             }
                                                                                         }
                                                                                     }
        );

    }


    /**
     * Asks operateArticle for this article's share payload, the same endpoint voteArticle uses
     * with other parameters. An empty content falls back to the title. The result goes to
     * delegateShare with the type chosen by the caller.
     */
    public final void loadShareData(int type) {
        Map<String, Object> params = new TreeMap<>();
        params.put("type", "article");
        params.put("target", articleId);
        loadingDialog.show();
        api.operateArticle(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(BaseWebViewNoTitleActivity.this, disposables) {
                                                                                                                @Override
                                                                                                                public void onSuccess(BaseEntity baseEntity) {
                                                                                                                    loadingDialog.dismiss();
                                                                                                                    if (baseEntity.getStatus() == 1) {
                                                                                                                        ShareData data = gson.fromJson(gson.toJson(baseEntity.getData()), ShareData.class);
                                                                                                                        if (data.content == null || TextUtils.isEmpty(data.content)) {
                                                                                                                            data.content = data.title;

                                                                                                                        }

                                                                                                                        delegateShare(data, type);
                                                                                                                    } else {
                                                                                                                        ToastUtil.showShortToast(baseEntity.getInfo());
                                                                                                                    }

                                                                                                                }
                                                                                                            }
        );

    }

    /**
     * Dispatches on the type code. Type 0 uses ShareLauncher. Types 1 and 2 use WxShareHelper when
     * a Wx app id is set, and types 3 and 4 use QqShareHelper when a Qq app id is set, each
     * otherwise falling back to a shareHelper method. Type 5 opens a group chat screen, and type 6
     * shares to a chat through ShareLauncher. Any other value does nothing.
     */
    public final void delegateShare(ShareData data, int type) {
        if (type == 0) {
            new ShareLauncher(BaseWebViewNoTitleActivity.this, data).start();

        } else if (type == 1) {
            if (!TextUtils.isEmpty(data.logo)) {
                // shareWebpage below reads logoBitmap at the moment it is called. It gets the new
                // logo only if this callback has already run, and otherwise gets the bitmap left
                // from an earlier share, or null.
                ImageLoader.loadBitmapWithCallback(BaseWebViewNoTitleActivity.this, data.logo, null, bitmap -> {
                    if (bitmap != null) {
                        logoBitmap = bitmap;
                    }

                    // A bitmap with a byte count of 0 is left unscaled. Any other bitmap is scaled
                    // to 48x48 before it is shared.
                    if (logoBitmap != null && logoBitmap.getByteCount() > 0) {
                        logoBitmap = BitmapUtils.scaleBitmap(logoBitmap, 48, 48);
                    }
                });
            }
            if (ApiPrefs.getWxAppId() != null && !TextUtils.isEmpty(ApiPrefs.getWxAppId())) {
                WxShareHelper wxShareHelper = new WxShareHelper(BaseWebViewNoTitleActivity.this, ApiPrefs.getWxAppId());
                wxShareHelper.shareWebpage(4, data.title, data.content, data.getUrl(), logoBitmap, BaseWebViewNoTitleActivity.this, shareListener);
            } else {
                // Without a Wx app id, the logo is downloaded on the IO pool and saved with
                // ShareDialog.saveBitmap under "shareapp". The image share then starts back on the
                // UI thread with the title and content joined together.
                ThreadPools.getIoPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        String img1path = ShareDialog.saveBitmap(downloadBitmap(data.logo), "shareapp");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                shareHelper.shareImageSimple(data.title + data.content, data.getUrl(), img1path);
                            }
                        });
                    }
                });
            }


        } else if (type == 2) {
            if (ApiPrefs.getWxAppId() != null && !TextUtils.isEmpty(ApiPrefs.getWxAppId())) {
                WxShareHelper wxShareHelper = new WxShareHelper(BaseWebViewNoTitleActivity.this, ApiPrefs.getWxAppId());
                if (!TextUtils.isEmpty(data.logo)) {
                    ImageLoader.loadBitmapWithCallback(BaseWebViewNoTitleActivity.this, data.logo, null, bitmap -> {
                        if (bitmap != null) {
                            logoBitmap = bitmap;
                        }

                        if (logoBitmap != null && logoBitmap.getByteCount() > 0) {
                            logoBitmap = BitmapUtils.scaleBitmap(logoBitmap, 48, 48);
                        }
                    });
                }
                wxShareHelper.shareWebpage(3, data.title, data.content, data.getUrl(), logoBitmap, BaseWebViewNoTitleActivity.this, shareListener);
            } else {
                shareHelper.shareToWeChat(data.title + data.content, data.getUrl(), ShareHelper.typeText, null);
            }

        } else if (type == 3) {
            if (ApiPrefs.getQqAppId() != null && !TextUtils.isEmpty(ApiPrefs.getQqAppId())) {
                QqShareHelper qqShareHelper = new QqShareHelper(BaseWebViewNoTitleActivity.this, ApiPrefs.getQqAppId());
                qqShareHelper.shareWebToQQ(2, data.title, data.content, data.getUrl(), data.logo, BaseWebViewNoTitleActivity.this, shareListener);
            } else {
                shareHelper.shareToNewsApp(data.title + data.content, data.getUrl(), ShareHelper.typeText, null);
            }


        } else if (type == 4) {
            if (ApiPrefs.getQqAppId() != null && !TextUtils.isEmpty(ApiPrefs.getQqAppId())) {
                QqShareHelper qqShareHelper = new QqShareHelper(BaseWebViewNoTitleActivity.this, ApiPrefs.getQqAppId());
                qqShareHelper.shareWebToQQ(1, data.title, data.content, data.getUrl(), data.logo, BaseWebViewNoTitleActivity.this, shareListener);

            } else {
                shareHelper.shareToQQ(data.title + data.content, data.getUrl(), ShareHelper.typeText, null);
            }


        } else if (type == 5) {
            String shareText = data.title +" " +data.getUrl();
            ArrayList<String> imglist = new ArrayList<String>();
            if (!TextUtils.isEmpty(data.logo)) {
                imglist.add(data.logo);
            }

            try {

                // The chat screen is loaded by class name at run time. If it cannot be found or
                // started, the exception is swallowed and nothing is shown.
                Class mclass = Class.forName("messager.app.im.ui.fragment.new_chat.GroupChat");

                Intent intent = new Intent(this, mclass);
                intent.putExtra("sharetext", shareText.trim());
                intent.putExtra("shareurl", data.getUrl().trim() + "/inapp");
                intent.putStringArrayListExtra("imglist", imglist);
                startActivity(intent);
            } catch (Exception e) {
            }

        } else if (type == 6) {

            try {
                // Any exception while building or starting the chat share is swallowed, so a
                // failure gives no feedback.
                ShareLauncher.shareToChat(this, new Share2Con(data.logo, (data.getUrl() + "/inapp"), data.title, data.content));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches and decodes an image synchronously, so it must be called off the main thread, as
     * delegateShare does. The stream is closed by try-with-resources. An IOException, including a
     * malformed URL, is printed and gives null. Undecodable data also gives null through
     * BitmapFactory.
     */
    public static Bitmap downloadBitmap(String url) {

        try {

            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            try (InputStream is = conn.getInputStream()) {
                return BitmapFactory.decodeStream(is);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }


    /**
     * Created in initView from app.core.util.ShareHelper. Used for the fallback shares in
     * delegateShare when no Wx or Qq app id is configured.
     */
    public ShareHelper shareHelper;

    /**
     * Passed to the Wx and Qq helpers. Every callback is empty, so the result of those shares is
     * not shown.
     */
    public QqUiListener shareListener = new QqUiListener() {

        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailure(UiError e) {

        }

        @Override
        public void onCancelled() {

        }
    };


    /**
     * Each share target has two buttons, one in the small label row and one in the big row, and
     * both send the same type code to loadShareData. The like area needs a logged-in account and
     * loaded articleInfo, and does nothing until that info has arrived.
     */
    @OnClick({3610, 3688, 3687, 3685, 3684, 3686, 3683, 3455, 3454, 3452, 3451, 3453, 3450})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.find_share_wx_pyq || id == R.id.bigfind_share_wx_pyq) {
            loadShareData(1);
        } else if (id == R.id.find_share_wx || id == R.id.bigfind_share_wx) {
            loadShareData(2);
        } else if (id == R.id.find_share_qzone || id == R.id.bigfind_share_qzone) {
            loadShareData(3);
        } else if (id == R.id.find_share_qq || id == R.id.bigfind_share_qq) {
            loadShareData(4);
        } else if (id == R.id.find_share_squ || id == R.id.bigfind_share_squ) {
            loadShareData(5);
        } else if (id == R.id.find_share_lxr || id == R.id.bigfind_share_lxr) {
            loadShareData(6);
        } else if (id == R.id.dianzan_lin) {
            if (AppState.getInstance().getAccount() != null) {
                if (articleInfo != null) {
                    voteArticle(1, articleInfo.getIs_updown());
                }
            } else {

                ActivityRouter.startEmptyContentActivity(BaseWebViewNoTitleActivity.this, "com.app.lg4e.ui.fragment.login.LoginFragment");
            }
        }
    }

    /**
     * Builds the vote request. Voting again for the state the article already has sends operate 0.
     * For example, is_updown 1 with type 1 cancels the vote, while is_updown 0 or 2 with type 1
     * sends operate 1.
     */
    public final void voteArticle(int type, int isZaned) {
        Map<String, Object> params = new TreeMap<>();
        params.put("article_id", articleId);
        params.put("type", type);
        if (type == isZaned) {
//            0取消 1顶 2踩
            params.put("operate", 0);
        } else {
            params.put("operate", 1);
        }


        loadingDialog.show();
        api.operateArticle(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(BaseWebViewNoTitleActivity.this, disposables) {
                                                                                                                     @Override
                                                                                                                     public void onSuccess(BaseEntity baseEntity) {
                                                                                                                         loadingDialog.dismiss();
                                                                                                                         if (baseEntity.getStatus() == 1) {
                                                                                                                             // The local counts are updated rather than
                                                                                                                             // refetched. Cancelling an up vote sets is_updown to
                                                                                                                             // 0 and takes one off up_num, so 10 becomes 9. A new
                                                                                                                             // up vote sets is_updown to 1 and adds one, so 10
                                                                                                                             // becomes 11. Switching from a down vote changes
                                                                                                                             // only up_num here; down_num is left as it was.
                                                                                                                             if (type == isZaned) {
                                                                                                                                 articleInfo.setIs_updown(0);
                                                                                                                                 if (type == 1) {

                                                                                                                                     articleInfo.setUp_num(new BigDecimal(articleInfo.getIntUp_num() - 1));
                                                                                                                                 } else if (type == 2) {
                                                                                                                                     articleInfo.setDown_num(new BigDecimal(articleInfo.getIntDown_num() - 1));
                                                                                                                                 }
                                                                                                                             } else {
                                                                                                                                 articleInfo.setIs_updown(type);
                                                                                                                                 if (type == 1) {

                                                                                                                                     articleInfo.setUp_num(new BigDecimal(articleInfo.getIntUp_num() + 1));
                                                                                                                                 } else if (type == 2) {
                                                                                                                                     articleInfo.setDown_num(new BigDecimal(articleInfo.getIntDown_num() + 1));
                                                                                                                                 }
                                                                                                                             }

                                                                                                                             refreshLikeStatus();
                                                                                                                         } else {
                                                                                                                             ToastUtil.showShortToast(baseEntity.getInfo());
                                                                                                                         }

                                                                                                                     }

                                                                                                                     @Override
                                                                                                                     public void onError(Throwable e) {
                                                                                                                         super.onError(e);
                                                                                                                         // The loading dialog is dismissed on error too, so a
                                                                                                                         // failed vote does not leave it on screen.
                                                                                                                         loadingDialog.dismiss();
                                                                                                                     }
                                                                                                                 }
        );

    }

    /**
     * Only is_updown 1 shows the liked icon, grey background and grey text. Both 0 and 2 show the
     * not-liked state with white text.
     */
    public final void refreshLikeStatus() {
        if (articleInfo.getIs_updown() == 1) {
            dianzan.setImageResource(R.mipmap.wallet_find_good_big);
            dianzanLin.setBackgroundResource(R.drawable.lin_dedede_bg);
            zanNum.setText(getString(R.string.click_zaned));
            zanNum.setTextColor(0XFF999999);
        } else {
            dianzanLin.setBackgroundResource(R.drawable.lin_3d4370_bg2);
            dianzan.setImageResource(R.mipmap.wallet_find_nogood_big);
            zanNum.setText(getString(R.string.click_zan));
            zanNum.setTextColor(0XFFFFFFFF);
        }
    }

    /**
     * Any pending reset is cancelled first, so only the latest one fires. After 500 ms it scrolls
     * the bar back to the start and clears scrolling on the UI thread. Each call creates a new
     * Timer, because a cancelled Timer cannot be scheduled again.
     */
    public final void startBottomBarResetTimer() {

        if (scrollResetTimer != null) {
            scrollResetTimer.cancel();
        }
        scrollResetTimer = new Timer();
        scrollResetTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomLin.scrollTo(0, 0);
                        scrolling = false;
                    }
                });
            }
        };
        scrollResetTimer.schedule(scrollResetTask, 500);
    }

    /**
     * After 3000 ms it switches to the small label row on the UI thread, then schedules the 500 ms
     * bar reset. It does not cancel an earlier hide timer itself; the scroll listener cancels the
     * old one before calling this.
     */
    public final void startHideLabelTimer() {
        hideLabelTimer = new Timer();
        hideLabelTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        smallLabel.setVisibility(View.VISIBLE);
                        bigLabel.setVisibility(View.GONE);
                    }
                });
                // Called on the timer thread. Only the Timer is created there, and the view
                // changes it schedules are posted to the UI thread.
                startBottomBarResetTimer();
            }
        };
        hideLabelTimer.schedule(hideLabelTask, 3 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.setVisibility(View.GONE);
        webView.removeAllViews();
        webView.destroy();
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hideLabelTimer != null) {
            hideLabelTimer.cancel();
        }
        if (scrollResetTimer != null) {
            scrollResetTimer.cancel();
        }
        webView.clearCache(false);
    }
}
