/*
 * Displays new-friend requests and supplies the activity and context the presenter needs for
 * strings and content observers.
 */
package app.newfriends.mvp;

import android.app.Activity;
import android.content.Context;

import app.ui.base.BaseView;

import common.app.im.model.entity.AddNewFriends;

import java.util.List;

public interface NewFriendsView extends BaseView<NewFriendsPresenter> {
    void showFriends(List<AddNewFriends> newFriends);
    Activity getActivity();
    Context getContext();
}
