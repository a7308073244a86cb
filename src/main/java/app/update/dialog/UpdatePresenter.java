/*
 * Presenter contract typed to UpdateView, adding no operations of its own.
 */
package app.update.dialog;

import app.core.base.mvp.Presenter;

public interface UpdatePresenter extends Presenter<UpdateView> {
}
