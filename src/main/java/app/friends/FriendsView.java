/*
 * Declares what the friend presenter needs from its screen: a way to show a friend, plus a Context
 * and an Activity for loading strings.
 */
package app.friends;

import android.app.Activity;
import android.content.Context;

import common.app.im.model.entity.Friends;

import app.ui.base.BaseView;

public interface FriendsView extends BaseView<FriendsPresenter> {
    void showFriend(Friends friend);

    Context getContext();

    Activity getActivity();
}
