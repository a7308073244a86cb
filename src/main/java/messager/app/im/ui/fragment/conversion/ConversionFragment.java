/*
 * Runs the chat screen for one conversation, either one-to-one or group. getBundleData reads the
 * launch parameter (a goods card, a Chat or a Chat as JSON), creates the presenter and fixes chat
 * and chatTarget. initViews builds the top bar, pull-to-refresh, the emojiFragment input panel and
 * the adapter from those values, and initEvents attaches list and adapter listeners to whichever
 * of them exist. The context-menu and resend screens are separate activities whose answers come
 * back through onActivityResult as request and result codes. On destroy the screen posts unread
 * totals and the last self-sent message to the EventBus and unregisters its headset receiver.
 */
package messager.app.im.ui.fragment.conversion;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import common.app.base.view.TopBackBar;
import common.app.im.event.Chat;
import common.app.im.model.entity.Friends;
import common.app.im.model.entity.GroupMember;
import common.app.im.model.entity.ImGroup;
import common.app.im.pojo.GoodsSend;
import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.core.EventBus;
import app.core.ui.base.BaseFragment;
import app.model.error.Counter;
import app.model.error.IntPair;
import app.ui.area.IntBox;
import app.core.popup.AlertDialogHelper;
import app.core.util.ApiPrefs;
import app.main.ImManager;
import app.core.util.DisplayUtil;
import app.core.util.ErrorRouter;
import app.core.util.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.chat.ChatManager;
import app.chat.view.ChatHost;
import app.chat.view.ChatPresenterImpl;
import app.chat.view.ChatView;
import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;
import app.util.DisplayUtils;

import messager.app.R;
import messager.app.R2;
import messager.app.im.model.broadcast.HeadsetReceiver;
import messager.app.im.pojo.ChkUserInGroupBean;
import messager.app.im.pojo.DelXsyMsg;
import messager.app.im.pojo.NameIco;
import messager.app.im.pojo.RefershGroupUser;
import messager.app.im.pojo.redpacket.RedPacketInfo;
import messager.app.im.ui.dialog.conmenu.ContextMenu;
import messager.app.im.ui.dialog.readpacket.DrawRedPacketDialog;
import messager.app.im.ui.dialog.resent.AlertDialog;
import messager.app.im.ui.fragment.conversion.forward.ForwardFragment;
import messager.app.im.ui.fragment.detial.group.GDetialFragment;
import messager.app.im.ui.fragment.detial.single.DetailFragment;
import messager.app.im.ui.fragment.emoji.EmojiFragment;
import messager.app.im.ui.fragment.group.circle.GroupCircleFragment;
import messager.app.im.ui.fragment.red_envelopes.detial.RedEnvelopesDetialFragment;

import xmpp.client.XmppClient;

import org.tigase.messenger.chat.XsyImConversation;
import org.tigase.messenger.chat.XsyMessage;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class ConversionFragment extends BaseFragment<ChatView> implements ChatHost {

    /**
     * Intents that open this screen from outside a fragment (notifications): a one-to-one chat, a
     * group chat, and the system notices about groups (a one-to-one chat with the notice sender).
     */
    public static Intent newChatIntent(Context context, String id, String title) {
        // Type 0 makes a one-to-one Chat. FLAG_ACTIVITY_NEW_TASK is needed because Android
        // requires it when an activity is started from a context that is not itself an activity.
        return getParIntent(context, new Chat(0, id, title), ConversionFragment.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent newGroupChatIntent(Context context, String id, String title) {
        // Uses the Chat.GroupType constant for the type, where groupIntent below passes the
        // literal 1.
        return getParIntent(context, new Chat(Chat.GroupType, id, title), ConversionFragment.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent newGroupNoticeIntent(Context context, String id, String title) {
        return newChatIntent(context, id, title);
    }

    @BindView(R2.id.mLvConList)
    public ListView mLvConList;
    @BindView(R2.id.mConversionTopbar)
    public TopBackBar mConversionTopbar;

    @BindView(R2.id.frame_emoji_container)
    public FrameLayout mFrameEmojiContainer;
    @BindView(R2.id.mConPtrRefersh)
    public PtrClassicFrameLayout mConPtrRefersh;

    @BindView(R2.id.mChatBlockParent)
    public LinearLayout mChatBlockParent;

    @BindView(R2.id.mConListParent)
    public LinearLayout mConListParent;

    @BindView(R2.id.pengyouquan)
    public LinearLayout pengyouquan;

    @BindView(R2.id.xiaoxi)
    public LinearLayout xiaoxi;

    @BindView(R2.id.groupMenuLin)
    public LinearLayout groupMenuLin;
    /**
     * Registered for HEADSET_PLUG in initViews and unregistered in onDestroy when non-null.
     */
    public HeadsetReceiver headsetReceiver;


    /**
     * The peer or group bare id. For non-group chats, getBundleData rewrites a numeric id to its
     * integer form.
     */
    public String chatTarget;
    public Chat chat;
    /**
     * Non-null only while the group-error dialog from showPayResult is up, so at most one such
     * dialog exists at a time.
     */
    public AlertDialogHelper errorDialog;

    /**
     * Created in initViews. initEvents skips its listener and read-receipt setup while it is still
     * null.
     */
    public ConversationAdapter adapter;

    public EmojiFragment emojiFragment;

    /**
     * Set only by showGroupInfo. The circle button and showGroupCheck read it and do nothing
     * useful before it arrives.
     */
    public ImGroup group;

    public Friends friend;

    public GoodsSend goodsSend;
    /**
     * The latest message this user sent, overwritten on each one. onDestroy posts it in a
     * DelXsyMsg event.
     */
    public XsyMessage pendingMessage;

    /**
     * Only assigned when no keyboard height was stored yet. onDestroy removes it if set.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Unlike the newXxxIntent factories, these add no NEW_TASK flag, so the caller must already
     * run inside an activity.
     */
    public static Intent groupIntent(Context c, String id, String name) {
        Chat chat = new Chat(1, id, name);
        return getParIntent(c, chat, ConversionFragment.class.getName());
    }

    public static Intent singleIntent(Context c, String id, String name) {
        Chat chat = new Chat(0, id, name);
        return getParIntent(c, chat, ConversionFragment.class.getName());
    }

    public static Intent singleIntentWithFlag(Context c, String id, String name) {
        Chat chat = new Chat(0, id, name);
        // Sets a count of 1 on the Chat. The other factories leave it unset.
        chat.setCount(1);
        return getParIntent(c, chat, ConversionFragment.class.getName());
    }


    @Override
    public void showGroupInfo(ImGroup group) {

        this.group = group;
        // Clearing the friend before passing the group switches the input panel from one-to-one
        // mode to group mode.
        emojiFragment.setFriend(null);
        emojiFragment.onGroupEvent(group);
        // A null group name becomes an empty title rather than a crash.
        mConversionTopbar.setTitle(this.group.groupName == null ? "" : this.group.groupName, R.color.default_titlebar_title_color);
        mPresenter.showUserProfile(this.group.groupId);


    }

    @Override
    public void showFriendInfo(Friends friend) {
        this.friend = friend;
        // This NameIco is handed to the adapter so it can draw the peer's name and avatar on
        // received rows.
        NameIco nameIco = new NameIco();
        nameIco.ico = this.friend.avatar;
        nameIco.tag = false;
        nameIco.name = MessageUtils.getDisplayName(friend);
        adapter.setNameIco(nameIco);
        String title = MessageUtils.getDisplayName(friend);
        mConversionTopbar.setTitle(title, R.color.default_titlebar_title_color);

        // Business chats stop here, so the input panel never gets this friend or the null group
        // reset below.
        if (chat.isBusiness()) return;


        // When the relation is not 1 and settings allow talking to strangers, the block panel is
        // hidden and the panel gets the friend's account as conversation id.
        if (1 != this.friend.relation && ChatManager.getInstance().getSettingsProvider().canTalkStrange()) {
            mChatBlockParent.setVisibility(View.GONE);
            emojiFragment.setConversationId(this.friend.account);
        }
        emojiFragment.setFriend(this.friend);
        emojiFragment.onGroupEvent(null);
    }

    @Override
    public void onMessageReceived(XsyMessage message, boolean fromMyself) {
        // Messages from others are ignored; only the newest self-sent one is kept.
        if (fromMyself) {
            pendingMessage = message;
        }
    }


    @Override
    public boolean isNeedLogin() {
        return true;
    }

    public void loginChat(Context context, Account userInfoUtil) {

        // A missing account or empty userName skips the login. onResume calls this on every
        // resume.
        if (userInfoUtil == null) return;
        String userName = userInfoUtil.userName;
        if (TextUtils.isEmpty(userName)) return;
        ImManager.getInstance().login(context, userInfoUtil);

    }


    @Override
    public void showGroupCheck(ChkUserInGroupBean chkUserInGroupBean) {
        // Only acts for a known group and a non-zero role. no_words 1 stores true and any other
        // value stores false, then IntBox(25) is posted.
        if (group != null && chkUserInGroupBean.role != 0) {
            if (chkUserInGroupBean.no_words == 1) {
                ApiPrefs.setImSpeakSetting(group.groupId, true);
            } else {
                ApiPrefs.setImSpeakSetting(group.groupId, false);
            }
            EventBus.getInstance().post(new IntBox(25));
        }

    }

    @Override
    public void onLoadComplete() {
        // a shown message changed in place (e.g. revoked): the list learns it before its next layout
        adapter.notifyDataSetChanged();
        // The refresh is scheduled as well as the immediate notify.
        adapter.scheduleRefresh();
    }


    public final void registerLayoutListener() {
        // A non-zero stored height means the keyboard was measured before, so no listener is added
        // at all.
        boolean hasKeyboardHeight = ErrorRouter.getKeyboardHeight(mActivity) == 0 ? false : true;
        if (hasKeyboardHeight) {

        } else {
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    //r will be populated with the coordinates of your view that area still visible.
                    mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    int screenHeight = DisplayUtil.getScreenHeight(mActivity);
                    // Example: screenHeight 1920 and a visible frame from 0 to 1000 give a
                    // heightDiff of 920, which is above 640 (a third), so the height is measured.
                    int heightDiff = screenHeight - (r.bottom - r.top);

                    if (heightDiff > screenHeight / 3) { // if more than 1/3 of the screen, its probably a keyboard...

                        measureSoftInputHeight();
                    }
                }
            };
            // The listener stays attached after measuring and fires on every layout pass until
            // onDestroy removes it.
            mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public void getBundleData(boolean isArguments) {
        // Always passes true, whatever argument it received, so mParamData is taken from the
        // arguments.
        super.getBundleData(true);
        if (mParamData instanceof GoodsSend) {
            goodsSend = (GoodsSend) mParamData;
            chat = new Chat(0, goodsSend.account, goodsSend.nickName);
            chatTarget = goodsSend.account;
            // The presenter is built with this view ahead of the mPresenter calls that follow.
            new ChatPresenterImpl(this);
            Logger.log("GoodsSend", goodsSend + "=========");
            // The goods card is sent to the account right away, before the presenter switches to
            // this chat.
            mPresenter.sendGoods(chatTarget, goodsSend, true);
            mPresenter.onChatChanged(chat);
        } else if (mParamData instanceof Chat) {
            new ChatPresenterImpl(this);
            chat = (Chat) mParamData;
            mPresenter.onChatChanged(chat);
            chatTarget = chat.getBareId();
            try {
                // Example for non-group ids: "12345.0" parses to 12345.0, casts to 12345 and
                // becomes "12345". Non-numeric ids throw and stay unchanged. Values beyond int
                // range are clamped by the cast to Integer.MAX_VALUE or MIN_VALUE.
                if (chat.getType() != 1) {
                    try {
                        double parseDouble = Double.parseDouble(chatTarget);
                        int parseInt = (int) parseDouble;
                        chatTarget = parseInt + "";
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                Logger.log("ConversionFragment", Log.getStackTraceString(e));
            }
            Logger.log("dsadsad", chatTarget + "\t\t\t\t\t" + XmppClient.getInstance().getUsername());
            // Chatting with your own account shows a notice and finishes the activity. initViews
            // checks the same thing again and returns early.
            if (TextUtils.equals(chatTarget, XmppClient.getInstance().getUsername())) {
                showMsg(R.string.forbid_talk_self);
                mActivity.finish();
            }
            // Sticky chats get a fixed notice dialog with no buttons. It can be cancelled, and
            // both callbacks only dismiss it.
            if (chat.isSticky()) {
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(mActivity, "当前正在直播中……");
                final AlertDialogHelper fExitDialog = alertDialogHelper;
                alertDialogHelper.hideButtons();
                alertDialogHelper.setCancelable(true);
                alertDialogHelper.setListener(new AlertDialogHelper.AlertListener() {
                    @Override
                    public void onYes() {
                        fExitDialog.dismiss();
                    }

                    @Override
                    public void onNo() {
                        fExitDialog.dismiss();
                    }
                });
                alertDialogHelper.show();
            }
        } else if (mParamData instanceof String) {
            // The String form is a Chat serialized as JSON and goes through the same id
            // normalization, but without the sticky notice.
            chat = new Gson().fromJson(String.valueOf(mParamData), Chat.class);
            new ChatPresenterImpl(this);
            mPresenter.onChatChanged(chat);
            chatTarget = chat.getBareId();
            try {
                if (chat.getType() != 1) {
                    try {
                        double parseDouble = Double.parseDouble(chatTarget);
                        int parseInt = (int) parseDouble;
                        chatTarget = parseInt + "";
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                Logger.log("ConversionFragment", Log.getStackTraceString(e));
            }
            Logger.log("dsadsad", chatTarget + "\t\t\t\t\t" + XmppClient.getInstance().getUsername());
            if (TextUtils.equals(chatTarget, XmppClient.getInstance().getUsername())) {
                showMsg(R.string.forbid_talk_self);
                mActivity.finish();
            }
        }
    }


    @Override
    public void initEvents() {
        if (emojiFragment != null) {
            // The panel gets the list's parent and the list before it is placed into the emoji
            // container.
            emojiFragment.setRootView(mConListParent);
            emojiFragment.setListView(mLvConList);
            setChildFragement(R.id.frame_emoji_container, emojiFragment);
        }

        // Returning false keeps the touch flowing, so the list still scrolls and clicks still
        // register after the keyboard is hidden.
        mLvConList.setOnTouchListener((View.OnTouchListener) (v, event) -> {
            hideKeyboard2();
            return false;
        });
        if (adapter == null) return;
        adapter.setListener(new ConversationAdapter.MessageActionListener() {
            @Override
            public void onMessageClick(XsyMessage message, int position) {
                // Only TXT messages open the context menu. Its answer arrives in onActivityResult
                // under request code 3.
                int ordinal = message.getType().ordinal();
                if (ordinal == XsyMessage.Type.TXT.ordinal()) {
                    Log.d("ConversionFragment", "contextMenu() start");
                    Intent intent = new Intent(mActivity, ContextMenu.class)
                            .putExtras(ContextMenu.createArgs(position, ordinal, MessageUtils.isReceived(message)));
                    startActivityForResult(intent, 3);
                }
            }

            @Override
            public void onMessageLongClick(XsyMessage message, int position) {

                // Any long-pressed message opens the resend confirmation. onActivityResult
                // recognises the confirmation by result code 9, not by the request code.
                Intent i = new Intent(mActivity, AlertDialog.class);
                i.putExtras(AlertDialog.createArgs(mActivity.getString(R.string.confirm_resend), mActivity.getString(R.string.resend), true, position));
                startActivityForResult(i, 9);
            }

            @Override
            public void onAvatarClick(String avatar) {
                // Any non-zero chat type maps to 1 for the detail screen.
                int cType = chat.getType() == 0 ? 0 : 1;
                Chat newChat = new Chat(chat.getBareId(), cType, avatar);
                targetFragment4P(DetailFragment.class.getName(), newChat);
            }

            @Override
            public void onLinkClick(String s) {

            }

            @Override
            public boolean canRecall(XsyMessage xsyMessage) {
                // The adapter is told that no message can be recalled from this hook; recall goes
                // through the context menu (result 8) instead.
                return false;
            }
        });

        if (chat != null && chat.getBareId() != null) {
            // Read receipts are only sent when a conversation already exists for the full id;
            // nothing is created here.
            XsyImConversation c = XmppClient.getInstance().getChatManager().getConversation2(chat.getFullId());
            if (c != null) {
                c.sendReadReceipts();
            } else {
                Log.d("ConversionFragment", "c == null");
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final int getNavigationBarHeight() {

        // Subtracts the usable height from the real display height, for example 2340 - 2214 = 126.
        // It returns 0 when they are equal. getRealMetrics needs API 17, hence the TargetApi.
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) return realHeight - usableHeight;
        else return 0;
    }

    @Override
    public void initViews() {

        // Same self-chat guard as in getBundleData. Returning here leaves emojiFragment and
        // adapter null.
        if (TextUtils.equals(chatTarget, XmppClient.getInstance().getUsername())) {
            mActivity.finish();
            return;
        }
        headsetReceiver = new HeadsetReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        getActivity().registerReceiver(headsetReceiver, intentFilter);

        mChatBlockParent.setVisibility(View.GONE);

        // Kept for hideKeyboard2, which assumes this assignment already happened.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        mConPtrRefersh.setLastUpdateTimeRelateObject(this);
        mConPtrRefersh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMoreMessages();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Resistance 1.7 makes the pull stiffer, and the refresh triggers at 1.2 header heights.
        // With pullToRefresh false it fires on release, and the header stays visible until
        // refreshComplete.
        mConPtrRefersh.setResistance(1.7f);
        mConPtrRefersh.setRatioOfHeaderHeightToRefresh(1.2f);
        mConPtrRefersh.setDurationToClose(200);
        mConPtrRefersh.setDurationToCloseHeader(1000);
        mConPtrRefersh.setPullToRefresh(false);
        mConPtrRefersh.setKeepHeaderWhenRefresh(true);


        int detial_single_normal = R.drawable.detial_single_normal;
        int detial_single_press = R.drawable.detial_single_press;

        // Group chats swap in the group detail icons for the right-hand button.
        if (1 == chat.getType()) {
            detial_single_normal = R.drawable.detial_group_normal;
            detial_single_press = R.drawable.detial_group_press;
        }
        mConversionTopbar.setLeftButton(R.mipmap.backs, (v) -> {
            hideKeyboard2();
            mActivity.finish();
        });

        mConversionTopbar.setTitle("", R.color.default_titlebar_title_color);
        // Non-robot chats get the detail button and the input panel. Robot chats hide the input
        // and get an empty footer with 6dp top and bottom padding under the last message.
        if (MessageUtils.isNotRobotChat(chat)) {
            mConversionTopbar.setRightButton(detial_single_normal, detial_single_press, v -> {
                if (chat.getType() == 0) {
                    // One-to-one detail is opened with an extra argument of 1; group detail is
                    // opened without one.
                    targetFragment4P(DetailFragment.class.getName(), chat, 1);
                } else {
                    targetFragment4P(GDetialFragment.class.getName(), chat);
                }
            });
            mFrameEmojiContainer.setVisibility(View.VISIBLE);
        } else {
            TextView footview = new TextView(getActivity());
            footview.setLayoutParams(new ListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            int padding = DisplayUtil.dip2px(mActivity, 6);
            footview.setPadding(0, padding, 0, padding);
            mFrameEmojiContainer.setVisibility(View.GONE);
            mLvConList.addFooterView(footview);
            mLvConList.setFooterDividersEnabled(false);
        }
        int chatType = chat.getType() == 0 ? 0 : 1;

        if (chatType == 1) {
            groupMenuLin.setVisibility(View.GONE);
        } else {
            groupMenuLin.setVisibility(View.GONE);
        }

        // Until showGroupInfo sets group, group.groupId throws and the catch turns the click into
        // a no-op.
        pengyouquan.setOnClickListener(v -> {
            try {
                targetFragment4S(GroupCircleFragment.class.getName(), group.groupId);
            } catch (Exception e) {
            }
        });

        // emojiFragment is built here from the normalized target. initEvents installs it only if
        // it already exists.
        emojiFragment = EmojiFragment.newInstance(chatType, chatTarget);
        emojiFragment.onChatEvent(chat);

        Log.d("ConversionFragment", "initViews() to init adapter");
        // The callback scrolls to the newest row 100 ms later. For example, 25 rows select index
        // 24; an empty list selects nothing.
        adapter = new ConversationAdapter(this, mPresenter, chat, conversation -> {
            if (null == mLvConList)
                return;
            mLvConList.postDelayed(() -> {
                int c = adapter.getCount();
                if (c > 0 && null != mLvConList)
                    mLvConList.setSelection(c - 1);
            }, 100);
        });
        Log.d("ConversionFragment", "initViews() after init adapter");
        mLvConList.setAdapter(adapter);
        // The second argument marks whether chatTarget is a group, so the read state is set on the
        // right conversation kind.
        mPresenter.setMessageRead(chatTarget, 1 == chat.getType());
        mPresenter.onResume();

        Logger.log("ConversionFragment", chat.toString());

        //群管事通知
        if (chat.getType() == 1 && -1 != chat.getGroupTipsType()) {
            Account userInfo = AppState.getInstance().getAccount();
            chat.getGroupOwner();
            if (3 == chat.getGroupTipsType()) {
                String s = chat.getGroupTipsContent() + getString(R.string.art_enter_group);
                Logger.log("ConversionFragment", s);
                Logger.log("ConversionFragment", chat.toString());
                mPresenter.sendImage(1, chat.getFullId(), s);
            } else if (chat.getGroupTipsType() == 0) {
                String s = String.format(getString(R.string.group_create_success_join));
                Logger.log("ConversionFragment", s);
                Logger.log("ConversionFragment", chat.toString());
                mConversionTopbar.postDelayed(() -> mPresenter.sendImage(1, chat.getFullId(), s), 1000);
            } else if (1 == chat.getGroupTipsType()) {
                String s = String.format(getString(R.string.group_invitation), userInfo.nickName, chat.getGroupTipsContent());
                Logger.log("ConversionFragment", s);
                Logger.log("ConversionFragment", chat.toString());
                // An invitation id of "0" routes the text through sendFile; any other id goes to
                // sendRedPacket together with the owner.
                if (!"0".equals(chat.getInvitateId()))
                    mPresenter.sendRedPacket(chat.getFullId(), chat.getInvitateId(), chat.getGroupOwner(), s);
                else
                    mPresenter.sendFile(1, chat.getFullId(), s);
            }
        }
        // Registered last, after the list and panel exist, so the first layout pass can measure
        // the keyboard.
        registerLayoutListener();
    }


    @Override
    public void showRedPacket(XsyMessage message, String id, RedPacketInfo info) {
        Bundle b = new Bundle();

        b.putString("DATA", id);
        // The adapter's hasMore() value is stored under isGroup and also decides the branch taken
        // in replyToPacket and refundPacket.
        b.putBoolean("isGroup", adapter.hasMore());
        b.putString("toId", message.getTo());
        String msg_id = message.getAttributeOrDefault("CUSTOM_MSG_ID", "");
        b.putString("msg_id", msg_id);

        // Status 3 goes straight to the detail screen without a dialog.
        if (info.mPacketStaus == 3) {
            targetFragment4B(RedEnvelopesDetialFragment.class.getName(), b);
            return;
        }

        // The dialog path is taken when the packet is unreceived on both flags (0 and 0) or mIsRec
        // is 1. Any other combination opens the details.
        if ((info.mIsRec == 0 && info.mReceived == 0) || info.mIsRec == 1 || info.mPacketStaus == 3) {
            DrawRedPacketDialog dialog = DrawRedPacketDialog.newInstance(id, info, adapter.hasMore());
            dialog.setListener(new DrawRedPacketDialog.OnRedPacketResultListener() {
                @Override
                public void onRedPacketOpened(boolean refund) {
                    if (refund) {
                        //退款
                        refundPacket(message, info);
                    }
                }

                @Override
                public void onRedPacketClosed(boolean reply) {
                    // Closing always opens the details. A reply text is sent first only when reply
                    // is true.
                    if (reply) {
                        //回复
                        replyToPacket(message, info);
                    }
                    targetFragment4B(RedEnvelopesDetialFragment.class.getName(), b);
                }
            });
            Account userInfo = AppState.getInstance().getAccount();
            // Without a logged-in account nothing opens at all.
            if (userInfo == null) return;
            // The sender of the packet is sent to the details directly instead of the draw dialog.
            if (info.mUid.equals(userInfo.innerAccount)) {
                targetFragment4B(RedEnvelopesDetialFragment.class.getName(), b);
            } else {
                dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
            }
        } else {
            targetFragment4B(RedEnvelopesDetialFragment.class.getName(), b);
        }
    }

    public final void replyToPacket(XsyMessage message, RedPacketInfo info) {
        String msg_id = message.getAttributeOrDefault("CUSTOM_MSG_ID", "");

        // The one-to-one reply goes back to the sender. The group reply is addressed to the group
        // (getTo) and also carries the sender. Both fall back to the adapter's peer name when the
        // packet has no nickname.
        if (!adapter.hasMore()) {
            String text = String.format(mActivity.getString(R.string.read_packet_back),
                    getString(R.string.you), TextUtils.isEmpty(info.mNickname) ? adapter.getNameIco().name : info.mNickname);
            adapter.getPresenter().sendEmoji(0, message.getFrom(), text, msg_id);
        } else {
            String text = String.format(mActivity.getString(R.string.read_packet_group_back),
                    TextUtils.isEmpty(info.mNickname) ? adapter.getNameIco().name : info.mNickname);
            adapter.getPresenter().sendShareLink(1, message.getTo(), text, msg_id, message.getFrom());
        }

    }

    public final void refundPacket(XsyMessage message, RedPacketInfo info) {
        //退款消息
        String msg_id = message.getAttributeOrDefault("CUSTOM_MSG_ID", "");

        // A refund text is only produced on the one-to-one branch; otherwise nothing is sent.
        if (!adapter.hasMore()) {
            String text = String.format(mActivity.getString(R.string.read_packet_back_tuihuan),
                    getString(R.string.you), TextUtils.isEmpty(info.mNickname) ? adapter.getNameIco().name : info.mNickname);
            adapter.getPresenter().sendLocation(0, message.getFrom(), text, msg_id);
        }
    }

    public final void loadMoreMessages() {

        // Falls back to finding or creating the conversation when the adapter has none. A
        // JaxmppException leaves it null, and that is reported as no more messages.
        XsyImConversation currentConversation = adapter.getConversation();
        if (null == currentConversation) {
            XsyImConversation.EMConversationType type = isGroupChat() ?
                    XsyImConversation.EMConversationType.GroupChat : XsyImConversation.EMConversationType.Chat;
            try {
                currentConversation = XmppClient.getInstance().getChatManager().findOrCreateConversation(chat.getFullId(), type, true);
            } catch (JaxmppException e) {
                e.printStackTrace();
            }
        }
        if (null == currentConversation) {
            showMsg(R.string.con_no_more);
            mLvConList.setSelection(0);
            mConPtrRefersh.refreshComplete();
        } else {
            int conSize = currentConversation.getMessages().size();
            int allSize = currentConversation.countMessages();
            Logger.log("ConversionFragment", "conSize:\t" + conSize + "\tallSize:\t" + allSize);
            // When the stored count does not exceed what is already loaded, the refresh just
            // closes and the list jumps to the top.
            if (allSize <= conSize) {
                showMsg(R.string.con_no_more);
                mLvConList.setSelection(0);
                mConPtrRefersh.refreshComplete();
            } else {
                // subscribeOn(io) runs adapter.loadMore off the UI thread. observeOn(main) brings
                // the result back to the UI thread, where the list is touched.
                Observable.create(s -> {
                    adapter.loadMore();
                    s.onNext(new Object());
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(s -> {
                    int index;
                    // Keeps the previously top message in view. Example: 20 loaded, 40 after
                    // loading, so index 40 - 20 - 1 = 19. With one extra message the index is 0
                    // and is bumped to 1.
                    index = adapter.getConversation().getMessages().size() - conSize - 1;
                    if (index <= 0) {
                        index++;
                    }
                    mLvConList.setSelection(index);
                    mConPtrRefersh.refreshComplete();
                });
            }
        }
    }


    public void removeMessage(int position, XsyMessage message) {
        // Does nothing when no conversation exists for the chat's full id.
        XsyImConversation conversation = XmppClient.getInstance().getChatManager().getConversation2(chat.getFullId());
        if (conversation == null) {
            return;
        }
        conversation.removeMessage(message.getMsgId());
        adapter.scheduleRefresh();
        // Moves to the row above the removed one, for example removing position 5 selects 4.
        mLvConList.setSelection(position - 1);
    }

    public final void clipboardText(String text) {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip carries no label, only the message text.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked for any request code, so the resend confirmation is recognised by its result
        // alone. The message is reset to CREATE, sent again and the list refreshed.
        if (9 == resultCode) {
            // The position is the one passed into the dialog's args when it was opened.
            int position = data.getIntExtra("MSG_POSITION", -1);
            XsyMessage xsyMessage = (XsyMessage) adapter.getItem(position);
            if (xsyMessage != null) {
                xsyMessage.setStatus(XsyMessage.Status.CREATE);
                XmppClient.getInstance().getChatManager().sendMessage2(xsyMessage);
                adapter.scheduleRefresh();
            }
        }
        if (requestCode == 3) {
            if (resultCode == 1) {//复制文本
                int position = data.getIntExtra("MSG_POSITION", -1);
                XsyMessage message = (XsyMessage) adapter.getItem(position);
                if (message != null) {
                    clipboardText(message.getBody().getBody());
                }
            } else if (resultCode == 2) { //删除
                int position = data.getIntExtra("MSG_POSITION", -1);
                XsyMessage message = (XsyMessage) adapter.getItem(position);
                if (message != null) {
                    XmppClient.getInstance().getChatManager().getConversation2(chat.getFullId()).removeMessage(message.getMsgId());
                    adapter.scheduleRefresh();
                }
            } else if (resultCode == 3) { //转发
                int position = data.getIntExtra("MSG_POSITION", -1);
                XsyMessage message = (XsyMessage) adapter.getItem(position);
                if (message != null) {
                    targetFragment4P(ForwardFragment.class.getName(), message);
                }
            }  else if (resultCode == 8) { //撤回, 仅限两分钟内消息
                int position = data.getIntExtra("MSG_POSITION", -1);
                XsyMessage message = (XsyMessage) adapter.getItem(position);
                if (message != null) {
                    long t = message.getMsgTime();
                    // Example: a message sent 90 s ago gives 90000 < 120000, so the chat type
                    // (0/1), full id, message id and stanza id are passed to mPresenter.sendVideo.
                    // Older ones show revoke_msg_err.
                    if (System.currentTimeMillis() - t < 120 * 1000L) {
                        mPresenter.sendVideo(chat.getType() == 0 ? 0 : 1, chat.getFullId(), message.getMsgId(), message.getStanzaId());
                    } else {
                        showMsg(R.string.revoke_msg_err);
                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // While the emoji panel is visible, back does nothing here.
        if (!emojiFragment.isEmojiPanelVisible()) mActivity.finish();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayUtils.enableMenuKeyFlag(getActivity());
        final View view = inflater.inflate(R.layout.fragment_conversion, container, false);
        // The base class holds mUnbinder for unbinding the views.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (globalLayoutListener != null) {
            // removeOnGlobalLayoutListener exists from API 16. Older versions need the deprecated
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } else {
                mActivity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
        }

        try {
            app.roster.ChatManager chatManager = XmppClient.getInstance().getChatManager();
            // With the client available, the unread and mention totals are posted. Otherwise the
            // total message count is posted with 0 mentions. Any failure is only printed.
            if (XmppClient.getInstance().isAvailable()) {
                int uC = chatManager.getTotalUnreadCount();
                int mC = chatManager.getTotalMentionCount();
                EventBus.getInstance().post(new IntPair(uC, mC));
            } else {
                int messageCount = chatManager.getTotalMessageCount();
                EventBus.getInstance().post(new IntPair(messageCount, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pendingMessage != null) {
            // The boolean is true only for type 1, so the receiver can tell group from one-to-one.
            EventBus.getInstance().post(new DelXsyMsg(pendingMessage, chat.getBareId(), chat.getType() == 1 ? true : false));
        }

        if (headsetReceiver != null) {
            getActivity().unregisterReceiver(headsetReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the notifier and logs in again on every resume, guarded inside loginChat.
        ChatManager.getInstance().getNotifier().reset();
        loginChat(getActivity(), AppState.getInstance().getAccount());
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Read receipts are sent again on leaving the screen, covering messages that arrived while
        // it was open.
        if (chat != null && chat.getBareId() != null) {
            XsyImConversation c = XmppClient.getInstance().getChatManager().getConversation2(chat.getFullId());
            if (c != null) {
                c.sendReadReceipts();
            }
        }
    }

    /**
     * 测量键盘高度
     *
     * @return 键盘高度
     */
    public final int measureSoftInputHeight() {
        // 获取当前界面可视部分
        Rect r = new Rect();
        // Root view height minus the visible bottom, for example 2340 - 1400 = 940. On API 20+ a
        // 126 navigation bar is subtracted, leaving 814.
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            // 减去导航栏高度
            softInputHeight = softInputHeight - getNavigationBarHeight();
        }
        if (softInputHeight < 0) {
            Logger.log("ConversionFragment", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        if (softInputHeight > 0) {
            // Only positive heights are saved under keyBoardHeight. Zero or negative results are
            // returned but not persisted, so the layout listener keeps measuring.
            ErrorRouter.editor(mActivity).putInt("keyBoardHeight", softInputHeight).apply();
        }
        return softInputHeight;
    }

    @Override
    public void showPayResult(String payResult, String output) {
        // A second error while the dialog is showing is ignored.
        if (errorDialog != null) {
            return;
        }
        Log.d("ConversionFragment", "error:" + payResult + "," + output);
        // Asks whether to delete the conversation because the group info is wrong or the group was
        // dissolved. Yes deletes the group whose id is output; No closes the screen.
        errorDialog = new AlertDialogHelper(getActivity(), "群信息错误或已被管理员解散，是否删除会话？");
        errorDialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                errorDialog.dismiss();
                errorDialog = null;
                try {
                    XmppClient.getInstance().getGroupManager().deleteGroup(output);
                } catch (JaxmppException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNo() {
                errorDialog.dismiss();
                errorDialog = null;
                mActivity.finish();
            }
        });
        errorDialog.show();
        // Touching outside does not close it, so one of the two buttons must be chosen.
        errorDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void succeed(Object t) {
        if (t instanceof Counter) {
            // A Counter with count 9 closes the screen; other counts are ignored.
            if (((Counter) t).count == 9) {
                mActivity.finish();
            }
        } else if (t instanceof RefershGroupUser) {
            RefershGroupUser refershGroupUser = (RefershGroupUser) t;
            // Updates for other chats, or arriving before the adapter exists, are dropped.
            if (!TextUtils.equals(chatTarget, refershGroupUser.id)) return;
            if (adapter == null) return;
            SimpleArrayMap<String, NameIco> namesIco = adapter.getNameIcoMap();
            GroupMember groupMember = refershGroupUser.mGroupMember;
            NameIco nameIco = new NameIco();
            nameIco.ico = groupMember.avatar;
            nameIco.tag = false;
            // The display name prefers the group nickname, then the nickname, then the user name.
            // The entry for that account replaces any earlier one.
            if (!TextUtils.isEmpty(groupMember.groupNickName)) {
                nameIco.name = groupMember.groupNickName;
            } else if (!TextUtils.isEmpty(groupMember.nickName)) {
                nameIco.name = groupMember.nickName;
            } else {
                nameIco.name = groupMember.userName;
            }
            namesIco.put(groupMember.account, nameIco);
            Logger.log("ConversionFragment", namesIco + "============");
            adapter.notifyDataSetChanged();
        }
    }


    public final void hideKeyboard2() {
        // Hides the keyboard only when the window isn't already in the hidden state, a view has
        // focus and the emoji panel is closed.
        if (getActivity().getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
            if (!emojiFragment.isEmojiPanelVisible()) {

                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Assigned in initViews and used only by hideKeyboard2.
     */
    public InputMethodManager inputMethodManager;

    public final boolean isGroupChat() {
        // Only type 1 counts as a group.
        return chat.getType() == 1 ? true : false;
    }

    @Override
    public boolean needAutoHide() {
        return false;
    }

    @Override
    public void hideKeyboard() {
        // Leaves the input method alone; it rebuilds the adapter's name store and schedules a list
        // refresh.
        adapter.initNameStore();
        adapter.scheduleRefresh();
    }
}
