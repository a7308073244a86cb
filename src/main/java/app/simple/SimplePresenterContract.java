package app.simple;

import app.ui.base.BaseView;

//鉴定SimplePresenterContract 是一个 View. 即 显示 View.
public interface SimplePresenterContract extends BaseView<SimpleView> {

}
