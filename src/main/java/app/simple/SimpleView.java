package app.simple;

import app.core.mvp.base.BasePresenter;

//鉴定SimpleView 是一个 Presenter, 即 control 中间层.
public interface SimpleView extends BasePresenter {

}
