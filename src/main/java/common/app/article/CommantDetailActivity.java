/*
 * Shows one article comment with its paged replies and lets the user like the comment, reply to it
 * or to a reply, and delete the comment or a reply. onCreate reads the comment id from the intent,
 * and each onResume reloads the comment header and then reply page 1. Every request shows
 * loadingDialog, observes on the main thread and registers its ApiObserver with the shared
 * disposables, which onDestroy clears. The page counter, commandList and command are shared by
 * refresh, load-more and the like, post and delete callbacks, which patch them in place and redraw
 * through commandAdapter or the header views.
 */
package common.app.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import common.app.R;
import common.app.R2;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.BaseActivity;
import common.app.my.view.CircularImage;
import common.app.pojo.BaseCommandBean;
import common.app.pojo.CommandEntity;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.PullToRefreshLayout;

import app.api2.ArticleService;
import app.core.base.net.rx.observer.ApiObserver;
import app.core.util.ImageLoader;
import app.core.util.DensityUtil;
import app.core.ui.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommantDetailActivity extends BaseActivity {
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.avatar)
    public CircularImage avatar;
    @BindView(R2.id.nickname)
    public TextView nickname;
    @BindView(R2.id.dianzan)
    public ImageView dianzan;
    @BindView(R2.id.zan_num)
    public TextView zanNum;
    @BindView(R2.id.content)
    public TextView content;
    @BindView(R2.id.w_time)
    public TextView wTime;
    @BindView(R2.id.command_reply)
    public TextView commandReply;
    @BindView(R2.id.command_del)
    public TextView commandDel;
    @BindView(R2.id.find_command_list)
    public NoScrollListView findCommandList;
    @BindView(R2.id.nodatatxt)
    public TextView nodata;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout refreshView;

    public ArticleService apiService = new ArticleService();
    public Gson gson = new Gson();

    public FindCommandAdapter commandAdapter;
    /**
     * Backing list handed to commandAdapter; it is cleared, appended to and removed from in place,
     * so the adapter sees changes after notifyDataSetChanged.
     */
    public List<CommandEntity> commandList = new ArrayList<>();
    /**
     * Next reply page to request. Refresh and posting reset it to 1, and it only advances when a
     * non-empty page arrives.
     */
    public int page = 1;
    public FindCommandDialog replyDialog;
    public String commentId;
    /**
     * Stays null until the first detail response with status 1, which is why the click handler and
     * the post callbacks check it for null.
     */
    public CommandEntity command;

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Fetches the comment and fills the header, then starts reloading reply page 1 at once without
     * waiting, so the list can finish before the header.
     */
    public final void loadCommandDetail() {
        Map<String, Object> params = new TreeMap<>();
        params.put("id", commentId);
        loadingDialog.showDialog();
        apiService.getArticleRemarkInfo(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, disposables) {
            @Override
            public void onResult(BaseEntity baseEntity) {
                loadingDialog.dismissDialog();
                if (baseEntity.getStatus() == 1) {
                    // Serializes the untyped data back to JSON and parses it as CommandEntity,
                    // turning the generic payload into a typed object.
                    command = gson.fromJson(gson.toJson(baseEntity.getData()), CommandEntity.class);

                    ImageLoader.loadImage(CommantDetailActivity.this, command.getLogo(), avatar);
                    nickname.setText(command.getNickname());
                    // Resets to the not-liked look first because the same views are refilled on
                    // every resume, then switches to liked when is_ilike is 1.
                    dianzan.setImageResource(R.mipmap.wallet_find_nogood);
                    zanNum.setTextColor(0xff666666);
                    if (command.getIs_ilike() == 1) {
                        dianzan.setImageResource(R.mipmap.wallet_find_good);
                        zanNum.setTextColor(0xff4a76d6);
                    }
                    zanNum.setText(command.getLike_num() + "");
                    // With reply_num 3 the text is "3" followed by the reply string on a tinted
                    // background; with 0 it is just the reply string on white.
                    if(command.getReply_num()>0){
                        commandReply.setBackgroundResource(R.drawable.lin_f6f7fa_bg);
                        commandReply.setText(command .getReply_num()+ getString(R.string.reply));
                    }else {
                        commandReply.setBackgroundResource(R.color.white);
                        commandReply.setText(getString(R.string.reply));
                    }
                    // Hidden by default; shown only when is_i is 1.
                    commandDel.setVisibility(View.GONE);
                    if (command.getIs_i() == 1) {
                        commandDel.setVisibility(View.VISIBLE);
                    }
                    wTime.setText(DensityUtil.formatTime(command.getW_time() + ""));

                    content.setText(command.getContent());

                } else {
                    ToastUtil.showShortToast(baseEntity.getInfo());
                }
            }
        });

        // Resetting page here makes every resume show replies from the first page.
        page = 1;
        loadCommandList();
    }

    public final void loadCommandList() {
        Map<String, Object> params = new TreeMap<>();
        params.put("id", commentId);
        params.put("page", page);
        loadingDialog.showDialog();
        apiService.getArticleReplies(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, disposables) {
            @Override
            public void onResult(BaseEntity baseEntity) {
                loadingDialog.dismissDialog();
                // page is checked before it may be incremented below, so this ends the refresh or
                // load-more indicator that started the call, and it runs even when the status is
                // not 1.
                if (page == 1) {
                    refreshView.refreshFinish(0);
                } else {
                    refreshView.loadMoreFinish(0);
                }
                if (baseEntity.getStatus() == 1) {
                    BaseCommandBean commandBean = gson.fromJson(gson.toJson(baseEntity.getData()), BaseCommandBean.class);
                    List<CommandEntity> dataList = commandBean.getData();

                    // A first-page result replaces the list instead of appending to it.
                    if (page == 1) {
                        commandList.clear();
                    }
                    // If page is 2 and ten replies arrive, page becomes 3; if the page comes back
                    // empty, page stays 2 and the next load-more asks for page 2 again.
                    if (dataList != null && dataList.size() > 0) {
                        page++;
                    }
                    if (dataList != null) {
                        commandList.addAll(dataList);
                    }
                    // An empty list shows the no-data text and hides the list; the adapter is only
                    // notified in the non-empty branch.
                    if (commandList == null || commandList.size() < 1) {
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
                if (page == 1) {
                    // Reports 1 to the indicator on failure, where success reports 0.
                    refreshView.refreshFinish(1);
                } else {
                    refreshView.loadMoreFinish(1);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Must run first: it assigns every bound view field and click listener that the lines
        // below use.
        ButterKnife.bind(this);
        //显示标题
        tvTitle.setText(getString(R.string.evaluation_details));
        // 显示列表
        commandAdapter = new FindCommandAdapter(this, commandList);
        // Action types from the adapter are 1 like, 2 reply and 3 delete, and position indexes
        // commandList.
        commandAdapter.setOnCommandActionListener(new FindCommandAdapter.OnCommandActionListener() {
            @Override
            public void onCommandAction(int position, int type) {
                if (type == 1) {// 点赞
                    likeReplyRequest(position, commandList.get(position).getId());
                } else if (type == 2) {// 回复
                    // Passes 1 with the reply's nickname and id, while the comment-level button
                    // passes 0 and two empty strings.
                    replyDialog.show(1,
                            commandList.get(position).getNickname(),
                            commandList.get(position).getId());
                } else if (type == 3) {// 删除
                    deleteReplyRequest(position, commandList.get(position).getId());
                }
            }
        });

        // Refresh restarts at page 1; load-more keeps the current page, which the last non-empty
        // result has already advanced.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadCommandList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadCommandList();
            }
        });
        findCommandList.setAdapter(commandAdapter);
        // 弹出对话框
        replyDialog = new FindCommandDialog(this);
        // Both callbacks dismiss the dialog before sending; a reply carries the target reply id, a
        // comment only the text.
        replyDialog.setListener(new FindCommandDialog.CommandSendListener() {
            @Override
            public void onReply(String replyId, String text) {
                replyDialog.dismiss();
                postReplyRequest(replyId, text);
            }

            @Override
            public void onComment(String text) {
                replyDialog.dismiss();
                postCommentRequest(text);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every comment-level request sends this id; it is null if the intent carries no "id"
        // extra.
        commentId = getIntent().getStringExtra("id");
        initLayout(R.layout.activity_findcommantdetail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing the tracked subscriptions stops pending callbacks from touching views after
        // the activity is gone.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so data is refreshed whenever the screen
        // comes back into view.
        loadCommandDetail();
    }

    /**
     * 删除评论
     */
    public final void deleteCommentRequest() {
        Map<String, Object> params = new TreeMap<>();
        params.put("id", commentId);
        loadingDialog.showDialog();
        apiService.deleteArticleRemark(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, disposables) {
            @Override
            public void onResult(BaseEntity baseEntity) {
                loadingDialog.dismissDialog();
                if (baseEntity.getStatus() == 1) {
                    // The comment no longer exists, so the screen closes instead of reloading.
                    finish();
                } else {
                    ToastUtil.showShortToast(baseEntity.getInfo());
                }
            }
        });
    }

    /**
     * Likes or unlikes one reply; position is captured when the request is sent and used again
     * when the response arrives.
     */
    public final void likeReplyRequest(final int position, String rid) {
        Map<String, Object> params = new TreeMap<>();
        params.put("type", "reply");
        params.put("id", rid);
        loadingDialog.showDialog();
        apiService.likeArticle(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, disposables) {
            @Override
            public void onResult(BaseEntity baseEntity) {
                loadingDialog.dismissDialog();
                if (baseEntity.getStatus() == 1) {
                    // Mirrors the toggle locally: not liked with 4 likes becomes liked with 5, and
                    // liked with 5 goes back to not liked with 4.
                    if (commandList.get(position).getIs_ilike() == 0) {
                        commandList.get(position).setIs_ilike(1);
                        commandList.get(position).setLike_num(commandList.get(position).getLike_num() + 1);
                    } else {
                        commandList.get(position).setIs_ilike(0);
                        commandList.get(position).setLike_num(commandList.get(position).getLike_num() - 1);
                    }
                    commandAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(baseEntity.getInfo());
                }
            }
        });
    }

    public final void deleteReplyRequest(int position, String rid) {
        Map<String, Object> params = new TreeMap<>();
        params.put("id", rid);
        loadingDialog.showDialog();
        apiService.deleteReply(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, disposables) {
            @Override
            public void onResult(BaseEntity baseEntity) {
                loadingDialog.dismissDialog();
                if (baseEntity.getStatus() == 1) {
                    // Removes by index, so position must still point at the same reply when the
                    // response arrives.
                    commandList.remove(position);
                    initData();
                    commandAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(baseEntity.getInfo());
                }
            }
        });
    }

    /**
     * 点赞评论
     */
    public final void likeComment() {
        Map<String, Object> params = new TreeMap<>();
        // "remark" targets the comment itself, where likeReplyRequest sends "reply" for one reply.
        params.put("type", "remark");
        params.put("id", commentId);
        loadingDialog.showDialog();
        apiService.likeArticle(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, disposables) {
            @Override
            public void onResult(BaseEntity baseEntity) {
                loadingDialog.dismissDialog();
                if (baseEntity.getStatus() == 1) {
                    // Toggles the header the same way as a reply, updating the icon, color and
                    // count together.
                    if(command.getIs_ilike() == 0){
                        command.setIs_ilike(1);
                        command.setLike_num(command.getLike_num()+1);
                        dianzan.setImageResource(R.mipmap.wallet_find_good);
                        zanNum.setTextColor(0xff4a76d6);
                    }else{
                        command.setIs_ilike(0);
                        command.setLike_num(command.getLike_num()-1);
                        dianzan.setImageResource(R.mipmap.wallet_find_nogood);
                        zanNum.setTextColor(0xff666666);
                    }
                    zanNum.setText(command.getLike_num() + "");
                } else {
                    ToastUtil.showShortToast(baseEntity.getInfo());
                }
            }
        });
    }

    /**
     * Replies to one reply by its id.
     */
    public final void postReplyRequest(String rid, String text) {
        Map<String, Object> params = new TreeMap<>();
        params.put("content", text);
        params.put("id", rid);
        loadingDialog.showDialog();
        apiService.replyToReply(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, disposables) {
            @Override
            public void onResult(BaseEntity baseEntity) {
                loadingDialog.dismissDialog();
                if (baseEntity.getStatus() == 1) {
                    // The reply count is bumped locally instead of refetching the detail, then the
                    // list reloads from page 1 so the new reply appears.
                    page = 1;
                    if (command != null) {
                        command.setReply_num(command .getReply_num()+1);
                        commandReply.setText( command .getReply_num()+ getString(R.string.reply));
                    }
                    loadCommandList();

                } else {
                    ToastUtil.showShortToast(baseEntity.getInfo());
                }
            }
        });
    }

    /**
     * Adds a reply to the comment itself, keyed by commentId, with the same count bump and list
     * reload as postReplyRequest.
     */
    public final void postCommentRequest(String text) {
        Map<String, Object> params = new TreeMap<>();
        params.put("content", text);
        params.put("id", commentId);
        loadingDialog.showDialog();
        apiService.replyArticle(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, disposables) {
            @Override
            public void onResult(BaseEntity baseEntity) {
                loadingDialog.dismissDialog();
                if (baseEntity.getStatus() == 1) {
                    page = 1;
                    if (command != null) {
                        command.setReply_num(command .getReply_num()+1);
                        commandReply.setText( command .getReply_num()+ getString(R.string.reply));
                    }
                    loadCommandList();

                } else {
                    ToastUtil.showShortToast(baseEntity.getInfo());
                }
            }
        });
    }

    @OnClick({3772, R2.id.dianzan, R2.id.zan_num, R2.id.command_reply, R2.id.command_del,R2.id.fabiaohuifu})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Clicks are dispatched by R.id value.
        if (id == R.id.img_back) {
            finish();
        }  else if (id == R.id.dianzan) {

        } else if (id == R.id.zan_num) {
            // Only likes a comment that is loaded and not yet liked; a liked comment cannot be
            // unliked from this view.
            if(command == null || command.getIs_ilike() == 1){
                return;
            }else {
                likeComment();
            }
        } else if (id == R.id.command_reply) {
            // Returns early when the comment is not loaded or already has replies.
            if(command == null || command .getReply_num()>0){
                return;
            }

        } else if (id == R.id.fabiaohuifu) {
            // 0 with empty strings opens the dialog for a new comment, whose text comes back
            // through onComment.
            replyDialog.show(0, "", "");
        } else if (id == R.id.command_del) {

            // Deletion needs confirmation; only the positive button calls deleteCommentRequest,
            // and the negative button has no listener, so it just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.delete_this_comment));
            builder.setCancelable(true);
            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    deleteCommentRequest();
                }
            });

            builder.setNegativeButton(getString(R.string.cancel), null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
