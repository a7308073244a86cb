package app.ui.base;

import app.ui.loading.LoadingView;

/**
 * View side of an MVP pair. The presenter hands itself over with setPresenter (some presenters
 * call it attach or attachPresenter); loading and title calls come from ErrorSubscriber.
 */
public interface BaseView<P> extends LoadingView {

    void setPresenter(P presenter);

    void showMsg(String msg);

    void showMsg(int resId);

    default void attach(P presenter) {
        setPresenter(presenter);
    }

    default void attachPresenter(P presenter) {
        setPresenter(presenter);
    }

    default void attachView(P presenter) {
        setPresenter(presenter);
    }
}
