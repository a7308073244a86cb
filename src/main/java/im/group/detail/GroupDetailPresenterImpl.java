/*
 * Turns group-detail screen actions into ImDataRepository requests and XMPP group-manager calls,
 * then reports each result back through GroupDetailView. Most repository calls take an anonymous
 * ErrorSubscriber whose onSuccess updates the view; those built with (view, reason) carry a
 * message string, and the no-argument ones carry none. Shield and unshield skip the repository,
 * call XmppClient with a LoginCallback, and finish in applyShield or applyUnshield. Only the
 * subscribers added to disposables are cancelled by release(), which also drops the view, so
 * untracked callbacks can still arrive afterwards.
 */
package im.group.detail;

import android.util.Log;

import common.app.im.model.entity.GroupMember;
import common.app.im.model.entity.ImGroup;

import app.ui.loading.ErrorSubscriber;
import app.core.util.Logger;
import app.core.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.im.data.ImDataRepository;

import java.util.List;

import messager.app.R;
import messager.app.im.pojo.ChkUserInGroupBean;

import xmpp.client.XmppClient;
import xmpp.client.LoginCallback;
import app.message.ChatUtils;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class GroupDetailPresenterImpl implements GroupDetailPresenter {
    /**
     * Set in the constructor and nulled by release(); callbacks read this field when they run, not
     * when the request was made.
     */
    public GroupDetailView view;
    /**
     * Holds the subscribers and Disposables that release() cancels; only some methods add theirs
     * here.
     */
    public CompositeDisposable disposables;
    public ImDataRepository groupService;

    /**
     * Registers itself on the view first so the view can call back into this presenter; items is
     * not kept.
     */
    public GroupDetailPresenterImpl(GroupDetailView view, List<GroupMember> items) {
        this.view = view;
        view.setPresenter(this);
        groupService = ImDataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    /**
     * Sends the group to setGroupBother and shows success or failure text for the returned
     * Boolean.
     */
    @Override
    public void setDoNotDisturb(ImGroup group) {
        String reason = view.getContext().getString(R.string.do_disrturbs_loaing_tips);
        ErrorSubscriber<Boolean> errorSubscriber = new ErrorSubscriber<Boolean>(view, reason) {
            @Override
            public void onSuccess(Boolean bo) {
                view.showMsg(bo ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        groupService.setGroupBother(group, errorSubscriber);
        disposables.add(errorSubscriber);
    }

    /**
     * On success shows the new nickname whatever the Boolean is, since bo is only logged; the
     * reason is a literal string where other methods read a resource.
     */
    @Override
    public void updateGroupNickname(String groupid, String nickname) {
        ErrorSubscriber<Boolean> errorSubscriber = new ErrorSubscriber<Boolean>(view, "正在修改群昵称，请稍后") {
            @Override
            public void onSuccess(Boolean bo) {
                Logger.log("GDetialPresenter", bo + "========" + nickname);
                view.showGroupNickname(nickname);
            }
        };
        groupService.updateGroupNickname(groupid, nickname, errorSubscriber);
        disposables.add(errorSubscriber);
    }

    /**
     * Passes sa and sid in that order to refreshGroupMember and hands the member to the view; the
     * subscriber has no view or reason and is not added to disposables, so release() does not
     * cancel it.
     */
    @Override
    public void refreshUserInfo(String sa, String sid) {

        Logger.log("ImGroupMembermpl", "=======refershUserInfo====");
        ErrorSubscriber<GroupMember> errorSubscriber = new ErrorSubscriber<GroupMember>() {
            @Override
            public void onSuccess(GroupMember mGroupMember) {
                view.showGroupMember(mGroupMember);
            }
        };
        groupService.refreshGroupMember(sa, sid, errorSubscriber);

    }

    /**
     * Same flow as setDoNotDisturb, through clearGroupBother with its own reason string.
     */
    @Override
    public void cancelDoNotDisturb(ImGroup group) {
        String reason = view.getContext().getString(R.string.undisrturbs_loaing_tips);
        ErrorSubscriber<Boolean> errorSubscriber = new ErrorSubscriber<Boolean>(view, reason) {
            @Override
            public void onSuccess(Boolean bo) {
                view.showMsg(bo ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        groupService.clearGroupBother(group, errorSubscriber);
        disposables.add(errorSubscriber);
    }

    /**
     * Public flag; inside this class it is only written, set to false in unshieldGroup's onError.
     */
    public boolean updating;

    /**
     * Sends mid to setGroupJoinOpen; onManagerRemoved runs after the message for either Boolean,
     * and the subscriber is not tracked in disposables.
     */
    @Override
    public void cancelManager(String mid) {
        String reason = view.getContext().getString(R.string.hold_on);
        ErrorSubscriber<Boolean> errorSubscriber = new ErrorSubscriber<Boolean>(view, reason) {
            @Override
            public void onSuccess(Boolean bo) {
                view.showMsg(bo ? R.string.operating_successful : R.string.operating_failure);
                view.onManagerRemoved();
            }
        };
        groupService.setGroupJoinOpen(mid, errorSubscriber);
    }

    /**
     * Same shape as cancelManager, using setGroupJoinNeedsApproval and then onManagerAdded for
     * either Boolean.
     */
    @Override
    public void addManager(String mid) {
        String reason = view.getContext().getString(R.string.hold_on);
        ErrorSubscriber<Boolean> errorSubscriber = new ErrorSubscriber<Boolean>(view, reason) {
            @Override
            public void onSuccess(Boolean bo) {
                view.showMsg(bo ? R.string.operating_successful : R.string.operating_failure);
                view.onManagerAdded();
            }
        };
        groupService.setGroupJoinNeedsApproval(mid, errorSubscriber);
    }

    /**
     * Forwards limit to setGroupNoWords; onSuccess is empty, so this class reacts to no result of
     * this call.
     */
    @Override
    public void setMemberAdmin(String mid, int limit) {
        String reason = view.getActivity().getString(R.string.hold_on);
        ErrorSubscriber<Boolean> errorSubscriber = new ErrorSubscriber<Boolean>(view, reason) {
            @Override
            public void onSuccess(Boolean bo) {
            }
        };
        groupService.setGroupNoWords(mid, limit, errorSubscriber);
    }

    /**
     * Sends mid to setGroupInviteOwnerOnly and calls onGroupModeChanged whatever the Boolean is.
     */
    @Override
    public void setGroupMode(String mid) {
        String reason = view.getContext().getString(R.string.hold_on);
        ErrorSubscriber<Boolean> errorSubscriber = new ErrorSubscriber<Boolean>(view, reason) {
            @Override
            public void onSuccess(Boolean bo) {
                view.showMsg(bo ? R.string.operating_successful : R.string.operating_failure);
                view.onGroupModeChanged();
            }
        };
        groupService.setGroupInviteOwnerOnly(mid, errorSubscriber);
    }

    /**
     * Role codes: mInGroup == 1 gives 1, otherwise a non-zero auth gives 2, otherwise 3; for
     * example mInGroup 0 with auth 5 yields 2.
     */
    @Override
    public void lodGroupRole(String groupId) {
        ImDataRepository.getInstance().getGroupDetail(groupId, new ErrorSubscriber<ImGroup>() {
            @Override
            public void onSuccess(ImGroup imGroup) {
                // Needed because this subscriber is not in disposables and can finish after
                // release() has set view to null.
                if (view == null) return;
                if (imGroup.mInGroup == 1) {
                    view.showUserRole(1);
                } else if (imGroup.auth != 0) {
                    view.showUserRole(2);
                } else {
                    view.showUserRole(3);
                }
            }
        });
    }

    /**
     * Hands the ChkUserInGroupBean straight to the view with no checks of its own.
     */
    @Override
    public void checkUserInGroup(String groupId) {
        String reason = view.getActivity().getString(R.string.hold_on);
        ErrorSubscriber<ChkUserInGroupBean> errorSubscriber = new ErrorSubscriber<ChkUserInGroupBean>(view, reason) {
            @Override
            public void onSuccess(ChkUserInGroupBean bo) {
                view.showUserCheck(bo);
            }
        };
        groupService.checkUserInGroup(groupId, errorSubscriber);
    }

    /**
     * Asks getMyGroup first and falls back to loadGroup if that request fails.
     */
    @Override
    public void loadGroupInfo(String groupId) {
        String reason = view.getActivity().getString(R.string.hold_on);

        ErrorSubscriber<ImGroup> errorSubscriber = new ErrorSubscriber<ImGroup>(view, reason) {
            // Overridden without calling super, so the fallback load replaces whatever the base
            // class does on error.
            @Override
            public void showError(Throwable e) {
                loadGroup(groupId);
            }

            @Override
            public void onSuccess(ImGroup group) {
                view.showGroup(group);
            }
        };
        groupService.getMyGroup(groupId, errorSubscriber);
        disposables.add(errorSubscriber);
    }

    /**
     * Fallback loader through getGroupWithMembers; its subscriber has no view or reason, so errors
     * get the base ErrorSubscriber handling.
     */
    public void loadGroup(String groupId) {
        ErrorSubscriber<ImGroup> errorSubscriber = new ErrorSubscriber<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                Logger.log("GDetialPresenter", group.toString());
                view.showGroup(group);
            }
        };
        groupService.getGroupWithMembers(groupId, errorSubscriber);
        disposables.add(errorSubscriber);
    }

    /**
     * Leaves the XMPP room only after quitGroup returns true; a false result shows failure and
     * keeps the screen open.
     */
    @Override
    public void exitGroup(String groupId) {
        String reason = view.getContext().getString(R.string.exit_group_loading);
        ErrorSubscriber<Boolean> errorSubscriber = new ErrorSubscriber<Boolean>(view, reason) {
            @Override
            public void onSuccess(Boolean bo) {
                if (!bo) {
                    view.showMsg(R.string.operating_failure);
                    return;
                }

                try {
                    Log.d("logXsyGroupManager", "exitGroup()"+groupId);
                    // The group id is converted with ChatUtils.toRoomId before the group manager
                    // sees it.
                    String roomId = ChatUtils.toRoomId(groupId);
                    XmppClient.getInstance().getGroupManager().exitGroup(roomId);
                } catch (JaxmppException e) {
                    e.printStackTrace();
                }
                view.showMsg(R.string.exit_group_success);
                view.getActivity().finish();
            }
        };
        groupService.quitGroup(groupId, errorSubscriber);
        disposables.add(errorSubscriber);
    }

    /**
     * The current XMPP username is sent alongside groupId and fid; the returned group goes to
     * onMembersAdded.
     */
    @Override
    public void addGroupMembers(String groupId, int fid) {
        String id = XmppClient.getInstance().getUsername();
        Logger.log("GDetialPresenter", groupId + "============" + id);
        String reason = view.getActivity().getString(R.string.hold_on);
        ErrorSubscriber<ImGroup> errorSubscriber = new ErrorSubscriber<ImGroup>(view, reason) {
            @Override
            public void onSuccess(ImGroup group) {
                view.onMembersAdded(group);
                Log.d("logXsyGroupManager", "addGroupMembers()"+groupId+", id="+id);
            }
        };
        groupService.addGroupMembers(groupId, id, fid, errorSubscriber);
    }

    /**
     * Shows loading by hand because no ErrorSubscriber is involved; onSuccess, onError and a
     * thrown exception all end in applyShield, which hides it.
     */
    @Override
    public void shieldGroup(ImGroup group) {

        String reason = view.getContext().getString(R.string.do_shiled_loaing_tips);
        view.setTitle(reason);
        view.showLoading();
        try {
            XmppClient.getInstance().getGroupManager().shieldGroup(group.groupId, new LoginCallback() {
                @Override
                public void onSuccess() {
                    applyShield(true, group);
                    Logger.log("GDetialPresenter", "====onSuccess=====");
                }

                @Override
                public void onError(int errorCode, String msg) {
                    applyShield(false, group);
                    Logger.log("GDetialPresenter", errorCode + "====onError=====" + msg);

                }

                @Override
                public void onStatus(int i, String s) {

                }
            });
        } catch (Exception e) {
            Logger.log("GDetialPresenter", Log.getStackTraceString(e));
            applyShield(false, group);
        }
    }

    /**
     * Mirror of shieldGroup ending in applyUnshield; its onError also clears updating before
     * applying the failure.
     */
    @Override
    public void unshieldGroup(ImGroup group) {
        String reason = view.getContext().getString(R.string.unshiled_loaing_tips);
        view.setTitle(reason);
        view.showLoading();

        try {
            XmppClient.getInstance().getGroupManager().unshieldGroup(group.groupId, new LoginCallback() {
                @Override
                public void onSuccess() {
                    applyUnshield(true, group);
                    Logger.log("GDetialPresenter", "====onSuccess=====");
                }

                @Override
                public void onError(int errorCode, String msg) {
                    updating = false;
                    applyUnshield(false, group);
                    Logger.log("GDetialPresenter", errorCode + "====onSuccess=====" + msg);
                }

                @Override
                public void onStatus(int i, String s) {

                }
            });
        } catch (Exception e) {

            Logger.log("GDetialPresenter", Log.getStackTraceString(e));
            applyUnshield(false, group);
        }
    }

    /**
     * 修改群名
     */
    @Override
    public void updateGroupInfo(int chatId, String groupName, ImGroup group) {


        // Built with no view or reason; on true it redraws the group, shows success and then sends
        // groupName for chatId through sendGroupNameChange.
        ErrorSubscriber<Boolean> errorSubscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean bo) {
                if (bo) {
                    view.showGroup(group);
                    view.showMsg(R.string.group_update_sucss);
                    groupService.sendGroupNameChange(chatId, group.groupId, groupName);
                } else {
                    view.showMsg(R.string.group_update_err);
                }

            }
        };
        // The request sends group.groupName. The groupName argument only reaches sendGroupNameChange
        // after success.
        groupService.setGroupName(group, group.groupName, errorSubscriber);
        disposables.add(errorSubscriber);
    }

    /**
     * Only a true result changes the switch: commentIsOn 0 calls setCircleOn(true), any other
     * value calls setCircleOn(false); a false result shows nothing.
     */
    @Override
    public void setCircleEnabled(ImGroup group, int commentIsOn) {
        String reason = view.getActivity().getString(R.string.hold_on);
        ErrorSubscriber<Boolean> errorSubscriber = new ErrorSubscriber<Boolean>(view, reason) {
            @Override
            public void onSuccess(Boolean bo) {
                if (bo) {
                    view.showMsg(R.string.g_circle_do_success);
                    if (commentIsOn == 0) {
                        view.setCircleOn(true);
                    } else {
                        view.setCircleOn(false);
                    }

                }
            }
        };
        groupService.setGroupAuthSee(group, commentIsOn, errorSubscriber);
    }

    /**
     * 更新群头像
     */
    @Override
    public void updateGroupLogo(ImGroup group, String oldPath) {
        // On an error or a false result oldPath is written back into group.groupLogo, so the
        // passed-in group ends up with the previous logo path.
        String reason = view.getContext().getString(R.string.update_group_loading);
        ErrorSubscriber<Boolean> errorSubscriber = new ErrorSubscriber<Boolean>(view, reason) {
            @Override
            public void showError(Throwable t) {
                group.groupLogo = oldPath;//还原到原来的路径
                view.showMsg(R.string.upload_ico_err);
            }

            @Override
            public void onSuccess(Boolean bo) {
                if (bo) {
                    view.showGroup(group);
                } else {
                    group.groupLogo = oldPath;//还原到原来的路径
                    view.showMsg(R.string.upload_ico_err);
                }
            }
        };
        groupService.uploadGroupLogo(group, errorSubscriber);
        disposables.add(errorSubscriber);
    }

    /**
     * 应用群屏蔽，打开后需要反应到UI
     */
    public final void applyShield(Boolean isShield, ImGroup group) {

        // Wraps the result in Observable.just so the isShield write and view updates run on the
        // schedulers RxSchedulers.applySchedulers picks, not directly inside the LoginCallback;
        // true stores 1 and false stores 0, even if the group was shielded before.
        Disposable disposable = Observable.just(isShield)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(bo -> {
                    group.isShield = bo ? 1 : 0;
                    view.hindeLoading();
                    view.showMsg(bo ? R.string.operating_successful : R.string.operating_failure);
                });

        disposables.add(disposable);
    }

    /**
     * 取消群屏蔽
     */
    public final void applyUnshield(Boolean isShield, ImGroup group) {

        // Inverse mapping of applyShield: true stores 0 and false stores 1, with the same
        // scheduler step and loading dismissal.
        Disposable disposable = Observable.just(isShield)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(bo -> {
                    group.isShield = !bo ? 1 : 0;
                    view.hindeLoading();
                    view.showMsg(bo ? R.string.operating_successful : R.string.operating_failure);
                });
        disposables.add(disposable);
    }

    /**
     * Calls the group manager's destroyGroup only after deleteGroup returns true, passing groupId
     * as is, whereas exitGroup converts it with toRoomId first.
     */
    @Override
    public void destroyGroup(String groupId) {
        String reason = view.getContext().getString(R.string.destory_group_loading);
        ErrorSubscriber<Boolean> errorSubscriber = new ErrorSubscriber<Boolean>(view, reason) {
            @Override
            public void onSuccess(Boolean bo) {
                if (bo) {
                    view.showMsg(R.string.destroy_group_success);
                    try {
                        Log.d("logXsyGroupManager", "destroyGroup()"+groupId);
                        XmppClient.getInstance().getGroupManager().destroyGroup(groupId);
                    } catch (JaxmppException e) {
                        // The exception is printed and the activity still finishes, since the
                        // server delete already succeeded.
                        e.printStackTrace();
                    }
                    view.getActivity().finish();
                } else {
                    view.showMsg(R.string.destory_group_failure);
                }
            }
        };
        groupService.deleteGroup(groupId, errorSubscriber);
        disposables.add(errorSubscriber);
    }

    public void release2() {

    }

    @Override
    public void release() {
        // clear() disposes every tracked subscriber but keeps the container usable; it runs before
        // view is nulled so tracked callbacks stop before they could read a null view.
        disposables.clear();//释放Observable
        view = null;//释放view的引用
    }
}
