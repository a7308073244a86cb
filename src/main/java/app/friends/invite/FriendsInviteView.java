/*
 * Declares the callbacks the friends-invite presenter uses to refresh the screen, get a Context
 * for strings, hide progress and report invite results.
 */
package app.friends.invite;

import android.content.Context;

import app.ui.base.BaseView;

import common.app.im.model.entity.ImGroup;

import java.util.List;

public interface FriendsInviteView extends BaseView<FriendsInvitePresenterContract> {

    void onDataLoaded();

    void onSearchResult();

    Context getContext();

    void hideProgress();

    void showSelected(String commaSeperatedAccounts);

    void onGroupInvited(ImGroup group);

    void showNames(List<String> strings);

}
