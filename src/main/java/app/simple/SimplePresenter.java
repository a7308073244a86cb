/*
 * A minimal presenter that attaches itself to its view when constructed and drops the view
 * reference on detach; start does nothing.
 */
package app.simple;

public class SimplePresenter implements SimpleView {

    public SimplePresenterContract view;

    public SimplePresenter(SimplePresenterContract view) {
        this.view = view;
        view.attach(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void detach() {
        view = null;
    }
}
