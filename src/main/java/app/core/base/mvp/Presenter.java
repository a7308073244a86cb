package app.core.base.mvp;

/**
 * A presenter that drives a view of type V.
 */
public interface Presenter<V> {

    void attachView(V view);
}
