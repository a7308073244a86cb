/*
 * Shows one group-join invitation push whose JSON body is parsed into a RobotNotice, with agree
 * and refuse buttons while the stored status is 0 and a result text otherwise. Tapping a button
 * sets the local status and calls respondToInvite, which sends the decision through the data
 * repository. On success it hides the buttons and shows the result. When the invite was agreed, it
 * also adds the invited users to the group and sends an entry message. It then calls
 * updateInviteResult, which rewrites the stored status in every matching message body on an IO
 * thread and refreshes the adapter on the main thread.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import common.app.base.view.RoundImageView;
import common.app.im.event.Chat;
import common.app.im.model.entity.ImGroup;

import app.core.AppState;
import app.media.ImageLoadUtils;
import app.ui.loading.ErrorSubscriber;
import app.core.util.Logger;

import app.im.api.ChatMessageApi;
import app.chat.message.MessageSender;
import app.im.conversion.adapter.ConversationAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import messager.app.R;
import messager.app.im.pojo.RobotNotice;
import messager.app.im.ui.fragment.conversion.ConversionFragment;

import org.tigase.messenger.chat.XsyMessage;

import xmpp.client.XmppClient;

public class ConPushAddGroup extends BaseConRow {


    public RoundImageView ivAvatar;
    public TextView tvNoticeTitle;
    public TextView tvRemark;
    public TextView tvResult;

    // 审批区域
    public LinearLayout layoutApproval;
    public TextView tvAgree, tvRefuse;
    /**
     * Assigned only after BaseConRow's constructor has returned, so it is not available during
     * findViews or inflateLayout.
     */
    public ChatMessageApi presenter = new MessageSender();

    public ConPushAddGroup(Fragment fragment, XsyMessage msg, int position, ConversationAdapter adapter) {
        super(fragment, msg, position, adapter);
    }

    @Override
    public void findViews() {
        // Uses the same id as the base ivUserHead, so both fields refer to the one avatar view.
        ivAvatar = (RoundImageView) findViewById(R.id.con_userhead);
        tvNoticeTitle = (TextView) findViewById(R.id.notice_title_1);
        tvRemark = (TextView) findViewById(R.id.change_remarket);
        tvResult = (TextView) findViewById(R.id.jieguo);
        layoutApproval = (LinearLayout) findViewById(R.id.shenpi);
        tvAgree = (TextView) findViewById(R.id.addgroup_tongyi);
        tvRefuse = (TextView) findViewById(R.id.addgroup_jujue);
    }


    @Override
    public void onContentClick() {

    }


    @Override
    public void inflateLayout() {
        // The layout is attached to this row and must contain every id looked up here and in
        // BaseConRow.
        inflater.inflate(R.layout.row_addgroup, this);
    }

    public final void respondToInvite(RobotNotice item, final int status) {
        // status 1 is the agree path and any other value the refuse path. host must be a
        // ConversionFragment for this cast, and the hold_on text is given to the subscriber.
        userManager.auditGroupInvite(item.mExts.getInvite_id(), status, new ErrorSubscriber<ImGroup>((ConversionFragment) host, host.getString(R.string.hold_on)) {
            @Override
            public void onSuccess(final ImGroup group) {
                layoutApproval.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                if (status == 1) {
                    tvResult.setText(AppState.getContext().getString(R.string.is_angreey));
                    if (group != null && group.getGroupId() != null) {
                        Logger.log("logN", item.mExts.getUid_str());
                        // uid_str is a comma-separated id list, for example "u1,u2", which adds
                        // the two members u1 and u2.
                        String[] arrayStr = item.mExts.getUid_str().split(",");
                        if (arrayStr != null && arrayStr.length > 0) {
                            Logger.log("logN", "");
                            XmppClient.getInstance().getGroupManager().addGroupMembers(group.getGroupId(), arrayStr);

                            // An empty invitePeople string is used when the group's value is
                            // blank. The chat's full id addresses the entry message below.
                            final Chat chat = new Chat(group.getGroupId(), group.getGroupName(), TextUtils.isEmpty(group.invitePeople) ? "" : group.invitePeople, 0, group.mInviteId, group.groupOwner);
                            // The entry text is the invitee nicknames followed by the
                            // art_enter_group string, sent with type 1.
                            final String nickStr = item.mExts.getNick_str() + AppState.getContext().getString(R.string.art_enter_group);
                            presenter.sendCreateGroupMessage(1, chat.getFullId(), nickStr);
                        } else {
                            Logger.log("logN", "同意了222");
                        }
                    } else {
                        Logger.log("logN", "返回数据为空");
                    }
                } else {
                    tvResult.setText(AppState.getContext().getString(R.string.refused));
                }
                // Saves the locally set status, not the value sent to the server. Agree stores 2
                // while the server got 1, and refuse stores 1 while the server got 0.
                updateInviteResult(item.mExts.getGroup_id(), item.mExts.getUid_str(), item.mAppLinkUrl, item.mExts.getStatus());
            }
        });
    }

    public final void updateInviteResult(String id, String uids, String appLink, int status) {
        String TAG = "ConPushType_1";
        Log.d(TAG, "updateJieGuo()" + id + ", " + uids + ", " + appLink + ", " + status);

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Builds one list from the loaded messages plus the tail of all messages past the
                // loaded count. For example, 20 loaded and 25 total gives the 20 loaded messages
                // plus items 20 to 24 of the full list.
                List<XsyMessage> mMessages = adapter.getConversation().getMessages();
                List<XsyMessage> setMsgList = adapter.getConversation().getAllMessages();

                if (mMessages == null || mMessages.size() == 0 || setMsgList == null || setMsgList.size() == 0) {
                    // Returning without emitting means the adapter is not refreshed.
                    return;
                }

                List<XsyMessage> temp = new ArrayList<>();//临时存放消息列表
                temp.addAll(mMessages);

                if (mMessages.size() < setMsgList.size()) {
                    temp.addAll(setMsgList.subList(mMessages.size(), setMsgList.size()));
                }

                Log.d(TAG, "setMsgList = " + temp.size());

                if (temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        XsyMessage msg = temp.get(i);
                        String content = msg.getBody().getBody();
                        // A substring pre-check avoids parsing unrelated bodies. A null id or uids
                        // skips its own check, while appLink is always checked.
                        if (content != null && (id == null || content.contains(id)) && (uids == null || content.contains(uids)) && content.contains(appLink)) {
                            try {
                                RobotNotice notice = gson.fromJson(content, RobotNotice.class);
                                Log.d(TAG, "invitedId:" + notice.mExts.getInvite_id());
                                String cId = notice.mExts.getGroup_id();
                                String cUis = notice.mExts.getUid_str();
                                String cAppLinkUrl = notice.mAppLinkUrl;

                                // Exact field comparison after parsing, since a substring match
                                // could also hit a different notice.
                                if (TextUtils.equals(cId, id) && TextUtils.equals(cUis, uids) && TextUtils.equals(cAppLinkUrl, appLink)) {
                                    // 更新审批状态
                                    notice.mExts.setStatus(status);
                                    // The body is re-serialized with the shared gson and saved
                                    // through the chat manager, so the new status is there when
                                    // the message is read again.
                                    msg.getBody().setBody(gson.toJson(notice));
                                    // 保存消息体
                                    XmppClient.getInstance().getChatManager().addMessage(msg);
                                }
                            } catch (Exception e) {
                                // A body that fails to parse is skipped and the loop moves on to
                                // the next message.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> adapter.scheduleRefresh(), throwable -> {
                    Log.e(TAG, "updateJieGuo() failed", throwable);
                });
    }

    @Override
    public void fillContent() {
        final String body = message.getBody().getBody();
        RobotNotice pushContents = gson.fromJson(body, RobotNotice.class);
        ImageLoadUtils.loadHeadImage(context, pushContents.mIco, ivAvatar);
        tvNoticeTitle.setText(pushContents.mUrlTitleType);
        tvRemark.setText(pushContents.mTitle);
        Logger.log("logN", body + (layoutApproval == null) + (tvResult == null) + (pushContents.mExts == null));
        if (pushContents != null) {
            if (pushContents.mExts != null) {//如果审批状态为空则显示不同意和同意按钮
                // Status 0 shows the buttons, 1 shows the refused text, and any other value, such
                // as the 2 set by agree, shows the agreed text.
                if (pushContents.mExts.getStatus() == 0) {
                    layoutApproval.setVisibility(View.VISIBLE);
                    tvResult.setVisibility(View.GONE);
                } else {
                    tvResult.setVisibility(View.VISIBLE);
                    layoutApproval.setVisibility(View.GONE);
                    if (pushContents.mExts.getStatus() == 1) {
                        tvResult.setText(AppState.getContext().getString(R.string.refused));
                    } else {
                        tvResult.setText(AppState.getContext().getString(R.string.is_angreey));
                    }
                }
            } else {// 此类消息无附加参数
                layoutApproval.setVisibility(View.GONE);
                tvResult.setVisibility(View.GONE);
            }

        } else {//取不到解析对象也不显示按钮
            layoutApproval.setVisibility(View.GONE);
            tvResult.setVisibility(View.GONE);

        }
        Logger.log("logN", body);


        //点击同意
        tvAgree.setOnClickListener(view -> {
            // Local status 2 is what updateInviteResult stores and what fillContent later shows as
            // agreed.
            pushContents.mExts.setStatus(2);
            //同意 status传1
            respondToInvite(pushContents, 1);
        });

        //点击拒绝
        tvRefuse.setOnClickListener(view -> {
            // Local status 1 maps to the refused text in fillContent, while the server receives 0.
            pushContents.mExts.setStatus(1);
            //拒绝 status传0
            respondToInvite(pushContents, 0);
        });

    }

    @Override
    public void onSendDone() {

    }
}
