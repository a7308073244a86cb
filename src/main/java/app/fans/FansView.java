/*
 * Presenter calls refresh after refilling the list and uses getContext to reach the content
 * resolver.
 */
package app.fans;

import android.content.Context;

import app.ui.base.BaseView;

public interface FansView extends BaseView<FansPresenter> {

    public void refresh();

    Context getContext();

}
