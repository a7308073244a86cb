/*
 * Lets the presenter redraw the list and reach the hosting activity.
 */
package app.localcontact.presenter;

import android.app.Activity;

import app.ui.base.BaseView;

public interface LocalContactView extends BaseView<LocalContactPresenter> {
    void refreshContactList();

    Activity getActivity();
}
