/*
 * Shows the details of a one-to-one contact and lets the user act on them: search or open the
 * conversation, set a remark name, add or remove the friend, toggle do-not-disturb and shielding,
 * and clear stored messages. getBundleData takes either a Chat or a Friends from the parameter
 * data. When only a Chat is known, initViews asks the friends presenter to load the contact, which
 * comes back through showFriend. Both initViews and showFriend feed refreshFriendInfo, which
 * paints every contact-dependent view from the friend field. Listeners read chat and friend at
 * click time, so they see whatever contact has arrived by then.
 */
package messager.app.im.ui.fragment.detial.single;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.base.view.RoundImageView;
import common.app.base.view.SlideSwitchButton;
import common.app.base.view.TopBackBar;
import common.app.im.event.Chat;
import common.app.im.model.entity.Friends;

import app.core.EventBus;
import app.core.ui.base.BaseFragment;
import app.model.error.Counter;
import app.core.popup.AlertDialogHelper;
import app.core.util.Logger;
import app.media.ImageLoadUtils;
import xmpp.client.XmppClient;

import messenger.im.chat.ui.session.delete.DeleteMessageDialog;
import app.friends.FriendsPresenter;
import app.friends.FriendsPresenterImpl;
import app.friends.FriendsView;

import messager.app.R;
import messager.app.R2;
import messager.app.im.ui.dialog.edit.EditDialogFragment;
import messager.app.im.ui.fragment.con_search.ConversionSearchFragment;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.fragment.pic.vp.PicFragment;
import messager.app.im.ui.view.NoUnderlineSpan;

/**
 * 单聊消息页面的详情
 */
public class DetailFragment extends BaseFragment<FriendsPresenter> implements FriendsView {

    /**
     * getBundleData sets at most one of chat and friend; friend can later be filled in by
     * showFriend.
     */
    public Chat chat;
    public Friends friend;
    @BindView(R2.id.detial_topbar)
    public TopBackBar mDetialTopbar;
    @BindView(R2.id.detial_ico)
    public RoundImageView mDetialIco;
    @BindView(R2.id.detial_id)
    public TextView mDetialId;
    @BindView(R2.id.detial_nickName)
    public TextView mDetialNickName;
    @BindView(R2.id.detial_me)
    public RelativeLayout mDetialMe;
    @BindView(R2.id.detial_lcoal)
    public TextView mDetialLcoal;
    @BindView(R2.id.detial_content)
    public TextView mDetialContent;
    @BindView(R2.id.detial_clear_cache)
    public TextView mDetialClearCache;
    @BindView(R2.id.detial_disturbing)
    public TextView mDetialDisturbing;
    @BindView(R2.id.detial_line)
    public View mDetialLine;
    @BindView(R2.id.detial_shield)
    public TextView mDetialShield;
    @BindView(R2.id.detial_chat)
    public Button mDetialChat;
    @BindView(R2.id.detial_focus)
    public Button mDetialFocus;
    @BindView(R2.id.detial_disturbing_slide)
    public SlideSwitchButton mDetialDisturbingSlide;
    @BindView(R2.id.phone_top_divider)
    public View mPhoneTopDivider;
    @BindView(R2.id.phone_bottom_divider)
    public View mPhoneBottomDivider;
    @BindView(R2.id.detial_shield_slide)
    public SlideSwitchButton mDetialShieldSlide;
    @BindView(R2.id.detial_ck_nick_name)
    public TextView mDetialCkNickName;
    @BindView(R2.id.detial_album)
    public TextView mDetialAlbum;
    public DeleteMessageDialog clearCacheDialog;

    public AlertDialogHelper deleteDialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_dital, container, false);
        mUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Returning true marks this screen as one that needs a signed-in user.
     */
    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    public void initEvents() {

        // A chat's full id wins over the friend's bare JID; with neither set, or an empty id, the
        // tap does nothing.
        mDetialContent.setOnClickListener(v -> {
            String fullId;
            if (chat != null) {
                fullId = chat.getFullId();
            } else if (friend != null) {
                fullId = friend.getBareJid();
            } else {
                fullId = "";
            }
            if (TextUtils.isEmpty(fullId))
                return;


            targetFragment4S(ConversionSearchFragment.class.getName(), fullId);
        });

        mDetialCkNickName.setOnClickListener(v -> {
            // A new dialog is made on every tap. Empty input only shows a message; any other text
            // goes to the presenter with the current friend.
            remarkDialog = EditDialogFragment.newInstance(getString(R.string.input_remarks_name), getString(R.string.input_remarks_name_hint), true);
            remarkDialog.show(getChildFragmentManager(), remarkDialog.getClass().getSimpleName());
            remarkDialog.setListener((view, content) -> {
                if (TextUtils.isEmpty(content)) {
                    showMsg(R.string.market_name_not_empty);
                } else {
                    mPresenter.updateRemarkName(friend, content);
                }
            });
        });
        // Opens the picture viewer on the friend's avatar; taps before a friend is known are
        // ignored.
        mDetialIco.setOnClickListener(v -> {
            if (friend == null) return;
            targetFragment4SList(PicFragment.class.getName(),//
                    PicFragment.buildArgs(friend.avatar));
        });
        mDetialChat.setOnClickListener(v -> {
            // Without a chat, a new Chat of type 0 built from the friend's account and nickname
            // opens the conversation. With neither chat nor friend, the activity is only closed.
            if (chat == null) {
                if (friend != null) {
                    Chat friendChat = new Chat(0, friend.getAccount(), friend.getNickName());
                    targetFragment4P(ConversionFragment.class.getName(), friendChat);
                }
            } else {
                // With a chat, the conversation reopens only for type 1 or the default source. For
                // example, type 0 with a "from" extra of 2 just closes the activity. The type is
                // set to 0 before the chat is passed on.
                mActivity.finish();
                if (chat.getType() == 1 || fromSource == FROM_DEFUAIUT) {
                    chat.setType(0);
                    targetFragment4P(ConversionFragment.class.getName(), chat);
                }

            }
            mActivity.finish();
        });
        mDetialFocus.setOnClickListener(v -> {
            if (friend == null) return;
            // Non-friends go straight to the presenter; existing friends first pass through
            // showDeleteConfirm, whose Yes makes the same handleFriend call.
            if (!friend.isMyFriends()) {
                mPresenter.handleFriend(this.friend);
            } else {
                showDeleteConfirm();
            }
        });
        // Each flip is sent to the presenter at once with the current friend.
        mDetialDisturbingSlide.setSlideListener((isOpen, view) -> {
            if (isOpen) {
                mPresenter.setDoNotDisturb(friend);
            } else {
                mPresenter.unsetDoNotDisturb(friend);
            }
        });
        mDetialShieldSlide.setSlideListener((isOpen, view) -> {
            if (isOpen) {
                mPresenter.shieldFriend(friend);
            } else {
                mPresenter.unshieldFriend(friend);
            }
        });
        // The dialog is assigned just below; the listener reads the field only when tapped, by
        // which time it is set.
        mDetialClearCache.setOnClickListener(v -> clearCacheDialog.show());
        clearCacheDialog = new DeleteMessageDialog(mActivity, R.style.ButtomDialogStyle, (v -> {
            // The message is shown before the ids are resolved and checked.
            showMsg(R.string.delete_message_ok);
            String fullId;
            String bareId;
            // Same precedence as the search tap: the chat's ids first, then the friend's bare JID
            // and account.
            if (chat != null) {
                fullId = chat.getFullId();
                bareId = chat.getBareId();
            } else if (friend != null) {
                fullId = friend.getBareJid();
                bareId = friend.getAccount();
            } else {
                fullId = "";
                bareId = "";
            }
            if (TextUtils.isEmpty(fullId))
                return;
            XmppClient.getInstance().getChatManager().clearMessages(fullId, true);
            // notify observers of the provider that this conversation's messages were cleared
            String putUri = "content://notify.provider.example/cleanmsg/id";
            Uri delUri = Uri.withAppendedPath(Uri.parse(putUri), bareId);
            mActivity.getContentResolver().notifyChange(delUri, null);
            mActivity.finish();
        }));
        mDetialAlbum.setOnClickListener(v -> {
            if (friend != null) {
                // Opens a screen found by class name through the router, passing the friend's user
                // name as "username" and account as "uid".
                Intent intent = ActivityRouter.getIntent(mActivity, "com.app.my.dynamic.MyDynamic");
                intent.putExtra("username", friend.userName);
                intent.putExtra("uid", friend.account);
                startActivity(intent);
            }
        });
    }

    /**
     * Replaced from the "from" intent extra only when a Chat is passed; for a Friends parameter it
     * stays FROM_DEFUAIUT.
     */
    public int fromSource = FROM_DEFUAIUT;
    private static final int FROM_DEFUAIUT = 0;

    /**
     * 实现父类的方法
     */
    @Override
    public void getBundleData(boolean isActivity) {
        // As in the group QR screen, the parent is always called with true, whatever the argument.
        super.getBundleData(true);
        final Object paramData = this.mParamData;
        if (paramData instanceof Chat) {
            this.chat = (Chat) paramData;
            fromSource = getActivity().getIntent().getIntExtra("from", FROM_DEFUAIUT);
        } else if (paramData instanceof Friends) {
            this.friend = (Friends) paramData;
        }
    }


    /**
     * Built on first use and reused afterwards; Yes dismisses and hands the friend to the
     * presenter, No only dismisses.
     */
    public final void showDeleteConfirm() {
        if (deleteDialog == null) {
            deleteDialog = new AlertDialogHelper(mActivity, "确定删除该好友吗");
            deleteDialog.hideTitle();
            deleteDialog.setListener(new AlertDialogHelper.AlertListener() {
                @Override
                public void onYes() {
                    deleteDialog.dismiss();
                    mPresenter.handleFriend(friend);
                }

                @Override
                public void onNo() {
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.show();
    }

    @Override
    public void initViews() {
        // mPresenter is used right after this and this class never assigns it, so constructing the
        // implementation with this view must set it.
        new FriendsPresenterImpl(this);
        mDetialTopbar.setLeftClickListener(v -> mActivity.finish());
        mDetialTopbar.setTitle(R.string.detial_title, R.color.default_titlebar_title_color);
        setRightDrawable(mDetialContent, R.drawable.righter_arrow_selector);
        setRightDrawable(mDetialClearCache, R.drawable.righter_arrow_selector);
        mPresenter.start();
        // With no Friends passed, chat must be non-null here. A type 1 chat also passes its group
        // id to the loader; any other type loads by bare id alone.
        if (friend == null) {
            if (chat.getType() == 1) {
                mPresenter.loadFriendWithDetails(chat.getBareId(), chat.getGroupId());
            } else {
                mPresenter.loadFriend(chat.getBareId());
            }
        }
        // Runs before any loaded result arrives, so with only a chat known it hides the phone row
        // until showFriend repaints.
        refreshFriendInfo();
        // refreshFriendInfo never touches the album entry, so it stays hidden after showFriend's
        // later refresh too.
        mDetialAlbum.setVisibility(View.GONE);
    }

    @Override
    public void showFriend(final Friends friend) {
        // The loaded contact is stored both here and in the presenter before repainting, so later
        // taps and switch changes use it.
        this.friend = friend;
        mPresenter.setFriend(friend);
        refreshFriendInfo();
        EventBus.getInstance().post(new Counter(12));
    }

    public final void refreshFriendInfo() {
        if (this.friend != null) {
            ImageLoadUtils.loadHeadImage(mActivity, this.friend.getAvatar(), mDetialIco);
            String nickName = friend.nickName;
            // An empty nickname falls back to the user name for the main label.
            if (TextUtils.isEmpty(nickName)) {
                nickName = friend.userName;
            }
            mDetialId.setText(nickName);
            if (!TextUtils.isEmpty(friend.remarkName)) {
                mDetialNickName.setText(friend.remarkName);
            } else {
                mDetialNickName.setText(R.string.gdetial_setting_remark);
            }
            Logger.debug("DetailFragment", friend.toString());
            // A flag value of 1 turns a switch on; any other value leaves it off.
            mDetialDisturbingSlide.setDefaultState(friend.isBother == 1);
            mDetialShieldSlide.setDefaultState(friend.isShield == 1);
            Logger.debug("DetailFragment", friend.toString());
            if (!friend.isMyFriends()) {
                mDetialFocus.setText(R.string.im_friends_add_btn);
            } else {
                mDetialFocus.setText(R.string.im_friends_del_btn);
            }
            // The phone row and both dividers show only for an existing friend with a non-empty
            // mobile; every other case hides all three.
            if (!TextUtils.isEmpty(friend.mobile) && friend.isMyFriends()) {
                mDetialLcoal.setVisibility(View.VISIBLE);
                {
                    mPhoneTopDivider.setVisibility(View.VISIBLE);
                    mPhoneBottomDivider.setVisibility(View.VISIBLE);
                }
                mDetialLcoal.setText(String.format(getString(R.string.detial_show_phone), friend.mobile));
                NoUnderlineSpan span = new NoUnderlineSpan();
                // The span covers the whole text only when the TextView holds spannable text;
                // otherwise the formatted text stays as set.
                if (mDetialLcoal.getText() instanceof Spannable) {
                    Spannable spannable = (Spannable) mDetialLcoal.getText();
                    spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                mDetialLcoal.setVisibility(View.GONE);
                {
                    mPhoneTopDivider.setVisibility(View.GONE);
                    mPhoneBottomDivider.setVisibility(View.GONE);
                }
            }
        } else {
            mDetialLcoal.setVisibility(View.GONE);
            {
                mPhoneTopDivider.setVisibility(View.GONE);
                mPhoneBottomDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaced with a new dialog each time the remark entry is tapped.
     */
    public EditDialogFragment remarkDialog;

}
