/*
 * The contract the presenter uses to trigger a redraw and to reach a Context.
 */
package app.friends.list;

import android.content.Context;

import app.ui.base.BaseView;

public interface FriendsView extends BaseView<FriendsPresenter> {
    void refresh();

    Context getContext();
}
