/*
 * Fallback lookup by account, started by GroupMemberNameCallback when the group member has no
 * account. On success, if the parent's name view is still tagged with the same id, it builds a
 * NameIco named by remark, then nickname, then username, caches it in the parent's map and applies
 * it through the presenter.
 */
package app.chat.view;

import android.text.TextUtils;

import common.app.im.model.entity.Friends;

import app.ui.loading.ErrorSubscriber;

import messager.app.im.pojo.NameIco;

/**
 * 获取好友信息,群成员没有获取到的情况下使用
 */
public class FriendNameCallback extends ErrorSubscriber<Friends> {

    public final GroupMemberNameCallback parent;

    public FriendNameCallback(GroupMemberNameCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Friends friends) {
        if (parent.id.equals(parent.nameView.getTag()) && null != friends) {
            NameIco nic = new NameIco();
            nic.ico = friends.avatar;
            nic.tag = false;
            if (!TextUtils.isEmpty(friends.remarkName)) {
                nic.name = friends.remarkName;
            } else if (!TextUtils.isEmpty(friends.nickName)) {
                nic.name = friends.nickName;
            } else {
                nic.name = friends.userName;
            }

            parent.nameIcoMap.put(parent.id, nic);
            parent.presenter.applyNameIco(parent.nameView, parent.avatarView, parent.id, nic);
        }
    }
}
