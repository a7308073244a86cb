/*
 * Shows reloaded conversations, redraws rows, and supplies the context and activity the presenter
 * uses.
 */
package app.chat.mvp;

import android.app.Activity;
import android.content.Context;

import app.ui.base.BaseView;

public interface ChatView extends BaseView<ChatPresenter> {
    void showConversions();
    void refreshList();
    Context getContext();
    Activity getActivity();
}
