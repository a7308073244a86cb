/*
 * Shows the conversation list screen: a top bar with a popup menu, a ListView of ConversionEntity
 * items, an empty state and a network-error banner. initViews builds a ChatPresenterImpl and a
 * ChatConversationAdapter over the same mConversions list, then starts mPresenter. Results come
 * back through showConversions, which redraws the list, and succeed, which toggles the banner.
 * initEvents wires the top bar, the popup from initPopupMenu, the contact shortcuts and list taps.
 * Each of these opens another fragment, passing a Chat or Search parameter where needed. onResume
 * reloads through mPresenter when the static needRefresh flag is set.
 */
package messager.app.im.ui.fragment.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.base.view.TopBackBar;
import common.app.im.event.Chat;
import common.app.im.ui.fragment.qrcode.QRCodeFragment;

import app.core.ui.base.BaseFragment;
import statusbar.StatusBarUtils;
import app.model.error.ResultCode;

import app.chat.mvp.ChatPresenter;
import app.chat.mvp.ChatPresenterImpl;
import app.chat.mvp.ChatView;
import messager.app.im.ui.fragment.chat.conversation.adapter.ChatConversationAdapter;
import app.netcheck.NetCheckFragment;
import messager.app.im.ui.view.bubble.BubblePopupHelper;

import java.util.ArrayList;
import java.util.List;

import messager.app.R;
import messager.app.R2;
import messager.app.im.event.Search;
import messager.app.im.ui.dialog.chat.ChatDialog;
import messager.app.im.ui.fragment.chat.pojo.ConversionEntity;
import messager.app.im.ui.fragment.contact.ContactFragment;
import messager.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.fragment.search.NewSearchFragment;
import messager.app.im.ui.fragment.search.SearchFragment;
import messager.app.im.ui.view.bubble.BubbleLayout;

public class ChatFragment extends BaseFragment<ChatPresenter> implements ChatView {

    /**
     * Created in initPopupMenu, which initEvents calls. The top-bar plus button reads it, so it
     * must exist before that button is tapped.
     */
    public PopupWindow mPopupWindow;
    public ChatDialog mChatDialog;
    /**
     * 我的联系人
     */
    @BindView(R2.id.lianxiren)
    public LinearLayout lianxiren;
    @BindView(R2.id.chat_top_bar)
    public TopBackBar mChatTopBar;
    @BindView(R2.id.chat_list)
    public ListView mChatRcv;
    @BindView(R2.id.chat_parent)
    public View mChatParent;
    @BindView(R2.id.chat_empty_img)
    public ImageView mChatEmptyImg;
    @BindView(R2.id.chat_empty_message)
    public TextView mChatEmptyMessage;
    @BindView(R2.id.chat_empty)
    public RelativeLayout mChatEmpty;
    @BindView(R2.id.add_lianxiren)
    public LinearLayout addLianxiren;
    @BindView(R2.id.net_error)
    public TextView mNetErr;
    //添加好友、建群
    public LinearLayout mCreateGroupItem;
    public LinearLayout mAddFriendsItem;
    public LinearLayout mOpenQrcodeItem;
    public LinearLayout mLookGroupItem;
    /**
     * Holds the fragment's String parameter. When it is non-empty, the top bar is hidden and the
     * status-bar padding is skipped.
     */
    public String mDataString;
    /**
     * One list instance is shared by the presenter and the adapter. refreshList edits it in place,
     * and showConversions redraws from it.
     */
    public List<ConversionEntity> mConversions = new ArrayList<>();
    public ChatConversationAdapter mAdapter;
    /**
     * These flags are static, so every instance of this fragment shares them.
     */
    public static boolean chatActive;
    public static boolean needRefresh;

    /**
     * The string goes in as the fragment argument. mDataString takes it only if mParamData arrives
     * as a String.
     */
    public static ChatFragment newInstance(String string) {
        Bundle args = new Bundle();
        args.putString("PARAM_DATA", string);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void initPopupMenu() {
        BubbleLayout popView = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.common_bubble_popup, null);
        mPopupWindow = BubblePopupHelper.createPopup(mActivity,popView);
        mCreateGroupItem = (LinearLayout) popView.findViewById(R.id.tv_create_group);
        mAddFriendsItem = (LinearLayout) popView.findViewById(R.id.tv_add_friends);
        mOpenQrcodeItem = (LinearLayout) popView.findViewById(R.id.tv_open_qrcode);
        mLookGroupItem = (LinearLayout) popView.findViewById(R.id.tv_look_group);
        mCreateGroupItem.setOnClickListener(v -> {
            // The type string selects what NewSearchFragment looks for, and the fragment is
            // started for a result.
            Search group = new Search(0);
            group.type = ("PARAM_SEARCH_GROUP");
            targetFragment4PForResult(NewSearchFragment.class.getName(), group);
            // 变形效果
            mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
            mPopupWindow.dismiss();
        });
        mAddFriendsItem.setOnClickListener(v -> {
            targetFragment4S(NewInvitationFragment.class.getName(),"PARAM_SEARCH_CONTACT");
            mPopupWindow.dismiss();
        });
        mOpenQrcodeItem.setOnClickListener(v -> {
            // Every item dismisses the popup, which fires the dismiss listener that restores the
            // window alpha.
            mPopupWindow.dismiss();
            targetFragment(QRCodeFragment.class.getName());
        });
        // Restores full opacity however the popup closes, undoing the 0.8 dim set when it opened.
        mPopupWindow.setOnDismissListener(() -> setWindowAlpha(1));
        mLookGroupItem.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            openSearchFragment();
        });
    }

    public final void openSearchFragment(){
        Search search = new Search(0);
        search.type= ("PARAM_SEARCH_CONTACT");
        targetFragment4PForResult(SearchFragment.class.getName(), search);
        // 变形效果
        mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
    }

    @Override
    public void initEvents() {
        mChatTopBar.setMiddleTitle(R.string.chat_middle_tb,R.color.default_titlebar_title_color);
        mChatTopBar.setRightImage(R.drawable.chat_rigth_topjiahao, R.drawable.chat_rigth_topjiahao, v -> {
            // A tap while the popup is already showing is ignored.
            if (!mPopupWindow.isShowing()) {
                setWindowAlpha(0.8f);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int PopuWidth = getDimension(R.dimen.popu_width);
                int PopuHeight = getDimension(R.dimen.popu_height);
                // Gravity 0 makes the offsets count from the window's top-left. x is the button's
                // left edge minus popu_width, so the menu opens to its left: with the button at x
                // 900 and a width of 300, it starts at 600. y is popu_height from the window top,
                // not from the button.
                mPopupWindow.showAtLocation(v, 0, location[0] - PopuWidth, PopuHeight);
            }
        });
        mChatTopBar.setLeftClick(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }, true);
        initPopupMenu();
        lianxiren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetFragment(ContactFragment.class.getName());
            }
        });
        addLianxiren.setOnClickListener(v -> targetFragment4S(NewInvitationFragment.class.getName(),"PARAM_SEARCH_CONTACT"));
        mChatRcv.setOnItemClickListener((adapterView, view, i, l) -> {
            // Positions include header views, so the header count is subtracted to get the adapter
            // index; with one header, a tap at i = 3 opens entry 2. Taps on headers are ignored.
            int secHeader = mChatRcv.getHeaderViewsCount();
            if(i>=secHeader) {
                ConversionEntity entity = (ConversionEntity) mAdapter.getItem(i - secHeader);
                // The conversation is marked read before opening. The flag on the last message is
                // cleared only when a last message exists.
                entity.mConversation.markAllMessagesAsRead();
                if (entity.mConversation.getLastMessage() != null) {
                    entity.mConversation.getLastMessage().putBooleanAttribute("UPDATE_MESSAGE_UNREAD", false);
                }
                // Chat type is 1 for a group and 0 otherwise. The count is 1 when the conversation
                // reports hasCount.
                Chat paramsTemp = new Chat(entity.mConversation.isGroup() ? 1 : 0,
                        entity.mConversation.getConversationId(),
                        entity.mName, entity.mIco);
                paramsTemp.setCount(entity.mConversation.hasCount()?1:0);
                targetFragment4P(ConversionFragment.class.getName(), paramsTemp);
            }
        });
        mNetErr.setOnClickListener(v -> openNetErrorPage());
        // Returning true consumes the long press, so the item click does not also fire. The header
        // at position 0 opens the network check page, and any other header does nothing.
        mChatRcv.setOnItemLongClickListener((adapterView, view, i, l) -> {
            int secHeader = mChatRcv.getHeaderViewsCount();
            if(i>=secHeader){
                ConversionEntity entity = (ConversionEntity) mAdapter.getItem(i - secHeader);
                mChatDialog = ChatDialog.newInstance(entity.mConversation.getConversationId(), false,entity.mConversation.isGroup());
                mChatDialog.show(getChildFragmentManager(), mChatDialog.getClass().getSimpleName());
            }else{
                if(i == 0){
                    openNetErrorPage();
                }
            }
            return true;
        });
    }

    public final void openNetErrorPage(){
        targetFragment(NetCheckFragment.class.getName());
    }

    @Override
    public void initViews() {
        // Status-bar padding is added only under one specific host activity, never on API 22, and
        // only when no data string was passed.
        if (ActivityRouter.isInstanceof(getActivity(), "com.cytetro.app.xichat.activity.RFXiChatActivity")) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1 && TextUtils.isEmpty(mDataString)) {
                mChatParent.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
        }
        // created only for its constructor's side effects
        new ChatPresenterImpl(this, mConversions,0);
        // The adapter gets the same mConversions instance passed to the presenter constructor.
        // start runs after the adapter is attached to the list.
        mAdapter = new ChatConversationAdapter(this, mConversions, mPresenter,1);
        mChatRcv.setAdapter(mAdapter);
        mPresenter.start();
        if(!TextUtils.isEmpty(mDataString)) {
            mChatTopBar.setVisibility(View.GONE);
        }
    }
    public final void updateEmptyView() {
        // A count of zero swaps the list for the empty layout.
        if (mAdapter.getCount() <= 0) {
            mChatRcv.setVisibility(View.GONE);
            mChatEmpty.setVisibility(View.VISIBLE);
        }else {
            mChatRcv.setVisibility(View.VISIBLE);
            mChatEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches guard against a detached fragment, and against a null mNetErr once the
     * bindings have been cleared.
     */
    public void setNetErrorVisible(boolean isVisible) {
        if (isVisible) {
            if (getActivity() != null) {
                if (mNetErr != null) {
                    mNetErr.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (getActivity() != null) {
                if (mNetErr != null) {
                    mNetErr.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void refreshList() {
        // Every cached name and the adapter's name/icon map are dropped before the presenter is
        // asked to reload.
        for(int i=0;i<mConversions.size();i++){
            mConversions.get(i).mName = null;
        }
        mAdapter.getNameIcons().clear();
        mPresenter.scheduleReload();
    }

    @Override
    public void getBundleData(boolean savedInstanceState) {
        super.getBundleData(false);
        // mDataString stays null unless the parameter is a String.
        if (mParamData instanceof String) {
            mDataString  = (String) mParamData;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showConversions() {
        // The empty state is decided from the adapter's current count before the rows are redrawn.
        updateEmptyView();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_chat, container, false);
        // Fills the fields set in ChatFragment_ViewBinding. The popup items are found separately
        // in initPopupMenu.
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        chatActive=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        chatActive=true;
        // The needRefresh flag is only read here; nothing in this class sets it.
        if(needRefresh){
            mPresenter.scheduleReload();
        }
    }

    @Override
    public void succeed(Object result) {
        // Results other than ResultCode are ignored. A value of 2 (connected, as
        // ConnectionStatusCallback reports it) maps to false, any other value to true.
        if (result instanceof ResultCode) {
            if (((ResultCode) result).getValue() == 2) {
                setNetErrorVisible(false);
            } else {
                setNetErrorVisible(true);
            }
        }
    }

    public void setWindowAlpha(float alpha) {
        // The alpha applies to the whole activity window: 0.8 while the popup shows and 1 after it
        // is dismissed.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
