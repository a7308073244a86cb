/*
 * Handles a group invitation identified by a code. loadInviteInfo fetches the invite details and
 * hands them to the view. addGroupMembers audits the group with the same code and, once the
 * returned group has an id, adds the given comma-separated accounts to the XMPP group, finishes
 * the activity and notifies the view. The activity is captured once, in the constructor.
 */
package app.group.invite;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ui.loading.ErrorSubscriber;

import app.im.data.ImDataRepository;

import common.app.im.model.entity.ImGroup;

import messager.app.R;
import messager.app.im.pojo.GroupInvitateInfo;

import xmpp.client.XmppClient;

public class GroupInvitePresenter implements GroupInvitePresenterContract {

    public GroupInviteView view;
    public Activity activity;
    public ImDataRepository dataManager;

    public GroupInvitePresenter(GroupInviteView view) {
        this.view = view;
        view.attach(this);

        // The activity is stored here so the onSuccess callback of addGroupMembers can finish it
        // later.
        activity = view.getActivity();
        dataManager = ImDataRepository.getInstance();
    }

    @Override
    public void start() {

    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void loadInviteInfo(final String code) {
        String msg = view.getActivity().getString(R.string.hold_on);
        dataManager.getGroupInviteDetail(code, new ErrorSubscriber<GroupInvitateInfo>(view,msg) {
            @Override
            public void onSuccess(GroupInvitateInfo groupInvitateInfo) {
                view.showInviteInfo(groupInvitateInfo);
            }
        });
    }

    @Override
    public void addGroupMembers(String code, final String ids) {
        String msg = view.getActivity().getString(R.string.hold_on);
        // Everything after this call runs only in onSuccess, and only when the returned group and
        // its id are both non-null; otherwise nothing further happens.
        dataManager.auditGroup(code, 1
                , new ErrorSubscriber<ImGroup>(view, msg) {
                    @Override
                    public void onSuccess(ImGroup group) {
                        if (group != null && group.getGroupId() != null) {

                            //ids放到群组
                            if (!TextUtils.isEmpty(ids)) {
                                String[] inviters = ids.split(",");
                                // The XMPP group id comes from the returned group, not from the
                                // invitation code.
                                String xmppId = group.getGroupId();
                                Log.d("logXsyGroupManager", "addGroupMembers()" + xmppId + ", ids=" + ids);
                                if (inviters != null && inviters.length > 0)
                                    XmppClient.getInstance().getGroupManager().addMembers(xmppId, inviters);
                            }
                            // The activity is finished before the success message and
                            // onMembersAdded, so those view calls run while it is finishing.
                            activity.finish();
                            view.showMsg(R.string.audit_success);
                            view.onMembersAdded();
                        }

                    }
                });
    }
}
