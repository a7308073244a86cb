/*
 * Shows an invitation screen with a horizontal row of invite options (local contacts, WeChat, QQ)
 * above a phone-contact list. The list has a sticky letter header and a letter index on the right.
 * initViews creates an InvitationPresenter with this fragment and the shared contacts list, then
 * setupContactList attaches the adapter and calls the presenter's loadContacts. refreshContacts
 * later shows or hides the list area depending on whether that list is empty. A ShareNotice passed
 * to succeed is routed to the presenter's WeChat or QQ share calls. Tapping the search box slides
 * the content up, and onActivityResult with request code 1 slides it back down.
 */
package messager.app.im.ui.fragment.contact.item.invitation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import common.app.base.view.TopBackBar;
import common.app.im.model.entity.LocalContact;

import app.core.ui.base.BaseDialogFragment;
import app.core.ui.base.BaseFragment;
import app.ui.typeicon.TypeIconAdapter;
import app.core.util.DisplayUtil;
import app.core.util.Logger;
import chat.im.manager.event.ShareNotice;
import app.ui.emotion.DividerItemDecoration;
import app.im.contact.invite.InvitationHostView;
import app.im.contact.invite.InvitationPresenter;
import app.im.contact.invite.InvitationView;
import app.im.contact.invite.SearchAnimationListener;
import app.localcontact.adapter.LocalContactAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import messager.app.R;
import messager.app.im.event.Search;
import messager.app.im.ui.dialog.share.ShareDialogFragment;
import messager.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RecyclerViewDivider;
import messager.app.im.ui.view.RightIndexView;

/**
 * 描述  ${邀请联系人页面}$
 */
public class InvitationFragment extends BaseFragment<InvitationView> implements InvitationHostView {

    @BindView(R.id.contact_invitation_topbar)
    TopBackBar mContactInvitationTopbar;
    @BindView(R.id.contact_invitation_rv)
    RecyclerView mContactInvitationRv;
    @BindView(R.id.search)
    TextView mTvSearch;
    @BindView(R.id.invitation_parent)
    LinearLayout mInvitationParent;//父控件(layout2,layout1)
    @BindView(R.id.invitation_contact_recyclerView)
    RecyclerView mInvitationContactRecyclerView;//已有手机通讯录联系人
    @BindView(R.id.tv_friends_header)
    TextView mTvFriendsHeader;//标签
    @BindView(R.id.invitation_default_tab_text_color_center_tip)
    CenterTipView mLcoalContactTvCenterTip;
    //右侧字母容器
    @BindView(R.id.invitation_contact_vg_right_container)
    RightIndexView mLcoalContactVgRightContainer;
    //layout1,已有手机通讯录联系人
    @BindView(R.id.invitation_recy)
    RelativeLayout mInvitationRecy;//layout1

    /**
     * inviteTitles and icons are parallel arrays filled in initViews. initEvents reads them when
     * it builds TypeIconAdapter, so they must be set before that runs.
     */
    private String[] inviteTitles;
    private int[] icons;
    private TypeIconAdapter iconAdapter;
    //通讯录适配器
    private LocalContactAdapter contactAdapter;
    //通讯录，处理之前集合
    private ArrayList<LocalContact> contacts = new ArrayList<>();

    /**
     * wxApi and tencent are created in onInitShare and only used when succeed forwards them to the
     * presenter.
     */
    private IWXAPI wxApi;
    private Tencent tencent;
    /**
     * The layout manager is kept so the index listener can ask for the first and last visible
     * positions.
     */
    private LinearLayoutManager layoutManager;
    //索引右侧集合
    private ArrayList<String> indexTitles = new ArrayList<>();
    //是否隐藏 topbar
    private boolean hideTopBar = false;
    /**
     * Pixel distance the content was moved up. Zero means it is not moved; onActivityResult
     * reverses the move only when this is nonzero.
     */
    public int searchOffset = 0;//搜索框上移的偏移量，缓存值

    /**
     * The flag travels as the string "true" or "false", which getBundleData turns back into a
     * boolean when mParamData is a String.
     */
    public static BaseFragment newInstance(boolean hideTopBar) {
        BaseFragment fragment = new InvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_DATA", String.valueOf(hideTopBar));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_invitation, container, false);
        // The binding fills every @BindView field, so it must happen before any of those views is
        // touched. mUnbinder keeps it for later unbinding.
        mUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void getBundleData(boolean isSaveInstance) {
        super.getBundleData(isSaveInstance);
        if (mParamData instanceof Search) {
            Search search = (Search) mParamData;
        } else if (mParamData instanceof String) {
            // parseBoolean gives true only for "true" in any letter case; anything else leaves the
            // top bar visible.
            hideTopBar = Boolean.parseBoolean((String) mParamData);
        }
    }

    @Override
    public void initEvents() {
        // A one-row horizontal grid lays the invite options side by side.
        mContactInvitationRv.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        mContactInvitationRv.addItemDecoration(new DividerItemDecoration(mActivity, 0));
        (iconAdapter = new TypeIconAdapter(mActivity, inviteTitles, icons, (v, i) -> {

            // Position i follows the order of inviteTitles and icons: 0 local contacts, 1 WeChat,
            // 2 QQ. Any other position does nothing.
            switch (i) {
                case 0: //通讯录内容
                    targetFragment(LocalContactFragment.class.getName());
                    break;
                case 1: //微信好友
                    List<String> weixin = Arrays.asList(getResources().getStringArray(R.array.weixin_tips));
                    // The first argument is 0 for the WeChat tips dialog and 1 for the QQ one. The
                    // dialog goes into the child fragment manager, tagged with its simple class
                    // name.
                    BaseDialogFragment weixinDialog = ShareDialogFragment.newInstance(0, new ArrayList<String>(weixin));
                    weixinDialog.show(getChildFragmentManager(), weixinDialog.getClass().getSimpleName());
                    break;
                case 2: //QQ好友
                    List<String> qq = Arrays.asList(getResources().getStringArray(R.array.qq_tips));
                    BaseDialogFragment qqDialog = ShareDialogFragment.newInstance(1, new ArrayList<String>(qq));
                    qqDialog.show(getChildFragmentManager(), qqDialog.getClass().getSimpleName());
                    break;
            }
        })).setTextSize(getDimension(R.dimen.dimen_12sp));
        mContactInvitationRv.setAdapter(iconAdapter);

        //点击搜索框时整体上移到状态栏下方
        mTvSearch.setOnClickListener(v -> {

            int mTvLocation[] = new int[2];
            mTvSearch.getLocationOnScreen(mTvLocation);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTvSearch.getLayoutParams();
            // Example: search box top at 300 px on screen, status bar 60 px, top margin 16 px
            // gives an offset of 224 px. The parent then moves up 224 px, leaving the box's margin
            // just below the status bar.
            searchOffset = mTvLocation[1] - DisplayUtil.getStatusBarHeight() - params.topMargin;
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -searchOffset);
            animation.setDuration(100);
            // Without fillAfter the view animation would snap the parent back to its place once
            // the 100 ms run ends.
            animation.setFillAfter(true);
            animation.setAnimationListener(new SearchAnimationListener(this));
            mInvitationParent.startAnimation(animation);
        });

    }

    @Override
    public void initViews() {
        setLeftDrawable(mTvSearch, R.drawable.common_search, getDimension(R.dimen.search_drawable_size));
        TopBackBar view = mContactInvitationTopbar;
        view.setOnLeftClickListener(v -> {
            mActivity.finish();
        });
        view
                .setTitle(R.string.invitate_user, R.color.default_titlebar_title_color);
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        if (hideTopBar) {
            mContactInvitationTopbar.setVisibility(View.GONE);
        }

        // The presenter gets the same list object that setupContactList later hands to the
        // adapter, so both work on one collection.
        new InvitationPresenter(this, contacts);

        mTvSearch.setText(R.string.search);

        // The order of this string array must match the icons below and the switch cases in
        // initEvents.
        inviteTitles = getResources().getStringArray(R.array.contatc_invitation);
        icons = new int[]{R.drawable.invite_lcoal, R.drawable.invite_wechat, R.drawable.invite_qq};

        onInitShare();

        // INVISIBLE keeps the list area's space in the layout while hiding it until
        // refreshContacts finds contacts.
        setInvitationVisible(false);
        //联系人列表及右侧字母索引
        setupContactList();
    }

    private void onInitShare() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
        wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.debug("InvitationFragment", requestCode + "===========================" + searchOffset);
        // Only request code 1 with a nonzero offset reverses the move, animating from -offset back
        // to 0. Resetting the offset to zero stops a later result from moving the content down a
        // second time.
        if (requestCode == 1 && searchOffset != 0) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, -searchOffset, 0);
            animation.setDuration(100);
            animation.setFillAfter(true);
            mInvitationParent.startAnimation(animation);
            searchOffset = 0;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setInvitationVisible(boolean flag) {
        if (flag) {
            //有数据显示在topbar下面
            mInvitationRecy.setVisibility(View.VISIBLE);
        } else {
            //没有数据不显示在topbar下面
            mInvitationRecy.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void succeed(Object o) {
        // position 0 maps WeChat to shareToWeChat(wxApi, 0) and QQ to shareToQQ(tencent, 2). Any
        // other position uses 1 for both. A type of 0 means WeChat and any other type means QQ.
        // Objects other than ShareNotice are ignored.
        if (o instanceof ShareNotice) {
            ShareNotice notice = (ShareNotice) o;
            if (notice.position == 0) {
                if (notice.type == 0) {
                    mPresenter.shareToWeChat(wxApi, 0);
                } else {
                    mPresenter.shareToQQ(tencent, 2);
                }
            } else {
                if (notice.type == 0) {
                    mPresenter.shareToWeChat(wxApi, 1);
                } else {
                    mPresenter.shareToQQ(tencent, 1);
                }

            }
        }
    }

    //初始化联系人列表、悬浮标题和右侧字母索引
    private void setupContactList() {
        // The adapter wraps the shared contacts list, so notifyDataSetChanged in refreshContacts
        // picks up whatever was put into it.
        contactAdapter = new LocalContactAdapter(contacts, mActivity);
        contactAdapter.setOnFocusClickListener(
                (view, contact) -> {
                    mPresenter.removeContact(contact);
                }
        );
        // The list can still be empty here; refreshContacts makes it visible and notifies the
        // adapter once it has entries.
        mPresenter.loadContacts();
        layoutManager = new LinearLayoutManager(mActivity);
        //设置布局管理器
        mInvitationContactRecyclerView.setLayoutManager(layoutManager);
        //设置间隔样式
        mInvitationContactRecyclerView.addItemDecoration(new RecyclerViewDivider(
                LinearLayoutManager.VERTICAL, Color.LTGRAY, mActivity));

        //设置adapter
        mInvitationContactRecyclerView.setAdapter(contactAdapter);
        mInvitationContactRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //顶部第一个可见项
                View childUnder = recyclerView.findChildViewUnder(0, 1);

                if (childUnder != null && childUnder.getContentDescription() != null) {
                    String upperCase = String.valueOf(childUnder.getContentDescription()).toUpperCase().trim();
                    // charAt(0) assumes the trimmed description is not empty.
                    char firstChar = upperCase.charAt(0);

                    Logger.debug("InvitationFragment", upperCase.length() + "\t" + upperCase.toCharArray().length + "\t" + firstChar + "\t" + (firstChar > 'A' && firstChar < 'Z'));
                    // The header shows only for A–Z or '#'. For example, "b" becomes "B" and
                    // shows, while "1" hides it. The text set just after keeps the original case.
                    if ((firstChar >= 'A' && firstChar <= 'Z') || firstChar == '#') {
                        mTvFriendsHeader.setVisibility(View.VISIBLE);
                    } else {
                        mTvFriendsHeader.setVisibility(View.GONE);
                    }
                    mTvFriendsHeader.setText(String.valueOf(childUnder.getContentDescription()));
                    Logger.debug("InvitationFragment", upperCase);
                }
                //获取悬浮标题下方的view
                View stickView = recyclerView.findChildViewUnder(0,
                        mTvFriendsHeader.getMeasuredHeight() + 1);
                // stickView is the row lying just below the header's bottom edge, which decides
                // whether the header is being pushed up.
                if (stickView != null) {
                    if (stickView.getTag() != null) {
                        int tag = (int) stickView.getTag();
                        //计算下一个可见view与顶部的距离
                        int dealtY = stickView.getTop() - mTvFriendsHeader.getMeasuredHeight();

                        // Rows tagged 1 push the header, rows tagged 2 reset it to 0, and untagged
                        // rows or other tags leave it where it is.
                        if (tag == 1) {
                            //动态更改悬浮标题的 translationY 属性，形成交替推移动画
                            if (stickView.getTop() > 0) {
                                mTvFriendsHeader.setTranslationY(dealtY);
                            } else {
                                mTvFriendsHeader.setTranslationY(0);
                            }
                        } else if (tag == 2) {
                            //动态更改悬浮标题的 translationY 属性，形成交替推移动画
                            mTvFriendsHeader.setTranslationY(0);
                        }


                    }
                }
            }
        });
        //去第一个item头
        if (contacts != null && contacts.size() > 0) {
            // Sets the initial header from the first contact's firstPinyin, guarded by the size
            // check, since no scroll event fires before the user scrolls.
            char firstChar = contacts.get(0).firstPinyin.trim().charAt(0);

            if ((firstChar >= 'A' && firstChar <= 'Z') || firstChar == '#') {
                mTvFriendsHeader.setVisibility(View.VISIBLE);
            } else {
                mTvFriendsHeader.setVisibility(View.GONE);
            }
            mTvFriendsHeader.setText(contacts.get(0).firstPinyin);

        }
        if (contacts != null && contacts.size() > 0) {
            mTvFriendsHeader.setText(contacts.get(0).firstPinyin);

        }
        //设置右侧字母索引
        indexTitles.clear();
        // The index holds 29 entries: "↑", "*", the letters A to Z built from code 65 upward, then
        // "#".
        indexTitles.add("↑");
        indexTitles.add("*");
        for (int i = 0; i < 26; i++)
            indexTitles.add(String.valueOf((char) (65 + i)));
        indexTitles.add("#");
        mLcoalContactVgRightContainer.setData(indexTitles);
        mLcoalContactVgRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void onRightTouchMove(int y, String text, boolean showCenterTip) {
                // The centre tip shows the touched letter while showCenterTip is true and hides
                // otherwise.
                if (showCenterTip) {
                    mLcoalContactTvCenterTip.setVisibility(View.VISIBLE);
                    Logger.debug("InvitationFragment", text);
                    // 显示选中的tab对应的字母
                    mLcoalContactTvCenterTip.setText(text);
                } else {
                    mLcoalContactTvCenterTip.setVisibility(View.INVISIBLE);
                }
                // A linear search finds the first contact whose firstPinyin equals the touched
                // text and stops at the first match. With no match, for example "↑" when no
                // contact has it, the list does not move.
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).firstPinyin.equals(text)) {
                        mInvitationContactRecyclerView.stopScroll();//避免滑动冲突
                        int childPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        // A target at or above the first visible row is scrolled to directly,
                        // which puts it at the top.
                        if (i <= childPosition) {
                            // 在当前页面第一个可见的item之上，直接滚动到指定位置
                            mInvitationContactRecyclerView.scrollToPosition(i);
                        } else if (i <= lastVisibleItemPosition) {//在屏幕中
                            //在当前页面，滑动到相对顶部
                            int top = mInvitationContactRecyclerView.getChildAt(i - childPosition).getTop();
                            mInvitationContactRecyclerView.scrollBy(0, top);
                        } else {//下面
                            //直接滚动到指定位置
                            mInvitationContactRecyclerView.scrollToPosition(i);
                        }
                        break;
                    }
                }

            }
        });
    }

    @Override
    public void refreshContacts() {
        // This reads the shared list's size: non-empty shows the list and refreshes the adapter,
        // while empty keeps the area hidden.
        if (contacts.size() > 0) {
            setInvitationVisible(true);
            contactAdapter.notifyDataSetChanged();
        } else {
            setInvitationVisible(false);
        }
    }
}
