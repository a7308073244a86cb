/*
 * View side of message sending: the presenter calls it to clear the input box and to get a Context
 * for string resources.
 */
package app.emoji.ui;

import android.content.Context;

import app.ui.base.BaseView;

public interface FileSendView extends BaseView<FileSendPresenter> {

    void clearInput();

    Context getContext();
}
