/*
 * View side of the remark screen; refreshRemark is called after a successful update so the new
 * name is shown.
 */
package app.friend.remark;

import app.ui.base.BaseView;

public interface RemarkView extends BaseView<RemarkPresenter> {
    void refreshRemark();
}
