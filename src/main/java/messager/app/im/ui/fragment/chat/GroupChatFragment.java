/*
 * Shows a screen of conversations in a ListView, with a search header above the rows and a footer
 * of group actions below them. onCreateView binds the views and adds the header and footer, and it
 * also sets the footer fields that initViews later reads, so it must run first. initViews builds
 * the presenter and the adapter over one shared conversions list. The presenter reports back
 * through showConversions, refreshList and succeed. The static needRefresh flag is shared by every
 * instance, and onResume reads it to decide whether to reload.
 */
package messager.app.im.ui.fragment.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.base.view.TopBackBar;
import common.app.im.event.Chat;
import common.app.im.ui.fragment.qrcode.QRCodeFragment;

import app.core.ui.base.BaseFragment;
import app.model.error.ResultCode;
import messager.app.im.ui.view.bubble.BubblePopupHelper;
import app.chat.mvp.ChatPresenter;
import app.chat.mvp.ChatView;
import app.chat.mvp.ChatPresenterImpl;
import app.netcheck.NetCheckFragment;
import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import messager.app.im.ui.fragment.chat.conversation.adapter.ChatConversationAdapter;

import messager.app.R2;
import messager.app.R;
import messager.app.im.event.Search;
import messager.app.im.ui.dialog.chat.ChatDialog;
import messager.app.im.ui.fragment.chat.pojo.ConversionEntity;
import messager.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.fragment.group.NewGroupNameFragment;
import messager.app.im.ui.fragment.new_chat.AllGroupChat;
import messager.app.im.ui.fragment.new_chat.MyGroupChat;
import messager.app.im.ui.fragment.search.NewSearchFragment;
import messager.app.im.ui.fragment.search.SearchFragment;
import messager.app.im.ui.view.bubble.BubbleLayout;

public class GroupChatFragment extends BaseFragment<ChatPresenter>
    implements ChatView {
  @BindView(R2.id.chat_parent) public View mChatParent;
  @BindView(R2.id.chat_top_bar) public TopBackBar mChatTopBar;
  @BindView(R2.id.chat_list) public ListView mChatRcv;
  @BindView(R2.id.net_error) public TextView mNetErr;

  public ChatConversationAdapter conversionAdapter;
  /**
   * This same list instance is handed to both ChatPresenterImpl and ChatConversationAdapter in
   * initViews, so showConversions only has to notify the adapter.
   */
  public List<ConversionEntity> conversions = new ArrayList<>();
  public PopupWindow popupWindow;
  public ChatDialog chatDialog;
  public LinearLayout openQrcodeItem, createGroupItem, addFriendsItem, lookGroupItem;
  /**
   * It stays null until openGroupSearch first runs, and until then onActivityResult skips the
   * slide-back animation.
   */
  public Search    searchParams;
  public String    paramData;
  
  /**
   * Because it is static, any instance can set it, and onResume triggers scheduleReload when it is
   * true.
   */
  public static boolean needRefresh = false;
  public static boolean isPageActive = false;
  
  public TextView createGroupView;
  public TextView lookGroupView;
  public TextView lookYouLikeView;
  public View footerView;
  public View headerSearchView;

  /**
   * 创建会话界面
   * @param obj  参数
   */
  public static GroupChatFragment newInstance(String obj) {
    Bundle args = new Bundle();
    args.putString("PARAM_DATA", obj);
    GroupChatFragment fragment = new GroupChatFragment();
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * 菜单点击事件初始化
   */
  public final void initPopupMenu() {
    // The layout is inflated with a null parent because the PopupWindow built on the next line
    // hosts it.
    BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mActivity)
        .inflate(R.layout.common_bubble_popup,null);
    popupWindow =
        BubblePopupHelper.createPopup(mActivity,bubbleLayout);
    openQrcodeItem = bubbleLayout.findViewById(R.id.tv_open_qrcode);
    createGroupItem = bubbleLayout.findViewById(R.id.tv_create_group);
    addFriendsItem = bubbleLayout.findViewById(R.id.tv_add_friends);
    lookGroupItem = bubbleLayout.findViewById(R.id.tv_look_group);
    addFriendsItem.setOnClickListener(v -> {
      targetFragment4S(NewInvitationFragment.class.getName(),
          "PARAM_SEARCH_CONTACT");
      popupWindow.dismiss();
    });

    openQrcodeItem.setOnClickListener(v -> {
      popupWindow.dismiss();
      targetFragment(QRCodeFragment.class.getName());
    });
    createGroupItem.setOnClickListener(v -> {
      openGroupSearch();
      popupWindow.dismiss();
    });
    lookGroupItem.setOnClickListener(v -> {
      popupWindow.dismiss();
      // A Search of type PARAM_SEARCH_CONTACT is passed, so this menu item opens the contact
      // search rather than the group search.
      Search search = new Search(0);
      search.type = "PARAM_SEARCH_CONTACT";
      targetFragment4PForResult(SearchFragment.class.getName(),search);
      // The custom transition is applied right after the search screen is started, so it slides in
      // with the search animations.
      mActivity.overridePendingTransition(R.anim.search_enter,R.anim.search_exit);
    });
    /**关闭PopupWindow的事件 */
    popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
  }

  /** 会话列表展示 */
  @Override public void showConversions() {
    // The footer's chat_top_view is made visible before the adapter redraws, based on the
    // adapter's current count.
    showChatTopView();
    conversionAdapter.notifyDataSetChanged();
  }
  

  @Override
  public void getBundleData(boolean savedInstanceState) {
    // The base implementation is always called with false, whatever the caller passed.
    super.getBundleData(false);
    // Only a String parameter is kept. Otherwise paramData stays null, which initViews treats as
    // empty, so the top bar stays visible.
    if(mParamData!=null && mParamData instanceof String){
      paramData = (String) mParamData;
    }
  }

  @Override public void initEvents() {
    
    mChatTopBar.setLeftClickListener(view -> {
      getActivity().finish();
    });
    mChatTopBar.setMiddleTitle(R.string.shequn,R.color.default_titlebar_title_color);
    mChatTopBar.setRightImage(R.drawable.chat_rigth_topjiahao,
        R.drawable.chat_rigth_topjiahao, view -> {
          // Nothing happens while the popup is already showing, so a second tap does not dim the
          // window again.
          if (!popupWindow.isShowing()) {
            setWindowAlpha(0.8f);
            int[] location = new int[2];
            view.getLocationInWindow(location);
            final int w = getDimension(R.dimen.popu_width);

            final int h = getDimension(R.dimen.popu_height);
            // The popup's left edge is the button's window x minus the popup width, and its y is
            // the fixed popu_height. For example, a button at x=1000 with a width of 300 puts the
            // popup at x=700.
            popupWindow.showAtLocation(view,
                Gravity.NO_GRAVITY,
                location[0] - w,
                h);
          }
        });
    initPopupMenu();
    mChatRcv.setOnItemClickListener((parent, view, position, id) -> {
      // ListView positions count header views. With the single search header, a tap on position 3
      // maps to adapter item 2, and a tap on the header at position 0 is ignored.
      int headerViewsCount = mChatRcv.getHeaderViewsCount();
      if (position >= headerViewsCount) {
        position = position - headerViewsCount;
        ConversionEntity entity =
            (ConversionEntity) conversionAdapter.getItem(position);
        if (entity == null) {
          return;
        }
        // The conversation is marked read, and its last message's UPDATE_MESSAGE_UNREAD attribute
        // is cleared, before the chat screen opens.
        entity.mConversation.markAsRead();
        if (entity.mConversation.getLastMessage() != null) {
          entity.mConversation.getLastMessage().putBooleanAttribute("UPDATE_MESSAGE_UNREAD", false);
        }
        // The Chat type is 1 for a group conversation and 0 otherwise. The count is 1 only when
        // the conversation reports hasCount.
        Chat chat =
                new Chat(entity.mConversation.isGroup() ? 1 : 0,
                entity.mConversation.getTargetId(),
                entity.mName,
                entity.mIco);
        chat.setCount(entity.mConversation.hasCount() ? 1 : 0);
        targetFragment4P(ConversionFragment.class.getName(),chat);
      }
    });
    mNetErr.setOnClickListener(view -> retryNetwork());
    mChatRcv.setOnItemLongClickListener((parent, view, position, id) -> {
      int headerViewsCount = mChatRcv.getHeaderViewsCount();
      if (position >= headerViewsCount) {
        position -= headerViewsCount;
        ConversionEntity entity = (ConversionEntity) conversionAdapter.getItem(position);
        if (entity == null) {
          return true;
        }
        // A long press opens ChatDialog for the conversation's target id, and it is shown in the
        // child fragment manager.
        chatDialog =
            ChatDialog.newInstance(entity.mConversation.getTargetId(), false, entity.mConversation.isGroup());
        chatDialog.show(getChildFragmentManager(), chatDialog.getClass().getSimpleName());
      } else {
        //如果选择的是网络错误条目,则点击后表示重试
        if ( 1 == position) {
          retryNetwork();
        }
      }
      // Returning true consumes the long press, including on header rows.
      return true;
    });
  }
  

  @Override public void initViews() {
    // The parent is padded down by the status bar height only when three conditions hold: the host
    // is MainActivity, the API level is not LOLLIPOP_MR1, and no paramData was passed.
    if (ActivityRouter.isInstanceof(getActivity(),
        "com.app.base.activity.MainActivity")
        && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1
        && TextUtils.isEmpty(paramData)) {
      mChatParent.setPadding(0,
          StatusBarUtils.getStatusBarHeight(getActivity()),
          0,
          0);
    }
    // The presenter is created before the adapter, which receives mPresenter on the next line.
    new ChatPresenterImpl(this,conversions, 1);
    conversionAdapter = new ChatConversationAdapter(
        this, conversions, mPresenter, 0);
    mChatRcv.setHeaderDividersEnabled(false);
    mChatRcv.setAdapter(conversionAdapter);
    mPresenter.start();
    // When a parameter string was given, the top bar is hidden entirely.
    if (!TextUtils.isEmpty(paramData)) {
      mChatTopBar.setVisibility(View.GONE);
    }
    
    //底部布局的点击事件
    createGroupView.setOnClickListener(v -> targetFragment(NewGroupNameFragment.class.getName()));
    lookGroupView.setOnClickListener( v -> {
      Intent i = new Intent(getActivity(), MyGroupChat.class);
      getActivity().startActivity(i);
    });

    lookYouLikeView.setOnClickListener( v -> {
      Intent i = new Intent(getActivity(), AllGroupChat.class);
      getActivity().startActivity(i);

    });
    
  }

  /*重试网络连接  */
  public final void retryNetwork() {
    targetFragment(NetCheckFragment.class.getName());
  }

  /**
   * 刷新聊天列表,重置基础信息
   */
  @Override public void refreshList() {
    // Cached names and the adapter's name and icon cache are cleared before reloading, so no old
    // name or icon is kept through the reload.
    for (int i = 0; i < conversions.size(); i++) {
      conversions.get(i).mName = null;
    }
    conversionAdapter.getNameIcons().clear();
    mPresenter.scheduleReload();
  }

  /**
   * 搜索群组
   */
  public final void openGroupSearch() {
    searchParams = new Search(0);
    searchParams.type = "PARAM_SEARCH_GROUP";
    targetFragment4PForResult(NewSearchFragment.class.getName(),searchParams);
    mActivity.overridePendingTransition(R.anim.search_enter,R.anim.search_exit);
  }
  //搜索回跳
  @Override public void onActivityResult(int requestCode,
      int resultCode,
      Intent data) {
    super.onActivityResult(requestCode,
        resultCode, data);
    // The slide only runs for request code 1 after a group search was opened. The parent starts
    // offsetY pixels above its place (for example, -120 for offsetY 120) and slides back over 100
    // ms. setFillAfter keeps it at the final position.
    if (requestCode == 1
        && searchParams != null) {
      TranslateAnimation translateAnimation =
          new TranslateAnimation(0, 0, -searchParams.offsetY, 0);
      translateAnimation.setDuration(100);
      translateAnimation.setFillAfter(true);
      mChatParent.startAnimation(translateAnimation);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    int layoutId = R.layout.fragment_group_chat;
    View view = inflater.inflate(layoutId, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    // The header and footer are added here, before initViews calls setAdapter. Older ListView
    // versions reject header views that are added after an adapter is set.
    headerSearchView=LayoutInflater.from(mActivity).inflate(R.layout.common_search,null);
    footerView=LayoutInflater.from(mActivity).inflate(R.layout.bottom_group_chat,null);
    // The header is selectable, so taps on it reach the item listeners, where the headerViewsCount
    // check filters them out.
    mChatRcv.addHeaderView(headerSearchView,null,true);
    mChatRcv.addFooterView(footerView,null,true);
    createGroupView=footerView.findViewById(R.id.create_group);
    lookGroupView=footerView.findViewById(R.id.look_group);
    lookYouLikeView=footerView.findViewById(R.id.look_youlike);
    //搜索
    TextView searchView=  view.findViewById(R.id.search);
    searchView.setText(R.string.enter_name_seach_shequn);
    searchView.setOnClickListener(v -> openGroupSearch());
    return view;
  }

  @Override public void onPause() {
    super.onPause();
    GroupChatFragment.isPageActive = true;
  }


  @Override public void onResume() {
    super.onResume();
    GroupChatFragment.isPageActive = true;
    // The list is only reloaded on resume while needRefresh is set.
    if (needRefresh) {
      mPresenter.scheduleReload();
    }
  }
  public final void showChatTopView(){
    // The view is only ever made visible here. Once shown, an empty adapter later does not hide
    // it.
    if(conversionAdapter.getCount()>0) {
      footerView.findViewById(R.id.chat_top_view).setVisibility(View.VISIBLE);
    }
  }


  @Override public void succeed(Object result) {
    if (result instanceof ResultCode) {
      int id = ((ResultCode) result).getValue();
      // A ResultCode value of 2 hides the network error bar, and any other value shows it. Results
      // that are not a ResultCode are ignored.
      if (id == 2) {
        updateNetError(false);
      } else {
        updateNetError(true);
      }
    }
  }
  

  public void updateNetError(boolean show) {
    if (show) {
      // The checks skip the update once the fragment is detached or its bound view fields have
      // been cleared.
      if (getActivity() != null && mNetErr != null) {
        mNetErr.setVisibility(View.VISIBLE);
      }
    } else {
      if (getActivity() != null && mNetErr != null) {
        mNetErr.setVisibility(View.GONE);
      }
    }
  }


  /** 设置蒙层背景 */
  public void setWindowAlpha(float alpha){
    // FLAG_DIM_BEHIND is added on every call, and the alpha applies to the whole activity window.
    // A value of 1f restores full opacity.
    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
    lp.alpha = alpha;
    mActivity.getWindow().setAttributes(lp);
  }
}
