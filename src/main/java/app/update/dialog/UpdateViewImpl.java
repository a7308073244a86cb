/*
 * Attaches itself to the given presenter at construction and drops that reference on destroy; the
 * other callbacks do nothing.
 */
package app.update.dialog;

public class UpdateViewImpl implements UpdateView {
    public UpdatePresenter presenter;

    public UpdateViewImpl(UpdatePresenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDownloadFinished() {

    }

    @Override
    public void onDestroy() {
        this.presenter = null;
    }
}
