/*
 * Declares the presenter actions for a group invitation: loading its details by code and accepting
 * it with a list of accounts.
 */
package app.group.invite;

import app.core.mvp.base.BasePresenter;

public interface GroupInvitePresenterContract extends BasePresenter {

    /**
     * 获取邀请信息
     */
    void loadInviteInfo(String code);

    //同意邀请
    void addGroupMembers(String code, String inviters);
}
