/*
 * Registers itself with the given CollectPresenter through attachView and keeps that presenter;
 * its lifecycle callbacks do nothing.
 */
package app.shop.presenter;

/**
 * 收藏Presenterde的实现类
 */
public class CollectPresenterImpl implements CollectView {

	public CollectPresenter presenter;

    public CollectPresenterImpl(CollectPresenter baseView) {
        this.presenter = baseView;
        baseView.attachView(this);
    }

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}
}
