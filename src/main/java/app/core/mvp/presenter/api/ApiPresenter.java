package app.core.mvp.presenter.api;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of presenters that make API calls: the calls' subscriptions are kept in disposables so
 * detaching can drop them together.
 */
public abstract class ApiPresenter {

    public CompositeDisposable disposables = new CompositeDisposable();
}
