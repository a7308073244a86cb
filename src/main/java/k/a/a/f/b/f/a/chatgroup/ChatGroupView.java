/*
 * View contract that supplies an Activity for string lookups and receives the updated group.
 */
package k.a.a.f.b.f.a.chatgroup;

import android.app.Activity;

import common.app.im.model.entity.ImGroup;

import app.ui.base.BaseView;

public interface ChatGroupView extends BaseView<ChatGroupPresenter> {
    Activity getActivity();
    void onGroupUpdated(ImGroup data);
}
