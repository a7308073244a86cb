/*
 * View contract adding a download-finished callback to the base lifecycle contract.
 */
package app.update.dialog;

import app.core.mvp.base.BasePresenter;

public interface UpdateView extends BasePresenter {
    void onDownloadFinished();
}
