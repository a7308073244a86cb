package app.core.mvp.base;

/**
 * Presenter side of an MVP pair. Views call these at their lifecycle points; a presenter overrides
 * those it needs.
 */
public interface BasePresenter {

    default void start() {
    }

    default void onStart() {
    }

    default void onCreate() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void initEvents() {
    }

    default void subscribe() {
    }

    default void unsubscribe() {
    }

    default void detach() {
    }

    default void detachView() {
    }

    default void destroy() {
    }

    default void onDestroy() {
    }

    default void release() {
    }

    default void onAttach() {
    }

    default void onDetach() {
    }
}
