/*
 * Shows a preview of a group to a visitor, lets them join, and lists its articles. initEvents asks
 * the presenter to load the group by the id taken from the bundle. showGroup then builds the
 * article adapter, loads articles when the group allows it, sets up the join button from the
 * group's auth value, and loads the owner's avatar through showFriend. Joining goes through the
 * presenter to showJoinResult. Tapping an article opens it in a web view, and the row's more
 * button opens showPopupMenu. Saving an edit with request code 1000 reloads the articles.
 */
package messager.app.im.ui.fragment.group.circle.browse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.article.BaseWebViewNoTitleActivity;
import common.app.article.postarticle.PostArticleActivity;
import common.app.base.view.TopBackBar;
import common.app.im.event.Chat;
import common.app.im.model.entity.Friends;
import common.app.im.model.entity.ImGroup;
import common.app.lg4e.entity.Account;
import common.app.ui.view.NoScrollListView;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import app.core.ui.ToastUtil;
import app.core.util.Logger;
import app.core.util.ApiPrefs;
import app.core.util.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import messager.app.group.circle.adapter.GroupArticleAdapter;
import messager.app.group.circle.browse.GroupBrowserPresenter;
import messager.app.group.circle.browse.GroupBrowserPresenterImpl;
import messager.app.group.circle.browse.GroupBrowserRetryCallback;
import messager.app.group.circle.browse.GroupBrowserView;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.GroupArticleBean;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment;
import messager.app.im.ui.fragment.detial.group.qr.GroupQRFragment;
import messager.app.im.ui.view.bubble.BubbleLayout;

import app.core.popup.AlertDialogHelper;
import messager.app.im.ui.view.bubble.BubblePopupHelper;
import xmpp.client.XmppClient;

public class GroupBrowserFragment extends BaseFragment<GroupBrowserPresenter> implements GroupBrowserView {

    @BindView(R2.id.title_bar)
    public TopBackBar mTitleBar;
    @BindView(R2.id.topbg)
    public ImageView mTopBgView;
    @BindView(R2.id.group_img)
    public ImageView mGroupImg;
    @BindView(R2.id.auth_state)
    public TextView mAuthState;
    @BindView(R2.id.qr_layout)
    public RelativeLayout mQrLayout;
    @BindView(R2.id.group_info_title)
    public LinearLayout mGroupInfoTitle;
    @BindView(R2.id.list_view)
    public NoScrollListView mListView;
    @BindView(R2.id.join_btn)
    public Button mJoinBtn;
    @BindView(R2.id.owner_avater)
    public ImageView mOwnerAvater;
    @BindView(R2.id.group_name_tv)
    public TextView mGroupNameTv;
    @BindView(R2.id.group_num_tv)
    public TextView mGroupNumTv;
    public GroupArticleAdapter adapter;
    /**
     * This one list is shared with the adapter. showArticles changes it in place, so
     * notifyDataSetChanged is enough to refresh the rows.
     */
    public List<GroupArticleBean> articles = new ArrayList<>();
    public String groupId;
    public ImGroup group;
    /**
     * Copied from group.auth in showGroup and read by the join button's click handler.
     */
    public int authType = 0;//审核类型
    /**
     * Holds the latest popup so that its click handlers can dismiss it.
     */
    public PopupWindow popupWindow;

    /**
     * Returns false without a bean or account. It returns true when the group or own id is
     * missing, or when the user is not the group owner. For the owner, it returns true when the
     * article's user id is empty, and otherwise only when that id equals the owner's own id.
     */
    public final boolean canEditArticle(GroupArticleBean bean) {
        Account account = AppState.getInstance().getAccount();
        if (bean != null && account != null) {
            String selfId = account.innerAccount;

            String userId = bean.getUser_id();
            if (group == null || TextUtils.isEmpty(selfId)) {
                return true;
            }
            if (!selfId.equals(group.groupOwner)) {
                // 非群主.
                return true;
            }

            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(selfId)) {
                return true;
            }
            return userId.equals(selfId);


        }

        return false;
    }

    /**
     * Compares the signed-in innerAccount with group.groupOwner. It returns false until a group is
     * loaded or when no account is signed in.
     */
    public final boolean isGroupOwner() {
        Account account = AppState.getInstance().getAccount();
        if (group != null && account != null) {
            String selfId = account.innerAccount;
            return selfId.equals(group.groupOwner);
        }

        return false;
    }

    @Override
    public void showFriend(Friends friend) {
        if (friend != null && !TextUtils.isEmpty(friend.getAvatar())) {
            ImageLoader.loadImage(mActivity, friend.getAvatar(), mOwnerAvater);
        }
    }

    @Override
    public void showJoinResult(final ImGroup group) {
        int auth = group.auth;
        if (auth == 0) {// 仅群管理邀请
            group.mErrorInfo = getString(R.string.need_qunzhu_invitation);
            startActivity(InvitateInvalidFragment.newIntent(mActivity, group));
        } else if (auth == 1) { //群成员邀请
            //申请入群
            ToastUtil.showShortToastRes(R.string.shenqing_push_success);
        } else {//任何人可以走到这里
            group.mIsQr = true;
            XmppClient.getInstance().getGroupManager().joinGroup(group.groupId);
            Chat chat;
            int chatType = 3;
            String aboutMe = group.mInviteId;
            String inivteName = TextUtils.isEmpty(group.invitePeople) ? "" : group.invitePeople;
            chat = new Chat(group.getGroupId(), group.getGroupName(), inivteName, chatType, aboutMe, group.groupOwner);
            targetFragment4P(ConversionFragment.class.getName(), chat);
            mActivity.finish();
        }
    }

    @Override
    public void showArticles(List<GroupArticleBean> list, int index) {
        // Index 1 is the first page and replaces the list. An empty later page only shows the "no
        // more" message.
        if (index == 1) {
            articles.clear();
        } else if (list == null || list.size() == 0) {
            showMsg(R.string.has_no_more);
        }

        if (list != null && list.size() > 0) {
            articles.addAll(list);
        }
        // The footer is removed before any add, so it is never attached twice. It stays only while
        // the list is empty, for example after a first page with no items.
        if (articles.size() > 0) {
            mListView.removeFooterView(footerView);
        } else {
            mListView.removeFooterView(footerView);
            mListView.addFooterView(footerView);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 显示置顶菜单
     */
    public final void showPopupMenu(View view, int position) {


        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(
                mActivity).inflate(R.layout.group_article_popup, null);


        popupWindow = BubblePopupHelper.createPopup(mActivity, bubbleLayout);
        // The position comes from the adapter's click listener and indexes the same articles list.
        GroupArticleBean bean = articles.get(position);
        String articleId = bean.getArticle_id();
        TextView topTv = bubbleLayout.findViewById(R.id.take_top);


        bubbleLayout.findViewById(R.id.take_top).setOnClickListener((v) -> {

        });

        if (!canEditArticle(bean)) {
            bubbleLayout.findViewById(R.id.take_edit).setVisibility(View.GONE);
        } else {
            bubbleLayout.findViewById(R.id.take_edit).setVisibility(View.VISIBLE);
        }
        // Request code 1000 is matched in onActivityResult to reload articles after an edit.
        bubbleLayout.findViewById(R.id.take_edit).setOnClickListener((v) -> {
            popupWindow.dismiss();
            Intent it = new Intent(getActivity(), PostArticleActivity.class);
            it.putExtra("id", articleId);
            it.putExtra("groupId", group.groupId);
            startActivityForResult(it, 1000);
        });
        bubbleLayout.findViewById(R.id.take_del).setOnClickListener((v) -> {

            popupWindow.dismiss();

        });


        // Only the group owner sees the top item. Its label switches between cancel and set,
        // depending on whether the article is already on top.
        if (!isGroupOwner()) {
            bubbleLayout.findViewById(R.id.take_top).setVisibility(View.GONE);
        } else {
            // 群主显示

            if (bean.getIs_top() == 1) {

                topTv.setText(R.string.g_circle_cancel_top);
            } else {
                topTv.setText(R.string.g_circle_take_top);
            }

        }

        // The popup is placed below the anchor view, with its left edge half the popup width left
        // of the anchor's left edge. For an anchor at x 300, top 500 and height 40, with a width
        // of 200, the popup appears at (200, 540).
        if (!popupWindow.isShowing()) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);

            int width = getDimension(R.dimen.group_c_operate_pop_width); // to show popupwindow on center;

            int x = location[0] - width / 2;
            int y = location[1] + view.getHeight();

            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                    x, y);
        }
    }

    @Override
    public void showGroup(ImGroup group) {
        // The field is set even to null, so later handlers see that no group is loaded.
        this.group = group;
        if (group == null) {
            return;
        }
        mTitleBar.setTitleText(group.groupName, R.color.default_titlebar_title_color);
        mGroupNameTv.setText(this.group.groupName);
        if (this.group.getMemberCount() > 0) {
            mGroupNumTv.setText("(" + this.group.getMemberCount() + ")");
        }

        // The adapter is created only here, so showArticles and the popup depend on the group
        // having loaded first.
        adapter = new GroupArticleAdapter(mActivity, articles, this.group);
        mListView.setAdapter(adapter);
        adapter.setClickListener((view, position) -> {
            showPopupMenu(view, position);
        });


        if (!TextUtils.isEmpty(this.group.background)) {
            ImageLoader.loadImage(mActivity, this.group.background, mTopBgView);
        }
        if (!TextUtils.isEmpty(this.group.groupLogo)) {
            ImageLoader.loadImage(mActivity, this.group.groupLogo, mGroupImg);
        }


        // Articles are requested and shown only when auth_see is 0. Otherwise the list and its
        // title stay hidden.
        if (this.group.getAuth_see() == 0) {
            mPresenter.loadRecentArticles(this.group.groupId);
            mGroupInfoTitle.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mGroupInfoTitle.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }

        // An auth of 1 or 2 leaves the button clickable with a matching label. An auth of 0
        // disables it and paints a fixed grey background. Other values leave authType unchanged.
        if (group != null && group.auth == 1) {//群成员邀请
            authType = 1;
            mJoinBtn.setClickable(true);
            mAuthState.setText(getString(R.string.group_invite_group));
        } else if (group != null && group.auth == 2) {//无需认证 扫描入群
            authType = 2;
            mJoinBtn.setClickable(true);
            mAuthState.setText(getString(R.string.group_invite_open));
        } else if (group != null && group.auth == 0) {
            authType = 0;
            mJoinBtn.setClickable(false);
            mJoinBtn.setBackgroundColor(Color.parseColor("#e6e6e6"));
            mAuthState.setText(getString(R.string.group_invite_only));
        }

        // The owner's profile comes back through showFriend to fill the avatar.
        mPresenter.loadFriend(this.group.groupOwner);
    }

    @Override
    public void getBundleData(boolean isFirstInit) {
        super.getBundleData(true);
        // groupId stays null unless the fragment's parameter is a String.
        if (mParamData instanceof String) {
            groupId = (String) mParamData;
        }
    }

    @Override
    public void initEvents() {
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // The item is read through parent.getAdapter(), because addFooterView wraps the list
            // adapter. Clicks on the footer return a null item and are ignored.
            GroupArticleBean articleBean = (GroupArticleBean) parent.getAdapter().getItem(position);
            if (articleBean != null) {
                Intent intent = new Intent(getActivity(), BaseWebViewNoTitleActivity.class);

                intent.putExtra("url",
                        ApiPrefs.getArticleUrl() + "home/article/info/appid/" + ApiPrefs.getAppId() + "/id/" + articleBean.getArticle_id() + "/inapp");
                intent.putExtra("id",
                        articleBean.getArticle_id());
                intent.putExtra("groupId", group.groupId);

                startActivity(intent);

                // 浏览量+1.

                int i = articleBean.getIntLook_num();
                // The view count is raised by one only on the local bean, for example from 41 to
                // 42, and stored back as a BigDecimal.
                i++;
                BigDecimal bigDecimal = new BigDecimal(i);
                articleBean.setLook_num(bigDecimal);

            }
        });

        mQrLayout.setOnClickListener((view) -> {
            if (group != null) {
                targetFragment4P(GroupQRFragment.class.getName(), group);
            }

        });

        mJoinBtn.setOnClickListener((view) -> {
            // An auth of 1 asks for confirmation first, through a dialog whose listener is
            // GroupBrowserRetryCallback. Other types call addMember directly with the id from the
            // bundle.
            if (group != null && authType == 1) {//群成员邀请

                AlertDialogHelper callback = new AlertDialogHelper(getContext(), getString(R.string.group_invite_group));
                callback.setListener(new GroupBrowserRetryCallback(this, callback));
                callback.show();


            } else if (group != null) {//无需认证和扫描任何人都可进群

                mPresenter.addMember(groupId, authType);
            }
        });

        // This starts the loading chain that ends in showGroup.
        mPresenter.loadGroup(groupId);
    }

    @Override
    public void initViews() {
        Logger.debug("GroupBrowserFragment", "initViews() " + groupId);
        mTitleBar.setBackClickListener((v) -> mActivity.finish());
        mTitleBar.setTitleRes(R.string.shequnxinxi, R.color.default_titlebar_title_color);

        // The presenter is constructed with this view. The later calls go through mPresenter.
        new GroupBrowserPresenterImpl(this);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.group_circle_foot_empty, null);

        // The footer is added once here, so the empty state shows before any articles arrive.
        mListView.addFooterView(footerView);
    }

    public View footerView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the edit screen, request code 1000, triggers a reload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                mPresenter.loadRecentArticles(group.groupId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_browse, container, false);
        // The unbinder is kept in mUnbinder so the bound views can be released later.
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

}
