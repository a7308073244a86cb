/*
 * Presenter contract that adds a favourite toggle, taking the current state and an id, to
 * BasePresenter.
 */
package zenmelix.detail;

import app.core.mvp.base.BasePresenter;

public interface DetailContract extends BasePresenter {

    void toggleFavorite(int type, String id);
}
