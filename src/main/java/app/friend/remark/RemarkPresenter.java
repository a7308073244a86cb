/*
 * Contract for changing the remark name shown for a friend, given that friend's Friends entry and
 * the new name.
 */
package app.friend.remark;

import common.app.im.model.entity.Friends;

import app.core.mvp.base.BasePresenter;

public interface RemarkPresenter extends BasePresenter {
    void updateRemarkName(Friends friends,String remarkName);
}
