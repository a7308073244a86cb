/*
 * Resolves a group sender's name and avatar from the group member record and falls back to a
 * friend lookup when no usable member comes back. Its fields carry the presenter, sender id,
 * target views and cache that FriendNameCallback reads through parent.
 */
package app.chat.view;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import common.app.im.model.entity.GroupMember;

import app.ui.loading.ErrorSubscriber;

import messager.app.im.pojo.NameIco;

/**
 * 获取群成员信息
 */
public class GroupMemberNameCallback extends ErrorSubscriber<GroupMember> {


    public final ChatPresenterImpl presenter;
    public final String id;
    public final TextView nameView;
    public final ArrayMap nameIcoMap;
    public final ImageView avatarView;

    public GroupMemberNameCallback(ChatPresenterImpl presenter, String from, TextView messageView
            , ArrayMap<String, NameIco> nameIcoMap, ImageView avatarView) {
        this.presenter = presenter;
        this.id = from;
        this.nameView = messageView;
        this.nameIcoMap = nameIcoMap;
        this.avatarView = avatarView;
    }

    @Override
    public void onSuccess(GroupMember groupMember) {
        // The view may have been rebound to another sender while the request ran; a mismatched tag
        // drops the result.
        if (!id.equals(nameView.getTag())) {
            return;
        }
        // A member with an empty account counts as not found; the fallback subscription also goes
        // into presenter.disposables, so onDestroy cancels it.
        if (null != groupMember && !TextUtils.isEmpty(groupMember.account)) {
            NameIco nico = new NameIco();
            nico.ico = groupMember.avatar;
            nico.tag = false;
            if (!TextUtils.isEmpty(groupMember.nickName)) {
                nico.name = groupMember.nickName;
            } else {
                nico.name = groupMember.userName;
            }
            nameIcoMap.put(id, nico);
            presenter.applyNameIco(nameView, avatarView, id, nico);
        } else {
            FriendNameCallback friendSubscriber = new FriendNameCallback(this);
            presenter.imManager.getFriendByAccount(id, friendSubscriber);
            presenter.disposables.add(friendSubscriber);
        }
    }

    /**
     * Errors are ignored and start no fallback.
     */
    @Override
    public void showError(Throwable e) {

    }
}
