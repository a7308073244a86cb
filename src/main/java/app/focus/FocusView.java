/*
 * Presenter calls refresh after reloading the list and uses getContext for the content resolver.
 */
package app.focus;

import android.content.Context;

import app.ui.base.BaseView;

public interface FocusView extends BaseView<FocusPresenter> {

    public void refresh();

    Context getContext();

}
