/*
 * View side of group creation: it receives the created group and supplies a Context for strings.
 */
package im.group.create;

import android.content.Context;

import common.app.im.model.entity.ImGroup;

import app.ui.base.BaseView;

public interface CreateGroupView extends BaseView<CreateGroupPresenter> {

    /**
     * 创建成功回调
     *
     * @param groupInfo
     */
    void onGroupCreated(ImGroup groupInfo);

    Context getContext();
}
