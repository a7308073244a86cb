/*
 * View side of the message search screen: the presenter calls refreshResults after it changes the
 * shared result list, and getContext is used for image loading.
 */
package messager.app.im.ui.fragment.search.contract;

import android.content.Context;

import app.ui.base.BaseView;

public interface SearchPageView extends BaseView<SearchView> {

    void refreshResults();

    Context getContext();
}
