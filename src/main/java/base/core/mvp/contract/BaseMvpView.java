package base.core.mvp.contract;

/**
 * View side of an MVP pair: the presenter hands itself over with setPresenter.
 */
public interface BaseMvpView<P> {

    void setPresenter(P presenter);
}
