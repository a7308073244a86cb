/*
 * Lists a group's articles that match the keyword stored on the group and pages through them with
 * the presenter. Each request is sent with the current page, and the presenter answers through
 * showArticles and hideLoading. The articles list is the same list the adapter displays, so every
 * change to it is followed by notifyDataSetChanged. A per-row menu lets the user pin or unpin,
 * edit or delete an article. Which entries it shows depends on whether the current account owns
 * the group or wrote the article, and the presenter reports pin and delete results back by list
 * position.
 */
package messager.app.im.ui.fragment.group.circle.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.article.BaseWebViewNoTitleActivity;
import common.app.article.postarticle.PostArticleActivity;
import common.app.base.view.TopBackBar;
import common.app.im.model.entity.ImGroup;
import common.app.lg4e.entity.Account;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import app.core.popup.AlertDialogHelper;
import app.core.util.ApiPrefs;
import messager.app.im.ui.view.bubble.BubblePopupHelper;
import app.group.invite.search.SearchInviteCallback;

import messager.app.group.circle.GroupCirclePresenter;
import messager.app.group.circle.GroupCirclePresenterImpl;
import messager.app.group.circle.GroupCircleView;
import messager.app.group.circle.adapter.GroupArticleAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.GroupArticleBean;
import messager.app.im.ui.view.bubble.BubbleLayout;

public class SearchResultFragment extends BaseFragment<GroupCirclePresenter> implements GroupCircleView {

    @BindView(R2.id.title_bar)
    public TopBackBar mTitleBar;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout mRefreshView;
    @BindView(R2.id.list_view)
    public PullableListView mListView;
    public GroupArticleAdapter adapter;
    public ImGroup group;
    /**
     * The adapter gets this exact list, so adding, removing or changing items here and then
     * notifying updates the rows.
     */
    public List<GroupArticleBean> articles = new ArrayList<GroupArticleBean>();
    /**
     * Page of the latest request, starting at 1: refresh resets it to 1 and load-more raises it
     * before asking.
     */
    public int page = 1;
    /**
     * Empty-state footer, present only while the list has no articles.
     */
    public View footerView;
    /**
     * Replaced each time a row menu is opened, so the click handlers dismiss the popup that
     * belongs to the menu they are in.
     */
    public PopupWindow popupWindow;

    @Override
    public void getBundleData(boolean isRecreate) {
        super.getBundleData(true);
        if (mParamData instanceof ImGroup) {
            this.group = (ImGroup) mParamData;
        }
    }

    /**
     * Title runs tag + keyword with only the keyword highlighted; e.g. a 4-character tag and
     * keyword "abc" highlight characters 4 to 7.
     */
    @Override
    public void initViews() {
        String keyword = group.searchKeyWord;
        String tag = getString(R.string.g_circle_search_keyword);
        mTitleBar.setHighlightTitle(tag + keyword, tag.length(), tag.length() + keyword.length() ,R.color.default_titlebar_left_color , (v) ->{
            mActivity.finish();
        });

        new GroupCirclePresenterImpl(this);

        // The footer is added at once so the empty state shows before the first page comes back.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.group_circle_foot_empty,null);
        mListView.addFooterView(footerView);
        adapter = new GroupArticleAdapter(mActivity, articles, group);
        mListView.setAdapter(adapter);
    }

    @Override
    public void initEvents() {
        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                mPresenter.loadArticles(page, group.groupId,group.searchKeyWord);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more asks for the next page: after pages 1 and 2 have loaded, page becomes
                // 3.
                page++;
                mPresenter.loadArticles(page, group.groupId,group.searchKeyWord);
            }
        });

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // A tap on the footer row gets null from the list's wrapping adapter, which is why a
            // null bean is skipped.
            GroupArticleBean bean = (GroupArticleBean) parent.getAdapter().getItem(position);
            if(bean != null) {
                Intent intent = new Intent(getActivity(), BaseWebViewNoTitleActivity.class);
                // The article page URL is built from the configured article base, the app id, the
                // article id and its update time.
                intent.putExtra("url", ApiPrefs.getArticleUrl() + "home/article/info/appid/" + ApiPrefs.getAppId() + "/id/" + bean.getArticle_id() + "/inapp/" + bean.getU_time());
                intent.putExtra("id", bean.getArticle_id());
                intent.putExtra("groupId", this.group.groupId);
                startActivity(intent);
                // Only the local bean's view count is raised, and the list is told, so its row shows
                // the new count on return.
                int lookNum = bean.getIntLook_num() + 1;
                bean.setLook_num(new BigDecimal(lookNum));
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setClickListener((v, position) ->{
           showArticleMenu(v, position);
        });

        // First load of page 1 once the listeners are set.
        mPresenter.loadArticles(page, group.groupId, group.searchKeyWord);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_aritcle_result, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void hideLoading() {
        // Both are ended because either a refresh or a load-more may be pending, and the view may
        // already be unbound.
        if(mRefreshView != null) {
            mRefreshView.finishRefresh(0);
            mRefreshView.finishLoadMore(0);
        }
    }

    /**
     * 显示文章列表
     */
    @Override
    public void showArticles(List<GroupArticleBean> items, int page) {
        // Page 1 replaces the list and later pages append; an empty later page shows the "no more"
        // message and leaves the list unchanged.
        if (page == 1) {
            articles.clear();
        } else if (items == null || items.size() == 0) {
            // 已全部加载
            showMsg(R.string.has_no_more);
        }

        if (items != null && items.size() > 0) {
            articles.addAll(items);
        }

        if (articles.size() > 0) {
            mListView.removeFooterView(footerView);
        } else {
            // Removing before adding keeps exactly one footer even if several empty pages arrive
            // in a row.
            mListView.removeFooterView(footerView);
            mListView.addFooterView(footerView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showGroup(ImGroup group) {

    }


    @Override
    public void onBackgroundUpdated(String msg) {

    }

    @Override
    public void onArticleDeleted(int position) {
        // The position is the one captured when the menu was opened, so it indexes into articles.
        articles.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onArticleTopped(int position) {
        // Toggles the pin flag: 1 becomes 0, and any other value becomes 1.
        GroupArticleBean bean = articles.get(position);
        int top =1;
        if(bean.getIs_top() == 1){
            //已是置顶现在要取消置顶
            top =0;
        }
        articles.get(position).setIs_top(top);

        adapter.notifyDataSetChanged();

    }

    public final void showArticleMenu(View v, int position){
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.group_article_popup, null);
        popupWindow = BubblePopupHelper.createPopup(mActivity, bubbleLayout);
        GroupArticleBean article = articles.get(position);

        // The id and position are captured by the click handlers below and passed on to the
        // presenter or the edit screen.
        final String id = article.getArticle_id();

        TextView takeTop = bubbleLayout.findViewById(R.id.take_top);

        bubbleLayout.findViewById(R.id.take_top).setOnClickListener(view1 -> {
            popupWindow.dismiss();
            mPresenter.setArticleTop(group.groupId, id, position);
        });
        //显示编辑控件
        if(!canEditArticle(article)){
            bubbleLayout.findViewById(R.id.take_edit).setVisibility(View.GONE);
        }else {
            bubbleLayout.findViewById(R.id.take_edit).setVisibility(View.VISIBLE);
        }

        bubbleLayout.findViewById(R.id.take_edit).setOnClickListener(view1 -> {
            popupWindow.dismiss();
            Intent intent = new Intent(getActivity(), PostArticleActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("groupId", group.groupId);
            // Request code 1000 is the one onActivityResult checks for before refreshing.
            startActivityForResult(intent, 1000);
        });

        bubbleLayout.findViewById(R.id.take_del).setOnClickListener(view1 -> {
            popupWindow.dismiss();
            AlertDialogHelper dialog = new AlertDialogHelper(getActivity(), getString(R.string.g_circle_del_alert));
            dialog.setListener(new SearchInviteCallback(this, dialog, id, position));
            dialog.show();
        });

       //群主才有权限置顶
        if(!isGroupOwner()){
            bubbleLayout.findViewById(R.id.take_top).setVisibility(View.GONE);
        }else{
            if(article.getIs_top() == 1){
                takeTop.setText(R.string.g_circle_cancel_top);
            }else {
                takeTop.setText(R.string.g_circle_take_top);
            }

        }

        if (!popupWindow.isShowing()) {
            int[] location = new int[2];

            v.getLocationInWindow(location);
            // The popup appears under the view, centred on its left edge: a view at (300, 500)
            // that is 40 high, with a popup width of 200, puts the popup at (200, 540).
            int W =  getDimension(R.dimen.group_c_operate_pop_width);
            int H = location[1] + v.getHeight();
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]-W/2, H);
        }
    }

    //群主不能编辑其他成员发表的文章,其余情况均可编辑
    public final boolean canEditArticle(GroupArticleBean article){
        Account account = AppState.getInstance().getAccount();
        //文章为空不行,我的账号为空不行
        if(article == null || account == null){
            return false;
        }
        String myAccount = account.innerAccount;
        String uid = article.getUser_id();
        // 群不为空,我的账号和群主账号都不为空时,我的账号和群主账号相等,文章发布者uid不为空，我的账号不为空,uid不等于我的账号时都不行
        if(group!=null && !TextUtils.isEmpty(myAccount)&&myAccount.equals(group.groupOwner)&&!TextUtils.isEmpty(uid)&&!TextUtils.isEmpty(myAccount)&&!uid.equals(myAccount)){
            return false;
        }
        return true;
    }

    //判断自己是否是群主
    public final boolean isGroupOwner(){
        Account account = AppState.getInstance().getAccount();
        //群为空不行,我的账号为空不行
        if(group == null || account == null){
            return false;
        }
        String myAccount = account.innerAccount;
        if(myAccount.equals(group.groupOwner)){
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            // Only a successful return from the edit screen starts a refresh of the list.
            if(requestCode == 1000){
                if(mRefreshView != null) {
                    mRefreshView.autoRefresh();
                }
            }
        }
    }
}
