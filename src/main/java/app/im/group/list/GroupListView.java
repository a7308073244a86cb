/*
 * View side of a group list: gives a Context, hears load completion.
 */
package app.im.group.list;

import android.content.Context;

import app.ui.base.BaseView;

public interface GroupListView extends BaseView<GroupListPresenter> {

    Context getContext( );
    void onGroupsLoaded();
}
